/*
 * Drives city locating and weather queries for a caller that supplies a Handler. startLocating
 * begins a chain of locate attempts whose callbacks step through tryNextLocator, and queryWeather
 * starts a background query. Both report results only as messages to that handler.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.content.Context;
import android.os.Handler;

import com.evrotia.goscreenlock.theme.gravity.getjar.weather.location.CityLocator;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityInfo;

/**
 * 
 * <br>类描述:管理定位和获取天气
 * 
 */
public final class WeatherUpdater {
    Context context;
    CityLocator locationFinder;
    String cityName;
    /**
     * May be null; every sender checks it before posting.
     */
    Handler handler;

    // moves on to the next locating step, or reports that all steps are used up
    static void tryNextLocator(WeatherUpdater updater, int category, int step, int status) {
        // Example: the first attempt from startLocating has category 0 and step 1. An error there
        // (status 2) calls requestLocation(1, 2, 15), a second error keeps category 1 and calls
        // requestLocation(1, 3, 50), and a third error reaches step 3 and sends message 5.
        switch (step) {
        case 1:
            if (status != 6 && status != 7) {
                updater.requestLocation(step, 2, 15);
                break;
            }
            updater.requestLocation(category, 2, 15);
            break;
        case 2:
            if (status != 2 && status != 1) {
                updater.requestLocation(step, 3, 50);
                break;
            }
            updater.requestLocation(category, 3, 50);
            break;
        case 3:
            if (updater.handler != null) {
                updater.handler.sendEmptyMessage(5);
            }
            break;
        default:
            break;
        }
    }

    public WeatherUpdater(Context context, Handler handler, String currentCity) {
        this.context = context;
        this.handler = handler;
        this.cityName = currentCity;
        locationFinder = new CityLocator(context, cityName);
    }

    public void startLocating() {
        requestLocation(0, 1, 15);
    }

    void requestLocation(int onError, int onSuccess, int onTimeout) {
        locationFinder.locate(onError, onSuccess, onTimeout, new WeatherLocationCallback(this, onError, onSuccess));
    }

    public void queryWeather(CityInfo info) {
        new Thread(new WeatherQueryRunnable(this, info)).start();
    }

    public void stopLocating() {
        if (null != locationFinder) {
            locationFinder.stop();
        }
    }
}
