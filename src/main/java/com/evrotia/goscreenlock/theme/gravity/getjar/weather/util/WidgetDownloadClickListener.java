/*
 * Click listener that sends the user to a forecast app's market page, tagged with referral
 * parameters. When openMarketUrl returns false, it opens a direct APK download link in the browser
 * instead.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.view.View;

import com.evrotia.goscreenlock.theme.gravity.getjar.GOScreenLockInstallDialog;

final class WidgetDownloadClickListener
  implements View.OnClickListener
{
  final AddCityActivity activity;

  WidgetDownloadClickListener(AddCityActivity activity)
  {
      this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    // fall back to a direct download when the market cannot be opened
    if (!GOScreenLockInstallDialog.openMarketUrl(activity, "market://details?id=com.example.forecast&referrer=utm_source%3Dweatherinfo%26utm_medium%3DHyperlink%26utm_campaign%3DLockTheme")) {
      GOScreenLockInstallDialog.openUrlInBrowser(activity, "https://downloads.example/apps/forecast.apk");
    }
  }
}
