package com.evrotia.goscreenlock.theme.gravity.getjar.weather.model;

import com.evrotia.goscreenlock.theme.gravity.getjar.weather.util.WeatherData;

/**
 * One weather request for a city; the weather is filled in when the server answers.
 */
public class CityQuery {
	/**
	 * May be null; WeatherQueryTask fills it from the answer.
	 */
	public String cityName;
	public String cityId;
	/**
	 * Null until an answer arrives.
	 */
	public WeatherData weather;

	public CityQuery(String name, String id) {
		this.cityName = name;
		this.cityId = id;
	}
}
