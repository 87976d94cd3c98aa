/*
 * Drives the theme's preview activity under Robolectric and checks what the lock screen shows: the
 * clock, date and battery lines, the switch items, the weather line and the ball that unlocks.
 * Each test builds a fresh preview in showPreview. It then acts through broadcasts, clicks or by
 * starting one of the services the preview asked for, and reads the view state that results.
 * Services started this way are kept in a list so stopServices can destroy them after the test.
 * Work that receivers and handlers post to the main looper runs only when idle is called, so most
 * steps idle before asserting.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentValues;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gravity.getjar.LocalizedDateFormat;
import com.evrotia.goscreenlock.theme.gravity.getjar.PreviewTheme;
import com.evrotia.goscreenlock.theme.gravity.getjar.R;
import com.evrotia.goscreenlock.theme.gravity.getjar.switcher.SwitcherService;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.util.MyProvider;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.util.WeatherDao;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.util.WeatherData;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.util.WeatherService;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.util.WeatherServiceTest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class GravityLockScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private PreviewTheme preview;
    private GravityContentView content;
    private final List<ServiceController<?>> services = new ArrayList<>();

    @Before
    public void showPreview() {
        preview = Robolectric.buildActivity(PreviewTheme.class).setup().get();
        // The content view is reached as the ball's grandparent, so this cast depends on the
        // layout nesting the ball two levels inside it.
        content = (GravityContentView) preview.findViewById(R.id.gravity_ball).getParent().getParent();
    }

    @After
    public void stopServices() {
        // Destroying each controller ends the services started in this test so none of them
        // outlives it.
        for (ServiceController<?> service : services) {
            service.destroy();
        }
    }

    /** Starts the preview's service of this class from the intent it sent, as the platform does after its resume. */
    private void startService(Class<? extends Service> cls) {
        Intent started;
        // Each call removes one intent from the queue, so intents for other services are dropped,
        // and a second call for the same class finds none left.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (cls.getName().equals(started.getComponent().getClassName())) {
                services.add(Robolectric.buildService(cls, started).create().startCommand(0, 1));
            }
        }
        // Idling delivers whatever the new service broadcast on create or start to the preview's
        // receivers.
        idle();
    }

    private String text(int id) {
        return ((TextView) preview.findViewById(id)).getText().toString();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void previewShowsTheTimeAndStartsTheServicesItNeeds() {
        assertEquals(LocalizedDateFormat.format("h:mm", new Date(), app).toString(), text(R.id.gravity_time));
        // Only the day-of-month ending is checked, since the rest of the date line follows the
        // locale's format.
        assertTrue(text(R.id.gravity_date).endsWith(content.getDayOfMonth()));
        // The test sends no battery broadcast before this check, so 100% is what the preview shows
        // from the starting battery state.
        assertEquals("100%", text(R.id.gravity_battery));
        assertEquals(5, content.items.size());
        // This takes the first started-service intent off the queue and expects it to be the
        // switcher's.
        assertEquals(SwitcherService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void switcherStartingAfterTheScreenShowsTheSwitchStates() {
        // Bluetooth is turned on before the service starts so the state it reports matches the
        // "on" drawable checked below; item 2 is the bluetooth switch.
        BluetoothAdapter.getDefaultAdapter().enable();
        startService(SwitcherService.class);
        ImageView bluetooth = (ImageView) ((View) content.items.get(2)).findViewById(R.id.gravity_content_switch_type);
        assertEquals(R.drawable.gravity_switcher_bluetooth_on, shadowOf(bluetooth.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void showingAgainWithFreshCachedWeatherShowsTheWeatherLine() {
        // Sets a manual city and a weather record built now; this test starts no weather server,
        // so the line shown comes from this saved record.
        WeatherServiceTest.chooseCity(app, "1004", "Tokyo");
        WeatherData cached = new WeatherData();
        cached.setCityId("1004");
        cached.setCityName("Tokyo");
        cached.setCurrentTemp(59f);
        cached.setHighTemp(64f);
        cached.setLowTemp(50f);
        cached.setBuildTime(System.currentTimeMillis());
        new WeatherDao(app).saveWeather(cached);
        startService(WeatherService.class);
        // The expected line is built from the record: the city name, the current temperature, then
        // high / low in parentheses, in Fahrenheit here.
        assertEquals("Tokyo 59°F (64 / 50)", text(R.id.gravity_weather));
    }

    @Test
    public void tappingTheBallTwiceUnlocksAndEndsThePreview() {
        View ball = preview.findViewById(R.id.gravity_ball);
        // The first tap marks the theme as previewed but must not finish the activity.
        ball.performClick();
        idle();
        assertTrue(content.themePreviewed);
        assertTrue(!preview.isFinishing());
        ball.performClick();
        idle();
        // The unlock intent is the newest broadcast, so the assertion reads the end of the list.
        Intent unlock = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.evrotia.goscreenlock.unlock", unlock.getAction());
        assertEquals("themepreview", unlock.getStringExtra("unlock_type"));
        assertTrue(preview.isFinishing());
    }

    private void sendWeather(boolean succeeded) {
        // Uses the action and extra keys of the service's weather broadcast, so the view's
        // receiver handles this as a real result.
        Intent weather = new Intent("com.evrotia.goscreenlock.theme.gravity.getjar.weatherdfilter");
        weather.putExtra("issucced", succeeded);
        weather.putExtra("cityname", "Paris");
        weather.putExtra("curr", 50f);
        weather.putExtra("high", 59f);
        weather.putExtra("low", 41f);
        app.sendBroadcast(weather);
        idle();
    }

    @Test
    public void weatherIsShownInTheUnitTheSettingsAndLanguageGive() {
        sendWeather(true);
        assertEquals("Paris 50°F (59 / 41)", text(R.id.gravity_weather));
        // Under a French default locale the same Fahrenheit values show in Celsius: (50 − 32) ×
        // 5/9 = 10, (59 − 32) × 5/9 = 15, (41 − 32) × 5/9 = 5.
        Locale.setDefault(Locale.FRANCE);
        sendWeather(true);
        assertEquals("Paris 10°C (15 / 5)", text(R.id.gravity_weather));
        Locale.setDefault(Locale.US);
        // With the locale back to US, a "2" in the provider's first column still gives Celsius, so
        // the stored setting wins over the locale.
        ContentValues status = new ContentValues();
        status.put(MyProvider.columns[0], "2");
        app.getContentResolver().insert(MyProvider.contentUri, status);
        sendWeather(true);
        assertEquals("Paris 10°C (15 / 5)", text(R.id.gravity_weather));
        // The failed broadcast that follows leaves the previous line in place, so the text stays
        // the same whatever unit "1" selects.
        status.put(MyProvider.columns[0], "1");
        app.getContentResolver().insert(MyProvider.contentUri, status);
        sendWeather(false);
        assertEquals("Paris 10°C (15 / 5)", text(R.id.gravity_weather));
    }

    @Test
    public void batteryBroadcastMovesTheLevelAndChargingAnimates() {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        // Level 21 on a scale of 50 gives 21 × 100 / 50 = 42, both as the text and as the bar's
        // progress.
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 21);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 50);
        battery.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING);
        app.sendBroadcast(battery);
        idle();
        assertEquals("42%", text(R.id.gravity_battery));
        assertEquals(42, content.batteryBar.getProgress());
        battery.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING);
        app.sendBroadcast(battery);
        // Advancing the clock one second lets the charging animation run some steps, so progress
        // rises above 42 and the text gains the charging label.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        assertTrue(text(R.id.gravity_battery).startsWith("42% Charging"));
        assertTrue(content.batteryBar.getProgress() > 42);
    }

    @Test
    public void switchItemClickAsksTheSwitcherToToggleItsType() {
        ((View) content.items.get(1)).performClick();
        // The click records its broadcast at once, so no idle is needed before reading the last
        // intent.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent toggle = sent.get(sent.size() - 1);
        assertEquals("com.evrotia.goscreenlock.gravity.switch", toggle.getAction());
        assertEquals(1, toggle.getIntExtra("switch_state", -1));
        assertEquals(20, toggle.getIntExtra("switch_type", -1));
    }

    @Test
    public void stateBroadcastFlipsThatItemsIcon() {
        // The wifi item starts with the off icon; a status of 1 on its change action must swap it
        // to the on icon.
        ImageView wifi = (ImageView) ((View) content.items.get(0)).findViewById(R.id.gravity_content_switch_type);
        assertEquals(R.drawable.gravity_switcher_wifi_off, shadowOf(wifi.getDrawable()).getCreatedFromResId());
        Intent state = new Intent("gravity_switch_wifi_change");
        state.putExtra("STATUS1", 1);
        app.sendBroadcast(state);
        idle();
        assertEquals(R.drawable.gravity_switcher_wifi_on, shadowOf(wifi.getDrawable()).getCreatedFromResId());
    }
}
