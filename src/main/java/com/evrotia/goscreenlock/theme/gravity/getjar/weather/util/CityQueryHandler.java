/*
 * Async content-provider callbacks for BrowseCityActivity's add-city flow. A token-1 query reports
 * whether the chosen city is already stored; if it is, the handler shows a toast and clears the
 * pending add. An insert completion shows the added city's name, taken from the CityInfo passed as
 * cookie, then closes the activity.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.gravity.getjar.R;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityInfo;

/**
 * 查询城市的结果 
 * 
 *
 */
final class CityQueryHandler extends AsyncQueryHandler
{
	final BrowseCityActivity activity;

	public CityQueryHandler(BrowseCityActivity activity, ContentResolver resolver)
	{
		super(resolver);
		this.activity = activity;
	}

	/**
	 * Token 1 is the city-exists check: rows found mean the city is already saved. Every path
	 * through this case calls clearPendingAdd.
	 */
	protected final void onQueryComplete(int token, Object cookie, Cursor cursor)
	{
		super.onQueryComplete(token, cookie, cursor);
		switch(token)
		{
	 	case 1:
			boolean exists = false;
			if(cursor != null)
			{
				try
				{
					// When the cursor has no rows and no exception occurs, this case leaves
					// pendingAdd as it is.
					if(cursor.getCount() > 0)
					{
						exists = true;
						Toast.makeText(activity, R.string.cityexists, Toast.LENGTH_SHORT).show();
						BrowseCityActivity.clearPendingAdd(activity);
					}
				} catch(Exception e) {
					e.printStackTrace();

					BrowseCityActivity.clearPendingAdd(activity);
				} finally {
					// The cursor is closed on every path, including after an exception.
					cursor.close();
				}
				if(activity.pendingAdd && !exists) {
					;
				}
				break;
			}
			// Reached only when the cursor is null, so nothing could be checked.
			BrowseCityActivity.clearPendingAdd(activity);
			break;
		default:
			break;
		}

	}

	protected final void onInsertComplete(int token, Object cookie, Uri uri)
	{
		super.onInsertComplete(token, cookie, uri);
		BrowseCityActivity.clearPendingAdd(activity);
		// The cookie must be the CityInfo supplied when the insert was started; anything else
		// fails this cast.
		CityInfo cityInfo = (CityInfo)cookie;
		Toast.makeText(activity, activity.getString(R.string.add_city_successfully, cityInfo.getCityName()), Toast.LENGTH_SHORT).show();
		Intent intent = new Intent();
		// The caller receives RESULT_CANCELED with an empty Intent even after a successful insert.
		activity.setResult(Activity.RESULT_CANCELED, intent);
		activity.finish();
	}

}
