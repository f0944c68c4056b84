/*
 * Opens the edit screen in mode 64 on the first item of F2L group 1, after deleting the export
 * file. With "add" checked, button turns are recorded into mEditOpList, and "del" removes the last
 * entry. "save" writes the list as that item's mCustOperator in the export file. The test then
 * re-runs selectCase to see the saved algorithm merged into RubikConfiguration, and clears it
 * again through a confirm dialog.
 */
package com.lanberen.berubiker.RubikLearning;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.lanberen.berubiker.Common.RubikConfiguration;
import com.lanberen.berubiker.desktop.DesktopLauncher;
import com.lanberen.berubiker.desktop.GameHarness;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The edit screen (64) on the desktop start, as the F2L list's edit icon opens it.
 */
public class EditScreenTest {
    /**
     * The file that the screen's saves and clears write to, and that ownAlgorithmInExport() reads.
     */
    private static final String EXPORT = "json/Export_berubiker_F2L.json";
    private static GameHarness sGame;

    @BeforeClass
    public static void start() throws Exception {
        new File(EXPORT).delete();
        // The case and speed index are set before the harness is built, so the screen is created
        // with them.
        DesktopLauncher.selectCase("berubiker_F2L.json", 1, 0);
        RubikConfiguration.mSettingSpeedIndex = 4;
        sGame = new GameHarness(64);
    }

    @AfterClass
    public static void exit() throws Exception {
        sGame.exit();
    }

    private RubikEditScreen screen() {
        return (RubikEditScreen) sGame.game.getScreen();
    }

    private void turn(String move) throws Exception {
        sGame.tap(sGame.textButton(move));
        // Turns here come from text buttons, so the wait is on isOperating rather than on
        // isRotating as with drags.
        sGame.until(() -> !screen().mRubikCube.isOperating, 500);
    }

    private String ownAlgorithmInExport() throws Exception {
        JsonValue groups = new JsonReader().parse(sGame.call(() -> Gdx.files.local(EXPORT).readString()));
        // Reads group 1's first item from the export. It returns null when the item has no
        // mCustOperator, which is how the clear is checked.
        return groups.get(1).get("mItemList").get(0).getString("mCustOperator", null);
    }

    @Test
    public void anAlgorithmTurnedOnTheCubeIsSavedThenCleared() throws Exception {
        sGame.tap(sGame.imageButton("add"));
        assertTrue(sGame.isChecked(sGame.imageButton("add")));
        turn("R");
        turn("R");
        turn("U");
        sGame.tap(sGame.imageButton("del"));
        sGame.until(() -> !screen().mRubikCube.isOperating, 500);
        turn("U'");
        // R then R is recorded as R2, and "del" removed the U, so only R2 and U' remain.
        assertEquals("[R2, U']", sGame.call(() -> screen().mEditOpList.toString()));

        sGame.tap(sGame.imageButton("save"));
        assertFalse(sGame.isChecked(sGame.imageButton("add")));
        // The saved string has one leading space per move, as " R2 U'" shows.
        assertEquals(" R2 U'", ownAlgorithmInExport());
        assertEquals(" R2 U'", sGame.call(() -> screen().mSelectBox.getSelected().toString()));
        sGame.screenshot("edit.png");

        // the next start reads it back, merged as the lists merge it
        DesktopLauncher.selectCase("berubiker_F2L.json", 1, 0);
        // selectCase re-reads the lists with the export merged in, so the saved algorithm appears
        // in the configuration without a restart.
        assertEquals(" R2 U'", RubikConfiguration.mGroupList.get(1).mItemList.get(0).mCustOperator);

        // Clear asks first, then deletes the selected own algorithm
        sGame.tap(sGame.imageButton("clear"));
        sGame.tap(sGame.textButton("Yes"));
        assertNull(ownAlgorithmInExport());
        // After "Yes" only one entry is left in the select box.
        assertEquals(1, (int) sGame.call(() -> screen().mSelectBox.getItems().size));
    }
}
