/*
 * Stand-in for the Tapjoy SDK (an offer-wall service that can't be had here), under the names the
 * app calls. Points live here: the balance starts at 0 and only a test's own call gives points.
 */
package com.tapjoy.sdk.android.publisher;

import android.util.Log;

/** Logging. */
public final class x {
    private static boolean enabled;

    public static void a() {
        enabled = true;
    }

    public static void a(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }

    public static void b(String tag, String message) {
        Log.e(tag, message);
    }
}
