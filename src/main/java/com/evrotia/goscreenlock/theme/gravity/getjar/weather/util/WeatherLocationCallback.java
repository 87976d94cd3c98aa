/*
 * Relays CityLocator outcomes for one locating attempt to WeatherUpdater. Errors and step reports
 * move on to the next attempt through tryNextLocator, while final results and server errors become
 * messages to the updater's handler. The category and step fields hold the first two arguments
 * that requestLocation passed, so tryNextLocator knows which attempt ended.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.location.Location;
import android.os.Message;

import com.evrotia.goscreenlock.theme.gravity.getjar.weather.location.LocationListener2;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityInfo;

final class WeatherLocationCallback implements LocationListener2 {
    
    final int category;
    final int step;
    final WeatherUpdater updater;
    
    WeatherLocationCallback(WeatherUpdater updater, int category, int step) {
        this.updater = updater;
        this.category = category;
        this.step = step;
    }

    @Override
    public void onLocateError(int errHr) {
        // Error code 3 ends locating with handler message 2; any other error is handled as step
        // status 2.
        if (errHr == 3) {
            if (updater.handler != null) {
                updater.handler.sendEmptyMessage(2);
            }
        } else {
            WeatherUpdater.tryNextLocator(updater, category, step, 2);
        }
    }

    @Override
    public void onLocation(Location location) {
        // Raw locations are handed back to the locator itself.
        updater.locationFinder.handleLocation(location);
    }

    @Override
    public void onLocateStep(int status) {
        WeatherUpdater.tryNextLocator(updater, category, step, status);
    }

    @Override
    public void onLocateServerError() {
        if (updater.handler != null) {
            updater.handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onLocateResult(CityInfo info) {
        // The located CityInfo travels as the message object.
        Message msg = Message.obtain();
        msg.obj = info;
        msg.what = WeatherServiceHandler.LOCATED_RESULT_OK;
        if (updater.handler != null) {
            updater.handler.sendMessage(msg);
        }
    }
}
