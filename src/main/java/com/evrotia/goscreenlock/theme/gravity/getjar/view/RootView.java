/*
 * Hosts one full-screen content view and passes the locker's lifecycle calls on to it. onStart
 * creates and starts the content, starts the switcher and weather services, and registers a
 * receiver for weather broadcasts. onResume resumes the content and broadcasts a refresh request
 * that is not forced. onDestroy stops the content, unregisters the receiver and stops both
 * services. Weather reaches updateWeatherLayout as a Bundle, which it formats into the content's
 * weather text.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.gravity.getjar.R;
import com.evrotia.goscreenlock.theme.gravity.getjar.switcher.SwitcherService;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.util.WeatherService;

/**
 * The view the locker shows: holds the Gravity content, starts the switcher and weather services
 * it relies on, and shows the weather they broadcast.
 */
public class RootView extends FrameLayout
{
    /**
     * The weather receiver registered in onStart listens for the first action. onResume broadcasts
     * the second.
     */
    static final String WEATHER_ACTION = "com.evrotia.goscreenlock.theme.gravity.getjar.weatherdfilter";
    static final String REFLUSH_ACTION = "com.evrotia.goscreenlock.theme.gravity.getjar.weatherreflush";

    final GravityContentView content;
    /**
     * Null until onStart and set back to null by onDestroy, so onDestroy can run even if onStart
     * never did.
     */
    private WeatherReceiver weatherReceiver;

    public RootView( Context context )
    {
        super( context );
        content = new GravityContentView( context );
        addView( content, new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT ) );
    }

    public void onStart( Bundle settings )
    {
        Context context = getContext();
        // The content is created with the saved settings before any service starts or the receiver
        // is registered.
        content.onCreate( settings );
        context.startService( new Intent( context, SwitcherService.class ) );
        context.startService( new Intent( context, WeatherService.class ) );
        weatherReceiver = new WeatherReceiver( this );
        context.registerReceiver( weatherReceiver, new IntentFilter( WEATHER_ACTION ) );
        content.onStart();
    }

    /** Shows the screen again and asks the weather service for fresh weather when it is due. */
    public void onResume()
    {
        content.onResume();
        Intent reflush = new Intent( REFLUSH_ACTION );
        // Passing false leaves the receiver of the broadcast to decide whether a refresh is due.
        reflush.putExtra( "weather_isforce_reflush", false );
        getContext().sendBroadcast( reflush );
    }

    public void onPause()
    {
        content.onPause();
    }

    public void onDestroy()
    {
        Context context = getContext();
        content.onStop();
        // The null check guards against unregistering a receiver that was never registered, which
        // would throw.
        if( weatherReceiver != null )
        {
            context.unregisterReceiver( weatherReceiver );
            weatherReceiver = null;
        }
        context.stopService( new Intent( context, SwitcherService.class ) );
        context.stopService( new Intent( context, WeatherService.class ) );
    }

    /** The weather line: city, current temperature with its unit, high and low. */
    public void updateWeatherLayout( Bundle weather )
    {
        // Arguments go to the string resource in this order: city, current temperature, unit,
        // high, low. Math.round turns a float into an int, so 21.6 shows as 22. A missing float
        // key reads as 0 and a missing string as null.
        content.weatherView.setText( getContext().getString( R.string.gravity_weather_line,
                weather.getString( "cityname" ), Math.round( weather.getFloat( "curr" ) ), weather.getString( "unit" ),
                Math.round( weather.getFloat( "high" ) ), Math.round( weather.getFloat( "low" ) ) ) );
    }
}
