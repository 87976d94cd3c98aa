/*
 * Receiver that re-broadcasts the vibrate state through its VibrateSwitch, but only for
 * VIBRATE_SETTING_CHANGED_ACTION.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

final class VibrateReceiver extends BroadcastReceiver
{
    final VibrateSwitch owner;

    VibrateReceiver(VibrateSwitch owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // The constant comes first in equals, so an intent with a null action is ignored instead
        // of throwing.
        if (AudioManager.VIBRATE_SETTING_CHANGED_ACTION.equals(action))
        {
            owner.broadcastState();
        }
    }
}
