package com.lanberen.berubiker.RubikTraining;

import com.badlogic.gdx.Gdx;
import com.lanberen.berubiker.RubikCube.RubikString;
import com.lanberen.berubiker.desktop.GameHarness;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        assertTrue(sGame.call(() -> screen().mRubikCube.mTrainingSuccess));
        sGame.until(() -> screen().mTrainingTitle.getText().toString().endsWith("Case 2/4"), 2000);
        assertFalse(sGame.call(() -> screen().mRubikCube.mTrainingSuccess));
        sGame.screenshot("training.png");
    }
}
