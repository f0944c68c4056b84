/*
 * Plays the Funny Games cases of the play-games screen in mode 96 by drags on the cube. Deleting
 * its preferences first makes the first case unlocked but unplayed and the second one locked. The
 * helpers solve() and turn() drag the current case's algorithm and wait for each turn to settle.
 * One test plays all four cases in order, checking the score, achievement, interstitial and
 * leaderboard calls in the printed output. It then switches screens away and back to see every
 * case kept as played. Two other tests check that challenge scrambles hold only whole moves and
 * that random OLL draws cover the full list.
 */
package com.lanberen.berubiker.RubikGames;

import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.lanberen.berubiker.Common.RubikSingleton;
import com.lanberen.berubiker.RubikCube.Rubik;
import com.lanberen.berubiker.RubikCube.RubikMotion;
import com.lanberen.berubiker.RubikCube.RubikString;
import com.lanberen.berubiker.desktop.GameHarness;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The play-games screen (96) on the desktop start: the four Funny Games cases played by drags.
 */
public class PlayGamesScreenTest {
    private static GameHarness sGame;

    @BeforeClass
    public static void start() throws Exception {
        new File(".prefs/RubikPlayGames").delete();
        sGame = new GameHarness(96);
    }

    @AfterClass
    public static void exit() throws Exception {
        sGame.exit();
    }

    private RubikPlayGamesScreen screen() {
        return (RubikPlayGamesScreen) sGame.game.getScreen();
    }

    /**
     * Matches on the trimmed button text, so padding around the case name does not matter.
     */
    private ImageTextButton caseButton(String name) {
        return sGame.find(ImageTextButton.class, b -> b.getText().toString().trim().equals(name));
    }

    /**
     * Styles are compared by identity with the skin's shared instances. The result is null when
     * the button uses none of the three styles.
     */
    private String style(ImageTextButton button) {
        for (String style : new String[]{"locked_btn", "unlocked_unplayed_btn", "unlocked_played_btn"}) {
            if (button.getStyle() == RubikSingleton.getInstance().mSkin.get(style, ImageTextButton.ImageTextButtonStyle.class)) return style;
        }
        return null;
    }

    private void turn(String move) throws Exception {
        sGame.turn(screen().getCamera(), move);
        sGame.until(() -> !screen().mRubikCube.isRotating(), 100);
    }

    private void solve() throws Exception {
        for (String move : RubikString.createNotationList(sGame.call(() -> screen().mCurrentGamesGroup.currentAlgo()))) turn(move);
        // The wait ends when both mGamesStarted and mGamesCaseSuccess are false again, which the
        // test treats as a solved case having been scored.
        sGame.until(() -> !screen().mGamesStarted && !screen().mGamesCaseSuccess, 3000);
    }

    /** A turn that the one-step case's solution does not start with. */
    private String wrongTurn() throws Exception {
        String solution = sGame.call(() -> screen().mCurrentGamesGroup.currentAlgo()).trim();
        // For example, "M U" gives "U" and "U R" gives "R", so the turn never begins the solution.
        return "RLM".indexOf(solution.charAt(0)) >= 0 ? "U" : "R";
    }

    @Test
    public void challengeScramblesAreMadeOfWholeMoves() throws Exception {
        // For each of six levels, the screen is forced onto the last group and its last case
        // before checkGamesGroupCase4Challenge() runs. The case is then set so that currentAlgo()
        // returns the scramble to check. The 100 rounds per level are there because each scramble
        // is random.
        for (int level = 0; level < 6; level++) {
            int l = level;
            for (int round = 0; round < 100; round++) {
                String scramble = sGame.call(() -> {
                    screen().mGamesLevel = l;
                    screen().mCurrentGamesLevel = screen().mGamesLevelList.get(l);
                    screen().mCurrentGamesGroup = screen().mCurrentGamesLevel.get(screen().mCurrentGamesLevel.size() - 1);
                    screen().mGamesCase = screen().mCurrentGamesGroup.getSize() - 1;
                    screen().checkGamesGroupCase4Challenge();
                    screen().mCurrentGamesGroup.set(screen().mGamesCase);
                    return screen().mCurrentGamesGroup.currentAlgo();
                });
                // "y'," with its comma stands so in Rubik.RUBIK_OP_LIST_MIDDLE itself
                for (String move : RubikString.createNotationList(scramble)) {
                    // A move passes if it ends with a comma or parses to a RubikMotion with a
                    // nonzero mOpSide; the failure message names both the scramble and the bad
                    // move.
                    assertTrue(scramble + ": " + move, move.endsWith(",") || new RubikMotion(move).mOpSide != 0);
                }
            }
        }
    }

    @Test
    public void everyOllCaseCanComeUp() {
        Set<String> drawn = new HashSet<>();
        // 3000 draws are compared as a set with RUBIK_OP_LIST_OLL, so the test fails both if a
        // case never comes up and if a draw falls outside the list.
        for (int i = 0; i < 3000; i++) drawn.add(RubikPlayGamesCreator.createRandomOpOLL());
        assertEquals(new HashSet<>(Arrays.asList(Rubik.RUBIK_OP_LIST_OLL)), drawn);
    }

    @Test
    public void theFunnyGamesPlayThroughToTheirScoresAndAreKept() throws Exception {
        String[] cases = {"1 Step", "2 Steps", "3 Steps", "4 Steps"};
        assertEquals("unlocked_unplayed_btn", style(caseButton(cases[0])));
        assertEquals("locked_btn", style(caseButton(cases[1])));

        sGame.tap(caseButton(cases[0]));
        // a turn, then the case menu and the same case again: the new scramble counts from 0
        turn(wrongTurn());
        sGame.tap(sGame.imageButton("menu_l"));
        sGame.tap(caseButton(cases[0]));
        // The timer is read after the case is reopened; it must grow over ten frames, showing that
        // the new round's clock is running.
        long time = sGame.call(() -> screen().mTimerCounter);
        sGame.frames(10);
        assertTrue(sGame.call(() -> screen().mTimerCounter) > time);

        // one step is all this case allows: a second turn waits for an undo
        String wrong = wrongTurn();
        turn(wrong);
        turn(wrong);
        // Two wrong turns leave the step count at 1, because the second one is refused.
        assertEquals(1, (int) sGame.call(() -> screen().mRubikCube.mStepCount));
        assertNotNull(sGame.label(t -> t.equals("Step limit reached, please undo")));
        sGame.tap(sGame.imageButton("undo"));
        sGame.until(() -> !screen().mRubikCube.isRotating(), 100);
        assertEquals(0, (int) sGame.call(() -> screen().mRubikCube.mStepCount));

        solve();
        // The printed output must hold updateScore(0, i, ...) for case i, with i running from 0 to
        // 3.
        assertTrue(sGame.printed().contains("updateScore(0, 0, "));
        for (int i = 1; i < cases.length; i++) {
            sGame.tap(sGame.textButton("Next Case"));
            solve();
            assertTrue(sGame.printed().contains("updateScore(0, " + i + ", "));
        }
        // The achievement call is expected only after the fourth case; "No" then answers the
        // dialog that follows, and an interstitial must be shown.
        assertTrue(sGame.printed().contains("updateAchievement(0, 0)"));
        sGame.tap(sGame.textButton("No"));
        assertTrue(sGame.printed().contains("showInterstitial()"));

        sGame.tap(sGame.imageButton("achievement"));
        assertTrue(sGame.printed().contains("showAchievement()"));
        sGame.tap(sGame.imageButton("score"));
        assertTrue(sGame.printed().contains("showScore()"));

        // the next start shows every case played
        Rubik.mScreenMode = Rubik.BERUBIKER_MODE_ANIMATION;
        sGame.frames(3);
        Rubik.mScreenMode = 96;
        sGame.frames(3);
        for (String name : cases) assertEquals("unlocked_played_btn", style(caseButton(name)));
    }
}
