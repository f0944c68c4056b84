/*
 * Holds the libGDX game core that picks and swaps the cube screens. A mode number given at
 * construction chooses which screen create() opens; later calls to setScreen(int) or the
 * individual setters switch screens. Each switch builds a fresh screen, records it in
 * mCurrentScreen and hands it to libGDX's Game.setScreen. Background colour and image requests and
 * dispose() act on mCurrentScreen only. The help-training screen is shown without being recorded,
 * so while it is visible these calls still reach the previous screen.
 */
package com.lanberen.berubiker;

import com.badlogic.gdx.Game;
import com.lanberen.berubiker.Common.RubikAdService;
import com.lanberen.berubiker.Common.RubikConfiguration;
import com.lanberen.berubiker.GamesServices.PlayServicesIf;
import com.lanberen.berubiker.RubikCube.Rubik;
import com.lanberen.berubiker.RubikCube.RubikAnimationScreen;
import com.lanberen.berubiker.RubikCube.RubikCubeScreenIf;
import com.lanberen.berubiker.RubikGames.RubikGamesScreen;
import com.lanberen.berubiker.RubikGames.RubikPlayGamesScreen;
import com.lanberen.berubiker.RubikGames.RubikPracticeScreen;
import com.lanberen.berubiker.RubikHelp.RubikHelpTrainingScreen;
import com.lanberen.berubiker.RubikLearning.RubikEditScreen;
import com.lanberen.berubiker.RubikLearning.RubikLearningScreen;
import com.lanberen.berubiker.RubikTraining.RubikTrainingScreen;

public class BeRubikerGame extends Game {

	/**
	 * Set only by the three-argument constructor; null when the game is built from a mode alone.
	 */
	public RubikAdService mAdService;
	public PlayServicesIf mPlayServices;
	
    RubikAnimationScreen        mRubikAnimScreen		= null;
    RubikLearningScreen         mRubikLearningScreen	= null;
    RubikTrainingScreen         mRubikTrainingScreen	= null;
    RubikEditScreen         	mRubikEditScreen	    = null;
    RubikGamesScreen         	mRubikGamesScreen	    = null;
    RubikPlayGamesScreen        mRubikPlayGamesScreen	= null;
    RubikPracticeScreen         mRubikPracticeScreen	= null;
    RubikHelpTrainingScreen 	mRubikHelpTrainingScreen	= null;

	/**
	 * Target of background requests and dispose(); null until create() or a setter has picked a
	 * screen.
	 */
	RubikCubeScreenIf mCurrentScreen = null;
	
    /**
     * Updated by setScreen(int) but not by the individual screen setters.
     */
    public int mBeRubikerMode;

	public BeRubikerGame(RubikAdService adHandler, PlayServicesIf playServices, int beRubikerMode) {
		super();
		mAdService			= adHandler;
		mPlayServices		= playServices;

		mBeRubikerMode 		= beRubikerMode;
	}		
	
	public BeRubikerGame(int beRubikerMode) {
		super();
		mBeRubikerMode 		= beRubikerMode;
	}		
	
	/**
	 * Runs once when libGDX starts. An unmatched mode falls through to the edit screen here,
	 * whereas setScreen(int) falls back to animation, so the same unknown number opens different
	 * screens depending on the path.
	 */
	@Override
	public void create () {
		// 48 learning, 80 training, 96 games, 112 practice, 144 animation, otherwise edit
		if (mBeRubikerMode == Rubik.BERUBIKER_MODE_LEARNING) {
			setRubikLearningScreen();
		}
		else if (mBeRubikerMode == Rubik.BERUBIKER_MODE_TRAINING) {
			setRubikTrainingScreen();
		} 
		else if (mBeRubikerMode == Rubik.BERUBIKER_MODE_GAMES) {
			setRubikPlayGamesScreen();
		} 
		else if (mBeRubikerMode == Rubik.BERUBIKER_MODE_PRACTICE) {
			setRubikPracticeScreen();
		} 
		else if (mBeRubikerMode == Rubik.BERUBIKER_MODE_ANIMATION) {
			setRubikAnimationScreen();
		}
		else {
			setRubikEditScreen();
		}	
	}

	@Override
	public void render () {
		// Game.render draws the active screen, so this delegation is what keeps the cube on
		// screen.
		super.render ();
	}

	@Override
	public void dispose() {
		// Only the screen recorded in mCurrentScreen is disposed; nothing is done if no screen was
		// ever chosen.
		if (mCurrentScreen != null) {
			mCurrentScreen.dispose();
		}
	}

    /**
     * Game.setScreen calls hide() on the outgoing screen and show() on this one, so the order
     * build, record, show keeps mCurrentScreen pointing at the visible screen.
     */
    public void setRubikAnimationScreen() {
        mRubikAnimScreen = new RubikAnimationScreen(this);
        mCurrentScreen = mRubikAnimScreen;
        setScreen(mRubikAnimScreen);
    }
	
	public void setRubikTrainingScreen() {
		mRubikTrainingScreen = new RubikTrainingScreen(this);
		mCurrentScreen = mRubikTrainingScreen;
	    setScreen(mRubikTrainingScreen);
	}       

	public void setRubikLearningScreen() {
		mRubikLearningScreen = new RubikLearningScreen(this);
		mCurrentScreen = mRubikLearningScreen;
	    setScreen(mRubikLearningScreen);
	}       

    /**
     * No mode in create() or setScreen(int) reaches this method; the games mode opens
     * RubikPlayGamesScreen instead.
     */
    public void setRubikGamesScreen() {
        mRubikGamesScreen = new RubikGamesScreen (this);
        mCurrentScreen = mRubikGamesScreen;
        setScreen(mRubikGamesScreen);
    }
	public void setRubikPlayGamesScreen() {
		mRubikPlayGamesScreen = new RubikPlayGamesScreen (this);
		mCurrentScreen = mRubikPlayGamesScreen;
	    setScreen(mRubikPlayGamesScreen);
	}       

	public void setRubikPracticeScreen() {
		mRubikPracticeScreen = new RubikPracticeScreen (this);
		mCurrentScreen = mRubikPracticeScreen;
	    setScreen(mRubikPracticeScreen);
	}       
	
	public void setRubikEditScreen() {
		mRubikEditScreen = new RubikEditScreen(this);
		mCurrentScreen = mRubikEditScreen;
	    setScreen(mRubikEditScreen);
	}       
	
	/**
	 * mCurrentScreen is left unchanged here.
	 */
	public void setRubikHelpTrainingScreen() {
		mRubikHelpTrainingScreen = new RubikHelpTrainingScreen(this);
	    setScreen(mRubikHelpTrainingScreen);
	}

	/**
	 * Ignored when no screen has been chosen yet.
	 */
	public void setBgColor(int index) {
		if (mCurrentScreen != null){
			mCurrentScreen.setBackgroundColorRequest (index);
		}
	}
	
	public void setBgImage(int index) {
		if (mCurrentScreen != null){
			mCurrentScreen.setBackgroundImageRequest (index);
		}
	}
	
	/**
	 * Returns the configuration default before any screen exists.
	 */
	public int getBgColor() {
		if (mCurrentScreen != null) {
			return mCurrentScreen.getBackgroundColor();
		}
		else {
			return RubikConfiguration.BACKGROUND_COLOR_DEFAULT;
		}
	}
	
	/**
	 * Overloads Game.setScreen(Screen) with a mode number and stores it before switching. For
	 * example, a value matching none of the five constants, such as -1, opens the animation
	 * screen.
	 */
	public void setScreen(int modeId) {
		mBeRubikerMode = modeId;
		
		// 48 learning, 80 training, 96 games, 112 practice, 64 edit, otherwise animation
		if (mBeRubikerMode == Rubik.BERUBIKER_MODE_LEARNING) {
			setRubikLearningScreen();
		}
		else if (mBeRubikerMode == Rubik.BERUBIKER_MODE_TRAINING) {
			setRubikTrainingScreen();
		} 
		else if (mBeRubikerMode == Rubik.BERUBIKER_MODE_GAMES) {
			setRubikPlayGamesScreen();
		} 
		else if (mBeRubikerMode == Rubik.BERUBIKER_MODE_PRACTICE) {
			setRubikPracticeScreen();
		} 
		else if (mBeRubikerMode == Rubik.BERUBIKER_MODE_EDIT) {
			setRubikEditScreen();
		}
		else {
			setRubikAnimationScreen();
		}	
	}


}
