/*
 * List adapter that draws the owning BrowseCityActivity's itemNames as rows, each with a name and
 * a right arrow. It reads the activity's shared list and browseLevel on every call instead of
 * keeping a copy. Rows are inflated once and then recycled through the CityItemHolder in each
 * view's tag.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gravity.getjar.R;

final class CityListAdapter extends BaseAdapter
{

  final BrowseCityActivity activity;

  CityListAdapter(BrowseCityActivity activity)
  {
    super();
    this.activity = activity;
   
  }

  public final int getCount()
  {
    return activity.itemNames.size();
  }

  public final Object getItem(int position)
  {
    // Out-of-range positions return Integer 0 instead of throwing.
    if(position >= 0 && position < activity.itemNames.size())
      return activity.itemNames.get(position);
    else
      return Integer.valueOf(0);
  }

  public final long getItemId(int position)
  {
    return position;
  }

  public final View getView(int position, View view, ViewGroup parent)
  {
    CityItemHolder holder = null;
    if(view == null)
    {
      view = activity.inflater.inflate(R.layout.weather_addcity_list_item_layout, parent, false);
      holder = new CityItemHolder(activity);
        holder.titleView = (TextView)view.findViewById(R.id.addcity_list_item_title);
        holder.moreIcon = (ImageView)view.findViewById(R.id.addcity_list_item_more);
      view.setTag(holder);
    } else
    {
      holder = (CityItemHolder)view.getTag();
    }
    // A recycled row asked for a position past the list keeps its old text and arrow.
    if(position >= 0 && position < activity.itemNames.size())
    {
      holder.titleView.setText((CharSequence)activity.itemNames.get(position));
      // Level 4 is the level at which CityLoadTask fetches cities, so those rows hide the arrow;
      // every other level shows it.
      if(activity.browseLevel == 4) 
      {
    	  holder.moreIcon.setVisibility(View.GONE);
      } else
      {
    	  holder.moreIcon.setVisibility(View.VISIBLE);
      }
    }
    return view;
  }
}
