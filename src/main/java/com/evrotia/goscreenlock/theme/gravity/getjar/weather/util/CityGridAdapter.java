/*
 * Feeds a grid of city names from the activity's currentList. Each new cell inflates one item
 * layout and caches its TextView in the view tag, so recycled cells skip the lookup. The list is
 * read live on every call, so any change to it must be followed by notifying the adapter.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gravity.getjar.R;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityInfo;

final class CityGridAdapter extends BaseAdapter {
	
	final AddChinaCityActivity activity;
	CityGridAdapter(AddChinaCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.currentList != null ? activity.currentList.size()
				: 0;
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself rather than the CityInfo, so callers that need the city read
		// currentList directly.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		View view = convertView;
		if (activity.currentList == null || activity.currentList.size() <= 0) {
			return null;
		}

		TextView textView = null;
		if (view == null) {
			view = activity.inflater.inflate(
					R.layout.weather_grid_city_item, parent, false);
			textView = (TextView) view
					.findViewById(R.id.text);
			view.setTag(textView);
		} else {
			textView = (TextView) view.getTag();
		}

		CityInfo info = activity.currentList.get(position);
		textView.setText(info.getCityName());
		return view;
	}
}
