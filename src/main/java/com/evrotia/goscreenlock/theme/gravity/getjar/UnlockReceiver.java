package com.evrotia.goscreenlock.theme.gravity.getjar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Ends the theme preview when the lock screen broadcasts its unlock.
 */
final class UnlockReceiver extends BroadcastReceiver {
	final PreviewTheme preview;

	UnlockReceiver(PreviewTheme preview) {
		this.preview = preview;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Any broadcast it is registered for finishes the preview. The intent itself is not read.
		preview.finish();
	}
}
