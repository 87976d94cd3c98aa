/*
 * Turns city search outcomes into messages on activity.handler: 1 for a server error, 2 for
 * results with the CityQuery2 attached, 3 for empty and 4 for no network. These are the codes
 * SearchResultHandler2 switches on.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.os.Message;

import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityQuery2;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.search.CitySearchListener;

final class SearchCallback
  implements CitySearchListener
{
  final AddCityActivity activity;
  
  SearchCallback(AddCityActivity activity)
  {
      this.activity= activity;
  }
  
  @Override
  public final void onEmptyResult()
  {
    activity.handler.sendEmptyMessage(3);
  }
  
  @Override
  public final void onNoNetwork()
  {
      activity.handler.sendEmptyMessage(4);
  }
  
  @Override
  public final void onSearchResult(CityQuery2 query)
  {
    // A query with an empty city list is reported the same way as onEmptyResult.
    if (!query.getCities().isEmpty())
    {
      Message message = new Message();
      message.what = 2;
      message.obj = query;
      activity.handler.sendMessage(message);
      return;
    }
    activity.handler.sendEmptyMessage(3);
  }
  
  @Override
  public final void onServerError()
  {
      activity.handler.sendEmptyMessage(1);
  }
}
