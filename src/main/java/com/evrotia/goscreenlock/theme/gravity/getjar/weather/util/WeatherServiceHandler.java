/*
 * Drives the weather service's refresh cycle. A relocating refresh starts locating and records the
 * time. A plain refresh queries weather for the current city. A located city is queried when the
 * cache is missing, over an hour old or for another city, or when a forced update is pending. A
 * weather result fills the cache, saves and publishes it, and restarts the hourly timer.
 * updateState counts pending requests and drops by one for each message other than the two refresh
 * codes.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;

import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityInfo;

import java.util.Timer;

final class WeatherServiceHandler extends Handler {

	final WeatherService service;
	WeatherServiceHandler(WeatherService service) {
		this.service = service;
	}
	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		
		if (WEATHER_FIX_SCHEDULED_REFLUSH == message.what) {
			if (service.weatherFetcher != null) {
				service.weatherFetcher.startLocating();
				// record the refresh time, read back by WeatherCache.getLastUpdateTime
				long currentTimeMillis = System.currentTimeMillis();
				ContentValues values = new ContentValues();
				values.put(MyProvider.columns[2], "" + currentTimeMillis);
				service.getContentResolver().insert(MyProvider.contentUri, values);
			}
		} else if (WEATHER_SCHEDULED_REFLUSH == message.what) {
			// A scheduled refresh without a known city fetches nothing, so its pending count ends here.
			if (service.weatherFetcher != null && service.currentCity != null) {
				service.weatherFetcher.queryWeather(service.currentCity);				
			} else if (service.updateState > 0) {
				service.updateState--;
			}
		} else {
			// The list leaves out 4 and 13, which are LOCATED_RESULT_OK and WEATHER_RESULT_OK and
			// are handled below.
			if (2 == message.what
					|| 3 == message.what
					|| 5 == message.what
					|| 6 == message.what
					|| 7 == message.what
					|| 9 == message.what
					|| 10 == message.what
					|| 11 == message.what
					|| 12 == message.what) {
				// publish the result code without weather data
				if (service.updateState > 0) {
					// Errors are published only while a request is pending, with the code passed
					// as decimal text, so 5 becomes "5".
					WeatherService.publishWeather(service, false, message.what+"", null, 0, 0, 0, 0);
				}
			} else if (LOCATED_RESULT_OK == message.what) {
				service.currentCity =(CityInfo) message.obj;
				
				// Example: a cache built 61 minutes ago (3660000 ms, over 3600000), or one holding
				// a different id compared ignoring case, triggers a fresh query for the located
				// city.
				if (service.currentCity != null
						&& (service.cachedWeather == null
						|| System.currentTimeMillis() - service.cachedWeather.getBuildTime() > 3600*1000
						|| !service.currentCity.getCityId().equalsIgnoreCase(service.cachedWeather.getCityId())
						|| service.updating)) {
					service.updating = false;
					if (service.updateState > 0) {
						// Bumped here because the common decrement below runs too, so a locate that
						// fetches keeps the pending count unchanged until the weather result arrives.
						service.updateState++;
					}
					if (service.cachedWeather == null) {
						service.cachedWeather = new WeatherData();
					}
					// The id and name are copied before the query, so the next locate compares
					// against this city even before its weather arrives.
					service.cachedWeather.setCityId(service.currentCity.getCityId());
					service.cachedWeather.setCityName(service.currentCity.getCityName());					
					service.weatherFetcher.queryWeather(service.currentCity);
				} else if (service.active && service.cachedWeather != null && service.autoLocation && 
						System.currentTimeMillis() - service.cachedWeather.getBuildTime() <= 3600 * 1000) {
					// A recent cache during auto-location ends the active state without running a
					// query.
					service.active = false;
				}
			} else if (WEATHER_RESULT_OK == message.what) {//save weather info
				service.updating = false;
				WeatherCache.setRefreshMode(service, 0);
				WeatherData weatherData = (WeatherData) message.obj;
				// The first result creates the cache, and every result then overwrites all of its
				// fields, including the build time used by the one-hour freshness check.
				if (service.cachedWeather == null) {
					service.cachedWeather = new WeatherData();
					service.cachedWeather.setCityId(weatherData.getCityId());
					service.cachedWeather.setCityName(weatherData.getCityName());
				}
				service.cachedWeather.setCityId(weatherData.getCityId());
				service.cachedWeather.setCityName(weatherData.getCityName());
				service.cachedWeather.setWeatherType(weatherData.getWeatherType());
				service.cachedWeather.setCurrentTemp(weatherData.getCurrentTemp());
				service.cachedWeather.setHighTemp(weatherData.getHighTemp());
				service.cachedWeather.setLowTemp(weatherData.getLowTemp());
				service.cachedWeather.setBuildTime(weatherData.getBuildTime());
				service.weatherDao.saveWeather(service.cachedWeather);
				WeatherService.publishWeather(service, true, message.what + "", service.cachedWeather.getCityName(),
							service.cachedWeather.getWeatherType(), 
							service.cachedWeather.getCurrentTemp(), 
							service.cachedWeather.getHighTemp(), 
							service.cachedWeather.getLowTemp());
				
				// The hourly timer is rebuilt from now, so the next scheduled refresh comes
				// 3600000 ms after this result. A cancelled Timer cannot be reused, so a new one
				// is created.
				if (!service.destroyed) {
					try {
						service.timer.cancel();
						service.timerTask.cancel();
						service.timer = null;
						service.timerTask = null;
						service.timer =  new Timer();
						service.timerTask = new RefreshTimerTask(this);
						service.timer.schedule(service.timerTask, 3600*1000l, 3600*1000l);							
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
			// Every error, located or result message ends one pending request here.
			if(service.updateState>0){
				service.updateState--;
			}
		}
	}
	/**
	 * The two refresh codes, 256 and 512, sit clear of the small result codes checked in
	 * handleMessage.
	 */
	public static final int LOCATED_RESULT_OK = 4;
	public static final int WEATHER_RESULT_OK = 13;
	public static final int WEATHER_SCHEDULED_REFLUSH = 256;
	public static final int WEATHER_FIX_SCHEDULED_REFLUSH = 512;
}
