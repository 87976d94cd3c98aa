/*
 * When its dialog is dismissed, cancels any running search task and clears the activity's
 * reference to it through clearSearchTask.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.content.DialogInterface;

final class ResultDismissListener
  implements DialogInterface.OnDismissListener
{
  final AddCityActivity activity;
  
  ResultDismissListener(AddCityActivity activity)
  {
      this.activity = activity;
  }
  
  @Override
  public final void onDismiss(DialogInterface dialog)
  {
    if (activity.searchTask != null)
    {
        activity.searchTask.cancel();
      AddCityActivity.clearSearchTask(activity);
    }
  }
}
