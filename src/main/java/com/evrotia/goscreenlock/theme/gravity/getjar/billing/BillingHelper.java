/*
 * Wraps PlayBilling calls for one activity. startSetup records whether billing is supported and
 * answers before it returns, and queryInventory needs that set-up first. launchPurchaseFlow stores
 * the pending request, and handleActivityResult hands the answer to the stored listener once.
 * dispose drops the listener and the set-up flag.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import playbilling.PlayBilling;

/**
 * Talks to the store's in-app billing service: set-up, the items the user owns, and the purchase
 * flow, whose answer comes back through the activity's onActivityResult.
 */
public class BillingHelper {
	private final Context context;
	private boolean debug;
	private boolean setUp;
	/**
	 * -1 while no purchase is waiting.
	 */
	private int purchaseRequestCode = -1;
	private String purchaseItem;
	private HelperListener purchaseListener;

	public BillingHelper(Context context, String publicKey) {
		this.context = context;
	}

	public void enableDebugLogging() {
		debug = true;
	}

	public void startSetup(OnSetupFinishedListener listener) {
		setUp = PlayBilling.isBillingSupported(context.getPackageName());
		log("setup: " + setUp);
		listener.onSetupFinished(setUp ? new BillingResult(BillingResult.OK, "Setup successful")
				: new BillingResult(BillingResult.BILLING_UNAVAILABLE, "Billing unavailable"));
	}

	public void queryInventory(ItemListener listener) {
		if (!setUp) {
			// Before a successful set-up, listeners get BILLING_UNAVAILABLE with a null list, so
			// they must check the result before touching the list.
			listener.onItemsLoaded(new BillingResult(BillingResult.BILLING_UNAVAILABLE, "Not set up"), null);
			return;
		}
		listener.onItemsLoaded(new BillingResult(BillingResult.OK, "Inventory"),
				PlayBilling.getOwnedItems(context.getPackageName()));
	}

	public void launchPurchaseFlow(Activity activity, String item, int requestCode, HelperListener listener) {
		// A new flow replaces any pending request code, item and listener.
		purchaseRequestCode = requestCode;
		purchaseItem = item;
		purchaseListener = listener;
		log("buying " + item);
		activity.startActivityForResult(PlayBilling.getBuyIntent(context.getPackageName(), item), requestCode);
	}

	/** Takes the purchase screen's answer; returns false for a result that is not the purchase's. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != purchaseRequestCode || purchaseListener == null) {
			return false;
		}
		HelperListener listener = purchaseListener;
		// These are cleared before the callback, so a repeated result returns false and the
		// listener can start a new flow.
		purchaseListener = null;
		purchaseRequestCode = -1;
		// A purchase counts as bought only with RESULT_OK and data whose response extra is OK. A
		// missing extra reads as -1, and a back press with no data also reports USER_CANCELED.
		boolean bought = resultCode == Activity.RESULT_OK && data != null
				&& data.getIntExtra(PlayBilling.EXTRA_RESPONSE, -1) == BillingResult.OK;
		log("purchase of " + purchaseItem + (bought ? " succeeded" : " did not go through"));
		listener.onPurchaseFinished(bought ? new BillingResult(BillingResult.OK, "Purchased")
				: new BillingResult(BillingResult.USER_CANCELED, "Purchase cancelled"), purchaseItem);
		return true;
	}

	public void dispose() {
		// A result that arrives after dispose returns false.
		purchaseListener = null;
		setUp = false;
	}

	private void log(String message) {
		if (debug) {
			Log.d("BillingHelper", message);
		}
	}
}
