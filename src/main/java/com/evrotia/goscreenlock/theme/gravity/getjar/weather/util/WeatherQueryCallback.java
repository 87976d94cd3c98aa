/*
 * Runs one weather query for a city and turns the query listener's events into handler messages: a
 * connection, a received result and a failure become messages 10, 11 and 12, and received weather
 * becomes a WeatherData sent as WEATHER_RESULT_OK. Each send is skipped when the updater has no
 * handler.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.os.Message;

import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityQuery;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.request.WeatherQueryListener;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.request.WeatherQueryTask;

final class WeatherQueryCallback implements WeatherQueryListener {
    
    final WeatherUpdater updater;
    private final boolean useCache;
    private CityQuery query;

    public WeatherQueryCallback(WeatherUpdater updater, CityQuery query) {
        this.updater = updater;
        this.useCache = false;
        this.query = query;
    }

	@Override
    public void onConnected() {
        if (updater.handler != null) {
            updater.handler.sendEmptyMessage(10);
        }
    }

    @Override
    public void onResultReceived() {
        if (updater.handler != null) {
            updater.handler.sendEmptyMessage(11);
        }
    }

    @Override
    public void onFailed() {
        if (updater.handler != null) {
            updater.handler.sendEmptyMessage(12);
        }
    }
    
    @Override
    public void onWeatherReceived(CityQuery query) {
        // Reads the city id, name and readings from the query passed in, not from the field.
        float currT = 0;
        float highT = 0;
        float lowT = 0;
        currT = query.weather.getCurrentTemp();
        highT = query.weather.getHighTemp();
        lowT = query.weather.getLowTemp();

        WeatherData data = new WeatherData();
        data.setCityId(query.cityId);
        data.setCityName(query.cityName);
        data.setWeatherType(query.weather.getWeatherType());
        data.setCurrentTemp(currT);
        data.setHighTemp(highT);
        data.setLowTemp(lowT);
        // Stamped with the time this callback runs.
        data.setBuildTime(System.currentTimeMillis());
        Message msg = Message.obtain();
        msg.obj = data;
        msg.what = WeatherServiceHandler.WEATHER_RESULT_OK;
        if (updater.handler != null) {
            updater.handler.sendMessage(msg);
        }
    }

    /**
     * Builds the task with this object as its listener, then prepares it, sets the updater's
     * current city name and starts it, in that order.
     */
    void execute() {
        WeatherQueryTask task = new WeatherQueryTask(updater.context, query, this);
        task.prepare();
        task.setCityName(updater.cityName);
        task.start();
    }
}
