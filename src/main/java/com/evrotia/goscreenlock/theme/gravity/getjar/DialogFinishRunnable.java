/*
 * Clears the auth-in-progress flag first, then asks the activity to finish its dialog flow.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar;

final class DialogFinishRunnable implements Runnable {
	private final DialogActivity activity;

	DialogFinishRunnable(DialogActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.setAuthInProgress(false);
		activity.finishDialog();
	}
}
