/*
 * Lists the search results of AddChinaCityActivity, framed by optional previous-page and next-page
 * rows that depend on activity.cityQuery. getCount and getView must agree on the row order: the
 * previous-page row first, then the result strings, then the next-page row.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gravity.getjar.R;

final class CityListAdapter4
  extends BaseAdapter
{   
  final AddChinaCityActivity activity;

  
  CityListAdapter4(AddChinaCityActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final int getCount()
  {
    // Example: 10 results with both a previous and a next page give 12 rows. With no results the
    // paging rows are not counted, even if cityQuery reports pages.
    int i = activity.searchResults.size();
    // extra rows for the "next page" and "previous page" entries
    if ((activity.cityQuery != null) && (activity.searchResults.size() != 0))
    {
      if (activity.cityQuery.hasNextPage()) {
        i++;
      }
      if (activity.cityQuery.getPreviousPage() != null) {
        i++;
      }
    }
    return i;
  }
  
  @Override
  public final Object getItem(int position)
  {
    // Rows are drawn from activity.searchResults directly, so no item object is exposed.
    return null;
  }
  
  @Override
  public final long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup viewGroup)
  {
    CityItemHolder2 holder;
    int i;
    // A fresh row is inflated and its views are cached in a holder tag; recycled rows reuse that
    // holder.
    if (convertView == null)
    {
      convertView = activity.inflater.inflate(R.layout.weather_addcity_list_item_layout, viewGroup, false);
      holder = new CityItemHolder2(activity);
      holder.titleView = ((TextView)convertView.findViewById(R.id.addcity_list_item_title));
      holder.moreView = ((ImageView)convertView.findViewById(R.id.addcity_list_item_more));
      convertView.setTag(holder);      
    }
    else
    {
      holder = (CityItemHolder2)convertView.getTag();
    }
    // The arrow icon is hidden on each row drawn here.
    holder.moreView.setVisibility(View.GONE);
    if ((activity.cityQuery != null) && (activity.cityQuery.getPreviousPage() != null))
    {
      if (position == 0)
      {
        holder.titleView.setText(R.string.previous_page);
        holder.titleView.setGravity(Gravity.CENTER);
        return convertView;
      }
      // With a previous-page row at position 0, position 1 maps to result index 0.
      i = position - 1;
    }
    else
    {
      i = position;
    }
    if ((i >= 0) && (i < activity.searchResults.size()))
    {
      holder.titleView.setText((CharSequence)activity.searchResults.get(i));
      holder.titleView.setGravity(Gravity.CENTER_VERTICAL);
    }
    else if ((i == activity.searchResults.size()) && (activity.searchResults.size() != 0))
    {
      holder.titleView.setText(R.string.next_page);
      holder.titleView.setGravity(Gravity.CENTER);
    }
    return convertView;
  }
}
