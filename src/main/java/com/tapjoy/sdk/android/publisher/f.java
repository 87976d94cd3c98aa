package com.tapjoy.sdk.android.publisher;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hides the progress bar once the offers page has loaded, and shows the normal view when asked.
 */
final class f extends WebViewClient {
   final TJCOffersWebView view;

   private f(TJCOffersWebView view) {
      this.view = view;
   }

   /**
    * The byte argument is never read; it only gives this constructor a signature distinct from the
    * private one.
    */
   f(TJCOffersWebView view, byte ignored) {
      this(view);
   }

   @Override
   public final void onPageFinished(WebView webView, String url) {
      super.onPageFinished(webView, url);
      // The view may have no progress bar.
      if (this.view.progressBar != null) {
         this.view.progressBar.setVisibility(View.GONE);
      }
      // The update is posted to the view's handler rather than run here, and only while
      // showNormalView is set.
      if (this.view.showNormalView) {
         this.view.handler.post(this.view.updateRunnable);
      }
   }
}
