package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's paid-event value. The stand-in serves no paid
 * impressions, so none is made.
 */
public interface AdValue {
	long getValueMicros();

	String getCurrencyCode();
}
