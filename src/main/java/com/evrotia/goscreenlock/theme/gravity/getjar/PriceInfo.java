package com.evrotia.goscreenlock.theme.gravity.getjar;

/**
 * A theme price: which one to use (0 the relative GetJar price, else the absolute one) and both.
 */
final class PriceInfo {
	/**
	 * 0 selects relaPrice; any other value selects price.
	 */
	int priceToUse;
	int price;
	int relaPrice;
}
