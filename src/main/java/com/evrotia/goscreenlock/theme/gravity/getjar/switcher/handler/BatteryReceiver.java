/*
 * Copies battery level and status from battery-changed broadcasts into its BatterySwitch, then
 * asks it to re-broadcast.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BatteryReceiver extends BroadcastReceiver
{
	final BatterySwitch owner;
	
	BatteryReceiver(BatterySwitch owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		StringBuilder sb = new StringBuilder();
		int rawlevel = intent.getIntExtra("level", -1);
		int scale = intent.getIntExtra("scale", -1);
		owner.status = intent.getIntExtra("status", -1);
	    int health = intent.getIntExtra("health", -1);
	    owner.level = -1;
	    // Level becomes a percentage by integer division. For example, level 45 of scale 50 gives
	    // 4500 / 50 = 90. A missing level or a nonpositive scale leaves -1.
	    if (rawlevel >= 0 && scale > 0) {
	        owner.level = (rawlevel * 100) / scale;
	    }
	    
	    owner.broadcastState();
	}

}
