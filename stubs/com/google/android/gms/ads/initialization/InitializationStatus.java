package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the Google Mobile Ads SDK's initialization status; the stand-in has no adapters to
 * report on.
 */
public class InitializationStatus {
}
