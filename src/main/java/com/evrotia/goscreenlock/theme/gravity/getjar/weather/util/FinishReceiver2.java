/*
 * Broadcast receiver that finishes AddCityActivity on any broadcast it receives, ignoring the
 * intent's contents. Which broadcasts arrive depends on where it is registered.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishReceiver2
  extends BroadcastReceiver
{
  final AddCityActivity activity;
  
  FinishReceiver2(AddCityActivity activity)
  {
      this.activity = activity;
  }
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    activity.finish();
  }
}
