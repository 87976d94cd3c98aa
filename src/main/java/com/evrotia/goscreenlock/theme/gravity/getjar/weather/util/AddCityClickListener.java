/*
 * Handles the positive button of the located-city dialog by wrapping the city in a CityOperation
 * with action 2 and passing it to AddChinaCityActivity.applyCity.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.content.DialogInterface;

import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityInfo;

final class AddCityClickListener implements android.content.DialogInterface.OnClickListener {
	
	final LocateHandler parent;
	final CityInfo city;
	final AddChinaCityActivity activity;
	AddCityClickListener(LocateHandler handler, CityInfo info, AddChinaCityActivity activity) {
		parent = handler;
		city = info;
		this.activity = activity;
	}
	
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	// A null city makes the click do nothing.
    	if (city != null) {
    		CityOperation operation = new CityOperation();
    		operation.city = city;
    		operation.action = 2;
    		AddChinaCityActivity.applyCity(activity, operation);
    	}
    }
}
