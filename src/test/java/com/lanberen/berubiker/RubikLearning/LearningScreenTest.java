/*
 * Drives the learning screen in mode 48 on the first case of OLL group 1, with all tests sharing
 * one game and each starting from the state the one before left. play runs the whole algorithm
 * until the cube is solved, and play_back undoes it to the start. play_next and play_prev step one
 * move while the notation labels change colour. Case buttons and the group select box change the
 * title, the algorithm and the case image. A last test shows the StartProgressDialog on the
 * screen's stage and closes it.
 */
package com.lanberen.berubiker.RubikLearning;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.lanberen.berubiker.Common.RubikConfiguration;
import com.lanberen.berubiker.StartProgressDialog;
import com.lanberen.berubiker.RubikCube.RubikMotion;
import com.lanberen.berubiker.desktop.DesktopLauncher;
import com.lanberen.berubiker.desktop.GameHarness;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The learning screen (48) on the desktop start, as a tap on the OLL list opens it.
 */
public class LearningScreenTest {
    private static GameHarness sGame;

    @BeforeClass
    public static void start() throws Exception {
        DesktopLauncher.selectCase("berubiker_OLL.json", 1, 0);
        RubikConfiguration.mSettingSpeedIndex = 4;
        sGame = new GameHarness(48);
    }

    @AfterClass
    public static void exit() throws Exception {
        sGame.exit();
    }

    private RubikLearningScreen screen() {
        return (RubikLearningScreen) sGame.game.getScreen();
    }

    private boolean solved() throws Exception {
        // Passes all 27 cube indices, 0 to 26, to isRotationFinished(), and the test reads true as
        // a solved cube.
        int[] all = new int[27];
        for (int i = 0; i < all.length; i++) all[i] = i;
        return sGame.call(() -> RubikMotion.isRotationFinished(screen().mRubikCube, all));
    }

    private void waitForTheCube() throws Exception {
        // Both flags must be clear, since a button move goes through operating before its rotation
        // ends.
        sGame.until(() -> !screen().mRubikCube.isOperating && !screen().mRubikCube.isRotating(), 2000);
    }

    @Test
    public void playSolvesTheCase() throws Exception {
        sGame.screenshot("learning.png");
        assertEquals("OLL / All edges oriented : Case 1/5", sGame.call(() -> screen().mTitle.getText().toString()));
        assertNotNull(sGame.call(() -> screen().mAlgoImage[0].getDrawable()));
        assertFalse(solved());

        sGame.tap(sGame.imageButton("play"));
        waitForTheCube();
        assertTrue(solved());
        // After play the iterator has no next move left, and after play_back it has no previous
        // one, so both ends are reached.
        assertFalse(sGame.call(() -> screen().mOpListIterator.hasNext()));

        sGame.tap(sGame.imageButton("play_back"));
        waitForTheCube();
        assertFalse(solved());
        assertFalse(sGame.call(() -> screen().mOpListIterator.hasPrevious()));
    }

    private String notation(int move) throws Exception {
        // Reads the text of the label in the given cell of mNotationTable, including its colour
        // markup.
        return sGame.call(() -> ((Label) screen().mNotationTable.getCells().get(move).getActor()).getText().toString());
    }

    @Test
    public void singleMovesAndCaseChoicesFollowTheButtons() throws Exception {
        // After one play_next, the first move's label turns BLACK while the second stays WHITE.
        // play_prev returns the first to WHITE.
        sGame.tap(sGame.imageButton("play_next"));
        waitForTheCube();
        assertEquals("[BLACK]R", notation(0));
        assertEquals("[WHITE]U2", notation(1));
        sGame.tap(sGame.imageButton("play_prev"));
        waitForTheCube();
        assertEquals("[WHITE]R", notation(0));

        // The texture of the current case image is kept so that, after "Next Case", its handle can
        // be checked for 0.
        Texture image = sGame.call(() -> ((TextureRegionDrawable) screen().mAlgoImage[0].getDrawable()).getRegion().getTexture());
        sGame.tap(sGame.textButton("Next Case"));
        assertEquals("OLL / All edges oriented : Case 2/5", sGame.call(() -> screen().mTitle.getText().toString()));
        // the image of the case before is let go
        assertEquals(0, image.getTextureObjectHandle());
        // A new case shows all its move labels in WHITE again, as in R, U2, R2 here.
        assertEquals("[WHITE]R", notation(0));
        assertEquals("[WHITE]U2", notation(1));
        assertEquals("[WHITE]R2", notation(2));
        sGame.tap(sGame.textButton("Prev Case"));
        assertEquals("OLL / All edges oriented : Case 1/5", sGame.call(() -> screen().mTitle.getText().toString()));

        // Selecting group index 1 switches to "T and P shapes" at its first case and selects that
        // case's algorithm.
        sGame.run(() -> screen().mSelectBoxGroup.setSelectedIndex(1));
        assertEquals("OLL / T and P shapes : Case 1/3", sGame.call(() -> screen().mTitle.getText().toString()));
        assertEquals(" R U R' U' R' F R F'", sGame.call(() -> screen().mSelectBox.getSelected().toString()));
    }

    @Test
    public void theGlassyDialogShowsOnAStage() throws Exception {
        // The dialog is found by its "Warning" title; "No" must remove it from the stage within
        // the wait.
        sGame.run(() -> StartProgressDialog.startGdx(screen().mTitle.getStage()));
        sGame.frames(2);
        Dialog dialog = sGame.find(Dialog.class, d -> d.getTitleLabel().getText().toString().equals("Warning"));
        assertTrue(sGame.call(dialog::hasParent));
        sGame.tap(sGame.textButton("No"));
        sGame.until(() -> !dialog.hasParent(), 1000);
    }
}
