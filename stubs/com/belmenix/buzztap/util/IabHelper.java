package com.belmenix.buzztap.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the in-app billing helper: no store is reached and nothing is ever paid. A purchase
 * flow ends at once in a failed result with no purchase, and the inventory holds only what a
 * caller's own Inventory.addPurchase put there.
 */
public class IabHelper {

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	private final Inventory inventory = new Inventory();

	public IabHelper(Context context) {
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		Log.d("IabHelper", "No store to buy " + sku + " from");
		listener.onIabPurchaseFinished(new IabResult(false, "Billing unavailable, " + sku + " not bought"), null);
	}

	/**
	 * No purchase flow waits for a result, since each ends at once, so no result is handled here.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public Inventory queryInventory(boolean querySkuDetails, java.util.List<String> moreSkus) throws IabException {
		return inventory;
	}
}
