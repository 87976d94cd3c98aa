/*
 * Carries a city and an action code together as one callback payload.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityInfo;

final class CityOperation {
	
	public int action;
	public CityInfo city;
}
