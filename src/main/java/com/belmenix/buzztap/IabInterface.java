/*
 * Declares the ad-removal purchase calls, plus the request code and product ID they use.
 */
package com.belmenix.buzztap;

public interface IabInterface {
	public boolean queryAdsRemoved();
	public void processPurchases();
	public void removeAds();
	
	public static final int RC_REQUEST = 10001;

	// Adfree in-app purchase
	public static final String SKU_REMOVE_ADS = "remove_ads";
}
