/*
 * Screen listing popular cities parsed from the hot_location string array. Tapping a city stores
 * it as the cached city through WeatherCache and finishes with RESULT_OK; the back icon just
 * finishes. A locale-change receiver is registered only while the activity is paused and removed
 * on resume or destroy. An ad view that opens a widget download is hidden on resume when that
 * widget's package is installed.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.evrotia.goscreenlock.theme.gravity.getjar.R;
import com.evrotia.goscreenlock.theme.gravity.getjar.ThemeUtils;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityInfo;

import java.util.ArrayList;

/**
 *
 * 热门城市
 *
 */
public class PopularcityActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private ListView popularCityList;
	private CityListAdapter2 popularCityAdapter;
	private ImageView backButton;
	private CityQueryHandler2 cityQueryHandler;
	private BroadcastReceiver localeReceiver;
	View adView;
	boolean refreshing = false;
	LayoutInflater inflater;
	ArrayList<CityInfo> popularCities;

	/**
	 * Lets code outside the class clear the refreshing flag; it always returns false.
	 */
	static boolean onAddCityFinished(PopularcityActivity activity) {
		activity.refreshing = false;
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		inflater = getLayoutInflater();
		setContentView(R.layout.weather_popular_city_layout);

		backButton = (ImageView) findViewById(R.id.add_city_title_back);
		backButton.setOnClickListener(this);

		popularCityList = (ListView) findViewById(R.id.add_city_popular_list);
		popularCityAdapter = new CityListAdapter2(this);
		popularCityList.setAdapter(popularCityAdapter);
		popularCityList.setOnItemClickListener(this);

		// The list must exist before loadPopularCities runs. That method fills it only when it is
		// empty, so calling it again adds no duplicates.
		popularCities = new ArrayList();
		loadPopularCities();

		cityQueryHandler = new CityQueryHandler2(this, getContentResolver());

		adView = findViewById(R.id.weather_guanggao_popular);
		adView.setOnClickListener(new DownloadWidgetClickListener(this));
	}

	private void loadPopularCities() {
		if (popularCities.size() == 0) {
			String[] hotCities = getResources().getStringArray(
					R.array.hot_location);
			for (int i = 0; i < hotCities.length; i++) {
				CityInfo ci = null;
				// Entries are '#'-separated with exactly six fields: city, state, country, a
				// fourth field not read here, id and lc. Any other field count is skipped. For
				// example, a#b#c#d#e#f gives id e, lc f and title "a, b, (c)".
				String[] values = hotCities[i].split("#");
				if (values.length != 6)
					continue;
				String city = values[0];
				String state = values[1];
				String country = values[2];
				String id = values[4];
				String lc = values[5];
				String title = city + ", " + state + ", (" + country + ")";
				ci = new CityInfo(id, city, state, country, lc, title);
				if (ci != null)
					popularCities.add(ci);

			}
		}
	}

	@Override
	public void onClick(View v) {
		if (backButton == v)
			this.finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if (popularCities != null) {
			// Positions outside the list are ignored, and the screen stays open.
			if (position >= 0 && position < popularCities.size()) {
				CityInfo ci = popularCities.get(position);
				WeatherCache.saveCachedCity(this, ci);
				// The returned Intent tells AddCityActivity that a city was picked, so it closes too.
				setResult(RESULT_OK, new Intent());
				finish();
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning to the foreground drops the receiver registered in onPause, so locale changes
		// are only listened for while the activity is paused.
		if (localeReceiver != null) {
			unregisterReceiver(localeReceiver);
			localeReceiver = null;
		}

		// The ad is hidden once the package is installed; nothing here shows it again.
		if (adView != null
				&& ThemeUtils.isPackageInstalled(
						"com.gau.go.launcherex.gowidget.weatherwidget", this))
			adView.setVisibility(View.GONE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		IntentFilter intentFilter = new IntentFilter(
				Intent.ACTION_LOCALE_CHANGED);
		// A new receiver is made on each pause, and onResume unregisters it. This keeps at most
		// one registered across pause and resume cycles.
		localeReceiver = new LocaleChangeReceiver(this);
		registerReceiver(localeReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		// Destroy can follow a pause with no resume in between, so the receiver left by onPause is
		// released here.
		if (localeReceiver != null) {
			unregisterReceiver(localeReceiver);
			localeReceiver = null;
		}
		super.onDestroy();
	}

}
