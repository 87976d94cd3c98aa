/*
 * When a dialog is cancelled, marks authorization as in progress and shows dialog 1 on the
 * activity again.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
	private final DialogActivity activity;

	DialogCancelListener(DialogActivity activity) {
		this.activity = activity;
	}

	public final void onCancel(DialogInterface dialog) {
		activity.setAuthInProgress(true);
		activity.showDialog(1);
	}
}
