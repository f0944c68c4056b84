/*
 * Stand-in for Google Play services (com.google.android.gms), which cannot be had here:
 * only the members BeRubiker calls, working locally with no network.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

/**
 * A rewarded video: the load finishes on a later pass of the main looper, as a real load does;
 * showing it opens it, grants the reward, uses it up and closes it.
 */
public class RewardedAd {
    private static final String TAG = "RewardedAd";
    private final String mAdUnitId;
    private boolean mLoaded = false;

    public RewardedAd(Context context, String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest, final RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mLoaded = true;
                callback.onRewardedAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        if (!mLoaded) {
            callback.onRewardedAdFailedToShow(0);
            return;
        }
        Log.i(TAG, "rewarded ad shown: " + mAdUnitId);
        // Opened, rewarded and closed in one call; the library does these as the user watches and
        // dismisses the ad.
        callback.onRewardedAdOpened();
        callback.onUserEarnedReward(new RewardItem());
        mLoaded = false;
        callback.onRewardedAdClosed();
    }
}
