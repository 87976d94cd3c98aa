/*
 * Static helpers for reading a raw uid resource, posting and scheduling a notification, probing
 * external storage and installed packages, loading preview bitmaps, and starting or disabling
 * components. shouldShowNotification needs a mounted external theme directory, none of the probed
 * host or launcher packages, and no NotificationInfo.txt. writeNotificationInfo creates that file,
 * so the check turns false afterwards. Preview loading goes from getPreviewNames to
 * loadPreviewBitmap, each trying assets before resources.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.evrotia.goscreenlock.theme.gravity.getjar.guide.ViewPageActivity;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class ThemeUtils
    {

        /**
         * 去读并解析uid的值
         */
        public static String readUid(Context context) {
            String str;
            InputStream inputStream = context.getResources().openRawResource(R.raw.uid);
            byte[] buffer = new byte[64];
            try {
                // A single read of at most 64 bytes is used; only the bytes actually read are
                // copied, decoded with the platform charset and trimmed. An IOException yields
                // "200".
                int len = inputStream.read(buffer);
                byte[] data = new byte[len];
                for (int i = 0; i < len; i++) {
                    data[i] = buffer[i];
                }
                str = new String(data);
                str = str.trim();
            } catch (IOException e) {
                e.printStackTrace();
                str = "200";
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return str;
        }

		/**
		 * Posts an auto-cancelling notification under notifyId, replacing any earlier one with
		 * that id. Tapping it opens ViewPageActivity in a new, top-cleared task with
		 * type_download_launcher set to 1. The title is app_name and the text is
		 * notification_content; exceptions are printed and swallowed.
		 */
		public static void showNotification (Context context,CharSequence tickerText,int notifyId) {
		try {
	           
	            Intent newIntent = new Intent(context,ViewPageActivity.class);
	            newIntent.putExtra("type_download_launcher", 1);
	            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);            int resId=R.drawable.icon;
	            Log.d("jdoe","sendNotification start");
	            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, newIntent, 0);
	            Notification notification = new Notification(resId, tickerText, System.currentTimeMillis());
	            notification.setLatestEventInfo(context, context.getResources().getString(R.string.app_name), context
	                    .getResources().getString(R.string.notification_content), contentIntent);
	            
	            notification.flags |= Notification.FLAG_AUTO_CANCEL;
	            NotificationManager notificationManager = (NotificationManager) context
	                    .getSystemService(Context.NOTIFICATION_SERVICE);
	            notificationManager.notify(notifyId, notification);
	            Log.d("jdoe","sendNotification end");
		
		}catch (Exception e) {
		       e.printStackTrace();
		    }
		}
		/**
		 * Sets a one-shot RTC_WAKEUP alarm delay milliseconds from now that broadcasts the action
		 * packageName + notifyAction. The PendingIntent always uses request code 1 and an
		 * action-only intent, so scheduling the same action again replaces the pending alarm.
		 */
		public static void scheduleNext(Context context,long delay,String notifyAction) {
		   try {
		        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		        long nextTime = System.currentTimeMillis() + delay;
		        String action=context.getApplicationInfo().packageName+notifyAction;
		        Log.d("jdoe","action : "+action);
		        Intent it = new Intent(action);
		        PendingIntent pi = PendingIntent.getBroadcast(context.getApplicationContext(),
		                1, it, 0);
		        am.set(AlarmManager.RTC_WAKEUP, nextTime, pi);
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
		    Log.d("jdoe","scheduleNext end");
		}
		/**
		 * Returns the GOLockerTheme path on external storage, ending in a slash so callers can
		 * append file names, or null when storage is not mounted.
		 */
		public static String getThemeDirectory() {
		    String directory = null;
		    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
		        directory = Environment.getExternalStorageDirectory().getPath() + "/GOLockerTheme/";
		    }
		    return directory;
		}
		/**
		 * Creates the directories if needed and overwrites NotificationInfo.txt with the app's
		 * package name. path must be non-null, so a null from getThemeDirectory has to be checked
		 * first. The method returns true even if writing failed; errors are only printed.
		 */
		public static boolean writeNotificationInfo(String path,Context context) {
		    File file = new File(path);
		    if (!file.exists()) {
		        file.mkdirs();
		    }
		    file = new File(path, "NotificationInfo.txt");
		    boolean ensureVisible = true;
		    FileOutputStream fileOutputStream = null;
		    try {
		       fileOutputStream = new FileOutputStream(file);
		    Log.d("jdoe","LauncherReceiver: "+context.getApplicationInfo().packageName);
		    byte[] content = context.getApplicationInfo().packageName.getBytes();
		    fileOutputStream.write(content);
		    } catch (FileNotFoundException e) {
		       e.printStackTrace();
		    } catch (IOException e) {
		        e.printStackTrace();
		    } finally {
		        closeStream(fileOutputStream);
		    }
		    return ensureVisible;
		}
		/**
		 * Short-circuit && means the marker file is only checked when the directory is non-null
		 * and neither host nor launcher is found.
		 */
		public static boolean shouldShowNotification(Context context) {
		    String themeDir = getThemeDirectory();
		    Log.d("jdoe","path : "+themeDir);
		    return ((themeDir != null) && (!isThemeHostInstalled(context)) 
		            && !isGoLauncherInstalled(context) && !(new File(themeDir + "NotificationInfo.txt").exists()));
		}
		/**
		 * First asks whether any activity handles the theme filter action in the default category,
		 * then falls back to checking two package names directly.
		 */
		public static boolean isThemeHostInstalled(Context context) {
		    PackageManager pm = context.getPackageManager();
		    Intent themeHostIntent = new Intent("com.evrotia.goscreenlock.theme.filter");
		    themeHostIntent.addCategory(Intent.CATEGORY_DEFAULT);
		    List<ResolveInfo> resolveInfos = pm.queryIntentActivities(themeHostIntent, 0);
		    boolean installed = resolveInfos.size() > 0;
		    if (!installed) {
		        installed = isPackageInstalled("com.evrotia.goscreenlock", context);
		        if (!installed) {
		            installed = isPackageInstalled("com.gau.go.launker", context);
		        }
		    }
		    return installed;
		}
		/**
		 * A package counts as installed when its package context can be created.
		 * NameNotFoundException gives false, and other exceptions propagate.
		 */
		public static boolean isPackageInstalled(String pkgName, Context context) {
		    boolean ensureVisible = false;
		    try {
		        context.createPackageContext(pkgName, Context.CONTEXT_IGNORE_SECURITY);
		        ensureVisible = true;
		    } catch (PackageManager.NameNotFoundException e) {
		        // package not installed
		    }
		    return ensureVisible;
		}


		/**
		 * Looks for an activity handling the launcher's MAIN action, then scans home activities
		 * for a package name containing com.gau.go.launcherex.
		 */
		public static boolean isGoLauncherInstalled(Context context) {
		    Intent launcherIntent = new Intent("com.gau.go.launcherex.MAIN");
		    launcherIntent.addCategory(Intent.CATEGORY_DEFAULT);
		    boolean installed = hasActivityFor(context, launcherIntent);
		    if (!installed) {
		        installed = hasHomeActivityFrom(context, "com.gau.go.launcherex");
		    }
		    return installed;
		}
		/**
		 * Matches by substring, so any home activity whose package name contains pkg counts; null
		 * entries are skipped.
		 */
		private static boolean hasHomeActivityFrom(Context context, String pkg) {
		    PackageManager pm = context.getPackageManager();
		    Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		    mainIntent.addCategory(Intent.CATEGORY_HOME);
		    mainIntent.addCategory(Intent.CATEGORY_DEFAULT);
		    List<ResolveInfo> homeInfos = pm.queryIntentActivities(mainIntent, 0);
		    boolean installed = false;
		    int size = homeInfos.size();
		    for (int i = 0; i < size; i++) {
		        ResolveInfo info = homeInfos.get(i);
		        if ((info != null) && (info.activityInfo != null) && (info.activityInfo.packageName != null)
		                && info.activityInfo.packageName.contains(pkg)) {
		            installed = true;
		            break;
		        }
		    }
		    return installed;
		}
		/**
		 * True as soon as one resolved activity carries a package name; an empty result gives
		 * false.
		 */
		private static boolean hasActivityFor(Context context, Intent intent) {
		    boolean ensureVisible = false;
		    PackageManager pm = context.getPackageManager();
		    List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
		    int size = infos.size();
		    if (size > 0) {
		        for (int i = 0; i < size; i++) {
		            ResolveInfo info = infos.get(i);
		            if ((info != null) && (info.activityInfo != null) && (info.activityInfo.packageName != null)) {
		                ensureVisible = true;
		                break;
		            }
		        }
		    }
		    return ensureVisible;
		}
		/**
		 * Lists the preview asset folder and falls back to the detail_preview string array when
		 * that folder is missing or empty. Only names containing "preview" are kept. If both
		 * sources fail, the exceptions are printed and the returned list is empty.
		 */
		private static ArrayList getPreviewNames(Context context) {
		    String[] detailPreviews = null;
		    try {
		        detailPreviews = context.getAssets().list("preview");
		    } catch (Exception e) {
		        e.printStackTrace();
		    }

		    if (detailPreviews == null || detailPreviews.length == 0) {
		        try {
		            int id = getResourceId(context, "array", "detail_preview");
		            detailPreviews = context.getResources().getStringArray(id);
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
		    }

		    ArrayList previewNames = new ArrayList();
		    if (detailPreviews != null && detailPreviews.length > 0) {
		        for (int i = 0; i < detailPreviews.length; i++) {
		            if (detailPreviews[i].contains("preview")) {
		                previewNames.add(detailPreviews[i]);
		            }
		        }
		    }
		    return previewNames;
		}
		/**
		 * Looks a resource up by its full "package:type/name" string; getIdentifier gives 0 when
		 * nothing matches.
		 */
		private static int getResourceId(Context context, String type, String name) {
		    int id = 0;
		    try {
		        id = context.getResources().getIdentifier(context.getPackageName() + ":" + type + "/" + name, null, null);
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
		    return id;
		}
		/**
		 * Returns null instead of throwing when the id, such as 0 from a failed lookup, does not
		 * resolve.
		 */
		private static InputStream openRawStream(Context context, int resId) {
		    InputStream is = null;
		    try {
		        is = context.getResources().openRawResource(resId);
		    } catch (Exception e) {
		        e.printStackTrace();    
		    }
		    return is;
		}
		/**
		 * Tries assets/preview/name, then assets/name, then a raw resource called name, and
		 * decodes the first stream that opens. If none opens, the exception raised on the null
		 * stream is caught and null is returned.
		 */
		private static Bitmap loadPreviewBitmap(Context context, String name) {
		    Bitmap bm = null;
		    BitmapFactory.Options options = null;
		    InputStream previewStream = null;
		    try {
		        previewStream = context.getAssets().open("preview/" + name);
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
		    if (previewStream == null) {
		        try {
		            previewStream = context.getAssets().open(name);
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
		    }
		    if (previewStream == null) {
		        previewStream = openRawStream(context, getResourceId(context, "raw", name));
		    }
		    try {
		        options = new BitmapFactory.Options();
		        // The bounds-only pass reads from the stream, so it is rewound to the mark before the
		        // full decode.
		        previewStream.mark(Integer.MAX_VALUE);
		        options.inJustDecodeBounds = true;
		        BitmapFactory.decodeStream(previewStream, null, options);
		        options.inJustDecodeBounds = false;
		        previewStream.reset();
		        bm = BitmapFactory.decodeStream(previewStream, null, options);
		    } catch (Exception e) {
		        e.printStackTrace();
		    } finally {
		        closeStream(previewStream);
		    }
		    return bm;
		}
		/**
		 * Closes a stream that may not have been opened; a failing close is printed.
		 */
		static void closeStream(Closeable stream) {
		    try {
		        if (stream != null) {
		            stream.close();
		        }
		    } catch (IOException e) {
		        e.printStackTrace();
		    }
		}
		/**
		 * Keeps only previews that decoded, so the result can be shorter than the name list. All
		 * bitmaps are held in memory at once.
		 */
		public static ArrayList loadPreviewBitmaps(Context context) {
		    Bitmap bitmap = null;
		    ArrayList previewBitmaps = new ArrayList();
		    ArrayList previewNames = getPreviewNames(context);     
		    if (previewNames != null && previewNames.size() > 0) {
		        for (int i = 0; i < previewNames.size(); i++) {
		            bitmap = loadPreviewBitmap(context, (String)previewNames.get(i));
		            if (bitmap != null) {
		                previewBitmaps.add(bitmap);
		            } 
		        }
		    }
		    return previewBitmaps;
		}
		/**
		 * Starts the given activity in a new task; a missing one is printed and skipped.
		 */
		public static void launchActivity(Context context, String packageName, String className) {
		    Intent intent = new Intent();
		    intent.setClassName(packageName, className);
		    // FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity context such as an
		    // application context.
		    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    try {
		        context.startActivity(intent);
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
		}
		 /**
		  * The disabled state persists until the component is enabled again, and DONT_KILL_APP
		  * keeps the owning process running.
		  */
		 public static void disableComponent(Context context, String packageName, String className) {
		        ComponentName cpName = new ComponentName(packageName, className);
		        PackageManager pm = context.getPackageManager();
		        pm.setComponentEnabledSetting(
		                cpName,
		                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
		                PackageManager.DONT_KILL_APP);
		    }
    }
