package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's load error. The stand-in's loads never fail, so none
 * is made.
 */
public interface LoadAdError extends AdError {
	String getMessage();
}
