package com.evrotia.goscreenlock.theme.gravity.getjar.weather.common;

import android.content.Context;

import java.util.Locale;

/**
 * The device language as the weather server takes it, e.g. "en_US" or "zh_CN".
 */
public final class LanguageUtils {

	public static String getLanguage(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		String country = locale.getCountry();
		// A locale with no country gives just the language, e.g. "en" rather than "en_".
		return country.length() == 0 ? locale.getLanguage() : locale.getLanguage() + "_" + country;
	}

	public static boolean isChinese(Context context) {
		// Only the language is compared, so "zh_CN" and "zh_TW" both count.
		return "zh".equalsIgnoreCase(context.getResources().getConfiguration().locale.getLanguage());
	}
}
