/*
 * Passes locator callbacks on to AddChinaCityActivity. Results, server failures and the timeout go
 * to its messageHandler as codes 4, 3 and 2. Progress steps and other errors go to retryLocate,
 * along with the index and kind captured at construction. On terminal failures the locating state
 * is cleared before posting, so the handler runs after the reset.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.location.Location;
import android.os.Message;

import com.evrotia.goscreenlock.theme.gravity.getjar.weather.location.LocationListener2;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityInfo;

final class CityLocationCallback implements LocationListener2 {
	
	final int index, kind;
	final AddChinaCityActivity activity;
	CityLocationCallback(AddChinaCityActivity activity, int index, int kind) {
		this.activity = activity;
		this.index = index;
		this.kind = kind;
	}
	
	@Override
	public final void onLocateError(int error) {
		// Error 3 (the server timed out) ends locating with LocateHandler's timeout message 2;
		// other errors retry through locateCity with step 9.
		if (error==3) {
			AddChinaCityActivity.clearLocating(activity);
			activity.messageHandler.sendEmptyMessage(2);
		} else {
			AddChinaCityActivity.retryLocate(activity, index, kind, 9);
		}
	}
	
	@Override
	public final void onLocateServerError() {
		AddChinaCityActivity.clearLocating(activity);
		activity.messageHandler.sendEmptyMessage(3);
	}
	
	@Override
	public final void onLocateResult(CityInfo cityInfo) {
		// Message.obtain takes a pooled message, and the located CityInfo travels in obj to
		// LocateHandler case 4.
		Message msg = Message.obtain();
		msg.obj = cityInfo;
		msg.what = 4;
		activity.messageHandler.sendMessage(msg);
	}
	
	@Override
	public final void onLocateStep(int step) {
		AddChinaCityActivity.retryLocate(activity, index, kind, step);
	}
	@Override
	public final void onLocation(Location location) {
		activity.locator.handleLocation(location);
	}
}
