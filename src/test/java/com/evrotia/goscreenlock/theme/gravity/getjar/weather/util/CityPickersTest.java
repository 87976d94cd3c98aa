/*
 * Exercises the pickers that save the weather city: keyword search, location lookup, the Chinese
 * local list and hot regions, the popular list, and browsing level by level. Before each test a
 * local WeatherServer starts and its address goes into the "weather.server" system property; both
 * are undone after the test. Results from the server arrive off the main thread, so tests use
 * waitFor until the activity's fields reflect them. A successful pick writes the city to
 * WeatherCache and finishes the activity, which savedCityId and the isFinishing checks observe.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import static com.evrotia.goscreenlock.theme.gravity.getjar.PurchaseScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gravity.getjar.R;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityInfo;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import weatherserver.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class CityPickersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private WeatherServer server;

    @Before
    public void startServer() throws Exception {
        server = WeatherServer.startDefault();
        System.setProperty("weather.server", server.address());
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property keeps one test's server address from reaching the next.
        System.clearProperty("weather.server");
    }

    private String savedCityId() {
        CityInfo saved = WeatherCache.getCachedCity(app);
        // Null when no city has been cached, so a test can assert that nothing was saved.
        return saved == null ? null : saved.getCityId();
    }

    private AddCityActivity search(String keyword) throws InterruptedException {
        AddCityActivity activity = Robolectric.buildActivity(AddCityActivity.class).setup().get();
        EditText input = (EditText) activity.findViewById(R.id.add_city_search_input);
        input.setText(keyword);
        // Masking the IME options yields the action id the field is set up with, so onEditorAction
        // takes the same path as the keyboard's action key.
        input.onEditorAction(input.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        return activity;
    }

    @Test
    public void keywordSearchPagesThroughResultsAndSavesThePickedCity() throws Exception {
        AddCityActivity activity = search("o");
        // The keyword "o" matches enough cities on the server to fill one whole page.
        waitFor(() -> activity.items.size() == WeatherServer.PAGE_SIZE);
        assertEquals("New York, New York, (United States)", activity.items.get(0));
        ListView list = activity.cityList;
        // The adapter holds one row more than the results; clicking that extra row at position
        // PAGE_SIZE loads the next page.
        assertEquals(WeatherServer.PAGE_SIZE + 1, list.getAdapter().getCount());
        list.performItemClick(null, WeatherServer.PAGE_SIZE, 0);
        waitFor(() -> activity.items.size() > WeatherServer.PAGE_SIZE);
        // The first result is unchanged after the second page arrives, so new results are appended
        // rather than replacing the list.
        assertEquals("New York, New York, (United States)", activity.items.get(0));
        // With more than PAGE_SIZE results loaded, the same position now holds a city, which is
        // saved and closes the screen.
        list.performItemClick(null, WeatherServer.PAGE_SIZE, 0);
        assertEquals(((CityInfo) activity.cityResult.getCities().get(WeatherServer.PAGE_SIZE)).getCityId(), savedCityId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyKeywordToastsAndAMissShowsTheTips() throws Exception {
        AddCityActivity activity = search("");
        // An empty keyword is turned down with the default hint as a toast.
        assertEquals(app.getString(R.string.addcity_search_input_default), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.add_city_search_input)).setText("zzz");
        // The submit button runs the same search as the keyboard action; "zzz" matches nothing, so
        // the tips and the empty label appear.
        activity.findViewById(R.id.add_city_search_submit).performClick();
        waitFor(() -> activity.findViewById(R.id.add_city_search_tip_1).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.add_city_empty_label).getVisibility());
        assertNull(savedCityId());
    }

    @Test
    public void locatingOffersTheNearestCityAndAddingSavesIt() throws Exception {
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location nearManchester = new Location(LocationManager.NETWORK_PROVIDER);
        // The server resolves these coordinates to Manchester, id 1009, as the assertions below
        // expect.
        nearManchester.setLatitude(53.3);
        nearManchester.setLongitude(-2.1);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, nearManchester);
        AddCityActivity activity = Robolectric.buildActivity(AddCityActivity.class).setup().get();
        activity.findViewById(R.id.add_city_title_curcity).performClick();
        // The offer dialog appears only after the location lookup answers, so the test waits until
        // it is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) offer.findViewById(R.id.dialog_tips)).getText().toString().contains("Manchester"));
        offer.findViewById(R.id.dialog_positive_button).performClick();
        assertEquals("1009", savedCityId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void chinesePickerFiltersTheLocalListAsTextIsTyped() {
        AddChinaCityActivity activity = Robolectric.buildActivity(AddChinaCityActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.add_china_city_search_input)).setText("an");
        // Filtering happens as the text changes, with no waiting; "an" matches four cities in the
        // local list.
        assertEquals(4, activity.searchList.size());
        assertEquals(View.VISIBLE, activity.cityList.getVisibility());
        // List position 1 maps to searchList index 0, so one row sits above the matches.
        activity.cityList.performItemClick(null, 1, 0);
        assertEquals(activity.searchList.get(0).getCityId(), savedCityId());
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chinesePickerHotRegionListsItsCities() {
        AddChinaCityActivity activity = Robolectric.buildActivity(AddChinaCityActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.add_china_city_grid);
        // Six regions are listed; picking region 2 fills currentList with its two cities, Shenzhen
        // second.
        assertEquals(6, grid.getAdapter().getCount());
        grid.performItemClick(null, 2, 0);
        assertEquals(2, activity.currentList.size());
        assertEquals("Shenzhen", activity.currentList.get(1).getCityName());
        // After the region pick the same grid shows its cities, so position 1 is Shenzhen, id
        // 1014.
        grid.performItemClick(null, 1, 0);
        assertEquals("1014", savedCityId());
    }

    @Test
    public void popularListSavesTheTappedCityAndClosesTheSearchScreen() {
        AddCityActivity search = Robolectric.buildActivity(AddCityActivity.class).setup().get();
        // On a fresh search screen, row 0 opens the popular-city screen; the started intent is
        // replayed to build that screen.
        search.cityList.performItemClick(null, 0, 0);
        Intent opened = shadowOf(search).getNextStartedActivity();
        PopularcityActivity activity = Robolectric.buildActivity(PopularcityActivity.class, opened).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.add_city_popular_list);
        // Row 3 of the popular list is Tokyo, id 1004.
        list.performItemClick(null, 3, 0);
        CityInfo saved = WeatherCache.getCachedCity(app);
        assertEquals("1004", saved.getCityId());
        assertEquals("Tokyo", saved.getCityName());
        assertTrue(activity.isFinishing());
        // Handing the popular screen's result back makes the search screen finish too, so both
        // close after one pick.
        shadowOf(search).receiveResult(opened, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertTrue(search.isFinishing());
    }

    @Test
    public void widgetRowWithoutAMarketDownloadsOverHttps() {
        // With activity checks on, an intent that nothing resolves would fail to start, so a
        // browser for http and https VIEW intents is registered.
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        PopularcityActivity activity = Robolectric.buildActivity(PopularcityActivity.class).setup().get();
        activity.findViewById(R.id.weather_guanggao_popular).performClick();
        // No market app is installed, so the click falls back to a web link, whose scheme must be
        // https.
        assertEquals("https", shadowOf(activity).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void chinesePickerLocateTimeoutSaysSoAndFreesTheLocateRow() {
        AddChinaCityActivity activity = Robolectric.buildActivity(AddChinaCityActivity.class).setup().get();
        // Starting a locate makes the row unclickable until the locate ends.
        activity.curCityView.performClick();
        assertFalse(activity.curCityView.isClickable());
        // The locator's error callback is called directly with code 3, which the test expects to
        // bring the timeout message.
        activity.locator.onLocateError(3);
        // Idling runs the UI updates the error callback posts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.locate_timeout), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.curCityProgress.getVisibility());
        assertTrue(activity.curCityView.isClickable());
    }

    private void pick(BrowseCityActivity activity, String name) throws InterruptedException {
        // The level before the click is kept so the wait can see it go up by one.
        int level = activity.browseLevel;
        activity.listView.performItemClick(null, activity.itemNames.indexOf(name), 0);
        // Below level 4 a pick opens the next level, and the helper waits for its names to load
        // and the progress dialog to close; from level 4 on nothing more is awaited.
        if (level < 4) {
            waitFor(() -> activity.browseLevel == level + 1 && !activity.itemNames.isEmpty() && !activity.progressDialog.isShowing());
        }
    }

    @Test
    public void browsingWalksFromContinentToCityAndGreysLettersWithoutCities() throws Exception {
        BrowseCityActivity activity = Robolectric.buildActivity(BrowseCityActivity.class).setup().get();
        waitFor(() -> activity.itemNames.contains("Asia"));
        pick(activity, "Asia");
        pick(activity, "China");
        pick(activity, "Guangdong");
        assertEquals(java.util.Arrays.asList("Guangzhou", "Shenzhen"), activity.itemNames);
        GridView letters = (GridView) activity.findViewById(R.id.browse_city_letters);
        assertEquals(View.VISIBLE, letters.getVisibility());
        // Letters that have cities are enabled; if the letters run from A at position 0, then 6 is
        // G and 18 is S, the initials of Guangzhou and Shenzhen.
        assertTrue(letters.getAdapter().isEnabled(6));
        assertFalse(letters.getAdapter().isEnabled(0));
        letters.performItemClick(null, 18, 0);
        // Filtering by that letter leaves only Shenzhen.
        waitFor(() -> activity.itemNames.size() == 1);
        pick(activity, "Shenzhen");
        CityInfo saved = WeatherCache.getCachedCity(app);
        assertEquals("1014", saved.getCityId());
        // The saved city keeps the state and country picked on the way down, not just its id.
        assertEquals("Guangdong", saved.getStateName());
        assertEquals("China", saved.getCountryName());
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getResultIntent() != null);
    }
}
