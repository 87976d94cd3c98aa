/*
 * Controls the airplane-mode setting: reports it as a gravity_switch_airplane_change broadcast
 * with STATUS1 1 or 0, and toggles it either by opening the system settings screen or by writing
 * Settings.System and broadcasting the change, as SwitchSettings.useSettingsScreen decides. The
 * constructor registers a DelegatingReceiver for system airplane-mode changes, so release must be
 * called to unregister it.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import com.evrotia.goscreenlock.theme.gravity.getjar.switcher.SwitchSettings;

final class AirplaneModeSwitch implements SwitchController {
	private BroadcastReceiver receiver;
	private Context context;

	// Broadcasts the current airplane mode state through the given context
	static void broadcastStatus(AirplaneModeSwitch airplaneSwitch, Context context) {
		Intent intent = new Intent("gravity_switch_airplane_change");
		if (airplaneSwitch.isAirplaneModeOn()) {
			intent.putExtra("STATUS1", 1);
		} else {
			intent.putExtra("STATUS1", 0);
		}
		context.sendBroadcast(intent);
	}

	public AirplaneModeSwitch(Context context) {
		this.context = context;
		IntentFilter filter = new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		receiver = new DelegatingReceiver(this);
		context.registerReceiver(receiver, filter);
	}

	final boolean isAirplaneModeOn() {
		// A missing setting reads as the default 0, so it counts as off.
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0) == 1;
	}

	@Override
	public final void toggle() {
		if (context != null) {
			boolean isAirplaneModeOn = isAirplaneModeOn();
			if (SwitchSettings.useSettingsScreen) {
				Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Writes the inverse of the state read above and announces the new value in the
				// state extra; an exception here is not caught and goes to the caller.
				Settings.System.putInt(
						context.getContentResolver(),
						Settings.System.AIRPLANE_MODE_ON, isAirplaneModeOn ? 0 : 1);
				Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
				intent.putExtra("state", isAirplaneModeOn ? false : true);
				context.sendBroadcast(intent);
			}
		}
	}

	@Override
	public final void broadcastState() {
		Intent intent = new Intent("gravity_switch_airplane_change");
		if (isAirplaneModeOn()) {
			intent.putExtra("STATUS1", 1);
		} else {
			intent.putExtra("STATUS1", 0);
		}
		context.sendBroadcast(intent);
	}

	@Override
	public final void release() {
		if (receiver != null) {
			// Clearing receiver makes a second release call do nothing.
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	public final int getType() {
		return 19;
	}
}
