/*
 * Handles the end of in-app billing setup for DialogActivity. On failure it shows a short toast
 * and finishes the activity. On success it starts an inventory query whose results go to the
 * activity's item listener.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar;

import android.util.Log;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.gravity.getjar.billing.BillingResult;
import com.evrotia.goscreenlock.theme.gravity.getjar.billing.OnSetupFinishedListener;

final class BillingSetupListener implements OnSetupFinishedListener {

	private final DialogActivity activity;

	BillingSetupListener(DialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSetupFinished(BillingResult result) {
		Log.i("TEST", "Setup finished.");

        if (!result.isSuccess()) {
            Log.i("TEST", "Problem setting up in-app billing: " + result);
            Toast.makeText(activity.context, activity.getResources().getString(R.string.cannot_connect_title), 500).show();
            activity.finish();
            // The early return keeps a failed setup from going on to query inventory.
            return;
        }

        Log.i("TEST", "Setup successful. Querying inventory.");
        activity.billingHelper.queryInventory(activity.itemListener);
	}
}
