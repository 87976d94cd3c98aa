/*
 * Builds a weather request for the query's city id and sends it on the calling thread. When a JSON
 * answer comes back, it fills a WeatherData and stores it on the query. prepare must run before
 * start, which uses the request prepare built. The value given to setCityName becomes the lang
 * parameter at start. Every listener call happens on the thread that called start.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.request;

import android.content.Context;

import com.evrotia.goscreenlock.theme.gravity.getjar.weather.config.WeatherConfig;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityQuery;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.net.WeatherRequest;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.net.WeatherResult;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.util.WeatherData;

import org.json.JSONObject;

/**
 * Fetches the weather of one city on the calling thread and reports it to the listener.
 */
public class WeatherQueryTask {
	private final Context context;
	private final CityQuery query;
	private final WeatherQueryListener listener;
	private WeatherRequest request;
	private String language;

	public WeatherQueryTask(Context context, CityQuery query, WeatherQueryListener listener) {
		this.context = context;
		this.query = query;
		this.listener = listener;
	}

	public void prepare() {
		request = new WeatherRequest(WeatherConfig.from(context).server + "/goweatherex/weather");
		// A null city id is sent as an empty cityid parameter.
		request.addParam("cityid", query.cityId == null ? "" : query.cityId);
	}

	/** Takes the language the weather updater was built with (it holds it as its city name). */
	public void setCityName(String language) {
		this.language = language;
	}

	public void start() {
		// A null language adds no lang parameter.
		request.setLanguage(context, language);
		WeatherResult result = new WeatherResult();
		JSONObject answer = request.send(result);
		// onConnected is skipped only when the server could not be reached (3) or timed out (6).
		// For 0 and 2 the listener gets onConnected and then onFailed.
		if (result.getResultCode() != 3 && result.getResultCode() != 6) {
			listener.onConnected();
		}
		if (answer == null) {
			listener.onFailed();
			return;
		}
		listener.onResultReceived();
		WeatherData weather = new WeatherData();
		// The answer's values take priority and the query's fill in missing keys. A missing number
		// reads as 0 for the type and NaN for the temperatures.
		weather.setCityId(answer.optString("cityid", query.cityId));
		weather.setCityName(answer.optString("cityname", query.cityName));
		weather.setWeatherType(answer.optInt("type"));
		weather.setCurrentTemp((float) answer.optDouble("curr"));
		weather.setHighTemp((float) answer.optDouble("high"));
		weather.setLowTemp((float) answer.optDouble("low"));
		// The server's name is copied back only when the query had none.
		if (query.cityName == null) {
			query.cityName = weather.getCityName();
		}
		query.weather = weather;
		listener.onWeatherReceived(query);
	}
}
