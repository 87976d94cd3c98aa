/*
 * Checks the purchase-choice rows that open the two offer screens, and the coin-based offers
 * screen itself. A loopback HTTP server records each request body into reports, and its address is
 * put in the pricing.server system property for the length of one test. choicesWith reopens the
 * choices dialog with a given payInfo, and offers builds TJCOffersWebView with fixed URL
 * parameters and user id.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.sponsorpay.sdk.android.publisher.t;
import com.sun.net.httpserver.HttpServer;
import com.tapjoy.sdk.android.publisher.TJCOffersWebView;
import com.tapjoy.sdk.android.publisher.h;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OfferWallsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer pricing;
    /**
     * Written by the server's handler thread and read by the test thread, hence the copy-on-write
     * list.
     */
    private final List<String> reports = new CopyOnWriteArrayList<>();

    @Before
    public void startPricingServer() throws Exception {
        pricing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        pricing.createContext("/", exchange -> {
            reports.add(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            // Answers 200 with no body; -1 declares an empty response.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        pricing.start();
        System.setProperty("pricing.server", "http://127.0.0.1:" + pricing.getAddress().getPort());
    }

    @After
    public void stopAll() {
        h.resetForTest();
        pricing.stop(0);
        // Cleared so a later test cannot reach this test's closed port.
        System.clearProperty("pricing.server");
    }

    private DialogActivity choicesWith(String payInfo) throws Exception {
        DialogActivity activity = PurchaseScreenTest.showChoices(app);
        activity.rewardsReceiver.payInfo = payInfo;
        // removeDialog drops the cached dialog, so showDialog builds it again from the new
        // payInfo.
        activity.removeDialog(1);
        activity.showDialog(1);
        return activity;
    }

    private TJCOffersWebView offers() {
        Intent intent = new Intent(app, TJCOffersWebView.class).putExtra("URL_PARAMS", "app_id=gravity").putExtra("USER_ID", "u1");
        TJCOffersWebView offers = Robolectric.buildActivity(TJCOffersWebView.class, intent).setup().get();
        // Lets updates the screen posted while being created run before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
        return offers;
    }

    private String text(TJCOffersWebView offers, int id) {
        return ((TextView) offers.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void tapjoyRowOpensTheOffersScreen() throws Exception {
        choicesWith("4#3");
        PurchaseScreenTest.clickRow(ShadowDialog.getLatestDialog(), app.getString(R.string.payment_list_item4));
        // Polls, because the start may not have happened by the time clickRow returns.
        PurchaseScreenTest.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(TJCOffersWebView.class.getName(), opened.getComponent().getClassName());
        // The expected app id is read from PayConfig, so this holds for whatever id is configured.
        assertTrue(opened.getStringExtra("URL_PARAMS").contains("app_id=" + PayConfig.tapjoyAppId));
        assertTrue(opened.hasExtra("USER_ID"));
    }

    @Test
    public void offersScreenShowsThePriceAndTheCoinsEarned() throws Exception {
        TJCOffersWebView offers = offers();
        assertEquals(String.valueOf(PayConfig.tapjoyPrice), text(offers, R.id.coinsnum));
        assertEquals("0", text(offers, R.id.usercoin));
        // After earnForTest(40) the label must read 40, and the first body the pricing server
        // receives must contain "||0||1||1||".
        h.earnForTest(40);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("40", text(offers, R.id.usercoin));
        PurchaseScreenTest.waitFor(() -> !reports.isEmpty());
        assertTrue(reports.get(0).contains("||0||1||1||"));
    }

    @Test
    public void buyingWithTooFewCoinsSaysSoAndBuysNothing() throws Exception {
        TJCOffersWebView offers = offers();
        Button buy = (Button) offers.findViewById(R.id.buytheme);
        // With the starting balance of 0, buying shows the not-enough-coins message and the button
        // stays enabled.
        buy.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog message = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.tapjoy_no_enough_coins), shadowOf(message).getMessage().toString());
        assertTrue(buy.isEnabled());
        assertFalse(new PurchaseStore(app).isPurchased());
        assertFalse(offers.isFinishing());
    }

    @Test
    public void enoughCoinsBuyTheTheme() throws Exception {
        TJCOffersWebView offers = offers();
        // Five over the price: after buying, the label shows (price + 5) - price = 5.
        h.earnForTest(PayConfig.tapjoyPrice + 5);
        offers.findViewById(R.id.buytheme).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new PurchaseStore(app).isPurchased());
        assertTrue(offers.isFinishing());
        // The newest broadcast must be the purchase response with state success.
        Intent success = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.evrotia.goscreenlock.action.getJarResponse", success.getAction());
        assertEquals("success", success.getStringExtra("state"));
        assertEquals("5", text(offers, R.id.usercoin));
    }

    @Test
    public void withoutNetworkTheErrorLayoutShows() {
        // With no active network the error layout is built, which has no buy button; its message
        // is the first child of the content view's first child.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        TJCOffersWebView offers = offers();
        assertTrue(offers.findViewById(R.id.buytheme) == null);
        assertEquals(app.getString(R.string.tapjoy_no_net), ((TextView) ((android.view.ViewGroup) ((android.view.ViewGroup)
                shadowOf(offers).getContentView()).getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void sponsorPayRowOpensTheOfferWallForTheUserAndApp() throws Exception {
        DialogActivity activity = choicesWith("2");
        PurchaseScreenTest.clickRow(ShadowDialog.getLatestDialog(), app.getString(R.string.payment_list_item3));
        PurchaseScreenTest.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult wall = shadowOf(activity).getNextStartedActivityForResult();
        // The wall is started for result with request code 255, carrying this device's id as
        // user_id and the configured app id.
        assertEquals(255, wall.requestCode);
        assertEquals(t.ACTION_OFFER_WALL, wall.intent.getAction());
        assertEquals(activity.androidId, wall.intent.getStringExtra("user_id"));
        assertEquals(PayConfig.sponsorPayAppId, wall.intent.getStringExtra("app_id"));
        // Resolving through the package manager checks that the action reaches OfferWallActivity.
        android.content.pm.ResolveInfo screen = app.getPackageManager().resolveActivity(wall.intent, 0);
        assertEquals(com.sponsorpay.sdk.android.publisher.OfferWallActivity.class.getName(), screen.activityInfo.name);
        android.app.Activity offers = Robolectric.buildActivity(com.sponsorpay.sdk.android.publisher.OfferWallActivity.class, new Intent(wall.intent)).setup().get();
        // Feeds the wall's result back to the choices screen; a cancelled wall must leave the
        // theme unpurchased.
        shadowOf(activity).receiveResult(wall.intent, shadowOf(offers).getResultCode(), shadowOf(offers).getResultIntent());
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(offers).getResultCode());
        assertFalse(activity.purchaseStore.isPurchased());
    }
}
