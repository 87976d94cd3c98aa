package com.evrotia.goscreenlock.theme.gravity.getjar.billing;

import java.util.List;

/** Hears which items the user owns. */
public interface ItemListener {
	/**
	 * ownedItems is null whenever the result is not a success.
	 */
	void onItemsLoaded(BillingResult result, List<String> ownedItems);
}
