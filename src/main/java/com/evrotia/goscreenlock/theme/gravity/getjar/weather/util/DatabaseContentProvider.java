/*
 * Exposes one table of a local weather database through content URIs, where each URI pattern
 * enables exactly one operation. onCreate opens the database through the helper, and query, insert
 * and delete all share that single handle. Each of them checks the handle for null because opening
 * can fail and is only logged. Query serves only the whole-table URI, insert only the ".../0" URI,
 * and delete only the ".../1" URI; update and getType do nothing.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * 数据库创建继承ContentProvider类
 *@include {@link android.content.ContentProvider}
 */
public class DatabaseContentProvider extends ContentProvider
{
    /**
     * UriMatcher:The principal public method is match which takes a content Uri 
     * object as an argument.The match will return an integer value that corresponds 
     * to the Uri pattern that has been matched.
     *@include {@link android.content.UriMatcher}
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);//初始化UriMatcher参数
    
    //weather info table
    public final static Uri weatherInfoUri = Uri.parse("content://com.evrotia.goscreenlock.theme.gravity.getjar.weather.util.provider/tb_weather_info");
    /**
     * The "/0" and "/1" suffixes are fixed paths, not row ids: "/0" selects insert and "/1"
     * selects delete in the matcher below.
     */
    public final static Uri weatherInfoItem0Uri = Uri.parse("content://com.evrotia.goscreenlock.theme.gravity.getjar.weather.util.provider/tb_weather_info/0");
    public final static Uri weatherInfoItem1Uri = Uri.parse("content://com.evrotia.goscreenlock.theme.gravity.getjar.weather.util.provider/tb_weather_info/1");
    
    static 
    {
        //weather saved info
        uriMatcher.addURI("com.evrotia.goscreenlock.theme.gravity.getjar.weather.util.provider", "tb_weather_info", 100);
        // Only these literal paths match, so a URI such as ".../tb_weather_info/5" yields NO_MATCH
        // (-1) and every operation returns its default.
        uriMatcher.addURI("com.evrotia.goscreenlock.theme.gravity.getjar.weather.util.provider", "tb_weather_info/0", 101);
        uriMatcher.addURI("com.evrotia.goscreenlock.theme.gravity.getjar.weather.util.provider", "tb_weather_info/1", 102);
    }

    /**
     * Both fields are set once in onCreate; database stays null if opening throws.
     */
    private WeatherDatabaseHelper dbHelper = null;//数据库操作类对象
    private SQLiteDatabase database = null;//数据基操作对象

    @Override
    public boolean onCreate() 
    {
        dbHelper = new WeatherDatabaseHelper(getContext());//初始化数据库操作辅助类
        try
        {
            // The exception is caught so that onCreate still returns true, and the provider counts
            // as created even without a database.
            database = dbHelper.getReadableDatabase();//初始化获取数据库操作对象
        } 
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return true;
    }

    @Override
    public String getType(Uri uri) 
    {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) 
    {
        Cursor cursor = null;
        // Every URI except the whole-table one, including both item URIs, returns a null cursor.
        switch (uriMatcher.match(uri))
        {
            case 100:
                if (database != null)//所有天气数据
                {
                    cursor = database.query("tb_weather_info", projection, selection, selectionArgs, null, null, sortOrder);
                }
                break;
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs)
    {
        // Always reports zero rows and changes nothing, whatever URI is passed.
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) 
    {
        // The result starts as the request URI, so a matched insert returns that URI rather than a
        // row URI. An unmatched non-null URI is also returned unchanged without inserting
        // anything.
        Uri result = uri;
        if (uri != null && values != null)
        {
            switch (uriMatcher.match(uri))
            {
                case 101:
                    if (database == null)//数据库对象为空，则直接返回null
                    {
                        result = null;
                        break;
                    }
                    database.insert("tb_weather_info", null, values);//插入数据到保存天气信息的表中
                    break;
            }
        }
        else
        {
            // A null URI or null values gives null without touching the database.
            result = null;
        }
        return result;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) 
    {
        int delectedId = 0;
        // Only the ".../1" URI deletes. The selection applies to the whole table, so a null
        // selection removes every row and returns their count.
        switch (uriMatcher.match(uri))
        {
            case 102:
                if (database != null)
                {
                    delectedId = database.delete("tb_weather_info", selection, selectionArgs);//删除数据
                }
                break;
        }
        return delectedId;
    }
} //end class DatabaseContentProvider
