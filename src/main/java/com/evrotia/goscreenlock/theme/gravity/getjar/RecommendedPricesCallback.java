/*
 * Turns GetJar's asynchronous price answer into a rewards page: the listener method settles the
 * price, then run applies it on the UI thread.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar;

import com.getjar.sdk.Product;
import com.getjar.sdk.RecommendedPrices;
import com.getjar.sdk.listener.RecommendedPricesListener;

/**
 * Shows the rewards page at GetJar's recommended price, or at the product's own price when GetJar
 * recommends none.
 */
final class RecommendedPricesCallback implements RecommendedPricesListener, Runnable {
	private final DialogActivity activity;
	private final Product product;
	private int recommended;

	RecommendedPricesCallback(DialogActivity activity, Product product) {
		this.activity = activity;
		this.product = product;
	}

	@Override
	public void recommendedPricesEvent(RecommendedPrices prices) {
		Integer price = prices == null ? null : prices.getRecommendedPrice(activity.pricing);
		// A null answer, a missing price or one of zero or less falls back to product.getAmount();
		// for example, a recommendation of 0 with an amount of 50 gives 50.
		recommended = price == null || price.intValue() <= 0 ? product.getAmount() : price.intValue();
		activity.runOnUiThread(this);
	}

	@Override
	public void run() {
		activity.price = recommended;
		activity.launchRewardsPage2(activity.createProduct(recommended), recommended);
	}
}
