package com.evrotia.goscreenlock.theme.gravity.getjar;

import android.content.Context;

/**
 * Installs the host locker for the channels whose launcher shows the install dialog: it takes
 * the channel's own way (market page, browser link or download).
 */
final class InstallHelper {
	private final Context context;

	InstallHelper(Context context) {
		this.context = context;
	}

	/**
	 * Hands everything to GOScreenLockInstallDialog, using the context given at construction.
	 */
	void install() {
		GOScreenLockInstallDialog.launchInstall(context);
	}
}
