/*
 * Broadcast receiver that runs a two-stage reminder, shown only while neither the theme host nor
 * the launcher checked by ThemeUtils is installed. The first action shows notification 1, calls
 * writeNotificationInfo and schedules the second action. The second action, or a system clock
 * change, shows notification 2 once NotificationInfo.txt is at least ten days old and its text
 * matches this package's name. Both stages do nothing when there is no theme directory.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.guide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evrotia.goscreenlock.theme.gravity.getjar.R;
import com.evrotia.goscreenlock.theme.gravity.getjar.ThemeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

public class LauncherReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String packageName = context.getApplicationInfo().packageName;
		String action = intent.getAction();
		if (action.equals(packageName + ".action.launcher_ad_first")) {
			String path = ThemeUtils.getThemeDirectory();
			Log.d("zfh", "path : " + path);
			if (path == null) {
				return;
			}
			// If NotificationInfo.txt is already present, the first reminder is skipped.
			if ((!ThemeUtils.isThemeHostInstalled(context)) && (!ThemeUtils.isGoLauncherInstalled(context)) && !(new File(path + "NotificationInfo.txt").exists())) {
				ThemeUtils.showNotification(context, context.getResources().getString(R.string.app_name), 1);
				ThemeUtils.writeNotificationInfo(path, context);
				// 10天后再次提醒
				ThemeUtils.scheduleNext(context, 864000000L, ".action.launcher_ad_second");
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		} else if (action.equals(packageName + ".action.launcher_ad_second") || action.equals(Intent.ACTION_TIME_CHANGED)) {
			String path = ThemeUtils.getThemeDirectory();
			if (path == null) {
				return;
			}
			File file = new File(path + "NotificationInfo.txt");
			if (file.exists()) {
				long time = file.lastModified();
				Log.d("zfh", "receiver get time : " + time);
				// 864000000 ms is ten days: a file last modified at time T qualifies once the
				// current time reaches T + 864000000.
				if ((System.currentTimeMillis() >= time + 864000000L) && (!ThemeUtils.isThemeHostInstalled(context)) && (!ThemeUtils.isGoLauncherInstalled(context))) {
					String res = null;
					try {
						FileInputStream fin = new FileInputStream(path + "NotificationInfo.txt");
						int length = fin.available();
						byte[] buffer = new byte[length];
						fin.read(buffer);
						res = EncodingUtils.getString(buffer, "UTF-8");
						fin.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// A failed read leaves res null, so no notification shows, but the process is
					// still killed below.
					if ((res != null) && (res.trim().equals(packageName))) {
						ThemeUtils.showNotification(context, context.getResources().getString(R.string.app_name), 2);
					}
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
		}
	}
}
