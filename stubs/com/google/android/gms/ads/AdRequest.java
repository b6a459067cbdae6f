package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest: no ad network is reached, a request only asks the
 * InterstitialAd stand-in for an ad.
 */
public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
