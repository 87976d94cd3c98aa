package com.evrotia.goscreenlock.theme.gravity.getjar;

import java.util.HashMap;
import java.util.Map;

/**
 * Facts about theme packages: their in-app billing item and whether they are discount editions.
 */
public final class PackageUtils {
	/** Billing items of packages whose item is not their own name; this theme's is. */
	private static final Map<String, String> AIB_KEYS = new HashMap<String, String>();

	/**
	 * Returns null for any package not in the map, this theme's own package included.
	 */
	public static String getAibKey(String packageName) {
		return AIB_KEYS.get(packageName);
	}

	/** Discount editions (package names ending in ".discount") use the discount price tables. */
	public static boolean isSpecialPackage(String packageName) {
		// A null package name is never special.
		return packageName != null && packageName.endsWith(".discount");
	}
}
