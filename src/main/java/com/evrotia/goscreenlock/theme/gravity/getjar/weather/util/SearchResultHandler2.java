package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.gravity.getjar.R;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityQuery2;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * Applies search outcomes on the handler's thread; the activity is held weakly so a late reply
 * after it is gone is dropped.
 */
final class SearchResultHandler2
  extends Handler
{
  WeakReference activityRef;
  
  SearchResultHandler2(AddCityActivity paramAddCityActivity)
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
    // The progress dialog is closed for every message type, but only while the activity is alive.
    if ((!localAddCityActivity.destroyed) && (localAddCityActivity.progressDialog != null)) {
      localAddCityActivity.progressDialog.dismiss();
    }
    switch (paramMessage.what)
    {
    default: 
      super.handleMessage(paramMessage);
      return;
    case 2: 
      AddCityActivity.startBrowsing(localAddCityActivity);
      // The old result and rows are cleared before the new query is stored, so adapter counts
      // follow only the new result.
      localAddCityActivity.cityResult = null;
      localAddCityActivity.items.clear();
      localAddCityActivity.cityResult = ((CityQuery2)paramMessage.obj);
      Iterator localIterator = localAddCityActivity.cityResult.getCities().iterator();
      while (localIterator.hasNext())
      {
        CityInfo localCityInfo = (CityInfo)localIterator.next();
        localAddCityActivity.items.add(localCityInfo.getDisplayName());
      }
      localAddCityActivity.setTipsVisible(false);
      localAddCityActivity.cityAdapter.notifyDataSetChanged();
      // Paging can keep the scroll position; any other new result scrolls back to the top.
      if (!localAddCityActivity.cityResult.isAppended()) {
        localAddCityActivity.cityList.setSelection(0);
      }
      super.handleMessage(paramMessage);
      return;
    case 1:
      Toast.makeText(localAddCityActivity, R.string.addcity_search_server_error, Toast.LENGTH_SHORT).show();
      localAddCityActivity.setTipsVisible(false);
      super.handleMessage(paramMessage);
      return;
    case 3:
      // Only the empty-result case passes true to setTipsVisible; errors pass false.
      localAddCityActivity.setTipsVisible(true);
      super.handleMessage(paramMessage);
      return;
    case 4:
      Toast.makeText(localAddCityActivity, R.string.addcity_search_no_network, Toast.LENGTH_SHORT).show();
      localAddCityActivity.setTipsVisible(false);
      super.handleMessage(paramMessage);
      return;
    }
  }
}
