/*
 * Runs the practice screen: it scrambles a cube, times the solve, records and reports the finished
 * time, then deals another scramble. An unfinished game survives screen changes and app pauses
 * because the NewGame flag, timer, step and rotation counts, scramble and undo-move history are
 * written to the RubikPractice preferences and read back. On resume, startNewGame replays the
 * saved moves on the same scramble. Order matters in the constructor: createEnvironment reads
 * those preferences before createRubikCube calls startNewGame. After onSuccessEndGames sets
 * mGamesCaseSuccess, render plays the cube animation until it reports done, then
 * onEndGamesPractice shows results and starts the next game.
 */
package com.lanberen.berubiker.RubikGames;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.lanberen.berubiker.BeRubikerGame;
import com.lanberen.berubiker.Common.RubikConfiguration;
import com.lanberen.berubiker.RubikCube.Rubik;

import java.util.ArrayList;

public class RubikPracticeScreen extends RubikGamesScreenIf {
	protected String mScrambledOp = "";
	protected String mMotionOp = "";
	protected boolean mNewGame = true;
	protected int mStepCount = 0;
	protected int mRotatingCount = 0;

	private static final String LOGGER_TAG = RubikPracticeScreen.class.getCanonicalName();

	protected String[] mGamesGroupName = {"Practice"};
	
	Preferences mPrefs = Gdx.app.getPreferences("RubikPractice");
	
	public RubikPracticeScreen(BeRubikerGame game) {
		super(game);
		mScreenMode = Rubik.BERUBIKER_MODE_PRACTICE;
		mCameraPosOffset = -1;
		createEnvironment();
		createUI();
		createRubikCube();
		createUsedInputProcessor();
		createGamesResultList("berubiker_practice.json", mGamesGroupName);
	}
	@Override
	public void render(float delta) {
		// Rubik.mScreenMode holds the requested mode; when it differs from this screen's mode,
		// progress is saved before switching.
		if (mScreenMode != Rubik.mScreenMode) {
			writePrefs();
			mGame.setScreen(Rubik.mScreenMode);
		}
		else {
			super.render(delta);
			if (mGamesCaseSuccess) {
				// onRubikAnimation is polled each frame; once it returns false, the flag is
				// cleared first so the end-of-game flow runs only once.
				if (!onRubikAnimation(delta)) {
					mGamesCaseSuccess = false; 
					onEndGamesPractice();
				}
			}
		}
	}
	@Override
	public void pause() {
		writePrefs();
	}
	@Override
	public void resume() {
		readPrefs();
		reInitCamera(mCameraPosOffset);
		updateTimer(0);
	}

	@Override
	public void show() {
		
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
	@Override
	public void resize(int width, int height) {
		// Calls made before the counter is positive skip the base resize and the title rebuild;
		// later calls rebuild the title because its position and width come from the screen size.
		if (mResizeCtr > 0) {
			super.resize(width, height);
			createUI_Title();
		}
		mResizeCtr++;
	}
	void writePrefs() {
		writePracticePrefs();
		writeRubikPrefs();
		mPrefs.flush();
	}
	void writeRubikPrefs() {
		writeRubikPrefs(mPrefs);
	}
	void readPrefs() {
		readPracticePrefs();
		readRubikPrefs();
	}
	void readRubikPrefs() {
		readRubikPrefs(mPrefs);
	}
	void readPracticePrefs() {
		// Defaults to true, so with no saved state a fresh scramble is made; saved game fields are
		// read only when a game was in progress.
		mNewGame = mPrefs.getBoolean("NewGame", true);

		if (!mNewGame) {
			mTimerCounter = mPrefs.getLong("TimerCounter", 0);
			mStepCount = mPrefs.getInteger("StepCount", 0);
			mRotatingCount = mPrefs.getInteger("RotatingCount", 0);
			mScrambledOp = mPrefs.getString("ScrambledOp", "");
			mMotionOp = mPrefs.getString("MotionOp", "");
		}
	}
	void writePracticePrefs() {
		// A started game or any elapsed time marks the state as in progress, even when paused.
		if (mGamesStarted || mTimerCounter > 0) {
			mNewGame = false;
		}
		mPrefs.putBoolean("NewGame", mNewGame);
		if (!mNewGame) {
			// Counts come from the cube, not from mStepCount and mRotatingCount, which this class
			// sets only when reading preferences.
			String motionBuff = mRubikCube.getUndoMoves();
			mPrefs.putLong("TimerCounter", mTimerCounter);
			mPrefs.putInteger("StepCount", mRubikCube.mStepCount);
			mPrefs.putInteger("RotatingCount", mRubikCube.mRotatingCount);
			mPrefs.putString("ScrambledOp", mScrambledOp);
			mPrefs.putString("MotionOp", motionBuff);
		}
	}
	@Override
	protected void createEnvironment() {
		super.createEnvironment();
		// Reading preferences here, before the constructor calls createRubikCube, lets
		// startNewGame resume a saved game.
		readPrefs();
		reInitCamera(mCameraPosOffset);
		// Fourteen white directional lights, pointing both ways along each axis and along one
		// diagonal.
		mEnvironment.add((new DirectionalLight()).set(
		        1, 1, 1, -10, -10, -10));
		mEnvironment.add((new DirectionalLight()).set(
		        1, 1, 1, 10, 10, 10));
		mEnvironment.add((new DirectionalLight()).set(
            1, 1, 1, -10, 0, 0));
		mEnvironment.add((new DirectionalLight()).set(
            1, 1, 1, 10, 0, 0));
		mEnvironment.add((new DirectionalLight()).set(
            1, 1, 1, 0, -10, 0));
		mEnvironment.add((new DirectionalLight()).set(
            1, 1, 1, 0, 10, 0));
		mEnvironment.add((new DirectionalLight()).set(
            1, 1, 1, 0, 0, -10));
		mEnvironment.add((new DirectionalLight()).set(
            1, 1, 1, 0, 0, 10));
		mEnvironment.add((new DirectionalLight()).set(
            1, 1, 1, -1, 0, 0));
		mEnvironment.add((new DirectionalLight()).set(
            1, 1, 1, 1, 0, 0));
		mEnvironment.add((new DirectionalLight()).set(
            1, 1, 1, 0, 0, 100));
		mEnvironment.add((new DirectionalLight()).set(
            1, 1, 1, 0, 0, -100));
		mEnvironment.add((new DirectionalLight()).set(
            1, 1, 1, 0, 10, 0));
		mEnvironment.add((new DirectionalLight()).set(
            1, 1, 1, 0, -10, 0));
	}

	@Override
	protected void createUI() {
		super.createUI();
		createUI_Title();
		createUI_MenuItem(true);
		createUI_MenuIcon();
		createUI_GamesButton();
	}

	public void onGamesRestarted() {
		mGamesStarted = false;
		// mNewGame true makes nextGame draw a new scramble instead of replaying saved moves; the
		// start-pause button is then unchecked to match the stopped state.
		mNewGame = true;
		mRubikCube.resetTransformation();
		mTimerCounter = 0;
		updateTimer(0);
		nextGame();
		mStartPauseButton.setChecked(false);
	}
	
	protected void createUI_RestartPlayButton(int startY) {
		// the undo button is built but never added to the layout
		TextButton undoMoveButton = new TextButton("UNDO", mTextButtonStyle);
		undoMoveButton.addListener(new ActorGestureListener() {
        @Override
		  public void tap(InputEvent event, float x, float y, int count, int button) {
		      if(mGamesStarted) {
		          mRubikCube.undoLastMove();
		      }
      }
		  @Override
      public boolean longPress(Actor actor, float x, float y) {
			    mToolTip.show("Undo the last step", actor, x, y);
          return true;
      }
		});	
		mRestartButton = new ImageButton(mSkin, "start");
		mRestartButton.addListener(new ActorGestureListener() {
        @Override
		  public void tap(InputEvent event, float x, float y, int count, int button) {
		      onGamesRestarted();
      }
		  @Override
      public boolean longPress(Actor actor, float x, float y) {
          mToolTip.show("Restart game", actor, x, y);
          return true;
      }
		});	
		mStartPauseButton = new ImageButton(mSkin, "start-pause");
		mStartPauseButton.addListener(new ActorGestureListener() {
        @Override
		  public void tap(InputEvent event, float x, float y, int count, int button) {
				// The handler acts on the old state and then flips mGamesStarted, so the first tap
				// starts and the next one pauses.
				if (mGamesStarted == false) {
					onGamesStarted();
				}
				else {
					onGamesStopped();
				}
				mGamesStarted = !mGamesStarted; 
      }
		  @Override
      public boolean longPress(Actor actor, float x, float y) {
        mToolTip.show("Start/Pause the game", actor, x, y);
        // A long press only shows the tooltip and flips the checked look; mGamesStarted is left
        // unchanged.
        mStartPauseButton.setChecked(!mStartPauseButton.isChecked());
          return true;
      }
		});	

		int px, py;
		py = startY+mPaddingSize;
		px = mPaddingSize;
		Table table = new Table();
		mStage.addActor(table);
		table.setSize(mScreenWidth, mIconSize+10);
		table.setPosition(px, py);
		// Restart aligns right in its cell and start-pause aligns left in its cell; with expandX
		// both sit near the centre, mIconSize/2 apart.
		table.add(mRestartButton).align(Align.right).maxSize(mIconSize + 10)
        .expandX().space(mIconSize/2);
		table.add(mStartPauseButton).align(Align.left).maxSize(mIconSize + 10)
        .expandX();
	}
	
	protected void nextGame() {
		startNewGame();
	}

  @Override
  public void onGamesStarted() {
	}

  @Override
  public void onGamesStopped() {
	}
	protected void createUI_Title() {
		mTitleTable.clear();
		int px, py;
		px = 0;
		py = mScreenHeight-mTitleHeight;
 		Table table = new Table();
		mTitleTable.addActor(table);
		table.setSize(mScreenWidth, mNotationHeight);
		table.setPosition(px,py);
		mTimerLabel = createUI_Timer();
		table.add(mTimerLabel).minSize(mScreenWidth, mNotationHeight).expandX().center();
	}
	protected void createUI_MenuIcon() {
		createUI_ConfigUndoIcon(RubikConfiguration.mOffsetY);
	}
	protected void createUI_GamesButton() {
		createUI_RestartPlayButton(RubikConfiguration.mOffsetY);
		createUI_PlayGames();
	}

	protected void createRubikCube() {
		mRubikCube = mRubikResource.getRubikCubePractice(this);
		mGamesCreator = new RubikGamesCreator();
		startNewGame();
	}
	void startNewGame()
	{
		mGamesCreator.setGamesMode(RubikGamesCreator.GAMES_MODE_PRACTICE);
		// The max step count is refreshed from the creator for both new and resumed games.
		mRubikCube.mMaxStepCount = mGamesCreator.getMaxStep();
		if (mNewGame == true) {
			// New game: counts are zeroed and a fresh scramble is taken from the creator.
			mRubikCube.mStepCount = 0;
			mRubikCube.mRotatingCount = 0;
			mScrambledOp = mGamesCreator.getNextOp();
			mRubikCube.startGames(mScrambledOp, mGamesCreator.mCheckedIdx);
		}
		else {
			// Resume: rebuild from the saved scramble, restore the undo history, then replay the
			// saved moves so the cube returns to where it was left.
			mRubikCube.mStepCount = mStepCount;
			mRubikCube.mRotatingCount = mRotatingCount;
			mRubikCube.startGames(mScrambledOp, mGamesCreator.mCheckedIdx);
			mRubikCube.addUndoMoves(mMotionOp);
			mRubikCube.doMotion(mMotionOp);
		}
		updateTimer(0);
	}
	
	public void onSuccessEndGames() {
		// The time is captured before mTimerCounter is cleared; it is reported under the practice
		// group with index 0 and stored with the cube's rotation count.
		long time = mTimerCounter;
		
		mGame.mPlayServices.updateScore(
				RubikConfiguration.mPracticeGroupIndex, 0, time);

		mTimerCounter = 0;
		mCurrentGamesResultHolder = mGamesResultHolderList.get(0);
		// The result and its two lists are created on first use; later solves append to the same
		// object.
		if (mCurrentGamesResult == null) {
			mCurrentGamesResult = new RubikGamesResult();
			mCurrentGamesResult.mRotateNumberList = new ArrayList<>();
			mCurrentGamesResult.mTimeList = new ArrayList<>();
		}
		mCurrentGamesResult.addTime(
				time, mRubikCube.mRotatingCount);
		mGamesStarted = false;
		// mGamesCaseSuccess makes render play the animation and then call onEndGamesPractice;
		// mNewGame true makes that next game a fresh scramble.
		mGamesCaseSuccess = true;
		mNewGame = true;
	}
  public void onEndGamesPractice() {
	// Unchecks start-pause, shows results, clears the timer, then deals the next game, which is a
	// new scramble because onSuccessEndGames set mNewGame.
	mStartPauseButton.setChecked(false);
  	mGame.mAdService.showInterstitial();
  	showGamesResult(1);
  	mTimerCounter = 0;
  	updateTimer(0);
  	nextGame();
  }
}
