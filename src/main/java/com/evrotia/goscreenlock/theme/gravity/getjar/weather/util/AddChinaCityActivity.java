/*
 * Lets the user pick a city for the weather display and saves it through WeatherCache before
 * finishing. The screen switches between a grid and a list. The grid shows hot cities from a
 * resource array, then the cities of a tapped region. Typing fills the list from a local keyword
 * search, and tapping the list header starts an online CitySearchTask whose adapter replaces the
 * local one, with inSearchMode marking that online results are shown. The current-city button runs
 * up to three locator steps, chained through retryLocate. destroyed guards dialogs after
 * onDestroy, and a locale receiver is registered between onPause and onResume.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gravity.getjar.R;
import com.evrotia.goscreenlock.theme.gravity.getjar.ThemeUtils;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityQuery2;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.common.LanguageUtils;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.search.CitySearchListener;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.search.CitySearchTask;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.search.CitySearcher;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.location.CityLocator;

import java.util.ArrayList;
import java.util.List;

public class AddChinaCityActivity extends Activity
  implements TextWatcher, View.OnClickListener, View.OnKeyListener, AdapterView.OnItemClickListener
{
    private TextView keywordText;
    private TextView searchTipLabel;
    private TextView searchTip1;
    private TextView searchTip2;
    private TextView searchTip3;
    ListView cityList;
    private GridView popularGrid;
    private EditText searchInput;
    private ImageButton searchDummy;
    private ImageView searchSubmit;
    private TextView popularLabel;
    private LinearLayout searchHeader;
    View weatherAdView;
    private RelativeLayout searchCityLabel;
    private RelativeLayout searchCityLabelHidden;
    /**
     * Adapter for the local keyword results; onCreate sets it on cityList only after the header
     * view has been added.
     */
    private CityListAdapter3 cityListAdapter;
    private CityGridAdapter popularAdapter;
    private List popularCities;
    /**
     * Filled in place by CitySearcher.searchByKeyword each time the keyword changes, and cleared
     * when the keyword becomes empty.
     */
    private List searchCities;
    /**
     * Holds the cities of the region last tapped in the hot-city grid, filled in place by
     * CitySearcher.listCitiesIn.
     */
    private List recentCities;
    List<CityInfo> searchList;
    /**
     * The list the grid shows, either popularCities or recentCities; onItemClick and onKeyDown
     * compare it with List.equals, which matches by contents, to tell which level is on screen.
     */
    List<CityInfo> currentList;
    View curCityView;
    ImageView curCityTarget;
    ProgressBar curCityProgress;
    /**
     * Rows behind searchResultAdapter; their count decides which list position is the next-page
     * row.
     */
    ArrayList searchResults;
    CityListAdapter4 searchResultAdapter;
    CitySearchTask searchTask = null;
    boolean searchPending = false;
    /**
     * True while the list shows online results; showSearchResults resets it to false.
     */
    boolean inSearchMode = false;
    private CitySearchListener searchCallback = new CitySearchCallback(this);
    SearchResultHandler uiHandler;
    /**
     * Paged query of the current online search, read when a row of the online results is tapped.
     */
    CityQuery2 cityQuery;
    CityLocator locator;
    boolean locating;
    LocateHandler messageHandler;
    ProgressDialog progressDialog;
    LayoutInflater inflater;
    private BroadcastReceiver localeReceiver;
    private CityQueryHandler3 contentQuery;
    /**
     * Set first in onDestroy so showErrorDialog skips dialogs for results that arrive afterwards.
     */
    boolean destroyed;

    // Continues with the next location step after a failed attempt
    static void retryLocate(AddChinaCityActivity activity, int category, int step, int errorCode)
    {
        // Step 1 moves on to step 2 with a timeout of 15, and step 2 moves on to step 3 with 50.
        // Error codes 6 or 7 at step 1, and 2 or 1 at step 2, keep the original category; any
        // other code passes the failed step number as the category. Example: step 1 failing with
        // code 3 calls locateCity(1, 2, 15), while code 6 calls locateCity(category, 2, 15).
        switch (step)
        {
            case 1:
                if ((errorCode != 6) && (errorCode != 7))
                {
                    activity.locateCity(step, 2, 15);
                    break;
                }
                activity.locateCity(category, 2, 15);
                break;
            case 2:
                if ((errorCode != 2) && (errorCode != 1))
                {
                    activity.locateCity(step, 3, 50);
                    break;
                }
                activity.locateCity(category, 3, 50);
                break;
            case 3:
                // After step 3 there is no further step, so message 5 goes to messageHandler
                // instead of another locate.
                activity.messageHandler.sendEmptyMessage(5);
                break;
            default:
                break;
        }
    }

    static void applyCity(AddChinaCityActivity activity, CityOperation operation)
    {
        activity.selectCity(operation);
    }

    static void showErrorDialog(AddChinaCityActivity activity, String message)
    {
        if (!activity.destroyed)
            new DialogBuilder(activity).clearTitle().setMessage(message).setPositiveButton(R.string.button_ok, null).show();
    }

    static void showSearchTips(AddChinaCityActivity activity, boolean visible)
    {
        activity.setSearchTipsVisible(visible);
    }

    /**
     * Like clearSearchPending and enterSearchMode below, this sets one field and returns the value
     * it stored.
     */
    static CitySearchTask clearSearchTask(AddChinaCityActivity activity)
    {
        activity.searchTask = null;
        return null;
    }

    static boolean clearSearchPending(AddChinaCityActivity activity)
    {
        activity.searchPending = false;
        return false;
    }

    static boolean enterSearchMode(AddChinaCityActivity activity)
    {
        activity.inSearchMode = true;
        return true;
    }

    /**
     * Undoes the state set when the current-city button is tapped: the progress bar is hidden, the
     * target icon returns, and the view becomes clickable again, so onClick can start a new
     * locate.
     */
    static void resetLocateButton(AddChinaCityActivity activity)
    {
        activity.curCityProgress.setVisibility(View.GONE);
        activity.curCityTarget.setVisibility(View.VISIBLE);
        activity.curCityView.setClickable(true);
    }

    /**
     * Does nothing if no online search has created the dialog yet.
     */
    void dismissProgress()
    {
        if (this.progressDialog != null)
            this.progressDialog.dismiss();
    }

    static boolean clearLocating(AddChinaCityActivity activity)
    {
        activity.locating = false;
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_act_add_china_city_layout);
        this.inflater = getLayoutInflater();
        this.curCityView = findViewById(R.id.add_china_city_title_curcity);
        this.curCityView.setOnClickListener(this);
        this.curCityTarget = ((ImageView)this.curCityView.findViewById(R.id.add_china_city_target));
        this.curCityProgress = ((ProgressBar)this.curCityView.findViewById(R.id.add_china_city_curcity_progress));
        this.searchCityLabel = ((RelativeLayout)findViewById(R.id.search_city_label));
        this.searchCityLabelHidden = ((RelativeLayout)findViewById(R.id.search_city_label_hidden));
        this.searchInput = ((EditText)findViewById(R.id.add_china_city_search_input));
        this.searchInput.addTextChangedListener(this);
        this.searchInput.setOnKeyListener(this);
        this.searchSubmit = ((ImageView)findViewById(R.id.add_china_city_search_submit));
        this.searchSubmit.setOnClickListener(this);
        this.searchDummy = ((ImageButton)findViewById(R.id.add_china_city_search_dummy));
        this.cityList = ((ListView)findViewById(R.id.add_china_city_list));
        this.cityListAdapter = new CityListAdapter3(this);
        this.cityList.setOnItemClickListener(this);
        // Moves the first focus to the dummy button instead of the search input.
        this.searchDummy.requestFocus();
        this.popularGrid = ((GridView)findViewById(R.id.add_china_city_grid));
        this.popularAdapter = new CityGridAdapter(this);
        this.popularGrid.setAdapter(this.popularAdapter);
        this.popularGrid.setOnItemClickListener(this);
        this.popularLabel = ((TextView)findViewById(R.id.china_popular_city_label));
        this.popularLabel.setText(getResources().getString(R.string.addcity_popular_city_label));
        this.popularCities = new ArrayList();
        this.searchCities = new ArrayList();
        this.recentCities = new ArrayList();
        this.popularCities.clear();
        // Fills popularCities from the hot_location array before the grid is pointed at that list.
        loadHotCities();
        showPopularCities(this.popularCities);
        this.uiHandler = new SearchResultHandler(this);
        this.locating = false;
        this.locator = new CityLocator(this, LanguageUtils.getLanguage(this));
        this.messageHandler = new LocateHandler(this);
        this.contentQuery = new CityQueryHandler3(this, getContentResolver());
        this.searchResults = new ArrayList();
        this.searchResultAdapter = new CityListAdapter4(this);
        this.searchHeader = ((LinearLayout)this.inflater.inflate(R.layout.weather_add_china_city_list_header, null));
        this.searchHeader.setOnClickListener(this);
        this.keywordText = ((TextView)this.searchHeader.findViewById(R.id.add_china_city_keyword));
        // The header must be added before setAdapter, because ListView on older platform versions
        // rejects addHeaderView once an adapter is set. The header also shifts every row position
        // by one, which onItemClick accounts for.
        this.cityList.addHeaderView(this.searchHeader);
        this.cityList.setAdapter(this.cityListAdapter);
        this.searchTipLabel = ((TextView)findViewById(R.id.add_china_city_search_tip_label));
        this.searchTip1 = ((TextView)findViewById(R.id.add_china_city_search_tip_1));
        this.searchTip2 = ((TextView)findViewById(R.id.add_china_city_search_tip_2));
        this.searchTip3 = ((TextView)findViewById(R.id.add_china_city_search_tip_3));
        this.weatherAdView = findViewById(R.id.weather_guanggao_china);
        this.weatherAdView.setOnClickListener(new MarketDownloadListener(this));
    }

    private void showSearchResults(List cities)
    {
        // Also points the list back at the local adapter and leaves online mode; onTextChanged and
        // onKeyDown rely on this reset.
        this.searchList = cities;
        if (this.popularLabel != null)
            this.popularLabel.setText(getResources().getString(R.string.addcity_search_result_label));

        this.cityList.setAdapter(this.cityListAdapter);
        this.inSearchMode = false;
    }

    private void showPopularCities(List cities)
    {
        this.currentList = cities;
        if (this.popularLabel != null)
            this.popularLabel.setText(getResources().getString(R.string.addcity_popular_city_label));

        // Setting the adapter again makes the grid rebuild its rows after currentList has changed.
        this.popularGrid.setAdapter(this.popularAdapter);
    }

    private void loadHotCities()
    {
        // Runs only on an empty list, so repeated calls add no duplicates. Each entry carries just
        // the name from hot_location; every other CityInfo argument is null.
        if (this.popularCities.size() == 0)
        {
            String[] hotLocations = getResources().getStringArray(R.array.hot_location);

            for (int i = 0; i < hotLocations.length; i++)
            {
                CityInfo city = new CityInfo(null, hotLocations[i], null, null, null, null);
                this.popularCities.add(city);
            }
        }
    }

    private void hideKeyboard()
    {
        ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.searchInput.getWindowToken(), 0);
        // Focus goes back to the dummy button so the input does not keep it after the keyboard is
        // hidden.
        this.searchDummy.requestFocus();
    }

    private void selectCity(CityOperation operation)
    {
        // Only operation.city is used here; the action code is not read, and the activity closes
        // right after saving.
        WeatherCache.saveCachedCity(this, operation.city);
        finish();
    }

    @Override
    public void onClick(View view)
    {
        if (view.equals(this.curCityView))
        {
            // The target icon is hidden while a locate runs, so a second tap during a locate does
            // nothing.
            if (this.curCityTarget.getVisibility() == View.VISIBLE)
            {
                this.curCityView.setClickable(false);
                this.curCityTarget.setVisibility(View.GONE);
                this.curCityProgress.setVisibility(View.VISIBLE);
                this.locating = true;
                // Starts the chain at category 0, step 1, with a timeout of 15; retryLocate
                // carries it on to steps 2 and 3.
                locateCity(0, 1, 15);
            }
        }
        else if (view.equals(this.searchSubmit))
        {
            // Clearing the text also fires onTextChanged with an empty string, which resets the
            // keyword list; the remaining steps return the screen to the hot-city grid.
            this.searchInput.setText("");
            hideKeyboard();
            this.popularGrid.setVisibility(View.VISIBLE);
            this.cityList.setVisibility(View.GONE);
            this.searchCityLabel.setVisibility(View.GONE);
            this.searchCityLabelHidden.setVisibility(View.VISIBLE);
            showPopularCities(this.popularCities);
        }
        else if (view.equals(this.searchHeader)) {
            String keyword = this.searchInput.getText().toString();
            // Any running search is cancelled before the new task is started.
            if (this.searchTask != null) {
                this.searchTask.cancel();
            }

            this.searchTask = new CitySearchTask(this, this.searchCallback, keyword, LanguageUtils.getLanguage(this));
            this.searchTask.execute();
            hideKeyboard();
            String title = getResources().getString(R.string.addcity_search_dialog_title);
            String content = getResources().getString(R.string.addcity_serach_dialog_content);
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setTitle(title);
            this.progressDialog.setMessage(content);
            this.progressDialog.setOnDismissListener(null);
            this.progressDialog.setOnDismissListener(new AddCityDismissListener(this));
            this.progressDialog.show();
            // In online mode the online adapter is already on the list, so only its old rows are
            // cleared; otherwise the list switches from the local adapter to the online one.
            if (this.inSearchMode) {
                this.searchResults.clear();
                this.searchResultAdapter.notifyDataSetChanged();
            } else {
                this.cityList.setAdapter(this.searchResultAdapter);
            }
            setSearchTipsVisible(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // An empty keyword returns to the grid. showSearchResults sets the search-result label, so
        // the popular label has to be set again after it.
        if (s.toString().length() == 0)
        {
            this.searchCities.clear();
            this.cityList.setVisibility(View.GONE);
            this.popularGrid.setVisibility(View.VISIBLE);
            this.searchCityLabel.setVisibility(View.GONE);
            this.searchCityLabelHidden.setVisibility(View.VISIBLE);
            showSearchResults(this.searchCities);
            if (this.popularLabel != null)
                this.popularLabel.setText(getResources().getString(R.string.addcity_popular_city_label));
        }
        else
        {
            this.searchCityLabel.setVisibility(View.VISIBLE);
            this.searchCityLabelHidden.setVisibility(View.GONE);
            if (this.popularGrid.getVisibility() == View.VISIBLE)
                this.popularGrid.setVisibility(View.GONE);

            if (this.cityList.getVisibility() == View.GONE)
                this.cityList.setVisibility(View.VISIBLE);

            // searchByKeyword refills searchCities in place, showSearchResults then shows it
            // through the local adapter, and the header echoes the typed text.
            CitySearcher.searchByKeyword(this, s.toString(), this.searchCities);
            showSearchResults(this.searchCities);
            setSearchTipsVisible(false);
            this.keywordText.setText(s);
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event)
    {
        boolean handled = false;
        // Only the key-down of Enter counts, so the keyboard is hidden once for each press.
        if ((view == this.searchInput) && (keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN))
        {
            ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.searchInput.getWindowToken(), 0);
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled = true;
        // Back first leaves the keyword list, then the city list of a region,
        // and only after that closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (this.cityList.getVisibility() == View.VISIBLE)
            {
                setSearchTipsVisible(false);
                // Outside online mode, Back returns from the keyword list to the hot-city grid and
                // clears the input.
                if (!this.inSearchMode)
                {
                    this.searchCities.clear();
                    this.cityList.setVisibility(View.GONE);
                    this.popularGrid.setVisibility(View.VISIBLE);
                    this.searchCityLabel.setVisibility(View.GONE);
                    this.searchCityLabelHidden.setVisibility(View.VISIBLE);
                    showPopularCities(this.popularCities);
                    this.searchInput.setText("");
                    return handled;
                }
                // In online mode, Back reruns the local keyword search and shows that list in
                // place of the online results.
                CitySearcher.searchByKeyword(this, this.searchInput.getText().toString(), this.searchCities);
                showSearchResults(this.searchCities);
                return handled;
            }
            // When the grid shows a region's cities, Back returns it to the hot cities.
            if ((this.popularGrid.getVisibility() == View.VISIBLE) && (this.currentList.equals(this.recentCities)))
            {
                showPopularCities(this.popularCities);
                return handled;
            }
        }

        // Other keys, and Back on the hot-city grid, get the default handling, which for Back
        // closes the activity.
        handled = super.onKeyDown(keyCode, event);
        return handled;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        if ((parent instanceof GridView))
        {
            if ((this.currentList != null) && (position >= 0) && (position < this.currentList.size()))
            {
                CityInfo city = this.currentList.get(position);
                // A hot city opens its region's cities in the grid; a tap on one of those saves it
                // with action 1.
                if (this.currentList.equals(this.popularCities))
                {
                    CitySearcher.listCitiesIn(this, city.getCityName(), this.recentCities);
                    showPopularCities(this.recentCities);
                }
                else if (this.currentList.equals(this.recentCities))
                {
                    CityOperation operation = new CityOperation();
                    operation.city = city;
                    operation.action = 1;
                    selectCity(operation);
                }
            }
        }
        else if ((parent instanceof ListView))
        {
            if (!this.inSearchMode)
            {
                // Position 0 is the list header
                if ((this.searchList != null) && (position > 0) && (position <= this.searchList.size()))
                {
                    ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(this.searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The header shifts rows by one, so position 1 maps to searchList index 0.
                    CityInfo city = this.searchList.get(position - 1);
                    CityOperation operation = new CityOperation();
                    operation.city = city;
                    operation.action = 1;
                    selectCity(operation);
                }
                return;
            }
            // The online list has position 0 as the header, then an optional header item from
            // cityQuery, then the result rows, then a next-page row.
            if (this.cityQuery != null)
            {
                if (position == 0)
                    return;

                int index = position - 1;
                if (this.cityQuery.getHeaderItem() != null)
                {
                    if (index == 0)
                    {
                        // The header item is handed to uiHandler as message 2 instead of being
                        // saved here.
                        Message message = new Message();
                        message.what = 2;
                        message.obj = this.cityQuery.getHeaderItem();
                        this.uiHandler.sendMessage(message);
                        return;
                    }
                    index--;
                }

                // The row after the results loads the next page
                if (index == this.searchResults.size())
                {
                    // Example: with a header item and 10 results, position 12 gives index 11, then
                    // 10, which equals the size, so the next page is loaded. The query advances
                    // before the new task is built from it.
                    this.cityQuery.nextPage();
                    if (this.searchTask != null)
                        this.searchTask.cancel();

                    this.searchTask = new CitySearchTask(this, this.searchCallback, this.cityQuery);
                    this.searchTask.execute();
                    // The dialog is reused only if an earlier search created it.
                    if (this.progressDialog != null)
                    {
                        this.progressDialog
                                .setTitle(getResources().getString(R.string.addcity_search_dialog_title));
                        this.progressDialog.setMessage(
                                getResources().getString(R.string.addcity_serach_dialog_content));
                        this.progressDialog.show();
                    }
                }
                else
                {
                    CityOperation operation = new CityOperation();
                    // The row is taken from cityQuery.getCities() and saved with action 2.
                    operation.city = this.cityQuery.getCities().get(index);
                    operation.action = 2;
                    selectCity(operation);
                }
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        // Set before anything else so callbacks arriving during teardown already see it.
        this.destroyed = true;
        if (this.locator != null)
            this.locator.stop();

        if (this.searchTask != null)
            this.searchTask.cancel();

        if (this.localeReceiver != null)
            unregisterReceiver(this.localeReceiver);

        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Drops the receiver that onPause registered while the activity was in the background.
        if (this.localeReceiver != null)
            unregisterReceiver(this.localeReceiver);

        // The ad view is hidden once the package named here is installed.
        if ((this.weatherAdView != null)
             && (ThemeUtils.isPackageInstalled("com.gau.go.launcherex.gowidget.weatherwidget", this)))
        {
            this.weatherAdView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Listens for locale changes only while paused; a new FinishReceiver is registered each
        // time, and onResume unregisters it.
        IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
        this.localeReceiver = new FinishReceiver(this);
        registerReceiver(this.localeReceiver, filter);
    }

    final void locateCity(int category, int step, int timeoutSeconds)
    {
        // The callback carries category and step with the request, the same values retryLocate
        // works from.
        this.locator.locate(category, step, timeoutSeconds, new CityLocationCallback(this, category, step));
    }

    private void setSearchTipsVisible(boolean visible)
    {
        if (visible)
        {
            this.searchTipLabel.setVisibility(View.VISIBLE);
            this.searchTip1.setVisibility(View.VISIBLE);
            this.searchTip2.setVisibility(View.VISIBLE);
            this.searchTip3.setVisibility(View.VISIBLE);
        }
        else
        {
            // Invisible views keep their space, so the layout does not move.
            this.searchTipLabel.setVisibility(View.INVISIBLE);
            this.searchTip1.setVisibility(View.INVISIBLE);
            this.searchTip2.setVisibility(View.INVISIBLE);
            this.searchTip3.setVisibility(View.INVISIBLE);
        }
    }

}
