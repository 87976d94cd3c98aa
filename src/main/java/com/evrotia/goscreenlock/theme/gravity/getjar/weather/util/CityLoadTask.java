/*
 * Background task that fetches one level of the continent, country, state and city hierarchy for
 * BrowseCityActivity. doInBackground builds a request whose path and parent-id parameter follow
 * the activity's browseLevel. BrowseCityActivity.loadItems then runs the request and fills a
 * shared WeatherResult. On the UI thread, onPostExecute dismisses the progress dialog, clears
 * itemNames, and either shows the loaded items or a toast for the result code, then refreshes the
 * list. Its params are an Integer parent id and an optional filter letter.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.gravity.getjar.R;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.common.LanguageUtils;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.config.WeatherConfig;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.net.WeatherRequest;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.net.WeatherResult;

/**
 * 任务线程去取最新的数据
 * 
 *
 */
final class CityLoadTask extends AsyncTask {

	final BrowseCityActivity activity;

	CityLoadTask(BrowseCityActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		// -10000 marks "no id given". With it no request is made, and the result keeps code 8,
		// which onPostExecute reports through the default server-error toast.
		int entry = -10000;
		if (params.length > 0)
			entry = ((Integer) params[0]).intValue();
		String letter = null;
		if (params.length > 1)
			letter = (String) params[1];
		WeatherResult result = new WeatherResult();
		result.setResultCode(8);

		if (entry != -10000) {
			String url = WeatherConfig.from(activity).server;

			WeatherRequest request = null;
			// Level 1 needs no parent. Levels 2 to 4 send the id chosen one level up; for example,
			// level 3 with entry 12 sends countryid=12.
			switch (activity.browseLevel) {
			case 1:
				url += "/goweatherex/guide/continent";
				request = new WeatherRequest(url);

				break;
			case 2:
				url += "/goweatherex/guide/country";
				request = new WeatherRequest(url);
				request.addParam("continentid", String.valueOf(entry));

				break;
			case 3:
				url += "/goweatherex/guide/state";
				request = new WeatherRequest(url);
				request.addParam("countryid", String.valueOf(entry));

				break;
			case 4:
				url += "/goweatherex/guide/cities";
				request = new WeatherRequest(url);
				request.addParam("stateid", String.valueOf(entry));
				// The letter narrows results only at level 4; at other levels params[1] is
				// ignored.
				if (letter != null)
					request.addParam("alphabet", letter);

				break;
			default:
				request = new WeatherRequest(url);
				break;
			}

			String defaultLocale = LanguageUtils.getLanguage(activity);
			request.setLanguage(activity, defaultLocale);

			BrowseCityActivity.loadItems(activity, request, result);
		}
		return result;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		WeatherResult result = (WeatherResult) obj;
		super.onPostExecute(result);
		// The dialog is touched only while the activity is not stopped, because the task can
		// finish after the activity has left the screen.
		if (!activity.stopped && activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		// Items are cleared before the switch, so every code other than 1 leaves the list empty;
		// only code 1 refills it through showLoadedItems.
		activity.itemNames.clear();
		switch (result.getResultCode()) {
		case 0:
			Toast.makeText(activity, R.string.no_result_list,
					Toast.LENGTH_SHORT).show();
			break;
		case 1:
			BrowseCityActivity.showLoadedItems(activity);
			break;
		case 6:
			Toast toast = Toast.makeText(activity,
					R.string.network_timeout, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			break;
		case 3:
			Toast toast1 = Toast.makeText(activity,
					R.string.network_excepiton, Toast.LENGTH_SHORT);
			toast1.setGravity(Gravity.CENTER, 0, 0);
			toast1.show();
			break;
		default:
			Toast toast2 = Toast.makeText(activity,
					R.string.server_error_result, Toast.LENGTH_SHORT);
			toast2.setGravity(Gravity.CENTER, 0, 0);
			toast2.show();
			break;
		}
		// The adapter reads itemNames directly, so it must be told of the change. The list then
		// scrolls back to the top.
		activity.listAdapter.notifyDataSetChanged();
		activity.listView.setSelection(0);
	}
}
