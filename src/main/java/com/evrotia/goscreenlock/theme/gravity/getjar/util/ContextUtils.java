package com.evrotia.goscreenlock.theme.gravity.getjar.util;

import android.content.Context;
import android.content.Intent;

/**
 * Helpers the theme's views share.
 */
public final class ContextUtils {
	public static final String ACTION_UNLOCK = "com.evrotia.goscreenlock.unlock";

	/**
	 * Tells the locker (and the preview) to unlock; a non-null type goes along as "unlock_type".
	 */
	public static void broadcastUnlockAction(Context context, String type) {
		Intent intent = new Intent(ACTION_UNLOCK);
		// Without a type the intent carries no unlock_type extra at all.
		if (type != null) {
			intent.putExtra("unlock_type", type);
		}
		context.sendBroadcast(intent);
	}
}
