/*
 * On any message, shows dialog 1 unless the purchase store reports a purchase. Any exception from
 * that check is printed and ignored.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar;

import android.os.Handler;
import android.os.Message;

final class DialogHandler extends Handler {
	private final DialogActivity activity;

	DialogHandler(DialogActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		try {
			if (!activity.purchaseStore.isPurchased()) {
				activity.showDialog(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
