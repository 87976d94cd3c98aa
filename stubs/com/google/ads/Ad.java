/*
 * Stand-in for the old Google ads SDK (an ad service, not rebuilt here): an interstitial that never
 * has an ad to show.
 */
package com.google.ads;

public interface Ad {
}
