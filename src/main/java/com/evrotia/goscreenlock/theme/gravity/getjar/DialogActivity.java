/*
 * Runs the purchase flow for a paid theme. onCreate loads the config files, reads the device id
 * and the first Google account, and closes at once if PurchaseStore already marks the theme as
 * paid. It also starts GetJarInitRunnable on a background thread. Once GetJar is ready,
 * checkForLicenses looks for an existing license, and startSignIn picks a price and authenticates
 * the user before launchRewardsPage2 shows the GetJar page. A payment dialog built from payInfo
 * offers numbered channels, and a click starts PaymentTaskRunnable with that number. Instance
 * fields are shared between background threads and the UI thread, which is reached through
 * runOnUiThread and the handler.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.getjar.sdk.GetJarContext;
import com.getjar.sdk.GetJarPage;
import com.getjar.sdk.LicensableProduct;
import com.getjar.sdk.License;
import com.getjar.sdk.Licensing;
import com.getjar.sdk.Localization;
import com.getjar.sdk.Pricing;
import com.getjar.sdk.Product;
import com.getjar.sdk.RecommendedPrices;
import com.getjar.sdk.UserAuth;
import com.getjar.sdk.listener.EnsureUserAuthListener;
import com.getjar.sdk.utilities.StringUtility;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.evrotia.goscreenlock.theme.gravity.getjar.billing.BillingHelper;
import com.evrotia.goscreenlock.theme.gravity.getjar.billing.HelperListener;
import com.evrotia.goscreenlock.theme.gravity.getjar.billing.ItemListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.util.EncodingUtils;

public class DialogActivity extends Activity
  implements AdListener
{
  /**
   * Set in onCreate to the package name plus ".txt". It names the encoded purchase marker under
   * GoTheme on the SD card, and it is static so the static helpers handlePurchased and isPurchased
   * can reach it.
   */
  public static String dataFileName = null;
  /**
   * Overwritten by every createProduct call, so it holds only the latest product.
   */
  private static LicensableProduct licensableProduct = null;

  private static Localization localization = null;
  ProgressDialog progressDialog;
  InterstitialAd interstitialAd;
  BillingHelper billingHelper;
  UserAuth userAuth;
  GetJarContext getJarContext = null;
  GetJarPage getJarPage = null;
  SharedPreferences prefs = null;
  RewardsReceiver rewardsReceiver = null;
  HashMap serverPrices = null;
  HashMap localPrices = null;
  /**
   * Stays -1 until startSignIn or showSavedRewardOrFinish assigns a real price.
   */
  int price = -1;
  String androidId = null;
  String aibKey = null;
  /**
   * 0 means the price came from the GetJar table or the SD relaPrice. registerRewardReceiver then
   * asks GetJar for recommended prices. 1 means an absolute price that is shown directly.
   */
  int priceSource = 0;
	/**
	 * startSignIn appends a Pricing on every call, and the whole list goes to
	 * getRecommendedPricesAsync.
	 */
	protected ArrayList pricings = new ArrayList();
	protected Pricing pricing = null;
	protected RecommendedPrices recommendedPrices = null;
  private ExitDialog dialog = null;
  private Handler handler = null;
  Context context = null;
  private String accountName = "";
  boolean isFromGolocker = false;
  boolean isFromDetail = false;
  private ProgressBar progressBar = null;

  PurchaseStore purchaseStore = null;
  boolean isSpecialPackage = false;
  private boolean useTestMode = false;
  ItemListener itemListener = new DialogItemListener(this);

  HelperListener helperListener = new DialogHelperListener(this);
  /**
   * When non-null and it holds a PriceInfo for this package, startSignIn takes the price from here
   * before any country table.
   */
  HashMap sdCardPrices = null;
  long requestStartTime = 0L;
  long pendingTime = 0L;
  EnsureUserAuthListener userAuthListener = new UserAuthListener(this);
  /**
   * While true, startSignIn returns at once. launchRewardsPage2 clears it and drops its page.
   */
  boolean authInProgress = false;

  boolean adReceived = false;

  /**
   * The channel task and the status runnable run on separate threads with no ordering between
   * them.
   */
  static void startPaymentTasks(DialogActivity activity, int index)
  {
    new Thread(new PaymentTaskRunnable(activity, index)).start();
    new Thread(new PaymentStatusRunnable(activity)).start();
  }

  /**
   * If neither the "purchased" preference nor the SD marker shows a purchase, a saved reward id
   * and price reopen the GetJar page. With no saved id, the product from the intent's "id" extra
   * is requested instead. Otherwise the purchase is finished and the activity closes. Mode 1 is
   * MODE_WORLD_READABLE.
   */
  static void showSavedRewardOrFinish(DialogActivity activity)
  {
    activity.prefs = activity.getSharedPreferences(activity.getPackageName(), 1);
    if ((!activity.prefs.getBoolean("purchased", false)) && (!activity.isPurchased())) {
      String savedProductId = activity.purchaseStore.getRewardProductId();
      // An empty saved id counts the same as no saved reward.
      if ((savedProductId != null) && (!savedProductId.equals(""))) {
        activity.price = activity.purchaseStore.getRewardPrice();
        activity.getJarPage.setProduct(activity.createProduct(activity.price));
        // Same step order as the direct branch of launchRewardsPage2.
        activity.purchaseStore.setReady(false);
        activity.getJarPage.showPage();
      } else {
        activity.rewardsReceiver.setProductAndRequest(activity.getIntent().getStringExtra("id"), activity.price);
      }
    } else {
      activity.rewardsReceiver.savePurchased(true);
      activity.rewardsReceiver.finishPurchase();
      activity.finish();
    }
  }

  /**
   * BillingHelper's async setup reports to BillingSetupListener. Example of the fallback key:
   * package "com.a.B" with no configured key gives "com_a_b".
   */
  static void setupBilling(DialogActivity activity)
  {
    String publicKey = PayConfig.iabPublicKey;
    String packageName = activity.getPackageName();
    String packageAibKey = PackageUtils.getAibKey(packageName);
    // Fall back to the package name with dots replaced when no key is configured
    activity.aibKey = packageAibKey == null ? packageName.replaceAll("\\.", "_").toLowerCase() : packageAibKey;
    Log.i("TEST", publicKey);
    Log.i("TEST", "mAibKey = " + activity.aibKey);
    Log.i("TEST", "Creating IAB helper.");
    // onActivityResult can route billing results only once this helper exists. onDestroy disposes
    // it.
    activity.billingHelper = new BillingHelper(activity, publicKey);
    activity.billingHelper.enableDebugLogging();
    Log.i("TEST", "Starting setup.");
    activity.billingHelper.startSetup(new BillingSetupListener(activity));
  }

  /**
   * The result comes back through onActivityResult with request code 255.
   */
  static void startSponsorPay(DialogActivity activity)
  {
    activity.startActivityForResult(com.sponsorpay.sdk.android.publisher.t.a(activity.getApplicationContext(),
        activity.androidId, PayConfig.sponsorPayAppId), 255);
  }

  static void startTapjoy(DialogActivity activity)
  {
    com.tapjoy.sdk.android.publisher.x.a();
    com.tapjoy.sdk.android.publisher.h.a(activity.getApplicationContext(), PayConfig.tapjoyAppId, PayConfig.tapjoyAppId);
    com.tapjoy.sdk.android.publisher.h.a();
    com.tapjoy.sdk.android.publisher.h.b();
  }

  /**
   * The price comes from this package's SD-card PriceInfo if present. Otherwise it comes from the
   * local per-country table (source 1). Otherwise it comes from the server table by country, then
   * its "others" entry, then PayConfig.getJarPrice, raised to at least 60 (source 0). The method
   * then records a Pricing and starts async user auth.
   */
  static void startSignIn(DialogActivity activity)
  {
    if (activity.authInProgress) {
      return;
    }
    activity.showProgressOnUi("Signing in");
    String packageName = activity.getPackageName();
    if ((activity.sdCardPrices != null) && (activity.sdCardPrices.get(packageName) != null)) {
      PriceInfo priceInfo = (PriceInfo) activity.sdCardPrices.get(packageName);
      Logger.info("TEST", "使用SD卡中的数据，pricetouse = " + priceInfo.priceToUse + ",price = " + priceInfo.price
          + ",relaprice=" + priceInfo.relaPrice);
      activity.priceSource = priceInfo.priceToUse;
      // priceToUse 0 picks relaPrice and keeps source 0, so recommended prices are requested
      // later. Any other value picks the absolute price.
      if (activity.priceSource == 0) {
        activity.price = priceInfo.relaPrice;
      } else {
        activity.price = priceInfo.price;
      }
    } else {
      Logger.info("TEST", "SD卡没有数据");
      String country = CountryUtils.getLocaleCode(activity.getApplicationContext());
      // A null or empty table is reloaded on each call. A non-empty one is kept.
      if ((activity.localPrices == null) || (activity.localPrices.size() == 0)) {
        activity.localPrices = CountryUtils.loadDeadCountryPrices(activity, activity.isSpecialPackage);
      }
      if ((activity.localPrices != null) && (activity.localPrices.get(country) != null)) {
        activity.price = (Integer) activity.localPrices.get(country);
        activity.priceSource = 1;
        Logger.info("TEST", "使用绝对金币 " + activity.price);
      } else {
        Application application = activity.getApplication();
        boolean special = activity.isSpecialPackage;
        String appCountry = CountryUtils.getLocaleCode(application);
        int getJarPrice = PayConfig.getJarPrice;
        if ((activity.serverPrices == null) || (activity.serverPrices.size() == 0)) {
          activity.serverPrices = CountryUtils.loadCountryPrices(activity, special);
        }
        if (activity.serverPrices != null) {
          Integer countryPrice = (Integer) activity.serverPrices.get(appCountry);
          // Example: with no entry for "de", the "others" entry is used. If that is absent too,
          // PayConfig.getJarPrice stays.
          if (countryPrice == null) {
            countryPrice = (Integer) activity.serverPrices.get("others");
          }
          if (countryPrice != null) {
            getJarPrice = countryPrice;
          }
        }
        // Example: a table value of 40 becomes 60, while 150 stays 150. Only this branch is
        // clamped.
        activity.price = clampPrice(getJarPrice);
        activity.priceSource = 0;
        Logger.info("TEST", "使用GetJar金币 " + activity.price);
      }
    }
    activity.pricing = new Pricing(activity.price);
    activity.pricings.add(activity.pricing);
    activity.requestStartTime = System.currentTimeMillis();
    EnsureUserAuthListener listener = activity.userAuthListener;
    Logger.info("TEST", "ensureUserAuth");
    if (StringUtility.isNullOrEmpty("Pick an account to use with theme")) {
      throw new IllegalArgumentException("theTitle cannot be null");
    }
    if (listener == null) {
      throw new IllegalArgumentException("listener cannot be null");
    }
    // Marked ready before auth starts. The direct branch of launchRewardsPage2 sets it back to
    // false when the page opens.
    activity.purchaseStore.setReady(true);
    activity.userAuth = new UserAuth(activity.getJarContext);
    // Completion arrives asynchronously in userAuthListener.
    activity.userAuth.ensureUserAsync("Pick an account to use with theme", listener);
  }

  /**
   * On a first purchase only (preference false and no SD marker), this stores the preference,
   * writes the SD marker and reports the price. In every case it finishes the purchase, opens
   * GOScreenLockInstallDialog and closes the activity.
   */
  static void handlePurchased(DialogActivity activity)
  {
    Logger.info("TEST", "PURCHASED");
    activity.prefs = activity.getSharedPreferences(activity.getPackageName(), 1);
    if ((!activity.prefs.getBoolean("purchased", false)) && (!activity.isPurchased())) {
      activity.rewardsReceiver.savePurchased(true);
      // Without an SD card or a device id, only the preference records the purchase.
      if ((StorageUtils.isSdCardAvailable()) && (activity.androidId != null)) {
        // The marker is androidId followed by the package name, encoded with XorCipher.
        // isPurchased decodes it and compares it with the same concatenation.
        StorageUtils.writeBytes(XorCipher.encrypt(activity.androidId + activity.getPackageName(), "YOUR_16_CHAR_KEY").toString().getBytes(),
            dataPath(DialogActivity.dataFileName));
      }
      activity.rewardsReceiver.reportPurchase(activity.price);
    }
    activity.rewardsReceiver.finishPurchase();
    ThemeUtils.launchActivity(activity.context, activity.context.getPackageName(), GOScreenLockInstallDialog.class.getName());
    activity.finish();
  }

  /**
   * The answer for the product from getProductId arrives asynchronously in LicenseCheckCallback.
   */
  static void checkForLicenses(DialogActivity activity)
  {
    activity.showProgressOnUi("Looking for past purchases");
    Logger.info("TEST", "checkForLicenses true");
    activity.requestStartTime = System.currentTimeMillis();
    new Licensing(activity.getJarContext).isUnmanagedProductLicensedAsync(activity.getProductId(), new LicenseCheckCallback(activity));
  }

  /**
   * The order matters. context is set before disableComponents uses it, the XML loads come before
   * PayConfig fields are read, and handler, androidId and purchaseStore exist before
   * RewardsReceiver receives them.
   */
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.progress_layout);
    this.progressBar = ((ProgressBar)findViewById(R.id.progressBar));
    this.progressBar.setVisibility(View.VISIBLE);

    if (PackageUtils.isSpecialPackage(getApplicationContext().getPackageName())) {
      this.isSpecialPackage = true;
    }
    this.context = this;
    AdRequest adRequest = new AdRequest();
    // This activity is the ad listener, so dismissing the interstitial closes it.
    this.interstitialAd = new InterstitialAd(this, "YOUR_ADMOB_PUBLISHER_ID");
    this.interstitialAd.setAdListener(this);
    this.interstitialAd.loadAd(adRequest);

    // this.context must already be set, or getPackageManager below fails.
    disableComponents();

    ConfigXmlLoader.loadConfigXml(this);
    ConfigXmlLoader.loadPropertiesXml(this);
    // PayConfig is read only after both XML files are loaded.
    this.useTestMode = PayConfig.isDiscount;

    // DialogInitRunnable starts only when logging is enabled.
    if (PayConfig.isLogEnabled) { Logger.enabled = true;
      new Thread(new DialogInitRunnable(this)).start();
    }
    this.handler = new DialogHandler(this);
    AccountManager accountManager = AccountManager.get(this);
    // Only the first Google account is used. With none, accountName stays "".
    Account[] accounts = accountManager.getAccountsByType("com.google");
    if ((accounts != null) && (accounts.length > 0)) {
      this.accountName = accounts[0].name;
    }
    dataFileName = getPackageName() + ".txt";
    Context context = getApplicationContext();
    if (context != null) {
      this.androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
    }
    this.purchaseStore = new PurchaseStore(getApplicationContext());
    this.rewardsReceiver = new RewardsReceiver(this.handler, this, this.androidId, this.purchaseStore, this.accountName, this.useTestMode);
    // finish() does not end onCreate, so the lines below still run for an already paid theme.
    if (this.purchaseStore.isThemePaid(this.androidId)) {
      this.rewardsReceiver.savePurchased(true);
      this.rewardsReceiver.finishPurchase();
      finish();
    }

    new Thread(new GetJarInitRunnable(this)).start();

    this.isFromGolocker = getIntent().getBooleanExtra("is_from_golocker", false);
    this.isFromDetail = getIntent().getBooleanExtra("is_from_detail", false);
  }

  /** GetJar is ready: past purchases are looked for first. */
  final void showGetJarUserIdentify()
  {
    checkForLicenses(this);
  }

  /**
   * Signed in: the rewards page follows. A price from the GetJar table (source 0) asks GetJar for
   * its recommendation first.
   */
  final void registerRewardReceiver()
  {
    runOnUiThread(new Runnable() {
      public void run() {
        launchRewardsPage2(createProduct(price), priceSource == 0 ? 0 : price);
      }
    });
  }

  /**
   * Dismisses only when the dialog exists and is showing.
   */
  private void dismissPaymentDialog()
  {
    if ((this.dialog != null) && (this.dialog.isShowing())) {
      this.dialog.dismiss();
    }
  }

  /** Closes the payment choices and starts the chosen channel. */
  private void closeDialogAndPay(int channel)
  {
    dismissPaymentDialog();
    startPaymentTasks(this, channel);
  }

  /**
   * Channel 1, the row createPaymentItem shows with the in-app billing icon.
   */
  final void dismissDialog()
  {
    closeDialogAndPay(1);
  }

  /**
   * Channel 2, the row with the SponsorPay icon.
   */
  final void dismissAccountDialog()
  {
    closeDialogAndPay(2);
  }

  /**
   * Channel 3, the row with the Tapjoy icon.
   */
  final void dismissProductDialog()
  {
    closeDialogAndPay(3);
  }

  /** GetJar; the price is worked out again when signing in. */
  final void getProducts(int price)
  {
    closeDialogAndPay(4);
  }

  final void finishDialog()
  {
    dismissPaymentDialog();
    finish();
  }

  /**
   * Disables two GetJar components in this package. Flag 1 is DONT_KILL_APP, so the app keeps
   * running.
   */
  private void disableComponents()
  {
    PackageManager pm = this.context.getPackageManager();
    String[] componentsToDisable = { "com.getjar.sdk.data.metadata.PackageMonitor", "com.getjar.sdk.rewards.GetJarService" };

    for (String name : componentsToDisable) {
      ComponentName componentName = new ComponentName(this.context.getPackageName(), name);
      pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 1);
    }
  }

  /**
   * Copies logcat output to a timestamped file under GoTheme on the SD card until a line
   * containing END_LOG_TAG, which onDestroy logs. Without an SD card nothing is written. The
   * finally block closes the streams and destroys the process either way.
   */
  protected static void writeLogcat()
  {
    Process process = null;
    BufferedReader bufferedReader = null;
    FileWriter fileWriter = null;
    try
    {
      process = Runtime.getRuntime().exec("logcat");

      bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

      if (StorageUtils.isSdCardAvailable()) {
        // Example name: "<current millis>_locker_log.txt".
        String fileName = dataPath(System.currentTimeMillis() + "_locker_log.txt");
        File file = new File(fileName);
        if (!file.exists()) {
          file.createNewFile();
        }
        fileWriter = new FileWriter(file);

        String line = "";
        do {
          line = bufferedReader.readLine();
          if (null == line)
          {
            break;
          }

          fileWriter.write(line + "\n");
          // Flushing each line keeps the file current if the loop ends by an exception.
          fileWriter.flush();
        }while (!line.contains("END_LOG_TAG"));
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      ThemeUtils.closeStream(bufferedReader);
      ThemeUtils.closeStream(fileWriter);
      if (process != null) {
        process.destroy();
      }
    }
  }

  protected void onResume() {
    super.onResume();
  }

  protected void onPause() {
    super.onPause();
  }

  protected void onDestroy() {
    super.onDestroy();

    // This line ends the copy loop in writeLogcat.
    Logger.error("TEST", "END_LOG_TAG");

    if (this.billingHelper != null) {
      // Nulling it makes later onActivityResult calls skip the helper.
      this.billingHelper.dispose();
      this.billingHelper = null;
    }

    if (this.interstitialAd != null) {
      this.interstitialAd.stopLoading();
      this.interstitialAd = null;
    }
  }

  /**
   * Only id 1 builds a dialog. payInfo holds "#"-separated channel numbers, so "4#1#2" lists
   * GetJar, in-app billing and SponsorPay rows in that order.
   */
  protected Dialog onCreateDialog(int id)
  {
    switch (id) {
    case 1:
      this.dialog = new ExitDialog(this, this);
      this.dialog.setContentView(R.layout.dialog_layout);

      LinearLayout linearLayout = (LinearLayout)this.dialog.findViewById(R.id.dialog_content);
      if (this.rewardsReceiver != null) {
        String[] strArrays = this.rewardsReceiver.payInfo.split("#");
        int[] intArrays = new int[strArrays.length];
        for (int i = 0; i < strArrays.length; ++i) {
          try {
            // A non-number leaves 0, which the next loop skips.
            intArrays[i] = Integer.parseInt(strArrays[i]);
          } catch (Exception e) {
            e.printStackTrace(); } 
        }for (int i = 0; i < intArrays.length; ++i) {
          // createPaymentItem returns null for channel 1 in country "cn", and it runs twice here,
          // building the row twice.
          if ((intArrays[i] != 0) && 
            (createPaymentItem(intArrays[i]) != null)) {
            linearLayout.addView(createPaymentItem(intArrays[i]));
            // A separator follows each shown item whose array index is not the last.
            if (i < intArrays.length - 1) {
              ImageView lineView = new ImageView(this);
              lineView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2, 0.0F));
              lineView.setBackgroundResource(R.drawable.dialog_line);
              linearLayout.addView(lineView);
            }
          }
        }

      }

      // The spinner from onCreate is hidden once the dialog is built.
      this.progressBar.setVisibility(View.GONE);

      return this.dialog;
    }
    return null;
  }

  /**
   * Returns null only for index 1 when the SIM or locale country is "cn". Other indexes get an
   * icon-and-label row that is clickable with DialogButtonClickListener. An index outside 1 to 4
   * gets a row with no icon or text set.
   */
  private View createPaymentItem(int index)
  {
    LinearLayout linearLayout = null;
    if ((index != 1) || (!"cn".equals(getSimCountry(getApplicationContext())))) {
      linearLayout = new LinearLayout(this);
      linearLayout.setOrientation(LinearLayout.HORIZONTAL);
      linearLayout.setGravity(Gravity.CENTER_VERTICAL);
      linearLayout.setClickable(true);

      ImageView imageView = new ImageView(this);
      TextView textView = new TextView(this);
	  int imageWidth = (int)getResources().getDimension(R.dimen.dialog_pic_width);
	  int imageHeight = (int)getResources().getDimension(R.dimen.dialog_pic_height);
	  int imageMarginLeft = (int)getResources().getDimension(R.dimen.dialog_pic_margin_left);
	  int textViewHeight =(int) getResources().getDimension(R.dimen.dialog_item_text_height);
	  int textViewMarginLeft = (int)getResources().getDimension(R.dimen.dialog_item_text_margin_left);
	  int textSize =(int) getResources().getDimension(R.dimen.dialog_item_text_size);

      LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(imageWidth, imageHeight, 0.0F);
      imageParams.setMargins(imageMarginLeft, 0, 0, 0);
      imageView.setLayoutParams(imageParams);
      // -1 is MATCH_PARENT.
      LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-1, textViewHeight, 0.0F);
      textParams.setMargins(textViewMarginLeft, 0, 0, 0);
      textView.setLayoutParams(textParams);
      textView.setTextSize(textSize);
      textView.setTextColor(Color.parseColor("#6e6e6e"));
      textView.setGravity(Gravity.CENTER_VERTICAL);

      switch (index) {
      case 2:
        imageView.setBackgroundResource(R.drawable.sponsorpay);
        textView.setText(R.string.payment_list_item3);
        break;
      case 4:
        imageView.setBackgroundResource(R.drawable.getjar_icon);
        textView.setText(R.string.payment_list_item1);
        break;
      case 3:
        imageView.setBackgroundResource(R.drawable.tap);
        textView.setText(R.string.payment_list_item4);
        break;
      case 1:
        imageView.setBackgroundResource(R.drawable.appbilling_icon);
        textView.setText(R.string.payment_list_item2);
      }

      linearLayout.addView(imageView);
      linearLayout.addView(textView);
      linearLayout.setOnClickListener(new DialogButtonClickListener(this, index));
    }

    return linearLayout;
  }
  
  /**
   * Results reach the helper or the superclass only while billingHelper is non-null.
   */
  protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data)
  {
      Log.i("TEST", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
      if (billingHelper != null) {
          if (billingHelper.handleActivityResult(requestCode, resultCode, data)) {
              Log.i("TEST", "onActivityResult handled by IABUtil.");
          } else {
              super.onActivityResult(requestCode, resultCode, data);
          }
      }
  }
  
  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    return super.onKeyUp(keyCode, event);
  }

  /**
   * Example: 59 becomes 60, while 60 and 100 stay unchanged.
   */
  static int clampPrice(int price)
  {
    return price < 60 ? 60 : price;
  }

  /**
   * Decodes the SD marker and compares it with androidId plus the package name. Without an SD card
   * or the file, it returns false.
   */
  final boolean isPurchased() {
    if ((StorageUtils.isSdCardAvailable()) && (StorageUtils.fileExists(dataPath(dataFileName)))) {
      String author = XorCipher.decrypt(EncodingUtils.getString(StorageUtils.readBytes(dataPath(dataFileName)), "UTF-8"), "YOUR_16_CHAR_KEY");

      String signAuthor = this.androidId + getPackageName();

      return author.equals(signAuthor);
    }

    return false;
  }

  /**
   * Example: "com.x" gives "<sd card path>/GoTheme/com.x.txt".
   */
  private static String dataPath(String fileName) {
    return StorageUtils.getSdCardPath() + "/GoTheme/" + fileName;
  }

  /**
   * Uses the lowercased SIM country ISO. A null or empty value, or any Throwable, falls back to
   * the default locale's country, lowercased, so "CN" becomes "cn".
   */
  private static String getSimCountry(Context context)
  {
    String country;
    try
    {
      TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
      if (telephonyManager != null) {
        country = telephonyManager.getSimCountryIso().toLowerCase();
      }
      else country = null;

    }
    catch (Throwable e)
    {
      country = null;
    }

    if ((country == null) || (country.equals(""))) {
      country = Locale.getDefault().getCountry().toLowerCase();
    }
    return country;
  }

  /**
   * Takes the text after the first "theme." (it must not start at position 0), keeps the last 36
   * characters and turns dots into underscores. Example:
   * "com.evrotia.goscreenlock.theme.gravity.getjar" gives "gravity_getjar". A package without
   * "theme." gives "".
   */
  final String getProductId() {
    String pkgName = getPackageName();
    String productId = "";
    int index = pkgName.indexOf("theme.");
    if (index > 0) {
      productId = pkgName.substring(index + 6);
    }
    int max = 36;
    int caLen = productId.length();

    if (caLen > max) {
      productId = productId.substring(caLen - max, caLen);
    }

    productId = productId.replace(".", "_");
    Logger.info("TEST", "productId = " + productId);
    return productId;
  }

  /**
   * Also stores the price in rewardsReceiver.purchaseType and replaces the static
   * licensableProduct.
   */
  protected final LicensableProduct createProduct(int price) {
    Logger.info("TEST", "最终价格为 ： " + price);
    this.rewardsReceiver.purchaseType = price;
    licensableProduct = new LicensableProduct(getProductId(), getResources().getString(R.string.app_name), "A wonderful getjar theme specially designed for GO Locker!", price, R.drawable.icon, License.LicenseScope.USER);

    return licensableProduct;
  }

  /**
   * A null product throws. The direct branch saves the product id with the price field, not the
   * parameter, for showSavedRewardOrFinish to reuse.
   */
  protected final void launchRewardsPage2(Product product, int price) {
    Logger.info("TEST", "launchRewardsPage() -- START");

    if (product == null) {
      throw new IllegalArgumentException("product cannot be null");
    }
    if (this.authInProgress) {
      // The cancelled attempt ends here: its page is dropped, and the next choice signs in again.
      setAuthInProgress(false);
      return;
    }

    // 0 asks GetJar for recommended prices first; any other value shows the page directly
    if (price == 0) {
      Logger.info("TEST", "getjar推荐--- " + product.getAmount());

      showProgressOnUi("Checking the latest deals");
      this.requestStartTime = System.currentTimeMillis();

      Localization localization = new Localization(this.getJarContext);
      // RecommendedPricesCallback receives the product to continue with once prices arrive.
      localization.getRecommendedPricesAsync(this.pricings, new RecommendedPricesCallback(this, product));
    }else {
    	Logger.info("TEST", "非getjar推荐--- " + product.getAmount());
    	dismissProgress();
        this.getJarPage.setProduct(product);
        this.purchaseStore.setReady(false);

        this.getJarPage.showPage();
        this.purchaseStore.saveRewardInfo(product.getProductId(), this.price);
    }

    Logger.info("TEST", "launchRewardsPage() -- DONE");
  }

  /**
   * One ProgressDialog is created lazily and reused with a new message. Button -2 is
   * BUTTON_NEGATIVE. It must be called on the UI thread, which showProgressOnUi handles.
   */
  final void showProgress(String message)
  {
    if (this.progressDialog == null) {
      this.progressDialog = new ProgressDialog(this);
      this.progressDialog.setProgressStyle(0);
      this.progressDialog.setIndeterminate(true);
      this.progressDialog.setButton(-2, "Cancel", new DialogRetryListener(this));
      this.progressDialog.setOnCancelListener(new DialogCancelListener(this));
    }

    this.progressDialog.setMessage(message);

    if ((!this.progressDialog.isShowing()) && (this != null) && (!isFinishing())) this.progressDialog.show();
  }

  /**
   * Off the main thread, DialogMessageRunnable carries the message onto the UI thread.
   */
  private void showProgressOnUi(String msg)
  {
    if (Looper.getMainLooper().getThread() != Thread.currentThread())
      runOnUiThread(new DialogMessageRunnable(this, msg));
    else
      showProgress(msg);
  }

  /**
   * Off the main thread, the dismissal is posted. On it, the dialog is dismissed only if it is
   * showing and the activity is not finishing.
   */
  final void dismissProgress()
  {
    if (Looper.getMainLooper().getThread() != Thread.currentThread())
      runOnUiThread(new DialogDismissRunnable(this));
    else if ((this.progressDialog != null) && (this.progressDialog.isShowing()) && (this != null) && (!isFinishing()))
      this.progressDialog.dismiss();
  }

  protected final void setAuthInProgress(boolean inProgress)
  {
    // Dismissing progress here means clearing the flag also hides the spinner.
    this.authInProgress = inProgress;
    dismissProgress();
  }

  /**
   * Closing the interstitial closes the activity.
   */
  public void onDismissScreen(Ad adObj) {
    finish();
    Logger.verbose("Test", "onDismissScreen adm!!!");
  }

  public void onFailedToReceiveAd(Ad adObj, AdRequest.ErrorCode level) {
    Logger.verbose("Test", "onFailedToReceiveAd adm!!!");
    this.adReceived = false;
  }

  public void onLeaveApplication(Ad ad)
  {
    Logger.verbose("Test", "onLeaveApplication adm!!!");
  }

  public void onPresentScreen(Ad ad)
  {
    Logger.verbose("Test", "onPresentScreen adm!!!");
  }

  public void onReceiveAd(Ad ad)
  {
    this.adReceived = true;
    Logger.verbose("Test", "onReceiveAd adm!!!");
  }
}
