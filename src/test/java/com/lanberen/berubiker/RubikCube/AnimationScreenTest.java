/*
 * Runs the animation screen in one shared GameHarness and reads its state through call(). One test
 * taps to step mAnimationFlag through its four values until it is back at 1. It then waits for the
 * first small cube to move, pauses the game and reads the flag back from the "RubikAnimation"
 * preferences. The other test sets a background colour, then an image, and samples a pixel near
 * the corner after each.
 */
package com.lanberen.berubiker.RubikCube;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;
import com.lanberen.berubiker.desktop.GameHarness;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The animated cube (144), the game's start without a case, on the desktop start.
 */
public class AnimationScreenTest {
    /**
     * One game serves every test in the class, so whatever one test leaves, such as the animation
     * flag or the background, is what the next one starts from.
     */
    private static GameHarness sGame;

    @BeforeClass
    public static void start() throws Exception {
        sGame = new GameHarness(Rubik.BERUBIKER_MODE_ANIMATION);
    }

    @AfterClass
    public static void exit() throws Exception {
        sGame.exit();
    }

    private RubikAnimationScreen screen() {
        return (RubikAnimationScreen) sGame.game.getScreen();
    }

    private Vector3 position() throws Exception {
        // Returns the translation of the first cube in mCubesList, copied into a fresh Vector3, so
        // that later frames cannot change the value held in before.
        return sGame.call(() -> screen().mRubikCube.mCubesList.get(0).transform.getTranslation(new Vector3()));
    }

    @Test
    public void aTapCyclesTheDriftAndTumbleOfTheCube() throws Exception {
        int flag = sGame.call(() -> screen().mRubikCube.mAnimationFlag);
        // Each tap must move the flag to (flag + 1) % 4. A start at 2 steps through 3, 0, 1 and
        // stops. Because the check comes after the body, a start at 1 still makes a full cycle 2,
        // 3, 0, 1 before the loop ends.
        do {
            sGame.tap(100, 100);
            int next = sGame.call(() -> screen().mRubikCube.mAnimationFlag);
            assertEquals((flag + 1) % 4, next);
            flag = next;
        } while (flag != 1);

        Vector3 before = position();
        // The flag is 1 here, and the first cube's translation must leave the value it had before,
        // within the wait limit of 300.
        sGame.until(() -> !screen().mRubikCube.mCubesList.get(0).transform.getTranslation(new Vector3()).equals(before), 300);

        // kept for the next start
        sGame.run(() -> sGame.game.pause());
        // The game is paused first, and the flag is then read from the preferences rather than
        // from the screen.
        assertEquals(1, (int) sGame.call(() -> Gdx.app.getPreferences("RubikAnimation").getInteger("AnimationFlag")));
    }

    @Test
    public void theBackgroundFollowsTheChosenColourOrImage() throws Exception {
        sGame.run(() -> sGame.game.setBgColor(0xFF802040));
        // Pixel (2, 2) is sampled; the asserts expect the bytes 0x80, 0x20 and 0x40 of the set
        // value back as red, green and blue.
        Color color = sGame.color(2, 2);
        assertEquals(0x80, Math.round(color.r * 255));
        assertEquals(0x20, Math.round(color.g * 255));
        assertEquals(0x40, Math.round(color.b * 255));
        assertEquals(0xFF802040, (int) sGame.call(() -> sGame.game.getBgColor()));

        // bg_2.png is a plain #FFF3E0
        sGame.run(() -> sGame.game.setBgImage(1));
        color = sGame.color(2, 2);
        // A tolerance of 2 allows for rounding in the sampled image colour; red is not checked.
        assertEquals(0xF3, Math.round(color.g * 255), 2);
        assertEquals(0xE0, Math.round(color.b * 255), 2);
    }
}
