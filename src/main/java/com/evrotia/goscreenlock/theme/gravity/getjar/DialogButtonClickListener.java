/*
 * Routes a button click to DialogActivity by the action code fixed at construction. Codes 1 to 3
 * report a state, with the activity's price, through the rewards receiver and then dismiss the
 * matching dialog. Code 4 requests products for that price, and any other code does nothing.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar;

import android.view.View;

final class DialogButtonClickListener implements View.OnClickListener {
	private final DialogActivity activity;
	private final int action;

	DialogButtonClickListener(DialogActivity activity, int action) {
		this.activity = activity;
		this.action = action;
	}

	public final void onClick(View view) {
		switch(action) {
			case 1 :
				activity.rewardsReceiver.reportState2(activity.price);
				activity.dismissDialog();
				break;
			case 2 :
				activity.rewardsReceiver.reportState3(activity.price);
				activity.dismissAccountDialog();
				break;
			case 3 :
				activity.rewardsReceiver.reportState4(activity.price);
				activity.dismissProductDialog();
				break;
			case 4 :
				activity.getProducts(activity.price);
				break;
		}
	}
}
