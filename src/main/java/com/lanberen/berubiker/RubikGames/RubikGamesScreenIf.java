/*
 * Runs timed cube games on top of the base cube screen: each frame it draws the cube and up to
 * four UI stages, and while a game runs it advances a millisecond timer. Cube rotations and the
 * icon undo are refused with a tooltip until the START/STOP button sets mGamesStarted, and
 * subclasses react to that button through onGamesStarted and onGamesStopped. The menu, dialog and
 * result overlays are switched by boolean flags that render reads to decide which stages to act
 * and draw. Results are kept per game mode in mGamesResultHolderList, which is loaded from and
 * saved to a local JSON file under "json/" and shown in a scrollable table where results can be
 * kept, saved, discarded or deleted.
 */
package com.lanberen.berubiker.RubikGames;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.lanberen.berubiker.BeRubikerGame;
import com.lanberen.berubiker.Common.RubikConfiguration;
import com.lanberen.berubiker.RubikCube.RubikCubeScreen;
import com.lanberen.berubiker.RubikCube.RubikString;
import com.lanberen.berubiker.RubikCube.RubikTouchInputListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners built here dereference mTimerLabel, mImageMenu, mTableMenuItem, mRubikCube,
 * mGamesCreator and mGamesResultHolderList without null checks, so a subclass has to set these up
 * before any of those listeners or render can fire.
 */
public abstract class RubikGamesScreenIf extends RubikCubeScreen
{
    protected TextButton mStartStopButton;
    protected ImageButton mStartPauseButton;
    protected ImageButton mRestartButton;

    /**
     * The cube being played. render, the touch listener, both undo buttons and onRubikAnimation
     * all call into it, and nothing in this class assigns it.
     */
    protected RubikCubeGames mRubikCube = null;

    protected Image mImageMenu;

    /**
     * Overlay flags read by render: showDialog or showGamesResult stop the main stage from being
     * drawn, while showMenu draws the menu stage on top of the still visible main stage.
     */
    protected boolean showMenu = false;
    protected boolean showDialog = false;
    protected boolean showGamesResult = false;

    /**
     * When set, render calls begin on mScreenFrameBuffer before anything else is drawn, so the
     * whole frame goes into that buffer.
     */
    protected boolean mScreenShot = false;
    protected Label mTimerLabel;
    protected RubikTouchInputListener mTouchInputListener;

    /**
     * Elapsed game time in whole milliseconds. Only updateTimer adds to it and formats it into
     * mTimerLabel; nothing in this class sets it back to zero.
     */
    protected long mTimerCounter = 0;
    // the part of a millisecond that updateTimer has not counted yet
    protected float mTimerFraction = 0;
    /**
     * The centred menu buttons. The config button adds them to mStageMenu, and hideMenuItem
     * removes them by clearing that stage.
     */
    protected Table mTableMenuItem;

    protected boolean mGamesCaseSuccess = false;
    /**
     * Flipped by the START/STOP button after its hook has run. While false, drag rotations and the
     * icon undo show a tooltip instead of acting, and render does not advance the timer.
     */
    protected boolean mGamesStarted = false;
    /**
     * The result of the round just played, shown alone by showGamesResult(1). Ok and Save append
     * it to mCurrentGamesResultHolder, Discard drops it, and all three set it back to null.
     */
    protected RubikGamesResult mCurrentGamesResult = null;
    protected RubikGamesResultHolder mCurrentGamesResultHolder = null;

    /**
     * Display names and values paired by index: " 1x" goes with 1, and " 4x" goes with 4.
     */
    protected String[] mGamesSizeName = new String[] { " 1x", " 2x", " 3x", " 4x" };
    protected int[] mGamesSizeList = {1, 2, 3, 4};

    /**
     * File name under "json/" in local storage. createGamesResultList sets it, and
     * writeJSON_GameResultList reuses it, so saves go to the file that was loaded.
     */
    protected String mGamesFilename;
    protected ImageButton mMenuButton;
    /**
     * One holder per game mode. Its order is the column order of the results table.
     */
    protected ArrayList< RubikGamesResultHolder> mGamesResultHolderList;
    protected RubikGamesCreator mGamesCreator;

    public RubikGamesScreenIf(BeRubikerGame game)
    {
        super(game);
    }

    /**
     * Draws in a fixed order: the base screen first, then the cube through mModelBatch, then the
     * overlays, so each later stage appears above the earlier ones. The timer is advanced only
     * after drawing, so the label set here is first shown in the next frame.
     */
    @Override
    public void render(float delta)
    {
        if(mScreenShot)
            mScreenFrameBuffer.begin();

        super.render(delta);

        mModelBatch.begin(mCamera);
        mRubikCube.render(mModelBatch, mEnvironment, delta);
        mModelBatch.end();

        // Neither acting nor drawing the main stage while a dialog or the results are open freezes
        // its buttons behind them. The menu, by contrast, is drawn over the main stage.
        if(!showDialog && !showGamesResult)
        {
            mStage.act(Gdx.graphics.getDeltaTime());
            mStage.draw();
        }

        if (showDialog)
        {
            mStageDialog.act(Gdx.graphics.getDeltaTime());
            mStageDialog.draw();
        }

        if (showMenu)
        {
            mStageMenu.act(Gdx.graphics.getDeltaTime());
            mStageMenu.draw();
        }

        if (showGamesResult)
        {
            mStageGamesResult.act(Gdx.graphics.getDeltaTime());
            mStageGamesResult.draw();
        }

        // delta is in seconds, and multiplying by 1000 gives the milliseconds that updateTimer
        // counts. For example, a 0.016 s frame adds 16 ms.
        if(mGamesStarted){
            // update games Timer
            updateTimer(delta * 1000.0f);
        }
    }

    @Override
    public void dispose()
    {
        super.dispose();
    }

    /**
     * Returns a new label that is not yet placed and not stored in mTimerLabel. Its text starts in
     * the same "00:00.00" form that updateTimer later writes.
     */
    protected Label createUI_Timer()
    {
        // Timer label
        Label label = new Label("00:00.00", mLabelStyleDigital);
        label.setAlignment(Align.center);
        label.setWrap(true);
        return label;
    }

    /**
     * Builds the cube touch listener and installs an InputMultiplexer as the global input
     * processor. It reads all four stages and mCamInputController, so these must exist before it
     * is called, and its tooltips are anchored to mTimerLabel.
     */
    protected void createUsedInputProcessor()
    {
        mTouchInputListener = new RubikTouchInputListener(this)
        {
            @Override
            public boolean isRotating()
            {
                return mRubikCube.isRotating();
            }

            @Override
            public ArrayList<ModelInstance> getCubes()
            {
                return mRubikCube.getCubes();
            }

            // A drag turns a layer only while a game runs and the cube's mStepCount is below
            // mMaxStepCount. For example, with a limit of 20, the 21st turn only shows the
            // step-limit tooltip until the count drops again.
            @Override
            public void rotate(ModelInstance instance, Vector3 axis, float deg)
            {
                if(mGamesStarted)
                {
                    if(mRubikCube.mStepCount >= mRubikCube.mMaxStepCount)
                    {
                        mToolTip.show("Step limit reached, please undo", mTimerLabel, mTimerLabel.getX(), mTimerLabel.getY());
                    }
                    else
                        mRubikCube.rotate(instance, axis, deg);
                }
                else
                    mToolTip.show("Please start the game", mTimerLabel, mTimerLabel.getX(), mTimerLabel.getY());
            }

            // Passes the cube's mTrainingSuccess flag straight through to the base listener.
            @Override
            public boolean isSolvingSuccess()
            {
                return mRubikCube.mTrainingSuccess;
            }
        };

        // -Multiplexor
        mInputMultiplexer = new InputMultiplexer();
        // The multiplexer offers each event to its processors in the order they were added and
        // stops at the first one that handles it. An open results table therefore takes touches
        // before any dialog, menu, main-stage button, cube drag or camera control.
        mInputMultiplexer.addProcessor(mStageGamesResult); // Top priority for games
        mInputMultiplexer.addProcessor(mStageDialog);
        mInputMultiplexer.addProcessor(mStageMenu);
        mInputMultiplexer.addProcessor(mStage);
        mInputMultiplexer.addProcessor(mTouchInputListener);
        mInputMultiplexer.addProcessor(mCamInputController);
        Gdx.input.setInputProcessor(mInputMultiplexer);
    }

    @Override
    protected void createEnvironment()
    {
        super.createEnvironment(); // -Super
    }
    
    
    /**
     * Places the config button at the right edge and the undo button at the left edge, both at
     * yPos plus mPaddingSize. With mScreenWidth 1080, mIconSize 64 and mPaddingSize 20, each box
     * is 74 wide and the config box starts at x = 1080 - (20 + 74) = 986.
     */
    protected void createUI_ConfigUndoIcon(int yPos)
    {
        // config Button
        mMenuButton = new ImageButton(mSkin, "config");
        mMenuButton.addListener(new ActorGestureListener()
        {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button)
            {
                // The menu actors are added again on every tap and removed by hideMenuItem's
                // clear, so they never pile up. mImageMenu and mTableMenuItem must already have
                // been built by createUI_MenuItem.
                mStageMenu.addActor(mImageMenu);
                mStageMenu.addActor(mTableMenuItem);
                showMenu = true;
            }
        });

        // undo Button
        ImageButton undoButtons = new ImageButton(mSkinBerubiker, "undo");
        undoButtons.addListener(new ActorGestureListener()
        {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button)
            {
                // Undo follows the same rule as rotations: it acts only while a game runs and
                // otherwise shows a tooltip at the timer label.
                if (mGamesStarted)
                    mRubikCube.undoLastMove();
                else
                {
                    mToolTip.show("Please start the game", mTimerLabel, mTimerLabel.getX(), mTimerLabel.getY());
                }
            }

            @Override
            public boolean longPress(Actor actor, float x, float y)
            {
                mToolTip.show("Undo the last step", actor, x, y);
                return true;
            }
        });

        // sound Button (not placed on the stage)
        ImageButton soundButton = new ImageButton(mSkinBerubiker, "sound");
        soundButton.addListener(new ActorGestureListener()
        {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button)
            {
                // Flips mDisabledSound, which onRubikAnimation checks before it plays or stops the
                // success sound.
                mDisabledSound = !mDisabledSound;
            }
        });

        // -Config Button in Upper Level
        Table table = new Table(); // create new table
        mStage.addActor(table);         // attach table 's own stage
        int width = mIconSize + 10;
        int height = mIconSize + 10;
        int xPos = mScreenWidth - (mPaddingSize + width);
        table.setSize(width, height);
        // yPos is raised by the padding only once, before either box is placed, so the config box
        // and the undo box sit at the same height.
        yPos += mPaddingSize;
        table.setPosition(xPos, yPos);
        table.add(mMenuButton).minSize(width, height).expandX();

        // -Undo Button
        Table table0 = new Table(); // create new table
        mStage.addActor(table0);         // attach table 's own stage
        xPos = mPaddingSize;
        table0.setSize(width, height);
        table0.setPosition(xPos, yPos);
        table0.add(undoButtons).minSize(width, height).expandX();
    }
    
    /**
     * Writes the label on every call, even when the whole-millisecond count did not change because
     * the frame only added to mTimerFraction.
     */
    void updateTimer(float deltaTime)
    {
        // The fractional milliseconds of a frame are carried to the next: 16.7 ms frames add 16,
        // 17, 17.
        deltaTime += mTimerFraction;
        mTimerCounter += (long)deltaTime;
        // The cast truncates toward zero, so for the non-negative frame times coming from render
        // the carried fraction stays between 0 and just under 1.
        mTimerFraction = deltaTime - (long)deltaTime;

        // set timer text
        String st = RubikString.convertMsToString(mTimerCounter);
        mTimerLabel.setText(st);
    }

    
    /**
     * Puts the START/STOP button in a full-screen-wide table starting at x = mPaddingSize. The
     * button is at least a quarter of the screen plus two margins wide: with a screen 1080 wide
     * and mMarginSize 10, that is 270 + 20 = 290.
     */
    protected void createUI_StartButton(int yPos)
    {
        TextButton undoButton = new TextButton("UNDO", mTextButtonStyle);
        undoButton.addListener(new ActorGestureListener()
        {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button)
            {
                mRubikCube.undoLastMove();
            }

            @Override
            public boolean longPress(Actor actor, float x, float y)
            {
                mToolTip.show("Undo the last step", actor, x, y);
                return true;
            }
        });

        String[] gameBtnText = {"START", "STOP"}; // start or end

        mStartStopButton = new TextButton(gameBtnText[0], mTextButtonStyle);

        // -Start/Stop Button
        mStartStopButton.addListener(new ActorGestureListener()
        {
            // The hook runs before mGamesStarted is inverted, so onGamesStarted still sees false
            // and onGamesStopped still sees true. Code inside a hook that reads the flag has to
            // allow for this.
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button)
            {
                // naztaveni tlacitka
                // pro zastaveni
                if(!mGamesStarted){
                    mStartStopButton.setText(gameBtnText[1]);
                    onGamesStarted();
                } else {
                    mStartStopButton.setText(gameBtnText[0]);
                    onGamesStopped();
                }
                // inverze stavu
                mGamesStarted = !mGamesStarted;

            }

            @Override
            public boolean longPress(Actor actor, float x, float y)
            {
                mToolTip.show("Start the game", actor, x, y);
                return true;
            }
        });

        // Table for start/stop button
        Table table = new Table();
        mStage.addActor(table);
        int width = mScreenWidth / 4 + mMarginSize * 2;
        int height = mButtonHeight;
        int xPos = mPaddingSize;
        // mButtonHeight - mButtonHeight / 2 is half the height rounded up. For example, a height
        // of 75 gives 75 - 37 = 38.
        yPos += (mButtonHeight - mButtonHeight / 2);
        table.setSize(mScreenWidth, mButtonHeight);
        table.setPosition(xPos, yPos);
        table.add(mStartStopButton).minSize(width, height).align(Align.center);
    }

    /**
     * Stacks the achievements button and, one icon plus one padding above it, the leaderboard
     * button at the left edge. Each opens the corresponding view of mGame.mPlayServices.
     */
    protected void createUI_PlayGames()
    {
        // Achievement Button
        ImageButton trophyButton = new ImageButton(mSkin, "achievement");
        trophyButton.addListener(new ActorGestureListener()
        {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button)
            {
                // show current achievement table
                mGame.mPlayServices.showAchievement();

            }

            @Override
            public boolean longPress(Actor actor, float x, float y)
            {
                mToolTip.show("Show achievements", actor, x, y);
                return true;
            }
        });

        // Leaderboard Button
        ImageButton chartButtons = new ImageButton(mSkin, "score");
        chartButtons.addListener(new ActorGestureListener()
        {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button)
            {
                mGame.mPlayServices.showScore();
            }

            @Override
            public boolean longPress(Actor actor, float x, float y)
            {
                mToolTip.show("Show leaderboards", actor, x, y);
                return true;
            }
        });
        // The first button sits at four paddings plus one big icon. With mPaddingSize 20,
        // mBigIconSize 128 and mIconSize 64, the buttons sit at y = 208 and y = 208 + 20 + 64 =
        // 292.
        int xPos = mPaddingSize;
        int yPos = mPaddingSize + mBigIconSize + mPaddingSize * 3;
        int width = mIconSize;
        int height = mIconSize;

        // -Achievement Button
        Table table1 = new Table(); // create new table
        mStage.addActor(table1);         // attach table 's own stage
        table1.setSize(width, height);
        table1.setPosition(xPos, yPos);
        table1.add(trophyButton).minSize(width, height).expandX();

        // -Chart Button
        Table table2 = new Table(); // create new table
        mStage.addActor(table2);         // attach table 's own stage
        yPos += (mPaddingSize + height);
        table2.setSize(width, height);
        table2.setPosition(xPos, yPos);
        table2.add(chartButtons).minSize(width, height).expandX();
    }

    /**
     * Closes the menu and the dialog together. clear removes every actor of each stage, so
     * anything else added to mStageMenu or mStageDialog is dropped as well.
     */
    protected void hideMenuItem()
    {
        showMenu = false;
        mStageMenu.clear();
        showDialog = false;
        mStageDialog.clear();
    }

    /**
     * Builds a full-screen backdrop and a centred column of menu buttons; releasing a touch on the
     * backdrop closes the menu. Each InputListener returns true from touchDown because scene2d
     * delivers touchUp only to listeners that claimed the touchDown.
     */
    protected void createUI_MenuItem(boolean forGames)
    {
        mImageMenu = new Image(mBackgroundStageTexture);
        mImageMenu.setBounds(0, 0, mScreenWidth, mScreenHeight);
        mImageMenu.addListener(new InputListener()
        {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                hideMenuItem();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                return true;
            }
        });

        // -Menu Table
        mTableMenuItem = new Table();
        int width = mMenuButtonWidth;
        int height = mButtonHeight;
        mTableMenuItem.setSize(width, height);
        mTableMenuItem.setPosition(mScreenWidth / 2 - mMenuButtonWidth / 2, mScreenHeight / 2 - mButtonHeight / 2);

        // -Cancel Button
        final TextButton cancelButton = new TextButton("Cancel", mMenuButtonStyle);
        cancelButton.addListener(new InputListener()
        {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                 hideMenuItem();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                return true;
            }
        });

        // -Reset Button
        final TextButton resetButton = new TextButton("Reset Rubik", mMenuButtonStyle);
        resetButton.addListener(new InputListener()
        {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                resetCamera(-1.0f);
                hideMenuItem();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                return true;
            }
        });

        // rotation modus 0 = camera, 1 = world
        final String[] csText = new String[]{"Use CAMERA Coord. system", "Use WORLD Coord. system"};
        final TextButton coorSystemBtn = new TextButton("", mMenuButtonStyle);
        // The label is chosen from the rotation mode at build time, so it matches the mode even if
        // the mode was set elsewhere first. After that, only this button keeps the label in sync.
        if(mCamInputController.mRotationModus == 0)
            coorSystemBtn.setText(csText[0]);
        else
            coorSystemBtn.setText(csText[1]);
        coorSystemBtn.addListener(new InputListener()
        {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                // Any mode value other than 0 is treated as the world mode and switched back to 0.
                if(mCamInputController.mRotationModus == 0)
                {
                    coorSystemBtn.setText(csText[1]);
                    mCamInputController.mRotationModus = 1;
                }
                else
                {
                    coorSystemBtn.setText(csText[0]);
                    mCamInputController.mRotationModus = 0;
                }

                hideMenuItem();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                return true;
            }
        });

        // -Show Games Results Button
        TextButton resultGamesBtn = null;
        // resultGamesBtn stays null when forGames is false, and it is added to the table only
        // under that same condition.
        if(forGames)
        {
            resultGamesBtn = new TextButton("Show Games Results", mMenuButtonStyle);
            resultGamesBtn.addListener(new InputListener()
            {
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button)
                {
                    hideMenuItem();
                }

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
                {
                    // The results open on touchDown and the menu closes on the following touchUp.
                    // Because showGamesResult is then set, render hides the main stage and draws
                    // only the results table.
                    showGamesResult(0); // show all results
                    return true;
                }
            });
        }

        mTableMenuItem.add(resetButton).minSize(width, height).expandX();
        mTableMenuItem.row();
        mTableMenuItem.add(coorSystemBtn).minSize(width, height).expandX();
        mTableMenuItem.row();
        if(forGames) {
            mTableMenuItem.add(resultGamesBtn).minSize(width, height).expandX();
            mTableMenuItem.row();
        }
        mTableMenuItem.add(cancelButton).minSize(width, height).expandX();
    }

    /**
     * Runs one frame of the cube animation through doAnimation with mGamesCreator.mCheckedIdx and
     * returns its result. Counting from a reset to 0, the calls that see 0 and 1 only increment
     * mAniDelay, and the third call sees 2 and starts the success sound. Later values never equal
     * 2 again, so the sound plays once per run; a false result stops the sound and resets the
     * counter for the next run.
     */
    protected boolean onRubikAnimation(float delta)
    {
        if(mAniDelay == 2 && !mDisabledSound)
            mSoundSuccess.play();

        boolean success = mRubikCube.doAnimation(mModelBatch, mEnvironment, delta, mGamesCreator.mCheckedIdx);
        if(!success)
        {
            if(!mDisabledSound)
                mSoundSuccess.stop();
            mAniDelay = 0;
        }
        else
            ++mAniDelay;

        return success;
    }

    /**
     * Stores the name before reading, so a later Save writes back to the same file that was
     * loaded.
     */
    protected void createGamesResultList(String filename, String[] modeNames)
    {
        mGamesFilename = filename;
        readJSON_GameResultList(filename, modeNames);
    }

    /**
     * Builds the results overlay from scratch on each call. With flag 0 it lists every mode's
     * stored results with Ok, Save and Delete; with flag 1 it lists only mCurrentGamesResult under
     * mCurrentGamesResultHolder's name, with Ok, Save and Discard.
     */
    void showGamesResult(final int flag) // flag 0 show all, 1 current
    {
        Table tableOut = new Table(mSkin);
        tableOut.setBackground("white");

        // -Title
        Label titleAlgorithm = new Label("Results", mLabelStyleGamesTitle);
        titleAlgorithm.setAlignment(Align.center);
        tableOut.add(titleAlgorithm).minSize(mScreenWidth, mTitleGamesHeight).align(Align.center).expandX();
        tableOut.row();

        Table table = new Table();
        table.defaults().align(Align.top);
        createGamesResult(table, flag);

        // -ScrollPane for table
        ScrollPane scrollPane = new ScrollPane(table, mSkin, "scroll");
        // setFillParent sizes the outer table to the whole stage, and expand lets the scroll pane
        // take all the height left between the title and the button row.
        tableOut.setFillParent(true);
        tableOut.add(scrollPane).fill().expand().top();
        tableOut.row();

        // -Close Button
        TextButton closeButton = new TextButton("Ok", mMenuButtonStyle);
        closeButton.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button)
            {
                showGamesResult = false;
                mStageGamesResult.clear();
                // With flag 1, Ok keeps the result in memory only. The file changes only when a
                // later Save or Delete rewrites the whole list.
                if(flag == 1){
                    // přidání
                    mCurrentGamesResultHolder.addItem(mCurrentGamesResult);
                    mCurrentGamesResult = null;
                    checkShowInterstitial(RubikConfiguration.TIME_MAX_ADS_GAMES);
                }
            }
        });

        TextButton deleteButton;
        Table table3 = new Table();
        tableOut.add(table3).fillX().expandX();
        table3.add(closeButton).minSize(mButtonWidth, mButtonHeight).align(Align.center).expandX();

        // -Save Button
        TextButton saveButton = new TextButton("Save", mMenuButtonStyle);
        saveButton.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button)
            {
                showGamesResult = false; // hide table
                mStageGamesResult.clear();
                // The current result is appended before writing, so Save stores it together with
                // all earlier results in a single rewrite of the file.
                if(flag == 1){
                    // add current result to global list
                    mCurrentGamesResultHolder.addItem(mCurrentGamesResult);
                    mCurrentGamesResult = null;
                    checkShowInterstitial(RubikConfiguration.TIME_MAX_ADS_GAMES);
                }
                writeJSON_GameResultList(); // save list to file
            }
        });
        table3.add(saveButton).minSize(mButtonWidth, mButtonHeight).align(Align.center).expandX();

        if(flag == 1){
            // -Discard Button
            deleteButton = new TextButton("Discard", mMenuButtonStyle);
            deleteButton.addListener(new ActorGestureListener() {
                @Override
                public void tap(InputEvent event, float x, float y, int count, int button)
                {
                    // Discard drops the result without touching the holder or the file, but it
                    // still goes through the same interstitial check as Ok and Save.
                    showGamesResult = false;
                    mStageGamesResult.clear();
                    mCurrentGamesResult = null;
                    checkShowInterstitial(RubikConfiguration.TIME_MAX_ADS_GAMES);
                }
            });
            table3.add(deleteButton).minSize(mButtonWidth, mButtonHeight).align(Align.center).expandX();
        }
        else{
            // -Delete Button
            deleteButton = new TextButton("Delete", mMenuButtonStyle);
            deleteButton.addListener(new ActorGestureListener() {
                @Override
                public void tap(InputEvent event, float x, float y, int count, int button)
                {
                    showGamesResult = false;
                    mStageGamesResult.clear();
                    // Delete empties the holders and saves at once, so the stored results are gone
                    // from the file as well.
                    deleteJSON_GameResultList(); // delete results and save list to file
                }
            });
            table3.add(deleteButton).minSize(mButtonWidth, mButtonHeight).align(Align.center).expandX();
        }

        // -Show table
        mStageGamesResult.addActor(tableOut);
        showGamesResult = true;
    }


    /**
     * Fills table as a grid with a leading column of row titles and one column per mode (flag 0)
     * or a single column (flag 1). The first three rows hold the mode names and each holder's
     * overall best and average times. After them, each result index i gets a block of three rows:
     * that result's best, average and single times. For example, holders with 3, 5 and 2 results
     * give 5 blocks, and a cell stays empty wherever getItem yields null.
     */
    protected void createGamesResult(Table table, int flag)
    {
        // --Make Results list
        int max;
        int IDX;
        RubikGamesResultHolder gamesHolder = null;
        if(flag == 0)
        {
            // check imported list
            checkGamesResult();
            // Trimming happens before getMaxItemNumber runs, so the block count reflects at most
            // GAMESRESULT_MAX_ITEM results per holder.
            max = mGamesResultHolderList.size();
            IDX = getMaxItemNumber();
        }
        else
        {
            // For flag 1 the grid has one column, taken from mCurrentGamesResultHolder, and one
            // block, taken from mCurrentGamesResult.
            max = 1;
            IDX = 1;
        }

        String color0 = "[BLACK]";
        String colorGames = "[BLUE]";

        // ---Games Modes Names
        Label text = new Label(color0 + "  Mode ", mLabelStyleSmall);
        table.add(text).align(Align.left).growX();
        for (int i = 0; i < max; ++i)
        {
            if (flag == 0)
                gamesHolder = mGamesResultHolderList.get(i);
            else if (flag == 1)
                gamesHolder = mCurrentGamesResultHolder;
            text = new Label(colorGames + gamesHolder.mGamesName, mLabelStyleSmall);
            text.setAlignment(Align.center);
            table.add(text).growX();
        }
        table.row();

        // ---Best Times
        text = new Label(color0 + "  Best ", mLabelStyleSmall);
        table.add(text).align(Align.left).growX();
        for (int i = 0; i < max; ++i)
        {
            if (flag == 0)
                gamesHolder = mGamesResultHolderList.get(i);
            else if (flag == 1)
                gamesHolder = mCurrentGamesResultHolder;
            text = new Label("", mLabelStyleSmall);
            text.setAlignment(Align.center);
            // A stored time of 0 is shown as an empty cell rather than as a zero time.
            if (gamesHolder.mBestTime != 0)
                text.setText(colorGames+RubikString.convertMsToString(gamesHolder.mBestTime));
            table.add(text).growX();
        }
        table.row();

        // ---Average Times
        text = new Label(color0 + "  Average ", mLabelStyleSmall);
        table.add(text).align(Align.left).growX();
        for (int i = 0; i < max; ++i)
        {
            if (flag == 0)
                gamesHolder = mGamesResultHolderList.get(i);
            else if (flag == 1)
                gamesHolder = mCurrentGamesResultHolder;
            text = new Label("", mLabelStyleSmall);
            text.setAlignment(Align.center);
            if (gamesHolder.mAverageTime != 0)
                text.setText(colorGames+RubikString.convertMsToString(gamesHolder.mAverageTime));
            table.add(text).growX();
        }
        // spaceTop leaves a margin between the summary rows and the first block of per-result
        // rows.
        table.row().spaceTop(mMarginSize);

        // Games Results
        for (int i = 0; i < IDX; ++i)
        {
            // ---Best Times
            text = new Label(color0 + "  Best ", mLabelStyleSmall);
            table.add(text).align(Align.left).growX();
            for (int k = 0; k < max; ++k)
            {
                RubikGamesResult item = null;
                if (flag == 0)
                    item = mGamesResultHolderList.get(k).getItem(i);
                else if (flag == 1)
                    item = mCurrentGamesResult;
                text = new Label("", mLabelStyleSmall);
                text.setAlignment(Align.center);
                if(item!=null)
                    text.setText(colorGames+RubikString.convertMsToString(item.mBestTime));
                table.add(text).growX();
            }
            table.row();

            // ---Average Times
            text = new Label(color0 + "  Average ", mLabelStyleSmall);
            table.add(text).align(Align.left).growX();
            for (int k = 0; k < max; ++k)
            {
                RubikGamesResult item = null;
                if (flag == 0)
                    item = mGamesResultHolderList.get(k).getItem(i);
                else if (flag == 1)
                    item = mCurrentGamesResult;
                text = new Label("", mLabelStyleSmall);
                text.setAlignment(Align.center);
                if(item!=null)
                    text.setText(colorGames+RubikString.convertMsToString(item.mAverageTime));
                table.add(text).growX();
            }
            table.row();

            // ---Single Times
            text = new Label(color0 + "  Single ", mLabelStyleSmall);
            text.setAlignment(Align.topLeft);
            table.add(text).left().grow().top();

            for (int k = 0; k < max; ++k)
            {
                RubikGamesResult item = null;
                if (flag == 0)
                    item = mGamesResultHolderList.get(k).getItem(i);
                else if (flag == 1)
                    item = mCurrentGamesResult;

                if (item != null)
                {
                    // one line per single time
                    text = new Label(colorGames + "", mLabelStyleSmall);
                    text.setAlignment(Align.top);
                    text.setWrap(true);
                    String st = colorGames;
                    // Builds one text line per single time, joined by "\n". When mRotateNumberList
                    // is not empty, its entry at the same index is appended as a step count, so
                    // that list must be at least as long as mTimeList. For example, steps 41 and
                    // 38 give two lines ending in " - 41 steps" and " - 38 steps".
                    for (int l = 0; l < item.mTimeList.size(); ++l)
                    {
                        st += RubikString.convertMsToString(item.mTimeList.get(l).longValue());
                        if(item.mRotateNumberList!=null && item.mRotateNumberList.size()>0)
                            st += " - " + String.valueOf(item.mRotateNumberList.get(l))+" steps";

                        if(l < item.mTimeList.size() - 1)
                            st += "\n";
                    }
                    text.setText(st);
                    table.add(text).grow();
                }
                else
                    table.add(new Label(colorGames + "", mLabelStyleSmall)).grow();
            }
            table.row().spaceTop(mPaddingSize).align(Align.top);
        }
    }

    // keep at most GAMESRESULT_MAX_ITEM items, dropping the oldest
    private void checkGamesResult()
    {
        // Removes from the front of each holder's list until it holds GAMESRESULT_MAX_ITEM
        // results. For example, with a limit of 10 and 13 stored results, count is 3 and the first
        // three entries go. The trimmed lists stay in memory and reach the file only on the next
        // write.
        for(RubikGamesResultHolder holder : mGamesResultHolderList)
        {
            List<RubikGamesResult> list = holder.mGamesResultList;
            if(list.size() > RubikConfiguration.GAMESRESULT_MAX_ITEM)
            {
                int count = list.size() - RubikConfiguration.GAMESRESULT_MAX_ITEM;
                for(int i = 0; i < count; ++i)
                {
                    list.remove(0);
                }
            }
        }
    }

    // largest number of results over all holders
    private int getMaxItemNumber()
    {
        // Starts at 0, so an empty holder list yields no per-result blocks and the table shows
        // only its summary rows.
        int max = 0;
        for(RubikGamesResultHolder holder : mGamesResultHolderList)
        {
            if(max < holder.mGamesResultList.size())
                max = holder.mGamesResultList.size();
        }

        return max;
    }
    // JSON------------------------------------------------------------
    void readJSON_GameResultList(String filename, String[] modeNames)
    {
        // The list is rebuilt on every call, so results already in memory are replaced by what the
        // file holds.
        mGamesResultHolderList = new ArrayList<RubikGamesResultHolder>();
        Json json = new Json();
        String s = "json/" + filename;
        String text = "";
        try
        {
            // Any exception while reading, such as no file existing yet, is swallowed, and text
            // keeps its initial value.
            text = Gdx.files.local(s).readString();
        } catch (Exception e)
        {
            // no saved results yet
        }
        // The list's element type is erased at run time, so this tells Json to build
        // RubikGamesResult objects for the entries of mGamesResultList. writeJSON_GameResultList
        // sets the same mapping, so writing and reading agree.
        json.setElementType(RubikGamesResultHolder.class, "mGamesResultList", RubikGamesResult.class);

        // The ArrayList created above only supplies the collection class here; it is replaced by
        // whatever the parser returns.
        mGamesResultHolderList = json.fromJson(mGamesResultHolderList.getClass(), RubikGamesResultHolder.class, text);
        // When parsing yields null, one fresh holder per entry of modeNames is created in that
        // order. A file that parses is kept as it is, even if its holder count differs from
        // modeNames.
        if (mGamesResultHolderList == null)
        {
            mGamesResultHolderList = new ArrayList<RubikGamesResultHolder>();
            for (int i = 0; i < modeNames.length; ++i)
            {
                RubikGamesResultHolder holder = RubikGamesResultHolder.createHolder(modeNames[i]);
                mGamesResultHolderList.add(holder);
            }
        }
    }

    /**
     * Serialises the whole holder list as indented standard JSON to "json/" plus mGamesFilename in
     * local storage.
     */
    void writeJSON_GameResultList()
    {
        Json json = new Json();
        json.setOutputType(JsonWriter.OutputType.json); // JSON type text
        json.setElementType(RubikGamesResultHolder.class, "mGamesResultList", RubikGamesResult.class);
        String text = json.prettyPrint(mGamesResultHolderList);
        String s = "json/" + mGamesFilename;
        FileHandle handle;
        handle = Gdx.files.local(s);
        // Passing false replaces the file's contents instead of appending, so the file always
        // holds exactly the current list.
        handle.writeString(text,false);
    }

    // delete all results
    void deleteJSON_GameResultList()
    {
        // The holders stay in the list, so the mode columns remain after deleting. deleteHolder is
        // applied to each holder, and then the whole list is saved.
        for (RubikGamesResultHolder holder: mGamesResultHolderList)
        {
            RubikGamesResultHolder.deleteHolder(holder);
        }

        writeJSON_GameResultList();
    }

    /**
     * Subclass hook for a START tap. After it returns, mGamesStarted becomes true, and render
     * begins advancing the timer and the touch listener accepts rotations.
     */
    public abstract void onGamesStarted();
    /**
     * Subclass hook for a STOP tap. After it returns, mGamesStarted becomes false, and the timer
     * stops while rotations and the icon undo are refused.
     */
    public abstract void onGamesStopped();
}
