/*
 * Creates the GetJar context from the configured app id and token, passing the activity and its
 * rewards receiver. It then builds the GetJar page on that context and starts user identification.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar;

import com.getjar.sdk.GetJarManager;
import com.getjar.sdk.GetJarPage;

final class GetJarInitRunnable implements Runnable {
    private final DialogActivity activity;

    GetJarInitRunnable(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            activity.getJarContext = GetJarManager.createContext(
                    PayConfig.getJarAppId, PayConfig.getJarToken,
                    activity, activity.rewardsReceiver);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // If createContext was interrupted, the page is built from whatever getJarContext already
        // held.
        activity.getJarPage = new GetJarPage(activity.getJarContext);
        activity.showGetJarUserIdentify();
    }
}
