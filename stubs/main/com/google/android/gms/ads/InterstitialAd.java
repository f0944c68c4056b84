/*
 * Stand-in for Google Play services (com.google.android.gms), which cannot be had here:
 * only the members BeRubiker calls, working locally with no network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** A full-screen ad: loading makes it ready, showing logs it, uses it up and closes it. */
public class InterstitialAd {
    private static final String TAG = "InterstitialAd";
    private String mAdUnitId;
    private AdListener mAdListener = new AdListener();
    private boolean mLoaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Ready at once and the listener called within this call; the library loads over the
        // network and reports later.
        mLoaded = true;
        mAdListener.onAdLoaded();
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (!mLoaded) return;
        Log.i(TAG, "interstitial shown: " + mAdUnitId);
        mLoaded = false;
        mAdListener.onAdClosed();
    }
}
