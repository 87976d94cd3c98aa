/*
 * Implements switch type 20: toggle flips the telephony data setting, then broadcasts the
 * resulting state under gravity_switch_gprs_change, the action GravityContentView maps to its
 * second switch item.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.switcher.handler;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Toggles mobile data through the telephony service and reports the new state by broadcast.
 */
final class MobileDataSwitch implements SwitchController
{
    private Context context;
    private TelephonyManager telephonyManager;

    public MobileDataSwitch(Context context)
    {
        this.context = context;
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public final void toggle()
    {
        try
        {
            telephonyManager.setDataEnabled(!telephonyManager.isDataEnabled());
        } catch (SecurityException e)
        {
            // Without permission to change data, a failure broadcast goes out, and the state
            // broadcast below still reports the unchanged setting.
            context.sendBroadcast(new Intent("gravity_failed_gprs_change"));
        }
        broadcastState();
    }

    @Override
    public final void broadcastState()
    {
        Intent intent = new Intent("gravity_switch_gprs_change");
        // STATUS1 is 1 when data is on and 0 when it is off.
        intent.putExtra("STATUS1", telephonyManager.isDataEnabled() ? 1 : 0);
        context.sendBroadcast(intent);
    }

    @Override
    public final void release()
    {
    }

    @Override
    public final int getType()
    {
        return 20;
    }
}
