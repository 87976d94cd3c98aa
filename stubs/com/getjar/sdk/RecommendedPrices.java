/*
 * Stand-in for the GetJar SDK (a rewards and sign-in service that can't be had here): only the
 * members the app calls. It never grants a licence or a purchase by itself; see GetJarPage.
 */
package com.getjar.sdk;

import java.util.HashMap;
import java.util.Map;

public final class RecommendedPrices {
    private final Map<Pricing, Integer> prices = new HashMap<Pricing, Integer>();

    void put(Pricing pricing, int price) {
        prices.put(pricing, price);
    }

    /** The price recommended for a pricing that was asked about, or null. */
    public Integer getRecommendedPrice(Pricing pricing) {
        return prices.get(pricing);
    }
}
