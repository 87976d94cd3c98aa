package com.evrotia.goscreenlock.theme.gravity.getjar;

/**
 * Records that a payment has been started.
 */
final class PaymentStatusRunnable implements Runnable {
	private final DialogActivity activity;

	PaymentStatusRunnable(DialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Only marks the status. PaymentTaskRunnable is what starts the channel.
		activity.purchaseStore.markPayingStatus();
	}
}
