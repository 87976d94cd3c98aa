/*
 * Listener for responses: a(a) takes any response, a(c) takes parsed coin-delta responses.
 */
package com.sponsorpay.sdk.android.publisher.a;

public interface e {
   void a(a response);

   void a(c response);
}
