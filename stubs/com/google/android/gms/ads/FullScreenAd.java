package com.google.android.gms.ads;

/**
 * Stand-in for what the Google Mobile Ads SDK's full-screen ads share. Showing one is dismissing
 * it at once; it serves no paid impressions and has no response info.
 */
public abstract class FullScreenAd {
	private FullScreenContentCallback callback;

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.callback = callback;
	}

	public void setOnPaidEventListener(OnPaidEventListener listener) {
	}

	public ResponseInfo getResponseInfo() {
		return null;
	}

	protected void dismiss() {
		if (callback != null) callback.onAdDismissedFullScreenContent();
	}
}
