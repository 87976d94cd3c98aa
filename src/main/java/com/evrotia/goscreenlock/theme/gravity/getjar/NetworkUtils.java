package com.evrotia.goscreenlock.theme.gravity.getjar;

import android.content.Context;

/**
 * Whether the device has a connected network.
 */
public final class NetworkUtils {

	/**
	 * Any connection counts, including the WAP gateways (1 and 3).
	 */
	public static boolean isNetworkAvailable(Context context) {
		return NetworkType.getNetworkType(context) != -1;
	}
}
