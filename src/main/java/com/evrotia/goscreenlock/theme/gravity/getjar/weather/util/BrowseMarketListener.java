/*
 * Click handler that opens the app store page for a weather widget. If the store link cannot be
 * opened, it opens a direct download page in the browser instead.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.view.View;

import com.evrotia.goscreenlock.theme.gravity.getjar.GOScreenLockInstallDialog;

final class BrowseMarketListener implements View.OnClickListener {
	final BrowseCityActivity activity;

	BrowseMarketListener(BrowseCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// A false return from openMarketUrl is the only case that leads to the browser fallback,
		// so exactly one of the two links is opened per click.
		if (!GOScreenLockInstallDialog
				.openMarketUrl(activity,
						"market://details?id=com.gau.go.launcherex.gowidget.weatherwidget&referrer=utm_source%3Dweatherinfo%26utm_medium%3DHyperlink%26utm_campaign%3DGOLocker")) {
			GOScreenLockInstallDialog
					.openUrlInBrowser(activity,
							"https://downloads.example/soft/widget/weatherwidget.apk");
		}
	}
}
