/*
 * Stand-in for Google Play services (com.google.android.gms), which cannot be had here:
 * only the members BeRubiker calls, working locally with no network.
 */
package com.google.android.gms.ads.rewarded;

public class RewardedAdCallback {
    public void onRewardedAdOpened() {
    }

    public void onRewardedAdClosed() {
    }

    public void onUserEarnedReward(RewardItem reward) {
    }

    public void onRewardedAdFailedToShow(int errorCode) {
    }
}
