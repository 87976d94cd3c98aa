/*
 * Receives GetJar SDK purchase results and reports purchase progress to a pricing server.
 * onReceiveResult handles each entry of the result bundle. A success response reports state 1,
 * stores the purchased flag, broadcasts success, disables the install-dialog activity and, five
 * seconds later, the SDK components. A close response broadcasts close and clears the stored
 * reward info. Reports go through RewardCallbackTask on a new thread, and sendRequest builds a
 * "||"-separated record, encrypts it and POSTs it. In discount mode the first success also either
 * ends the process or posts a one-time notification.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;

import com.getjar.sdk.response.BlacklistedResponse;
import com.getjar.sdk.response.CloseResponse;
import com.getjar.sdk.response.PurchaseSucceededResponse;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class RewardsReceiver extends ResultReceiver {

    Context context = null;

    private PurchaseStore userAccount;

    private SharedPreferences prefs = null;

    public String productId = null;

    private String backupServerUrl = "http://203.0.113.64:8081/gostore/webcontent/function/GetjarPrice.jsp?aid=";

    private String testServerUrl = "http://192.168.215.121:8080/gostore/webcontent/function/GetjarPrice.jsp?aid=";

    /**
     * The base URL comes from the pricing.server system property when it is set; sendRequest
     * appends the app id after aid=.
     */
    private String priceServerUrl = System.getProperty("pricing.server", "http://price.example") + "/gostore/webcontent/function/GetjarPrice.jsp?aid=";

    public int resultType = 1;

    public int failCount = 0;

    public int purchaseStatus = 0;

    public int requestCount = 0;

    public int purchaseType = -1;

    private String appId = null;

    private String googleAccount = null;

    public String payInfo = "4#1";

    /**
     * sendRequest compares its state argument with request_success (0) to choose the short timeout
     * and to send message 0 to the handler.
     */
    private final int request_default = -1;

    private final int request_success = 0;

    private int requestType = request_default;

    private Handler handler = null;

    // Disables the GetJar SDK components; the app process is kept alive only in discount mode
    static void disableGetJarComponents(RewardsReceiver receiver) {
        PackageManager packageManager = receiver.context.getPackageManager();
        for (String className : new String[]{"com.getjar.sdk.data.metadata.PackageMonitor",
                "com.getjar.sdk.rewards.GetJarService"}) {
            ComponentName componentName = new ComponentName(receiver.context.getPackageName(), className);
            // Both components are disabled in either mode; only the flags argument differs.
            if (!receiver.isDiscount) {
                packageManager.setComponentEnabledSetting(componentName,
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
            } else {
                packageManager.setComponentEnabledSetting(componentName,
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            }
        }
    }

    public RewardsReceiver(Handler handler, Context context, String aid, PurchaseStore userAccount, String googleAccount, boolean isDiscount) {
        // The handler is passed to ResultReceiver, so results are delivered on its thread. It is
        // also kept for the delayed disable task and for message 0.
        super(handler);
        this.handler = handler;
        this.context = context;
        this.appId = aid;
        this.googleAccount = googleAccount;
        this.userAccount = userAccount;
        this.isDiscount = isDiscount;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // resultData包含返回内容
        Set<String> set = resultData.keySet();
        // Every key is checked, so a bundle holding several responses runs each matching branch in
        // turn.
        Iterator<?> i = set.iterator();
        String key = null;
        Object obj = null;
        while (i.hasNext()) {
            key = (String) i.next();
            obj = resultData.get(key);
            if (obj instanceof PurchaseSucceededResponse) {
                Logger.info("TEST", "PurchaseSucceededResponse" + purchaseType);
                // 支付成功
                postRequestInThread(1, 1, purchaseType);
                savePurchased(true);
                // finishPurchase runs before the context is cast to DialogActivity and finished,
                // so this receiver has to be built with that activity as its context.
                finishPurchase();
                ((DialogActivity) context).finish();
            } else if (obj instanceof BlacklistedResponse) {
                // 支付失败，用户在getjar上被列入黑名单
                Logger.info("TEST", "BlacklistedResponse");
            } else if (obj instanceof CloseResponse) {
                Logger.info("TEST", "CloseResponse : ");
                sendStateBroadcast("close");
                userAccount.clearRewardInfo();
            }
        }
    }

    public final void finishPurchase() {
        sendStateBroadcast("success");
        // Disables GOScreenLockInstallDialog in this package right after the success broadcast.
        ThemeUtils.disableComponent(context, context.getPackageName(), GOScreenLockInstallDialog.class.getName());

        Runnable disableRunnable = new DisableComponentsTask(this);
        // The SDK components are disabled 5000 ms later on the handler's thread.
        handler.postDelayed(disableRunnable, 5000);

    }

    /**
     * Set only by the constructor. It selects the kill flag used when disabling components and
     * turns on the discount flow.
     */
    boolean isDiscount = false;

    /**
     * Broadcasts the state on the getJarResponse action. In discount mode a "success" state also
     * runs a one-time discount flow guarded by the DISCOUNT_NOTIFICATION preference.
     */
    private void sendStateBroadcast(String state) {
        Intent intent = new Intent("com.evrotia.goscreenlock.action.getJarResponse");
        intent.putExtra("state", state);
        context.sendBroadcast(intent);

        //发送半价通知
        if(isDiscount) {
            if(state != null && state.equals("success")) {
                prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_WORLD_READABLE);
                boolean isDiscountNotificationed = prefs.getBoolean("DISCOUNT_NOTIFICATION", false);
                if(!isDiscountNotificationed){
                    // The flag is committed before anything else, so the flow runs at most once
                    // even when killProcess ends the process below.
                    prefs.edit().putBoolean("DISCOUNT_NOTIFICATION", true).commit();

                    // When the discount package is already installed the process ends here, so the
                    // component disabling in finishPurchase and the rest of onReceiveResult do not
                    // run.
                    if(ThemeUtils.isPackageInstalled(context.getString(R.string.discount_package_name), context.getApplicationContext())){
                        //kill主题的进程
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }else{
                        String discountPackageName = context.getString(R.string.discount_package_name);
                        String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                        // Dots become underscores, the name is lowercased and "_half" is appended,
                        // so "a.b.C" becomes "a_b_c_half" under GO_THEME_DISCOUNT on external
                        // storage.
                        String filePath = discountPackageName.replaceAll("\\.", "_").toLowerCase();
                        filePath = filePath + "_half";
                        String fullFilePath = externalPath + "/GO_THEME_DISCOUNT/" + filePath;
                        File file = new File(fullFilePath);

                        try {
                            // mkdirs makes the whole path a directory, so createNewFile then finds
                            // it present and returns false without throwing.
                            file.mkdirs();
                            file.createNewFile();

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        Context tmpConext = context.getApplicationContext();
                        String discountActionPre = "DISCOUNT_ACTION_PRE_";
                        String notificationActionKey = discountActionPre + tmpConext.getPackageName();
                        // The action is DISCOUNT_ACTION_PRE_ plus this package name; tapping the
                        // notification starts whichever activity declares that action.
                        Intent notifiIntent = new Intent(notificationActionKey);
                        notifiIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        String title = tmpConext.getString(R.string.discount_notification_title);
                        String contentTitle = tmpConext.getString(R.string.discount_notification_content_title);
                        String contentText = tmpConext.getString(R.string.discount_notification);
                        // The application context's hash is the notification id, so repeated posts
                        // from the same process replace the same notification.
                        int defauteNotificationId = tmpConext.hashCode();

                        try {
                            PendingIntent pi = PendingIntent.getActivity(tmpConext, 0,
                                    notifiIntent, 0);
                            Notification notification = new Notification(
                                    R.drawable.discount_icon, title, System
                                    .currentTimeMillis());
                            notification.setLatestEventInfo(tmpConext, contentTitle, contentText,
                                    pi);
                            // Auto-cancel removes the notification once it is tapped.
                            notification.flags |= Notification.FLAG_AUTO_CANCEL;
                            NotificationManager notificationManager =
                                    (NotificationManager) tmpConext
                                            .getSystemService(Context.NOTIFICATION_SERVICE);
                            notificationManager.notify(defauteNotificationId, notification);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public final void savePurchased(boolean purchased) {
        // Uses the same package-named preferences file as the discount flag; commit writes it
        // synchronously.
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_WORLD_READABLE);
        Editor edit = prefs.edit();
        edit.putBoolean("purchased", purchased);
        edit.commit();
    }

    public final void setProductAndRequest(String itemId, int purchasetype) {
        // The id is stored both here and in PayConfig.productId, then state 0 with result 0 is
        // reported.
        productId = itemId;
        PayConfig.productId = itemId;
        postRequestInThread(0, 0, purchasetype);
    }

    private void postRequestInThread(int state, int result, int purchasetype) {
        Thread thread = new Thread(new RewardCallbackTask(this, state, result, purchasetype));
        thread.start();

    }

    public final void sendRequest(int state, int result, int purchaseType) {
        // For state 0 it first sends empty message 0 to the handler and uses a 3 s timeout instead
        // of 8 s. The body has twelve "||"-separated fields: product id, SIM country, package
        // name, state, result, six -1 values and purchaseType. State 1, result 1 and type 2 give
        // "p||us||pkg||1||1||-1||-1||-1||-1||-1||-1||2".
        this.requestType = state;
        if (state == request_success) {
            handler.sendEmptyMessage(0);
        }
        StringBuffer sb = new StringBuffer();
        CountryUtils.getLocaleCode(context);
        sb.append(productId).append("||").append(CountryUtils.getSimCountryCode(context)).append("||").append(context.getPackageName()).append("||")
                .append(state).append("||").append(result).append("||").append(-1).append("||");
        sb.append(-1).append("||").append(-1).append("||").append(-1).append("||").append(-1).append("||").append(-1).append("||").append(purchaseType);
        String data = sb.toString();

        Logger.info("TEST", "data:" + data);
        data = encryptData(data);
        StringEntity requestData = null;
        try {
            String intnetAddress = priceServerUrl;
            StringBuilder url = new StringBuilder(intnetAddress);
            url.append(appId);
            // gaccount is appended only for a non-empty account.
            if (googleAccount != null && !googleAccount.equals("")) {
                url.append("&gaccount=").append(googleAccount);
            }
            Log.i("TEST", url.toString());
            long time = System.currentTimeMillis();
            requestData = new StringEntity(data, "UTF-8");
            HttpPost post = new HttpPost(url.toString());
            post.setEntity(requestData);
            int timeOut = 8000;
            if (requestType == request_success) {
                timeOut = 3000;
            }
            // The values are the HttpClient connection and socket timeouts in milliseconds.
            post.getParams().setParameter("http.connection.timeout", timeOut);
            post.getParams().setParameter("http.socket.timeout", timeOut);
            HttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute(post);
            // Only a 200 reply is logged, with the round-trip time; other status codes are
            // ignored.
            if (response.getStatusLine().getStatusCode() == 200) {
                Logger.info("TEST", "发送数据到服务器，服务器产生应答的时间：" + (System.currentTimeMillis() - time) + "ms");
            }
        } catch (Exception e) {
            failCount = 0;
            e.printStackTrace();
        }
    }

    private static String encryptData(String data) {
        byte[] bData = null;
        String encrypt = null;
        String result = null;
        if (data != null) {
            // XORs the record with a fixed key through XorCipher before it is sent as the POST
            // body.
            encrypt = XorCipher.encrypt(data, "YOUR_ENCRYPTION_KEY");
            try {
                bData = encrypt.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        try {
            result = new String(bData, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        return result;
    }

    /** Reports a completed purchase at the given price. */
    public final void reportPurchase(int price) {
        // The price goes into the last field, where the other reports put the purchase type.
        postRequestInThread(1, 1, price);
    }

    /**
     * The reportState helpers differ only in the state and result they send: 4/0, 3/0, 2/0 and,
     * for reportState2Sub, 2/1.
     */
    public final void reportState4(int purchaseType) {
        postRequestInThread(4, 0, purchaseType);
    }

    public final void reportState3(int purchaseType) {
        postRequestInThread(3, 0, purchaseType);
    }

    public final void reportState2(int purchaseType) {
        postRequestInThread(2, 0, purchaseType);
    }

    public final void reportState2Sub(int purchaseType) {
        postRequestInThread(2, 1, purchaseType);
    }
}
