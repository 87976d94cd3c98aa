/*
 * Stand-in for the Tapjoy SDK (an offer-wall service that can't be had here), under the names the
 * app calls. Points live here: the balance starts at 0 and only a test's own call gives points.
 */
package com.tapjoy.sdk.android.publisher;

/** Hears the user's points. */
public interface y {
    void a(String currencyName, int pointTotal);

    void a(String error);
}
