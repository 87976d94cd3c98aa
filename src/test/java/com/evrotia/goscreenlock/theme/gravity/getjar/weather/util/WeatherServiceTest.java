/*
 * Runs WeatherService against a local WeatherServer and checks what it fetches, saves and
 * broadcasts for a manual city, for auto location and when the server is down. Settings are
 * written through MyProvider's content URI and WeatherCache before the service starts. The service
 * reports by broadcasting the WEATHER action, and fetching runs off the main thread. So tests pick
 * those intents out of all recorded broadcasts and poll with waitFor. Refreshes are requested with
 * the reflush broadcast, whose flag forces a fetch.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import static com.evrotia.goscreenlock.theme.gravity.getjar.PurchaseScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import weatherserver.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherServiceTest {
    /**
     * The lock-screen test sends its weather broadcasts on this same action string.
     */
    static final String WEATHER = "com.evrotia.goscreenlock.theme.gravity.getjar.weatherdfilter";
    private final Application app = RuntimeEnvironment.getApplication();
    private WeatherServer server;
    private ServiceController<WeatherService> service;

    @Before
    public void startServer() throws Exception {
        server = WeatherServer.startDefault();
        System.setProperty("weather.server", server.address());
    }

    @After
    public void stopAll() {
        // Null when a test fails before start runs.
        if (service != null) {
            service.destroy();
        }
        server.stop();
        System.clearProperty("weather.server");
    }

    /** Stores the settings the host writes through MyProvider: manual or auto location, the city. */
    public static void chooseCity(Application app, String id, String name) {
        ContentValues values = new ContentValues();
        // A null id selects auto location ("1"), any id manual ("0"); only the manual case caches
        // a city.
        values.put(MyProvider.columns[1], id == null ? "1" : "0");
        app.getContentResolver().insert(MyProvider.contentUri, values);
        if (id != null) {
            WeatherCache.saveCachedCity(app, new CityInfo(id, name, null, null, "en", null));
        }
    }

    private void start() {
        // An empty intent is enough; the tests expect the service to work from the stored
        // settings.
        service = Robolectric.buildService(WeatherService.class, new Intent()).create().startCommand(0, 1);
    }

    /** The newest weather broadcast, once there is one after `after` of them. */
    private Intent awaitWeather(int after) throws InterruptedException {
        // Earlier weather broadcasts stay in the recorded list, so a test waiting for a second
        // result passes the count it has already seen.
        waitFor(() -> weatherBroadcasts().size() > after);
        java.util.List<Intent> sent = weatherBroadcasts();
        return sent.get(sent.size() - 1);
    }

    private java.util.List<Intent> weatherBroadcasts() {
        java.util.List<Intent> found = new java.util.ArrayList<>();
        // Only broadcasts with the weather action count; the reflush broadcasts this test sends
        // are recorded too and must be skipped.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (WEATHER.equals(intent.getAction())) {
                found.add(intent);
            }
        }
        return found;
    }

    /** The network provider knows a fresh location whose nearest city is Lyon (1012). */
    private void placeDeviceNearLyon() {
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location nearLyon = new Location(LocationManager.NETWORK_PROVIDER);
        nearLyon.setLatitude(45.9);
        nearLyon.setLongitude(4.7);
        // A current time marks the fix as fresh.
        nearLyon.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, nearLyon);
    }

    private void reflush(boolean force) {
        Intent intent = new Intent("com.evrotia.goscreenlock.theme.gravity.getjar.weatherreflush");
        intent.putExtra("weather_isforce_reflush", force);
        app.sendBroadcast(intent);
        // Receivers run on the main looper, so idling delivers the broadcast before the test
        // checks state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chosenCityWeatherIsFetchedSavedAndBroadcast() throws Exception {
        chooseCity(app, "1004", "Tokyo");
        start();
        Intent weather = awaitWeather(0);
        assertNotNull(weather);
        assertTrue(weather.getBooleanExtra("issucced", false));
        assertEquals("Tokyo", weather.getStringExtra("cityname"));
        assertEquals(59f, weather.getFloatExtra("curr", 0), 0.01f);
        assertEquals(64f, weather.getFloatExtra("high", 0), 0.01f);
        assertEquals(50f, weather.getFloatExtra("low", 0), 0.01f);
        assertEquals(1, weather.getIntExtra("type", 0));
        // The fetched weather is also saved, which the lock-screen test relies on when it shows
        // cached weather.
        WeatherData saved = new WeatherDao(app).loadWeather();
        assertEquals("1004", saved.getCityId());
        assertEquals(59f, saved.getCurrentTemp(), 0.01f);
    }

    @Test
    public void autoLocationResolvesTheDeviceLocationToTheNearestCity() throws Exception {
        chooseCity(app, null, null);
        placeDeviceNearLyon();
        start();
        Intent weather = awaitWeather(0);
        assertNotNull(weather);
        assertTrue(weather.getBooleanExtra("issucced", false));
        assertEquals("Lyon", weather.getStringExtra("cityname"));
    }

    @Test
    public void unreachableServerBroadcastsAFailure() throws Exception {
        // With the server stopped, the fetch fails; the forced reflush makes sure a fetch is
        // tried.
        server.stop();
        chooseCity(app, "1004", "Tokyo");
        start();
        reflush(true);
        Intent weather = awaitWeather(0);
        assertNotNull(weather);
        assertFalse(weather.getBooleanExtra("issucced", true));
        // A failed fetch saves nothing, so the DAO still has no record.
        assertNull(new WeatherDao(app).loadWeather());
    }

    @Test
    public void reflushOfAChosenCityFetchesOnlyWhenForced() throws Exception {
        chooseCity(app, "1002", "London");
        start();
        assertNotNull(awaitWeather(0));
        // A manual city fetched at start is not fetched again by an unforced reflush, so
        // updateState stays 0.
        reflush(false);
        assertEquals(0, service.get().updateState);
        reflush(true);
        // Waiting for more than one weather broadcast skips the one from start.
        Intent weather = awaitWeather(1);
        assertNotNull(weather);
        assertEquals("London", weather.getStringExtra("cityname"));
    }

    @Test
    public void autoLocationReflushThatFindsTheCachedCityFreshLeavesNothingPending() throws Exception {
        chooseCity(app, null, null);
        // Refresh mode 0 plus a record for Lyon's id built now: the located city matches the
        // cache, so no fetch is left pending.
        WeatherCache.setRefreshMode(app, 0);
        WeatherData cached = new WeatherData();
        cached.setCityId("1012");
        cached.setBuildTime(System.currentTimeMillis());
        new WeatherDao(app).saveWeather(cached);
        placeDeviceNearLyon();
        start();
        reflush(false);
        waitFor(() -> service.get().currentCity != null);
        assertEquals("1012", service.get().currentCity.getCityId());
        assertEquals(0, service.get().updateState);
    }

    @Test
    public void autoLocationReflushWaitsFifteenMinutesUnlessForced() throws Exception {
        chooseCity(app, null, null);
        WeatherData cached = new WeatherData();
        cached.setCityId("1003");
        cached.setBuildTime(System.currentTimeMillis());
        new WeatherDao(app).saveWeather(cached);
        // A last update five minutes ago is inside the wait, so an unforced reflush changes
        // nothing.
        long recent = System.currentTimeMillis() - 5 * 60 * 1000;
        ContentValues values = new ContentValues();
        values.put(MyProvider.columns[2], "" + recent);
        app.getContentResolver().insert(MyProvider.contentUri, values);
        LocationManager manager = app.getSystemService(LocationManager.class);
        // With both providers off no location can be found, so the test watches only the last
        // update time.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        start();
        reflush(false);
        assertEquals(recent, WeatherCache.getLastUpdateTime(app));
        reflush(true);
        assertTrue(WeatherCache.getLastUpdateTime(app) > recent);
        // Sixteen minutes ago lies past the wait, so even an unforced reflush updates; the new
        // time must fall within the last minute.
        values.put(MyProvider.columns[2], "" + (System.currentTimeMillis() - 16 * 60 * 1000));
        app.getContentResolver().insert(MyProvider.contentUri, values);
        reflush(false);
        assertTrue(WeatherCache.getLastUpdateTime(app) > System.currentTimeMillis() - 60 * 1000);
    }
}
