/*
 * Shares one string setting, f_color, through a content provider backed by a SharedPreferences
 * file. insert stores the f_color entry of the given values. query returns a one-row, one-column
 * cursor with the stored value, or "0" when none is set, and it ignores the URI, projection and
 * selection. delete, update and getType do nothing. saveColor and loadColor are client helpers
 * that go through the ContentResolver, so every process that can reach CONTENT_URI reads the same
 * value.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class ThemeSettingProvider extends ContentProvider {
	public static final Uri CONTENT_URI = Uri
			.parse("content://com.evrotia.goscreenlock.theme.gravity.getjar.setting");

	private static final String[] PROJECTION = { "f_color" };

	@Override
	public boolean onCreate() {
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		Context appContext = getContext().getApplicationContext();
		SharedPreferences sp = appContext.getSharedPreferences(
				"com.evrotia.goscreenlock.theme.gravity.getjar.setting", 0);

		// "0" is returned until a colour has been saved.
		String value = sp.getString("f_color", "0");
		String[] values = { value };
		MatrixCursor cursor = new MatrixCursor(PROJECTION);
		cursor.addRow(values);

		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {

		Context appContext = getContext().getApplicationContext();
		SharedPreferences sp = appContext.getSharedPreferences(
				"com.evrotia.goscreenlock.theme.gravity.getjar.setting", 0);
		Editor editor = sp.edit();
		// Values without f_color put null, which SharedPreferences treats as a removal, so the
		// next query returns "0".
		editor.putString("f_color", ((String) values.get("f_color")));
		editor.commit();

		// Returns null rather than the URI of a new row.
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}

	public static void saveColor(Context context, String color) {

		ContentValues values = new ContentValues();
		values.put("f_color", color);
		ContentResolver resolver = context.getContentResolver();
		resolver.insert(CONTENT_URI, values);
	}

	public static String loadColor(Context context) {

		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(CONTENT_URI, null, null, null, null);
		String value = null;

		// Reads the only column of the first row. Integer.valueOf throws NumberFormatException
		// when the text is not a decimal integer, for example "#ff0000"; otherwise the raw string
		// is returned.
		if (cursor != null && cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			value = cursor.getString(0);
			Integer.valueOf(value).intValue();
			cursor.close();
		}

		return value;
	}
}
