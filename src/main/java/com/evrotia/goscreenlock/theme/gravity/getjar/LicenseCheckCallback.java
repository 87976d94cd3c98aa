package com.evrotia.goscreenlock.theme.gravity.getjar;

import com.getjar.sdk.listener.LicenseListener;

/**
 * A past purchase found by GetJar completes the purchase; otherwise the saved reward is shown or a
 * new one requested.
 */
final class LicenseCheckCallback implements LicenseListener, Runnable {
	private final DialogActivity activity;
	private boolean licensed;

	LicenseCheckCallback(DialogActivity activity) {
		this.activity = activity;
	}

	/**
	 * The result is only stored here. It is handled in run, on the UI thread, because it touches
	 * the progress dialog and views.
	 */
	@Override
	public void licenseEvent(String productId, boolean licensed) {
		this.licensed = licensed;
		activity.runOnUiThread(this);
	}

	@Override
	public void run() {
		activity.dismissProgress();
		if (licensed) {
			DialogActivity.handlePurchased(activity);
		} else {
			DialogActivity.showSavedRewardOrFinish(activity);
		}
	}
}
