/*
 * Handler that treats every message as a prompt to re-broadcast the screen timeout. It runs
 * ScreenTimeoutSwitch.broadcastState on the looper of the thread that created it.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.switcher.handler;

import android.os.Handler;
import android.os.Message;

final class TimeoutMessageHandler extends Handler
{
    final ScreenTimeoutSwitch owner;

    TimeoutMessageHandler(ScreenTimeoutSwitch owner)
    {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message)
    {
        owner.broadcastState();
    }
}
