/*
 * Converts search listener events into messages for the activity's uiHandler. Code 2 carries a
 * non-empty query, 3 means no cities, 4 means no network and 1 means a server error, which matches
 * the cases SearchResultHandler handles.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.os.Message;

import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityQuery2;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.search.CitySearchListener;

final class CitySearchCallback implements CitySearchListener {
	
	final AddChinaCityActivity activity;
	CitySearchCallback(AddChinaCityActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSearchResult(CityQuery2 query) {
		// A query whose city list is empty is reported the same way as an empty result, with code
		// 3.
		if (!query.getCities().isEmpty()) {
			Message msg = new Message();
			msg.what = 2;
			msg.obj = query;
			activity.uiHandler.sendMessage(msg);
		} else {
			activity.uiHandler.sendEmptyMessage(3);
		}
	}
	
	@Override
	public final void onNoNetwork() {
		activity.uiHandler.sendEmptyMessage(4);
	}
	
	@Override
	public final void onServerError() {
		activity.uiHandler.sendEmptyMessage(1);
	}
	
	@Override
	public final void onEmptyResult() {
		activity.uiHandler.sendEmptyMessage(3);
	}
}
