/*
 * Stand-in for the SponsorPay SDK (an offer-wall service that can't be had here): only the types
 * and members that the app and its com.sponsorpay...a.* files use.
 */
package com.sponsorpay.sdk.android.publisher;

import android.content.Context;
import android.content.Intent;

/** The offer wall. */
public final class t {
    public static final String ACTION_OFFER_WALL = "com.sponsorpay.sdk.android.publisher.OFFER_WALL";

    /** The intent that opens the offer wall for this user and app. */
    public static Intent a(Context context, String userId, String appId) {
        Intent intent = new Intent(ACTION_OFFER_WALL);
        intent.setPackage(context.getPackageName());
        intent.putExtra("user_id", userId);
        intent.putExtra("app_id", appId);
        return intent;
    }
}
