/*
 * Applies city search outcomes to the activity. Each message first closes the progress dialog, if
 * there is one and the activity is alive. Code 2 then enters search mode and fills searchResults
 * with the query's display names. Codes 1 and 4 toast an error and show tips, and code 3 shows the
 * no-result tips. The activity is held weakly, so results arriving after it is gone are dropped.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.gravity.getjar.R;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityQuery2;

import java.lang.ref.WeakReference;

final class SearchResultHandler extends Handler {

	WeakReference activityRef;
	public SearchResultHandler(AddChinaCityActivity activity) {
		activityRef = new WeakReference(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		AddChinaCityActivity activity = (AddChinaCityActivity)activityRef.get();
		if (activity == null) {
			return;
		}
		if (activity.progressDialog != null && !activity.destroyed) {
			activity.progressDialog.dismiss();
		}
		switch (msg.what) {

		case 2 :
			// The old query is dropped before entering search mode, and the new one replaces it
			// once the list is cleared.
			activity.cityQuery = null;
			AddChinaCityActivity.enterSearchMode(activity);
			activity.searchResults.clear();
			activity.cityQuery = (CityQuery2) msg.obj;
			for (CityInfo city : activity.cityQuery.getCities()) {
				activity.searchResults.add(city.getDisplayName());
			}
			activity.searchResultAdapter.notifyDataSetChanged();
			// An appended page keeps the scroll position, while a fresh result scrolls back to the
			// top.
			if (!activity.cityQuery.isAppended()) {
				activity.cityList.setSelection(0);
			}
			break;

		case 1 :
			Toast.makeText(activity,
					R.string.addcity_search_server_error, 0).show();
			AddChinaCityActivity.showSearchTips(activity, false);
			break;

		case 4 :
			Toast.makeText(activity,
					R.string.addcity_search_no_network, 0).show();
			AddChinaCityActivity.showSearchTips(activity, false);
			break;

		case 3 :
			AddChinaCityActivity.showSearchTips(activity, true);
			break;

		default :
			break;
		}
		super.handleMessage(msg);
	}
}
