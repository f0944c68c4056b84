/*
 * Stand-in for Google Play services (com.google.android.gms), which cannot be had here:
 * only the members BeRubiker calls, working locally with no network.
 */
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/** Hands out the process's one set of game clients, so what they keep outlives a sign-in. */
public class Games {
    private static final AchievementsClient sAchievements = new AchievementsClient();
    private static final LeaderboardsClient sLeaderboards = new LeaderboardsClient();

    /**
     * Ignores the account, so every sign-in shares these clients; the library's clients act for
     * the account given.
     */
    public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account) {
        return sAchievements;
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        return sLeaderboards;
    }

    public static EventsClient getEventsClient(Activity activity, GoogleSignInAccount account) {
        return new EventsClient();
    }

    public static PlayersClient getPlayersClient(Activity activity, GoogleSignInAccount account) {
        return new PlayersClient();
    }
}
