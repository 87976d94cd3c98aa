/*
 * Looks up the user-visible label of one activity, named by package and class, through the package
 * manager.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.switcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

public final class ActivityLabelUtil {
	public static String getActivityLabel(Context context, final String packageName,
		final String activityName) {
		final PackageManager pm = context.getPackageManager();
		String label = null;
		try {
			ComponentName cName = new ComponentName(packageName, activityName);
			ActivityInfo actInfo = pm.getActivityInfo(cName, 0);
			label = (String) actInfo.loadLabel(pm);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Null here means the component was not found; the NameNotFoundException has been printed
		// and swallowed.
		return label;
	}
}
