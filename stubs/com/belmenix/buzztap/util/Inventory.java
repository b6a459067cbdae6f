package com.belmenix.buzztap.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the in-app billing helper's inventory: the items the player owns, by sku. Nothing
 * but a caller's own addPurchase puts one here.
 */
public class Inventory {

	private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}

	public void addPurchase(Purchase purchase) {
		purchases.put(purchase.getSku(), purchase);
	}
}
