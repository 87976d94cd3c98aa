/*
 * Wraps a RewardsReceiver so that its static disableGetJarComponents can run as a Runnable; run
 * logs once and then passes the stored receiver.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar;

import android.util.Log;

/**
 * 禁用GetJar组件的任务
 */
final class DisableComponentsTask implements Runnable {
    /** Value of the receiver. */
    final RewardsReceiver receiver;

    /**
     * Constructor.
     *
     * @param receiver RewardsReceiver
     */
    DisableComponentsTask(RewardsReceiver receiver) {
        super();
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        Log.i("TEST", "disableGetJarComponents");
        RewardsReceiver.disableGetJarComponents(this.receiver);
    }
}
