package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.location.Location;
import android.os.Message;

import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.location.LocationListener2;

/**
 * Passes locator events to the activity; lookupType and lookupStep are handed back on every error
 * path.
 */
final class LocationCallback
  implements LocationListener2
{
  final AddCityActivity activity;
  final int lookupType;
  final int lookupStep;
  
  LocationCallback(AddCityActivity paramAddCityActivity, int paramInt1, int paramInt2)
  {
      activity = paramAddCityActivity;
      lookupType = paramInt1;
    lookupStep = paramInt2;
  }
  
  @Override
  public final void onLocateError(int paramInt)
  {
    AddCityActivity.access$2300(activity, lookupType, lookupStep, paramInt);
  }
  
  @Override
  public final void onLocateLoading()
  {
    activity.handler.sendEmptyMessage(3);
  }
  
  @Override
  public final void onLocateStatus(int paramInt)
  {
    // Status 3 is sent as message 2; every other status goes to the error path with code 2.
    if (paramInt == 3)
    {
        activity.handler.sendEmptyMessage(2);
      return;
    }
    AddCityActivity.access$2300(activity, lookupType, lookupStep, 2);
  }
  
  @Override
  public final void onLocated(CityInfo paramCityInfo)
  {
    Message localMessage = Message.obtain();
    localMessage.obj = paramCityInfo;
    localMessage.what = 4;
      activity.handler.sendMessage(localMessage);
  }
  
  @Override
  public final void onLocationChanged(Location paramLocation)
  {
      // Position updates go straight to the locator without a message, so they run on the calling
      // thread.
      activity.locator.setLocation(paramLocation);
  }
}
