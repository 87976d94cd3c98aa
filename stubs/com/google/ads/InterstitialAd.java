/*
 * Stand-in for the old Google ads SDK (an ad service, not rebuilt here): an interstitial that never
 * has an ad to show.
 */
package com.google.ads;

import android.app.Activity;

public final class InterstitialAd implements Ad {
    private AdListener listener;

    public InterstitialAd(Activity activity, String publisherId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** There is no ad to be had: the listener hears NO_FILL. */
    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);
        }
    }

    /**
     * Does nothing in this stub; the real InterstitialAd shows its loaded ad full screen.
     */
    public void show() {
    }

    public void stopLoading() {
    }
}
