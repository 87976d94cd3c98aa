/*
 * Closes the add-city activity whenever any broadcast it is registered for arrives, without
 * checking the intent's action or extras.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishReceiver extends BroadcastReceiver {
	
	final AddChinaCityActivity activity;
	FinishReceiver(AddChinaCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
