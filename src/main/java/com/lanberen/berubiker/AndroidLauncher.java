/*
 * Starts the libGDX game as a full-screen Android activity in animation mode, with default
 * configuration; the mode-only game constructor leaves the ad and play-services handlers null.
 */
package com.lanberen.berubiker;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.lanberen.berubiker.RubikCube.Rubik;

public class AndroidLauncher extends AndroidApplication {
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        initialize(new BeRubikerGame(Rubik.BERUBIKER_MODE_ANIMATION), config);
    }
}
