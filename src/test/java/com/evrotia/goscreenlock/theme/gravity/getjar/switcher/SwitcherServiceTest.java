/*
 * Tests SwitcherService and its switch handlers. Tests send switch broadcasts carrying
 * switch_state and switch_type, then check the system settings through Robolectric shadows and the
 * status broadcasts, whose STATUS1 extra holds the state. Some reports come only after the
 * matching system broadcast, which the tests send themselves.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.switcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.evrotia.goscreenlock.theme.gravity.getjar.switcher.handler.BrightnessSettingActivity;
import com.evrotia.goscreenlock.theme.gravity.getjar.switcher.handler.FlashTorchSurface;
import com.evrotia.goscreenlock.theme.gravity.getjar.switcher.handler.SwitchController;
import com.evrotia.goscreenlock.theme.gravity.getjar.switcher.handler.SwitchHandlerFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class SwitcherServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<SwitcherService> service;

    @Before
    public void startService() {
        // The enabled flag is static, so it is cleared before each service start; otherwise a
        // torch left on by an earlier test would carry over.
        SwitcherService.enabled = false;
        service = Robolectric.buildService(SwitcherService.class).create().startCommand(0, 1);
    }

    @After
    public void stopService() {
        // A test that destroys the service itself sets the field to null, so it is not destroyed
        // twice.
        if (service != null) {
            service.destroy();
        }
    }

    private void sendSwitch(int state, int type) {
        Intent intent = new Intent("com.evrotia.goscreenlock.gravity.switch");
        intent.putExtra("switch_state", state);
        intent.putExtra("switch_type", type);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** STATUS1 of the newest broadcast with this action, or null. */
    private Integer lastStatus(String action) {
        Integer status = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                status = intent.getIntExtra("STATUS1", -1);
            }
        }
        return status;
    }

    private void systemBroadcast(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wifiToggleChangesWifiAndReportsIt() {
        WifiManager wifi = (WifiManager) app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(false);
        // Type 21 turns Wi-Fi on. The status, 1, is reported only after the Wi-Fi state-changed
        // broadcast.
        sendSwitch(1, 21);
        assertTrue(wifi.isWifiEnabled());
        systemBroadcast(WifiManager.WIFI_STATE_CHANGED_ACTION);
        assertEquals(Integer.valueOf(1), lastStatus("gravity_switch_wifi_change"));
    }

    /** Wi-Fi that the app may turn off but not on. */
    @Implements(WifiManager.class)
    public static class NoEnableWifiManager extends ShadowWifiManager {
        /**
         * Turning Wi-Fi off passes to the normal shadow. Turning it on throws a SecurityException,
         * which lets the test check how the toggle handles failure.
         */
        @Implementation
        protected boolean setWifiEnabled(boolean enabled) {
            if (enabled) {
                throw new SecurityException("not allowed to enable Wi-Fi");
            }
            return super.setWifiEnabled(false);
        }
    }

    @Test
    @Config(shadows = NoEnableWifiManager.class)
    public void wifiToggleThatMayNotEnableWifiReportsTheFailure() {
        WifiManager wifi = (WifiManager) app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(false);
        // The toggle catches the refusal: Wi-Fi stays off and a failure broadcast goes out instead
        // of a status report.
        sendSwitch(1, 21);
        assertFalse(wifi.isWifiEnabled());
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(intent -> "gravity_failed_wifi_change".equals(intent.getAction())));
    }

    @Test
    public void mobileDataToggleFlipsDataAndReportsIt() {
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setDataEnabled(false);
        // Type 20 flips mobile data each time and reports the new state at once: 1 after turning
        // it on, 0 after turning it off.
        sendSwitch(1, 20);
        assertTrue(telephony.isDataEnabled());
        assertEquals(Integer.valueOf(1), lastStatus("gravity_switch_gprs_change"));
        sendSwitch(1, 20);
        assertFalse(telephony.isDataEnabled());
        assertEquals(Integer.valueOf(0), lastStatus("gravity_switch_gprs_change"));
    }

    @Test
    public void bluetoothToggleEnablesTheAdapterAndReportsIt() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.disable();
        // Type 15 turns a disabled adapter on, and the report of 1 follows the adapter's
        // state-changed broadcast.
        sendSwitch(1, 15);
        assertEquals(BluetoothAdapter.STATE_ON, adapter.getState());
        systemBroadcast(BluetoothAdapter.ACTION_STATE_CHANGED);
        assertEquals(Integer.valueOf(1), lastStatus("gravity_switch_blue_tooth_change"));
    }

    @Test
    public void ringerToggleStepsThroughTheModes() {
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // From normal, the toggle goes to silent, reported as 0. From silent or vibrate it goes
        // back to normal, reported as 1 after the ringer broadcast.
        sendSwitch(1, 5);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        systemBroadcast(AudioManager.RINGER_MODE_CHANGED_ACTION);
        assertEquals(Integer.valueOf(0), lastStatus("gravity_switch_ringer_change"));
        sendSwitch(1, 5);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        sendSwitch(1, 5);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        systemBroadcast(AudioManager.RINGER_MODE_CHANGED_ACTION);
        assertEquals(Integer.valueOf(1), lastStatus("gravity_switch_ringer_change"));
    }

    @Test
    public void torchToggleTurnsTheFlashOnAndOff() {
        FlashTorchSurface torch = service.get().torchSurface;
        // The surface callback is called by hand before the first toggle. Each toggle then flips
        // both static flags together and reports 1, then 0.
        torch.surfaceCreated(torch.getHolder());
        sendSwitch(1, 13);
        assertTrue(SwitcherService.enabled);
        assertTrue(FlashTorchSurface.torchOn);
        assertEquals(Integer.valueOf(1), lastStatus("gravity_flash_light_change"));
        sendSwitch(1, 13);
        assertFalse(SwitcherService.enabled);
        assertFalse(FlashTorchSurface.torchOn);
        assertEquals(Integer.valueOf(0), lastStatus("gravity_flash_light_change"));
    }

    @Test
    public void stateZeroMakesEverySwitchReport() {
        app.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        BluetoothAdapter.getDefaultAdapter().disable();
        // State 0 makes every switch report its current state without changing it: the normal
        // ringer gives 1, the disabled Bluetooth gives 0, and Wi-Fi and data report some value.
        sendSwitch(0, 0);
        assertEquals(Integer.valueOf(1), lastStatus("gravity_switch_ringer_change"));
        assertTrue(lastStatus("gravity_switch_wifi_change") != null);
        assertTrue(lastStatus("gravity_switch_gprs_change") != null);
        assertEquals(Integer.valueOf(0), lastStatus("gravity_switch_blue_tooth_change"));
    }

    @Test
    public void stoppedServiceNoLongerToggles() {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        FlashTorchSurface torch = service.get().torchSurface;
        // The torch surface is attached to the window manager while the service runs and is
        // removed when it is destroyed. Afterwards a data switch broadcast changes nothing.
        assertTrue(windows.getViews().contains(torch));
        service.destroy();
        assertFalse(windows.getViews().contains(torch));
        service = null;
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setDataEnabled(false);
        sendSwitch(1, 20);
        assertFalse(telephony.isDataEnabled());
    }

    @Test
    public void factoryGivesTheSwitchOfEachTypeAndNullForTheTorch() {
        // Each listed type gets a controller that reports that same type, and each is released
        // after use. Type 13, the torch, gets null from the factory, since the service's own torch
        // surface handles it.
        int[] types = {2, 5, 6, 15, 16, 18, 19, 20, 21};
        for (int type : types) {
            SwitchController controller = SwitchHandlerFactory.getInstance().createHandler(app, type);
            assertEquals(type, controller.getType());
            controller.release();
        }
        assertNull(SwitchHandlerFactory.getInstance().createHandler(app, 13));
    }

    @Test
    public void screenTimeoutCyclesThroughItsLevels() {
        // A timeout of 600000 ms reports level 4. Three toggles then set -1, 15000 and 30000 in
        // turn.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 600000);
        SwitchController timeout = SwitchHandlerFactory.getInstance().createHandler(app, 2);
        timeout.broadcastState();
        assertEquals(Integer.valueOf(4), lastStatus("gravity_switch_timeout_change"));
        List<Integer> seen = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            timeout.toggle();
            seen.add(Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
        }
        assertEquals(java.util.Arrays.asList(-1, 15000, 30000), seen);
        timeout.release();
    }

    @Test
    public void brightnessActivityAppliesTheSystemBrightnessAndCloses() {
        // The system brightness is on a 0 to 255 scale, so 51 becomes a window brightness of 51 /
        // 255 = 0.2. The activity finishes by itself once 20 ms have passed on the main looper.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
        BrightnessSettingActivity activity = Robolectric.buildActivity(BrightnessSettingActivity.class).setup().get();
        assertEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        assertTrue(activity.isFinishing());
    }
}
