package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the activity whenever the broadcast arrives; the intent contents are not checked.
 */
final class FinishReceiver2
  extends BroadcastReceiver
{
  final AddCityActivity activity;
  
  FinishReceiver2(AddCityActivity paramAddCityActivity)
  {
      activity = paramAddCityActivity;
  }
  
  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    activity.finish();
  }
}
