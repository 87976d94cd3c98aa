/*
 * Stand-in for the GetJar SDK (a rewards and sign-in service that can't be had here): only the
 * members the app calls. It never grants a licence or a purchase by itself; see GetJarPage.
 */
package com.getjar.sdk;

import android.content.Context;
import android.os.ResultReceiver;

public final class GetJarContext {
    final Context context;
    final ResultReceiver receiver;

    GetJarContext(Context context, ResultReceiver receiver) {
        this.context = context;
        this.receiver = receiver;
    }
}
