package com.lanberen.berubiker;

import android.support.v4.app.Fragment;

import com.lanberen.berubiker.Beginner.BeginnerFragment;
import com.lanberen.berubiker.Beginner.BeginnerIntroFragment;
import com.lanberen.berubiker.Fridrich.FridrichFragment;
import com.lanberen.berubiker.RubikCube.Rubik;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private Fragment shown(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void menuOpensTheGameInItsMode() {
        MainActivity activity = start();
        assertTrue(shown(activity) instanceof MainFragment);

        activity.findViewById(R.id.training_container).performClick();
        Fragment game = shown(activity);
        assertTrue(game instanceof MainGdxFragment);
        assertEquals(80, ((MainGdxFragment) game).mBeRubikerMode);
        assertEquals(80, Rubik.mScreenMode);
    }

    @Test
    public void menuOpensTheSections() {
        MainActivity activity = start();
        activity.findViewById(R.id.fridrich_container).performClick();
        assertTrue(shown(activity) instanceof FridrichFragment);
        activity.onBackPressed();
        assertTrue(shown(activity) instanceof MainFragment);
        activity.findViewById(R.id.intro_container).performClick();
        assertTrue(shown(activity) instanceof BeginnerIntroFragment);
        activity.onBackPressed();
        activity.findViewById(R.id.beginner_container).performClick();
        assertTrue(shown(activity) instanceof BeginnerFragment);
    }
}
