/*
 * Stand-in for the SponsorPay SDK (an offer-wall service that can't be had here): only the types
 * and members that the app and its com.sponsorpay...a.* files use.
 */
package com.sponsorpay.sdk.android.publisher;

/** A request to the server. */
public class e {
    protected final String url;
    protected final f listener;

    public e(String url, f listener) {
        this.url = url;
        this.listener = listener;
    }
}
