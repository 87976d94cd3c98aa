/*
 * Adapter for AddCityActivity's search results: each row shows a display name from activity.items,
 * and paging rows come from activity.cityResult. SearchResultHandler2 refills items and calls
 * notifyDataSetChanged, so getCount and getView read the current lists.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gravity.getjar.R;

final class CityNameAdapter
  extends BaseAdapter
{
  final AddCityActivity activity;

  CityNameAdapter(AddCityActivity activity)
  {
    this.activity= activity;
  }
    
  @Override
  public final int getCount()
  {
    // Example: 5 items with a next page and no previous page give 6 rows. With 0 items the count
    // is 0 regardless of paging.
    int i = activity.items.size();
    // extra rows for the "next page" and "previous page" entries
    if ((activity.cityResult != null) && (activity.items.size() != 0))
    {
      if (activity.cityResult.hasNextPage()) {
        i++;
      }
      if (activity.cityResult.getPreviousPage() != null) {
        i++;
      }
    }
    return i;
  }
  
  @Override
  public final Object getItem(int position)
  {
    // Unlike getView, this takes position as a direct items index with no paging-row offset.
    if (activity.items != null) {
      return activity.items.get(position);
    }
    return null;
  }
  
  @Override
  public final long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    CityViewHolder holder;
    // Views are inflated once per row and cached in a CityViewHolder tag, so scrolling reuses
    // them.
    if (convertView == null)
    {
      convertView = activity.inflater.inflate(R.layout.weather_addcity_list_item_layout, parent, false);
      holder = new CityViewHolder(activity);
      holder.cityName = ((TextView)convertView.findViewById(R.id.addcity_list_item_title));
      holder.cityIcon = ((ImageView)convertView.findViewById(R.id.addcity_list_item_more));
      convertView.setTag(holder);
    }else{
      holder = (CityViewHolder)convertView.getTag();
    }
    holder.cityIcon.setVisibility(View.GONE);      
    // A previous-page entry takes row 0, so position is decremented to index into items.
    if ((activity.cityResult != null) && (activity.cityResult.getPreviousPage() != null))
    {
      if (position == 0)
      {
        holder.cityName.setText(R.string.previous_page);
        holder.cityName.setGravity(Gravity.CENTER);
        return convertView;
      }
      position--;
    }
    // After the shift, an index equal to items.size() is the next-page row. For example, with a
    // previous page and 5 items, position 6 becomes 5.
    if ((position >= 0) && (position < activity.items.size()))
    {
      holder.cityName.setText((CharSequence)activity.items.get(position));
      // Result rows are left-aligned; the paging rows centre their text.
      holder.cityName.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }else if ((position == activity.items.size()) && (activity.items.size() != 0))
    {
      holder.cityName.setText(R.string.next_page);
      holder.cityName.setGravity(Gravity.CENTER);
    }
    return convertView;
  }
}
