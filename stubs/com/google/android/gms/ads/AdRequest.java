package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's ad request: a plain request with no options.
 */
public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
