/*
 * Handles weather broadcasts with one action: it reads the result extras, converts the three
 * temperatures to Celsius when the cached weather status or the locale calls for it, and copies
 * everything, plus a unit string, into a new Bundle for RootView. Intents with any other action
 * are ignored, and RootView gets nothing when the issucced flag is false.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.evrotia.goscreenlock.theme.gravity.getjar.weather.util.TemperatureConverter;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.util.WeatherCache;

import java.util.Locale;

final class WeatherReceiver extends BroadcastReceiver
{
    WeatherReceiver( RootView rootView )
    {
        this.rootView = rootView;
    }

    final RootView rootView;

    @Override
    public final void onReceive( Context context, Intent intent )
    {
        if( "com.evrotia.goscreenlock.theme.gravity.getjar.weatherdfilter".equals( intent.getAction() ) )
        {
            boolean issuc = intent.getExtras().getBoolean( "issucced" );
            String msg = intent.getExtras().getString( "msg" );
            String cityname = intent.getExtras().getString( "cityname" );
            int temperatureType = intent.getExtras().getInt( "type" );
            float curr = intent.getExtras().getFloat( "curr" );
            float high = intent.getExtras().getFloat( "high" );
            float low = intent.getExtras().getFloat( "low" );
            // Incoming temperatures are treated as Fahrenheit, and the unit keeps that symbol
            // unless the block below converts them.
            String unit = "\u00b0F";
            int weatherStatus = WeatherCache.getWeatherStatus( rootView.getContext() );
            // A status of 2 always converts; a status of 0 converts only when the default language
            // is not English; any other status keeps Fahrenheit, so status 0 on a German locale
            // converts all three values.
            if( ( weatherStatus == 2 )
                    || ( ( weatherStatus == 0 ) && !Locale.getDefault().getLanguage().equalsIgnoreCase( "en" ) ) )
            {

                curr = TemperatureConverter.toCelsius( curr );
                high = TemperatureConverter.toCelsius( high );
                low = TemperatureConverter.toCelsius( low );
                unit = "\u00b0C";
            }
            // Writes an error-level log line for every broadcast with this action, whether or not
            // it succeeded.
            Log.e( "GO LOCKER THEME--->>>", "curr =" + curr + "high = " + high + " low = " + low + "unit : " + unit );

            // The outgoing bundle repeats the incoming keys, with possibly converted temperatures,
            // and adds the unit key.
            Bundle b = new Bundle();
            b.putBoolean( "issucced", issuc );
            b.putString( "msg", msg );
            b.putString( "cityname", cityname );
            b.putInt( "type", temperatureType );
            b.putFloat( "curr", curr );
            b.putFloat( "high", high );
            b.putFloat( "low", low );
            b.putString( "unit", unit );

            // The bundle is built before this test, so when issucced is false it is simply
            // dropped.
            if( issuc )
                rootView.updateWeatherLayout( b );

        }

    }

}
