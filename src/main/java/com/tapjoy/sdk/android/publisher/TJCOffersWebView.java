/*
 * Shows an offers web page under a header with the theme price, the user's point balance and a buy
 * button. onCreate registers the activity with h in three listener roles, builds the page URL from
 * intent extras and loads it. The callbacks from those roles only set fields and flags, then post
 * updateRunnable to the handler, so the UI work runs on the handler's thread; updateViews acts on
 * each flag once and clears it. Buy passes the configured price to h.a, and a successful spend
 * records the purchase, starts a background request, broadcasts success and opens the install
 * dialog.
 */
package com.tapjoy.sdk.android.publisher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gravity.getjar.ConfigXmlLoader;
import com.evrotia.goscreenlock.theme.gravity.getjar.GOScreenLockInstallDialog;
import com.evrotia.goscreenlock.theme.gravity.getjar.NetworkUtils;
import com.evrotia.goscreenlock.theme.gravity.getjar.PayConfig;
import com.evrotia.goscreenlock.theme.gravity.getjar.PurchaseStore;
import com.evrotia.goscreenlock.theme.gravity.getjar.R;
import com.evrotia.goscreenlock.theme.gravity.getjar.ThemeUtils;
import com.evrotia.goscreenlock.theme.gravity.getjar.XorCipher;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class TJCOffersWebView extends Activity implements View.OnClickListener, ag, p, y, z {
   private WebView webView = null;
   private String url = null;
   ProgressBar progressBar;
   Dialog dialog = null;
   private String clientPackage = "";
   private String urlParams = "";
   private String userId = "";
   final String logTag = "Offers";
   /**
    * True when the intent supplied DISPLAY_AD_URL, which is then loaded as given instead of a URL
    * built from query parameters.
    */
   boolean displayAdUrl = false;
   /**
    * Lets onResume skip the j.a().b() call on the first resume, which comes straight after
    * onCreate.
    */
   private boolean resumedOnce = false;
   LinearLayout container;
   private TextView coinsView;
   TextView userCoinsView;
   Button buyButton;
   String statusMessage = "";
   String coinsText = "";
   String extraMessage = "";
   String currencyName;
   int pointTotal;
   /**
    * These flags are set by the callbacks on whatever thread calls them and are cleared by
    * updateViews after it acts on each one.
    */
   boolean coinsChanged = false;
   boolean earnedPending = false;
   boolean purchaseSucceeded = false;
   boolean notEnoughCoins = false;
   View normalView;
   boolean showNormalView = false;
   PurchaseStore purchaseHelper;
   /**
    * Bound to the looper of the thread that constructs the activity, so runnables posted from
    * callbacks run there.
    */
   final Handler handler = new Handler();
   final Runnable updateRunnable;

   public TJCOffersWebView() {
      // Built in the constructor because it needs this; every callback posts this same instance.
      this.updateRunnable = new d(this);
   }

   // Builds the "||"-separated purchase report sent to the price server.
   static String buildPriceReport(TJCOffersWebView view, int first, int second, int third, int fourth, int fifth, int sixth) {
      StringBuffer buffer = new StringBuffer();
      getLanguageCountry(view);
      // Fields are product id, country code, package name, first to fifth, three fixed -1 values,
      // sixth, then two more -1 values, each followed by ||; for first=1, second=0, third=0,
      // fourth=50, fifth=7, sixth=9 and country us this gives
      // id||us||pkg||1||0||0||50||7||-1||-1||-1||9||-1||-1||.
      buffer.append(PayConfig.productId).append("||").append(getCountryCode(view)).append("||")
            .append(view.getPackageName()).append("||").append(first).append("||").append(second).append("||").append(third)
            .append("||").append(fourth).append("||").append(fifth).append("||-1||-1||-1||").append(sixth)
            .append("||-1||-1||");
      Log.i("AppLog", buffer.toString());
      return buffer.toString();
   }

   /**
    * Handles each pending flag and clears it, so a flag set twice before the runnable runs is
    * acted on only once; the purchase branch runs before the not-enough-coins and earn branches.
    */
   static void updateViews(TJCOffersWebView view) {
      if(view.showNormalView) {
         view.container.removeAllViews();
         view.container.addView(view.normalView);
         view.showNormalView = false;
      }

      // When userCoinsView is null, coinsChanged stays set and the text is applied on a later
      // pass.
      if(view.userCoinsView != null && view.coinsChanged) {
         view.userCoinsView.setText(" " + view.coinsText + " ");
         view.coinsChanged = false;
      }

      // On success: re-enable buy, record the purchase, start a request with 1,0,0 and the price,
      // broadcast state=success, close this screen and open the install dialog.
      if(view.purchaseSucceeded) {
         view.buyButton.setEnabled(true);
         view.purchaseHelper.markPurchased();
         view.startRequest(1, 0, 0, PayConfig.tapjoyPrice);
         Intent intent = new Intent("com.evrotia.goscreenlock.action.getJarResponse");
         intent.putExtra("state", "success");
         view.sendBroadcast(intent);
         // finish() only schedules the teardown, so the launch and the flag reset below still run.
         view.finish();
         ThemeUtils.launchActivity(view, view.getPackageName(), GOScreenLockInstallDialog.class.getName());
         view.purchaseSucceeded = false;
      }

      // A failed spend re-enables buy so the user can try again after closing the dialog.
      if(view.notEnoughCoins) {
         showMessageDialog(view, R.string.tapjoy_no_enough_coins);
         view.buyButton.setEnabled(true);
         view.notEnoughCoins = false;
      }

      // An earn notice starts a request with 0,1,1 and the price.
      if(view.earnedPending) {
         view.startRequest(0, 1, 1, PayConfig.tapjoyPrice);
         view.earnedPending = false;
      }

   }

   /**
    * Sends report as the UTF-8 body of a POST to GetjarPrice.jsp on the server named by the
    * pricing.server system property, or the built-in default; the reply is opened but not read,
    * and any failure is only printed. The call blocks on network I/O, so callers must keep it off
    * the main thread.
    */
   static void postPriceReport(String report) {
      try {
         StringEntity entity = new StringEntity(report, "UTF-8");
         HttpPost post = new HttpPost(System.getProperty("pricing.server", "http://pricing.example") + "/webcontent/function/GetjarPrice.jsp");
         post.setEntity(entity);
         HttpEntity responseEntity = new DefaultHttpClient().execute(post).getEntity();
         if(responseEntity != null) {
            responseEntity.getContent();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   protected void onCreate(Bundle bundle) {
      // The price comes from the theme's config, also when this screen is started on its own.
      ConfigXmlLoader.loadConfigXml(this);
      // Each cast picks the h.a overload for one listener interface this class implements, and
      // each is preceded by a no-argument h.a() call.
      h.a();
      h.a((ag)this);
      h.a();
      h.a((p)this);
      h.a();
      h.a((y)this);
      this.purchaseHelper = new PurchaseStore(this);
      Bundle extras = this.getIntent().getExtras();
      if(extras != null) {
         // DISPLAY_AD_URL takes precedence; without it the URL is built from URL_PARAMS with
         // publisher_user_id appended.
         if(extras.getString("DISPLAY_AD_URL") != null) {
            this.displayAdUrl = true;
            this.url = extras.getString("DISPLAY_AD_URL");
         } else {
            this.displayAdUrl = false;
            this.urlParams = extras.getString("URL_PARAMS");
            this.userId = extras.getString("USER_ID");
            this.urlParams = this.urlParams + "&publisher_user_id=" + this.userId;
            // When j.k() holds, specific video offer ids are added only if j.g() is not wifi and
            // j.j() holds; otherwise all_videos=true is appended.
            if(j.k()) {
               if(!j.g().equals("wifi") && j.j()) {
                  this.urlParams = this.urlParams + "&video_offer_ids=" + j.f();
               } else {
                  this.urlParams = this.urlParams + "&all_videos=true";
               }

               x.a("Offers", "getVideoIDs: [" + j.f() + "]");
            }

            x.a("Offers", "urlParams: [" + this.urlParams + "]");
            this.url = "https://ws.tapjoyads.com/get_offers/webpage?" + this.urlParams;
         }
      } else {
         x.b("Offers", "Tapjoy offers meta data initialization fail.");
      }

      // Spaces are escaped for loadUrl, so a b becomes a%20b.
      this.url = this.url.replaceAll(" ", "%20");
      this.clientPackage = j.h();
      x.a("Offers", "clientPackage: [" + this.clientPackage + "]");
      // requestWindowFeature must come before setContentView, which is why the layout is only
      // built after this point.
      super.onCreate(bundle);
      this.requestWindowFeature(1);
      LinearLayout layout = new LinearLayout(this);
      layout.setOrientation(1);
      this.webView = new WebView(this);
      this.webView.setWebViewClient(new f(this, (byte)0));
      WebSettings settings = this.webView.getSettings();
      settings.setJavaScriptEnabled(true);
      this.progressBar = new ProgressBar(this, (AttributeSet)null, 16842874);
      this.progressBar.setVisibility(0);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
      params.addRule(13);
      this.progressBar.setLayoutParams(params);
      View header = View.inflate(this, R.layout.tapjoy, (ViewGroup)null);
      this.coinsView = (TextView)header.findViewById(R.id.coinsnum);
      // The header shows the configured price, and clicks on buy go to onClick.
      this.coinsView.setText(String.valueOf(PayConfig.tapjoyPrice));
      this.userCoinsView = (TextView)header.findViewById(R.id.usercoin);
      this.buyButton = (Button)header.findViewById(R.id.buytheme);
      this.buyButton.setOnClickListener(this);
      View errorView = View.inflate(this, R.layout.tapjoy_error, (ViewGroup)null);
      // Without a network only the error layout is added; the header, WebView and progress bar are
      // left out.
      if(NetworkUtils.isNetworkAvailable(this)) {
         layout.addView(header, -1, -2);
         layout.addView(this.webView, -1, -2);
         layout.addView(this.progressBar);
      } else {
         layout.addView(errorView, -1, -1);
      }

      this.setContentView(layout);
      this.webView.loadUrl(this.url);
      x.a("Offers", "Opening URL = [" + this.url + "]");
   }

   @Override
   protected void onResume() {
      // The y listener is registered again on every resume.
      h.a();
      h.a((y)this);
      if(this.getRequestedOrientation() != 1) {
         this.setRequestedOrientation(1);
      }

      super.onResume();
      // The page is reloaded on every resume, including the first one right after onCreate's load.
      if(this.url != null && this.webView != null) {
         this.webView.loadUrl(this.url);
      }

      if(this.resumedOnce && j.a() != null) {
         x.a("Offers", "call connect");
         j.a().b();
      }

      this.resumedOnce = true;
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // The WebView is released after super.onDestroy; clearCache(true) also removes cached files
      // on disk.
      if(this.webView != null) {
         this.webView.clearCache(true);
         this.webView.destroyDrawingCache();
         this.webView.destroy();
      }

   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      if(keyCode == 4 && event.getRepeatCount() == 0) {
         ;
      }

      return super.onKeyDown(keyCode, event);
   }

   @Override
   public final void a(String currencyName, int pointTotal) {
      Log.i("EASY_APP", "currencyName: " + currencyName);
      Log.i("EASY_APP", "pointTotal: " + pointTotal);
      this.currencyName = currencyName;
      this.pointTotal = pointTotal;
      this.coinsChanged = true;
      // Both branches set the same text; a pending earning stays for updateViews to report.
      if(this.earnedPending) {
         this.coinsText = "" + pointTotal;
      } else {
         this.coinsText = "" + pointTotal;
      }

      // Posting moves the view work onto the handler's thread, since this callback may arrive on
      // another thread.
      this.handler.post(this.updateRunnable);
   }

   @Override
   public final void a(String error) {
      Log.i("EASY_APP", "getTapPoints error: " + error);
      this.coinsChanged = true;
      this.statusMessage = "Unable to retrieve tap points from server.";
      this.handler.post(this.updateRunnable);
   }

   @Override
   public final void b(String currencyName, int pointTotal) {
      Log.i("EASY_APP", "currencyName: " + currencyName);
      Log.i("EASY_APP", "pointTotal: " + pointTotal);
      this.purchaseSucceeded = true;
      this.coinsChanged = true;
      this.coinsText = "" + pointTotal;
      this.handler.post(this.updateRunnable);
   }

   @Override
   public final void b(String error) {
      Log.i("EASY_APP", "spendTapPoints error: " + error);
      this.notEnoughCoins = true;
      this.coinsChanged = true;
      this.statusMessage = "Spend Tap Points: " + error;
      this.handler.post(this.updateRunnable);
   }

   @Override
   public final void a(int amount) {
      this.earnedPending = true;
      this.coinsChanged = true;
      this.statusMessage = "You\'ve just earned " + amount + " Tap Points!";
      this.handler.post(this.updateRunnable);
   }

   @Override
   public final void a() {
      Log.i("EASY_APP", "VIDEO READY");
      this.coinsChanged = true;
      this.statusMessage = "VIDEO READY!";
      this.handler.post(this.updateRunnable);
   }

   @Override
   public final void b(int errorCode) {
      Log.i("EASY_APP", "VIDEO ERROR: " + errorCode);
      switch(errorCode) {
      case 1:
         this.statusMessage = "VIDEO ERROR: No SD card or external media storage mounted on device";
         break;
      case 2:
         this.statusMessage = "VIDEO ERROR: Network error on init videos";
         break;
      case 3:
         this.statusMessage = "VIDEO ERROR: Error playing video";
      }

      this.coinsChanged = true;
      this.handler.post(this.updateRunnable);
   }

   @Override
   public final void b() {
      Log.i("EASY_APP", "VIDEO COMPLETE");
   }

   /**
    * Non-cancelable alert titled with the app name; the OK button with a null listener just
    * dismisses it.
    */
   private static void showMessageDialog(Context context, int messageId) {
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setIcon(17301659);
      builder.setTitle(R.string.app_name);
      builder.setMessage(messageId);
      builder.setPositiveButton("OK", null);
      builder.setCancelable(false);
      builder.show();
   }

   /**
    * Each call starts a new thread running an e built from these values, and separate calls are
    * not serialized.
    */
   final void startRequest(int first, int second, int third, int price) {
      (new Thread(new e(this, first, second, third, price))).start();
   }

   /**
    * Prefers the SIM country ISO and falls back to the default locale's country in lower case when
    * the SIM value is null or empty or the lookup throws.
    */
   private static String getCountryCode(Context context) {
      String country = null;

      try {
         TelephonyManager telephony = (TelephonyManager)context.getSystemService("phone");
         if(telephony != null) {
            country = telephony.getSimCountryIso();
         }
      } catch (Throwable ignored) {
         ;
      }

      if(country == null || country.equals("")) {
         country = Locale.getDefault().getCountry().toLowerCase();
      }

      return country == null?"error":country;
   }

   /**
    * Builds language_country in lower case: locale language en with SIM country US gives en_us;
    * without a SIM country the locale's own country is used.
    */
   private static String getLanguageCountry(Context context) {
      String language = null;

      try {
         TelephonyManager telephony = (TelephonyManager)context.getSystemService("phone");
         if(telephony != null) {
            language = telephony.getSimCountryIso();
            if(language != null && !language.equals("")) {
               language = String.format("%s_%s", new Object[]{Locale.getDefault().getLanguage().toLowerCase(), language.toLowerCase()});
            }
         }
      } catch (Throwable ignored) {
         ;
      }

      if(language == null || language.equals("")) {
         language = String.format("%s_%s", new Object[]{Locale.getDefault().getLanguage().toLowerCase(), Locale.getDefault().getCountry().toLowerCase()});
      }

      Log.d("AppLog", "language :" + language);
      return language == null?"error":language;
   }

   /**
    * XOR-encrypts input with XorCipher and a fixed key, then passes the result through UTF-8 bytes
    * and back to a String.
    */
   static String cipherString(String input) {
      String result = null;
      byte[] bytes = null;
      if(input != null) {
         String encrypted = XorCipher.encrypt(input, "CIPHER_KEY");

         try {
            bytes = encrypted.getBytes("UTF-8");
         } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
         }
      }

      try {
         result = new String(bytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
         e.printStackTrace();
      }

      return result;
   }

   @Override
   public void onClick(View view) {
      switch(view.getId()) {
      case R.id.buytheme:
         if(NetworkUtils.isNetworkAvailable(this)) {
            h.a();
            h.a(PayConfig.tapjoyPrice, this);
            this.buyButton.setEnabled(false);
         } else {
            showMessageDialog(this, R.string.tapjoy_no_net);
         }
      default:
      }
   }
}
