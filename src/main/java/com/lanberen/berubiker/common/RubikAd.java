/*
 * Static helpers that build a default AdRequest, with no targeting, and start loading a banner,
 * interstitial or rewarded ad.
 */
package com.lanberen.berubiker.common;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RubikAd {

    /**
     * Common functions for ged Ad
     */
    public static void loadIntersitialAd(InterstitialAd mInterstitialAd) {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    public static RewardedAd createAndLoadRewardedAd(Context context, String string_id, RewardedAdLoadCallback rewardedAdLoadCallback) {
        // The ad is returned at once while loading continues in the background. Completion is
        // reported through the callback, so callers must check isLoaded before showing it.
        RewardedAd rewardedAd = new RewardedAd(context, string_id);
        AdRequest adRequest = new AdRequest.Builder().build();
        rewardedAd.loadAd(adRequest, rewardedAdLoadCallback);
        return rewardedAd;
    }

    public static void loadAdMob(AdView adView) {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }
}
