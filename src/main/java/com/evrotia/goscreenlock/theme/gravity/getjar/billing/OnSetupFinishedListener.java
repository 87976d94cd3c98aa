/*
 * Receives the billing set-up outcome, called synchronously from BillingHelper.startSetup.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.billing;

public interface OnSetupFinishedListener {
	void onSetupFinished(BillingResult result);
}
