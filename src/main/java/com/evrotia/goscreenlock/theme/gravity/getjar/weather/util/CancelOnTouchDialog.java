/*
 * Dialog in the app's dialog style that cancels itself on the first touch it receives, but only
 * until onStop has run.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

import com.evrotia.goscreenlock.theme.gravity.getjar.R;

/**
 * 触摸即取消的天气弹出框
 * 
 * 
 */
public final class CancelOnTouchDialog extends Dialog {
	/**
	 * Set once by onStop and never reset, so touches after the dialog stops no longer call cancel.
	 */
	private boolean stopped = false;

	protected CancelOnTouchDialog(Context context) {
		super(context, R.style.dialog);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!stopped)
			cancel();
		return super.onTouchEvent(event);
	} 

	@Override
	public final void onStop() {
		stopped = true;
		super.onStop();
	}
}
