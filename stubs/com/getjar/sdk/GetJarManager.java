/*
 * Stand-in for the GetJar SDK (a rewards and sign-in service that can't be had here): only the
 * members the app calls. It never grants a licence or a purchase by itself; see GetJarPage.
 */
package com.getjar.sdk;

import android.content.Context;
import android.os.ResultReceiver;

public final class GetJarManager {
    /** Answers from the rewards page go to the receiver. */
    public static GetJarContext createContext(String appId, String appKey, Context context, ResultReceiver receiver)
            throws InterruptedException {
        if (appId == null || appKey == null) {
            throw new IllegalArgumentException("appId and appKey are needed");
        }
        return new GetJarContext(context, receiver);
    }
}
