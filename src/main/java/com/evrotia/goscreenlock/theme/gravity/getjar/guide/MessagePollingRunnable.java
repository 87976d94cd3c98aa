/*
 * Background loop that posts message 4 to the activity's handler every 1.5 seconds, until the
 * activity's stopped flag is set or the thread is interrupted.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.guide;

import android.os.Message;

final class MessagePollingRunnable implements Runnable {

    final ViewPageActivity activity;

    MessagePollingRunnable(ViewPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        while (!activity.stopped && !Thread.currentThread().isInterrupted()) {
            try {
                // 每1.5秒发送一次消息 4，由 ViewPageHandler 处理
                Message message = new Message();
                message.what = 4;
                activity.handler.sendMessage(message);
                Thread.sleep(1500L);
            } catch (InterruptedException e) {
                // Restoring the interrupt flag lets the loop condition see it, which ends the
                // loop.
                Thread.currentThread().interrupt();
            }
        }
    }

}
