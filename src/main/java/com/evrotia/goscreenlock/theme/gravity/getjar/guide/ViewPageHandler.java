/*
 * Handler that advances the held activity to its next page on message 4, the code
 * MessagePollingRunnable posts; other codes are ignored.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.guide;

import android.os.Handler;
import android.os.Message;

final class ViewPageHandler extends Handler {

	final ViewPageActivity activity;

	ViewPageHandler(ViewPageActivity who) {
		activity = who;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			ViewPageActivity.showNextPage(activity);
			break;
		default:
			break;
		}
	}
}
