/*
 * Drives the purchase screen under Robolectric. It starts DialogActivity, reads and clicks the
 * payment rows of the ExitDialog, and checks the results through the state the activity exposes,
 * PurchaseStore, toasts, started activities and the GetJar response broadcasts. GetJarPage and
 * PlayBilling keep static test answers that the tests set, so they must be reset after each test.
 * The app answers on its own threads, so most checks poll through waitFor, which keeps pumping the
 * main looper so those answers reach the UI.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.getjar.sdk.GetJarPage;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import playbilling.PlayBilling;

@RunWith(RobolectricTestRunner.class)
public class PurchaseScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Both test hooks keep static state that outlives a test, so clearing them here stops one
     * test's scripted purchase, ownership or billing outage from leaking into the next.
     */
    @After
    public void resetStandIns() {
        GetJarPage.answerPurchaseForTest(false);
        PlayBilling.resetForTest();
    }

    /**
     * Runs the main looper until work that the app does on its own threads (sockets to the stand-ins)
     * has come back and the condition holds; the bound only ends a failing test.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 2400 rounds of 25 ms, which is about 60 seconds before the test fails. Each
        // round first idles the main looper so posted callbacks run, then sleeps so the background
        // threads can progress.
        for (int i = 0; i < 2400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One last idle and check, so a condition that became true during the final sleep still
        // passes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Starts the purchase screen and waits for its payment choices. */
    static DialogActivity showChoices(Application app) throws InterruptedException {
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class,
                new Intent(app, DialogActivity.class).putExtra("id", "gravity")).setup().get();
        // The dialog must be both the newest one and showing, because an older ExitDialog from an
        // earlier start can still be the latest dialog until the new one appears.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ExitDialog && ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    /**
     * Each row is a ViewGroup child of dialog_content whose second child is the label TextView.
     * Children that are not ViewGroups are skipped, so the list holds only row labels, in screen
     * order.
     */
    static List<String> rows(Dialog dialog) {
        ViewGroup content = (ViewGroup) dialog.findViewById(R.id.dialog_content);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ViewGroup) {
                rows.add(((TextView) ((ViewGroup) content.getChildAt(i)).getChildAt(1)).getText().toString());
            }
        }
        return rows;
    }

    /**
     * Clicks the first row whose label equals the text exactly, and fails the test with the
     * missing label if no row matches.
     */
    static void clickRow(Dialog dialog, String text) {
        ViewGroup content = (ViewGroup) dialog.findViewById(R.id.dialog_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ViewGroup
                    && ((TextView) ((ViewGroup) content.getChildAt(i)).getChildAt(1)).getText().toString().equals(text)) {
                content.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Scans every broadcast the application has sent so far, not only the newest one, so a state
     * reported once stays visible for the rest of the test.
     */
    private boolean broadcastState(String state) {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.evrotia.goscreenlock.action.getJarResponse".equals(intent.getAction())
                    && state.equals(intent.getStringExtra("state"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void paidThemeFinishesTheScreen() throws Exception {
        // A stored purchase makes the screen report success and finish without ever showing the
        // payment choices.
        new PurchaseStore(app).markPurchased();
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class).setup().get();
        waitFor(activity::isFinishing);
        assertTrue(broadcastState("success"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof ExitDialog);
    }

    @Test
    public void unpaidThemeOffersGetJarAndBillingButNoBillingOnAChineseSim() throws Exception {
        DialogActivity activity = showChoices(app);
        assertEquals(List.of(app.getString(R.string.payment_list_item1), app.getString(R.string.payment_list_item2)),
                rows(ShadowDialog.getLatestDialog()));
        assertFalse(activity.isFinishing());
        // The second start reads the SIM country again, and with CN the billing row is left out,
        // leaving only the GetJar row.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("CN");
        showChoices(app);
        assertEquals(List.of(app.getString(R.string.payment_list_item1)), rows(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void getJarPageClosedWithoutBuyingLeavesTheThemeLocked() throws Exception {
        DialogActivity activity = showChoices(app);
        clickRow(ShadowDialog.getLatestDialog(), app.getString(R.string.payment_list_item1));
        // The page closing without a purchase must leave PurchaseStore empty and keep the screen
        // open, so the user can choose again.
        waitFor(() -> broadcastState("close"));
        assertFalse(activity.purchaseStore.isPurchased());
        assertNull(activity.purchaseStore.getRewardProductId());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cancellingTheSignInLetsASecondChoiceReachTheRewardsPage() throws Exception {
        DialogActivity activity = showChoices(app);
        // The GetJar row's sign-in and the progress's Cancel button, run here so that the cancel comes before the answer.
        ShadowDialog.getLatestDialog().dismiss();
        // Calling the sign-in and the negative button directly makes the cancel land while the
        // sign-in answer is still pending; going through the row click would let the answer arrive
        // first.
        DialogActivity.startSignIn(activity);
        new DialogRetryListener(activity).onClick(activity.progressDialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.progressDialog.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
        // Once the cancelled sign-in's answer has come back, no close broadcast may exist, which
        // shows that the cancelled answer did not open the rewards page.
        waitFor(() -> !activity.authInProgress);
        assertFalse(broadcastState("close"));
        clickRow(ShadowDialog.getLatestDialog(), app.getString(R.string.payment_list_item1));
        waitFor(() -> broadcastState("close"));
    }

    @Test
    public void getJarPurchaseMarksTheThemeBoughtReportsItAndFinishes() throws Exception {
        List<String> reports = new CopyOnWriteArrayList<>();
        // Port 0 lets the system choose a free loopback port, and the pricing.server property then
        // points the app at that port.
        HttpServer pricing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        pricing.createContext("/gostore/webcontent/function/GetjarPrice.jsp", exchange -> {
            // The handler runs on the server's own thread while the test reads the list, which is
            // why the list is a CopyOnWriteArrayList. Each request body is decrypted with the same
            // key before it is stored.
            reports.add(XorCipher.decrypt(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"), "YOUR_ENCRYPTION_KEY"));
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        pricing.start();
        System.setProperty("pricing.server", "http://127.0.0.1:" + pricing.getAddress().getPort());
        try {
            GetJarPage.answerPurchaseForTest(true);
            DialogActivity activity = showChoices(app);
            clickRow(ShadowDialog.getLatestDialog(), app.getString(R.string.payment_list_item1));
            waitFor(activity::isFinishing);
            assertTrue(activity.purchaseStore.isPurchased());
            assertTrue(broadcastState("success"));
            waitFor(() -> reports.stream().anyMatch(report -> report.contains(app.getPackageName() + "||1||1||")));
        } finally {
            pricing.stop(0);
            System.clearProperty("pricing.server");
        }
    }

    @Test
    public void savedRewardGoesStraightToTheRewardsPage() throws Exception {
        // A saved reward makes a plain start skip the choices and go straight to the rewards page,
        // carrying the saved type, 120, into rewardsReceiver.
        new PurchaseStore(app).saveRewardInfo("gravity_getjar", 120);
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class).setup().get();
        waitFor(() -> broadcastState("close"));
        assertEquals(120, activity.rewardsReceiver.purchaseType);
        assertFalse(ShadowDialog.getLatestDialog() instanceof ExitDialog);
    }

    @Test
    public void billingSetupFailureToastsAndFinishes() throws Exception {
        // With billing unavailable, choosing the billing row shows the cannot-connect text as a
        // toast and ends the screen.
        PlayBilling.setAvailableForTest(false);
        DialogActivity activity = showChoices(app);
        clickRow(ShadowDialog.getLatestDialog(), app.getString(R.string.payment_list_item2));
        waitFor(activity::isFinishing);
        assertEquals(app.getString(R.string.cannot_connect_title), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledBillingPurchaseShowsTheChoicesAgain() throws Exception {
        DialogActivity activity = showChoices(app);
        clickRow(ShadowDialog.getLatestDialog(), app.getString(R.string.payment_list_item2));
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent buy = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PlayBilling.ACTION_BUY, buy.getAction());
        assertEquals("com_evrotia_goscreenlock_theme_gravity_getjar", buy.getStringExtra(PlayBilling.EXTRA_SKU));
        // PlayBilling builds the result for this buy intent. Here that result is a cancel, and
        // feeding it back must bring the choices dialog back and record no purchase.
        PlayBilling.Answer answer = PlayBilling.answer(buy);
        shadowOf(activity).receiveResult(buy, answer.resultCode, answer.data);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.purchaseStore.isPurchased());
    }

    @Test
    public void ownedBillingItemCompletesThePurchase() throws Exception {
        // An item the billing side already owns completes the purchase at once, then opens
        // GOScreenLockInstallDialog and finishes.
        PlayBilling.ownForTest("com_evrotia_goscreenlock_theme_gravity_getjar");
        DialogActivity activity = showChoices(app);
        clickRow(ShadowDialog.getLatestDialog(), app.getString(R.string.payment_list_item2));
        waitFor(activity::isFinishing);
        assertTrue(activity.purchaseStore.isPurchased());
        assertEquals(GOScreenLockInstallDialog.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void priceComesFromTheLocalTableThenGetJarsWithOthersAndAFloor() throws Exception {
        DialogActivity activity = showChoices(app);
        // The price depends on the default locale. US gives 99 with source 1, France gives 80 with
        // source 0, and China gives 60. clampPrice raises 12 to 60 and leaves 75 as it is, so 60
        // works as a floor. The US locale is restored at the end because the default locale is
        // shared across the JVM.
        Locale.setDefault(Locale.US);
        DialogActivity.startSignIn(activity);
        assertEquals(99, activity.price);
        assertEquals(1, activity.priceSource);
        // Resets the in-progress flag by hand so the next sign-in call is not treated as one
        // already running.
        activity.authInProgress = false;
        Locale.setDefault(Locale.FRANCE);
        DialogActivity.startSignIn(activity);
        assertEquals(80, activity.price);
        assertEquals(0, activity.priceSource);
        Locale.setDefault(Locale.CHINA);
        DialogActivity.startSignIn(activity);
        assertEquals(60, activity.price);
        assertEquals(60, DialogActivity.clampPrice(12));
        assertEquals(75, DialogActivity.clampPrice(75));
        Locale.setDefault(Locale.US);
    }

    @Test
    public void backOnTheChoicesLeaves() throws Exception {
        DialogActivity activity = showChoices(app);
        // Only a key-up is sent, so the back handling has to act on the key-up event for the
        // screen to finish.
        ShadowDialog.getLatestDialog().onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void xorCipherRoundTripsOnlyWithItsKey() {
        // Encrypting must change the text, and decrypting must restore it only with the same key;
        // a different key has to give back something else.
        String sealed = XorCipher.encrypt("android-id" + app.getPackageName(), "key-1");
        assertNotEquals("android-id" + app.getPackageName(), sealed);
        assertEquals("android-id" + app.getPackageName(), XorCipher.decrypt(sealed, "key-1"));
        assertNotEquals("android-id" + app.getPackageName(), XorCipher.decrypt(sealed, "key-2"));
    }
}
