/*
 * Runs timed training runs: the player picks a step group and a run length, and START begins a
 * run. Each solved case calls back from the cube into onSuccessEndGames, which records the time
 * and then either starts the next case or ends the run. The constructor loads saved preferences
 * while it builds the environment, then builds the UI and the cube, and the cube setup restores
 * the select boxes from those values. Preferences are written on pause, hide and dispose and read
 * again on resume. After the last case, render lets the cube animation finish before the result is
 * shown.
 */
package com.lanberen.berubiker.RubikGames;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.lanberen.berubiker.BeRubikerGame;
import com.lanberen.berubiker.RubikCube.RubikString;
import com.lanberen.berubiker.RubikCube.RubikTouchInputListener;

import java.util.ArrayList;

public class RubikGamesScreen extends RubikGamesScreenIf {

    private static final String LOGGER_TAG = RubikGamesScreen.class.getName();

    protected Label mStepTitle;

    protected int mCurrentGamesNr = 0;

    protected Label mNotation;

    protected long mTimerCounter = 0;
    protected SelectBox mSelectBoxGamesGroup;
    protected SelectBox mSelectBoxGamesSize;
    protected RubikTouchInputListener mTouchInputListener;

    /**
     * These names map in order to modes one to four, so a list index plus one gives the mode.
     */
    protected String[] mGamesGroupName = {
            "1 Step",
            "2 Steps",
            "3 Steps",
            "4 Steps"
    };

    protected int mGamesMode;
    protected int mGamesSize;

    Preferences mPrefs;

    public RubikGamesScreen(BeRubikerGame game) {
        super(game);

        mPrefs = Gdx.app.getPreferences("RubikGames");

        // This is set before createEnvironment, which passes it to reInitCamera.
        mCameraPosOffset = -1.0f;

        // The order matters: createEnvironment loads mGamesMode and mGamesSize from prefs, and
        // createRubikCube selects entries in select boxes that createUI must already have built.
        createEnvironment();
        createUI();
        createRubikCube();
        createUsedInputProcessor();

        createGamesResultList("berubiker_games.json", mGamesGroupName);
    }

    @Override
    public void show () {

    }

    @Override
    public void render(float delta) {
        super.render(delta);
        // mGamesCaseSuccess is set only after the final case, and the end-of-run handler runs
        // once, on the first frame where the animation reports done.
        if(mGamesCaseSuccess) {
            boolean isAnimating = onRubikAnimation(delta);
            if (!isAnimating) {
                mGamesCaseSuccess = false;
                onEndAllGamesNumber();
            }
        }
    }

    @Override
    public void pause() {
        writePrefs();
    }

    @Override
    public void resume() {
        // Reloads the mode, size and cube settings saved on pause or hide, then rebuilds the
        // camera.
        readPrefs();
        reInitCamera(mCameraPosOffset);
    }

    @Override
    public void hide() {
        writePrefs();
    }

    public void dispose() {
        super.dispose();
        writePrefs();
    }

    public void onGamesStarted() {
        // Cases are counted from one, and both select boxes stay disabled until the run stops or
        // ends, so mode and size cannot change mid-run.
        mCurrentGamesNr = 1;
        mTimerCounter = 0;
        mSelectBoxGamesGroup.setDisabled(true);
        mSelectBoxGamesSize.setDisabled(true);
        nextGame();
    }

    public void onGamesStopped() {
        mRubikCube.resetTransformation();
        mSelectBoxGamesGroup.setDisabled(false);
        mSelectBoxGamesSize.setDisabled(false);
        mTimerCounter = 0;
        mCurrentGamesNr = 0;
        updateTimer(0);
        updateTitle();
    }

    public void onEndOneGameNumber() {
        // The elapsed time is captured before the counter is zeroed, so the next case times from
        // zero.
        long gamesTimer = mTimerCounter;

        mTimerCounter = 0;

        mCurrentGamesResultHolder = mGamesResultHolderList.get(mSelectBoxGamesGroup.getSelectedIndex());
        // The result object is created only while it is null, so after that it keeps collecting
        // times from later cases.
        if(mCurrentGamesResult == null) {
            mCurrentGamesResult = new RubikGamesResult();
            mCurrentGamesResult.mGamesSize = mGamesSize;
            mCurrentGamesResult.mTimeList = new ArrayList<Long>();
        }

        mCurrentGamesResult.addTime(gamesTimer);

        updateTimer(0);
    }

    public void onEndAllGamesNumber() {
        mStartStopButton.setText("START");
        // The case number goes back to one, not zero, so the title after a finished run reads 1 of
        // the run length.
        mCurrentGamesNr = 1;
        mSelectBoxGamesGroup.setDisabled(false);
        mSelectBoxGamesSize.setDisabled(false);
        showGamesResult(1);
        updateTitle();
    }

    protected void onFailedEndGames() {
        if(mSoundFailedShort != null && !mDisabledSound) {
            mSoundFailedShort.play();
        }
    }

    public void onSuccessEndGames() {
        if(mSoundSuccessShort != null && !mDisabledSound) {
            mSoundSuccessShort.play();
        }

        // For example, with mGamesSize 3, cases one and two move on to the next case, while the
        // third stops the run and sets mGamesCaseSuccess so render can finish the animation.
        onEndOneGameNumber();
        if(mCurrentGamesNr < mGamesSize) {
            mCurrentGamesNr++;
            // reset the success flag before starting the next game
            mRubikCube.mTrainingSuccess = false;
            nextGame();
        } else {
            mGamesStarted = false;
            mGamesCaseSuccess = true;
        }
    }

    @Override
    void updateTimer(float time) {
        // Any fractional part is carried to the next call. Passing 0 leaves the count unchanged
        // and only redraws the label.
        time += mTimerFraction;
        // For example, a carried 0.4 plus a time of 16.7 gives 17.1, so 17 is added to the counter
        // and 0.1 is carried forward.
        mTimerCounter += (long) time;
        mTimerFraction = time - (long) time;

        String timeString = RubikString.convertMsToString(mTimerCounter);
        mTimerLabel.setText(timeString);
    }

    void writePrefs() {
        writeGamesPrefs();
        writeRubikPrefs();
        mPrefs.flush();
    }

    void writeRubikPrefs() {
        writeRubikPrefs(mPrefs);
    }

    void readPrefs() {
        readGamesPrefs();
        readRubikPrefs();
    }

    void readRubikPrefs() {
        readRubikPrefs(mPrefs);
    }

    void readGamesPrefs() {
        // When nothing is saved, the defaults are one-step mode and a run length of one.
        mGamesMode = mPrefs.getInteger("GamesMode", RubikGamesCreator.GAMES_MODE_ONE_STEP);
        mGamesSize = mPrefs.getInteger("GamesSize", 1);
    }

    void writeGamesPrefs() {
        mPrefs.putInteger("GamesMode", mGamesMode);
        mPrefs.putInteger("GamesSize", mGamesSize);
    }

    protected void createEnvironment() {
        super.createEnvironment();
        readPrefs();
        reInitCamera(mCameraPosOffset);

        // Every light is white, and they shine from opposite directions along each axis so every
        // face of the cube is lit.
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

    protected void createUI() {
        super.createUI();
        createUI_Title();
        createUI_MenuItem(false);
        createUI_MenuIcon();
        createUI_GamesButton();
    }

    protected void nextGame() {
        startNewGame();
    }

    protected void createUI_Title() {
        Table headerTable = new Table();
        mStage.addActor(headerTable);
        // The title table spans the screen width minus padding on both sides and sits at the top
        // edge.
        int width = mScreenWidth - mPaddingSize * 2;
        int height = mTitleGamesHeight;
        int x = mPaddingSize;
        int y = mScreenHeight - height;

        headerTable.setSize(width, height);
        headerTable.setPosition(x, y);

        mStepTitle = new Label("StepTitle", mLabelStyleGamesTitle);
        mStepTitle.setWrap(true);

        headerTable.add(mStepTitle).minSize(width, height).expandX();
        mStepTitle.setAlignment(Align.center);

        mNotation = new Label("", mLabelStyleStandard);
        mNotation.setWrap(true);

        Table timerHeaderTable = new Table();
        mStage.addActor(timerHeaderTable);

        // The timer table sits one title height plus the margin below the title table.
        y = y - (mTitleGamesHeight + mMarginSize);

        timerHeaderTable.setSize(width, height);
        timerHeaderTable.setPosition(x, y);

        mTimerLabel = new Label("00:00.00", mLabelStyleDigital);
        mTimerLabel.setAlignment(Align.center);
        mTimerLabel.setWrap(true);

        timerHeaderTable.add(mTimerLabel).minSize(width, height).expandX().center();
    }

    protected void createUI_MenuIcon() {
        int x = mButtonHeight + mPaddingSize * 2;

        createUI_ConfigUndoIcon(x);
    }

    protected void createUI_GamesButton() {
        mSelectBoxGamesGroup = new SelectBox<String>(mSelectBoxStyleGroup);
        mSelectBoxGamesGroup.setItems(mGamesGroupName);
        mSelectBoxGamesGroup.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // mGamesMode starts from GAMES_MODE_ONE_STEP,
                // while the index of the first group is 0,
                // so 1 is added here to match them.
                mGamesMode = mSelectBoxGamesGroup.getSelectedIndex() + 1;
                // Changing the group or the size resets the case number, so the title reads 0
                // until a new run starts.
                mCurrentGamesNr = 0;
                updateTitle();
            }
        });

        mSelectBoxGamesSize = new SelectBox<String>(mSelectBoxStyleGroup);
        mSelectBoxGamesSize.setItems(mGamesSizeName);
        mSelectBoxGamesSize.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // mGamesSizeList maps each entry of mGamesSizeName, by index, to its run length.
                mGamesSize = mGamesSizeList[mSelectBoxGamesSize.getSelectedIndex()];
                mCurrentGamesNr = 0;
                updateTitle();
            }
        });

        Table gamesHeaderTable = new Table();
        mStage.addActor(gamesHeaderTable);
        // For example, with screen width 1080, button height 100 and padding 10, the group box is
        // 860 wide at x 10 and the size box is 200 wide at x 870, both on the bottom row.
        int groupWidth = mButtonHeight * 2;
        int width = mScreenWidth - groupWidth - mPaddingSize * 2;
        int height = mButtonHeight;
        int x = mPaddingSize;
        int y = mPaddingSize;

        gamesHeaderTable.setSize(width, height);
        gamesHeaderTable.setPosition(x, y);

        gamesHeaderTable.add(mSelectBoxGamesGroup).minSize(width, height).expandX();

        Table sizeHeaderTable = new Table();
        mStage.addActor(sizeHeaderTable);

        x = width + mPaddingSize;
        width = groupWidth;

        sizeHeaderTable.setSize(width, height);
        sizeHeaderTable.setPosition(x, y);

        sizeHeaderTable.add(mSelectBoxGamesSize).minSize(width, height).expandX();

        // The start button goes one button row plus two paddings up from the bottom, above the
        // select boxes.
        int startButtonTop = mButtonHeight + mPaddingSize * 2;
        createUI_StartButton(startButtonTop);
    }

    protected void createRubikCube() {
        // This subclass routes cube events back to the screen: a turn plays the cube sound and
        // refreshes the remaining steps, a success advances the run, and a failure plays the
        // failure sound.
        mRubikCube = new RubikCubeGames(mDimLength, mCubeModelFile, mAssets, mWithTexture){
            @Override
            public void onStartCubeRotating() {
                if(mCubeSound != null && !mDisabledSound) {
                    mCubeSound.play();
                }

                updateTitle();
            }

            @Override
            public void onSuccessCubeMotion() {
                onSuccessEndGames();
            }

            @Override
            public void onFailedCubeMotion() {
                onFailedEndGames();
            }
        };

        mGamesCreator = new RubikGamesCreator();
        // A saved mode above the four-step group is clamped, so the index computed below stays
        // within the four group names.
        if(mGamesMode > RubikGamesCreator.GAMES_MODE_FOUR_STEP) {
            mGamesMode = RubikGamesCreator.GAMES_MODE_FOUR_STEP;
        }

        // mGamesMode starts from GAMES_MODE_ONE_STEP,
        // while the index of the first group is 0,
        // so 1 is subtracted here to match them.
        mSelectBoxGamesGroup.setSelectedIndex(mGamesMode-1);

        // This selects the size entry whose run length equals the saved size; if none matches, the
        // selection is left as it was.
        for(int i=0;i<mGamesSizeList.length;i++) {
            if(mGamesSizeList[i] == mGamesSize) {
                mSelectBoxGamesSize.setSelectedIndex(i);
            }
        }
    }

    void startNewGame() {

        // The mode is set on every call, so each case comes from the currently selected group, and
        // resetting mStepCount gives the new case its full step limit.
        mGamesCreator.setGamesMode(mGamesMode);
        mRubikCube.mMaxStepCount = mGamesCreator.getMaxStep();
        mRubikCube.mStepCount = 0;
        String games = mGamesCreator.getNextOp();

        mRubikCube.startGames(games, mGamesCreator.mCheckedIdx);

        updateTitle();
    }

    void updateTitle() {
        // While a run is active the title shows the steps left, so a limit of 5 with 2 turns made
        // shows Step Limit 3; otherwise it shows the group's full limit, and practice mode leaves
        // the title empty.
        String stepTitle = "[ " + mCurrentGamesNr + "/" + mGamesSize + " ] - Step Limit " + String.valueOf(mRubikCube.mMaxStepCount - mRubikCube.mStepCount);
        if(!mGamesStarted) {
            stepTitle = "[ " + mCurrentGamesNr + "/" + mGamesSize + " ] - Step Limit " + String.valueOf(mGamesCreator.getMaxStep(mGamesMode));
        }

        if(mGamesMode != RubikGamesCreator.GAMES_MODE_PRACTICE) {
            mStepTitle.setText(stepTitle);
        } else {
            mStepTitle.setText("");
        }
    }
}
