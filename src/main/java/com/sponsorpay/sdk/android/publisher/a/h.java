/*
 * Request types; DELTA_COINS is the only one defined here.
 */
package com.sponsorpay.sdk.android.publisher.a;

public enum h {
   DELTA_COINS
}
