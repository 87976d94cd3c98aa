/*
 * Applies search outcomes to AddCityActivity on the main thread. It first dismisses the progress
 * dialog. For message 2 it replaces items with the display names of the new CityQuery2 and
 * refreshes the list, while 1, 3 and 4 adjust the tips view and show toasts where needed. The
 * activity is held weakly, and messages arriving after it is collected are ignored.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.gravity.getjar.R;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityQuery2;

import java.lang.ref.WeakReference;
import java.util.Iterator;

final class SearchResultHandler2
  extends Handler
{
  WeakReference activityRef;
  
  SearchResultHandler2(AddCityActivity activity)
  {
    this.activityRef = new WeakReference(activity);
  }
  
  @Override
  public final void handleMessage(Message message)
  {
    AddCityActivity activity = (AddCityActivity)activityRef.get();
    if (activity == null) {
      return;
    }
    // The dismissal happens only for a live activity and before any case runs, so every code,
    // including unknown ones, ends the progress state.
    if ((!activity.destroyed) && (activity.progressDialog != null)) {
      activity.progressDialog.dismiss();
    }
    switch (message.what)
    {
    default: 
      super.handleMessage(message);
      return;
    case 2: 
      AddCityActivity.startBrowsing(activity);
      // cityResult and items are replaced together, so CityNameAdapter's counts match the new
      // query.
      activity.cityResult = null;
      activity.items.clear();
      activity.cityResult = ((CityQuery2)message.obj);
      Iterator iterator = activity.cityResult.getCities().iterator();
      while (iterator.hasNext())
      {
        CityInfo cityInfo = (CityInfo)iterator.next();
        activity.items.add(cityInfo.getDisplayName());
      }
      activity.setTipsVisible(false);
      activity.cityAdapter.notifyDataSetChanged();
      // Appended pages keep the scroll position, while a fresh query jumps back to the top row.
      if (!activity.cityResult.isAppended()) {
        activity.cityList.setSelection(0);
      }
      super.handleMessage(message);
      return;
    case 1:
      Toast.makeText(activity, R.string.addcity_search_server_error, Toast.LENGTH_SHORT).show();
      activity.setTipsVisible(false);
      super.handleMessage(message);
      return;
    case 3:
      // Only the empty-result case passes true to setTipsVisible; errors pass false.
      activity.setTipsVisible(true);
      super.handleMessage(message);
      return;
    case 4:
      Toast.makeText(activity, R.string.addcity_search_no_network, Toast.LENGTH_SHORT).show();
      activity.setTipsVisible(false);
      super.handleMessage(message);
      return;
    }
  }
}
