/*
 * An AlertDialog that finishes its owning GOScreenLockInstallDialog on any key press, after the
 * default key handling has run, and returns that handling's result unchanged.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar;

import android.app.AlertDialog;
import android.content.Context;
import android.view.KeyEvent;

final class KeyFinishDialog extends AlertDialog {
	/** Value of the dialog. */
	final GOScreenLockInstallDialog dialog;

	public KeyFinishDialog(GOScreenLockInstallDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
	}
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = super.onKeyDown(keyCode, event);		
		dialog.finish();
		return result;
	}
}
