/*
 * Stand-in for the SponsorPay SDK (an offer-wall service that can't be had here): only the types
 * and members that the app and its com.sponsorpay...a.* files use.
 */
package com.sponsorpay.sdk.android.publisher;

/** A server response: its body and error code, parsing and notifying. */
public abstract class b {
    protected String b;
    protected c d;

    /** Parses the body. */
    public abstract void a();

    /** Tells the listener. */
    public abstract void b();

    public abstract void c();
}
