/*
 * Background service that keeps weather data current. It loads the stored record through
 * WeatherDao, broadcasts it at once when it fits the chosen city, and otherwise asks its handler
 * for a fresh fetch. A Timer reruns ServiceRefreshTask every hour, first firing when the stored
 * record reaches an hour old. Results go out as a broadcast bundle through publishWeather, and a
 * registered receiver lets other components ask for a refresh.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.evrotia.goscreenlock.theme.gravity.getjar.R;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.common.LanguageUtils;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityInfo;

import java.util.Timer;
import java.util.TimerTask;

public class WeatherService extends Service {
	WeatherDao weatherDao = null;
	Handler handler;
	WeatherUpdater weatherFetcher;
	WeatherData cachedWeather;
	CityInfo currentCity;
	Timer timer;
	TimerTask timerTask;
	/**
	 * One hour in milliseconds. It is both the timer period and the maximum age of a stored record
	 * before an update is due.
	 */
	final int updateInterval = 3600 * 1000;
	final int retryInterval = 15 * 60 * 1000;
	final int refreshMinutes = 15;
	boolean autoLocation = true;
	boolean active = true;
	boolean destroyed = false;
	int updateState = 0;
	boolean updating = false;
	private BroadcastReceiver refreshReceiver;

	/**
	 * Packs the success flag, message, city name, weather type and three temperatures into a
	 * bundle under fixed keys, then broadcasts it on the weatherdfilter action. Listeners must
	 * read exactly these keys.
	 */
	static void publishWeather(WeatherService service, boolean succeeded,
			String msg, String cityName, int type, float curr, float high,
			float low) {
		Intent intent = new Intent(
				"com.evrotia.goscreenlock.theme.gravity.getjar.weatherdfilter");
		Bundle bundle = new Bundle();
		bundle.putBoolean("issucced", succeeded);
		bundle.putString("msg", msg);
		bundle.putString("cityname", cityName);
		bundle.putInt("type", type);
		bundle.putFloat("curr", curr);
		bundle.putFloat("high", high);
		bundle.putFloat("low", low);
		intent.putExtras(bundle);
		service.sendBroadcast(intent);
	}

	/** Shows the cached weather at once, as the handler does after a fetch. */
	private void publishCachedWeather() {
		// Requires cachedWeather to be non-null. The message is WEATHER_RESULT_OK turned into a
		// string.
		publishWeather(this, true, WeatherServiceHandler.WEATHER_RESULT_OK + "", cachedWeather.getCityName(),
				cachedWeather.getWeatherType(), cachedWeather.getCurrentTemp(), cachedWeather.getHighTemp(),
				cachedWeather.getLowTemp());
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}

	@Override
	public void onCreate() {
		if (refreshReceiver == null) {
			refreshReceiver = new WeatherReflushReceiver(this);
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("com.evrotia.goscreenlock.theme.gravity.getjar.weatherreflush");
		registerReceiver(refreshReceiver, intentFilter);

		handler = new WeatherServiceHandler(this);
		// The timer and its task are created once here, while onStartCommand schedules that same
		// task on every start.
		timer = new Timer();
		timerTask = new ServiceRefreshTask(this);
	}

	@Override
	public void onDestroy() {
		try {
			// All cleanup steps share one try, so if unregisterReceiver throws, the timer and
			// updater steps are skipped.
			this.destroyed = true;
			unregisterReceiver(refreshReceiver);
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			if (timerTask != null) {
				timerTask.cancel();
				timerTask = null;
			}
			if (weatherFetcher != null) {
				weatherFetcher.stopLocating();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent does no work, and the method returns at once.
		if (intent != null) {
			if (weatherFetcher == null) {
				String defaultLocale = getResources().getString(
						R.string.weather_language);
				// The weather_language resource sets the request language; when it is blank or
				// "default", the device language from LanguageUtils is used instead.
				if (defaultLocale == null
						|| defaultLocale.trim().length() <= 0
						|| defaultLocale.equalsIgnoreCase("default"))
					defaultLocale = LanguageUtils.getLanguage(this);
				// The updater is created on the first start only and reused afterwards.
				weatherFetcher = new WeatherUpdater(this, handler,
						defaultLocale);
			}
			if (weatherDao == null)
				weatherDao = new WeatherDao(this);

			// 先load天气
			cachedWeather = weatherDao.loadWeather();

			// 计算下次更新时间
			long nextUpdateTime = 0;
			// With no stored record, nextUpdateTime stays 0, so the first timed update runs
			// immediately.
			if (cachedWeather != null) {
				// 计算出已过去的时间
				long pastTime = System.currentTimeMillis()
						- cachedWeather.getBuildTime();
				// For example, a record built 20 minutes ago gives 3,600,000 - 1,200,000 =
				// 2,400,000 ms, so the first timed update comes after 40 minutes. A record older
				// than an hour is clamped to 0.
				nextUpdateTime = updateInterval - pastTime;
				if (nextUpdateTime < 0)
					nextUpdateTime = 0;
			}
			currentCity = WeatherCache.getCachedCity(this);
			// Auto location is on exactly when the value stored by getTemperatureUnit equals 1.
			autoLocation = WeatherCache.getTemperatureUnit(this) == 1;
			if (autoLocation == false) { // 指定城市
				// The stored record is shown directly when no city is chosen, or when its id
				// matches the chosen city ignoring case. Otherwise message 256 asks the handler
				// for new weather, and the timer waits a full hour.
				if (cachedWeather != null && (currentCity == null
						|| currentCity.getCityId().equalsIgnoreCase(
								cachedWeather.getCityId()))) {
					if (cachedWeather != null) {
						publishCachedWeather();
					}
				} else {
					// 没有天气记录，或与所选择的城市不一致时，发个请求
					if (handler != null) {
						handler.sendEmptyMessage(256);
					}
					nextUpdateTime = updateInterval;
				}
			} else if (autoLocation) {
				if (cachedWeather != null) {
					publishCachedWeather();
				}
			}

			// 如果是自动定位， 则发送一个定位请求，
			if (autoLocation && WeatherCache.getRefreshMode(this) > 0) {
				// Message 512 goes to the handler only in auto-location mode with a refresh mode
				// above zero.
				if (handler != null)
					handler.sendEmptyMessage(512);
			} else if (autoLocation && WeatherCache.getRefreshMode(this) <= 0) {
				if (cachedWeather == null) {
				}
			}
			// 定时开启一次天气请求定时器
			try {
				// A TimerTask can be scheduled only once. On later start commands this throws
				// IllegalStateException, which is caught here, and the first schedule keeps
				// running.
				timer.schedule(timerTask, nextUpdateTime, updateInterval);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// With START_NOT_STICKY, if the process is killed the system does not restart the service
		// until something starts it again.
		return START_NOT_STICKY;
	}
}
