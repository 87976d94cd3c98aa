/*
 * Holder tied to AddCityActivity that keeps one search-result row's city name text and icon for
 * reuse.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 搜索查询城市的结果显示框
 * 
 *
 */
final class CityViewHolder {
	final AddCityActivity activity;
	// 显示城市名
	TextView cityName;
	ImageView cityIcon;

	CityViewHolder(AddCityActivity activity) {
		this.activity = activity;
	}
}
