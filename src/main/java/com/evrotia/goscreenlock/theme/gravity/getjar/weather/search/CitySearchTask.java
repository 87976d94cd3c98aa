/*
 * Runs one page of a keyword city search on an AsyncTask. doInBackground builds the search URL
 * from the keyword, the query's page and its language, then sends it. On an answer, it parses the
 * cities array into CityInfo objects and stores them with the page counts in the query.
 * onPostExecute then maps the result code to one listener call on the main thread. The keyword
 * constructors start a new query on page 1; the query constructor fetches the page an existing
 * query has moved to, adding it to that query's list.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.search;

import android.content.Context;
import android.os.AsyncTask;

import com.evrotia.goscreenlock.theme.gravity.getjar.weather.config.WeatherConfig;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityQuery2;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.net.WeatherRequest;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.net.WeatherResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Searches the weather server for cities by keyword, one page at a time, and tells the listener
 * how it went unless it was cancelled first.
 */
public class CitySearchTask extends AsyncTask<Object, Object, Integer> {
	private final CitySearchListener listener;
	private final CityQuery2 query;
	/**
	 * Base server address; it is taken from WeatherConfig, which reads the "weather.server" system
	 * property.
	 */
	private final String server;

	public CitySearchTask(Context context, CitySearchListener listener, String keyword, WeatherConfig config) {
		this(listener, new CityQuery2(keyword, config.language), config.server);
	}

	public CitySearchTask(Context context, CitySearchListener listener, String keyword, String language) {
		this(context, listener, keyword, new WeatherConfig(language));
	}

	/** Fetches the page that the query has moved to. */
	public CitySearchTask(Context context, CitySearchListener listener, CityQuery2 query) {
		// The server address is looked up again here, while the language stays the query's own.
		this(listener, query, WeatherConfig.from(context).server);
	}

	private CitySearchTask(CitySearchListener listener, CityQuery2 query, String server) {
		this.listener = listener;
		this.query = query;
		this.server = server;
	}

	public void execute() {
		// Runs on the thread pool, so several searches can run at the same time instead of
		// queueing on the serial default.
		executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public void cancel() {
		// cancel(true) interrupts the worker, and AsyncTask then calls onCancelled instead of
		// onPostExecute, so the listener hears nothing.
		cancel(true);
	}

	@Override
	protected Integer doInBackground(Object... params) {
		WeatherRequest request = new WeatherRequest(server + "/goweatherex/search");
		request.addParam("keyword", query.keyword);
		request.addParam("page", String.valueOf(query.getPage()));
		if (query.language != null) {
			request.addParam("lang", query.language);
		}
		WeatherResult result = new WeatherResult();
		JSONObject answer = request.send(result);
		if (answer != null) {
			JSONArray array = answer.optJSONArray("cities");
			List<CityInfo> found = new ArrayList<CityInfo>();
			// A missing "cities" array leaves the found list empty.
			for (int i = 0; array != null && i < array.length(); i++) {
				found.add(CityInfo.fromServer(array.optJSONObject(i), query.language));
			}
			// Missing page counts default to 1, so hasNextPage is false for that query.
			query.setResult(answer.optInt("page", 1), answer.optInt("pages", 1), found);
		}
		return result.getResultCode();
	}

	@Override
	protected void onPostExecute(Integer code) {
		// Code 1 gives the result, 0 (404) an empty result, 3 no network, and any other code,
		// including a timeout (6), a server error.
		switch (code) {
			case 1:
				listener.onSearchResult(query);
				break;
			case 0:
				listener.onEmptyResult();
				break;
			case 3:
				listener.onNoNetwork();
				break;
			default:
				listener.onServerError();
				break;
		}
	}
}
