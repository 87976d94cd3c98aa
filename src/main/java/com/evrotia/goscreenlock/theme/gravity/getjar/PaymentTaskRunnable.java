/*
 * Moves a chosen payment channel onto the UI thread and dispatches it to DialogActivity's start
 * method for that channel.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar;

/**
 * Starts the chosen payment channel on the main thread: 1 in-app billing, 2 SponsorPay, 3 Tapjoy,
 * 4 GetJar.
 */
final class PaymentTaskRunnable implements Runnable {
	private final DialogActivity activity;
	private final int channel;
	private boolean onMainThread;

	PaymentTaskRunnable(DialogActivity activity, int channel) {
		this.activity = activity;
		this.channel = channel;
	}

	@Override
	public void run() {
		// The first run, on any thread, only reposts this same object to the UI thread; the second
		// run, with the flag set, does the dispatch.
		if (!onMainThread) {
			onMainThread = true;
			activity.runOnUiThread(this);
			return;
		}
		switch (channel) {
			case 1:
				DialogActivity.setupBilling(activity);
				break;
			case 2:
				DialogActivity.startSponsorPay(activity);
				break;
			case 3:
				DialogActivity.startTapjoy(activity);
				break;
			case 4:
				DialogActivity.startSignIn(activity);
				break;
			default:
				break;
		}
	}
}
