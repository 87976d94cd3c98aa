package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.gravity.getjar.R;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityInfo;

import java.lang.ref.WeakReference;

/**
 * Holds the activity weakly so queued location messages do not keep a finished activity alive.
 */
final class GpsLocateHandler
  extends Handler
{
  WeakReference activityRef;
  
  public GpsLocateHandler(AddCityActivity paramAddCityActivity)
  {
    this.activityRef = new WeakReference(paramAddCityActivity);
  }
  
  @Override
  public final void handleMessage(Message paramMessage)
  {
    AddCityActivity localAddCityActivity = (AddCityActivity)activityRef.get();
    if (localAddCityActivity == null) {
      return;
    }
    // Runs for every message before the switch, whatever its type.
    localAddCityActivity.resetCurCityView();
    switch (paramMessage.what)
    {
    default: 
      return;
    case 2: 
      Toast.makeText(localAddCityActivity, R.string.locate_timeout, Toast.LENGTH_SHORT).show();
      return;
    case 4: 
      CityInfo localCityInfo = (CityInfo)paramMessage.obj;
      // The dialog is skipped if the activity is destroyed, since showing it would then fail.
      if (!localAddCityActivity.destroyed)
      {
        StringBuilder localStringBuilder = new StringBuilder();
        // Builds "City,State(Country)", leaving out any empty part; for example "Paris(France)"
        // when the state is empty.
        if (!TextUtils.isEmpty(localCityInfo.getCityName())) {
          localStringBuilder.append(localCityInfo.getCityName());
        }
        if (!TextUtils.isEmpty(localCityInfo.getStateName())) {
          localStringBuilder.append(",").append(localCityInfo.getStateName());
        }
        if (!TextUtils.isEmpty(localCityInfo.getCountryName())) {
          localStringBuilder.append("(").append(localCityInfo.getCountryName()).append(")");
        }
        new DialogBuilder(localAddCityActivity).setCurrentCityTitle().setTips(String.format(localAddCityActivity.getString(R.string.addcity_gps_result_ok), new Object[] { localStringBuilder.toString() })).setPositiveButton(R.string.addcity_gps_add_button, new AddGpsCityClickListener(this, localCityInfo, localAddCityActivity)).setNegativeButton(new EmptyClickListener(this)).show();
        return;
      }
      return;
    case 3: 
      localAddCityActivity.showMessageDialog(localAddCityActivity.getString(R.string.addcity_gps_server_no));
      return;
    case 5: 
      AddCityActivity.clearLocating(localAddCityActivity);
      localAddCityActivity.showMessageDialog(localAddCityActivity.getString(R.string.addcity_gps_result_no));
      return;
    }
  }
}
