/*
 * Routes the user when the theme is opened. If the host locker app is installed, it goes to
 * DialogActivity when a reward product id is stored, otherwise to the host's theme list or theme
 * detail screen. If the host is missing, it shows an install dialog or the ViewPageActivity guide.
 * The static channelCode, loaded in onCreate, decides that choice and is read again by
 * launchInstall to pick a browser link, a market page, a carrier store or a background download
 * through GoDownloadService. Most launch helpers catch and log start failures instead of letting
 * them propagate.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Window;

import com.evrotia.goscreenlock.theme.gravity.getjar.guide.ViewPageActivity;

import java.util.Locale;

/**
 * Entry activity of the theme: opens the theme in GO Locker when it is
 * installed, otherwise guides the user to install GO Locker.
 */
public class GOScreenLockInstallDialog extends Activity {

    /**
     * Distribution channel id. It starts as "200" and is overwritten in onCreate, so static
     * callers such as launchInstall see the default until an instance has run onCreate.
     */
    public static String channelCode = "200";

    /**
     * Reads stored reward data; a non-empty reward product id sends the user to DialogActivity
     * instead of the host app.
     */
    private PurchaseStore mAccountManager = null;

    private KeyFinishDialog mDialog;

    /**
     * Starts GoDownloadService with INSTALL_GOLOCKER set, which makes the service run its install
     * helper instead of a URL download; InstallClickListener calls this from the dialog's positive
     * button.
     */
    static void startInstallService(GOScreenLockInstallDialog dialog) {
        Intent intent = new Intent();
        intent.setClass(dialog, GoDownloadService.class);
        intent.putExtra("INSTALL_GOLOCKER", true);
        dialog.startService(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.report);

        channelCode = ThemeUtils.readUid(getApplicationContext());
        mAccountManager = new PurchaseStore(this);

        boolean isDetail = false;

        // The optional string resource "isDetail" chooses the host screen. getIdentifier returns 0
        // when the resource is absent, which keeps the theme-list default, and only the exact text
        // "true" turns on detail mode.
        int id = getResources().getIdentifier("isDetail", "string", getPackageName());
        if (id != 0) {
            isDetail = "true".equals(getResources().getString(id));
        }

        // Host installed: a pending reward product id takes priority over opening the host app.
        if (ThemeUtils.isThemeHostInstalled(this)) {
            String productId = mAccountManager.getRewardProductId();
            if (productId != null && !productId.equals("")) {
                Intent intent = new Intent();
                intent.setClass(GOScreenLockInstallDialog.this, DialogActivity.class);
                startActivity(intent);
                finish();
            } else {
                //跳转主题列表界面
                if (!isDetail) {
                    // First tries the host's implicit theme-filter action. If no activity handles
                    // it, startActivity throws and the catch falls back to the host's launcher
                    // intent, passing the same package extra so the host can find this theme.
                    try {
                        Intent intent = new Intent("com.evrotia.goscreenlock.theme.filter");
                        intent.putExtra("THEME_PACKAGENAME_PREFIX_KEY",getPackageName());
                        startActivity(intent);
                    } catch (Exception e) {
                        Intent intent = getApplicationContext().getPackageManager().getLaunchIntentForPackage(
                                "com.evrotia.goscreenlock");
                        intent.putExtra("THEME_PACKAGENAME_PREFIX_KEY", getPackageName());
                        startActivitySafely(getApplicationContext(), intent);
                    }
                } else {
                    //跳转主题详情界面
                    try {
                        Intent intent = new Intent();
                        intent.putExtra("themePkg", getPackageName());
                        intent.setClassName("com.evrotia.goscreenlock", "com.evrotia.goscreenlock.theme.mythemes.ThemeDetailActivity");
                        // NEW_TASK is needed because startActivitySafely launches from the
                        // application context, which has no activity task of its own.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // startActivitySafely catches only ActivityNotFoundException and
                        // SecurityException, so the surrounding try also covers other runtime
                        // exceptions.
                        startActivitySafely(getApplicationContext(), intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // finish runs whether or not the host screen opened, so this activity never stays
                // on screen on this path.
                finish();
            }
        } else {
            // Host missing: the six listed channel codes get an in-place dialog whose button
            // starts the install service, and every other code goes to the guide screen.
            if (channelCode.equals("528")
                    || channelCode.equals("540")
                    || channelCode.equals("541")
                    || channelCode.equals("542")
                    || channelCode.equals("543")
                    || channelCode.equals("524")) {
                mDialog = new KeyFinishDialog(GOScreenLockInstallDialog.this, this);
                mDialog.setTitle("");
                mDialog.setMessage(getString(R.string.app_name));
                String buttonString = getString(R.string.next);
                mDialog.setButton(DialogInterface.BUTTON_POSITIVE, buttonString, new InstallClickListener(this));
                mDialog.show();
            } else {
                Intent intent = new Intent();
                intent.setClass(this, ViewPageActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * 安装主机程序
     */
    public static void launchInstall(Context context) {
        // Chooses the install source from channelCode. "346" opens a short link in the browser.
        // "200" downloads directly inside China and opens the market page elsewhere. "518" and
        // "347" open carrier stores. Any other code downloads a channel-specific package.
        if (GOScreenLockInstallDialog.channelCode.equals("346")) {
            openUrlInBrowser(context, "http://goo.gl/OMEkg");
        } else if (GOScreenLockInstallDialog.channelCode.equals("200")) {
            if (isInChina(context)) {
                startDownload(context, "https://files.example/group2/M00/04/1F/wKiiB1EGI8uEMM2bAAAAAL3Dxco770.apk");
            } else {
                openMarketUrl(context, "market://details?id=com.evrotia.goscreenlock&referrer=utm_source%3DGOLocker_Theme%26utm_medium%3DHyperlink%26utm_campaign%3DGOLocker_Theme");
            }
        } else if (GOScreenLockInstallDialog.channelCode.equals("518")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Targets the carrier store's detail page by MIME type with product extras; if no
                // store handles it, the exception is logged and nothing else happens.
                intent.setType("vnd.kt.olleh.storefront/detail.kt.olleh.storefront");
                intent.putExtra("CONTENT_TYPE", "APPLICATION");
                intent.putExtra("P_TYPE", "c");
                intent.putExtra("P_ID", "YOUR_KT_PRODUCT_ID");
                intent.putExtra("N_ID", "A003001");
                intent.putExtra("IS_ADULT", "");
                intent.putExtra("CAT_TYPE", "");
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else if (GOScreenLockInstallDialog.channelCode.equals("347")) {
            Intent intent = new Intent();
            // Names the store activity explicitly. NEW_TASK allows a non-activity context to start
            // it.
            ComponentName componentName = new ComponentName("android.lgt.appstore", "android.lgt.appstore.Store");
            intent.setComponent(componentName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String data = "PID=YOUR_LGT_PRODUCT_ID";
            intent.putExtra("payload", data);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // The code is inserted into the file name, so "541" gives a name ending in
            // "(China541).apk".
            startDownload(context, "https://mirror.example/soft/golocker/GOLocker(China" + GOScreenLockInstallDialog.channelCode + ").apk");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static boolean openUrlInBrowser(Context context, String url) {
        // Returns true only when startActivity returned without throwing; any exception is logged
        // and gives false.
        boolean result = false;
        Uri uri = Uri.parse(url);
        if (uri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                result = true;
            } catch (ActivityNotFoundException e) {
                result = false;
                e.printStackTrace();
            } catch (Exception e) {
                result = false;
                e.printStackTrace();
            }
        }
        return result;
    }

    public static boolean openMarketUrl(Context context, String url) {
        boolean result = false;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Restricts resolution to the market app package. When that app is absent, startActivity
        // throws and the method returns false instead of opening another handler.
        intent.setPackage("com.android.vending");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            result = true;
        } catch (ActivityNotFoundException e) {
            result = false;
            e.printStackTrace();
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    private static void startActivitySafely(Context context, Intent intent) {
        // A null context makes this a no-op.
        if (context == null) {
            return;
        }

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    private static void startDownload(Context context, String downloadUrl) {
        Intent intent = new Intent();
        intent.setClass(context, GoDownloadService.class);
        // Fallback name, used when the string resource cannot be read.
        String downloadFileName = "GO Locker";
        try {
            downloadFileName = context.getResources().getString(R.string.server_download_file_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.putExtra("downloadFileName", downloadFileName);
        intent.putExtra("downloadUrl", downloadUrl);
        // The service starts at most one download at a time; a request that arrives while one is
        // running is dropped there.
        context.startService(intent);
    }

    public static boolean isInChina(Context context) {
        // Prefers the SIM. With a ready SIM and a non-empty operator, the first three digits are
        // the mobile country code, and 460 counts as China ("46000" gives true, "31026" gives
        // false). Without a usable SIM it checks whether the default locale's country contains
        // "CN". A null context returns false.
        boolean result = false;
        if (context != null) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            boolean simReady = telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
            String simOperator = telephonyManager.getSimOperator();
            if (simOperator != null && !simOperator.equals("") && simReady) {
                if (simOperator.length() >= 3 && simOperator.substring(0, 3).equals("460")) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                String country = Locale.getDefault().getCountry();
                if (country != null && country.contains("CN")) {
                    result = true;
                } else {
                    result = false;
                }
            }
        }
        return result;
    }
}
