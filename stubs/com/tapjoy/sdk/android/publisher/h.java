/*
 * Stand-in for the Tapjoy SDK (an offer-wall service that can't be had here), under the names the
 * app calls. Points live here: the balance starts at 0 and only a test's own call gives points.
 */
package com.tapjoy.sdk.android.publisher;

import android.content.Context;
import android.content.Intent;

/** Connecting, the offer wall, and the user's points. */
public final class h {
    public static final String CURRENCY = "Coins";
    private static final h INSTANCE = new h();
    private static int balance;
    private static y pointsListener;
    private static p earnedListener;

    public static h a() {
        return INSTANCE;
    }

    public static void a(Context context, String appId, String secretKey) {
        j.connect(context.getApplicationContext(), appId);
        x.a("TapjoyConnect", "connected " + appId);
    }

    /** Opens the offer wall. */
    public static void b() {
        j connection = j.a();
        if (connection == null) {
            x.b("TapjoyConnect", "showOffers before connect");
            return;
        }
        Intent offers = new Intent(connection.context, TJCOffersWebView.class);
        offers.putExtra("URL_PARAMS", "app_id=" + connection.appId + "&publisher_package=" + j.h());
        offers.putExtra("USER_ID", connection.context.getPackageName());
        offers.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        connection.context.startActivity(offers);
    }

    public static void a(ag videoListener) {
    }

    public static void a(p listener) {
        earnedListener = listener;
    }

    /** Asks for the user's points; the answer goes to the listener. */
    public static synchronized void a(y listener) {
        pointsListener = listener;
        listener.a(CURRENCY, balance);
    }

    /** Spends points; more than the balance fails. */
    public static synchronized void a(int amount, z listener) {
        if (amount > balance) {
            listener.b("Balance too low: " + balance + " of " + amount);
            return;
        }
        balance -= amount;
        listener.b(CURRENCY, balance);
    }

    /** Only for tests: the user earns points, as finishing an offer would give. */
    public static synchronized void earnForTest(int amount) {
        balance += amount;
        if (earnedListener != null) {
            earnedListener.a(amount);
        }
        if (pointsListener != null) {
            pointsListener.a(CURRENCY, balance);
        }
    }

    public static synchronized void resetForTest() {
        balance = 0;
        pointsListener = null;
        earnedListener = null;
    }
}
