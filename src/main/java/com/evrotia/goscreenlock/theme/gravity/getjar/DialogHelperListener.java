package com.evrotia.goscreenlock.theme.gravity.getjar;

import com.evrotia.goscreenlock.theme.gravity.getjar.billing.BillingResult;
import com.evrotia.goscreenlock.theme.gravity.getjar.billing.HelperListener;

/**
 * A finished purchase completes it; any other end shows the payment choices again.
 */
final class DialogHelperListener implements HelperListener {
	private final DialogActivity activity;

	DialogHelperListener(DialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPurchaseFinished(BillingResult result, String item) {
		// Any outcome other than success reopens dialog 1 so another way to pay can be chosen.
		// This includes a cancelled purchase.
		if (result.isSuccess()) {
			DialogActivity.handlePurchased(activity);
		} else {
			activity.showDialog(1);
		}
	}
}
