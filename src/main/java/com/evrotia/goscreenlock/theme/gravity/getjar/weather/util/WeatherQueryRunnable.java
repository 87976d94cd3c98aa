/*
 * Builds a CityQuery from a CityInfo's name and id and runs it through a new WeatherQueryCallback;
 * WeatherUpdater.queryWeather runs this on a fresh thread, so the task is set up off the caller's
 * thread.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityQuery;

final class WeatherQueryRunnable implements Runnable {
    
    final WeatherUpdater updater;
    final CityInfo city;
    
    WeatherQueryRunnable(WeatherUpdater updater, CityInfo city) {
        this.updater = updater;
        this.city = city;
    }

    @Override
    public void run() {
        CityQuery query = new CityQuery(city.getCityName(),
                city.getCityId());
        WeatherQueryCallback callback = new WeatherQueryCallback(updater, query);
        callback.execute();
    }
    
}
