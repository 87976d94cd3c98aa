/*
 * Broadcast receiver that, on any intent it gets, passes its AirplaneModeSwitch and the receiving
 * context to AirplaneModeSwitch.broadcastStatus.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DelegatingReceiver extends BroadcastReceiver
{
    final AirplaneModeSwitch owner;

    DelegatingReceiver(AirplaneModeSwitch owner)
    {
        super();
        this.owner =  owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        AirplaneModeSwitch.broadcastStatus(owner, context);
    }
}
