/*
 * Shows the activity's progress display with the message captured at construction, so a caller can
 * defer that call as a Runnable.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar;

final class DialogMessageRunnable implements Runnable {
	private final DialogActivity activity;
	private final String message;

	DialogMessageRunnable(DialogActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	public final void run() {
		activity.showProgress(message);
	}
}
