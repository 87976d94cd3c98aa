/*
 * Picks the next in-app billing step from the inventory answer; the result is checked first
 * because BillingHelper passes a null list when billing was never set up.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar;

import com.evrotia.goscreenlock.theme.gravity.getjar.billing.BillingResult;
import com.evrotia.goscreenlock.theme.gravity.getjar.billing.ItemListener;

import java.util.List;

/**
 * The owned items: an owned theme completes the purchase, otherwise its purchase flow starts.
 */
final class DialogItemListener implements ItemListener {
	/**
	 * The request code that BillingHelper.handleActivityResult matches the purchase screen's
	 * answer against.
	 */
	static final int PURCHASE_REQUEST = 10001;
	private final DialogActivity activity;

	DialogItemListener(DialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemsLoaded(BillingResult result, List<String> ownedItems) {
		if (!result.isSuccess()) {
			activity.showDialog(1);
		} else if (ownedItems.contains(activity.aibKey)) {
			DialogActivity.handlePurchased(activity);
		} else {
			activity.billingHelper.launchPurchaseFlow(activity, activity.aibKey, PURCHASE_REQUEST,
					activity.helperListener);
		}
	}
}
