package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.gravity.getjar.R;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityInfo;

/**
 * Handles the duplicate-city check query and the insert that follows it.
 */
final class CityInsertQueryHandler
  extends AsyncQueryHandler
{
  final AddCityActivity activity;
  
  public CityInsertQueryHandler(AddCityActivity paramAddCityActivity, ContentResolver paramContentResolver)
  {
    super(paramContentResolver);
      activity = paramAddCityActivity;
  }
  
  @Override
  protected final void onInsertComplete(int paramInt, Object paramObject, Uri paramUri)
  {
    super.onInsertComplete(paramInt, paramObject, paramUri);
    AddCityActivity.clearSearching(activity);
    CityInfo localCityInfo = (CityInfo)paramObject;
    Toast.makeText(activity, activity.getString(R.string.add_city_successfully, new Object[] { localCityInfo.getCityName() }), Toast.LENGTH_SHORT).show();
    activity.finish();
  }
  
  @Override
  protected final void onQueryComplete(int paramInt, Object paramObject, Cursor paramCursor)
  {
    boolean exists = false;
    super.onQueryComplete(paramInt, paramObject, paramCursor);
    switch (paramInt)
    {
    // Token 5 is the existence check; a null cursor, a match or an exception all end the waiting
    // state.
    case 5: 
      if (paramCursor == null)
      {
        AddCityActivity.clearSearching(activity);
        break;
      }
      try
      {
        if (paramCursor.getCount() > 0)
        {
          Toast.makeText(activity, R.string.cityexists, Toast.LENGTH_SHORT).show();
          AddCityActivity.clearSearching(activity);
          exists = true;
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        AddCityActivity.clearSearching(activity);
      }
      finally
      {
        // The cursor is closed on every path, including after an exception.
        paramCursor.close();
      }
      if (activity.searching && !exists) {}
      break;
    default: 
      break;
    }
  }
}
