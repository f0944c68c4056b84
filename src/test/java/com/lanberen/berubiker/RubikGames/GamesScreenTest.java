/*
 * Opens the step-limit games screen by starting in mode 96 and then calling setRubikGamesScreen().
 * Before that, it deletes the stored preferences and the results file so that no earlier run's
 * results are present. The test picks the two-round size with a step limit of 1, starts it, and
 * makes a wrong turn that uses up the limit. It then undoes, plays each round's stored solution by
 * drags, saves the result and parses the saved JSON.
 */
package com.lanberen.berubiker.RubikGames;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.lanberen.berubiker.RubikCube.RubikString;
import com.lanberen.berubiker.desktop.GameHarness;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The step-limit games screen, which the game opens through setRubikGamesScreen().
 */
public class GamesScreenTest {
    private static GameHarness sGame;

    @BeforeClass
    public static void start() throws Exception {
        // Both deletes must happen before the harness starts, because the game reads these files
        // when its screens are built.
        new File(".prefs/RubikGames").delete();
        new File("json/berubiker_games.json").delete();
        sGame = new GameHarness(96);
        sGame.run(() -> sGame.game.setRubikGamesScreen());
        // Two frames pass so that the screen switch has taken effect before screen() casts the
        // current screen.
        sGame.frames(2);
    }

    @AfterClass
    public static void exit() throws Exception {
        sGame.exit();
    }

    private RubikGamesScreen screen() {
        return (RubikGamesScreen) sGame.game.getScreen();
    }

    private String title() throws Exception {
        return sGame.call(() -> screen().mStepTitle.getText().toString());
    }

    private void turn(String move) throws Exception {
        sGame.turn(screen().getCamera(), move);
        // A move counts as done only once the cube has stopped rotating; without this wait, the
        // next drag or read would meet a turn still in progress.
        sGame.until(() -> !screen().mRubikCube.isRotating(), 100);
    }

    @Test
    public void roundsWithinTheStepLimitEndInSavedResults() throws Exception {
        // Index 1 is the choice whose title reads two rounds with a step limit of 1, as the next
        // assert shows.
        sGame.run(() -> screen().mSelectBoxGamesSize.setSelectedIndex(1));
        assertEquals("[ 0/2 ] - Step Limit 1", title());
        sGame.tap(sGame.textButton("START"));
        assertEquals("[ 1/2 ] - Step Limit 1", title());

        // a wrong turn uses the one step, the next is refused until an undo
        String solution = sGame.call(() -> screen().mGamesCreator.mRotationOp).trim();
        // Picks a turn on a different layer than the solution's first move. A solution starting
        // with R, L or M gets "U", any other gets "R"; for example, "U R" gives "R".
        String wrong = "RLM".indexOf(solution.charAt(0)) >= 0 ? "U" : "R";
        turn(wrong);
        assertEquals("[ 1/2 ] - Step Limit 0", title());
        // The second wrong turn is refused, because the step count is already at the limit.
        turn(wrong);
        assertNotNull(sGame.label(t -> t.equals("Step limit reached, please undo")));
        sGame.tap(sGame.imageButton("undo"));
        sGame.until(() -> !screen().mRubikCube.isRotating(), 100);

        for (int round = 0; round < 2; round++) {
            // mRotationOp is read again for each round, since the second round has its own case;
            // the two rounds' times are what the saved result must hold.
            for (String move : RubikString.createNotationList(sGame.call(() -> screen().mGamesCreator.mRotationOp))) turn(move);
        }
        sGame.until(() -> screen().showGamesResult, 3000);
        sGame.tap(sGame.textButton("Save"));

        String saved = sGame.call(() -> Gdx.files.local("json/berubiker_games.json").readString());
        // The file holds a JSON array of holders; the first is named "1 Step", and its first
        // result has one time per round, so two.
        ArrayList<RubikGamesResultHolder> results = new Json().fromJson(ArrayList.class, RubikGamesResultHolder.class, saved);
        assertEquals("1 Step", results.get(0).mGamesName);
        assertEquals(2, results.get(0).mGamesResultList.get(0).mTimeList.size());
    }
}
