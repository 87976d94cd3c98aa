package com.tapjoy.sdk.android.publisher;

/**
 * Sends one purchase report to the price server (run on its own thread).
 */
final class e implements Runnable {
   final TJCOffersWebView view;
   final int first;
   final int second;
   final int third;
   final int price;

   e(TJCOffersWebView view, int first, int second, int third, int price) {
      this.view = view;
      this.first = first;
      this.second = second;
      this.third = third;
      this.price = price;
   }

   @Override
   public final void run() {
      // The two -1 values fill the fifth and sixth places of the report. The other values pass
      // through in their order.
      TJCOffersWebView.postPriceReport(TJCOffersWebView.buildPriceReport(this.view, this.first, this.second, this.third, -1, -1, this.price));
   }
}
