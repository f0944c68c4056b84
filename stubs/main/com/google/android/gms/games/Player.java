/*
 * Stand-in for Google Play services (com.google.android.gms), which cannot be had here:
 * only the members BeRubiker calls, working locally with no network.
 */
package com.google.android.gms.games;

import android.net.Uri;

/** The one local player. */
public class Player {
    public String getDisplayName() {
        // Fixed; the library returns the player's name.
        return "Player";
    }

    public Uri getIconImageUri() {
        return null;
    }
}
