package com.evrotia.goscreenlock.theme.gravity.getjar.billing;

/** Hears how a purchase flow ended. */
public interface HelperListener {
	/**
	 * item is the one passed to launchPurchaseFlow, on failure as well.
	 */
	void onPurchaseFinished(BillingResult result, String item);
}
