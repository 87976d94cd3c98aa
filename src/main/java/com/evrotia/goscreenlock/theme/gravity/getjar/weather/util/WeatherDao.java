/*
 * Persists one weather record through DatabaseContentProvider. saveWeather replaces the stored
 * data with the given WeatherData. loadWeather reads the first row back into a WeatherData, or
 * returns null when none is available. The column names match the tb_weather_info table created by
 * WeatherDatabaseHelper.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public final class WeatherDao {

	private Context context = null;

	/**
	 * 
	 * <br>Description: 构造器
	 */
	public WeatherDao(Context context)
	{
		this.context = context;
	}
	/**
	 * 
	 * <br>Description: 存储天气记录  
	 */
	public boolean saveWeather(WeatherData weather) {
		// Null input returns false without touching storage. Otherwise the method returns true,
		// because the delete and insert results are not checked.
		if (weather == null)
			return false;

		// The delete has no selection, so it clears every row behind that URI before the new
		// record is inserted through a different URI.
		context.getContentResolver().delete(DatabaseContentProvider.weatherInfoItem1Uri,null,null);
		ContentValues values = new ContentValues();
		values.put("city_id", weather.getCityId());
		values.put("city_name", weather.getCityName());
		values.put("weather_type", weather.getWeatherType());
		values.put("weather_curr_t", weather.getCurrentTemp());
		values.put("weather_high_t", weather.getHighTemp());
		values.put("weather_low_t", weather.getLowTemp());
		values.put("weather_build_time", weather.getBuildTime());
		context.getContentResolver().insert(DatabaseContentProvider.weatherInfoItem0Uri,values);
		return true;
	}

	/**
	 * 
	 * <br>Description: 读取天气数据记录
	 */
	public WeatherData loadWeather() {
		Cursor cursor = context.getContentResolver().query(DatabaseContentProvider.weatherInfoUri, null,null,null, null);
		WeatherData data = null;

		// A null cursor and an empty cursor both produce null.
		if (cursor != null) {
			// Only the first row is read; any further rows are ignored.
			if (cursor.moveToNext()) {
				data = new WeatherData();
				data.setCityId(cursor.getString(cursor.getColumnIndex("city_id")));
				data.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
				data.setWeatherType(cursor.getInt(cursor.getColumnIndex("weather_type")));
				data.setCurrentTemp(cursor.getFloat(cursor.getColumnIndex("weather_curr_t")));
				data.setHighTemp(cursor.getFloat(cursor.getColumnIndex("weather_high_t")));
				data.setLowTemp(cursor.getFloat(cursor.getColumnIndex("weather_low_t")));
				// This is the millisecond timestamp WeatherService subtracts from the current time
				// to schedule the next update.
				data.setBuildTime(cursor.getLong(cursor.getColumnIndex("weather_build_time")));

			}
			cursor.close();
		}
		return data;
	}
}
