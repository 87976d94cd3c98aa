/*
 * Stand-in for the Google Play in-app billing service, which can't be had here. It supports
 * billing, owns nothing, and answers every purchase as cancelled; only a test's own call may make
 * billing unavailable, give an owned item, or let the next purchase succeed.
 */
package playbilling;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class PlayBilling {
    public static final String ACTION_BUY = "playbilling.BUY";
    public static final String EXTRA_SKU = "sku";
    public static final String EXTRA_RESPONSE = "response";

    private static boolean available = true;
    private static final List<String> owned = new ArrayList<String>();
    private static boolean purchaseSucceeds;

    public static synchronized void setAvailableForTest(boolean isAvailable) {
        available = isAvailable;
    }

    public static synchronized void ownForTest(String sku) {
        owned.add(sku);
    }

    public static synchronized void letNextPurchaseSucceedForTest() {
        purchaseSucceeds = true;
    }

    public static synchronized void resetForTest() {
        available = true;
        owned.clear();
        purchaseSucceeds = false;
    }

    public static synchronized boolean isBillingSupported(String packageName) {
        return available;
    }

    public static synchronized List<String> getOwnedItems(String packageName) {
        return new ArrayList<String>(owned);
    }

    /** The purchase screen to start for a result. */
    public static Intent getBuyIntent(String packageName, String sku) {
        return new Intent(ACTION_BUY).putExtra(EXTRA_SKU, sku).setPackage(packageName);
    }

    /**
     * What the purchase screen answers to a buy intent: RESULT_OK with response 0 when a test let
     * it succeed (the item is then owned), else RESULT_CANCELED.
     */
    public static synchronized Answer answer(Intent buyIntent) {
        if (!purchaseSucceeds) {
            return new Answer(Activity.RESULT_CANCELED, new Intent().putExtra(EXTRA_RESPONSE, 1));
        }
        purchaseSucceeds = false;
        owned.add(buyIntent.getStringExtra(EXTRA_SKU));
        return new Answer(Activity.RESULT_OK, new Intent().putExtra(EXTRA_RESPONSE, 0)
                .putExtra(EXTRA_SKU, buyIntent.getStringExtra(EXTRA_SKU)));
    }

    public static final class Answer {
        public final int resultCode;
        public final Intent data;

        Answer(int resultCode, Intent data) {
            this.resultCode = resultCode;
            this.data = data;
        }
    }
}
