/*
 * Stand-in for the SponsorPay SDK (an offer-wall service that can't be had here): only the types
 * and members that the app and its com.sponsorpay...a.* files use.
 */
package com.sponsorpay.sdk.android.publisher.a;

/** Asks the server for the coins earned since the last transaction. */
public class f {
}
