package com.evrotia.goscreenlock.theme.gravity.getjar.weather.request;

import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityQuery;

/**
 * Events of one weather request, in the order they can happen.
 */
public interface WeatherQueryListener {
	/** The server was reached. */
	void onConnected();

	/** The server's answer was read. */
	void onResultReceived();

	/** The request ended without weather. */
	void onFailed();

	/** The query now holds the city's weather. */
	void onWeatherReceived(CityQuery query);
}
