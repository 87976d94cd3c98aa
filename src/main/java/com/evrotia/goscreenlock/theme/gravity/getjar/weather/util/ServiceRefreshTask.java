/*
 * Timer task that holds the service directly. Each run posts the relocating refresh when
 * autoLocation is on and the plain one otherwise, and does nothing while the service has no
 * handler.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import java.util.TimerTask;

final class ServiceRefreshTask extends TimerTask {

	final WeatherService service;

	ServiceRefreshTask(WeatherService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		if (service.handler != null) {
			//定时刷新
			if (!service.autoLocation) {
				service.handler.sendEmptyMessage(WeatherServiceHandler.WEATHER_SCHEDULED_REFLUSH);
			} else {
				service.handler.sendEmptyMessage(WeatherServiceHandler.WEATHER_FIX_SCHEDULED_REFLUSH);
			}
		}
	}

}
