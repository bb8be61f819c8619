package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's load callback, shared by the full-screen ads.
 */
public abstract class AdLoadCallback<AdT> {
	public abstract void onAdLoaded(AdT ad);

	public abstract void onAdFailedToLoad(LoadAdError loadAdError);
}
