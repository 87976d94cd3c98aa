/*
 * Stand-in for the Tapjoy SDK (an offer-wall service that can't be had here), under the names the
 * app calls. Points live here: the balance starts at 0 and only a test's own call gives points.
 */
package com.tapjoy.sdk.android.publisher;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The connection made by h.a(Context, appId, key). */
public final class j {
    private static j connection;
    final Context context;
    final String appId;

    private j(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    static void connect(Context context, String appId) {
        connection = new j(context, appId);
    }

    /** The connection, or null before connecting. */
    public static j a() {
        return connection;
    }

    /** Connects again. */
    public void b() {
        x.a("TapjoyConnect", "reconnect " + appId);
    }

    /** The package of the app that connected. */
    public static String h() {
        return connection == null ? "" : connection.context.getPackageName();
    }

    /** Whether offer videos are on; the stand-in has none. */
    public static boolean k() {
        return false;
    }

    /** Whether videos are limited to chosen ones off Wi-Fi. */
    public static boolean j() {
        return false;
    }

    /** The connection type, "wifi" or "mobile". */
    public static String g() {
        if (connection == null) {
            return "";
        }
        ConnectivityManager manager = (ConnectivityManager) connection.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /** Ids of the chosen videos. */
    public static String f() {
        return "";
    }
}
