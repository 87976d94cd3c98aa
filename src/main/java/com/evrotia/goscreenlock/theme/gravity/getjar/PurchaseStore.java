/*
 * Persists purchase state in several SharedPreferences files of this app. A pending reward (flag,
 * product id and price) goes in "getjar", the purchased flag in a file named after the package,
 * and the latest transaction id, a gold count and a paying status each in a file of their own.
 * Every accessor reopens its preferences by name and writes with commit, so stored values are
 * written synchronously and seen by later calls. isThemePaid instead reads another installed
 * package's preferences. The ready flag is separate in-memory state guarded by lock.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * Simple store for purchase status.<br>
 */
public final class PurchaseStore {

    /** Value of the context. */
    private Context context;

    /** Value of the ready is true. */
    private volatile boolean ready = false;

    /** Value of the lock. */
    private Object lock = new Object();

    /**
     * Constructor.
     *
     * @param context context
     */
    public PurchaseStore(Context context) {
        this.context = context;
    }

    /**
     * Mark the rewards info.
     *
     * @param productId product id
     * @param price price
     */
    public final void saveRewardInfo(String productId, int price) {
        Context ctx = this.context;
        SharedPreferences prefs = ctx.getSharedPreferences("getjar",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // All three entries are written in one commit, so they are stored together.
        editor.putBoolean("key_show_rewards", true);
        editor.putString("key_show_rewards_prod_id", productId);
        editor.putInt("key_show_rewards_price", price);
        editor.commit();
    }

    /**
     * Clear the rewards info.
     *
     */
    public final void clearRewardInfo() {
        Context ctx = this.context;
        SharedPreferences prefs = ctx.getSharedPreferences("getjar",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // After this runs, getRewardProductId returns null and getRewardPrice returns 0.
        editor.remove("key_show_rewards");
        editor.remove("key_show_rewards_prod_id");
        editor.remove("key_show_rewards_price");
        editor.commit();
    }

    /**
     * Returns reward price.
     *
     * @return reward price
     */
    public final int getRewardPrice() {
        Context ctx = this.context;
        SharedPreferences prefs = ctx.getSharedPreferences("getjar",
                Context.MODE_PRIVATE);
        // The price is read without checking the show flag, so it returns 0 when no reward has
        // been saved.
        return prefs.getInt("key_show_rewards_price", 0);
    }

    /**
     * Returns reward product id.
     *
     * @return product id
     */
    public final String getRewardProductId() {
        Context ctx = this.context;
        SharedPreferences prefs = ctx.getSharedPreferences("getjar",
                Context.MODE_PRIVATE);
        // The product id is returned only while the flag is set; a set flag with no stored id
        // gives "" rather than null.
        boolean showRewards = prefs.getBoolean("key_show_rewards", false);
        String prodId = null;
        if (showRewards) {
            prodId = prefs.getString("key_show_rewards_prod_id", "");
        }
        return prodId;
    }

    /**
     * Mark the complete purchase.
     *
     */
    public final void markPurchased() {
        Context ctx = this.context;
        // Unlike the other files here, this one is named after the package and opened
        // world-readable; isPurchased reads the same file.
        SharedPreferences prefs = ctx.getSharedPreferences(ctx.getPackageName(),
                Context.MODE_WORLD_READABLE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("purchased", true);
        editor.commit();
    }

    /**
     * Whether the theme is marked purchased.
     *
     * @return boolean
     */
    public final boolean isPurchased() {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_WORLD_READABLE)
                .getBoolean("purchased", false);
    }

    /**
     * Save the transaction id.
     *
     * @param str String
     * @return boolean
     */
    public final boolean saveTransactionId(String str) {
        boolean ret = false;
        Context context = this.context;
        // Returns false only when there is no context; a new id overwrites the previous one.
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("transaction",
                    Context.MODE_PRIVATE).edit();
            editor.putString("latesttransactionid", str);
            editor.commit();
            ret = true;
        }
        return ret;
    }

    /**
     * Returns the transaction id.
     *
     * @return transaction id, or null without context
     */
    public final String getTransactionId() {
        String ret = null;
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("transaction",
                    Context.MODE_PRIVATE);
            // Returns "" when nothing has been saved; null comes back only when there is no
            // context.
            ret = prefs.getString("latesttransactionid", "");
        }
        return ret;
    }

    /**
     * Save the gold.
     *
     * @param num int
     * @return boolean
     */
    public final boolean saveGoldNum(int num) {
        boolean ret = false;
        Context context = this.context;
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("gold_save",
                    Context.MODE_PRIVATE).edit();
            // Replaces the stored count rather than adding to it.
            editor.putInt("gold_num", num);
            editor.commit();
            ret = true;
        }
        return ret;
    }

    /**
     * Returns the gold number.
     *
     * @return gold number
     */
    public final int getGoldNum() {
        int ret = 0;
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("gold_save",
                    Context.MODE_PRIVATE);
            ret = prefs.getInt("gold_num", 0);
        }
        return ret;
    }

    /**
     * Mark Paying submit status.
     *
     * @return boolean
     */
    public final boolean markPayingStatus() {
        boolean ret = false;
        Context context = this.context;
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("paying_status",
                    Context.MODE_PRIVATE).edit();
            // Stores 1; getPayingStatus returns 0 until this has run.
            editor.putInt("paying_status_num", 1);
            editor.commit();
            ret = true;
        }
        return ret;
    }

    /**
     * Returns the status of paying submit.
     *
     * @return int
     */
    public final int getPayingStatus() {
        int ret = 0;
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("paying_status",
                    Context.MODE_PRIVATE);
            ret = prefs.getInt("paying_status_num", 0);
        }
        return ret;
    }

    /**
     * Returns the store is ready ot not.
     *
     * @return boolean
     */
    protected final boolean isReady() {
        // isReady and setReady both synchronize on the same lock, while ready is also volatile.
        synchronized (lock) {
            return ready;
        }
    }

    /**
     * Set the ready status.
     *
     * @param ready boolean
     */
    protected final void setReady(boolean ready) {
        synchronized (lock) {
            this.ready = ready;
        }
    }

    //是否购买了ｇｏ主题
    public final boolean isThemePaid(String goThemePackage) {
        boolean result = false;
        String key1 = "theme_customer_level_1";
        // The key name is transformed with XorCipher using the package argument, so the lookup
        // keys differ for each theme package.
        key1 = XorCipher.encrypt(key1, goThemePackage);

        // This is null when that package is not installed, and then the result stays false.
        Context pkgContext = openPackageContext(context, "com.gau.go.launcherex");
        if (pkgContext != null) {
            SharedPreferences spPaid = pkgContext.getSharedPreferences("theme_paid_status",
                    Context.MODE_WORLD_READABLE);
            String value1 = spPaid.getString(key1, null);
            // Any stored value, even an empty string, counts as paid; only whether key1 or key2 is
            // present matters.
            if (value1 != null) {
                result = true;
            } else {
                String key2 = "theme_customer_level_2";
                key2 = XorCipher.encrypt(key2, goThemePackage);
                String value2 = spPaid.getString(key2, null);
                if (value2 != null) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Returns null for a null context, a null or empty name, or a package that can't be found; in
     * the last case the exception is printed.
     */
    private static Context openPackageContext(Context context, String sPackageName) {
        Context content = null;
        if (context == null || sPackageName == null || "".equals(sPackageName)) {
            return null;
        }
        try {
            content = context.createPackageContext(sPackageName,
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return content;
    }
}
