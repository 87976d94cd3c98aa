/*
 * Forwards each Bluetooth adapter state change or airplane-mode change it is registered for to its
 * BluetoothSwitch, which re-broadcasts the current state.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BluetoothReceiver extends BroadcastReceiver
{
    final BluetoothSwitch owner;

    BluetoothReceiver(BluetoothSwitch owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {

        owner.broadcastState();

    }
}
