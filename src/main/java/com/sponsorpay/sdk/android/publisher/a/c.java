/*
 * Parses the JSON text in b into a coin delta and the latest transaction id, and sets d to
 * NO_ERROR or ERROR_INVALID_RESPONSE.
 */
package com.sponsorpay.sdk.android.publisher.a;

import android.util.Log;

import org.json.JSONObject;

public final class c extends a {
   private double h;
   private String i;

   public final double g() {
      return this.h;
   }

   public final String h() {
      return this.i;
   }

   @Override
   public final void a() {
      try {
         JSONObject json = new JSONObject(this.b);
         Log.i("AppLog", this.b);
         this.h = json.getDouble("delta_of_coins");
         this.i = json.getString("latest_transaction_id");
         this.d = com.sponsorpay.sdk.android.publisher.c.NO_ERROR;
      } catch (Exception ex) {
         // Any parse failure ends here, including a missing key; h may already hold the new delta
         // if only the transaction id was missing.
         this.d = com.sponsorpay.sdk.android.publisher.c.ERROR_INVALID_RESPONSE;
      }

   }

   @Override
   public final void b() {
      if(this.g != null) {
         // Here this is typed c, so the listener's a(c) overload is chosen, unlike a.c(), which
         // reaches a(a).
         this.g.a(this);
      }

   }
}
