/*
 * Maps a switch type number to a new SwitchController through one lazily created shared factory.
 * Each call builds a fresh switch, which the caller then holds.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.switcher.handler;

import android.content.Context;

/**
 * Creates the switch whose type is asked for; a type with no switch class gives null.
 */
public final class SwitchHandlerFactory {
	private static SwitchHandlerFactory instance;

	/**
	 * Being synchronized keeps two threads from each creating an instance on first use.
	 */
	public static synchronized SwitchHandlerFactory getInstance() {
		if (instance == null) {
			instance = new SwitchHandlerFactory();
		}
		return instance;
	}

	public SwitchController createHandler(Context context, int type) {
		switch (type) {
			case 2:
				return new ScreenTimeoutSwitch(context);
			case 5:
				return new RingerModeSwitch(context);
			case 6:
				return new VibrateSwitch(context);
			case 15:
				return new BluetoothSwitch(context);
			case 16:
				return new BatterySwitch(context);
			case 17:
				return new AutoSyncSwitch(context);
			case 18:
				return new AutoRotateSwitch(context);
			case 19:
				return new AirplaneModeSwitch(context);
			case 20:
				return new MobileDataSwitch(context);
			case 21:
				return new WifiSwitch(context);
			// Types with no case, such as 1 or 22, return null, so callers must check the result.
			default:
				return null;
		}
	}
}
