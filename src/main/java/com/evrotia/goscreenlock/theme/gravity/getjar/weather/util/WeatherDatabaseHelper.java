/*
 * SQLiteOpenHelper for gravity.db at schema version 1. It holds the tb_weather_info table: city
 * id, name, weather type, three temperatures and a build time. On upgrade the table is dropped and
 * recreated, so stored weather is lost.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 
 * Description: <描述数据库的存储信息>
 */
public final class WeatherDatabaseHelper extends SQLiteOpenHelper {
	public WeatherDatabaseHelper(Context context) {
		super(context, "gravity.db", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		try {
			// IF NOT EXISTS lets onUpgrade reuse this method. An SQL failure is only printed, and
			// the table is left absent.
			db
					.execSQL("CREATE TABLE IF NOT EXISTS "
							+ "tb_weather_info"
							+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
							+ "city_id TEXT,"
							+ "city_name TEXT,"
							+ "weather_type INTEGER,"
							+ "weather_curr_t FLOAT,"
							+ "weather_high_t FLOAT,"
							+ "weather_low_t FLOAT,"
							+ "weather_build_time LONG);");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + "tb_weather_info");
		onCreate(db);
	}
}
