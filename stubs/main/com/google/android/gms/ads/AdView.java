/*
 * Stand-in for Google Play services (com.google.android.gms), which cannot be had here:
 * only the members BeRubiker calls, working locally with no network.
 */
package com.google.android.gms.ads;

import android.util.Log;

/** A banner; nothing places one on screen. */
public class AdView {
    public void loadAd(AdRequest adRequest) {
        // Only logs; the library's view requests a banner and reports to its listener.
        Log.i("AdView", "banner loaded");
    }
}
