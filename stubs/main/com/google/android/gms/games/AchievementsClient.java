/*
 * Stand-in for Google Play services (com.google.android.gms), which cannot be had here:
 * only the members BeRubiker calls, working locally with no network.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.LinkedHashSet;
import java.util.Set;

/** Keeps the unlocked achievements in memory and logs each unlock. */
public class AchievementsClient {
    private static final String TAG = "AchievementsClient";
    private final Set<String> mUnlocked = new LinkedHashSet<>();

    public void unlock(String id) {
        mUnlocked.add(id);
        Log.i(TAG, "unlock " + id + ", unlocked: " + mUnlocked);
    }

    public Task<Intent> getAchievementsIntent() {
        return Task.forResult(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"));
    }
}
