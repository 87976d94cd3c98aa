package com.evrotia.goscreenlock.theme.gravity.getjar.switcher.handler;

/**
 * One switch of the switcher: toggles its setting and broadcasts its state.
 */
public interface SwitchController {
	void toggle();

	void broadcastState();

	void release();

	/**
	 * The type code that SwitchHandlerFactory.createHandler is given to build this switch.
	 */
	int getType();
}
