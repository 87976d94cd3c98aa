/*
 * Screen for choosing a weather city in three ways: a keyword search, locating the current city,
 * or opening the popular-city and browse-city screens. A search runs on a CitySearchTask that
 * reports to searchListener, and its results fill cityList through items and cityAdapter while
 * browsing is true. Locating starts at step 1 and moves to steps 2 and 3 through onLocateFailed,
 * with results going to resultHandler. Picking a city saves it with WeatherCache and finishes the
 * screen. The locale receiver is registered in onPause and unregistered in onResume and onDestroy.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.gravity.getjar.R;
import com.evrotia.goscreenlock.theme.gravity.getjar.ThemeUtils;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityQuery2;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.config.WeatherConfig;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.location.CityLocator;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.search.CitySearchListener;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.search.CitySearchTask;

import java.util.ArrayList;

public class AddCityActivity extends Activity implements View.OnClickListener,
AdapterView.OnItemClickListener, TextView.OnEditorActionListener
{
	private  EditText     searchInput;
	private  ImageView    searchSubmit;
	private  TextView     emptyLabel;
	private  ImageView    dividerLine;
	private  TextView     searchTipLabel;
	private  TextView     searchTip1;
	private  TextView     searchTip2;
	private  TextView     searchTip3;
	private  TextView     searchTips;
	ListView              cityList;
	
	private PopupWindow popupWindow;
	private BroadcastReceiver localeReceiver;
	ProgressBar           curCityProgress;
	LayoutInflater        inflater;

	View                  curCityView;
	ImageView             curCityTarget;
	View                  adView;

	CityQuery2            cityResult;
	/**
	 * Rows behind cityList: the popular and browse entries while not browsing, otherwise the
	 * search rows, which are cleared before a repeat search.
	 */
	ArrayList             items;
	CityNameAdapter       cityAdapter;

	/**
	 * False shows the two menu rows; true makes onItemClick map rows onto cityResult and makes
	 * Back restore the menu.
	 */
	boolean               browsing;
	CityLocator           locator;
	/**
	 * True while a locate request started from curCityView is running.
	 */
	boolean               locating;
	SearchResultHandler2              handler;
	private CityInsertQueryHandler cityQuery;
	ProgressDialog        progressDialog;
	private int enterCount = 0;   //记录软键盘enter事件的个数
	boolean destroyed = false;      //标记该Activity是否已经销毁

	CitySearchTask        searchTask = null;
	boolean               searching = false;
	private CitySearchListener             searchListener = new SearchCallback(this);
	GpsLocateHandler      resultHandler = new GpsLocateHandler(this);

	// 定位失败时换下一级方式重试，全部失败则通知handler
	void onLocateFailed(int category, int step, int errorCode) {
		// Example: a failure at step 1 with error 6 retries at step 2 with a 15 second timeout
		// under the same category, while any other error code passes 1, the step value, as the
		// category. Step 2 moves to step 3 with a 50 second timeout in the same way, and step 3
		// sends message 5.
		switch (step) {
		case 1:
			if (errorCode != 6 && errorCode != 7) {
				requestLocation(step, 2, 15);
				break;
			}
			requestLocation(category, 2, 15);
			break;
		case 2:
			if (errorCode != 2 && errorCode != 1) {
				requestLocation(step, 3, 50);
				break;
			}
			requestLocation(category, 3, 50);
			break;
		case 3:
			resultHandler.sendEmptyMessage(5);
			break;
		default:
			break;
		}
	}

	/** A search result is showing: list rows now pick cities. */
	static void startBrowsing(AddCityActivity activity) {
		activity.browsing = true;
	}

	/**
	 * Clears the flag set by onClick when a locate request starts.
	 */
	static void clearLocating(AddCityActivity activity) {
		activity.locating = false;
	}

	static void clearSearchTask(AddCityActivity activity) {
		activity.searchTask = null;
	}

	static void clearSearching(AddCityActivity activity) {
		activity.searching = false;
	}

	void showMessageDialog(String message) {
		// Showing a dialog on a window that has been destroyed fails, so nothing is shown once
		// onDestroy has set destroyed.
		if (!destroyed) {
			new DialogBuilder(this).clearTitle().setMessage(message)
					.setPositiveButton(R.string.button_ok, null).show();
		}
	}

	/**
	 * Undoes the loading state that onClick puts the current-city row in, so it can start another
	 * locate.
	 */
	void resetCurCityView() {
		curCityProgress.setVisibility(View.GONE);
		curCityTarget.setVisibility(View.VISIBLE);
		curCityView.setClickable(true);
	}

	private void startSearch(String text) {
		// Cancelling first keeps only one search running, and searchTask then always points to the
		// newest one.
		if (searchTask != null) {
			searchTask.cancel();
		}
		searchTask = new CitySearchTask(this, searchListener, text, WeatherConfig.from(
				this));

		searchTask.execute();
	}

	private void requestLocation(int category, int step,
			int timeoutSeconds) {
		locator.locate(category, step, timeoutSeconds,
				new LocationCallback(this, category, step));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		inflater = getLayoutInflater();
		setContentView(R.layout.weather_act_add_city_layout);

		curCityView = findViewById(R.id.add_city_title_curcity);
		curCityView.setOnClickListener(this);
		curCityTarget = (ImageView) curCityView.findViewById(R.id.add_city_target);
		curCityProgress = (ProgressBar) curCityView.findViewById(R.id.add_city_curcity_progress);

		searchInput = (EditText) findViewById(R.id.add_city_search_input);
		searchInput.setOnEditorActionListener(this);
		
		searchSubmit = (ImageView) findViewById(R.id.add_city_search_submit);
		searchSubmit.setOnClickListener(this);
		
		emptyLabel = (TextView)findViewById(R.id.add_city_empty_label);
		dividerLine = (ImageView)findViewById(R.id.add_city_line_devide);
		searchTipLabel = (TextView)findViewById(R.id.add_city_search_tip_label);
		searchTip1 = (TextView)findViewById(R.id.add_city_search_tip_1);
		searchTip2 = (TextView)findViewById(R.id.add_city_search_tip_2);
		searchTip3 = (TextView)findViewById(R.id.add_city_search_tip_3);
		
		searchTips = (TextView)findViewById(R.id.add_city_search_tips);

		searchTips.setOnClickListener(this);
		
		cityResult = null;
		items = new ArrayList();

		String popular = getString(R.string.pop_location);
		String browse = getString(R.string.browse_by_loction);

		// Order matters: onItemClick treats row 0 as popular cities and row 1 as browse.
		String[] ls = new String[] { popular, browse };
		for (int i = 0; i < ls.length; ++i) {
			items.add(ls[i]);
		}
		cityList = (ListView) findViewById(R.id.add_city_list);
		cityAdapter = new CityNameAdapter(this);
		cityList.setAdapter(cityAdapter);
		cityList.setOnItemClickListener(this);

		browsing = false;

		locator = new CityLocator(this, WeatherConfig.from(this));
		locating = false;
		handler = new SearchResultHandler2(this);
		cityQuery = new CityInsertQueryHandler(this, getContentResolver());
		adView =  findViewById(R.id.weather_guanggao);
		adView.setOnClickListener(new WidgetDownloadClickListener(this));		
	}
 
	void finishWithCity(CityInfo city) {
		WeatherCache.saveCachedCity(this, city);
		finish();
	}

	public void onClick(View view) {
		if (view.equals(curCityView)) {
				// A visible target icon means no locate is running, so this check also blocks
				// repeat taps while the spinner shows. Location always starts at category 0, step
				// 1, 15 seconds.
				if (curCityTarget.getVisibility() == View.VISIBLE) {
				curCityView.setClickable(false);
				curCityTarget.setVisibility(View.GONE);
				curCityProgress.setVisibility(View.VISIBLE);
				locating = true;
				requestLocation(0, 1, 15);
			}
		} else if (view.equals(searchSubmit)) {
			String keyword = searchInput.getText().toString();
			if (keyword == null || keyword.length() == 0) {
				Toast.makeText(this, R.string.addcity_search_input_default, Toast.LENGTH_SHORT)
						.show();
			} else {
				startSearch(keyword);
				hideKeyboard();  //保证键盘总是收起
				progressDialog = createProgressDialog(this,
						getResources().getString(R.string.addcity_search_dialog_title),
						getResources().getString(R.string.addcity_serach_dialog_content));
				// The dismiss listener is attached after createProgressDialog, which clears it.
				progressDialog.setOnDismissListener(new ResultDismissListener(this));
				if (!destroyed) {
					progressDialog.show();
				}

				// Old results are removed from the list while the new search runs.
				if (browsing) {
					items.clear();
					cityAdapter.notifyDataSetChanged();
				}
				setTipsVisible(false);
			}
		} else if (view.equals(searchTips)) {
			View tipsView = inflater.inflate(R.layout.weather_add_city_tip_layout, null);
			new AlertDialog.Builder(this)
			.setIcon(R.drawable.icon)
			.setTitle(R.string.search_tip_title)
			.setView(tipsView)
			.setPositiveButton(R.string.button_ok, null)
			.create().show();
		}
	}

	public void onItemClick(AdapterView adView, View view, int index,
			long eventid) {
		// The two menu rows start child screens with request code 0, and onActivityResult closes
		// this screen when either returns data.
		if (!browsing) {
			if (index == 0) {
				Intent intent = new Intent();
				intent.setClass(this, PopularcityActivity.class);
				startActivityForResult(intent, 0);
				// 启动热门城市列表
			} else if (index == 1) {
				Intent intent = new Intent();
				intent.setClass(this, BrowseCityActivity.class);
				startActivityForResult(intent, 0);
				// 启动流览城市
			}
		} else if (cityResult != null) {
			// A header item takes row 0, so the row index is shifted down by one to line up with
			// items. Example: with a header and 10 items, row 0 is the header, rows 1 to 10 are
			// cities, and row 11 becomes index 10, which equals items.size() and loads more.
			if (cityResult != null && cityResult.getHeaderItem() != null) {
				if (index == 0) {
					Message message = new Message();
					message.what = 2;
					message.obj = cityResult.getHeaderItem();
					resultHandler.sendMessage(message);
					return;
				}
				index--;
			}
			if (index == items.size()) {
				// 显示更多的城市
				cityResult.nextPage();
				// 开启新的搜索任务
				if (searchTask != null) {
					searchTask.cancel();
				}
				// This task is built from cityResult after nextPage, not from a keyword, so it
				// continues the same query.
				searchTask = new CitySearchTask(this, searchListener, cityResult);
				searchTask.execute();
				// The existing dialog is reused and shown only if an earlier search created it.
				if (progressDialog != null) {
					progressDialog.setTitle(getResources().getString(R.string.addcity_search_dialog_title));
					progressDialog.setMessage(getResources().getString(R.string.addcity_serach_dialog_content));
					progressDialog.show();
				}
			} else {
				// Uses the adjusted index to pick from cityResult.getCities().
				finishWithCity(cityResult.getCities().get(index));
			}
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		boolean done = false;
		// Back while browsing swaps in a new list with the two menu rows and consumes the event.
		// Otherwise the default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			setTipsVisible(false);
			if (browsing) {
				cityResult = null;
				items = new ArrayList();
				String popular = getString(R.string.pop_location);
				String browse = getString(R.string.browse_by_loction);
				String[] ls = new String[] { popular, browse };
				for (int i = 0; i < ls.length; ++i) {
					items.add(ls[i]);
				}
				browsing = false;
				cityAdapter.notifyDataSetChanged();
				done = true;
			}
		}
		return done == true ? true : super.onKeyDown(keyCode, keyEvent);
	}
	
	private void hideKeyboard(){
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The search field's window token names the window whose soft keyboard is hidden.
		imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
	}
	
	void setTipsVisible(boolean visible) {
		if (visible) {
			emptyLabel.setVisibility(View.VISIBLE);
			dividerLine.setVisibility(View.VISIBLE);
			searchTipLabel.setVisibility(View.VISIBLE);
			searchTip1.setVisibility(View.VISIBLE);
			searchTip2.setVisibility(View.VISIBLE);
			searchTip3.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the tip views' layout space, so the list does not move when they are
			// hidden.
			emptyLabel.setVisibility(View.INVISIBLE);
			dividerLine.setVisibility(View.INVISIBLE);
			searchTipLabel.setVisibility(View.INVISIBLE);
			searchTip1.setVisibility(View.INVISIBLE);
			searchTip2.setVisibility(View.INVISIBLE);
			searchTip3.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		// Set first, so callbacks that arrive during or after teardown see it and skip their
		// dialogs.
		destroyed = true;
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		if (locator != null) {
			// Stopping the locator and cancelling the search keeps callbacks from running against
			// this finished screen.
			locator.stop();
		}
		if (searchTask != null) {
			searchTask.cancel();
		}
		if (progressDialog != null) {
			// Dismissing here keeps the dialog from outliving its window.
			progressDialog.dismiss();
		}
		if (localeReceiver != null) {
            unregisterReceiver(localeReceiver);
            localeReceiver = null;
        }
		super.onDestroy();
	}

	private static ProgressDialog createProgressDialog(Context context, String title,
			String message) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setTitle(title);
		progressDialog.setMessage(message);
		// Starts with no dismiss listener, and each caller adds its own.
		progressDialog.setOnDismissListener(null);
		return progressDialog;
	}

	@Override
	protected void onActivityResult(int requesetCode, int resultCode,
			Intent returnData) {
		super.onActivityResult(requesetCode, resultCode, returnData);
		// Any non-null data closes this screen, whatever the request or result code.
		if (returnData != null) {
			finish();
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean done = false;
		// Action id 0 is IME_ACTION_UNSPECIFIED, which arrives for an Enter key rather than the
		// Done key. Returning true marks the action as handled.
		if ((actionId == EditorInfo.IME_ACTION_DONE || actionId == 0) && v.equals(searchInput)) {
			done = true;
			if (actionId == 0) {
				++enterCount;
				// Integer.MAX_VALUE is odd, so the reset makes that event count as 0, which is
				// even. Parity flips once instead of the counter overflowing.
				if (enterCount == Integer.MAX_VALUE) {
					enterCount = 0;
				}
			}
			// The keyboard's Done key always searches. Enter comes as two events (key down and up),
			// so only odd-numbered Enter events run a search: counts 1 and 3 search, 2 and 4 are
			// ignored.
			if (actionId != 0 || enterCount % 2 != 0) { //奇数的enter事件才进行搜索
				String keyword = searchInput.getText().toString();
				if (keyword == null || keyword.length() == 0) {
					Toast.makeText(this, R.string.addcity_search_input_default, Toast.LENGTH_SHORT)
							.show();
				} else {
					// Here the dialog is shown before the search starts, the reverse of the order
					// used in onClick.
					progressDialog = createProgressDialog(this,
							getResources().getString(R.string.addcity_search_dialog_title),
							getResources().getString(R.string.addcity_serach_dialog_content));
					progressDialog.setOnDismissListener(new ResultDismissListener(this));
					if (!destroyed) {
						progressDialog.show();
					}
					setTipsVisible(false);
					hideKeyboard();
					startSearch(keyword);
				}
			}
		}
		return done;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Drops the receiver that onPause registered, so it only listens while the screen is
		// paused.
		if (localeReceiver != null) {
            unregisterReceiver(localeReceiver);
        }
		if (adView != null) {
			// The ad view is hidden whenever the checked package is installed. It is not made
			// visible again here.
			if (ThemeUtils.isPackageInstalled("com.gau.go.launcherex.gowidget.weatherwidget", this)) {
				adView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A new receiver is registered on every pause and removed again in onResume or onDestroy.
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
		//可以接收到系统语言切换
        localeReceiver = new FinishReceiver2(this);
        registerReceiver(localeReceiver, intentFilter);
	}
}
