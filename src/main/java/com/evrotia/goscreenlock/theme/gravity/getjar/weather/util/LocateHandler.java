/*
 * Turns locate outcomes into UI. Codes 2 and 3 reset the locate button and show either a timeout
 * toast or a server error dialog. Code 5 also clears locating and shows a no-result dialog. Code 4
 * offers the located city in a dialog whose add button applies it. The activity is held weakly, so
 * a pending message neither keeps a closed screen alive nor touches it after collection.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.gravity.getjar.R;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityInfo;

import java.lang.ref.WeakReference;

final class LocateHandler extends Handler {

	WeakReference activityRef;
	public LocateHandler(AddChinaCityActivity activity) {
		activityRef = new WeakReference(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		AddChinaCityActivity activity = (AddChinaCityActivity)activityRef.get();
		if (activity == null) {
			return;
		}
		switch (msg.what) {

		case 3 :
			AddChinaCityActivity.resetLocateButton(activity);
			AddChinaCityActivity.showErrorDialog(activity, 
					activity.getString(R.string.addcity_gps_server_no));
			break;

		case 2 :
			AddChinaCityActivity.resetLocateButton(activity);
			Toast.makeText(activity,
					R.string.locate_timeout, 0).show();
			break;

		case 5 :
			AddChinaCityActivity.resetLocateButton(activity);
			AddChinaCityActivity.clearLocating(activity);
			AddChinaCityActivity.showErrorDialog(activity, 
					activity.getString(R.string.addcity_gps_result_no));
			break;

		case 4 :
			AddChinaCityActivity.resetLocateButton(activity);
			final CityInfo cityInfo = (CityInfo) msg.obj;

			// No dialog is built once the activity has been destroyed.
			if (!activity.destroyed) {
				// Example: Paris, France and Île-de-France give "Paris,France(Île-de-France)".
				// Empty parts are dropped, but the separators of later parts stay, so a missing
				// city name gives ",France(Île-de-France)".
				StringBuilder addrBuilder = new StringBuilder();
				if (!TextUtils.isEmpty(cityInfo.getCityName())) {
					addrBuilder.append(cityInfo.getCityName());
				}
				if (!TextUtils.isEmpty(cityInfo.getCountryName())) {
					addrBuilder.append(",").append(cityInfo.getCountryName());
				}
				if (!TextUtils.isEmpty(cityInfo.getStateName())) {
					addrBuilder.append("(").append(cityInfo.getStateName()).append(")");
				}
				new DialogBuilder(activity)
						.setCurrentCityTitle()
						.setTips(
								String.format(
										activity.getString(R.string.addcity_gps_result_ok),
										addrBuilder.toString()))
						.setPositiveButton(
								R.string.addcity_gps_add_button,
								new AddCityClickListener(this, cityInfo ,activity))
						.setNegativeButton(new NoOpClickListener(this)).show();
			}
			break;

		default :
			break;
		}
	}
}
