package com.evrotia.goscreenlock.theme.gravity.getjar.switcher;

/**
 * Switcher options shared by the switches.
 */
public final class SwitchSettings {
	/** When set, a switch opens the system settings screen instead of writing the setting. */
	public static boolean useSettingsScreen = false;
}
