/*
 * Request that keeps its f requester and h request type beside the URL and listener passed to the
 * superclass.
 */
package com.sponsorpay.sdk.android.publisher.a;

final class g extends com.sponsorpay.sdk.android.publisher.e {
   final f d;
   public h c;

   public g(f requester, h type, String url, com.sponsorpay.sdk.android.publisher.f listener) {
      super(url, listener);
      this.d = requester;
      this.c = type;
   }
}
