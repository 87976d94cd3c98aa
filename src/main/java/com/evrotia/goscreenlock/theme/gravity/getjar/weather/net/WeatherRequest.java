package com.evrotia.goscreenlock.theme.gravity.getjar.weather.net;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A GET request to the weather server; its answer is a JSON object.
 */
public class WeatherRequest {
	private static final int TIMEOUT_MILLIS = 10000;
	private final StringBuilder url;
	private boolean hasParams;

	public WeatherRequest(String url) {
		this.url = new StringBuilder(url);
	}

	public void addParam(String name, String value) {
		try {
			// Values are URL-encoded, names are not; e.g. "?lat=1.5&lng=2.0".
			url.append(hasParams ? '&' : '?').append(name).append('=').append(URLEncoder.encode(value, "UTF-8"));
			hasParams = true;
		} catch (java.io.UnsupportedEncodingException e) {
			// Java always supports UTF-8, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
	}

	public void setLanguage(Context context, String language) {
		// A null language adds no lang parameter.
		if (language != null) {
			addParam("lang", language);
		}
	}

	/**
	 * Sends the request and sets the result code; returns the answer on success (code 1), else
	 * null: 0 when the server has nothing (404), 6 on a timeout, 3 when it can't be reached, 2 for
	 * any other answer.
	 */
	public JSONObject send(WeatherResult result) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url.toString()).openConnection();
			// Ten seconds each for connecting and reading; exceeding either gives code 6.
			connection.setConnectTimeout(TIMEOUT_MILLIS);
			connection.setReadTimeout(TIMEOUT_MILLIS);
			int status = connection.getResponseCode();
			if (status == HttpURLConnection.HTTP_NOT_FOUND) {
				result.setResultCode(0);
				return null;
			}
			if (status != HttpURLConnection.HTTP_OK) {
				result.setResultCode(2);
				return null;
			}
			JSONObject answer = new JSONObject(read(connection.getInputStream()));
			result.setResultCode(1);
			return answer;
		} catch (SocketTimeoutException e) {
			result.setResultCode(6);
		} catch (IOException e) {
			result.setResultCode(3);
		} catch (JSONException e) {
			// A body that is not a JSON object counts as a server error.
			result.setResultCode(2);
		} finally {
			if (connection != null) {
				// Disconnects on success and on every failure.
				connection.disconnect();
			}
		}
		return null;
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// Stops at end of stream, when read returns -1.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			// The body is decoded as UTF-8.
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
