package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gravity.getjar.R;

/**
 * Rows for the current browse level, backed by the activity's itemNames.
 */
final class CityListAdapter extends BaseAdapter
{

  final BrowseCityActivity activity;

  private CityListAdapter(BrowseCityActivity browsecityactivity)
  {
    super();
    activity = browsecityactivity;
   
  }

  CityListAdapter(BrowseCityActivity browsecityactivity, byte marker)
  {
    this(browsecityactivity);
   
  }

  public final int getCount()
  {
    return activity.itemNames.size();
  }

  public final Object getItem(int i)
  {
    // An out-of-range index returns Integer 0 rather than throwing.
    if(i >= 0 && i < activity.itemNames.size())
      return activity.itemNames.get(i);
    else
      return Integer.valueOf(0);
  }

  public final long getItemId(int i)
  {
    return (long)i;
  }

  public final View getView(int i, View view, ViewGroup viewgroup)
  {
    CityItemHolder cityitemholder = null;
    if(view == null)
    {
      view = activity.inflater.inflate(R.layout.weather_addcity_list_item_layout, viewgroup, false);
      cityitemholder = new CityItemHolder(activity);
        cityitemholder.titleView = (TextView)view.findViewById(R.id.addcity_list_item_title);
        cityitemholder.moreIcon = (ImageView)view.findViewById(R.id.addcity_list_item_more);
      view.setTag(cityitemholder);
    } else
    {
      cityitemholder = (CityItemHolder)view.getTag();
    }
    // A reused row keeps its old text when the index is out of range.
    if(i >= 0 && i < activity.itemNames.size())
    {
      cityitemholder.titleView.setText((CharSequence)activity.itemNames.get(i));
      // Level 4 (cities) is the last level, so its rows show no "more" arrow.
      if(activity.browseLevel == 4) 
      {
    	  cityitemholder.moreIcon.setVisibility(View.GONE);
      } else
      {
    	  cityitemholder.moreIcon.setVisibility(View.VISIBLE);
      }
    }
    return view;
  }
}
