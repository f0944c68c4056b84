/*
 * Stand-in for Google Play services (com.google.android.gms), which cannot be had here:
 * only the members BeRubiker calls, working locally with no network.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.Task;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps the best (lowest, a time) score of each leaderboard in memory and logs each one. */
public class LeaderboardsClient {
    private static final String TAG = "LeaderboardsClient";
    private final Map<String, Long> mBest = new LinkedHashMap<>();

    public Task<ScoreSubmissionData> submitScoreImmediate(String leaderboardId, long score) {
        Long best = mBest.get(leaderboardId);
        // Lower always wins here; the library ranks by the order each leaderboard is set up with.
        if (best == null || score < best) mBest.put(leaderboardId, score);
        Log.i(TAG, "submitScore " + leaderboardId + " " + score + ", best: " + mBest.get(leaderboardId));
        return Task.forResult(new ScoreSubmissionData(leaderboardId, mBest.get(leaderboardId)));
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return Task.forResult(new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS"));
    }
}
