/*
 * Lets shared code show an interstitial ad and check whether one is loaded.
 */
package com.lanberen.berubiker.Common;

public interface RubikAdService {
    void showInterstitial();

    boolean isInterstitialLoaded();
}
