package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd: no ad network is reached. Loading a request makes
 * one ad ready; showing it uses it up, so the next one must be loaded again.
 */
public class InterstitialAd {

	private String adUnitId;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		Log.d("Ads", "Ad loaded for " + adUnitId);
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (loaded) {
			Log.d("Ads", "Interstitial shown for " + adUnitId);
			loaded = false;
		}
	}
}
