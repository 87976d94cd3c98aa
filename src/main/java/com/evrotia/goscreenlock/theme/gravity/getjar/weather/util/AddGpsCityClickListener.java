/*
 * Dialog button listener that hands a located city back to AddCityActivity through finishWithCity;
 * GpsLocateHandler attaches it to the positive button of the GPS result dialog.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.content.DialogInterface;

import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityInfo;

final class AddGpsCityClickListener
  implements DialogInterface.OnClickListener
{
  final AddCityActivity activity;
  final CityInfo cityInfo;
  final GpsLocateHandler handler;
  
  AddGpsCityClickListener(GpsLocateHandler handler, CityInfo cityInfo, AddCityActivity activity)
  {
    this.handler = handler;
    this.cityInfo = cityInfo;
    this.activity = activity;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // A null city makes the click do nothing, leaving the activity open.
    if (cityInfo != null) {
      activity.finishWithCity(cityInfo);
    }
  }
}
