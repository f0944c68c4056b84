package com.lanberen.berubiker;

import android.app.Dialog;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.badlogic.gdx.Gdx;
import com.lanberen.berubiker.Beginner.BeginnerFragment;
import com.lanberen.berubiker.Beginner.BeginnerIntroFragment;
import com.lanberen.berubiker.Fridrich.FridrichFragment;
import com.lanberen.berubiker.RubikCube.Rubik;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the main menu and what its entries open.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final MainActivity mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return mActivity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private Fragment open(int menuEntry) {
        shown();
        mActivity.findViewById(menuEntry).performClick();
        return shown();
    }

    private void back() {
        mActivity.onBackPressed();
        shown();
    }

    @Test
    public void menuOpensTheGameInItsMode() {
        int[] entries = {R.id.training_container, R.id.games_container, R.id.practice_container};
        int[] modes = {80, 96, 112};
        for (int i = 0; i < entries.length; i++) {
            Fragment game = open(entries[i]);
            assertTrue(game instanceof MainGdxFragment);
            assertEquals(modes[i], ((MainGdxFragment) game).mBeRubikerMode);
            assertEquals(modes[i], Rubik.mScreenMode);
            back();
            assertTrue(shown() instanceof MainFragment);
        }
    }

    @Test
    public void menuOpensTheSections() {
        assertTrue(open(R.id.fridrich_container) instanceof FridrichFragment);
        back();
        assertTrue(open(R.id.beginner_container) instanceof BeginnerFragment);
        back();
        Fragment intro = open(R.id.intro_container);
        assertTrue(intro instanceof BeginnerIntroFragment);
        WebView page = intro.getView().findViewById(R.id.rubik_webview);
        assertEquals("file:///android_asset/html/beginner/introduction.html", shadowOf(page).getLastLoadedUrl());
        back();
        assertTrue(shown() instanceof MainFragment);
    }

    @Test
    public void theLauncherActivityShowsTheGameView() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        assertTrue(((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0) instanceof GLSurfaceView);
        assertEquals(launcher, Gdx.app);
    }

    @Test
    public void gameIdsOpenTheirModes() {
        int[][] idToMode = {{49, 48}, {50, 48}, {65, 64}, {66, 64}, {67, 64}};
        for (int[] pair : idToMode) {
            mActivity.showFragmentLayout(pair[0], true);
            MainGdxFragment game = (MainGdxFragment) shown();
            assertEquals(pair[1], game.mBeRubikerMode);
            assertEquals(pair[1], Rubik.mScreenMode);
            assertEquals(game, mActivity.getSupportFragmentManager().findFragmentByTag(String.valueOf(pair[0])));
        }
    }

    private int interstitialsShown() {
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }

    @Test
    public void leavingShowsAnInterstitialOnlyAfterItsTime() {
        FridrichFragment fridrich = (FridrichFragment) open(R.id.fridrich_container);
        fridrich.mTimerMillisStart -= 179000;
        back();
        assertEquals(0, interstitialsShown());
        fridrich = (FridrichFragment) open(R.id.fridrich_container);
        fridrich.mTimerMillisStart -= 181000;
        back();
        assertEquals(1, interstitialsShown());

        MainGdxFragment game = (MainGdxFragment) open(R.id.training_container);
        game.mTimerMillisStart -= 119000;
        back();
        assertEquals(1, interstitialsShown());
        game = (MainGdxFragment) open(R.id.training_container);
        game.mTimerMillisStart -= 121000;
        back();
        assertEquals(2, interstitialsShown());
    }

    @Test
    public void progressDialogsShowAndClose() {
        StartProgressDialog.start(mActivity);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        StartProgressDialog.dismiss();
        assertFalse(loading.isShowing());

        StartProgressDialog.startDialog(mActivity);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(progress.isShowing());
    }

    /** The options menu as the action bar shows it now. */
    private Menu optionsMenu() {
        Menu menu = new RoboMenu(mActivity);
        mActivity.onCreateOptionsMenu(menu);
        mActivity.onPrepareOptionsMenu(menu);
        return menu;
    }

    @Test
    public void exportAndImportAreOfferedOnlyForOwnAlgorithms() {
        open(R.id.fridrich_container);
        assertFalse(optionsMenu().findItem(R.id.action_export).isEnabled());
        FridrichFragment fridrich = (FridrichFragment) shown();
        for (int tab = 1; tab <= 3; tab++) {
            fridrich.mViewPager.setCurrentItem(tab);
            shown();
            assertTrue(optionsMenu().findItem(R.id.action_export).isEnabled());
            assertTrue(optionsMenu().findItem(R.id.action_import).isEnabled());
        }
        back();
        assertFalse(optionsMenu().findItem(R.id.action_import).isEnabled());
    }
}
