/*
 * Controls the phone ringer through AudioManager, switching between normal and a quiet mode, and
 * listens for system ringer changes to re-broadcast its state. The state broadcast carries STATUS1
 * 1 for normal and 0 for silent or vibrate. toggle first sends gravity_failed_ring_clickable, then
 * changes the mode, and sends gravity_failed_ring_change if the AudioManager call throws.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.switcher.handler;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

final class RingerModeSwitch implements SwitchController {
	private Context context;
	private AudioManager audioManager;

	private RingerModeReceiver ringerReceiver;
	private IntentFilter ringerFilter;

	public RingerModeSwitch(Context context) {
		this.context = context;
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		ringerReceiver = new RingerModeReceiver(this);
		ringerFilter = new IntentFilter();
		ringerFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
		context.registerReceiver(ringerReceiver, ringerFilter);
	}

	@Override
	public final void toggle() {
		Intent failClickableIntent = new Intent("gravity_failed_ring_clickable");
		context.sendBroadcast(failClickableIntent);
		try {
			int ringerMode = audioManager.getRingerMode();
			if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
				// From normal the quiet target is vibrate if notification or ringer vibration is
				// ON, else silent; silent and vibrate both return to normal.
				boolean shouldVibrate = ((audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION) == AudioManager.VIBRATE_SETTING_ON)) 
						|| (audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_ON);
				if (shouldVibrate) {
					audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
				} else {
					audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
				}
			} else if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
				audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			} else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
				audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			}
		} catch (Exception e) {
			Intent failIntent = new Intent("gravity_failed_ring_change");
			context.sendBroadcast(failIntent);
		}
	}

	@Override
	public final void broadcastState() {
		Intent intent = new Intent("gravity_switch_ringer_change");
		// Any other mode leaves STATUS1 out, so readers see their own default.
		int ringerMode = audioManager.getRingerMode();
		if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
			intent.putExtra("STATUS1", 1);
		} else if (ringerMode == AudioManager.RINGER_MODE_SILENT
				|| ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
			intent.putExtra("STATUS1", 0);
		}
		context.sendBroadcast(intent);
	}

	@Override
	public final void release() {
		if (ringerReceiver != null) {
			try {
				context.unregisterReceiver(ringerReceiver);
			} catch (Exception e) {
				// the receiver may already be unregistered
			}
			// Clearing the field makes later release calls no-ops.
			ringerReceiver = null;
		}
	}

	@Override
	public final int getType() {
		return 5;
	}
}
