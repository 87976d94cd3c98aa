package com.evrotia.goscreenlock.theme.gravity.getjar.switcher;

import android.content.Intent;

/**
 * Receives the switch reports delivered through SwitchBroacastReceiver.
 */
public interface SwitchCallback {
	/** A switch reported its state (the intent's action names the switch, STATUS1 the state). */
	void onSwitchChanged(Intent intent);
}
