package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's response info. The stand-in's ads have none.
 */
public interface ResponseInfo {
	String getMediationAdapterClassName();
}
