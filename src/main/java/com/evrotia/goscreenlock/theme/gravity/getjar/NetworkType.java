package com.evrotia.goscreenlock.theme.gravity.getjar;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Which network a download goes over: -1 none, 0 direct mobile data, 1 a WAP gateway at
 * 10.0.0.172 (cmwap, uniwap, 3gwap), 2 Wi-Fi, 3 the WAP gateway at 10.0.0.200 (ctwap).
 */
public final class NetworkType {

	public static int getNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		// No active network, or one not yet connected, counts as none (-1).
		if (info == null || !info.isConnected()) {
			return -1;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 2;
		}
		// Mobile networks are told apart by APN name. A missing extra info counts as no WAP
		// prefix, so it gives 0.
		String apn = info.getExtraInfo() == null ? "" : info.getExtraInfo().toLowerCase();
		if (apn.startsWith("cmwap") || apn.startsWith("uniwap") || apn.startsWith("3gwap")) {
			return 1;
		}
		if (apn.startsWith("ctwap")) {
			return 3;
		}
		return 0;
	}
}
