package com.evrotia.goscreenlock.theme.gravity.getjar;

import android.util.Log;

/**
 * Logger.<br>
 */
public final class Logger {

	/** Whether logging is enabled. */
	public static boolean enabled = true;

	/**
	 * Send a verbose message.
	 * 
	 * @param tag
	 *            tag
	 * @param msg
	 *            msg
	 * @return Integer
	 */
	public static int verbose(String tag, String msg) {

		// When enabled is false nothing is written and 0 is returned in place of the byte count
		// from Log.
		return enabled ? Log.v(tag, msg) : 0;
	}

	/**
	 * Send a info message.
	 * 
	 * @param tag
	 *            tag
	 * @param msg
	 *            msg
	 * @return Integer
	 */
	public static int info(String tag, String msg) {

		return enabled ? Log.i(tag, msg) : 0;
	}

	/**
	 * Send a error message.
	 * 
	 * @param tag
	 *            tag
	 * @param msg
	 *            msg
	 * @return Integer
	 */
	public static int error(String tag, String msg) {
		return enabled ? Log.e(tag, msg) : 0;
	}

	/**
	 * Send a error message.
	 * 
	 * @param tag
	 *            tag
	 * @param msg
	 *            msg
	 * @param throwable
	 *            throwable
	 * @return Integer
	 */
	public static int error(String tag, String msg, Throwable throwable) {

		// When disabled, the throwable's stack trace is dropped along with the message.
		return enabled ? Log.e(tag, msg, throwable) : 0;
	}
}
