package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's ad error. The stand-in's ads never fail to show, so
 * none is made.
 */
public interface AdError {
}
