/*
 * Stand-in for Google Play services (com.google.android.gms), which cannot be had here:
 * only the members BeRubiker calls, working locally with no network.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
