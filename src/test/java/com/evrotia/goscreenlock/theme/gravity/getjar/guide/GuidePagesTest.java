/*
 * Tests the guide pager activity. A background poller sends page messages to the activity's
 * handler, and the preview and install buttons start the next screen. The poller has to be stopped
 * and joined before the test sends page messages itself, or both would move the pager.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.evrotia.goscreenlock.theme.gravity.getjar.PreviewTheme;
import com.evrotia.goscreenlock.theme.gravity.getjar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class GuidePagesTest {

    /** Stops the guide and waits for its poller to end, so that only the test sends page messages. */
    private static void stopPoller(ActivityController<ViewPageActivity> controller) throws InterruptedException {
        // The stop ends the poller. Joining for up to 10 seconds, then idling, runs any message it
        // posted before ending, so none arrive later.
        controller.pause().stop();
        controller.get().poller.join(10000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pollerMessage(ViewPageActivity guide) {
        // Sends the same message the poller sends and handles it at once, so each call turns
        // exactly one page.
        guide.handler.sendEmptyMessage(4);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Native graphics decode the preview assets for real, as a device does. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void guideTurnsAPageOnEachPollerMessageAndItsButtonsPreviewOrInstall() throws Exception {
        // Native graphics mode decodes the preview images for real.
        ActivityController<ViewPageActivity> controller = Robolectric.buildActivity(ViewPageActivity.class).setup();
        ViewPageActivity guide = controller.get();
        guide.findViewById(R.id.guide_preview).performClick();
        assertEquals(PreviewTheme.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        guide.findViewById(R.id.guide_install).performClick();
        Intent market = shadowOf(guide).getNextStartedActivity();
        // Install opens the store app on a details page for the host package and finishes the
        // guide.
        assertEquals("com.android.vending", market.getPackage());
        assertTrue(market.getDataString().startsWith("market://details?id=com.evrotia.goscreenlock"));
        assertTrue(guide.isFinishing());
        stopPoller(controller);
        assertEquals(3, guide.pager.getAdapter().getCount());
        // With three pages, each message moves forward one page and wraps after the last: from 1
        // to 2, then back to 0.
        guide.pager.setCurrentItem(1, false);
        pollerMessage(guide);
        assertEquals(2, guide.pager.getCurrentItem());
        pollerMessage(guide);
        assertEquals(0, guide.pager.getCurrentItem());
    }

    @Test
    public void installOnAChineseSimDownloadsTheHostOverHttps() throws Exception {
        TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // With this ready SIM, install starts a download service with an https URL instead of
        // opening the store.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setSimOperator("46000");
        ActivityController<ViewPageActivity> controller = Robolectric.buildActivity(ViewPageActivity.class).setup();
        controller.get().findViewById(R.id.guide_install).performClick();
        Intent download = shadowOf(controller.get()).getNextStartedService();
        assertTrue(download.getStringExtra("downloadUrl").startsWith("https://"));
        stopPoller(controller);
    }

    @Test
    public void aStopEndsThePollerSoARestartLeavesOnlyOne() throws Exception {
        ActivityController<ViewPageActivity> controller = Robolectric.buildActivity(ViewPageActivity.class).setup();
        // The first poller must end after the stop, so the restart leaves only the new poller
        // running. stopPoller then ends that new one.
        Thread first = controller.get().poller;
        controller.pause().stop().restart();
        first.join(10000);
        assertFalse(first.isAlive());
        stopPoller(controller);
    }
}
