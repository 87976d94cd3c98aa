/*
 * Holds shared display values as mutable statics and converts dp to pixels; density stays 1 until
 * a caller sets it.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.switcher;

import java.lang.reflect.Method;

public final class DisplayUtil {
	public static float density = 1;
	public static int defaultSize = 15;
	private static Class cachedClass = null;
	private static Method cachedMethod = null;
	private static Method cachedSetter = null;
	public static float widthPx = -1;
	public static float heightPx = -1;

	public static int dpToPx(float f) {
		// Adding 0.5 before the cast rounds to nearest: density 1.5 turns 9 dp into 13.5 + 0.5,
		// cast to 14.
		return (int) (f * density + 0.5f);
	}

}
