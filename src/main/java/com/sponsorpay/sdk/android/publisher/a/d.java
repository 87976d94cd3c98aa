/*
 * Response that starts with ERROR_NO_INTERNET_CONNECTION and does nothing in a() or b().
 */
package com.sponsorpay.sdk.android.publisher.a;

public final class d extends a {
   public d() {
      this.d = com.sponsorpay.sdk.android.publisher.c.ERROR_NO_INTERNET_CONNECTION;
   }

   @Override
   public final void a() {
   }

   @Override
   public final void b() {
   }
}
