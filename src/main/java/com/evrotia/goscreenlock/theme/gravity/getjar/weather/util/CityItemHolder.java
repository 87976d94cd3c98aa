/*
 * Holder stored in a city row's tag, so a recycled row reuses its title text and arrow icon
 * without looking them up again.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 显示城市名，及 显示更多 的箭头
 * 
 * 
 */
final class CityItemHolder
{
	final BrowseCityActivity activity;
	TextView titleView; //显示的城市名
	ImageView moreIcon; //显示右侧的箭头的显示

	CityItemHolder(BrowseCityActivity activity)
	{
		this.activity = activity;

	}
}
