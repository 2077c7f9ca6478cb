package com.jalnetor;

/**
 * The Android implementation posts both calls to the UI thread.
 */
public interface AdsController {  // the interface lets methods defined in AndroidLauncher to be used in the core game.

    public void showBannerAd();
    public void hideBannerAd();
}
