/*
 * Turns locator callbacks into work for AddCityActivity. Results, timeouts and server errors
 * become messages on activity.resultHandler. Step failures and other errors go to onLocateFailed,
 * together with the lookupType and lookupStep this callback was created with.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.location.Location;
import android.os.Message;

import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.location.LocationListener2;

final class LocationCallback
  implements LocationListener2
{
  final AddCityActivity activity;
  final int lookupType;
  final int lookupStep;
  
  LocationCallback(AddCityActivity activity, int lookupType, int lookupStep)
  {
      this.activity = activity;
      this.lookupType = lookupType;
    this.lookupStep = lookupStep;
  }
  
  @Override
  public final void onLocateStep(int status)
  {
    activity.onLocateFailed(lookupType, lookupStep, status);
  }
  
  @Override
  public final void onLocateServerError()
  {
    activity.resultHandler.sendEmptyMessage(3);
  }
  
  @Override
  public final void onLocateError(int error)
  {
    // Error 3 is reported as a timeout (message 2); any other error code is passed on as failure
    // status 2.
    if (error == 3)
    {
        activity.resultHandler.sendEmptyMessage(2);
      return;
    }
    activity.onLocateFailed(lookupType, lookupStep, 2);
  }
  
  @Override
  public final void onLocateResult(CityInfo cityInfo)
  {
    Message message = Message.obtain();
    message.obj = cityInfo;
    message.what = 4;
      activity.resultHandler.sendMessage(message);
  }
  
  @Override
  public final void onLocation(Location location)
  {
      // Raw Location fixes are handed back to activity.locator rather than posted as messages.
      activity.locator.handleLocation(location);
  }
}
