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
  public final void onLocateStep(int paramInt)
  {
    activity.onLocateFailed(lookupType, lookupStep, paramInt);
  }
  
  @Override
  public final void onLocateServerError()
  {
    activity.resultHandler.sendEmptyMessage(3);
  }
  
  @Override
  public final void onLocateError(int paramInt)
  {
    // Status 3 is sent as message 2; every other status goes to the error path with code 2.
    if (paramInt == 3)
    {
        activity.resultHandler.sendEmptyMessage(2);
      return;
    }
    activity.onLocateFailed(lookupType, lookupStep, 2);
  }
  
  @Override
  public final void onLocateResult(CityInfo paramCityInfo)
  {
    Message localMessage = Message.obtain();
    localMessage.obj = paramCityInfo;
    localMessage.what = 4;
      activity.resultHandler.sendMessage(localMessage);
  }
  
  @Override
  public final void onLocation(Location paramLocation)
  {
      // Position updates go straight to the locator without a message, so they run on the calling
      // thread.
      activity.locator.handleLocation(paramLocation);
  }
}
