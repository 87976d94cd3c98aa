/*
 * Timer task that WeatherServiceHandler schedules after each saved weather result. On each run it
 * posts a relocating refresh when autoLocation is on, and a plain refresh otherwise.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {
	
	final WeatherServiceHandler outer;
	
	RefreshTimerTask(WeatherServiceHandler handler) {
		outer = handler;
	}
	
	@Override
	public final void run() {
		if (outer.service.handler != null) {
			//定时刷新
			if (!outer.service.autoLocation) {
				outer.service.handler.sendEmptyMessage(WeatherServiceHandler.WEATHER_SCHEDULED_REFLUSH);
			} else {
				outer.service.handler.sendEmptyMessage(WeatherServiceHandler.WEATHER_FIX_SCHEDULED_REFLUSH);
			}
		}
	}
	
}
