/*
 * Stand-in for Google Play services (com.google.android.gms), which cannot be had here:
 * only the members BeRubiker calls, working locally with no network.
 */
package com.google.android.gms.games.leaderboard;

public class ScoreSubmissionData {
    private final String mLeaderboardId;
    private final Result mResult;

    public ScoreSubmissionData(String leaderboardId, long bestScore) {
        mLeaderboardId = leaderboardId;
        mResult = new Result(bestScore);
    }

    public String getLeaderboardId() {
        return mLeaderboardId;
    }

    /** The stand-in keeps one all-time best, so every time span gives it. */
    public Result getScoreResult(int timeSpan) {
        return mResult;
    }

    public static final class Result {
        public final long rawScore;

        Result(long rawScore) {
            this.rawScore = rawScore;
        }

        @Override
        public String toString() {
            return String.valueOf(rawScore);
        }
    }
}
