/*
 * Exposes Wi-Fi as a switch through WifiManager. The constructor registers a WifiReceiver for
 * Wi-Fi state changes, and each change calls broadcastState. toggle only requests the opposite of
 * isWifiEnabled, and the state broadcasts that follow report the outcome.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.switcher.handler;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

final class WifiSwitch implements SwitchController
{
    private Context context;
    private WifiManager wifiManager;
    private WifiReceiver receiver;

    public WifiSwitch(Context context)
    {
        this.context = context;
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        receiver = new WifiReceiver(this);
        context.registerReceiver(receiver, filter);
    }

    @Override
    public final void toggle()
    {
        if (wifiManager != null && context != null)
        {
            // Sent on every toggle before the change is requested.
            Intent intent = new Intent("gravity_failed_wifi_clickable");
            context.sendBroadcast(intent);
            // isWifiEnabled is true only in the enabled state, so a toggle while enabling or
            // disabling requests enable.
            if (wifiManager.isWifiEnabled())
            {
                try
                {
                    // A SecurityException from either request becomes the
                    // "gravity_failed_wifi_change" broadcast, and Wi-Fi is left as it was.
                    wifiManager.setWifiEnabled(false);
                } catch (SecurityException e)
                {
                    try
                    {
                        Intent intent2 = new Intent(
                                "gravity_failed_wifi_change");
                        context.sendBroadcast(intent2);
                    } catch (ActivityNotFoundException ex)
                    {
                    }
                }
            } else
            {
                try
                {
                    wifiManager.setWifiEnabled(true);
                } catch (SecurityException e)
                {
                    context.sendBroadcast(new Intent("gravity_failed_wifi_change"));
                }
            }
        }
    }

    @Override
    public final void release()
    {
        if (receiver != null)
        {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public final void broadcastState()
    {
        if (wifiManager != null && context != null)
        {
            Intent intent = new Intent("gravity_switch_wifi_change");
            int wifiStatus = wifiManager.getWifiState();
            // Enabled sends 1, and disabled or unknown sends 0. Enabling and disabling send
            // nothing, so receivers keep the last value until a final state arrives.
            if (wifiStatus == WifiManager.WIFI_STATE_ENABLED)
            {
                intent.putExtra("STATUS1", 1);
                context.sendBroadcast(intent);
            } else if (wifiStatus == WifiManager.WIFI_STATE_DISABLED
                    || wifiStatus == WifiManager.WIFI_STATE_UNKNOWN)
            {
                intent.putExtra("STATUS1", 0);
                context.sendBroadcast(intent);
            }
        }
    }

    @Override
    public final int getType()
    {
        return 21;
    }
}
