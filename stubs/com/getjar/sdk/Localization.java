/*
 * Stand-in for the GetJar SDK (a rewards and sign-in service that can't be had here): only the
 * members the app calls. It never grants a licence or a purchase by itself; see GetJarPage.
 */
package com.getjar.sdk;

import com.getjar.sdk.listener.RecommendedPricesListener;

import java.util.List;

public final class Localization {
    public Localization(GetJarContext context) {
    }

    /** With no local market data here, each pricing's recommended price is its own base price. */
    public void getRecommendedPricesAsync(final List pricings, final RecommendedPricesListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RecommendedPrices prices = new RecommendedPrices();
                for (Object pricing : pricings) {
                    prices.put((Pricing) pricing, ((Pricing) pricing).basePrice);
                }
                listener.recommendedPricesEvent(prices);
            }
        }).start();
    }
}
