package com.tapjoy.sdk.android.publisher;

/**
 * Applies the offer screen's pending changes to its views.
 */
final class d implements Runnable {
   final TJCOffersWebView view;

   /**
    * Keeps the offer view so run() can update it on whichever thread runs this task.
    */
   d(TJCOffersWebView view) {
      this.view = view;
   }

   @Override
   public final void run() {
      TJCOffersWebView.updateViews(this.view);
   }
}
