/*
 * Platform-specific services the shared game code calls: sharing, store links, preference setup,
 * and banner, interstitial and rewarded ads with success callbacks.
 */
package com.belmerio.ligamxjuego;

public interface PlatformHandler
{
    void shareGame();
    String getAppUrl(String appName);
    String getAppStoreName();
    void initPreferences();
    void showBannerAd(boolean visible);
    void showInterstitial(Runnable onSuccess);
    boolean isInterstitialAdReady();
    
    void showRewardedAd(Runnable onSuccess);
    void showRewardedInterstitialAd(Runnable onSuccess);
    boolean isRewardedAdReady();
    boolean isRewardedInterstitialAdReady();
}
