/*
 * Checks where the launcher activity sends the user, and what the install guide, the downloader
 * and the reminder alarms do, under Robolectric. Channel528Resources changes the channel read from
 * raw/uid; installHost registers an activity that answers the host's theme action, so the launcher
 * finds the host present. download serves one HTTP response from a loopback server and returns the
 * downloader's final notification ticker. Alarms are checked by firing their PendingIntents and
 * idling the main looper.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Environment;
import android.os.Looper;

import com.evrotia.goscreenlock.theme.gravity.getjar.guide.ViewPageActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@RunWith(RobolectricTestRunner.class)
public class InstallGuideTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Resources whose raw/uid holds channel 528, as a pre-installed channel's build has. */
    @Implements(Resources.class)
    public static class Channel528Resources extends ShadowResources {
        /**
         * The resources being shadowed; raw reads other than uid go on to them.
         */
        @RealObject Resources real;

        @Implementation
        protected InputStream openRawResource(int id) {
            // Only raw/uid is replaced, with the bytes of "528".
            if (id == R.raw.uid) {
                return new ByteArrayInputStream("528".getBytes());
            }
            // The @Direct reflector calls the framework method itself; calling
            // real.openRawResource would come back into this shadow and recurse.
            return org.robolectric.util.reflector.Reflector.reflector(ResourcesReflector.class, real).openRawResource(id);
        }
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        InputStream openRawResource(int id);
    }

    @Before
    public void mountStorage() {
        // Runs before every test, so each starts with storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void launcherWithoutTheHostOpensTheGuide() {
        GOScreenLockInstallDialog launcher = Robolectric.buildActivity(GOScreenLockInstallDialog.class).setup().get();
        // Without the shadow, raw/uid yields channel 200, and with no host installed the launcher
        // opens the guide and finishes.
        assertEquals("200", GOScreenLockInstallDialog.channelCode);
        assertEquals(ViewPageActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    @Config(shadows = Channel528Resources.class)
    public void launcherOfAPreinstalledChannelAsksToInstall() {
        // With channel 528 the launcher stays open behind a dialog whose positive button asks for
        // the download service with INSTALL_GOLOCKER true.
        GOScreenLockInstallDialog launcher = Robolectric.buildActivity(GOScreenLockInstallDialog.class).setup().get();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(launcher.isFinishing());
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work the click posted before the started-service queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(GoDownloadService.class.getName(), service.getComponent().getClassName());
        assertTrue(service.getBooleanExtra("INSTALL_GOLOCKER", false));
    }

    private void installHost() throws Exception {
        ComponentName host = new ComponentName("com.evrotia.goscreenlock", "com.evrotia.goscreenlock.ThemeList");
        // Adds the host's theme-list activity with a filter on the theme action; the DEFAULT
        // category is what lets an implicit startActivity intent resolve to it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(host);
        IntentFilter filter = new IntentFilter("com.evrotia.goscreenlock.theme.filter");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(host, filter);
    }

    @Test
    public void launcherWithAPendingRewardOpensThePurchaseScreen() throws Exception {
        installHost();
        // A stored reward outranks the theme list: even with the host present, the launcher opens
        // the purchase screen.
        new PurchaseStore(app).saveRewardInfo("gravity_getjar", 120);
        GOScreenLockInstallDialog launcher = Robolectric.buildActivity(GOScreenLockInstallDialog.class).setup().get();
        assertEquals(DialogActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void launcherWithTheHostOpensItsThemeList() throws Exception {
        installHost();
        GOScreenLockInstallDialog launcher = Robolectric.buildActivity(GOScreenLockInstallDialog.class).setup().get();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        // The launcher starts the host by action and names this app's package in the extra.
        assertEquals("com.evrotia.goscreenlock.theme.filter", started.getAction());
        assertEquals(app.getPackageName(), started.getStringExtra("THEME_PACKAGENAME_PREFIX_KEY"));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void reminderNotificationOpensTheGuideWithTheInstallDialog() {
        // type_download_launcher=1 opens the guide with its install dialog: install starts an
        // activity and leaves the guide open, close finishes it.
        Intent intent = new Intent(app, ViewPageActivity.class).putExtra("type_download_launcher", 1);
        org.robolectric.android.controller.ActivityController<ViewPageActivity> controller =
                Robolectric.buildActivity(ViewPageActivity.class, intent).setup();
        ViewPageActivity guide = controller.get();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.guide_dialog_install).performClick();
        assertNotNull(shadowOf(guide).getNextStartedActivity());
        assertFalse(guide.isFinishing());
        dialog.findViewById(R.id.guide_dialog_install_close).performClick();
        assertTrue(guide.isFinishing());
        // Pauses and stops the guide as leaving it would, without destroying it.
        controller.pause().stop();
    }

    private String download(int status, byte[] body) throws Exception {
        // Port 0 lets the system pick a free port, read back below for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The length is the body size; for the empty 404 body, 0 selects chunked encoding with
            // no data.
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            Intent intent = new Intent(app, GoDownloadService.class);
            intent.putExtra("downloadUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/golocker.apk");
            intent.putExtra("downloadFileName", "GO Locker");
            Robolectric.buildService(GoDownloadService.class, intent).create().startCommand(0, 1);
            NotificationManager notifications = app.getSystemService(NotificationManager.class);
            // Waits past the begin-download ticker until the first notification shows its final
            // text, finished or failed.
            PurchaseScreenTest.waitFor(() -> shadowOf(notifications).getAllNotifications().size() > 0
                    && shadowOf(notifications).getAllNotifications().get(0).tickerText != null
                    && !shadowOf(notifications).getAllNotifications().get(0).tickerText
                            .equals(app.getString(R.string.server_begin_download)));
            return shadowOf(notifications).getAllNotifications().get(0).tickerText.toString();
        } finally {
            // In finally, so a timed-out wait still frees the port.
            server.stop(0);
        }
    }

    @Test
    public void downloaderSavesThePackageAndOpensTheInstaller() throws Exception {
        // A 200 with 20000 bytes should end in the finish ticker and an installer opened on a file
        // of exactly 20000 bytes.
        assertEquals(app.getString(R.string.server_download_finish), download(200, new byte[20000]));
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(20000, new File(installer.getData().getPath()).length());
    }

    @Test
    public void downloaderNotifiesAFailedDownload() throws Exception {
        // A 404 ends with the failure ticker and no installer.
        assertEquals(app.getString(R.string.server_download_fail), download(404, new byte[0]));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void leavingTheGuideSetsAReminderThatNotifiesOnceAndAgainAfterTenDays() throws Exception {
        org.robolectric.android.controller.ActivityController<ViewPageActivity> guide =
                Robolectric.buildActivity(ViewPageActivity.class).setup();
        guide.pause().stop().destroy();
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        ShadowAlarmManager.ScheduledAlarm first = shadowOf(alarms).getNextScheduledAlarm();
        // The first alarm is about one day out: 86400000 ms, within a minute.
        assertTrue(Math.abs(first.triggerAtTime - System.currentTimeMillis() - 86400000L) < 60000);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        first.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        // Firing it posts notification 1 and schedules a second alarm 864000000 ms, ten days,
        // ahead.
        assertNotNull(shadowOf(notifications).getNotification(1));
        ShadowAlarmManager.ScheduledAlarm second = shadowOf(alarms).getNextScheduledAlarm();
        assertTrue(Math.abs(second.triggerAtTime - System.currentTimeMillis() - 864000000L) < 60000);
        // With notifications cleared, firing the first alarm again posts nothing, so the one-day
        // reminder notifies only once.
        notifications.cancelAll();
        first.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).size());
        second.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The second alarm stays silent while NotificationInfo.txt is newer than ten days.
        assertNull(shadowOf(notifications).getNotification(2));
        File marker = new File(ThemeUtils.getThemeDirectory(), "NotificationInfo.txt");
        // Backdating the marker to ten days and one second ago lets the second alarm post
        // notification 2.
        marker.setLastModified(System.currentTimeMillis() - 864000000L - 1000);
        second.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(notifications).getNotification(2));
    }
}
