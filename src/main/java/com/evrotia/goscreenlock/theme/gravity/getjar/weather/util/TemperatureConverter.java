package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

/**
 * The weather server gives Fahrenheit; this turns it into Celsius.
 */
public final class TemperatureConverter {
	/**
	 * For example, 212 °F gives 100 °C and 32 °F gives 0 °C.
	 */
	public static float toCelsius(float fahrenheit) {
		return (fahrenheit - 32f) * 5f / 9f;
	}
}
