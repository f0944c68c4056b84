/*
 * Drives the training screen in mode 80 with deleted preferences, so that it opens as a new user
 * sees it, on the first cross case. One harness serves every test, and each test starts where the
 * one before left the screen. Tests solve a case by drags until the screen moves on, switch to the
 * OLL set and its groups, and toggle the algorithm label. Others leave and return to the screen,
 * use the config menu to reset, hide the image and swap the coordinate system, drag beside the
 * cube, and page through help.
 */
package com.lanberen.berubiker.RubikTraining;

import com.badlogic.gdx.math.Vector3;
import com.lanberen.berubiker.RubikCube.Rubik;
import com.lanberen.berubiker.RubikCube.RubikString;
import com.lanberen.berubiker.desktop.GameHarness;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The training screen (80) on the desktop start, as a new user finds it.
 */
public class TrainingScreenTest {
    private static GameHarness sGame;

    @BeforeClass
    public static void start() throws Exception {
        new File(".prefs/RubikTraining").delete();
        sGame = new GameHarness(80);
    }

    @AfterClass
    public static void exit() throws Exception {
        sGame.exit();
    }

    private RubikTrainingScreen screen() {
        return (RubikTrainingScreen) sGame.game.getScreen();
    }

    private String title() throws Exception {
        return sGame.call(() -> screen().mTrainingTitle.getText().toString());
    }

    /**
     * Drags each move of the current case's algorithm on the cube, waiting for every rotation to
     * end before the next drag.
     */
    private void solveByDrags() throws Exception {
        String algorithm = sGame.call(() -> screen().mTrainingSet.currentAlgo());
        for (String move : RubikString.createNotationList(algorithm)) {
            sGame.turn(screen().getCamera(), move);
            sGame.until(() -> !screen().mRubikCube.isRotating(), 100);
        }
    }

    @Test
    public void aCaseSolvedByDragsGoesOnToTheNextCase() throws Exception {
        assertEquals("1.Layer - Cross on Top : Case 1/4", title());
        assertFalse(sGame.call(() -> screen().mRubikCube.mTrainingSuccess));
        solveByDrags();
        // mTrainingSuccess is set when the last move ends. It is cleared once the screen has moved
        // on to case 2 by itself, within 2000.
        assertTrue(sGame.call(() -> screen().mRubikCube.mTrainingSuccess));
        sGame.until(() -> screen().mTrainingTitle.getText().toString().endsWith("Case 2/4"), 2000);
        assertFalse(sGame.call(() -> screen().mRubikCube.mTrainingSuccess));
        sGame.screenshot("training.png");
    }

    @Test
    public void setsGroupsAndCasesAreShownAndKept() throws Exception {
        sGame.tap(sGame.textButton("OLL"));
        assertTrue(title().startsWith("OLL - "));
        // The title must end with the set's own case count, so the count is taken from
        // numberCase() and not fixed.
        assertTrue(title().endsWith("Case 1/" + sGame.call(() -> screen().mTrainingSet.numberCase())));
        sGame.run(() -> screen().mSelectBox.setSelectedIndex(1));
        sGame.tap(sGame.textButton("Next case"));
        String shown = title();
        assertTrue(shown.contains(" : Case 2/"));
        // "OLL - " is six characters, so the text from index 6 up to " : " is the selected group's
        // title, and it must match entry 1 of mCurrentTrainingSetList.
        assertEquals(sGame.call(() -> screen().mCurrentTrainingSetList.get(1).mTitle), shown.substring(6, shown.indexOf(" : ")));

        // the notation label shows the algorithm, a second tap hides it again
        sGame.tap(screen().mTrainingNotation);
        assertEquals("[WHITE]" + sGame.call(() -> screen().mTrainingSet.currentAlgo()), sGame.call(() -> screen().mTrainingNotation.getText().toString()));
        sGame.tap(screen().mTrainingNotation);
        assertEquals("[WHITE]Show algorithm", sGame.call(() -> screen().mTrainingNotation.getText().toString()));

        // leaving and coming back shows the same case
        Rubik.mScreenMode = Rubik.BERUBIKER_MODE_ANIMATION;
        sGame.frames(3);
        Rubik.mScreenMode = 80;
        sGame.frames(3);
        assertEquals(shown, title());
    }

    /**
     * Clones the transform matrix of each of the 27 cubes, so that later turns cannot change the
     * saved values.
     */
    private float[][] cubeState() throws Exception {
        return sGame.call(() -> {
            float[][] state = new float[27][];
            for (int i = 0; i < 27; i++) state[i] = screen().mRubikCube.getCubes().get(i).transform.val.clone();
            return state;
        });
    }

    private void menu(String entry) throws Exception {
        sGame.tap(sGame.imageButton("config"));
        sGame.tap(sGame.textButton(entry));
    }

    @Test
    public void theConfigMenuResetsTheCaseTogglesTheImageAndTheCoordinates() throws Exception {
        float[][] start = cubeState();
        sGame.turn(screen().getCamera(), "R");
        sGame.until(() -> !screen().mRubikCube.isRotating(), 100);
        menu("Reset Rubik");
        float[][] reset = cubeState();
        // After a drag on R and "Reset Rubik", every cube's matrix must match its starting one
        // within 0.01.
        for (int i = 0; i < 27; i++) assertArrayEquals(start[i], reset[i], 0.01f);

        assertTrue(sGame.call(() -> screen().mAlgoImage.hasParent()));
        menu("Hide image");
        assertFalse(sGame.call(() -> screen().mAlgoImage.hasParent()));
        menu("Show image");
        assertTrue(sGame.call(() -> screen().mAlgoImage.hasParent()));

        int modus = sGame.call(() -> screen().mCamInputController.mRotationModus);
        // The menu entry offered depends on the current mode, 0 or 1. Choosing it must flip
        // mRotationModus, so 0 becomes 1 and 1 becomes 0.
        menu(modus == 0 ? "Use CAMERA Coord. system" : "Use WORLD Coord. system");
        assertEquals(1 - modus, (int) sGame.call(() -> screen().mCamInputController.mRotationModus));
    }

    @Test
    public void aDragBesideTheCubeTurnsTheCameraNotALayer() throws Exception {
        Vector3 position = sGame.call(() -> screen().getCamera().position.cpy());
        int steps = sGame.call(() -> screen().mRubikCube.mStepCount);
        // A drag from (100, 700) to (300, 700) must start no rotation and leave the step count
        // unchanged, while the camera position must differ from the copy taken before.
        sGame.drag(100, 700, 300, 700);
        assertFalse(sGame.call(() -> screen().mRubikCube.isRotating()));
        assertEquals(steps, (int) sGame.call(() -> screen().mRubikCube.mStepCount));
        assertNotEquals(position, sGame.call(() -> screen().getCamera().position.cpy()));
    }

    @Test
    public void theHelpPagesTurnAndLeadBackToTraining() throws Exception {
        sGame.tap(screen().mHelpButton);
        // the pages are plain colours: blue, green, orange, purple
        assertEquals(0x15, Math.round(sGame.color(240, 500).r * 255), 2);
        sGame.tap(sGame.textButton("Next"));
        assertEquals(0x7D, Math.round(sGame.color(240, 500).g * 255), 2);
        sGame.tap(sGame.textButton("Back"));
        assertEquals(0xC0, Math.round(sGame.color(240, 500).b * 255), 2);
        sGame.tap(sGame.textButton("Back"));
        assertTrue(sGame.game.getScreen() instanceof RubikTrainingScreen);
    }
}
