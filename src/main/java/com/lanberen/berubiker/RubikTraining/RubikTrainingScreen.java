/*
 * Runs the cube training screen, where the user picks a training mode (Layer 1 to 3, F2L, OLL or
 * PLL), a group within that mode and a case within the group, then reproduces the case's algorithm
 * on a 3D cube. The constructor reads saved preferences, builds the lights, the UI, the cube and
 * the input chain in that fixed order, and the cube step needs the mode buttons the UI step
 * creates. A mode button or the select box calls startTrainingMode or startTrainingGroup, which
 * end in startTraininigCase; that method rebuilds the cube and refreshes the image and title.
 * render watches the cube's success flag, plays the success animation and then moves on to the
 * next case. Mode, group, case and the image toggle are written to preferences on pause, hide,
 * dispose and screen switch.
 */
package com.lanberen.berubiker.RubikTraining;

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
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.lanberen.berubiker.BeRubikerGame;
import com.lanberen.berubiker.Common.RubikConfiguration;
import com.lanberen.berubiker.RubikCube.Rubik;
import com.lanberen.berubiker.RubikCube.RubikCubeScreen;
import com.lanberen.berubiker.RubikCube.RubikTouchInputListener;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class RubikTrainingScreen extends RubikCubeScreen {

    private static final String LOGGER_TAG = RubikTrainingScreen.class.getName();

    /**
     * Used as index zero: the group or case to fall back to when a stored index is out of range,
     * and the group and case a freshly picked mode starts on.
     */
    private static final int FLAG_CURRENT_TRAINING_CASE = 0;
    private static final int FLAG_NEXT_TRAINING_CASE = 1;

    protected Label mTrainingNotation;
    protected Label mTrainingTitle;
    protected RubikCubeTraining mRubikCube;
    protected ImageButton mHintButton;
    protected ImageButton mMenuButton;
    protected ImageButton mHelpButton;
    protected boolean mImageEnabled;
    protected boolean mOrientEnabled;

    /**
     * Last group index picked in the select box; startTrainingGroup receives it.
     */
    protected int mSelectedOpIdx;
    protected SelectBox mSelectBox;
    /**
     * True while updateTrainingButton swaps the select box items, so the box's ChangeListener does
     * not restart a group on the change that this swap fires.
     */
    private boolean mSelectBoxSetNewList;

    /**
     * Index of the case inside mTrainingSet; saved to preferences so the same case comes back next
     * time.
     */
    protected int mTrainingCase;
    /**
     * Index of the group inside mCurrentTrainingSetList, also saved to preferences.
     */
    protected int mTrainingGroup;
    /**
     * Mode number: 1, 2 and 3 are the layer lists, 4 is F2L, 5 is OLL and 6 is PLL, matching the
     * switch in createRubikCube and the values the mode buttons pass.
     */
    protected int mTrainingMode;

    protected ListIterator<RubikTrainingSet> mTrainingListIterator;
    /**
     * The six mode lists below are built the first time their mode is used and then kept, so
     * switching back to a mode reuses the same set objects.
     */
    protected List<RubikTrainingSet> mTrainingListLayer1 = null;
    protected List<RubikTrainingSet> mTrainingListLayer2 = null;
    protected List<RubikTrainingSet> mTrainingListLayer3 = null;
    protected List<RubikTrainingSet> mTrainingListF2L = null;
    protected List<RubikTrainingSet> mTrainingListOLL = null;
    protected List<RubikTrainingSet> mTrainingListPLL = null;

    /**
     * Position of mTrainingSet inside mCurrentTrainingSetList; the next/prev set helpers move it.
     */
    protected int mCurrentTrainingSetIdx;
    protected List<RubikTrainingSet> mCurrentTrainingSetList;
    protected RubikTrainingSet mTrainingSet;

    protected RubikTouchInputListener mTouchInputListener;
    protected Image mAlgoImage;

    TextButton.TextButtonStyle upButtonStyle;
    TextButton.TextButtonStyle downButtonStyle;
    TextButton.TextButtonStyle buttonStyle;
    protected TextButton mLayer1Button;
    protected TextButton mLayer2Button;
    protected TextButton mLayer3Button;
    protected TextButton mF2LButton;
    protected TextButton mOLLButton;
    protected TextButton mPLLButton;
    protected TextButton mTrainingButton;

    Preferences mPrefs;

    protected Image mImageMenu;
    protected Table mTableMenuItem;
    /**
     * When true, render also draws mStageMenu on top of the main stage.
     */
    protected boolean showMenu = false;

    /**
     * Whether the algorithm text is shown in place of the localised "show algorithm" prompt; any
     * case change resets it to false.
     */
    private boolean mShowNotation = false;
    /**
     * Holds the user's coordinate-display choice while the success animation hides the
     * coordinates, so render can restore it afterwards.
     */
    private boolean mShowCoordinateSaved;

    /**
     * Help notation boxes from the cube's createBox, handed to the camera input controller.
     */
    ArrayList<ModelInstance> mHelpNotationModel = null;

    /**
     * Create the training screen
     * @param game Game this screen belongs to
     */
    public RubikTrainingScreen(BeRubikerGame game) {
        // The superclass constructor must run first, since the steps below use its camera, stages,
        // skins and sizes.
        super(game);

        mScreenMode = Rubik.BERUBIKER_MODE_TRAINING;
        mCameraPosOffset = -1.75f;

        // Preferences are read inside createEnvironment, so this store has to be opened before
        // that call.
        mPrefs = Gdx.app.getPreferences("RubikTraining");

        // create Environment, Ui, Rubik
        createEnvironment();
        // createUI comes after createEnvironment because the menu label texts depend on
        // mImageEnabled, which readPrefs loads.
        createUI();
        // createRubikCube comes after createUI because it picks mTrainingButton from the mode
        // buttons and fills mSelectBox, both made by createUI.
        createRubikCube();
        // Runs last so the touch listener and the multiplexer wrap stages and controllers that
        // already exist.
        createUsedInputProcessor();
    }

    /**
     * Resize the scene
     * @param width New screen width
     * @param height New screen height
     */
    @Override
    public void resize(int width, int height) {
        // The first resize call is skipped and only counted; later calls rebuild the title row and
        // image for the new size, since their positions come from mScreenWidth and mScreenHeight.
        if (mResizeCtr > 0) {
            super.resize(width, height);

            createUI_Title();
            createImage();
            updateTitle();
        }
        mResizeCtr++;
    }

    /**
     * Draw the scene
     * @param delta Passed time after last rendering
     */
    @Override
    public void render (float delta) {

        // Rubik.mScreenMode is shared by all screens; when another part of the game changes it,
        // this screen saves its state and hands control to the game instead of drawing.
        if (mScreenMode != Rubik.mScreenMode) {
            writePrefs();
            mGame.setScreen(Rubik.mScreenMode);
        } else {

            // universal draw receipt
            super.render(delta);

            mModelBatch.begin(mCamera);
            mRubikCube.render(mModelBatch, mEnvironment, delta);
            mModelBatch.end();

            // The label lets the animation step break out early each frame while the UI drawing
            // after the block still runs.
            painted:
            if (mRubikCube.mTrainingSuccess) {

                // Coordinate helpers are hidden during the success animation and restored through
                // mShowCoordinateSaved once it ends.
                if (mShowCoordinate) {
                    mShowCoordinateSaved = true;
                    mShowCoordinate = false;
                }
                // While the animation is still running, the reset and advance below wait for a
                // later frame.
                if (onRubikAnimation(delta)) break painted;

                // Reset all
                mRubikCube.mTrainingSuccess = false;
                mShowCoordinate = mShowCoordinateSaved; mShowCoordinateSaved = false;

                // After the animation the next case in the same set starts automatically; on the
                // last case the cube stays solved and nothing advances.
                if (mTrainingSet.hasNext()) {
                    String algo = mTrainingSet.next();
                    mRubikCube.startTraining(algo, mTrainingSet);
                    mTrainingCase = mTrainingSet.mCurrentIdx;

                    mShowNotation = false;
                    updateTitle();
                }

            }

            // The main stage is drawn after the cube so buttons and labels appear on top of the 3D
            // scene.
            mStage.act(Gdx.graphics.getDeltaTime());
            mStage.draw();

            // The menu stage is only acted on and drawn while the menu is open, so it lies over
            // the main stage.
            if (showMenu) {
                mStageMenu.act(Gdx.graphics.getDeltaTime());
                mStageMenu.draw();
            }
        }
    }

    @Override
    public void pause() {
        // pause, hide and dispose all save preferences, so any way of leaving the screen keeps the
        // current mode, group and case.
        writePrefs();
    }

    @Override
    public void resume() {
        readPrefs();
        // After resume the preferences are read again and the camera is set back to this screen's
        // offset.
        reInitCamera(mCameraPosOffset);
    }

    @Override
    public void hide() {
        writePrefs();
    }

    @Override
    public void dispose() {
        super.dispose();
        writePrefs();
    }

    /**
     * Start the Rubik Animation, if the training has success
     * @param delta Time between frames
     * @return true while the Rubik Cube is animated, false once the animation is done
     */
    protected boolean onRubikAnimation(float delta) {

        // mAniDelay counts animated frames; the sound starts on the frame where it has reached 2,
        // so it plays once per animation rather than every frame.
        if (mAniDelay == 2 && !mDisabledSound) mSoundSuccess.play();

        // mCheckedCubeIdx tells the cube which pieces the set checks, and the animation uses it.
        boolean didAnimate = mRubikCube.doAnimation(mModelBatch, mEnvironment, delta,
                mTrainingSet.mCheckedCubeIdx);

        // When the animation ends the sound is stopped and the counter reset to 0, ready for the
        // next success.
        if (!didAnimate) {
            if (!mDisabledSound) mSoundSuccess.stop();
            mAniDelay = 0;
        } else mAniDelay++;

        return didAnimate;
    }

    /**
     * Write all preferences and save them permanently
     */
    void writePrefs() {
        // Both the training values and the cube values go into the same store before one flush
        // writes them out.
        writeTrainingPrefs();
        writeRubikPrefs();

        // flush is what makes the values persistent; the put calls alone only change the in-memory
        // preferences.
        mPrefs.flush();
    }

    /**
     * Read all preferences
     */
    void readPrefs() {
        readTrainingPrefs();
        readRubikPrefs();
    }

    /**
     * Read all preferences of this screen
     */
    void readTrainingPrefs() {
        // Defaults on first start are mode 1 (Layer 1), group 0, case 0, and the algorithm image
        // shown.
        mTrainingMode = mPrefs.getInteger("TrainingMode", 1);
        mTrainingGroup = mPrefs.getInteger("TrainingGroup", 0);
        mTrainingCase = mPrefs.getInteger("TrainingCase", 0);

        mImageEnabled = mPrefs.getBoolean("ImageEnabled", true);
    }

    /**
     * Write all preferences of this screen
     */
    void writeTrainingPrefs() {
        mPrefs.putInteger("TrainingMode", mTrainingMode);
        mPrefs.putInteger("TrainingGroup", mTrainingGroup);
        mPrefs.putInteger("TrainingCase", mTrainingCase);

        mPrefs.putBoolean("ImageEnabled", mImageEnabled);
    }

    /**
     * Write all preferences of the cube to the prefs
     */
    void writeRubikPrefs() {
        // Delegates to the inherited overload with this screen's store, so cube settings are kept
        // apart from other screens' preferences.
        writeRubikPrefs(mPrefs);
    }

    /**
     * Read all preferences of the cube from prefs
     */
    void readRubikPrefs() {
        readRubikPrefs(mPrefs);
    }

    protected void createUsedInputProcessor() {
        // The anonymous listener reads the field mRubikCube on every call, so it keeps working
        // after startTraininigCase swaps in a new cube.
        mTouchInputListener = new RubikTouchInputListener(this) {
            @Override
            public boolean isRotating() {
                return mRubikCube.isRotating();
            }

            @Override
            public ArrayList<ModelInstance> getCubes() {
                return mRubikCube.getCubes();
            }

            @Override
            public boolean isSolvingSuccess() {
                return mRubikCube.mTrainingSuccess;
            }

            @Override
            public void rotate(ModelInstance cube, Vector3 axis, float angle) {
                mRubikCube.rotate(cube, axis, angle);
            }
        };

        // Order matters: the menu stage gets touches first, so the full-screen overlay of the open
        // menu consumes them before the buttons, the cube or the camera see them; when the menu is
        // closed that stage is empty and passes them on.
        mInputMultiplexer = new InputMultiplexer();
        mInputMultiplexer.addProcessor(mStageMenu);
        mInputMultiplexer.addProcessor(mStage);
        // Cube touches come after the UI stage so a touch on a button is not also taken as a layer
        // turn.
        mInputMultiplexer.addProcessor(mTouchInputListener);
        mInputMultiplexer.addProcessor(mCamInputController);

        Gdx.input.setInputProcessor(mInputMultiplexer);
    }

    /**
     * Create all lights of the scene
     */
    @Override
    protected void createEnvironment() {
        // readPrefs runs here, before createUI, so the saved mode, group, case and image choice
        // are set before any UI or cube is built.
        super.createEnvironment();

        readPrefs();
        reInitCamera(mCameraPosOffset);

        // Add directional lights to scene
        mEnvironment.add(new DirectionalLight().set(1f, 1f, 1f,
                -10f, -10f, -10f));
        mEnvironment.add(new DirectionalLight().set(1f, 1f, 1f,
                10f, 10f, 10f));
        mEnvironment.add(new DirectionalLight().set(1f, 1f, 1f,
                -10f, 0f, 0f));
        mEnvironment.add(new DirectionalLight().set(1f, 1f, 1f,
                10f, 0f, 0f));
        mEnvironment.add(new DirectionalLight().set(1f, 1f, 1f,
                0f, -10f, 0f));
        mEnvironment.add(new DirectionalLight().set(1f, 1f, 1f,
                0f, 10f, 0f));
        mEnvironment.add(new DirectionalLight().set(1f, 1f, 1f,
                0f, 0f, -10f));
        mEnvironment.add(new DirectionalLight().set(1f, 1f, 1f,
                0f, 0f, 10f));
        mEnvironment.add(new DirectionalLight().set(1f, 1f, 1f,
                -1.f, 0f, 0f));
        mEnvironment.add(new DirectionalLight().set(1f, 1f, 1f,
                1.f, 0f, 0f));
        mEnvironment.add(new DirectionalLight().set(1f, 1f, 1f,
                0.f, 0f, 100f));
        mEnvironment.add(new DirectionalLight().set(1f, 1f, 1f,
                0.f, 0f, -100f));
        mEnvironment.add(new DirectionalLight().set(1f, 1f, 1f,
                0.f, 10f, 0f));
        mEnvironment.add(new DirectionalLight().set(1f, 1f, 1f,
                0.f, -10f, 0f));
    }

    /**
     * Create the full UI for Rubik Cube
     */
    @Override
    protected void createUI() {
        super.createUI();

        createUI_Title();
        createUI_MenuItem();
        createUI_ButtonTraining(RubikConfiguration.mOffsetY);
        createUI_Help();
    }

    /**
     * Create the title menu
     */
    protected void createUI_Title() {
        // Cleared first because resize calls this again; without it, new title tables would stack
        // on the old ones.
        mTitleTable.clear();

        Table tableTitle = new Table();
        mTitleTable.addActor(tableTitle);

        // Centred horizontally, half a title height below the top edge.
        tableTitle.setPosition(mScreenWidth/2,mScreenHeight-mTitleHeight/2);

        mTrainingTitle = new Label("TrainingTitle", mLabelStyleTitle);
        mTrainingTitle.setWrap(true);
        tableTitle.add(mTrainingTitle).minSize(mScreenWidth, mTitleHeight).expandX();

        Table tableAlg = new Table();
        mTitleTable.addActor(tableAlg);

        tableAlg.setPosition(mScreenWidth/2, mScreenHeight-mTitleHeight-(mTitleHeight/2));

        String showNotationText = mLangBundle.get("show_algorithm");
        // mShowNotation starts false, so on the first call from the constructor mTrainingSet,
        // which is still unset, is not read.
        String algText = mShowNotation ? mTrainingSet.currentAlgo(): showNotationText;
        mTrainingNotation = new Label("[WHITE]"+ algText, mLabelStyleNotation);
        mTrainingNotation.setAlignment(Align.center);
        mTrainingNotation.setWrap(true);

        // The first touch resets the camera, restarts the current case from its starting state and
        // reveals the algorithm; the next touch hides it again.
        mTrainingNotation.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (!mShowNotation) {
                    resetCamera(mCameraPosOffset);
                    String algo = mTrainingSet.currentAlgo();
                    mRubikCube.startTraining(algo, mTrainingSet);

                    mTrainingNotation.setText("[WHITE]" + algo);
                    mShowNotation = true;
                } else {
                    mShowNotation = false;
                    String showNotationText = mLangBundle.get("show_algorithm");
                    mTrainingNotation.setText("[WHITE]" + showNotationText);
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            }
        });

        // The notation cell leaves room for an image and padding on both sides, so it does not run
        // under the algorithm image.
        tableAlg.add(mTrainingNotation).minSize(mScreenWidth - (mPaddingSize + mImageSize) * 2, mTitleHeight).expandX().center();
        mTrainingNotation.setAlignment(Align.center);

        mAlgoImage = new Image();
        mAlgoImage.setSize(mImageSize, mImageSize);
        // Top-right corner just below the title row; updateTitle adds the image to mTitleTable or
        // removes it.
        mAlgoImage.setPosition(mScreenWidth - (mPaddingSize + mImageSize), mScreenHeight - (mTitleHeight + mImageSize + mPaddingSize));
    }

    /**
     * Create a background button
     */
    protected void createUI_BackgroundButton() {
        // A quarter-screen strip at the bottom whose listener claims every touch-down.
        Image mBtnImg = new Image();

        mBtnImg.setBounds(0, 0, mScreenWidth, mScreenHeight / 4);

        mBtnImg.addListener(new InputListener() {
            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            }
        });
    }

    /**
     * Create Menu icon
     */
    protected void createUI_MenuIcon(){

        mMenuButton = new ImageButton(mSkin, "config");

        Table tableEmpty = new Table();
        mStage.addActor(tableEmpty);

        // The icon is 10 pixels larger than mIconSize; it sits above three button rows, e.g. with
        // mButtonHeight 100 and mPaddingSize 10 that is (100+10)*3+10 = 340 pixels up, at the
        // right edge.
        int size = mIconSize+10;
        int paddingY = (mButtonHeight + mPaddingSize) * 3 + mPaddingSize;
        int paddingX = mScreenWidth-(mPaddingSize+size);

        tableEmpty.setSize(size, size);
        tableEmpty.setPosition(paddingX, paddingY);

        tableEmpty.add(mMenuButton).minSize(size, size).expandX();
        mMenuButton.addListener(new InputListener() {

            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Opening the menu only adds the overlay and the menu table to mStageMenu;
                // hideMenuItem clears them again.
                mStageMenu.addActor(mImageMenu);
                mStageMenu.addActor(mTableMenuItem);
                showMenu = true;
            }
        });
    }

    protected void hideMenuItem(){
        showMenu=false;
        // Clearing the stage removes both actors, so the menu costs nothing to input or drawing
        // while closed.
        mStageMenu.clear();
    }

    /**
     * Create menu item, if the menuIcon is selected
     */
    protected void createUI_MenuItem(){

        // The overlay covers the whole screen and claims every touch-down, so touches outside the
        // menu table close the menu instead of reaching the cube.
        mImageMenu = new Image(mBackgroundStageTexture);
        mImageMenu.setBounds(0, 0, mScreenWidth, mScreenHeight);
        mImageMenu.addListener(new InputListener() {
            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                return true;

            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                hideMenuItem();
            }
        });


        // Menu Button

        mTableMenuItem = new Table();
        int width = mMenuButtonWidth;
        int height = mButtonHeight;
        mTableMenuItem.setSize(width, height);
        // Centres the table on the screen; the rows added at the end grow it from that point.
        mTableMenuItem.setPosition(mScreenWidth/2-mMenuButtonWidth/2,mScreenHeight/2-mButtonHeight/2);

        // Cancel button
        TextButton tb = new TextButton("Cancel",mMenuButtonStyle);
        tb.addListener(new InputListener() {
            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                hideMenuItem();
            }
        });

        TextButton resetRubikBtn = new TextButton("Reset Rubik", mMenuButtonStyle);

        resetRubikBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                // Restarts the current case on touch-down: camera reset plus a fresh startTraining
                // with the same algorithm; the menu closes on touch-up.
                resetCamera(mCameraPosOffset);
                String algo = mTrainingSet.currentAlgo();
                mRubikCube.startTraining(algo, mTrainingSet);

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                hideMenuItem();
            }
        });

        String showImageText = mLangBundle.get("show_image");
        // Labels are localised, and the button shows the action it will take, so "hide" appears
        // while the image is on.
        String displayText = mImageEnabled ? mLangBundle.get("hide_image"): showImageText;

        final TextButton imgEnableBtn = new TextButton(displayText, mMenuButtonStyle);
        imgEnableBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                String showImageText = mLangBundle.get("show_image");
                String hideImageText = mLangBundle.get("hide_image");

                // The direction is read from the button's own text, compared case-insensitively
                // with the localised "show" label; whichever it shows decides whether the image
                // turns on or off.
                if (imgEnableBtn.getText().toString().equalsIgnoreCase(showImageText)) {
                    imgEnableBtn.setText(hideImageText);
                    mImageEnabled = true;
                } else {
                    imgEnableBtn.setText(showImageText);
                    mImageEnabled = false;
                }

                // updateTitle adds or removes the image at once so the change is visible without a
                // case switch.
                updateTitle();

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                hideMenuItem();
            }
        });

        final String[] csText = new String[]{"Use CAMERA Coord. system", "Use WORLD Coord. system"};
        final TextButton coorSystemBtn = new TextButton("", mMenuButtonStyle);

        // mRotationModus 0 is labelled as the camera system and 1 as the world system; the label
        // names the mode in use and each touch flips between the two.
        if (mCamInputController.mRotationModus==0){
            coorSystemBtn.setText(csText[0]);
        }else{
            coorSystemBtn.setText(csText[1]);
        }

        coorSystemBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                if (mCamInputController.mRotationModus==0) {
                    coorSystemBtn.setText(csText[1]);
                    mCamInputController.mRotationModus = 1;
                }else{
                    coorSystemBtn.setText(csText[0]);
                    mCamInputController.mRotationModus = 0;
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                hideMenuItem();
            }
        });

        final String[] showCSText = new String[]{"Hide Help Notation", "Show Help Notation"};
        final TextButton showCoorSysBtn = new TextButton("", mMenuButtonStyle);

        // The label follows mShowCoordinate: "Hide" while coordinates are shown, "Show" otherwise.
        if (mShowCoordinate) showCoorSysBtn.setText(showCSText[0]);
        else showCoorSysBtn.setText(showCSText[1]);
        showCoorSysBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                if (!mShowCoordinate){
                    showCoorSysBtn.setText(showCSText[0]);
                    mShowCoordinate = true;
                }else{
                    showCoorSysBtn.setText(showCSText[1]);
                    mShowCoordinate = false;
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                hideMenuItem();
            }
        });

        // Rows from top to bottom are reset, image toggle, coordinate system and cancel.
        mTableMenuItem.add(resetRubikBtn).minSize(width,height).expandX();
        mTableMenuItem.row().space(0);
        mTableMenuItem.add(imgEnableBtn).minSize(width,height).expandX();
        mTableMenuItem.row();
        mTableMenuItem.add(coorSystemBtn).minSize(width,height).expandX();
        mTableMenuItem.row();
        mTableMenuItem.add(tb).minSize(width,height).expandX();

    }

    /**
     * Create Help icon
     */
    protected void createUI_Help() {
        // Touching the icon switches straight to the training help screen on touch-down.
        Texture tex = new Texture(Gdx.files.internal("icon/ic_help.png"));
        TextureRegionDrawable trd = new TextureRegionDrawable(new TextureRegion(tex));
        mHelpButton = new ImageButton(trd);

        Table tableEmpty = new Table();
        tableEmpty.setSize(75,75);
        // Fixed pixel values: 75-pixel square, 10 pixels from the left and 300 pixels below the
        // top edge.
        tableEmpty.setPosition(10, mScreenHeight-300);
        mStage.addActor(tableEmpty);

        tableEmpty.add(mHelpButton).size(75,75).expandX();

        mHelpButton.addListener(new InputListener() {

            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                mGame.setRubikHelpTrainingScreen();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });
    }

    /**
     * Create the buttons of the training screen
     *
     * @param paddingY Padding top
     */
    protected void createUI_ButtonTraining(int paddingY) {

        int width = mScreenWidth;

        int height = mButtonHeight;

        mSelectBox = new SelectBox(mSelectBoxStyleGroup);
        mSelectBox.setSize(mScreenWidth,height);
        mSelectBox.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {

                // Ignores the change events fired while updateTrainingButton replaces the list;
                // only a real user choice restarts a group, at case 0.
                if (!mSelectBoxSetNewList) {

                    mSelectedOpIdx = mSelectBox.getSelectedIndex();
                    startTrainingGroup(mSelectedOpIdx, FLAG_CURRENT_TRAINING_CASE);
                }
            }
        });

        mSelectedOpIdx = 0;

        // Two styles mark the mode buttons: upButtonStyle for idle modes and downButtonStyle, with
        // black text, for the active one.
        upButtonStyle = new TextButton.TextButtonStyle(mTextButtonStyle);
        upButtonStyle.up = mSkinBerubiker.getDrawable("button_blue_beta");
        upButtonStyle.down = mSkinBerubiker.getDrawable("button_blue_beta");

        downButtonStyle = new TextButton.TextButtonStyle(mTextButtonStyle);
        downButtonStyle.up = mSkinBerubiker.getDrawable("button_blue_down_beta");
        downButtonStyle.down = mSkinBerubiker.getDrawable("button_blue_down_beta");
        downButtonStyle.downFontColor = mSkinBerubiker.getColor("BLACK");
        downButtonStyle.fontColor = mSkinBerubiker.getColor("BLACK");

        mLayer1Button = new TextButton("1.Layer", upButtonStyle);
        mLayer2Button = new TextButton("2.Layer", upButtonStyle);
        mLayer3Button = new TextButton("3.Layer", upButtonStyle);

        mLayer1Button.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Builds the Layer 1 list on first use only; each mode button then makes its list
                // current, highlights itself, refills the select box at group 0 and starts group
                // 0, case 0 with its own mode number.
                if (mTrainingListLayer1 == null) {
                    mTrainingListLayer1 = new RubikTrainingCreatorLayer1()
                            .getTrainingList();
                }
                mCurrentTrainingSetList = mTrainingListLayer1;
                updateTrainingButton(mLayer1Button, FLAG_CURRENT_TRAINING_CASE);
                startTrainingMode(1, FLAG_CURRENT_TRAINING_CASE, FLAG_CURRENT_TRAINING_CASE);

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });

        mLayer2Button.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (mTrainingListLayer2 == null) {
                    mTrainingListLayer2 = new RubikTrainingCreatorLayer2()
                            .getTrainingList();
                }
                mCurrentTrainingSetList = mTrainingListLayer2;
                updateTrainingButton(mLayer2Button, FLAG_CURRENT_TRAINING_CASE);
                startTrainingMode(2, FLAG_CURRENT_TRAINING_CASE, FLAG_CURRENT_TRAINING_CASE);

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });

        mLayer3Button.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (mTrainingListLayer3 == null) {
                    mTrainingListLayer3 = new RubikTrainingCreatorLayer3()
                            .getTrainingList();
                }
                mCurrentTrainingSetList = mTrainingListLayer3;
                updateTrainingButton(mLayer3Button, FLAG_CURRENT_TRAINING_CASE);
                startTrainingMode(3, FLAG_CURRENT_TRAINING_CASE, FLAG_CURRENT_TRAINING_CASE);

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });

        mF2LButton = new TextButton("F2L", upButtonStyle);
        mOLLButton = new TextButton("OLL", upButtonStyle);
        mPLLButton = new TextButton("PLL", upButtonStyle);

        mF2LButton.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (mTrainingListF2L == null) {
                    mTrainingListF2L = new RubikTrainingCreatorF2L()
                            .getTrainingList();
                }
                mCurrentTrainingSetList = mTrainingListF2L;
                updateTrainingButton(mF2LButton, FLAG_CURRENT_TRAINING_CASE);
                startTrainingMode(4, FLAG_CURRENT_TRAINING_CASE, FLAG_CURRENT_TRAINING_CASE);

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });

        mOLLButton.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (mTrainingListOLL == null) {
                    mTrainingListOLL = new RubikTrainingCreatorOLL()
                            .getTrainingList();
                }
                mCurrentTrainingSetList = mTrainingListOLL;
                updateTrainingButton(mOLLButton, FLAG_CURRENT_TRAINING_CASE);
                startTrainingMode(5, FLAG_CURRENT_TRAINING_CASE, FLAG_CURRENT_TRAINING_CASE);

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });

        mPLLButton.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (mTrainingListPLL == null) {
                    mTrainingListPLL = new RubikTrainingCreatorPLL()
                            .getTrainingList();
                }
                mCurrentTrainingSetList = mTrainingListPLL;
                updateTrainingButton(mPLLButton, FLAG_CURRENT_TRAINING_CASE);
                startTrainingMode(6, FLAG_CURRENT_TRAINING_CASE, FLAG_CURRENT_TRAINING_CASE);

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });

        String prevCaseText = mLangBundle.get("prev_case");
        TextButton mPrevCaseButton = new TextButton(prevCaseText, mTextButtonStyle);

        mPrevCaseButton.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Steps back one case inside the set when one exists; mTrainingCase copies the
                // set's index so the position is saved, and the algorithm is hidden again for the
                // new case.
                if (mTrainingSet.hasPrev()) {
                    String algo = mTrainingSet.prev();
                    mTrainingCase = mTrainingSet.mCurrentIdx;
                    mRubikCube.startTraining(algo, mTrainingSet);

                    mShowNotation = false;
                    updateTitle();
                }
                return true;
            }

        });

        String nextCaseText = mLangBundle.get("next_case");
        TextButton mNextCaseButton = new TextButton(nextCaseText, mTextButtonStyle);

        mNextCaseButton.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Same as the previous-case button, one case forward; on the last case the touch
                // does nothing.
                if (mTrainingSet.hasNext()) {
                    String algo = mTrainingSet.next();
                    mTrainingCase = mTrainingSet.mCurrentIdx;
                    mRubikCube.startTraining(algo, mTrainingSet);

                    mShowNotation = false;
                    updateTitle();
                }
                return true;
            }

        });

        mMenuButton = new ImageButton(mSkin, "config");

        mMenuButton.addListener(new InputListener() {

            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                mStageMenu.addActor(mImageMenu);
                mStageMenu.addActor(mTableMenuItem);
                showMenu=true;
            }
        });

        ImageButton mUndoButton = new ImageButton(mSkinBerubiker, "undo");

        // A long press shows a tooltip and a tap undoes the last move, so the tooltip never
        // triggers an undo.
        mUndoButton.addListener(new ActorGestureListener() {
            @Override
            public boolean longPress(Actor actor, float x, float y) {
                mToolTip.show("Undo the last step", actor, x, y);

                return true;
            }

            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {

                mRubikCube.undoLastMove();

            }
        });

        // Buttons F2L, OLL, PLL
        final int y_btn1 = paddingY + mPaddingSize;
        // Rows stack upward from paddingY; e.g. with paddingY 0, mPaddingSize 10 and mButtonHeight
        // 100 the F2L row sits at 10, the layer row at 110, the select box at 220 and the case row
        // at 330.
        Table myTable = new Table();
        height = mButtonHeight + 0;
        myTable.setSize(mScreenWidth, height);
        myTable.setPosition(0, y_btn1);
        mStage.addActor(myTable);

        // Each of the three mode buttons takes a third of the screen width.
        width = mScreenWidth / 3;
        myTable.add(mF2LButton).minSize(width, height).expandX();
        myTable.add(mOLLButton).minSize(width, height).expandX();
        myTable.add(mPLLButton).minSize(width, height).expandX();

        // Buttons Layer1, Layer2, Layer3
        final int y_btn2 = y_btn1 + mButtonHeight + 0;
        myTable = new Table();
        height = mButtonHeight;
        myTable.setSize(mScreenWidth, height);
        myTable.setPosition(0, y_btn2);
        mStage.addActor(myTable);

        width = mScreenWidth / 3;
        myTable.add(mLayer1Button).minSize(width, height).expandX();
        myTable.add(mLayer2Button).minSize(width, height).expandX();
        myTable.add(mLayer3Button).minSize(width, height).expandX();

        // Button SelectBox
        final int y_sbox = y_btn2 + mButtonHeight + mPaddingSize;
        myTable = new Table();
        // The select box is inset by mPaddingSize on both sides, unlike the full-width button
        // rows.
        myTable.setSize((mScreenWidth - mPaddingSize*2), height);
        myTable.setPosition(mPaddingSize, y_sbox);
        mStage.addActor(myTable);
        myTable.add(mSelectBox).minSize((mScreenWidth - mPaddingSize*2), height).expandX();

        // Button CASE
        final int y_btn3 = y_sbox + mButtonHeight + mPaddingSize;
        myTable = new Table();
        myTable.setSize(mScreenWidth, height);
        myTable.setPosition(0, y_btn3);
        mStage.addActor(myTable);

        // Each case button is a quarter of the screen width and they meet in the middle, separated
        // by mMarginSize.
        myTable.add(mPrevCaseButton).minSize(mScreenWidth/4,height).align(Align.right)
                .space(mMarginSize);
        myTable.add(mNextCaseButton).minSize(mScreenWidth/4,height).align(Align.left);

        // Menu Icon, in the same row as the case buttons
        Table tableEmpty = new Table();
        mStage.addActor(tableEmpty);

        int size = mIconSize+10;
        int paddingX = mScreenWidth-(mPaddingSize+size);

        tableEmpty.setSize(size, size);
        // The menu icon sits at the right end of the case row and the undo icon at the left end.
        tableEmpty.setPosition(paddingX, y_btn3);

        tableEmpty.add(mMenuButton).minSize(size, size).expandX();

        // Undo Icon
        tableEmpty = new Table();
        mStage.addActor(tableEmpty);
        tableEmpty.setSize(size, size);
        tableEmpty.setPosition(mPaddingSize, y_btn3);

        tableEmpty.add(mUndoButton).minSize(size, size).expandX();
    }

    /**
     * Create the full Rubik Cube and start the initial training set
     */
    protected void createRubikCube() {

        // This first cube lets createBox and the camera controller start with help boxes;
        // startTraininigCase at the end builds the cube again for the chosen case.
        mRubikCube = new RubikCubeTraining(this, mDimLength, mCubeModelFile, mAssets, mWithTexture);

        mHelpNotationModel = mRubikCube.createBox();
        mCamInputController.addModelInstanceList(mHelpNotationModel);

        // Only the list for the saved mode is built at startup; the other mode lists wait until
        // their buttons are touched.
        switch (mTrainingMode) {
        case 1:
            mTrainingListLayer1 = new RubikTrainingCreatorLayer1()
                    .getTrainingList();
            mCurrentTrainingSetList = mTrainingListLayer1;
            mTrainingButton = mLayer1Button;
            break;
        case 2:
            mTrainingListLayer2 = new RubikTrainingCreatorLayer2()
                    .getTrainingList();
            mCurrentTrainingSetList = mTrainingListLayer2;
            mTrainingButton = mLayer2Button;
            break;
        case 3:
            mTrainingListLayer3 = new RubikTrainingCreatorLayer3()
                    .getTrainingList();
            mCurrentTrainingSetList = mTrainingListLayer3;
            mTrainingButton = mLayer3Button;
            break;
        case 4:
            mTrainingListF2L = new RubikTrainingCreatorF2L().getTrainingList();
            mCurrentTrainingSetList = mTrainingListF2L;
            mTrainingButton = mF2LButton;
            break;
        case 5:
            mTrainingListOLL = new RubikTrainingCreatorOLL().getTrainingList();
            mCurrentTrainingSetList = mTrainingListOLL;
            mTrainingButton = mOLLButton;
            break;
        case 6:
            mTrainingListPLL = new RubikTrainingCreatorPLL().getTrainingList();
            mCurrentTrainingSetList = mTrainingListPLL;
            mTrainingButton = mPLLButton;
            break;
        default:
            break;
        }
        // The saved mode's button is drawn pressed here, so updateTrainingButton is called with
        // null and does not change the highlight again.
        mTrainingButton.setStyle(downButtonStyle);
        updateTrainingButton(null, mTrainingGroup);

        // Restores the saved group and case; startTrainingGroup and startTraininigCase fall back
        // to index 0 if saved values exceed the current lists.
        startTrainingMode(mTrainingMode, mTrainingGroup, mTrainingCase);
    }

    /**
     * The second argument is the group index to select in the box. A non-null button takes the
     * pressed style from the old mTrainingButton and becomes the new one.
     */
    void updateTrainingButton(TextButton button, int flag_case) {
        if (button != null) {
            mTrainingButton.setStyle(upButtonStyle);
            button.setStyle(downButtonStyle);
            mTrainingButton = button;
        }
        List<String> caseList = new ArrayList<>();
        for (int i = 0; i < mCurrentTrainingSetList.size(); i++) {
            // Each entry is the set title with a leading space, in list order, so box index i is
            // group i of mCurrentTrainingSetList.
            caseList.add(" " + mCurrentTrainingSetList.get(i).mTitle);
        }

        // temporary disable SelectBox Event
        mSelectBoxSetNewList = true;
        // Any exception from filling or selecting in the box is ignored, and the guard flag is
        // still cleared afterwards.
        try {
            mSelectBox.setItems(caseList.toArray());
            mSelectBox.setSelectedIndex(flag_case);
        } catch (Exception e) {/* nothing todo */ }
        // enable now SelectBox Event
        mSelectBoxSetNewList = false;
    }

    /**
     * True while a later set exists in the current list; nextTrainingSet expects this to hold,
     * since it indexes without a check.
     */
    boolean hasNextTrainingSet() {
        return mCurrentTrainingSetIdx + 1 < mCurrentTrainingSetList.size();
    }

    /**
     * Moves the index forward and resets the set so it starts from its first case.
     */
    RubikTrainingSet nextTrainingSet() {
        mCurrentTrainingSetIdx++;
        RubikTrainingSet set = mCurrentTrainingSetList
                .get(mCurrentTrainingSetIdx);
        set.reset();
        return set;
    }

    /**
     * True while an earlier set exists; prevTrainingSet relies on this the same way.
     */
    boolean hasPrevTrainingSet() {
        return mCurrentTrainingSetIdx - 1 >= 0;
    }

    /**
     * Records the mode for preferences and the title, then starts the group; the list itself must
     * already be in mCurrentTrainingSetList.
     */
    void startTrainingMode(int mode, int group, int tcase) {
        mTrainingMode = mode;
        startTrainingGroup(group,tcase);
    }

    void startTrainingGroup(int idx, int n) {

        // An index past the end falls back to group 0; e.g. a saved group 7 with a five-group list
        // starts group 0.
        mCurrentTrainingSetIdx = idx < mCurrentTrainingSetList.size() ? idx
                : FLAG_CURRENT_TRAINING_CASE;

        // number of the current Training Group
        mTrainingGroup = mCurrentTrainingSetIdx;
        mTrainingSet = mCurrentTrainingSetList.get(mCurrentTrainingSetIdx);

        startTraininigCase(n);
    }

    void startTraininigCase(int cn) {

        // A case index past the end of the set falls back to 0, as in startTrainingGroup.
        mTrainingCase = (cn < mTrainingSet.size()) ? cn : FLAG_CURRENT_TRAINING_CASE;

        // Positions the set on that case, so currentAlgo and the title report it.
        mTrainingSet.set(mTrainingCase);

        // init Rubik
        mRubikCube = new RubikCubeTraining(this, mDimLength, mCubeModelFile, mAssets, mWithTexture);

        // init HelpNotation
        mHelpNotationModel = mRubikCube.createBox();
        // The new cube brings new help boxes, which the camera controller has to receive again.
        mCamInputController.addModelInstanceList(mHelpNotationModel);

        // update CoordSystem
        mCamInputController.updateCoordSystem();

        // update Camera focus point
        mCamera.update();

        // set ColorVertex
        mRubikCube.setUnusedColor(mTrainingSet.mFaceColor);

        String algo = mTrainingSet.currentAlgo();
        mRubikCube.startTraining(algo, mTrainingSet);

        // Each new case starts with its algorithm hidden; the image and title are then refreshed
        // for it.
        mShowNotation = false;
        createImage();
        updateTitle();
    }

    /**
     * Moves the index back and resets the set to its first case; callers check hasPrevTrainingSet
     * first.
     */
    RubikTrainingSet prevTrainingSet() {
        mCurrentTrainingSetIdx--;
        RubikTrainingSet set = mCurrentTrainingSetList
                .get(mCurrentTrainingSetIdx);
        set.reset();
        return set;
    }

    void createImage() {

        try {
            // The image path comes from the set's current image name under "image/", with ".png"
            // added.
            String imgName = "image/" + mTrainingSet.getCurrentImageFileName() + ".png";

            Texture tex = new Texture(Gdx.files.internal(imgName));
            TextureRegionDrawable trd = new TextureRegionDrawable(new TextureRegion(tex));
            // The old texture is disposed before the new drawable is set so replaced images do not
            // keep GPU memory; if loading fails, the exception skips this and the old image stays.
            if (mAlgoImage.getDrawable() != null) ((TextureRegionDrawable) mAlgoImage.getDrawable()).getRegion().getTexture().dispose();
            mAlgoImage.setDrawable(trd);
        }catch(Exception e){/* dont care*/}
    }

    void updateTitle() {
        // E.g. "OLL - <set title> : Case 3/57"; the mode name is the text of the pressed mode
        // button.
        String title = mTrainingButton.getText() + " - " + mTrainingSet.mTitle
                + " : Case " + String.valueOf(mTrainingSet.currentCase()) + "/"
                + String.valueOf(mTrainingSet.numberCase());
        mTrainingTitle.setText(title);
        mTrainingTitle.setAlignment(Align.center);

        String showNotationText = mLangBundle.get("show_algorithm");
        // The notation row follows mShowNotation, so after a case change it shows the localised
        // prompt again.
        String algText = mShowNotation? mTrainingSet.currentAlgo():showNotationText;
        mTrainingNotation.setText("[WHITE]"+algText);

        // set Image
        if (mImageEnabled) mTitleTable.addActor(mAlgoImage);
        else mAlgoImage.remove();
    }

    /**
     * Reset the Rubik transformation of Rubik like it is build
     *
     * @param op Algo for solving Rubik
     */
    protected void resetRubikTransformation(String op) {
        // Reset not done Rubik to the original position (before changing the
        // colors)
        mRubikCube.resetTransformation(mTrainingSet.mRotateAngle);
        // The set's reset operator is reversed only when it is present and not empty; the solving
        // algorithm is reversed last, which leaves the cube in the state the user must solve.
        if (mTrainingSet.mResetOperator != null
                && !mTrainingSet.mResetOperator.isEmpty()) {
            mRubikCube.doReverseMotion(mTrainingSet.mResetOperator);
        }
        mRubikCube.doReverseMotion(op);
    }

    /**
     * Empty because all setup happens in the constructor; the input processor is already set
     * there.
     */
    @Override
    public void show() {}
}
