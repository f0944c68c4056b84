/*
 * Runs the cube's puzzle-game mode. Games are organised as six levels, each a list of
 * RubikGamesSet groups, and each group holds numbered cases. The constructor first builds the
 * environment, which also reads the saved level, group and case. It then builds the UI, then the
 * level lists with their saved unlock flags, and opens the group menu. The inner LevelMenu draws
 * the level, group and case pickers on mStageDialog, and tapping an open case builds the cube and
 * starts that case. The cube's success callback marks the case and raises mGamesCaseSuccess, which
 * render() turns into an animation followed by a next-case menu or a group dialog. Progress is
 * kept in the "RubikPlayGames" preferences under keys built from level names, group titles and
 * case indexes, and is written on pause, hide, dispose and mode switch.
 */
package com.lanberen.berubiker.RubikGames;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.lanberen.berubiker.BeRubikerGame;
import com.lanberen.berubiker.Common.RubikConfiguration;
import com.lanberen.berubiker.RubikCube.Rubik;
import com.lanberen.berubiker.RubikCube.RubikTouchInputListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields used but not declared here, such as the stages, skins, sizes, timer and mRubikCube, are
 * inherited from RubikGamesScreenIf.
 */
public class RubikPlayGamesScreen extends RubikGamesScreenIf {

    /** Screen Information */
    private final static String LOGGER_TAG = RubikPlayGamesScreen.class.getName();

    /** Levels */
    protected int               mGamesLevel, mGamesGroup, mGamesCase;
    /**
     * Always the entry of mGamesLevelList at index mGamesLevel; createUI_Group, createUI_Level and
     * startPlayGamesLevel reassign both together.
     */
    protected List<RubikGamesSet> mCurrentGamesLevel;
    /**
     * The group at index mGamesGroup in mCurrentGamesLevel; the case buttons, the cube's unused
     * colour, the challenge ops and the algorithm image all read from it.
     */
    protected RubikGamesSet       mCurrentGamesGroup;
    /**
     * Direct references to three of the level lists; createRubikCube adds them to mGamesLevelList
     * as well and uses the cross list as the first current level.
     */
    protected List<RubikGamesSet> mGamesLevelLayer1Cross = null,
                                    mGamesLevelLayer1Corner = null, mGamesLevelLayer2 = null;
    /**
     * Indexed in the same order as mLevelNames, with the order fixed by createRubikCube; a level's
     * name and its list must stay at the same index.
     */
    protected List<List<RubikGamesSet>>   mGamesLevelList = new ArrayList<List<RubikGamesSet>>();
    protected List<Boolean>               mGamesLevelUnlock = new ArrayList<Boolean>();
    /**
     * mGamesCaseSuccess is raised by onSuccessEndGamesCase and polled every frame by render(),
     * which clears it once the success animation has finished.
     */
    protected boolean mGamesCaseSuccess = false, mShowCaseMenu = false;
    /**
     * These names are shown as titles and are also the prefix of every unlock preference key, so
     * renaming one makes the stored flags for that level unreachable.
     */
    protected String[] mLevelNames = {"Funny Games", "1.Layer-Cross", "1.Layer-Corner", "2.Layer", "3.Layer-OLL",
            "4.Layer-PLL"};

    /** Additional Runtime UI */
    protected Image mBgImageDialog, mAlgoImage;
    protected ArrayList<ModelInstance> mHelpNotationModel = null;
    protected Table mAchievementButtonTable;
    protected List<ImageButton> mAchievementButtonList = new ArrayList<ImageButton>();

    /** Level and Group selection */
    Preferences mPrefs = Gdx.app.getPreferences("RubikPlayGames");
    /**
     * One menu per screen; besides drawing the pickers it remembers which level and group the
     * current cube was built for.
     */
    LevelMenu   mLevelMenu = new LevelMenu();

    /**
     * A non-static inner class, so its listeners read and change the screen's level, group and
     * case fields directly.
     */
    private class LevelMenu {
        protected Table mSubLevelButtonTable, mCaseButtonTable, mNextPrevButtonTable;
        protected List<TextButton> mSubLevelButtonList, mCaseButtonList;
        /**
         * -1 matches no real level or group, so the first createRubikCube call through this menu
         * always builds a cube.
         */
        protected int mRubikGamesLevel = -1, mRubikGamesGroup = -1;

        LevelMenu() {
            mSubLevelButtonList     = new ArrayList<TextButton>();
            mCaseButtonList         = new ArrayList<TextButton>();
        }
        /**
         * Builds a level-picker page with the level title between prev and next arrows and a
         * Cancel button below. A level index above the list size falls back to 0. The group
         * argument is not read.
         */
        protected void createUI_Level(int level, int group) {
            mStageDialog.clear();
            mGamesLevel = (level > mGamesLevelList.size())? 0: level;
            mCurrentGamesLevel = mGamesLevelList.get(mGamesLevel);
            // mBigIconSize sets both the arrow height and the title row height.
            final int iconSize = mBigIconSize;
            int y = mScreenHeight - mTitleHeight;
            // Title row with level name and prev/next buttons
            Table table = new Table();
            mStageDialog.addActor(table);
            table.setSize(mScreenWidth - 2 * mPaddingSize, iconSize);
            table.setPosition(mPaddingSize, y);

            Label label = new Label(mLevelNames[mGamesLevel], mLabelStyleTitle);
            label.setAlignment(1);

            ImageButton buttonPrev = new ImageButton(mSkinBerubiker, "prev_p");
            buttonPrev.addListener(new ActorGestureListener(){
                public void tap(InputEvent event, float x, float y, int pointer, int button){
                    // Prev only moves while a lower level exists, so at level 0 the tap does
                    // nothing.
                    if (mGamesLevel-1 >= 0) {
                        createUI_Level(getOuterScreen().mGamesLevel - 1, 0);
                    }
                }
            });

            ImageButton buttonNext = new ImageButton(mSkinBerubiker, "next_p");
            buttonNext.addListener(new ActorGestureListener(){
                public void tap(InputEvent event, float x, float y, int pointer, int button){
                    // Next stops at the last level index, mGamesLevelList.size() - 1.
                    if (mGamesLevel+1 < mGamesLevelList.size()) {
                        createUI_Level(getOuterScreen().mGamesLevel + 1, 0);
                    }
                }
            });

            // name of level
            table.add(buttonPrev).minHeight(iconSize).expandX();
            table.add(label).minSize(mLevelButtonWidth, iconSize).expandX();
            table.add(buttonNext).minHeight(iconSize).expandX();

            // Cancel button
            TextButton buttonCancel = new TextButton("Cancel", mSkinBerubiker, "holo_normal");
            buttonCancel.addListener(new ActorGestureListener() {
                public void tap(InputEvent event, float x, float y, int pointer, int button) {
                    // Clearing showDialog together with the stage closes the picker without
                    // starting any case.
                    showDialog = false;
                    mStageDialog.clear();
                }
            });

            table = new Table();
            mStageDialog.addActor(table);
            // Places the Cancel row two icon heights plus two paddings above the bottom edge.
            y = 2 * mPaddingSize + 2 * iconSize;
            table.setPosition(mScreenWidth/2, y);

            table.add(buttonCancel).minSize(mButtonWidth, iconSize).expandX();
        }

        /**
         * Rebuilds the whole group picker: a full-screen background, the group title, side arrows
         * that walk across groups and levels, one numbered button per level, Cancel, and finally
         * the case buttons from createUI_GroupCase.
         */
        protected void createUI_Group(int level, int group) {
            mStageDialog.clear();
            // The background goes in first so it lies under everything else; its touchDown returns
            // true, so touches on empty areas are consumed by this stage and never reach the
            // stages or cube behind it.
            mStageDialog.addActor(mBgImageDialog);
            /** Clamp level and group to valid values, -1 selects the last group */
            mGamesLevel = (level >= mGamesLevelList.size())? mGamesLevelList.size()-1 : level;
            mCurrentGamesLevel = mGamesLevelList.get(mGamesLevel);
            // Passing -1 picks the last group, which the prev arrow uses to land on the final
            // group of the level before. An index past the end is also clamped to the last group.
            mGamesGroup = ((group == -1) || (group >= mCurrentGamesLevel.size()))? mCurrentGamesLevel.size()-1 : group;
            mCurrentGamesGroup = mCurrentGamesLevel.get(mGamesGroup);

            // Create RubikCube if none exists yet
            if( mRubikCube == null ) {
                createRubikCube(mGamesLevel, mGamesGroup);
            }
            final int iconSize = mBigIconSize;
            int y = mScreenHeight - mTitleHeight / 2;
            int x = mScreenWidth/2;
            // Title with group name
            Table table = new Table();
            mStageDialog.addActor(table);
            table.setPosition(x, y);

            Label label = new Label(mCurrentGamesGroup.mTitle, mLabelStyleTitle);
            label.setAlignment(1);
            table.add(label).minSize(mScreenWidth, mTitleHeight).expandX();

            ImageButton buttonPrev = new ImageButton(mSkin, "prev_p");
            // Steps back one group. From group 0 it moves to the previous level with group -1, so
            // level 2 group 0 goes to level 1's last group. At level 0 group 0 nothing happens.
            buttonPrev.addListener(new ActorGestureListener(){
                    public void tap(InputEvent event, float x, float y, int pointer, int button){
                        if (mGamesGroup -1 >= 0) {
                            createUI_Group(getOuterScreen().mGamesLevel, mGamesGroup - 1);
                        } else if ( mGamesLevel -1 >= 0) {
                            createUI_Group(getOuterScreen().mGamesLevel - 1, -1);
                        }
                    }
                });

            ImageButton buttonNext = new ImageButton(mSkin, "next_p");
            // Steps forward one group. Past the last group it moves to group 0 of the next level,
            // and at the last group of the last level nothing happens.
            buttonNext.addListener(new ActorGestureListener(){
                    public void tap(InputEvent event, float x, float y, int pointer, int button){
                        if (mGamesGroup +1 < mCurrentGamesLevel.size()) {
                            createUI_Group(getOuterScreen().mGamesLevel, mGamesGroup + 1);
                        } else if ( mGamesLevel +1 < mGamesLevelList.size()) {
                            createUI_Group(getOuterScreen().mGamesLevel + 1, 0);
                        }
                    }
                });
            // prev arrow
            table = new Table();
            mStageDialog.addActor(table);
            x = mPaddingSize + iconSize/2;
            y = mScreenHeight/2;
            table.setPosition(x, y);
            table.add(buttonPrev).minSize(iconSize, iconSize).expandX();
            // next arrow
            table = new Table();
            mStageDialog.addActor(table);
            x = mScreenWidth - mPaddingSize - iconSize/2;
            y = mScreenHeight/2;
            table.setPosition(x, y);
            table.add(buttonNext).minSize(iconSize, iconSize).expandX();

            TextButton buttonCancel = new TextButton("Cancel", mSkinBerubiker, "small");
            buttonCancel.addListener(new ActorGestureListener() {
                public void tap(InputEvent event, float x, float y, int pointer, int button) {
                    showDialog = false;
                    mStageDialog.clear();
                }
            });

            // Level choice
            table = new Table();
            table.defaults().space(10);
            x = mScreenWidth / 2;
            y = 3 * mPaddingSize + 2 * iconSize + iconSize / 2;
            mStageDialog.addActor(table);
            table.setPosition(x, y);

            TextButton button;
            // Level buttons are labelled from 1. The current level uses the "holo_normal" style
            // and the others use "holo_focused".
            for (int i = 0; i < mGamesLevelList.size(); ++i) {
                if (i == mGamesLevel) {
                    button = new TextButton(String.valueOf(i + 1), mSkinBerubiker, "holo_normal");
                } else {
                    button = new TextButton(String.valueOf(i + 1), mSkinBerubiker, "holo_focused");
                }
                table.add(button).minSize(mIconSize, mIconSize).expandX();
                final int idx = i;
                button.addListener(new ActorGestureListener() {
                    @Override
                    public void tap(InputEvent event, float x, float y, int pointer, int button) {
                        // Jumping to another level always opens that level's first group.
                        createUI_Group(idx, 0);
                    }
                });
            }

            table = new Table();
            mStageDialog.addActor(table);
            x = mScreenWidth / 2;
            y = 2 * mPaddingSize + iconSize / 2;
            table.setPosition(x, y);

            table.add(buttonCancel).minSize(mButtonWidth, iconSize).expandX();

            // The case table is added after the other tables, so it is drawn on top of them.
            createUI_GroupCase();
        }

        /**
         * Lays out one button per case of the current group, two cases per row, and decides for
         * each case whether it is played, open or locked. It then shows the dialog, stops play and
         * refreshes the algorithm image.
         */
        protected void createUI_GroupCase() {
            if( !mCaseButtonList.isEmpty()) { mCaseButtonList.clear(); }

            int y = mScreenHeight/2;
            int x = mScreenWidth / 2;
            mCaseButtonTable = new Table();
            mCaseButtonTable.setPosition(x, y);

            int numCases = mCurrentGamesGroup.getSize();
            // A group opens when the group before it in the same level has every case unlocked, or
            // when its own flag is set. The first group of levels 0 and 1 is always open. The
            // first group of a later level needs every group of the previous level complete, or
            // its own flag. For example, level 3 group 0 opens once all of level 2 is done.
            boolean IsUnlockedGroup = mCurrentGamesGroup.isUnlock();
            boolean IsUnlockedLevel = false;
            if (mGamesGroup > 0) {
                IsUnlockedLevel = mCurrentGamesLevel.get(mGamesGroup-1).isAllCaseUnlock() | IsUnlockedGroup;
            } else {
                if(mGamesLevel ==0 || mGamesLevel == 1) {
                    IsUnlockedLevel = true;
                } else {
                    IsUnlockedLevel = isGamesLevelUnlock(mGamesLevel-1) | IsUnlockedGroup;
                }
            }
            Table table = null;
            for (int i = 0; i < numCases; ++i) {
                // Each even index starts a new inner table, and row() is called before every new
                // one except the first. With five cases the rows are [1,2], [3,4] and [5].
                if( i%2 == 0 ) {
                    if( i!= 0 ) mCaseButtonTable.row();
                    table = new Table();
                    mCaseButtonTable.add(table).expandX();
                }

                // The case's entry in the unlock list; onSuccessEndGamesCase sets it when the case
                // is solved.
                boolean IsChecked = mCurrentGamesGroup.getCaseUnlockList().get(i);
                // Case 0 is always reachable; any later case becomes reachable only once the case
                // before it is flagged.
                boolean IsNextUnlocked = true;
                if( i > 0 ) {
                    IsNextUnlocked = mCurrentGamesGroup.getCaseUnlockList().get(i-1);
                }

                // The default label is "N.Case " with N counted from 1. A name from mCasenameList
                // replaces it when one exists for this index.
                String name = String.valueOf(i+1) + ".Case ";
                if( mCurrentGamesGroup.mCasenameList != null && i < mCurrentGamesGroup.mCasenameList.size()) {
                    // %8s right-aligns the name plus a trailing space in a field of at least 8
                    // characters, so "Ab " becomes five spaces followed by "Ab ".
                    name = String.format("%1$8s", mCurrentGamesGroup.mCasenameList.get(i) + " ");
                }

                ImageTextButton button = null;
                // Inside an open group a solved case gets the played style, the next reachable
                // case gets the unplayed style, and any further case is locked.
                if(IsUnlockedLevel) {
                    if( IsChecked ) {
                        button = new ImageTextButton(name, mSkin, "unlocked_played_btn");
                    } else {
                        if (IsNextUnlocked == true) {
                            button = new ImageTextButton(name, mSkin, "unlocked_unplayed_btn");
                        } else {
                            button = new ImageTextButton(name, mSkin, "locked_btn");
                        }
                    }
                    final int idx = i;
                    // Locked buttons get no tap listener, so tapping them does nothing.
                    if (IsChecked == true || IsNextUnlocked == true) {
                        button.addListener(new ActorGestureListener() {
                            @Override
                            public void tap(InputEvent event, float x, float y, int pointer, int button) {
                                onPlayCaseButton(idx);
                            }
                        });
                    }
                } else { // Lock Status
                    // In a closed group every case is shown locked and none can be tapped.
                    button = new ImageTextButton(name, mSkin, "locked_btn");
                }
                table.add(button).minWidth(mCaseButtonWidth).expandX();
            }
            mStageDialog.addActor(mCaseButtonTable);
            showDialog = true;
            // Play stops while the dialog is shown, and rotate() ignores touches until
            // startPlayGamesCase sets mGamesStarted again.
            mGamesStarted = !showDialog;
            // Updates the corner image to match the group now selected.
            createImage();
        }
        /**
         * Closes the picker, makes sure the cube fits the selected level and group, then starts
         * the case.
         */
        protected void onPlayCaseButton(int caseIdx) {
            showDialog = false;
            mStageDialog.clear();
            createRubikCube(mGamesLevel, mGamesGroup);
            startPlayGamesCase(caseIdx);
        }
        /**
         * Creates a new games cube only when the level or group differs from the last one built
         * here. The cube's hooks play the rotate sound unless sound is disabled and send a solved
         * cube to onSuccessEndGamesCase.
         */
        protected void createRubikCube(int level, int group) {
            if( level != mRubikGamesLevel ||
                group != mRubikGamesGroup ) {
                mRubikGamesLevel = level;
                mRubikGamesGroup = group;

                mRubikCube = new RubikCubeGames(mDimLength, mCubeModelFile, mAssets, mWithTexture) {
                    public void onStartCubeRotating() {
                        if (mCubeSound != null && !mDisabledSound) {
                            mCubeSound.play();
                        }
                    }
                    public void onSuccessCubeMotion() {
                        onSuccessEndGamesCase();
                    }
                    public void onFailedCubeMotion() {
                    }
                };
                // Reads mCurrentGamesGroup, so the group must already be chosen; both callers set
                // it before this runs.
                mRubikCube.setUnusedColor(mCurrentGamesGroup.mFaceColor);
            }
        }
        /**
         * Gives the listeners an explicit reference to the screen, which they use to read its
         * mGamesLevel.
         */
        final RubikPlayGamesScreen getOuterScreen() { return RubikPlayGamesScreen.this; }
    }

    @Override
    public void show() { }

    /**
     * The order of these calls matters. createEnvironment reads the saved level and group,
     * createUI makes mAlgoImage and mBgImageDialog, and createRubikCube then builds the levels and
     * opens the menu, which uses all of these.
     */
    public RubikPlayGamesScreen(BeRubikerGame game) {
        super(game);
        // render() compares this mode with the shared Rubik.mScreenMode to detect a switch to
        // another screen.
        mScreenMode = Rubik.BERUBIKER_MODE_GAMES;
        mCameraPosOffset = -1.0f;

        /** Create Environment */
        createEnvironment();
        /** Create UI */
        createUI();

        /** Create RubikCube */
        createRubikCube();

        /** Create used Input Processor */
        createUsedInputProcessor();
    }

    /**
     * When the shared mode has changed, the screen saves its progress and hands control to the new
     * screen. Otherwise it draws a frame and, after a solve, drives the success animation.
     */
    @Override
    public void render(float delta) {
        if( mScreenMode != Rubik.mScreenMode) {
            writePrefs();
            mGame.setScreen(Rubik.mScreenMode);
        } else {
            super.render(delta);

            // Runs the animation each frame until it reports it has ended, then clears the flag so
            // the follow-up UI appears only once. For a group of 4, cases 0 to 2 lead to the
            // next-case menu and case 3 leads to the group dialog.
            if (mGamesCaseSuccess == true) {
                if (onRubikAnimation(delta) == false) {
                    mGamesCaseSuccess = false;
                    if (mGamesCase < mCurrentGamesGroup.getSize() - 1) {
                        showSuccessEndGamesCase();
                    } else {
                        showSuccessEndGamesGroupDialog();
                    }
                }
            }
        }
    }
    /**
     * Called from the cube's success hook. It flags the solved case, sends the timer as a score
     * when the group is the level's last one, and reports an achievement once every case of the
     * group is flagged. Clearing mGamesStarted blocks further rotations, and mGamesCaseSuccess
     * starts the animation in render().
     */
    public void onSuccessEndGamesCase() {
        mCurrentGamesGroup.setUnlockCase(mGamesCase);
        if( mGamesGroup == mCurrentGamesLevel.size()-1) {
            mGame.mPlayServices.updateScore(mGamesLevel, mGamesCase, mTimerCounter);
        }
        if( mCurrentGamesGroup.isAllCaseUnlock() == true ) {
            mGame.mPlayServices.updateAchievement(mGamesLevel, mGamesGroup);
        }
        mGamesStarted = false;
        mGamesCaseSuccess = true;
    }
    @Override
    public void onGamesStarted() {
    }
    @Override
    public void onGamesStopped() {
    }
    /**
     * Unchecks start/pause, zeroes the timer and moves to the group's next case if it has one.
     */
    public void onEndPlayGames() {
        mStartPauseButton.setChecked(false);
        mTimerCounter = 0;
        updateTimer(0);
        nextGame();
    }
    /**
     * Saves progress whenever the app is paused.
     */
    public void pause() {
        writePrefs();
    }
    /**
     * Restores the saved level, group, case and cube settings and the camera. Unlock flags are not
     * re-read here; they are only loaded in createRubikCube.
     */
    public void resume() {
        readPrefs();
        reInitCamera(mCameraPosOffset);
    }
    public void hide() {
        writePrefs();
    }
    public void dispose() {
        super.dispose();
        writePrefs();
    }
    /**
     * Skips the layout while mResizeCtr is not above 0 and counts every call. Later calls rebuild
     * the title row and reload the algorithm image into the new mAlgoImage.
     */
    public void resize(int width, int height) {
        if( mResizeCtr > 0 )  {
            super.resize(width, height);
            createUI_Title();
            createImage();
        }

        mResizeCtr++;
    }

    /**
     * Shows a small menu after a solved case that is not the group's last, with Next Case above
     * Select Case. It is placed on mStageMenu over mImageMenu.
     */
    void showSuccessEndGamesCase() {
        ImageButton buttonShow = new ImageButton(mSkin, "menu_l");
        buttonShow.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int pointer, int button) {
                hideMenuItem();
                mLevelMenu.createUI_Group(mGamesLevel, mGamesGroup);
            }
            public boolean longPress(Actor actor, float x, float y) {
                mToolTip.show("Show level menu", actor, x, y);
                return true;
            }
        });

        TextButton menuButtonReset     = new TextButton("Select Case", mMenuButtonStyle);
        menuButtonReset.addListener(new ActorGestureListener() {
            public void tap(InputEvent event, float x, float y, int pointer, int button){
                hideMenuItem();
                mLevelMenu.createUI_Group(mGamesLevel, mGamesGroup);
            }
        });

        TextButton menuButtonNext = new TextButton("Next Case", mMenuButtonStyle);
        // A scene2d InputListener only receives touchUp when its touchDown returns true, which is
        // why the stub below returns true.
        menuButtonNext.addListener(new InputListener() {

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // render() only opens this menu when another case follows, so mGamesCase + 1 is
                // within the group; startPlayGamesCase would wrap an index that is too large to 0
                // anyway.
                mLevelMenu.onPlayCaseButton(mGamesCase + 1);
                hideMenuItem();
            }

            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
        });

        Table table = new Table();
        table.defaults().space(5);

        float width = mButtonWidth;
        float height = mButtonHeight;
        int x = mScreenWidth /2;
        // Places the table two paddings plus two icon rows above the bottom edge, clear of the
        // bottom button bar.
        int y = mPaddingSize * 2 + (mIconSize + 10) * 2;
        table.setPosition(x, y);

        table.add(menuButtonNext).minSize(width, height).expandX();
        table.row().space(mButtonHeight/4);
        table.add(menuButtonReset).minSize(width, height).expandX();

        mStageMenu.addActor(mImageMenu);
        mStageMenu.addActor(table);

        showMenu = true;
    }
    /**
     * Congratulates on a finished level. When a next level exists it offers No and Yes, and Yes
     * opens that level's page through createUI_Level; otherwise it shows only Ok.
     */
    void showSuccessEndGamesLevelDialog() {

        Dialog dialog = new Dialog("", mDialogStyle) {
            public void result(Object obj) {
                // The result is the Boolean passed to dialog.button below, so No and Ok give false
                // and Yes gives true.
                boolean isYes = (Boolean)obj;
                hide(null);
                if( isYes ) {
                    mLevelMenu.createUI_Level(mGamesLevel + 1, 0);
                }
            }
        };

        int width = mScreenWidth - 2 * mMarginSize;
        int height = mNotationHeight * 5;

        String message = "Congratulation!\n Level " + mLevelNames[mGamesLevel] + " has been completed.\n";
        if( mGamesLevel + 1 < mGamesLevelList.size() ) {
            message += "Go to the next level?";
            dialog.button(" No  ", false, mTextButtonStyle);
            dialog.button(" Yes ", true, mTextButtonStyle);
        } else {
            dialog.button(" Ok ", false, mTextButtonStyle);
        }


        Label label = new Label(message, mLabelStyleStandard);
        label.setWrap(true);
        label.setAlignment(1);
        // this is the content lable of the dialog
        dialog.getContentTable().add(label);

        dialog.show(mStage);
        dialog.setSize(width, height);
        // Set after show() and setSize so the dialog is centred on its final size.
        dialog.setPosition(Gdx.graphics.getWidth() / 2.0f, Gdx.graphics.getHeight() / 2.0f, Align.center);
    }

    /**
     * Congratulates on a finished group. Yes moves to the next group, or to group 0 of the next
     * level after the last group, and every answer, including No and Ok, then shows an
     * interstitial ad.
     */
    void showSuccessEndGamesGroupDialog() {

        Dialog dialog = new Dialog("", mDialogStyle) {
            public void result(Object obj) {
                boolean isYes = (Boolean)obj;
                hide(null);
                if( isYes ) {
                    if( mGamesGroup+1 < mCurrentGamesLevel.size()) {
                        mLevelMenu.createUI_Group(mGamesLevel, mGamesGroup + 1);
                    } else {
                        mLevelMenu.createUI_Group(mGamesLevel + 1, 0);
                    }
                }
                mGame.mAdService.showInterstitial();
            }
        };

        int width = mScreenWidth - 2 * mMarginSize;
        int height = mNotationHeight * 5;

        String message = "Congratulation!\n Group " + mCurrentGamesGroup.mTitle + "\nhas been completed.\n";
        // Yes and No are offered whenever a group or level follows; after the last group of the
        // last level only Ok is shown.
        if( mGamesGroup+1 < mCurrentGamesLevel.size() || mGamesLevel + 1 < mGamesLevelList.size() ) {
            message += "Go to the next group?";
            dialog.button(" No  ", false, mTextButtonStyle);
            dialog.button(" Yes ", true, mTextButtonStyle);
        } else {
            dialog.button("Ok", false, mTextButtonStyle);
        }

        Label label = new Label(message, mLabelStyleStandard);
        label.setWrap(true);
        label.setAlignment(1);
        // this is the content lable of the dialog
        dialog.getContentTable().add(label);

        dialog.show(mStage);
        dialog.setSize(width, height);
        dialog.setPosition(Gdx.graphics.getWidth() / 2.0f, Gdx.graphics.getHeight() / 2.0f, Align.center);
    }

    /**
     * libGDX Preferences are only persisted on flush, so both write passes must finish before
     * flush() is called.
     */
    void writePrefs() {
        writePlayGamesPrefs();
        writeRubikPrefs();
        mPrefs.flush();
    }

    /**
     * The saved level, group and case are read back by readPlayGamesPrefs under the same three
     * keys.
     */
    void writePlayGamesPrefs() {
        mPrefs.putInteger("GamesLevel", mGamesLevel);
        mPrefs.putInteger("GamesSubLevel", mGamesGroup);
        mPrefs.putInteger("GamesCase", mGamesCase);
        writePlayGamesLevelUnlock();
    }

    void writeRubikPrefs() {
        writeRubikPrefs(mPrefs);
    }
    /**
     * Walks the levels and uses mLevelNames[i] as the key prefix, so mLevelNames must have at
     * least as many entries as mGamesLevelList.
     */
    void writePlayGamesLevelUnlock() {
        mGamesLevelUnlock.clear();
        int i = 0;
        while(i < mGamesLevelList.size()) {
            List<RubikGamesSet> gamesLevel = mGamesLevelList.get(i);
            writePlayGamesSubLevelUnlock(gamesLevel, mLevelNames[i]);
            ++i;
        }
    }
    void writePlayGamesSubLevelUnlock(List<RubikGamesSet> gamesLevel, String levelname) {
        for(RubikGamesSet gamesGroup: gamesLevel) {
            // The group flag key is "<level name>_<group title>". Two groups with the same title
            // in one level would share the same keys.
            String keyname = levelname + "_" + gamesGroup.mTitle;
            mPrefs.putBoolean(keyname, gamesGroup.isUnlock());
            writePlayGamesCaseUnlock(gamesGroup, keyname);
        }
    }
    /**
     * Each case flag is stored under the group key followed by the case index, so a group key K
     * yields K0, K1 and so on.
     */
    void writePlayGamesCaseUnlock(RubikGamesSet gamesCase, String keyname) {
        int i = 0;
        int j;
        while(i < gamesCase.getSize()) {
            j = i;
            mPrefs.putBoolean(keyname + j, gamesCase.mCaseUnlockList.get(i));
            ++i;
        }
    }

    /**
     * Restores only the selection and cube settings, not the unlock flags.
     */
    void readPrefs() {
        readPlayGamesPrefs();
        readRubikPrefs();
    }

    void readRubikPrefs() {
        readRubikPrefs(mPrefs);
    }
    
    /**
     * Falls back to 0 for each value that has not been saved yet.
     */
    void readPlayGamesPrefs() {
        mGamesLevel = mPrefs.getInteger("GamesLevel", 0);
        mGamesGroup = mPrefs.getInteger("GamesSubLevel", 0);
        mGamesCase = mPrefs.getInteger("GamesCase", 0);
    }
    /**
     * Loads the unlock flags under the same keys that writePlayGamesLevelUnlock uses, so both must
     * build names the same way. It must run after the level lists are built.
     */
    void readPlayGamesLevelUnlock() {
        mGamesLevelUnlock.clear();
        int i = 0;
        while(i < mGamesLevelList.size()) {
            List<RubikGamesSet> gamesLevel = mGamesLevelList.get(i);
            readPlayGamesSubLevelUnlock(gamesLevel, mLevelNames[i]);
            ++i;
        }
    }
    void readPlayGamesSubLevelUnlock(List<RubikGamesSet> gamesLevel, String levelname) {
        for(RubikGamesSet gamesCase: gamesLevel) {
            String keyname = levelname + "_" + gamesCase.mTitle;
            // A group with no stored flag reads as locked.
            gamesCase.mUnlock = mPrefs.getBoolean(keyname, false);
            readPlayGamesCaseUnlock(gamesCase, keyname);
        }
    }
    void readPlayGamesCaseUnlock(RubikGamesSet gamesCase, String keyname) {
        int i = 0;
        int j;
        while(i < gamesCase.getSize()) {
            j = i;
            boolean IsUnlocked = mPrefs.getBoolean(keyname + j, false);
            // In the debug configuration every case reads as unlocked, whatever is stored.
            if( RubikConfiguration.DEBUG_STATE) {
                IsUnlocked = true;
            }
            // Uses set, so the group's unlock list must already hold getSize() entries.
            gamesCase.mCaseUnlockList.set(i, IsUnlocked);
            ++i;
        }
    }

    /**
     * Returns true only when every group of the level has all its cases unlocked. An index past
     * the last level gives false, and a level with no groups gives true.
     */
    protected boolean isGamesLevelUnlock(int levelIdx) {
        if(levelIdx < mGamesLevelList.size()) {
            List<RubikGamesSet> list = mGamesLevelList.get(levelIdx);
            for (RubikGamesSet gamesGroups : list) {
                if (gamesGroups.isAllCaseUnlock() == false) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /** create Environment */
    @Override
    protected void createEnvironment() {
        // Prefs are read here because the constructor runs this step first, so the saved level and
        // group exist before the UI and the menu are built.
        super.createEnvironment();
        // Read Persistent Prefenrence Information
        readPrefs();
        reInitCamera(mCameraPosOffset);
        // White directional lights point from both directions along every axis, so each face of
        // the cube is lit whichever way it is turned.
        mEnvironment.add(new DirectionalLight().set(1f, 1f, 1f, -10f, -10f, -10f));
        mEnvironment.add(new DirectionalLight().set(1f, 1f, 1f, 10f, 10f, 10f));

        mEnvironment.add(new DirectionalLight().set(1f, 1f, 1f, -10f, 0f, 0f));
        mEnvironment.add(new DirectionalLight().set(1f, 1f, 1f, 10f, 0f, 0f));
        mEnvironment.add(new DirectionalLight().set(1f, 1f, 1f, 0f, -10f, 0f));
        mEnvironment.add(new DirectionalLight().set(1f, 1f, 1f, 0f, 10f, 0f));
        mEnvironment.add(new DirectionalLight().set(1f, 1f, 1f, 0f, 0f, -10f));
        mEnvironment.add(new DirectionalLight().set(1f, 1f, 1f, 0f, 0f, 10f));

        mEnvironment.add(new DirectionalLight().set(1f, 1f, 1f, -1f, 0f, 0f));
        mEnvironment.add(new DirectionalLight().set(1f, 1f, 1f, 1f, 0f, 0f));
        mEnvironment.add(new DirectionalLight().set(1f, 1f, 1f, 0f, 0f, 100f));
        mEnvironment.add(new DirectionalLight().set(1f, 1f, 1f, 0f, 0f, -100f));
        mEnvironment.add(new DirectionalLight().set(1f, 1f, 1f, 0f, 10f, 0f));
        mEnvironment.add(new DirectionalLight().set(1f, 1f, 1f, 0f, -10f, 0f));
    }


    @Override
    protected void createUI() {
        // The title row must exist before the buttons, because createUI_Title creates mAlgoImage
        // and the menu's createImage later draws into it.
        super.createUI();
        createUI_Title();
        createUI_MenuItem(false);
        createUI_GamesButton();
    }

    /**
     * Returns the cube to its start transformation, zeroes the timer and unchecks start/pause.
     * Play stays stopped, so rotations are ignored until mGamesStarted is set again.
     */
    public void onGamesRestarted() {
        mGamesStarted = false;
        mRubikCube.resetTransformation();
        mTimerCounter = 0;
        updateTimer(0);
        mStartPauseButton.setChecked(false);
    }
    protected void createUI_RestartPlayButton(int y){
        mRestartButton = new ImageButton(mSkin, "start");
        mRestartButton.addListener(new ActorGestureListener(){
            public void tap(InputEvent event, float x, float y, int pointer, int button){
                onGamesRestarted();
            }
            public boolean longPress(Actor actor, float x, float y) {
                mToolTip.show("Restart game", actor, x, y);
                return true;
            }
        });

        int height = mIconSize + 10;

        // Shifts the row up by a button height less half an icon, and the button is right-aligned
        // in a full-width row.
        y += mButtonHeight - mIconSize/2;
        Table table  = new Table();
        mStage.addActor(table);
        table.setSize(mScreenWidth, height);
        table.setPosition(mPaddingSize, y);

        table.add(mRestartButton).maxSize(height).align(Align.right).expandX().space(mIconSize/2);
    }
    /**
     * Does nothing when the current group has no further case.
     */
    protected void nextGame() {
        if( mCurrentGamesGroup.hasNext() == true ) {
            startPlayGamesCase(mCurrentGamesGroup.nextCase());
        }
    }
    protected void createUI_Title(){
        // Everything is rebuilt from scratch, which lets resize() call this again with the new
        // sizes.
        mTitleTable.clear();
        final int height = mTitleHeight;
        final int imgSize = mImageSize;

        Table table  = new Table();
        mTitleTable.addActor(table);
        table.setSize(mScreenWidth, mNotationHeight);
        table.setPosition(0,  mScreenHeight - height);

        mTimerLabel = createUI_Timer();

        table.add(mTimerLabel).minSize(mScreenWidth, mNotationHeight).expandX().center();

        mAlgoImage = new Image();
        mTitleTable.addActor(mAlgoImage);
        mAlgoImage.setSize(imgSize, imgSize);
        // Puts the image in the top-right corner, one padding from both edges.
        mAlgoImage.setPosition(mScreenWidth - (mPaddingSize + mImageSize), mScreenHeight - (mImageSize + mPaddingSize));
    }

    /**
     * Loads "image/<group image name>.png" from the internal files. The previous texture is
     * disposed only after the new one has loaded, and any failure, such as a missing file, leaves
     * the old image unchanged.
     */
    void createImage() {
        try {
            String image_file = "image/" + mCurrentGamesGroup.getCurrentImageFileName() + ".png";
            Texture texture = new Texture(Gdx.files.internal(image_file));
            TextureRegionDrawable drawable = new TextureRegionDrawable(new TextureRegion(texture));
            // The cast holds because this method is the only place shown that sets a drawable on
            // mAlgoImage, and it always uses a TextureRegionDrawable.
            if (mAlgoImage.getDrawable() != null) ((TextureRegionDrawable) mAlgoImage.getDrawable()).getRegion().getTexture().dispose();
            mAlgoImage.setDrawable(drawable);
        } catch (Exception e) {
            // Leave empty
        }
    }
    @Override
    protected void createUsedInputProcessor() {
        /** Create used Input Processor */
        mTouchInputListener = new RubikTouchInputListener(this) {
            public boolean isRotating() { return mRubikCube.isRotating(); }
            public ArrayList<ModelInstance> getCubes() { return mRubikCube.getCubes(); }
            // Rotations are ignored while no case is running, and in level 0 they are also capped
            // by checkGamesGroupCase4Rotating.
            public void rotate(ModelInstance cube, Vector3 localAxis, float dangleDeg) {
                if (!mGamesStarted) {
                    return;
                }
                if( checkGamesGroupCase4Rotating()) {
                    mRubikCube.rotate(cube, localAxis, dangleDeg);
                }
            }
            public boolean isSolvingSuccess() {return mRubikCube.mTrainingSuccess; }
        };

        // The multiplexer offers events in the order they are added and stops at the first
        // processor that handles one. Result, dialog and menu stages therefore cover the main
        // stage, and any stage that takes a touch keeps it from the cube and the camera.
        mInputMultiplexer = new InputMultiplexer();
        mInputMultiplexer.addProcessor(mStageGamesResult);
        mInputMultiplexer.addProcessor(mStageDialog);
        mInputMultiplexer.addProcessor(mStageMenu);
        mInputMultiplexer.addProcessor(mStage);
        mInputMultiplexer.addProcessor(mTouchInputListener);
        mInputMultiplexer.addProcessor(mCamInputController);
        Gdx.input.setInputProcessor(mInputMultiplexer);
    }

    /**
     * Creates the touch-absorbing dialog background and the bottom bar, with undo on the left, the
     * level menu in the centre and the config menu on the right, then the play controls.
     */
    protected void createUI_GamesButton() {
        mBgImageDialog = new Image(mBackgroundStageTexture);
        mBgImageDialog.setBounds(0, 0, mScreenWidth, mScreenHeight);
        mBgImageDialog.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });

        ImageButton buttonShow = new ImageButton(mSkin, "menu_l");
        buttonShow.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int pointer, int button) {
                mLevelMenu.createUI_Group(mGamesLevel, mGamesGroup);
            }
            public boolean longPress(Actor actor, float x, float y) {
                mToolTip.show("Show level menu", actor, x, y);
                return true;
            }
        });

        mMenuButton = new ImageButton(mSkin, "config");
        mMenuButton.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int pointer, int button){
                // Opens the settings menu on mStageMenu over its background image.
                mStageMenu.addActor(mImageMenu);
                mStageMenu.addActor(mTableMenuItem);
                showMenu = true;
            }
        });

        ImageButton buttonUndo = new ImageButton(mSkinBerubiker, "undo");
        buttonUndo.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int pointer, int button){
                mRubikCube.undoLastMove();
            }
            public boolean longPress(Actor actor, float x, float y) {
                mToolTip.show("Undo the last step", actor, x, y);
                return true;
            }
        });

        // for undo
        Table table = new Table();
        mStage.addActor(table);
        // All three bottom buttons are square with the big icon size and sit one padding above the
        // bottom edge.
        final int iconSize = mBigIconSize;
        int width = iconSize;
        int height = iconSize;
        int x = mPaddingSize;
        int y = mPaddingSize;
        table.setSize(width, height);
        table.setPosition(x, y);

        table.add(buttonUndo).minSize(width, height).expandX();

        // for Show Cases
        table = new Table();
        mStage.addActor(table);
        width = iconSize;
        x = mScreenWidth / 2 - iconSize / 2;
        y = mPaddingSize;
        table.setSize(width, height);
        table.setPosition(x, y);

        table.add(buttonShow).minSize(width, height).expandX();

        // for menu
        table = new Table();
        mStage.addActor(table);
        width = iconSize;
        x = mScreenWidth - mPaddingSize - iconSize;
        y = mPaddingSize;
        table.setSize(width, height);
        table.setPosition(x, y);

        table.add(mMenuButton).minSize(width, height).expandX();

        createUI_PlayGames();
    }

    /** Create Games */
    protected void createRubikCube() {
        // Builds the six levels in the same order as mLevelNames; each creator gets the matching
        // name.
        mGamesLevelList.add( (new RubikGamesCreatorLimitedSteps(mLevelNames[0])).getGamesList() );
        mGamesLevelLayer1Cross = (new RubikGamesCreatorTopLayerCross(mLevelNames[1])).getGamesList();
        mGamesLevelList.add( mGamesLevelLayer1Cross );
        mGamesLevelLayer1Corner = (new RubikGamesCreatorTopLayerCorner(mLevelNames[2])).getGamesList();
        mGamesLevelList.add( mGamesLevelLayer1Corner );
        // Gamses Level 2
        mGamesLevelLayer2 = (new RubikGamesCreatorLayer2(mLevelNames[3])).getGamesList();
        mGamesLevelList.add( mGamesLevelLayer2 );

        mGamesLevelList.add( (new RubikGamesCreatorOLL( mLevelNames[4])).getGamesList() );
        mGamesLevelList.add( (new RubikGamesCreatorPLL( mLevelNames[5])).getGamesList() );

        // Starts with the cross level as current, though createUI_Group replaces it at once with
        // the saved level.
        mCurrentGamesLevel = mGamesLevelLayer1Cross;
        // Unlock flags can only be read once the level lists exist, since the keys come from their
        // group titles.
        readPlayGamesLevelUnlock();
        // Opens the menu at the saved level and group; createUI_Group clamps values that are out
        // of range.
        mLevelMenu.createUI_Group(mGamesLevel, mGamesGroup);
    }

    /** level-group-case */
    void startPlayGamesLevel(int level, int group, int subGroup) {
        // A level index past the end falls back to level 0, whereas createUI_Group clamps to the
        // last level instead.
        mGamesLevel = level;
        if( mGamesLevel >= mGamesLevelList.size() ) { mGamesLevel = 0; }
        mCurrentGamesLevel = mGamesLevelList.get(mGamesLevel);
        startPlayGamesGroup(group, subGroup);
    }
    /**
     * Selects a group, using 0 when the index is past the end, and always creates a new cube with
     * the same hooks as LevelMenu.createRubikCube. It does not update that menu's record of the
     * last level and group built.
     */
    void startPlayGamesGroup(int group, int subGroup) {
        /** reset */
        mGamesGroup = group;
        if( mGamesGroup >= mCurrentGamesLevel.size() ) { mGamesGroup = 0; }
        mCurrentGamesGroup = mCurrentGamesLevel.get(mGamesGroup);

        mRubikCube = new RubikCubeGames(mDimLength, mCubeModelFile, mAssets, mWithTexture) {
            public void onStartCubeRotating() {
                if (mCubeSound != null && !mDisabledSound) {
                    mCubeSound.play();
                }
            }
            public void onSuccessCubeMotion() {
                onSuccessEndGamesCase();
            }
            public void onFailedCubeMotion() {
            }
        };
    }

    /**
     * Starts a case and wraps an index past the end to 0. The last group of a level is its
     * challenge group and gets a freshly randomised scramble first. The step count and timer are
     * reset for the new case.
     */
    void startPlayGamesCase(int index) {
        mGamesStarted = true;
        mGamesCase = index;
        if( mGamesCase >= mCurrentGamesGroup.getSize() ) { mGamesCase = 0; }

        if (mGamesGroup ==  mCurrentGamesLevel.size()-1  ) {
            // Check and adjust Ops for Challange
            checkGamesGroupCase4Challenge();
        }
        // Selects the case in the group before its algorithm is read, so currentAlgo() returns
        // this case's moves.
        mCurrentGamesGroup.set(mGamesCase);
        mRubikCube.mStepCount = 0;
        mRubikCube.startGames(mCurrentGamesGroup.currentAlgo(), mCurrentGamesGroup);
        mTimerCounter = 0;
    }

    boolean hasNextSubLevel() {
        return mGamesGroup +1 < mCurrentGamesLevel.size() ? true:false;
    }

    /**
     * Builds a random scramble for the challenge case and stores it with setOp. Level 0 scrambles
     * by 1, 2, 3 or 4 steps for cases 0, 1, 2 and 3 or above. Higher levels join random ops with
     * spaces, adding more stages for later cases; for example, level 3 case 2 is middle, then down
     * corner, then down cross. Level 1 uses one generator for every case. Levels above 5 keep
     * their stored op.
     */
    protected void checkGamesGroupCase4Challenge() {
        String op = "";
        if( mGamesLevel == 0) {
            if(mGamesCase == 0) {
                op += RubikPlayGamesCreator.getFunnyGamesCreator().createRandomOneStep();
            } else if(mGamesCase == 1) {
                op += RubikPlayGamesCreator.getFunnyGamesCreator().createRandomTwoStep();
            } else if( mGamesCase == 2) {
                op += RubikPlayGamesCreator.getFunnyGamesCreator().createRandomThreeStep();
            } else {
                op += RubikPlayGamesCreator.getFunnyGamesCreator().createRandomFourStep();
            }
            mCurrentGamesGroup.setOp(mGamesCase, op);
        }

        if( mGamesLevel == 1) {
            op = RubikPlayGamesCreator.createRandomOpTopCross();
            mCurrentGamesGroup.setOp(mGamesCase, op);
        }
        if( mGamesLevel == 2) {
            if(mGamesCase == 0) {
                op += RubikPlayGamesCreator.createRandomOpTopCorner();
            } else {
                op = RubikPlayGamesCreator.createRandomOpTopCorner() + " " + RubikPlayGamesCreator.createRandomOpTopCross();
            }
            mCurrentGamesGroup.setOp(mGamesCase, op);
        }
        if( mGamesLevel == 3) {
            if(mGamesCase == 0) {
                op += RubikPlayGamesCreator.createRandomOpMiddle();
            } else if(mGamesCase == 1) {
                op = RubikPlayGamesCreator.createRandomOpMiddle() + " " + RubikPlayGamesCreator.createRandomOpDownCorner();
            } else {
                op = RubikPlayGamesCreator.createRandomOpMiddle() + " "
                    + RubikPlayGamesCreator.createRandomOpDownCorner() + " "
                    + RubikPlayGamesCreator.createRandomOpDownCross();
            }
            mCurrentGamesGroup.setOp(mGamesCase, op);
        }
        if( mGamesLevel == 4) {
            if(mGamesCase == 0) {
                op += RubikPlayGamesCreator.createRandomOpOLL();
            } else if(mGamesCase == 1) {
                op += RubikPlayGamesCreator.createRandomOpOLL() + " " + RubikPlayGamesCreator.createRandomOpMiddle();
            } else {
                op += RubikPlayGamesCreator.createRandomOpOLL() + " " + RubikPlayGamesCreator.createRandomOpMiddle() + " "
                        + RubikPlayGamesCreator.createRandomOpDownCorner() + " "
                        + RubikPlayGamesCreator.createRandomOpDownCross();
            }
            mCurrentGamesGroup.setOp(mGamesCase, op);
        }
        if( mGamesLevel == 5) {
            if(mGamesCase == 0) {
                op += RubikPlayGamesCreator.createRandomOpPLL();
            } else if(mGamesCase == 1) {
                op += RubikPlayGamesCreator.createRandomOpPLL() + " " + RubikPlayGamesCreator.createRandomOpOLL();
            } else {
                op += RubikPlayGamesCreator.createRandomOpPLL() + " " + RubikPlayGamesCreator.createRandomOpOLL()
                    + " " + RubikPlayGamesCreator.createRandomOpMiddle();
            }
            mCurrentGamesGroup.setOp(mGamesCase, op);
        }
    }

    /**
     * Only level 0 limits moves. Case k allows k + 1 rotations, up to 4 from case 3 on, so in case
     * 1 the third rotation is refused with a tooltip once mStepCount has reached 2. Other levels
     * always return true.
     */
    protected boolean checkGamesGroupCase4Rotating() {
        if( mGamesLevel == 0) {
            if(mGamesCase == 0) {
                if( mRubikCube.mStepCount >= 1) {
                    mToolTip.show("Step limit reached, please undo", mTimerLabel, mTimerLabel.getX(), mTimerLabel.getY());
                    return false;
                }
            } else if(mGamesCase == 1) {
                if( mRubikCube.mStepCount >= 2) {
                    mToolTip.show("Step limit reached, please undo", mTimerLabel, mTimerLabel.getX(), mTimerLabel.getY());
                    return false;
                }
            } else if( mGamesCase == 2) {
                if( mRubikCube.mStepCount >= 3) {
                    mToolTip.show("Step limit reached, please undo", mTimerLabel, mTimerLabel.getX(), mTimerLabel.getY());
                    return false;
                }
            } else {
                if( mRubikCube.mStepCount >= 4) {
                    mToolTip.show("Step limit reached, please undo", mTimerLabel, mTimerLabel.getX(), mTimerLabel.getY());
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected boolean onRubikAnimation(float delta) {
        // The success sound starts on the third animated frame, counted by mAniDelay, rather than
        // on the first.
        if( mAniDelay == 2 && !mDisabledSound) {
            mSoundSuccess.play();
        }

        // The group's mCheckedCubeIdx is passed on to the cube's success animation.
        boolean animationState = mRubikCube.doAnimation(mModelBatch, mEnvironment, delta, mCurrentGamesGroup.mCheckedCubeIdx);
        // Once the animation reports it has ended, the sound is stopped and the frame counter is
        // reset so the next success starts from 0.
        if (animationState == false) {
            if( !mDisabledSound) {
                mSoundSuccess.stop();
            }
            mAniDelay = 0;
        } else {
            ++mAniDelay;
        }
        return animationState;
    }
}
