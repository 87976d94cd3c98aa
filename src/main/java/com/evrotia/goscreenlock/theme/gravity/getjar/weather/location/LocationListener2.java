package com.evrotia.goscreenlock.theme.gravity.getjar.weather.location;

import android.location.Location;

import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityInfo;

/**
 * What a CityLocator reports while it locates the device and resolves the city.
 */
public interface LocationListener2 {
	/** The locate failed; 3 means it timed out for good, any other code lets the next step try. */
	void onLocateError(int error);

	/** The current step gave no location (status: 1 no such provider, 5 not available here, 7 no network). */
	void onLocateStep(int status);

	/** The server that turns a location into a city could not be reached. */
	void onLocateServerError();

	/** The located city. */
	void onLocateResult(CityInfo cityInfo);

	/** The device location; hand it to CityLocator.handleLocation to find its city. */
	void onLocation(Location location);
}
