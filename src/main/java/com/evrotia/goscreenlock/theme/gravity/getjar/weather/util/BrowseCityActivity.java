/*
 * Lets the user pick a city by drilling through four levels of places fetched from the weather
 * server. A list tap below level 4 raises browseLevel, stores the tapped id and name in pathIds
 * and pathNames at the new level's index, and calls load, which shows a progress dialog and starts
 * CityLoadTask with the parent id (0 for the top) and an optional first letter. loadItems writes
 * the answer into loadedNames and loadedIds under a lock on loadedNames, and showLoadedItems
 * copies them out under the same lock. Back climbs one level and reloads the parent; a tap at
 * level 4 saves the city and finishes with RESULT_OK.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gravity.getjar.R;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.common.LanguageUtils;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.net.WeatherRequest;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.net.WeatherResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Browses the weather server's places: continents (level 1), their countries (2), states (3) and
 * cities (4, with a first-letter grid). Picking a city saves it and closes the screen.
 */
public class BrowseCityActivity extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * Indexed by the letter grid's click position, so position 0 asks for cities starting with A
	 * and 25 for Z.
	 */
	static final String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	/** The first letters that the cities of the current state have. */
	static final class LetterData {
		private final ArrayList<String> letters = new ArrayList<String>();

		ArrayList<String> getLetters() {
			return letters;
		}
	}

	/**
	 * Current depth from 1 to 4; onItemClick raises it only below 4 and onKeyDown lowers it only
	 * above 1.
	 */
	int browseLevel = 1;
	/**
	 * True between onStop and onStart, so load does not show its progress dialog while the screen
	 * is hidden.
	 */
	boolean stopped;
	boolean pendingAdd;
	ProgressDialog progressDialog;
	ArrayList<String> itemNames = new ArrayList<String>();
	private final ArrayList<String> itemIds = new ArrayList<String>();
	CityListAdapter listAdapter;
	ListView listView;
	LayoutInflater inflater;
	LetterData letterData = new LetterData();
	/**
	 * Hand-off lists filled by loadItems; the lock taken on loadedNames also guards loadedIds and
	 * the letter list.
	 */
	private final ArrayList<String> loadedNames = new ArrayList<String>();
	private final ArrayList<String> loadedIds = new ArrayList<String>();
	/** Id and name of the place chosen at each level above the current one. */
	private final String[] pathIds = new String[4];
	/**
	 * Indexes 1 to 3 hold the continent, country and state on the current path; index 0 is never
	 * written.
	 */
	private final String[] pathNames = new String[4];
	private GridView letterGrid;
	private LetterAdapter letterAdapter;
	private TextView title;
	private CityQueryHandler cityQuery;

	/** Runs a browse request (on CityLoadTask's worker thread) and keeps what it found. */
	static void loadItems(BrowseCityActivity activity, WeatherRequest request, WeatherResult result) {
		JSONObject answer = request.send(result);
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<String> ids = new ArrayList<String>();
		ArrayList<String> found = new ArrayList<String>();
		if (answer != null) {
			JSONArray items = answer.optJSONArray("items");
			for (int i = 0; items != null && i < items.length(); i++) {
				names.add(items.optJSONObject(i).optString("name"));
				ids.add(items.optJSONObject(i).optString("id"));
			}
			// Each character becomes one letter, so "ABD" gives A, B and D; a missing key gives an
			// empty string and no letters.
			String available = answer.optString("letters");
			for (int i = 0; i < available.length(); i++) {
				found.add(available.substring(i, i + 1));
			}
			if (names.isEmpty()) {
				result.setResultCode(0);
			}
		}
		// Swapped under one lock so names and ids from different answers never mix; letters change
		// only at level 4 and only when the answer has some.
		synchronized (activity.loadedNames) {
			activity.loadedNames.clear();
			activity.loadedNames.addAll(names);
			activity.loadedIds.clear();
			activity.loadedIds.addAll(ids);
			if (activity.browseLevel == 4 && !found.isEmpty()) {
				activity.letterData.getLetters().clear();
				activity.letterData.getLetters().addAll(found);
			}
		}
	}

	/** Shows the names the last request loaded. */
	static void showLoadedItems(BrowseCityActivity activity) {
		synchronized (activity.loadedNames) {
			activity.itemNames.addAll(activity.loadedNames);
			activity.itemIds.clear();
			activity.itemIds.addAll(activity.loadedIds);
		}
		// The letter grid shows only while cities are listed.
		activity.letterGrid.setVisibility(activity.browseLevel == 4 ? View.VISIBLE : View.GONE);
		activity.letterAdapter.notifyDataSetChanged();
	}

	/** Ends the adding state. */
	static void clearPendingAdd(BrowseCityActivity activity) {
		activity.pendingAdd = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		inflater = getLayoutInflater();
		setContentView(R.layout.weather_browse_city_layout);
		title = (TextView) findViewById(R.id.browse_city_title);
		listView = (ListView) findViewById(R.id.browse_city_list);
		listAdapter = new CityListAdapter(this);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(this);
		letterGrid = (GridView) findViewById(R.id.browse_city_letters);
		letterAdapter = new LetterAdapter(this);
		letterGrid.setAdapter(letterAdapter);
		letterGrid.setOnItemClickListener(this);
		findViewById(R.id.browse_city_ad).setOnClickListener(new BrowseMarketListener(this));
		cityQuery = new CityQueryHandler(this, getContentResolver());
		load(0, null);
	}

	private void load(int entry, String letter) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(R.string.browse_by_loction);
		progressDialog.setMessage(getString(R.string.addcity_serach_dialog_content));
		// Only the dialog is skipped while stopped; the load still runs.
		if (!stopped) {
			progressDialog.show();
		}
		// Deeper levels are titled with the place picked one level up: at level 3, pathNames[2],
		// the country.
		title.setText(browseLevel == 1 ? getString(R.string.browse_by_loction) : pathNames[browseLevel - 1]);
		new CityLoadTask(this).execute(Integer.valueOf(entry), letter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent == letterGrid) {
			// Reloads the current state's cities for the tapped letter; pathIds[3] is the state
			// chosen when level 4 was entered.
			load(Integer.parseInt(pathIds[3]), letters[position]);
		} else if (position < itemIds.size()) {
			if (browseLevel < 4) {
				// Raised first so the pick lands at the new level's index: at level 2 a tapped
				// country goes to index 2 and its id lists its states.
				browseLevel++;
				pathIds[browseLevel - 1] = itemIds.get(position);
				pathNames[browseLevel - 1] = itemNames.get(position);
				load(Integer.parseInt(itemIds.get(position)), null);
			} else {
				// State and country names come from path indexes 3 and 2.
				CityInfo city = new CityInfo(itemIds.get(position), itemNames.get(position), pathNames[3], pathNames[2],
						LanguageUtils.getLanguage(this), null);
				WeatherCache.saveCachedCity(this, city);
				setResult(RESULT_OK, new Intent());
				finish();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back climbs one level until the continents are shown again.
		if (keyCode == KeyEvent.KEYCODE_BACK && browseLevel > 1) {
			browseLevel--;
			// Going back from level 3 to 2 loads pathIds[1], the continent, relisting its
			// countries; reaching level 1 loads entry 0.
			load(browseLevel == 1 ? 0 : Integer.parseInt(pathIds[browseLevel - 1]), null);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		stopped = false;
	}

	@Override
	protected void onStop() {
		stopped = true;
		super.onStop();
	}
}
