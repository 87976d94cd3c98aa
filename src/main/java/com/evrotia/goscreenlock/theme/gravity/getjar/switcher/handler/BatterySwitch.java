/*
 * Reports battery state and has nothing to toggle. The constructor registers a BatteryReceiver for
 * ACTION_BATTERY_CHANGED. That receiver fills status and level and then calls broadcastState,
 * which sends them as STATUS2 and STATUS1.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class BatterySwitch implements SwitchController
{
    private Context context;
    private BroadcastReceiver receiver;
    private IntentFilter filter;
    /**
     * Package-private so BatteryReceiver can write them. Both stay 0 until the first battery
     * broadcast arrives.
     */
    int status;
    int level;

    public BatterySwitch(Context context)
    {
        this.context = context;
       
        receiver = new BatteryReceiver(this);
        filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        this.context.registerReceiver(receiver, filter);
    }

	@Override
	public void toggle() {
		
	}

	@Override
	public void broadcastState() {
		Intent intent = new Intent("gravity_switch_battery_change");
    	intent.putExtra("STATUS1",level);
    	intent.putExtra("STATUS2",status);
    	context.sendBroadcast(intent);
	}

	@Override
	public void release() {
		
		if(receiver != null)
		{
			context.unregisterReceiver(receiver);
			receiver = null;
		}

	}

	@Override
	public int getType() {
		return 16;
	}


}
