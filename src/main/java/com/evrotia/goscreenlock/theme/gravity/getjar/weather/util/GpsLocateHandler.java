/*
 * Main-thread handler for GPS locating outcomes such as those LocationCallback posts. Message 2 is
 * a timeout, 3 a server error, 4 a located CityInfo and 5 no result. It holds AddCityActivity only
 * weakly, so queued messages do not keep a finished activity alive, and each message first resets
 * the current-city view.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.gravity.getjar.R;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityInfo;

import java.lang.ref.WeakReference;

final class GpsLocateHandler
  extends Handler
{
  WeakReference activityRef;
  
  public GpsLocateHandler(AddCityActivity activity)
  {
    this.activityRef = new WeakReference(activity);
  }
  
  @Override
  public final void handleMessage(Message message)
  {
    AddCityActivity activity = (AddCityActivity)activityRef.get();
    // Messages arriving after the activity has been collected are dropped.
    if (activity == null) {
      return;
    }
    activity.resetCurCityView();
    switch (message.what)
    {
    default: 
      return;
    case 2: 
      Toast.makeText(activity, R.string.locate_timeout, Toast.LENGTH_SHORT).show();
      return;
    case 4: 
      CityInfo cityInfo = (CityInfo)message.obj;
      // The dialog is only built while the activity is not destroyed.
      if (!activity.destroyed)
      {
        // Example: city "Paris", state "Ile-de-France" and country "France" yield
        // "Paris,Ile-de-France(France)"; empty parts are skipped together with their separators.
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(cityInfo.getCityName())) {
          builder.append(cityInfo.getCityName());
        }
        if (!TextUtils.isEmpty(cityInfo.getStateName())) {
          builder.append(",").append(cityInfo.getStateName());
        }
        if (!TextUtils.isEmpty(cityInfo.getCountryName())) {
          builder.append("(").append(cityInfo.getCountryName()).append(")");
        }
        new DialogBuilder(activity).setCurrentCityTitle().setTips(String.format(activity.getString(R.string.addcity_gps_result_ok), builder.toString())).setPositiveButton(R.string.addcity_gps_add_button, new AddGpsCityClickListener(this, cityInfo, activity)).setNegativeButton(new EmptyClickListener(this)).show();
        return;
      }
      return;
    case 3: 
      activity.showMessageDialog(activity.getString(R.string.addcity_gps_server_no));
      return;
    case 5: 
      // Only the no-result case clears the locating state before reporting.
      AddCityActivity.clearLocating(activity);
      activity.showMessageDialog(activity.getString(R.string.addcity_gps_result_no));
      return;
    }
  }
}
