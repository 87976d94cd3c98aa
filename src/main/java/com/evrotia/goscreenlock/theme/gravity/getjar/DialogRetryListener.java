/*
 * Whichever button is pressed, marks authorization as in progress and shows dialog 1 on the
 * activity again.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar;

import android.content.DialogInterface;

final class DialogRetryListener implements DialogInterface.OnClickListener {
	private final DialogActivity activity;

	DialogRetryListener(DialogActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
		activity.setAuthInProgress(true);
		activity.showDialog(1);
	}

}
