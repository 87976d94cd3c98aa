/*
 * Re-broadcasts the ringer state through its RingerModeSwitch whenever the system reports a ringer
 * mode change, ignoring any other action.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

final class RingerModeReceiver extends BroadcastReceiver {
	final RingerModeSwitch switcher;

	RingerModeReceiver(RingerModeSwitch switcher) {
		this.switcher = switcher;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (AudioManager.RINGER_MODE_CHANGED_ACTION.equals(intent.getAction())) {
			switcher.broadcastState();
		}
	}
}
