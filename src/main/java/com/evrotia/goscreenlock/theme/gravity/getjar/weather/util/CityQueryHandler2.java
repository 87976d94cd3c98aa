/*
 * Receives the results of asynchronous queries and inserts made for PopularcityActivity while it
 * adds a city. A token-1 query reports whether the city is already stored, and a completed insert
 * announces success and closes the activity. Each path that ends the add attempt calls
 * PopularcityActivity.onAddCityFinished before anything else reacts.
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

final class CityQueryHandler2 extends AsyncQueryHandler {
    
    final PopularcityActivity activity;
    
    public CityQueryHandler2(PopularcityActivity activity, ContentResolver cr) {
        super(cr);
        this.activity = activity;
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        super.onQueryComplete(token, cookie, cursor);
        
        switch (token) {
        case 1: // checks whether the city has already been added
            // A null cursor skips this block and falls through to end the add attempt below.
            if (cursor != null) {
                boolean isAdding = false;
                try {
                    // Any matching row means the city already exists, so the user is told and the
                    // attempt ends here.
                    if (cursor.getCount() > 0) {
                        Toast.makeText(activity, R.string.cityexists,
                                Toast.LENGTH_SHORT).show();
                        PopularcityActivity.onAddCityFinished(activity);
                        isAdding = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    PopularcityActivity.onAddCityFinished(activity);
                } finally {
                    cursor.close();
                }
                if (activity.refreshing && !isAdding) {
                }
                break;
            }
            PopularcityActivity.onAddCityFinished(activity);
            break;
        default:
            break;
        }
    }

    protected void onInsertComplete(int token, Object cookie, Uri uri) {
        super.onInsertComplete(token, cookie, uri);
        
        PopularcityActivity.onAddCityFinished(activity);
        // The insert's cookie must be the CityInfo that was inserted, because its city name fills
        // the success message.
        CityInfo info = (CityInfo) cookie;
        Toast.makeText(activity,
                activity.getString(R.string.add_city_successfully, info.getCityName()),
                Toast.LENGTH_SHORT).show();
        // The activity reports RESULT_CANCELED with an empty Intent, then closes right after the
        // toast is queued.
        activity.setResult(Activity.RESULT_CANCELED, new Intent());
        activity.finish();
    
    }
}
