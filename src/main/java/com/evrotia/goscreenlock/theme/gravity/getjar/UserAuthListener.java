/*
 * When GetJar user authentication completes, stores the time in pendingTime and logs the time
 * elapsed since requestStartTime. It registers the reward receiver only if a user was returned.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar;

import com.getjar.sdk.User;
import com.getjar.sdk.listener.EnsureUserAuthListener;

final class UserAuthListener implements EnsureUserAuthListener {
    private final DialogActivity activity;

    UserAuthListener(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void userAuthCompleted(User user) {
        activity.pendingTime = System.currentTimeMillis();
        Logger.info("TEST","用户身份验证所需要的时间是：" + (activity.pendingTime - activity.requestStartTime) + "ms");
        if (user != null) {
            activity.registerRewardReceiver();
        }
    }
}
