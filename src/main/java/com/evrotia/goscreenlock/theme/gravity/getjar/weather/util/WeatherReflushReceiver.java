/*
 * Handles the weather refresh broadcast. It stores the force flag in service.updating and posts
 * one refresh to the service handler when a refresh is due. updateState acts as a pending count: a
 * refresh is posted only when it is zero or below, and posting increments it, so repeated
 * broadcasts queue nothing until the handler counts it back down.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class WeatherReflushReceiver extends BroadcastReceiver {
	
	final WeatherService service;
	WeatherReflushReceiver(WeatherService service) {
		this.service = service;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent == null || intent.getExtras() == null) {
			return;
		}
		if ("com.evrotia.goscreenlock.theme.gravity.getjar.weatherreflush".equals(intent.getAction())) {
			service.updating = intent.getExtras().getBoolean("weather_isforce_reflush", false);
			if (service.autoLocation) {
				long lastUpdateTime = WeatherCache.getLastUpdateTime(service);
				// With autoLocation on, a refresh also runs without force once more than 15
				// minutes (900000 ms) have passed since the last recorded time.
				if (System.currentTimeMillis() - lastUpdateTime > (1000 * 60 * 15) || service.updating) {
					if (service.handler != null && service.updateState <= 0) {
						service.updateState++;
						if (service.handler != null) {
							service.handler.sendEmptyMessage(WeatherServiceHandler.WEATHER_FIX_SCHEDULED_REFLUSH);
						}
					}
				}
			} else {
				if (service.updating) {
					if (service.handler != null && service.updateState <= 0) {
						service.updateState++;
						if (service.handler != null) {
							service.handler.sendEmptyMessage(WeatherServiceHandler.WEATHER_SCHEDULED_REFLUSH);
						}
					}
				}
			}
		}
	}
}
