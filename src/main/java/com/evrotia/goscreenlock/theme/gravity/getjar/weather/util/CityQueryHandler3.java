/*
 * Receives asynchronous content-provider results for the add-city screen. Query token 1 checks
 * whether the chosen city is already stored, and any matching row shows a toast and closes the
 * progress dialog. When an insert completes, a success toast is shown and the activity closes.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.gravity.getjar.R;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityInfo;

final class CityQueryHandler3 extends AsyncQueryHandler {
 
	final AddChinaCityActivity activity;
	public CityQueryHandler3(AddChinaCityActivity activity, ContentResolver cr) {
		super(cr);
		this.activity = activity;
	}

	@Override
	protected final void onQueryComplete(int token, Object obj, Cursor cursor) {
		super.onQueryComplete(token, obj, cursor);
		switch (token) {
		case 1:
			CityOperation operation = (CityOperation) obj;
			CityInfo info = operation.city;
			boolean exists = false;
			// A null cursor means the check could not run, so only the progress dialog is closed.
			if (cursor == null) {
				activity.dismissProgress();
				break;
			}
			try {
				if (cursor.getCount() > 0) {
					Toast.makeText(activity, R.string.cityexists, Toast.LENGTH_SHORT)
							.show();
					activity.dismissProgress();
					exists = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				activity.dismissProgress();
			} finally {
				// The cursor is closed on every path, including after a thrown exception.
				cursor.close();
			}
			if (activity.searchPending && !exists) {
			}

			break;
		}
	}

	@Override
	protected final void onInsertComplete(int token, Object obj, Uri uri) {
		super.onInsertComplete(token, obj, uri);
		activity.dismissProgress();
		// The insert must be started with the CityInfo as its cookie, because obj is cast to
		// CityInfo here.
		CityInfo info = (CityInfo) obj;
		String addSuccess = activity.getString(
				R.string.add_city_successfully, info.getCityName());
		Toast.makeText(activity, addSuccess, Toast.LENGTH_SHORT).show();
		activity.finish();
	}
    
}
