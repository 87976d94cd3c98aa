/*
 * Feeds PopularcityActivity's popular-city list to a ListView, reading the activity's
 * popularCities list and inflater on every call rather than keeping copies, so changes to that
 * list appear once the view refreshes. Each row shows the city's display name with the row's more
 * icon hidden.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gravity.getjar.R;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityInfo;

final class CityListAdapter2 extends BaseAdapter {
        
        final PopularcityActivity activity;

        CityListAdapter2(PopularcityActivity activity) {
            this.activity = activity;
        }

        /**
         * A null list counts as empty and gives zero rows.
         */
        @Override
        public int getCount() {
            if (activity.popularCities != null) {
                return activity.popularCities.size();
            }
            return 0;
        }

        /**
         * Returns the position itself, boxed, rather than the CityInfo at that position.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (activity.popularCities == null || activity.popularCities.size() <= 0) {
                return null;
            }

            View view = convertView;
            CityInfo info = activity.popularCities.get(position);

            // Recycled rows are reused; only a fresh row is inflated, using parent for its layout
            // params without being attached to it.
            if (view == null) {
                view = activity.inflater.inflate(
                        R.layout.weather_addcity_list_item_layout, parent, false);
            }

            TextView title = (TextView) view
                    .findViewById(R.id.addcity_list_item_title);
            ImageView more = (ImageView) view
                    .findViewById(R.id.addcity_list_item_more);
            title.setText(info.getDisplayName());
            // The icon is hidden on every bind, so a recycled row never shows it.
            more.setVisibility(View.GONE);
            return view;
        }
    }
