/*
 * Checks the practice screen in mode 112 with its own harness, exiting and restarting it mid-test
 * so that a fresh game must read back what the first one saved. A turn before start-pause must not
 * count. After one counted turn, "start" deals a new scramble with its count back at 0. The
 * scramble is then played back by drags to reach the result, which is saved. Finally, a paused
 * game with one move is left, and the scramble, the undo list and the timer are checked after the
 * restart, together with the saved result.
 */
package com.lanberen.berubiker.RubikGames;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.lanberen.berubiker.RubikCube.RubikString;
import com.lanberen.berubiker.desktop.GameHarness;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The practice screen (112) on the desktop start: a scramble solved by drags, its result saved,
 * and a paused game kept over a restart of the game.
 */
public class PracticeScreenTest {
    /**
     * An instance field, because the test replaces the harness with a new one halfway through.
     */
    private GameHarness mGame;

    private RubikPracticeScreen screen() {
        return (RubikPracticeScreen) mGame.game.getScreen();
    }

    private void turn(String move) throws Exception {
        mGame.turn(screen().getCamera(), move);
        mGame.until(() -> !screen().mRubikCube.isRotating(), 100);
    }

    @Test
    public void aSolvedScrambleIsScoredAndSavedAndAPausedOneKept() throws Exception {
        new File(".prefs/RubikPractice").delete();
        new File("json/berubiker_practice.json").delete();
        mGame = new GameHarness(112);

        String scramble = mGame.call(() -> screen().mScrambledOp);
        turn("R");
        // The game has not been started, so the drag is not counted and a hint label is shown
        // instead.
        assertEquals(0, (int) mGame.call(() -> screen().mRubikCube.mStepCount));
        assertNotNull(mGame.label(t -> t.equals("Please start the game")));

        // a turn, then a restart: the new scramble counts its turns from 0
        mGame.tap(mGame.imageButton("start-pause"));
        turn("U");
        mGame.tap(mGame.imageButton("start"));
        // "start" deals a new scramble, so the scramble is read again and the rotation count must
        // be back at 0.
        scramble = mGame.call(() -> screen().mScrambledOp);
        assertEquals(0, (int) mGame.call(() -> screen().mRubikCube.mRotatingCount));

        mGame.tap(mGame.imageButton("start-pause"));
        assertTrue(mGame.call(() -> screen().mGamesStarted));
        for (String move : RubikString.createNotationList(scramble)) turn(move);
        mGame.until(() -> screen().showGamesResult, 3000);
        // Practice reports under the first value 6, with case 0 as the second value.
        assertTrue(mGame.printed().contains("updateScore(6, 0, "));
        assertTrue(mGame.printed().contains("showInterstitial()"));

        mGame.tap(mGame.textButton("Save"));
        String saved = mGame.call(() -> Gdx.files.local("json/berubiker_practice.json").readString());
        ArrayList<RubikGamesResultHolder> results = new Json().fromJson(ArrayList.class, RubikGamesResultHolder.class, saved);
        assertEquals("Practice", results.get(0).mGamesName);
        assertEquals(1, results.get(0).mGamesResultList.size());

        // the timer counts the fractional milliseconds of frames as well
        assertEquals(66L, (long) mGame.call(() -> {
            long start = screen().mTimerCounter;
            for (int frame = 0; frame < 4; frame++) screen().updateTimer(16.5f);
            return screen().mTimerCounter - start;
        }));

        // a new scramble, one move, then pause and leave the game
        String next = mGame.call(() -> screen().mScrambledOp);
        mGame.tap(mGame.imageButton("start-pause"));
        turn("U");
        mGame.tap(mGame.imageButton("start-pause"));
        long time = mGame.call(() -> screen().mTimerCounter);
        // The game is paused, not finished, when the harness exits; the restart must then restore
        // exactly this scramble, move and time.
        mGame.exit();

        mGame = new GameHarness(112);
        assertEquals(next, mGame.call(() -> screen().mScrambledOp));
        // The undo list is the single "U" turn, written with a trailing space.
        assertEquals("U ", mGame.call(() -> screen().mRubikCube.getUndoMoves()));
        assertEquals(time, (long) mGame.call(() -> screen().mTimerCounter));
        // the saved result is read back and shown
        mGame.tap(mGame.imageButton("config"));
        mGame.tap(mGame.textButton("Show Games Results"));
        assertTrue(mGame.call(() -> screen().showGamesResult));
        assertEquals(1, (int) mGame.call(() -> screen().mGamesResultHolderList.get(0).mGamesResultList.size()));
        mGame.exit();
    }
}
