package com.evrotia.goscreenlock.theme.gravity.getjar.weather.config;

import android.content.Context;

import com.evrotia.goscreenlock.theme.gravity.getjar.weather.common.LanguageUtils;

/**
 * Where the weather server is and which language to ask it in. The server address is the system
 * property "weather.server" when it is set (tests and the runner point it at this machine).
 */
public final class WeatherConfig {
	public static final String DEFAULT_SERVER = "http://weather.example";

	public final String language;
	public final String server;

	public WeatherConfig(String language) {
		this.language = language;
		// Read once per instance; changing the property later affects only configs built
		// afterwards.
		this.server = System.getProperty("weather.server", DEFAULT_SERVER);
	}

	public static WeatherConfig from(Context context) {
		// The language comes from the current device locale.
		return new WeatherConfig(LanguageUtils.getLanguage(context));
	}
}
