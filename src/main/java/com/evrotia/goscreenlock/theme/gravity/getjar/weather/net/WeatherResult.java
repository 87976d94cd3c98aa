package com.evrotia.goscreenlock.theme.gravity.getjar.weather.net;

/**
 * Outcome of a weather server request: 0 no results, 1 success, 2 server error, 3 network error,
 * 6 timeout, 8 not asked.
 */
public class WeatherResult {
	/**
	 * Starts at 0 until setResultCode is called.
	 */
	private int resultCode;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
}
