/*
 * Receives broadcasts and hands each intent to the SwitchCallback given at construction, ignoring
 * them when that callback is null.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.switcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SwitchBroacastReceiver extends BroadcastReceiver {
	private SwitchCallback listener;

	public SwitchBroacastReceiver(SwitchCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (listener != null) {
			SwitchCallback callback = listener;
			callback.onSwitchChanged(intent);
		}
	}
	
}
