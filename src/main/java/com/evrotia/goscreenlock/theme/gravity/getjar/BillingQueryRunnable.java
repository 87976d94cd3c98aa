/*
 * Defers a type-1 request, with extra 0 and the value given at construction, to the activity's
 * rewards receiver when the runnable is run.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar;

final class BillingQueryRunnable implements Runnable {

	private final DialogActivity activity;
	private final int type;
	private final int value;
	private final int extra;

	BillingQueryRunnable(DialogActivity activity, int value) {
		this.activity = activity;
		type = 1;
		extra = 0;
		this.value = value;
	}

	@Override
	public void run() {
		activity.rewardsReceiver.sendRequest(type, extra, value);
	}
}
