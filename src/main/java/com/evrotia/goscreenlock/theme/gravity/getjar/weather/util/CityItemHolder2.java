/*
 * Holds the title and arrow views of one recycled city row for CityListAdapter4.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.widget.ImageView;
import android.widget.TextView;

final class CityItemHolder2
{
  final AddChinaCityActivity activity;
  ImageView moreView;
  TextView titleView;
  
  CityItemHolder2(AddChinaCityActivity activity)
  {
    this.activity  = activity;
  }
}
