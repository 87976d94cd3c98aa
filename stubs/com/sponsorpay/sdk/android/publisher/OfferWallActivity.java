/*
 * Stand-in for the SponsorPay SDK's offer wall (an offer service that can't be had here): the
 * screen that t.a's intent opens. It has no offers, so it earns no coins and buys nothing: it
 * returns RESULT_CANCELED to the screen that opened it.
 */
package com.sponsorpay.sdk.android.publisher;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public final class OfferWallActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView empty = new TextView(this);
        empty.setGravity(Gravity.CENTER);
        empty.setText("No offers available");
        setContentView(empty);
        setResult(RESULT_CANCELED);
    }
}
