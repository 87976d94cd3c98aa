/*
 * Runs one locating step at a time, then turns a location into a city. locate cancels any earlier
 * step and arms a timeout on a main-looper handler. Step 2 goes to a lazily created cell provider;
 * step 3 uses GPS and any other step uses the network provider, taking the last known fix or else
 * asking for updates. Fixes and step failures from the platform or the cell provider come back
 * through this object, which ends the step and forwards them to the current listener unless
 * stopped. handleLocation queries the server's locate endpoint on a new thread and posts the
 * outcome back to the main looper.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.evrotia.goscreenlock.theme.gravity.getjar.weather.config.WeatherConfig;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.location.celllocation.CellLocationListener;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.net.WeatherRequest;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.net.WeatherResult;

import org.json.JSONObject;

/**
 * Locates the device and finds its city at the weather server. Step 1 asks the network provider,
 * step 2 the cell locator, step 3 GPS; each step ends after its timeout.
 */
public class CityLocator implements LocationListener, LocationListener2 {
	private final Context context;
	private final WeatherConfig config;
	/**
	 * Bound to the main looper, so timeouts and server outcomes always run on the main thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Listener of the current step; onTimeout compares against it by identity, so a timeout left
	 * over from a replaced step is ignored.
	 */
	private LocationListener2 listener;
	/**
	 * Created on the first step 2 and reused afterwards; every stop cancels it.
	 */
	private LocationProviderBase cellProvider;
	private Runnable timeout;
	/**
	 * Set by stop and cleared by locate. It gates forwarded fixes, step failures, timeouts and
	 * posted server results.
	 */
	private boolean stopped;

	public CityLocator(Context context, String language) {
		this(context, new WeatherConfig(language));
	}

	public CityLocator(Context context, WeatherConfig config) {
		this.context = context;
		this.config = config;
	}

	/**
	 * Starts one locating step. The category is the step whose failure led here; it is handed back
	 * to the listener's owner, which chooses the next step.
	 */
	public void locate(int category, int step, int timeoutSeconds, LocationListener2 listener) {
		// stop removes the previous step's timeout and updates. It also sets stopped, which the
		// next line clears for the new step.
		stop();
		stopped = false;
		this.listener = listener;
		timeout = new TimeoutRunnable(this, listener);
		// Long multiplication, so 30 seconds posts the timeout after 30000 ms.
		handler.postDelayed(timeout, timeoutSeconds * 1000L);
		if (step == 2) {
			if (cellProvider == null) {
				cellProvider = new CellLocationListener(context, this);
			}
			cellProvider.requestLocation(step, this);
			return;
		}
		String provider = step == 3 ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			// A missing manager or a disabled provider ends the step at once with status 1.
			if (manager == null || !manager.isProviderEnabled(provider)) {
				endStep();
				listener.onLocateStep(1);
				return;
			}
			Location last = manager.getLastKnownLocation(provider);
			if (last != null) {
				// A cached fix is reported synchronously, before locate returns, and ends the
				// step.
				onLocationChanged(last);
			} else {
				// No minimum time or distance; the first fix ends the step, and endStep removes
				// these updates.
				manager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
			}
		} catch (SecurityException e) {
			endStep();
			listener.onLocateStep(1);
		}
	}

	/** Stops the current step; nothing more is reported for it. */
	public void stop() {
		stopped = true;
		endStep();
		if (cellProvider != null) {
			cellProvider.cancel();
		}
	}

	/**
	 * Removes the timeout and any platform updates but leaves stopped as it is, so the callback
	 * that follows can still reach the listener.
	 */
	private void endStep() {
		if (timeout != null) {
			handler.removeCallbacks(timeout);
			timeout = null;
		}
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager != null) {
			manager.removeUpdates(this);
		}
	}

	void onTimeout(LocationListener2 timedOut) {
		if (!stopped && timedOut == listener) {
			// The current step is stopped before error 2 is reported, so a late fix for it is
			// dropped.
			stop();
			timedOut.onLocateError(2);
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		onLocation(location);
	}

	@Override
	public void onLocation(Location location) {
		if (!stopped && listener != null) {
			endStep();
			listener.onLocation(location);
		}
	}

	@Override
	public void onLocateStep(int status) {
		if (!stopped && listener != null) {
			endStep();
			listener.onLocateStep(status);
		}
	}

	/**
	 * These three pass straight to the current listener; unlike onLocation and onLocateStep, they
	 * neither check stopped nor end the step.
	 */
	@Override
	public void onLocateError(int error) {
		listener.onLocateError(error);
	}

	@Override
	public void onLocateServerError() {
		listener.onLocateServerError();
	}

	@Override
	public void onLocateResult(CityInfo cityInfo) {
		listener.onLocateResult(cityInfo);
	}

	/**
	 * Finds the city nearest to the location at the server, on a worker thread; the listener hears
	 * the city, a server error, or a timeout (error 3) on the main thread.
	 */
	public void handleLocation(final Location location) {
		// The listener is captured now, so the answer goes to the step that asked even if a later
		// locate installs another listener.
		final LocationListener2 target = listener;
		if (target == null || location == null) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				WeatherRequest request = new WeatherRequest(config.server + "/goweatherex/locate");
				request.addParam("lat", String.valueOf(location.getLatitude()));
				request.addParam("lng", String.valueOf(location.getLongitude()));
				request.setLanguage(context, config.language);
				final WeatherResult result = new WeatherResult();
				JSONObject answer = request.send(result);
				// fromServer never returns null, so city is null only when send returned no
				// answer.
				final CityInfo city = answer == null ? null : CityInfo.fromServer(answer, config.language);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Drops the outcome if stop ran while the request was in flight.
						if (stopped) {
							return;
						}
						if (city != null) {
							target.onLocateResult(city);
						} else if (result.getResultCode() == 6) {
							target.onLocateError(3);
						} else {
							target.onLocateServerError();
						}
					}
				});
			}
		}).start();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	/**
	 * Static, and holds the listener of the step it was armed for, which onTimeout checks against
	 * the current one.
	 */
	private static final class TimeoutRunnable implements Runnable {
		private final CityLocator locator;
		private final LocationListener2 listener;

		TimeoutRunnable(CityLocator locator, LocationListener2 listener) {
			this.locator = locator;
			this.listener = listener;
		}

		@Override
		public void run() {
			locator.onTimeout(listener);
		}
	}
}
