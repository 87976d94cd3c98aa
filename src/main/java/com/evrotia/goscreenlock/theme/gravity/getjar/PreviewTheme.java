/*
 * Shows the theme's lock screen as a stand-alone preview. onCreate builds a RootView, gives it a
 * Bundle of sample settings (date shown, 20 calls, 99 messages, battery at 100) and registers an
 * UnlockReceiver for the unlock broadcast. The pause, resume and destroy callbacks are forwarded
 * to the view, and the receiver is unregistered in onDestroy.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.evrotia.goscreenlock.theme.gravity.getjar.view.RootView;

public class PreviewTheme extends Activity {

	/**
	 * Static, so it applies to every later preview; it sets both the window flag and the
	 * isfullscreen entry given to the view.
	 */
	public static boolean fullScreen = true;
	private BroadcastReceiver unlockReceiver = null;
	private RootView rootView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (fullScreen) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		rootView = new RootView(this);
		setContentView(rootView);

		unlockReceiver = new UnlockReceiver(this);

		IntentFilter actionFilter = new IntentFilter();
		actionFilter.addAction("com.evrotia.goscreenlock.unlock");
		registerReceiver(unlockReceiver, actionFilter);

		Bundle bundle = new Bundle();
		bundle.putBoolean("isdisplaydate", true);
		bundle.putString("dateformat", "default");
		bundle.putBoolean("islocksound", false);
		bundle.putBoolean("isunlocksound", true);
		bundle.putBoolean("isquake", true);
		bundle.putInt("istime24", 0);
		bundle.putInt("call", 20);
		bundle.putInt("sms", 99);
		bundle.putInt("batterystate", 1);
		bundle.putInt("batterylevel", 100);
		bundle.putBoolean("isfullscreen", fullScreen);

		rootView.onStart(bundle);
	}

	@Override
	protected void onPause() {
		super.onPause();
		rootView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		rootView.onResume();
	}

	@Override
	protected void onDestroy() {
		// rootView is cleared after onDestroy so the view is released only once.
		if (rootView != null) {
			rootView.onDestroy();
			rootView = null;
		}
		unregisterReceiver(unlockReceiver);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
}
