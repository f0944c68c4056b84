package com.lanberen.berubiker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.lanberen.berubiker.Common.RubikConfiguration;
import com.lanberen.berubiker.RubikCube.Rubik;

/*
 * Fragment hosting the libGDX game view.
 */
public class GdxFragment extends AndroidFragmentApplication {
    /*
     * Get the game mode (learning, training, practice)
     */
    public int mBeRubikerMode;

    /*
     * The core game
     */
    public BeRubikerGame mBeRubikerGame = null;

    /*
     * Creation type should always have an empty constructor
     *
     */
    public GdxFragment() {
    }

    /**
     * Standard android lifecycle method
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*
         * Retrieve the game mode, defaulting to the animation mode (144)
         */
        if (getArguments() != null) {
            /*
             * Get the parameters to identify which sub-level has to be opened
             */
            mBeRubikerMode = getArguments().getInt("BeRubikerMode", Rubik.BERUBIKER_MODE_ANIMATION);
        }
        else {
            // Missing arguments give the same 144 default as a missing key.
            mBeRubikerMode = Rubik.BERUBIKER_MODE_ANIMATION;
        }
    }

    /**
     * Returns a View object that displays a UI generated with the libGDX UI API.
     * This method will be called once when initializing the Android application
     * view hierarchy.
     *
     * @param inflater to inflate the view.
     * @param container to contain the view
     * @param savedInstanceState not used
     * @return the libGDX view to show
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
    /*
     * Create the configuration for the core
     */
    AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();

    // This static field is shared, so the last fragment to build its view decides the mode that
    // RubikConfiguration readers see.
    RubikConfiguration.mBeRubikerMode = mBeRubikerMode;

    // If the view is rebuilt, the existing game is reused, so a mode change after the first build
    // does not recreate it.
    if (mBeRubikerGame == null) {
        mBeRubikerGame = new BeRubikerGame(mBeRubikerMode);
    }
    return initializeForView (mBeRubikerGame,cfg);
}

    /**
     * These forwarders dereference mBeRubikerGame, which is only set in onCreateView. Calling them
     * earlier throws NullPointerException.
     */
    public void setBgColor(int index) {
        mBeRubikerGame.setBgColor(index);
    }

    public void setBgImage(int index) {
        mBeRubikerGame.setBgImage(index);
    }

    public int getBgColor() {
        return mBeRubikerGame.getBgColor();
    }
}
