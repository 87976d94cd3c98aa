/*
 * Cancels the activity's pending city search whenever the dialog closes, then has the activity
 * clear its reference, so a later dismiss finds no task to cancel.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.content.DialogInterface;

final class AddCityDismissListener implements DialogInterface.OnDismissListener {
    
    final AddChinaCityActivity activity;
    
    AddCityDismissListener(AddChinaCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.searchTask != null) {
            activity.searchTask.cancel();
            AddChinaCityActivity.clearSearchTask(activity);
        }
    }
}
