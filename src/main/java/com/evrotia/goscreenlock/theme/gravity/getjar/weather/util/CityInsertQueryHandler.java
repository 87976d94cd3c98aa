/*
 * Receives the asynchronous results of the add-city flow. A token 5 query checks whether the city
 * is already stored, and an insert completion confirms the addition. Paths that finish the check
 * clear the activity's searching state through clearSearching.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.gravity.getjar.R;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityInfo;

final class CityInsertQueryHandler
  extends AsyncQueryHandler
{
  final AddCityActivity activity;
  
  public CityInsertQueryHandler(AddCityActivity activity, ContentResolver resolver)
  {
    super(resolver);
      this.activity = activity;
  }
  
  @Override
  protected final void onInsertComplete(int token, Object cookie, Uri uri)
  {
    super.onInsertComplete(token, cookie, uri);
    AddCityActivity.clearSearching(activity);
    // The insert's cookie must be the inserted CityInfo, because its name fills the success toast
    // before the activity closes.
    CityInfo cityInfo = (CityInfo)cookie;
    Toast.makeText(activity, activity.getString(R.string.add_city_successfully, cityInfo.getCityName()), Toast.LENGTH_SHORT).show();
    activity.finish();
  }
  
  @Override
  protected final void onQueryComplete(int token, Object cookie, Cursor cursor)
  {
    boolean exists = false;
    super.onQueryComplete(token, cookie, cursor);
    switch (token)
    {
    case 5: 
      if (cursor == null)
      {
        AddCityActivity.clearSearching(activity);
        break;
      }
      try
      {
        // Any matching row means the city already exists; an empty cursor leaves searching set.
        if (cursor.getCount() > 0)
        {
          Toast.makeText(activity, R.string.cityexists, Toast.LENGTH_SHORT).show();
          AddCityActivity.clearSearching(activity);
          exists = true;
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
        AddCityActivity.clearSearching(activity);
      }
      finally
      {
        // Closing in finally releases the cursor on every path, including exceptions.
        cursor.close();
      }
      if (activity.searching && !exists) {}
      break;
    default: 
      break;
    }
  }
}
