/*
 * Keeps a fixed set of settings in a private SharedPreferences file and serves them through
 * provider calls. insert stores every listed column present in the ContentValues as a string under
 * "<column>_key". query reads all of them back into a single-row cursor, with defaults for keys
 * never written. Both ignore the URI and selection arguments, and delete and update change
 * nothing.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class MyProvider extends ContentProvider {

	public final static Uri contentUri = Uri.parse("content://com.evrotia.goscreenlock.theme.gravity.getjar.util.myprovider");
	public final static String[] columns = {"f_tscale", "f_location", "f_location_lasttime", "f_cityId", "f_cityName", "f_countryName", "f_stateName", "f_timeZone", "f_isManToAuto"};
	private final String prefsName = "com.evrotia.goscreenlock.theme.gravity.getjar.themedate";
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SharedPreferences pref = getContext().getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		for(String col : columns) {
			// Columns absent from values are skipped, so their earlier stored values remain. A
			// present value must be a String, otherwise the cast throws ClassCastException.
			if(values.get(col) != null) {
				editor.putString(col + "_key", (String)values.get(col));
			}
		}
		// commit writes synchronously before returning; insert always returns null.
		editor.commit();
		return null;
	}

	@Override
	public boolean onCreate() {
		
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		SharedPreferences pref = getContext().getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// Defaults line up index for index with columns. For example, f_location defaults to "1",
		// f_tscale and f_isManToAuto to "0", and the city and zone fields to null.
		String[] defValues = {"0", "1", "0", null, null, null, null, null, "0"};
		String[] retTmp = new String[columns.length];
		for(int i = 0; i < retTmp.length; i++) {
			retTmp[i] = pref.getString(columns[i] + "_key", defValues[i]);
		}
	
		// The projection is ignored: the cursor always holds all nine columns in exactly one row.
		MatrixCursor result = new MatrixCursor(columns);
        result.addRow(retTmp);
		return result;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

}
