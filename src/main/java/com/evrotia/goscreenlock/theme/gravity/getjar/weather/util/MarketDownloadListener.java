/*
 * Click handler for AddChinaCityActivity that opens the weather widget's app store page. It falls
 * back to a direct download page in the browser when the store link cannot be opened.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.view.View;

import com.evrotia.goscreenlock.theme.gravity.getjar.GOScreenLockInstallDialog;

final class MarketDownloadListener implements View.OnClickListener {
	final AddChinaCityActivity activity;

	MarketDownloadListener(AddChinaCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Only a false return from openMarketUrl triggers the browser link, so a single click
		// never opens both.
		if (!GOScreenLockInstallDialog
				.openMarketUrl(activity,
						"market://details?id=com.gau.go.launcherex.gowidget.weatherwidget&referrer=utm_source%3Dweatherinfo%26utm_medium%3DHyperlink%26utm_campaign%3DGOLocker")) {

			GOScreenLockInstallDialog
					.openUrlInBrowser(activity,
							"https://downloads.example/soft/widget/weatherwidget.apk");
		}
	}
}
