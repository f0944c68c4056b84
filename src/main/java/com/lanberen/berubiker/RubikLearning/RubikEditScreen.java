/*
 * Lets the user compose custom move sequences for the current learning item, play them on the
 * cube, and save or delete them. The constructor sets up the lighting and reads stored
 * preferences. It then builds the title row with a select box, a grid of notation buttons and a
 * column of action buttons, and finally loads the current group and item from RubikConfiguration.
 * Tapping add enters edit mode: each notation button applies its move to the cube, and only
 * accepted moves are appended to mEditOpList. Save joins that list into a new line of
 * mCurrentItem.mCustOperator, lists it in the select box and writes the export JSON. Preferences
 * are written on pause, hide, dispose and before a mode switch.
 */
package com.lanberen.berubiker.RubikLearning;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.lanberen.berubiker.BeRubikerGame;
import com.lanberen.berubiker.Common.BeginnerHolder;
import com.lanberen.berubiker.Common.BeginnerItem;
import com.lanberen.berubiker.Common.RubikConfiguration;
import com.lanberen.berubiker.RubikCube.Rubik;
import com.lanberen.berubiker.RubikCube.RubikString;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The add button's checked state doubles as the edit-mode switch read by every notation, save and
 * clear listener. disableButton and enableButton are the calls that toggle it.
 */
public class RubikEditScreen extends RubikLearningScreenIf {
    private static final String LOGGER_TAG = RubikEditScreen.class.getCanonicalName();

    public int mMotionFlag = 0;

    /**
     * Holds every notation TextButton the layout builders create. createUI_NotationButtonList adds
     * 5 rows of 8 buttons plus 4 more, 44 in all.
     */
    protected List<TextButton> mNotationButtonList = new ArrayList<>();

    protected ImageButton mDelButton;
    protected ImageButton mAddButton;
    protected ImageButton mClearButton;
    protected ImageButton mSaveButton;
    protected ImageButton mPlayButton;
    protected ImageButton mMenuButton;
    /**
     * The pending sequence built in edit mode. Tapping the same notation twice in a row collapses
     * it into one entry with a "2" suffix rather than adding a second entry.
     */
    protected List<String> mEditOpList = new ArrayList<>();
    protected List<String> mColorList;
    /**
     * Preference store named "RubikEdit". It is handed to the base class's readRubikPrefs and
     * writeRubikPrefs and is persisted by the flush in writePrefs.
     */
    Preferences mPrefs = Gdx.app.getPreferences("RubikEdit");
    /**
     * True from onAddModeEnabled until onAddModeDisabled. While it is set, onMotionFinished leaves
     * the notation label alone so it keeps showing the pending list.
     */
    protected boolean mEditMode = false;
    BeginnerHolder mEditGroup;
    /**
     * The list the JSON writers serialize. createRubikCube points it at
     * RubikConfiguration.mGroupList, the same list mCurrentItem comes from, so edits made through
     * mCurrentItem appear in the export.
     */
    List<BeginnerHolder> mEditGroupList;

    /**
     * Sizes set at the start of createUI. Every layout builder reads them, so they must be
     * assigned before those builders run.
     */
    int mPaddingSize;
    int mButtonHeight;
    int mIconSize;

    /**
     * mCameraPosOffset and mCamPosFactor are set before createEnvironment because it calls
     * reInitCamera with the offset. createUI runs before createRubikCube, so the select box and
     * buttons already exist when the learning set starts.
     */
    public RubikEditScreen(BeRubikerGame game) {
        super(game);

        mCameraPosOffset = -2.65f;
        mCamPosFactor *= 1.15f;
        mScreenMode = Rubik.BERUBIKER_MODE_EDIT;

        // create environment
        createEnvironment();

        createUI();
        createRubikCube();
        createUsedInputProcessor();
    }

    @Override
    public void render(float delta) {
        // Rubik.mScreenMode is the globally requested mode. When it differs from this screen's
        // mode, preferences are saved and the game switches screens, and this frame is not drawn.
        if ( mScreenMode != Rubik.mScreenMode) {
            writePrefs();
            mGame.setScreen(Rubik.mScreenMode);
        } else {
            super.render(delta);
        }
    }

    /**
     * Always returns false, so this screen never reports a solved case.
     */
    public boolean isSolvingSuccess() {
        return false;
    }

    @Override
    public void pause() {
        writePrefs();
    }

    @Override
    public void resume() {
        readPrefs();
        // Reloads stored preferences, then repositions the camera with this screen's offset.
        reInitCamera(mCameraPosOffset); }

    @Override
    public void hide() {
        writePrefs();
    }

    @Override
    public void dispose() {
        super.dispose();
        writePrefs();
    }

    @Override
    public void resize(int width, int height) {
        // While mResizeCtr is 0 or less, the call only advances the counter. Later calls resize
        // the base screen and shift the title by twice the height change; for example, a height
        // going from 800 to 760 passes 80.
        if ( mResizeCtr > 0) {
            super.resize(width, height);
            updateUI_Title((mScreenHeightOld - mScreenHeight) * 2);
        }
        mResizeCtr++;
    }

    void readPrefs() {
        readLearningPrefs();
        readRubikPrefs();
    }

    /**
     * Empty hook; only the Rubik preferences are read.
     */
    void readLearningPrefs() {
    }

    void writePrefs() {
        writeLearningPrefs();
        writeRubikPrefs();
        // One flush persists both writes together.
        mPrefs.flush();
    }

    /**
     * Empty hook; only the Rubik preferences are written.
     */
    void writeLearningPrefs() {
    }

    void writeRubikPrefs() {
        writeRubikPrefs(mPrefs);
    }

    void readRubikPrefs() {
        readRubikPrefs(mPrefs);
    }

    @Override
    public void onMotionFinished(int type) {
        // In edit mode the label shows the pending list, so motion updates must not overwrite it.
        if ( !mEditMode ) {
            updateNotationLabel(type);
        }
    }

    @Override
    public void onMotionAlgorithmFinished(int type) {
        // Re-enables play, which the play tap disables until the algorithm run finishes.
        mPlayButton.setDisabled(false);
    }

    // -----------------------------------------------------------------------------

    protected void addNotation(String str) {
        // Merging compares exact strings. For example, ["R","U"] plus "U" gives ["R","U2"], while
        // ["R","U2"] plus "U" appends a new "U". After a bracket the new entry is always appended,
        // so "(" followed by "(" keeps both.
        if ( mEditOpList.size() > 0 ) {
            int idx = mEditOpList.size()-1;
            String op = mEditOpList.get(idx);
            if ( op.equals(")") || op.equals("(")) {
                mEditOpList.add(str);
            } else {
                if (str.equals(op))
                    mEditOpList.set(idx, op + "2");
                else
                    mEditOpList.add(str);
            }
        } else {
            mEditOpList.add(str);
        }

        // The label shows List.toString, for example "[R, U2]".
        updateNotationLabel(mEditOpList.toString());
    }

    protected void addNewAlgorithm() {
        // With nothing pending, the label just reverts to the selected select-box line and nothing
        // is saved.
        if ( mEditOpList.size() == 0) {
            updateNotationLabel(mSelectBox.getSelected().toString());
            return;
        }

        String str = "";
        Iterator<String> it = mEditOpList.iterator();
        while ( it.hasNext()) {
            // Each entry gets a leading space, so ["R","U2"] becomes " R U2".
            str += " " + it.next();
        }

        // The first custom line starts from an empty string. Later lines are separated by "\n",
        // the separator createListFromString splits on in the clear path.
        if ( mCurrentItem.mCustOperator == null)
            mCurrentItem.mCustOperator = "";
        else
            mCurrentItem.mCustOperator += "\n";
        mCurrentItem.mCustOperator += str;

        // The new line is appended to the select box items and becomes the selected entry.
        Array<String> list = mSelectBox.getItems();
        list.add(str);
        mSelectBox.setItems(list);
        mSelectBox.setSelectedIndex(list.size - 1);
        // Saving goes straight to the export file holding the custom lines, not the full group
        // file.
        saveNewAlgorithm();
    }

    protected void saveNewAlgorithm() {
        writeAlgoJSON_GroupList_Export();
    }

    protected String getLastNotation() {
        // Returns the last pending entry, or null when the list is empty.
        String str = null;
        if ( mEditOpList.size() > 0 ) {
            int idx = mEditOpList.size() - 1;
            str = mEditOpList.get(idx);
        }
        return str;
    }

    protected void delLastNotation() {
        // Does nothing on an empty list. When the last entry is removed, the label falls back to
        // the same placeholder text the add and del handlers use.
        if ( mEditOpList.size() > 0 ) {
            int idx = mEditOpList.size()-1;
            mEditOpList.remove(idx);
            String text = "";
            if (mEditOpList.size() > 0)
                text += "" + mEditOpList.toString();
            else
                text += "" + "[[]";
            updateNotationLabel(text);
        }
    }

    protected void onClearCustomAlgo() {
        // In edit mode the pending list is the target. A non-empty list asks for confirmation
        // first, while an empty one just leaves edit mode.
        if (mAddButton.isChecked()) {
            if ( mEditOpList.size() > 0 ){
                showClearCustomAlgoDialog(RubikString.createAlgoString(mEditOpList, ""));
            }
            else
                clearCustomAlgo 	();
        } else {
            // Select-box index 0 is treated as the item's own operator line, so index n maps to
            // custom line n-1. For example, with items [op, A, B], index 2 targets B. Nothing
            // happens at index 0 or when there are no custom lines.
            if ( mSelectedOpIdx > 0 && mCurrentItem.mCustOperator != null) {
                List<String> list = RubikString.createListFromString(mCurrentItem.mCustOperator, "\n");
                showClearCustomAlgoDialog(list.get(mSelectedOpIdx - 1));
            }
        }
    }

    protected void clearCustomAlgo() {
        // Runs directly or from the dialog's Yes button, so the mode is re-checked through the add
        // button's state.
        if (mAddButton.isChecked()) {
            mEditOpList.clear();
            updateNotationLabel(mSelectBox.getSelected().toString());
            onAddModeDisabled();
        } else {
            List<String> list = RubikString.createListFromString(mCurrentItem.mCustOperator, "\n");
            // Removes the custom line that matches the current selection, using the same n-1
            // mapping as onClearCustomAlgo.
            list.remove(mSelectedOpIdx-1);
            if ( list.size() > 0) {
                mCurrentItem.mCustOperator = "";
                for ( String algo : list) {
                    if ( !mCurrentItem.mCustOperator.isEmpty())
                        mCurrentItem.mCustOperator += "\n";
                    mCurrentItem.mCustOperator += algo;
                }
            } else {
                // Null rather than an empty string, so addNewAlgorithm starts without a leading
                // newline and onClearCustomAlgo treats the item as having no custom lines.
                mCurrentItem.mCustOperator = null;
            }

            // Rebuilds the select box from the item's own operator followed by the remaining
            // custom lines. The selection index is reset to 0 to match.
            String str = mCurrentItem.mOperator;
            if ( mCurrentItem.mCustOperator != null)
                str += "\n" + mCurrentItem.mCustOperator;
            mSelectedOpIdx = 0;

            list = RubikString.createListFromString(str, "\n");
            mSelectBox.setItems(list.toArray());
            saveNewAlgorithm();
        }
    }

    protected void showClearCustomAlgoDialog(String algoName) {
        Dialog dialog = new Dialog("", mDialogStyle) {
            public void result(Object obj) {
                // result receives the Boolean attached to each button below, true for Yes and
                // false for No, so the cast unboxes safely.
                if ( (boolean) obj == true) {
                    clearCustomAlgo();
                }
            }
        };

        int width = mScreenWidth - 2 * mMarginSize;
        // The dialog spans the screen width minus a margin on each side and is five notation
        // heights tall. It is sized after show and then centered on the screen.
        int height = mNotationHeight *5;
        String str = " Are you sure to delete the algorithm?\n" + algoName;
        Label dialogText = new Label(str, mLabelStyleStandard);
        dialogText.setWrap(true);
        dialogText.setAlignment(Align.center);
        dialog.getContentTable().add(dialogText);
        dialog.button("Yes", true, mTextButtonStyle);
        dialog.button("No", false, mTextButtonStyle);

        dialog.show(mStage);
        dialog.setSize(width, height);
        dialog.setPosition(Gdx.graphics.getWidth() / 2.0f, Gdx.graphics.getHeight() / 2.0f, Align.center);
    }

    @Override
    protected void createUI() {
        // The base UI is built first, then the sizes derived from screen dimensions. The title and
        // notation layouts below depend on those sizes.
        super.createUI();

        mPaddingSize = getMyHeight(4);
        mButtonHeight = getMyHeight(70);
        mIconSize = getMyWidth(70);

        createUI_Title();
        createUI_MenuItem();

        // This builder also calls createUI_MenuIcon, which creates the add, clear, save, play and
        // menu buttons.
        createUI_NotationButtonList(RubikConfiguration.mOffsetY);
    }

    protected void createUI_Title() {
        // Clearing first lets the title row be rebuilt without stacking duplicate actors.
        mTitleTable.clear();
        {
            Table t = new Table();
            mTitleTable.addActor(t);
            t.setSize(mScreenWidth, mTitleHeight);
            t.setPosition(0, mScreenHeight - mTitleHeight);

            mTitle = new Label("Title", mLabelStyleTitle);
            mTitle.setWrap(true);
            mTitle.setAlignment(Align.center);
            t.add(mTitle).minSize(mScreenWidth, mTitleHeight).expandX();
        }

        {
            Table t = new Table();
            mTitleTable.addActor(t);
        }

        {
            Table t = new Table();
            mTitleTable.addActor(t);

            // Leaves room for an image plus padding on each side. For example, with width 720,
            // padding 4 and image 100, the box is 720 - 2*104 = 512 wide and starts at x = 104.
            int size = mScreenWidth - (2 * (mPaddingSize + mImageSize));
            t.setSize(size, mButtonHeight);
            t.setPosition(mPaddingSize + mImageSize, mScreenHeight - (mTitleHeight + 3 * mImageSize / 4));
            mSelectBox = new SelectBox<>(mSelectBoxStyleCase);
            mSelectBox.setSize(size, mButtonHeight);
            t.add(mSelectBox).minSize(size, mButtonHeight).expandX();

            mSelectBox.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    // On each selection change, the chosen line is parsed into a fresh operation
                    // list with a new iterator, and the cube is reset using the first select-box
                    // line. Play is unchecked so playback starts over.
                    mSelectedOpIdx = mSelectBox.getSelectedIndex();
                    mOpList = RubikString.createNotationList(mSelectBox.getSelected().toString());
                    mOpListIterator = mOpList.listIterator();
                    updateTitle();
                    resetRubikTransformation(mSelectBox.getItems().first().toString());
                    mPlayButton.setChecked	(false);
                }
            });
        }

        // Image 0 sits at the left edge and image 1 at the right edge, both just below the title.
        mAlgoImage = new Image[2];
        mAlgoImage[0] = new Image();
        mAlgoImage[1] = new Image();
        {
            Table t = new Table();
            mTitleTable.addActor(t);
            t.setSize(mImageSize, mImageSize);
            t.setPosition(0, mScreenHeight - (mTitleHeight + mImageSize + (mPaddingSize)));
            t.add(mAlgoImage[0]).minSize(mImageSize, mImageSize).expandX();
            }

        {
            Table t = new Table();
            mTitleTable.addActor(t);
            t.setSize(mImageSize, mImageSize);
            t.setPosition(mScreenWidth - mImageSize, mScreenHeight - (mTitleHeight + mImageSize + (mPaddingSize)));
            t.add(mAlgoImage[1]).minSize(mImageSize, mImageSize).expandX();
            }
        } // createUI_Title
    
        protected boolean hasNextCase() {
        // True while another item follows the current one in the group.
        return ( (mCurrentItemNr +1) < mCurrentGroup.mItemList.size()) ? true : false;
        }
    
        protected boolean hasPrevCase() {
        // True for any index other than 0.
        return (mCurrentItemNr != 0 ) ? true : false;
        }
    
        /**
         * The caller must check hasNextCase first, because get throws past the end of the item
         * list. setPrevCase likewise relies on hasPrevCase.
         */
        protected void setNextCase() {
        mCurrentItemNr++;
        mCurrentItem = mCurrentGroup.mItemList.get(mCurrentItemNr);
        }
    
        protected void setPrevCase() {
        mCurrentItemNr--;
        mCurrentItem = mCurrentGroup.mItemList.get(mCurrentItemNr);
        }
    
        /**
         * Shows the button as pressed and blocks touches on it. Applied to the add button, this is
         * what makes isChecked() act as the edit-mode flag.
         */
        void disableButton(Button b) {
        b.setChecked(true);
        b.setTouchable(Touchable.disabled);
        }

        void enableButton(Button b) {
        b.setChecked(false);
        b.setTouchable(Touchable.enabled);
        }

        void onAddNotation(String str) {
            // The notation is recorded only when the cube accepts the motion.
            if ( mRubikCube.doMotion	(1, str)) {
                addNotation(str);
            }
        }

        /**
         * Returns to browse mode: the select box is unlocked and the selected line is re-parsed
         * for playback. The cube is reset from the first line, play becomes touchable again, and
         * del and save stop taking touches.
         */
        void onAddModeDisabled() {
        mEditMode = false;
        mSelectBox.setDisabled(false);
        mSaveButton.setTouchable(Touchable.disabled);
        enableButton(mAddButton);

        mOpList = RubikString.createNotationList(mSelectBox.getSelected().toString());
        mOpListIterator = mOpList.listIterator();
            resetRubikTransformation(mSelectBox.getItems().first().toString());
            mPlayButton.setTouchable(Touchable.enabled);
            mDelButton.setTouchable(Touchable.disabled);
        }

        /**
         * Locking the select box keeps the selection fixed while a sequence is being composed.
         * Play is unchecked and blocked so playback cannot run during editing, and del becomes
         * usable.
         */
        void onAddModeEnabled() {
        mEditMode = true;
        mEditOpList.clear();;
        mSelectBox.setDisabled(true);
        mSaveButton.setTouchable(Touchable.enabled);
        disableButton(mAddButton);
            mPlayButton.setChecked	(false);
            mPlayButton.setTouchable(Touchable.disabled);
            mDelButton.setTouchable(Touchable.enabled);;
    }

    protected void createUI_NotationButtonList_Ex(int offset) {
        // The notation label sits above the top row of buttons. The rows below are built downward
        // from a y one button height plus padding lower.
        int y = mPaddingSize * 4 + mButtonHeight * 4 + mIconSize + mPaddingSize * 2 + mPaddingSize + mButtonHeight + offset;
        int listX = (mScreenWidth) - (2 * mPaddingSize);

        mNotation = new Label("", mLabelStyleNotation);
        mNotation.setAlignment(Align.center);
        mNotation.setWrap(true);
        {
            Table t = new Table();
            mStage.addActor(t);
            t.setPosition(mScreenWidth / 2, y + (mPaddingSize * 3 + mButtonHeight/2 + mMarginSize));
            t.add(mNotation).minSize(mScreenWidth - (2 * mPaddingSize), mTitleHeight).align(Align.center);
        }

        y = mPaddingSize * 4 + mButtonHeight * 4 + mIconSize + mPaddingSize * 2 + offset;
        // Each button gets one eighth of the usable width; for example, a listX of 712 gives 89.
        int count = listX / 8;
        int j = 0;
        // Five rows of eight read indices 0 to 39 of RUBIK_OP_LIST, so the array needs at least 40
        // entries. j ends at 40 for the bottom row.
        for (int i = 0; i < 5; i++) {
            Table t = new Table();
            t.setSize(listX, mButtonHeight);
            t.setPosition(mPaddingSize, y);
            mStage.addActor(t);
            for (j = i * 8; j < i * 8 + 8; j++) {
                final TextButton b = new TextButton(Rubik.RUBIK_OP_LIST[j], mTextButtonStyle);
                b.addListener(new InputListener() {
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        // Buttons act only in edit mode. Returning true claims the touch either
                        // way.
                        if (mAddButton.isChecked()) {
                            String text = b.getText().toString();
                            if (mRubikCube.doMotion	(1, text)) {
                                addNotation(text);
                            }
                        }
                        return true;
                    }
                });
                t.add(b).minSize(count, mButtonHeight).expandX();
                mNotationButtonList.add(b);
            }
            y -= (mPaddingSize + mButtonHeight);
        }

        {
            Table t = new Table();
            t.setSize((mScreenWidth * 5 / 8) , mIconSize);
            t.setPosition(mPaddingSize, mPaddingSize + offset);
            mStage.addActor(t);

            // remaining operations, then the bracket buttons once the list runs out
            String[] sa = {"(", ")"};
            // k advances only once j passes the end of RUBIK_OP_LIST. For example, with 42
            // entries, indices 40 and 41 come from the list and the last two buttons get "(" and
            // ")".
            for (int k = 0, end = j + 4; j < end; j++) {
                TextButton b;
                if ( j < Rubik.RUBIK_OP_LIST.length)
                    b = new TextButton(Rubik.RUBIK_OP_LIST[j], mTextButtonStyle);
                else
                    b = new TextButton(sa[k++], mTextButtonStyle);
                b.addListener(new InputListener() {
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        if ( mAddButton.isChecked()) {
                            String str = b.getText().toString();
                            if ( mRubikCube.doMotion	(1, str)) {
                                addNotation(str);
                            }
                        }
                        return true;
                    }
                });
                t.add(b).minSize(count).maxHeight(mButtonHeight).expandX();
                mNotationButtonList.add(b);
            }

            mDelButton = new ImageButton(mSkin, "del");
            mDelButton.addListener(new InputListener() {
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    String op = getLastNotation();
                    // The last move is undone with doMotion(2, op) and removed only if the cube
                    // accepts it. An empty list or a refused undo just resets the label to the
                    // placeholder.
                    if ( op != null && mRubikCube.doMotion(2, op)) {
                        delLastNotation();
                    }
                    else
                        updateNotationLabel("" + "[[]");
                    return true;
                }
            });
            mDelButton.setTouchable(Touchable.disabled);
            t.add(mDelButton).minSize(count).minHeight(mIconSize).expandX();
        }
    } // createUI_NotationButtonList_Ex


    protected void createUI_NotationButtonList(int offset) {
        // Starts the rows 5.5 button heights up plus padding and offset. With a button height of
        // 70, padding 4 and offset 0, y starts at 389 and the rows sit at 389, 319, 249, 179 and
        // 109, leaving y at 39 for the bottom row.
        int y = (mButtonHeight * 5) + mPaddingSize * 1 + mButtonHeight/2 + offset;
        int listX = (mScreenWidth) - (0 * mPaddingSize);

        mNotation = new Label("", mLabelStyleNotation);
		 
        mNotation.setAlignment(Align.center);
        mNotation.setWrap(true);
        // Raises the label above the top row by two margins plus half a notation height and half a
        // button height.
        int notationOffset = mMarginSize * 2 + mNotationHeight / 2 + mButtonHeight / 2;
        {
            Table t = new Table();
            mStage.addActor(t);
            t.setPosition(mScreenWidth / 2, y + notationOffset);
            t.add(mNotation).minSize(mScreenWidth - (0 * mPaddingSize), mTitleHeight).align(Align.center);
        }

        int count = listX / 8;
        int j = 0;
        // The rows are centered on the screen's mid x, with no padding between them.
        for (int i = 0; i < 5; i++) {
            Table t = new Table();
            t.setPosition(mScreenWidth / 2, y);
            mStage.addActor(t);
            for (j = i * 8; j < i * 8 + 8; j++) {
                final TextButton b = new TextButton(Rubik.RUBIK_OP_LIST[j], mTextButtonStyle);
                b.addListener(new InputListener() {
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        if (mAddButton.isChecked()) {
                            String text = b.getText().toString();
                            if (mRubikCube.doMotion	(1, text)) {
                                addNotation(text);
                            }
                        }
                        return true;
                    }
                });
                t.add(b).minSize(count, mButtonHeight).expandX();
                mNotationButtonList.add(b);
            }
            y -= (0 * mPaddingSize + mButtonHeight);
        }

        {
            Table t = new Table();
            t.setPosition(mScreenWidth / 2, y);
            mStage.addActor(t);

            // remaining operations, then the bracket buttons once the list runs out
            String[] sa = {"(", ")"};
            // Same bracket fill-in rule as in the alternate layout: list entries first, then "("
            // and ")" once the list runs out.
            for (int k = 0, end = j + 4; j < end; j++) {
                TextButton b;
                if ( j < Rubik.RUBIK_OP_LIST.length)
                    b = new TextButton(Rubik.RUBIK_OP_LIST[j], mTextButtonStyle);
                else
                    b = new TextButton(sa[k++], mTextButtonStyle);
                b.addListener(new InputListener() {
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        if ( mAddButton.isChecked()) {
                            String str = b.getText().toString();
                            if ( mRubikCube.doMotion	(1, str)) {
                                addNotation(str);
                            }
                        }
                        return true;
                    }
                });
                t.add(b).minSize(count, mButtonHeight).expandX();
                mNotationButtonList.add(b);
            }

            mDelButton = new ImageButton(mSkin, "del");
            mDelButton.addListener(new InputListener() {
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    String op = getLastNotation();
                    if ( op != null && mRubikCube.doMotion	(2, op)) {
                        delLastNotation();
                    }
                    else
                        updateNotationLabel("" + "[[]");
                    return true;
                }
            });
            mDelButton.setTouchable(Touchable.disabled);
            // Del gets extra width of two margins compared with the notation buttons.
            t.add(mDelButton).minSize(count + 2*mMarginSize , mButtonHeight).expandX();
        }
        // The icon column starts just above the notation label, half a title height higher.
        createUI_MenuIcon(mButtonHeight * 5 + (mButtonHeight/2) + offset + notationOffset + mTitleHeight/2);
            } // createUI_NotationButtonList

    protected void createUI_MenuIcon(int y) {

        mAddButton = new ImageButton(
                mSkinBerubiker, "add");
        mAddButton.addListener(
                new ActorGestureListener() {
                    public void tap(InputEvent event, float x, float y, int count, int button) {
                        // Ignored while the cube is animating. Otherwise the cube is reset to the
                        // first select-box line and edit mode starts.
                        if (!mRubikCube.isOperating) {
                            resetRubikTransformation(mSelectBox.getItems().first().toString());
                            updateNotationLabel("" + "[[]");
                            onAddModeEnabled();
                        }
                    }

                    @Override
                    public boolean longPress(Actor actor, float x, float y) {
                        String str = "Add new algorithm";
                        mToolTip.show(str, actor, x, y);
                        // A long press toggles the checked state, which flips the mode the other
                        // listeners read.
                        mAddButton.setChecked(!mAddButton.isChecked());
                        return true;
                    }
                }
        );

        mClearButton = new ImageButton(
                mSkinBerubiker, "clear");
        mClearButton.addListener(
                new ActorGestureListener() {
                    public void tap(InputEvent event, float x, float y, int count, int button) {
                        onClearCustomAlgo();
                    }

                    @Override
                    public boolean longPress(Actor actor, float x, float y) {
                        String str = "Delete the algorithm";
                        mToolTip.show(str, actor, x, y);
                        return true;
                    }
                }
        );

        mSaveButton = new ImageButton(
                mSkinBerubiker, "save");
        mSaveButton.addListener(
                new ActorGestureListener() {
                    public void tap(InputEvent event, float x, float y, int count, int button) {
                        // Save only works in edit mode. It stores the pending line and then
                        // returns to browse mode.
                        if ( mAddButton.isChecked()) {
                            addNewAlgorithm();
                            onAddModeDisabled();
                        }
                    }
                    @Override
                    public boolean longPress(Actor actor, float x, float y) {
                        String str = "Save the new algorithm";
                        mToolTip.show(str, actor, x, y);
                        return true;
                    }
                }
        );

        mPlayButton = new ImageButton(
                mSkinBerubiker, "play-back");
        mPlayButton.addListener(
                new ActorGestureListener() {
                    public void tap(InputEvent event, float x, float y, int count, int button) {
                        // When the operation iterator still has entries it calls doMotion(4),
                        // otherwise doMotion(3). The button stays disabled until
                        // onMotionAlgorithmFinished.
                        if (!mRubikCube.isOperating) {
                            if (mOpListIterator.hasNext()) {
                                mRubikCube.doMotion(4);
                            } else {
                                mRubikCube.doMotion(3);
                            }

                            mPlayButton.setDisabled(true);
                        }

                    }

                    public boolean longPress(Actor actor, float x, float y) {
                        mPlayButton.setChecked(!mPlayButton.isChecked());
                        return true;
                    }
                }

        );

        mMenuButton = new ImageButton(mSkin, "config");
        mMenuButton.addListener(
                new ActorGestureListener() {
                    public void tap(InputEvent event, float x, float y, int count, int button) {
                        // Opening the menu means adding the menu image and item table to the menu
                        // stage and setting showMenu.
                        mStageMenu.addActor(mImageMenu);
                        mStageMenu.addActor(mTableMenuItem);
                        showMenu = true;
                    }
                }
        );

        // The icons are stacked upward from y in one column: menu, play, save, clear, add. For
        // example, width 720 and icon 70 give side 80 and x = 720 - (40 + 4) = 676.
        int side = (mIconSize + 10);
        int offset = side / 2;
        y += (offset + mMarginSize);
        int x = mScreenWidth - (offset + mPaddingSize);
        {
            Table t = new Table();
            mStage.addActor(t);
            t.setPosition(x, y);
            t.add(mMenuButton).minSize(side).expandX();

            y += mPaddingSize + side;
            t = new Table();
            mStage.addActor(t);
            t.setPosition(x, y);
            t.add(mPlayButton).minSize(side).expandX();

            // Play and save are separated by a gap of 1.5 sides instead of one, which splits the
            // column into two groups.
            y += (side * 3/2 + mPaddingSize);
            t = new Table();
            mStage.addActor(t);
            t.setPosition(x, y);
            t.add(mSaveButton).minSize(side).expandX();

            y += (mPaddingSize + side);
            t = new Table();
            mStage.addActor(t);
            t.setPosition(x, y);
            t.add(mClearButton).minSize(side).expandX();

            y += (side + mPaddingSize);
            t = new Table();
            mStage.addActor(t);
            t.setPosition(x, y);
            t.add(mAddButton).minSize(side).expandX();
        }
    }

    protected void createUI_MenuIcon_Ex(int y) {
        // top is computed from the full button grid plus label height. The menu and play buttons
        // in this layout are stacked above it.
        int top = y + mPaddingSize * 5 + mButtonHeight * 5 + mIconSize + mPaddingSize * 2 + (mNotationHeight * 1) + mMarginSize*2;
        mDelButton = new ImageButton(mSkin, "del");
        mDelButton.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                String op = getLastNotation();
                if ( op != null && mRubikCube.doMotion	(2, op)) {
                    delLastNotation();
                }
                else
                    updateNotationLabel("" + "[[]");
                return true;
            }
        });
        mDelButton.setTouchable(Touchable.disabled);

        mAddButton = new ImageButton(
                mSkinBerubiker, "add");
        mAddButton.addListener(
                new ActorGestureListener() {
                    public void tap(InputEvent event, float x, float y, int count, int button) {
                        if (!mRubikCube.isOperating) {
                            resetRubikTransformation(mSelectBox.getItems().first().toString());
                            updateNotationLabel("" + "[[]");
                            onAddModeEnabled();
                        }
                    }

                    @Override
                    public boolean longPress(Actor actor, float x, float y) {
                        String str = "Add new algorithm";
                        mToolTip.show(str, actor, x, y);
                        mAddButton.setChecked(!mAddButton.isChecked());
                        return true;
                    }
                }
        );

        mClearButton = new ImageButton(
                mSkinBerubiker, "clear");
        mClearButton.addListener(
                new ActorGestureListener() {
                    public void tap(InputEvent event, float x, float y, int count, int button) {
                        onClearCustomAlgo();
                    }

                    @Override
                    public boolean longPress(Actor actor, float x, float y) {
                        String str = "Delete the algorithm";
                        mToolTip.show(str, actor, x, y);
                        return true;
                    }
                }
        );

        mSaveButton = new ImageButton(
                mSkinBerubiker, "save");
        mSaveButton.addListener(
                new ActorGestureListener() {
                    public void tap(InputEvent event, float x, float y, int count, int button) {
                        if ( mAddButton.isChecked()) {
                            addNewAlgorithm();
                            onAddModeDisabled();
                        }
                    }
                    @Override
                    public boolean longPress(Actor actor, float x, float y) {
                        String str = "Save the new algorithm";
                        mToolTip.show(str, actor, x, y);
                        return true;
                    }
                }
        );

        mPlayButton = new ImageButton(
                mSkinBerubiker, "play-back");
        mPlayButton.addListener(
                new ActorGestureListener() {
                    public void tap(InputEvent event, float x, float y, int count, int button) {
                        if (!mRubikCube.isOperating) {
                            if (mOpListIterator.hasNext()) {
                                mRubikCube.doMotion(4);
                            } else {
                                mRubikCube.doMotion(3);
                            }

                            mPlayButton.setDisabled(true);
                        }

                    }

                    public boolean longPress(Actor actor, float x, float y) {
                        return true;
                    }
                }

        );

        mMenuButton = new ImageButton(mSkin, "config");
        mMenuButton.addListener(
                new ActorGestureListener() {
                    public void tap(InputEvent event, float x, float y, int count, int button) {
                        mStageMenu.addActor(mImageMenu);
                        mStageMenu.addActor(mTableMenuItem);
                        showMenu = true;
                    }
                }
        );

        {
            Table t = new Table();
            mStage.addActor(t);
            y += mPaddingSize;
            // Add, clear and save sit side by side from five eighths of the screen width, each one
            // eighth wide. For example, at 720 width that is x = 450 + padding, then +90 for each
            // next button.
            int x = mScreenWidth * 5/8 + mPaddingSize;
            int size = mScreenWidth / 8;
            t.setSize(size , mIconSize);
            t.setPosition(x, y);
            t.add(mAddButton).minSize(size).minHeight(mIconSize).expandX();

            x += size;
            t = new Table();
            mStage.addActor(t);
            t.setSize(size , mIconSize);
            t.setPosition(x, y);
            t.add(mClearButton).minSize(size, mIconSize).expandX();

            x += size;
            t = new Table();
            mStage.addActor(t);
            t.setSize(size , mIconSize);
            t.setPosition(x, y);
            t.add(mSaveButton).minSize(size).minHeight(mIconSize).expandX();

            // Menu and play use a larger square of the icon size plus 15, aligned to the right
            // edge.
            x = mScreenWidth - (mPaddingSize + (mIconSize + 15));
            y = top + mPaddingSize + (mIconSize + 15);
            t = new Table();
            mStage.addActor(t);
            t.setSize((mIconSize + 15), (mIconSize + 15));
            t.setPosition(x, y);
            t.add(mMenuButton).minSize((mIconSize + 15)).expandX();

            y += (mIconSize + 15) + mPaddingSize;
            t = new Table();
            mStage.addActor(t);
            t.setSize((mIconSize + 15), (mIconSize + 15));
            t.setPosition(x, y);
            t.add(mPlayButton).minSize((mIconSize + 15)).expandX();
        }
    }

    @Override
    protected void createEnvironment() {
        super.createEnvironment();

        // Preferences are read before reInitCamera so the stored Rubik settings apply to the
        // camera setup.
        readPrefs();
        reInitCamera(mCameraPosOffset);

        // Eight equal gray lights: two along opposite diagonals and six along the positive and
        // negative x, y and z axes.
        mEnvironment.add(new DirectionalLight().set(0.8f, 0.8f, 0.8f, -10f, -10f, -10f));
        mEnvironment.add(new DirectionalLight().set(0.8f, 0.8f, 0.8f, 10f, 10f, 10f));
        mEnvironment.add(new DirectionalLight().set(0.8f, 0.8f, 0.8f, -10f, 0.0f, 0.0f));
        mEnvironment.add(new DirectionalLight().set(0.8f, 0.8f, 0.8f, 10f, 0.0f, 0.0f));
        mEnvironment.add(new DirectionalLight().set(0.8f, 0.8f, 0.8f, 0f, -10f, 0.0f));
        mEnvironment.add(new DirectionalLight().set(0.8f, 0.8f, 0.8f, 0f, 10f, 0.0f));
        mEnvironment.add(new DirectionalLight().set(0.8f, 0.8f, 0.8f, 0f, 0.0f, -10f));
        mEnvironment.add(new DirectionalLight().set(0.8f, 0.8f, 0.8f, 0f, 0.0f, 10f));
    }

    protected void createRubikCube() {
        // The stored group and item indices pick the current case. get throws if either index is
        // out of range for the configured lists.
        mCurrentGroupNr = RubikConfiguration.mGroupNumber;
        mCurrentItemNr = RubikConfiguration.mItemNumber;
        mCurrentGroup = RubikConfiguration.mGroupList.get(mCurrentGroupNr);
        mCurrentItem = mCurrentGroup.mItemList.get(mCurrentItemNr);

        // Aliases the shared configuration list rather than copying it.
        mEditGroupList = RubikConfiguration.mGroupList;

        startNewLearningSet();
    }

    @Override
    void updateTitle() {
        super.updateTitle();
        // The cast assumes the select box holds Strings, which all the setItems calls in this
        // class supply.
        updateNotationLabel((String) mSelectBox.getSelected());
    }

    void readAlgoJSON_GroupListEx()  {
        // Reads json/ plus the configured file name from local storage.
        this.mEditGroupList = new ArrayList<BeginnerHolder>();
        Json json = new Json();
        String filename = "json/" + RubikConfiguration.mFilename;
        String text = "";
        try {
            text = Gdx.files.local(filename).readString();
        } catch (Exception ex) {
            // unreadable file: an empty text falls back to the configured list below
        }
        // Tells Json that each holder's mItemList contains BeginnerItem objects.
        json.setElementType(BeginnerHolder.class, "mItemList", BeginnerItem.class);
        this.mEditGroupList = json.fromJson(this.mEditGroupList.getClass(), BeginnerHolder.class, text);
        if ( this.mEditGroupList == null)
            this.mEditGroupList = RubikConfiguration.mGroupList;
        else {
            // On success, the current group and item are re-pointed into the loaded list using the
            // same indices, so later edits reach the loaded objects.
            this.mCurrentGroup = this.mEditGroupList.get(mCurrentGroupNr);
            this.mCurrentItem = this.mCurrentGroup.mItemList.get(mCurrentItemNr);
        }
    }

    void readAlgoJSON_GroupList()  {
        // Same load as readAlgoJSON_GroupListEx: local JSON file, a fallback to the configured
        // list, and re-pointing of the current group and item.
        this.mEditGroupList = new ArrayList<BeginnerHolder>();
        Json json = new Json();
        String filename = "json/" + RubikConfiguration.mFilename;
        String text = "";
        try {
            text = Gdx.files.local(filename).readString();
        } catch (Exception ex) {
            // unreadable file: an empty text falls back to the configured list below
        }
        json.setElementType(BeginnerHolder.class, "mItemList", BeginnerItem.class);
        this.mEditGroupList = json.fromJson(this.mEditGroupList.getClass(), BeginnerHolder.class, text);
        if ( this.mEditGroupList == null)
            this.mEditGroupList = RubikConfiguration.mGroupList;
        else {
            this.mCurrentGroup = this.mEditGroupList.get(mCurrentGroupNr);
            this.mCurrentItem = this.mCurrentGroup.mItemList.get(mCurrentItemNr);
        }
    }

    void writeAlgoJSON_GroupList()  {
        Json json = new Json();
        json.setOutputType(JsonWriter.OutputType.json);
        json.setElementType(BeginnerHolder.class, "mItemList", BeginnerItem.class);
        // Writes the whole edit list as pretty JSON, overwriting the local file because append is
        // false. The export file is refreshed afterwards.
        String text = json.prettyPrint(mEditGroupList);
        String filename = "json/" + RubikConfiguration.mFilename;

        {
            Gdx.files.local(filename).writeString(text, false);
        }
        writeAlgoJSON_GroupList_Export();
    }

    void writeAlgoJSON_GroupList_Export()  {
        // Builds a reduced copy: one holder per group from its mGroupId and one item per source
        // item from its mId. mCustOperator is the only item field copied across.
        List<BeginnerHolder> myList = new ArrayList<BeginnerHolder>();
        Iterator<BeginnerHolder> it = mEditGroupList.iterator();
        while ( it.hasNext()) {
            BeginnerHolder holder = it.next();
            BeginnerHolder grp = BeginnerHolder.createHolder(holder.mGroupId);
            myList.add(grp);

            Iterator<BeginnerItem> itItem = holder.mItemList.iterator();
            while ( itItem.hasNext()) {
                BeginnerItem item = itItem.next();
                BeginnerItem i = grp.addItem(item.mId);
                i.mCustOperator = item.mCustOperator;

            }
        }

        Json json = new Json();
        json.setOutputType(JsonWriter.OutputType.json);
        json.setElementType(BeginnerHolder.class, "mItemList", BeginnerItem.class);
        String text = json.prettyPrint(myList);
        String filename = "";

        {
            // The export goes to a separate local file with the prefix "Export_" and overwrites
            // any earlier export.
            filename = "json/Export_" + RubikConfiguration.mFilename;
            Gdx.files.local(filename).writeString(text, false);
        }
    }
    } // RubikEditScreen
