package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.content.DialogInterface;

import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityInfo;

/**
 * Adds the located city from the confirmation dialog; a null city is ignored.
 */
final class AddGpsCityClickListener
  implements DialogInterface.OnClickListener
{
  final AddCityActivity activity;
  final CityInfo cityInfo;
  final GpsLocateHandler handler;
  
  AddGpsCityClickListener(GpsLocateHandler paramGpsLocateHandler, CityInfo paramCityInfo, AddCityActivity paramAddCityActivity)
  {
    handler = paramGpsLocateHandler;
    cityInfo = paramCityInfo;
    activity = paramAddCityActivity;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (cityInfo != null) {
      activity.finishWithCity(cityInfo);
    }
  }
}
