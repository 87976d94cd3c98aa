/*
 * Receiver that re-broadcasts the Wi-Fi state through its WifiSwitch whenever a
 * WIFI_STATE_CHANGED_ACTION intent arrives.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

final class WifiReceiver extends BroadcastReceiver
{
    final WifiSwitch owner;

    WifiReceiver(WifiSwitch owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // The identity check is tried first, and equals catches action strings that are equal but
        // not the same object. Any other action is ignored.
        if(intent.getAction() == WifiManager.WIFI_STATE_CHANGED_ACTION
                || intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION))
       {
           owner.broadcastState();
       }
    }
}
