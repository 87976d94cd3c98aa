/*
 * Feeds the search result list from the activity's searchList in three states. A null list shows
 * no rows. An empty list shows one disabled row with a grey retry hint. A non-empty list shows one
 * row per city, with the part after the first ", " of its display name in grey. getCount,
 * isEnabled and getView all branch on the same checks, so they must change together.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gravity.getjar.R;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityInfo;

final class CityListAdapter3 extends BaseAdapter {
	
	final AddChinaCityActivity activity;
	CityListAdapter3(AddChinaCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// Example: a null list gives 0 rows, an empty list gives 1 hint row, and three cities give
		// 3 rows.
		return activity.searchList != null 
				? (activity.searchList.size() > 0 ? activity.searchList.size() : 1) 
						: 0;
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final boolean isEnabled(int position) {
		// Every row is disabled while the list is empty, so the hint row can't be clicked as if it
		// were a city.
		return activity.searchList != null && activity.searchList.size() > 0;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		View view = convertView;
		// City rows are built only from searchList, and the position is used as a direct index,
		// which matches the count from getCount.
		if (activity.searchList != null && activity.searchList.size() > 0) {
			if (view == null) {
				view = activity.inflater.inflate(
						R.layout.weather_china_list_city_item, parent, false);
			}
			CityInfo info = activity.searchList.get(position);
			TextView title = (TextView) view
					.findViewById(R.id.addcity_list_item_title);
			ImageView more = (ImageView) view
					.findViewById(R.id.addcity_list_item_more);

			// Example: in "Paris, France" the comma is at 5, so grey runs from 7 to the end and
			// covers "France".
			int index = info.getDisplayName().indexOf(", ");
			SpannableStringBuilder builder = new SpannableStringBuilder(
					info.getDisplayName());
			ForegroundColorSpan grey = new ForegroundColorSpan(
					Color.GRAY);
			builder.setSpan(grey, index + 2, info.getDisplayName().length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			title.setText(builder);
			// The arrow image is hidden on both kinds of row.
			more.setVisibility(View.GONE);
		} else if (activity.searchList != null
				&& activity.searchList.size() == 0) {

			if (view == null) {
				view = activity.inflater.inflate(
						R.layout.weather_addcity_list_item_layout, parent,
						false);
			}
			TextView title = (TextView) view
					.findViewById(R.id.addcity_list_item_title);
			ImageView more = (ImageView) view
					.findViewById(R.id.addcity_list_item_more);
			String text = activity.getString(R.string.none_try_search_again);
			SpannableStringBuilder builder = new SpannableStringBuilder(text);
			ForegroundColorSpan grey = new ForegroundColorSpan(
					Color.GRAY);
			builder.setSpan(grey, 0, text.length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			title.setText(builder);
			more.setVisibility(View.GONE);
		} else {
			view = null;
		}

		return view;
	}

}
