/*
 * Handles a click in PopularcityActivity by opening a store listing through
 * GOScreenLockInstallDialog.openMarketUrl, whose boolean result decides whether a browser address
 * is opened next.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.view.View;

import com.evrotia.goscreenlock.theme.gravity.getjar.GOScreenLockInstallDialog;

final class DownloadWidgetClickListener implements
        android.view.View.OnClickListener {
    
    final PopularcityActivity activity;
    
    DownloadWidgetClickListener(PopularcityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // falls back to a direct download when the market cannot be opened
        if (!GOScreenLockInstallDialog.openMarketUrl(activity, "market://details?id=com.example.weatherwidget&referrer=utm_source%3Dweatherinfo%26utm_medium%3DHyperlink%26utm_campaign%3DLocker")) {
            GOScreenLockInstallDialog.openUrlInBrowser(activity, "https://files.example/soft/weather_widget.apk");
        }
    }
}
