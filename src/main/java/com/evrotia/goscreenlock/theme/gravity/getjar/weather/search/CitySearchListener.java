package com.evrotia.goscreenlock.theme.gravity.getjar.weather.search;

import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityQuery2;

/**
 * How a city search ends; called on the main thread.
 */
public interface CitySearchListener {
	/**
	 * Code 1; the query holds every page fetched.
	 */
	void onSearchResult(CityQuery2 query);

	void onEmptyResult();

	void onNoNetwork();

	/**
	 * Any other code, timeouts included.
	 */
	void onServerError();
}
