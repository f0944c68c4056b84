package com.lanberen.berubiker.GamesServices;

import android.content.Context;
import android.os.Looper;

import com.lanberen.berubiker.MainActivity;
import com.lanberen.berubiker.MainGdxFragment;
import com.lanberen.berubiker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the game reports through MainGdxFragment reaches Play Games (its stand-in) as PlayServices
 * rules it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayServicesTest {
    private static String logged(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) text.append(item.msg).append('\n');
        return text.toString();
    }

    @Test
    public void scoresAndAchievementsReachPlayGamesAndWaitWhileSignedOut() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.practice_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MainGdxFragment game = (MainGdxFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(game.isSignedIn());

        game.updateScore(6, 0, 4187);
        assertTrue(logged("LeaderboardsClient").contains("submitScore leaderboard_berubiker_3_0 4187"));
        game.updateAchievement(1, 2);
        assertTrue(logged("AchievementsClient").contains("unlock achievement_toplayer_cross_2"));

        // signed out, a score waits in the preferences until the next sign-in
        game.signOut();
        game.updateScore(0, 3, 900);
        assertTrue(!logged("LeaderboardsClient").contains("leaderboard_limitedsteps_3"));
        assertEquals(900, activity.getSharedPreferences("RubikGamesServices", Context.MODE_PRIVATE).getLong("RUBIK_SCORE__0_3", 0));
        game.signIn();
        assertTrue(logged("LeaderboardsClient").contains("submitScore leaderboard_limitedsteps_3 900"));
        assertEquals(0, activity.getSharedPreferences("RubikGamesServices", Context.MODE_PRIVATE).getLong("RUBIK_SCORE__0_3", -1));
    }
}
