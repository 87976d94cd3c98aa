package com.evrotia.goscreenlock.theme.gravity.getjar.weather.location;

import android.content.Context;

/**
 * One way of getting the device location for a CityLocator.
 */
public abstract class LocationProviderBase {
	protected final Context context;
	/**
	 * The locator that owns this provider; CityLocator makes one and reuses it across steps.
	 */
	protected final CityLocator locator;

	public LocationProviderBase(Context context, CityLocator locator) {
		this.context = context;
		this.locator = locator;
	}

	/** Starts locating; the result goes to the listener. */
	public abstract boolean requestLocation(int step, LocationListener2 listener);

	/** Stops passing results on. */
	public abstract void cancel();
}
