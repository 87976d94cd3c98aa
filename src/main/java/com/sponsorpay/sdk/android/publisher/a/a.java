/*
 * Abstract response that holds one e listener; c() passes this response to that listener's a(a)
 * overload when a listener is set.
 */
package com.sponsorpay.sdk.android.publisher.a;

public abstract class a extends com.sponsorpay.sdk.android.publisher.b {
   protected e g;

   public final void a(e listener) {
      this.g = listener;
   }

   @Override
   public final void c() {
      if(this.g != null) {
         this.g.a(this);
      }

   }
}
