/*
 * Reads and writes weather settings and the cached city through the content provider at
 * MyProvider.contentUri. Each getter queries the whole table and reads the first row by column
 * name. A getter catches any failure while reading the cursor, such as an empty table or text that
 * isn't a number, and returns its default instead. Each writer inserts ContentValues holding only
 * the columns it sets, and the provider decides how they merge with stored values.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityInfo;

public final class WeatherCache {

	public static int getWeatherStatus(Context context) {
		// Returns 0 when there is no cursor or the first row can't be read.
		int status = 0;
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(MyProvider.contentUri, null, null, null, null);
		if(cursor != null){
			try {
				cursor.moveToFirst();
				status = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex(MyProvider.columns[0])));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		return status;
	}
	
	public  static int getTemperatureUnit(Context context) {
		// Returns 1 by default. Unlike getWeatherStatus, this checks moveToFirst, so an empty
		// table skips parsing instead of throwing.
		int temperatureUnit = 1;
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(MyProvider.contentUri, null, null, null, null);
		if(cursor != null){
			try {
				if (cursor.moveToFirst()){
					temperatureUnit = Integer.parseInt(cursor.getString(cursor
							.getColumnIndex(MyProvider.columns[1])));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				cursor.close();
			}
		}
		return temperatureUnit;
	}

	
	public static long getLastUpdateTime(Context context) {
		// Example: a stored "90000" parses to 90000. With no row the result stays 1, which
		// WeatherReflushReceiver treats as far older than 15 minutes.
		long updateTime = 1; // set 1 default
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(MyProvider.contentUri, null, null, null, null);
		if(cursor != null){
			try {
				cursor.moveToFirst();
				updateTime = Long.parseLong(cursor.getString(cursor
						.getColumnIndex(MyProvider.columns[2])));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		return updateTime;
	}

	
	
	public static CityInfo getCachedCity(Context context) {
		CityInfo cityInfo = null;
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(MyProvider.contentUri, null, null, null, null);
		// The city is filled into a fresh object and returned only if its id is non-blank, so a
		// missing row, a failed read or a whitespace-only id all give null.
		CityInfo retCityInfo = new CityInfo();
		if(cursor != null){
			try {
				cursor.moveToFirst();
				retCityInfo.setCityId(cursor.getString(cursor
						.getColumnIndex(MyProvider.columns[3])));
				retCityInfo.setCityName(cursor.getString(cursor
						.getColumnIndex(MyProvider.columns[4])));
				retCityInfo.setStateName(cursor.getString(cursor
						.getColumnIndex(MyProvider.columns[5])));
				retCityInfo.setCountryName(cursor.getString(cursor
						.getColumnIndex(MyProvider.columns[6])));
				retCityInfo.setZipCode(cursor.getString(cursor
						.getColumnIndex(MyProvider.columns[7])));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		if (retCityInfo.getCityId() != null && retCityInfo.getCityId().trim().length() > 0) {
			cityInfo = retCityInfo;
		}
		return cityInfo;
	}

	
	public static void saveCachedCity(Context context, CityInfo cityInfo) {
		// Only the five city columns are written, and cityInfo must not be null.
		ContentValues values = new ContentValues();
		values.put(MyProvider.columns[3], cityInfo.getCityId());
		values.put(MyProvider.columns[4], cityInfo.getCityName());
		values.put(MyProvider.columns[5], cityInfo.getStateName());
		values.put(MyProvider.columns[6], cityInfo.getCountryName());
		values.put(MyProvider.columns[7], cityInfo.getZipCode());
		context.getContentResolver().insert(MyProvider.contentUri, values);
	}
	

	
	public static void setRefreshMode(Context context, int mode) {
		ContentValues values = new ContentValues();
		// The mode is stored as text, which is the form getRefreshMode parses back.
		values.put(MyProvider.columns[8], "" + mode);
		context.getContentResolver().insert(MyProvider.contentUri, values);
	}

	public static int getRefreshMode(Context context) {
		// Falls back to REFRESH_MODE_AUTO when there is no row or the stored text is not an
		// integer.
		int mode = REFRESH_MODE_AUTO;
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(MyProvider.contentUri, null, null, null, null);
		if(cursor != null){
			try {
				if(cursor.moveToFirst()){
					mode = Integer.parseInt(cursor.getString(cursor
							.getColumnIndex(MyProvider.columns[8])));
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			finally{
				cursor.close();
			}
		}
		return mode;
	}
	
	
	public static final int REFRESH_MODE_AUTO = 1;



}
