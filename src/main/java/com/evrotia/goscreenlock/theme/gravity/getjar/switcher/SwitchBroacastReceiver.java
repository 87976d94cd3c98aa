package com.evrotia.goscreenlock.theme.gravity.getjar.switcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SwitchBroacastReceiver extends BroadcastReceiver {
	private SwitchCallback listener;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (listener != null) {
			SwitchCallback callback = listener;
		}
	}
	
}
