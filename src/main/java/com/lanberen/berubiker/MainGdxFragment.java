package com.lanberen.berubiker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.utils.TimeUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.lanberen.berubiker.Common.RubikAdService;
import com.lanberen.berubiker.Common.RubikConfiguration;
import com.lanberen.berubiker.GamesServices.PlayServices;
import com.lanberen.berubiker.GamesServices.PlayServicesIf;
import com.lanberen.berubiker.RubikCube.Rubik;
import com.lanberen.berubiker.common.RubikAd;

/**
 * Hosts the game and serves as its bridge to interstitial ads and Play Games services. Calls on
 * the game side arrive through RubikAdService and PlayServicesIf.
 */
public class MainGdxFragment extends GdxFragment implements View.OnClickListener, RubikAdService, PlayServicesIf {
    private MainActivity mActivity;

    /*
     * Intersitial ad
     */
    private InterstitialAd mInterstitialAd;
    public long mTimerMillisStart;

    /**
     * Standard android lifecycle method
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate already reads the same argument with the same 144 default.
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
            mBeRubikerMode = Rubik.BERUBIKER_MODE_ANIMATION;
        }

        // The first load starts in onCreate, so an ad can be ready by the time the fragment is
        // destroyed.
        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {//Called when ad is dismissed.
                // Each loaded interstitial can be shown once, so a new load starts after every
                // close.
                loadIntersitialAd();
            }

            @Override
            public void onAdLoaded() {
            }
        });

        loadIntersitialAd();

        // Play Games calls go through this activity reference. Before onCreate it is null.
        mActivity =  (MainActivity)getActivity();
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
    // The ad timer starts when the view is built, so an exit ad needs at least TIME_MAX_ADS_EXIT
    // ms of use.
    mTimerMillisStart = TimeUtils.millis();
    /*
     * Create the configuration for the core
     */
    AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();

    // The vertical offset is reset to 0 for this host before the game reads the configuration.
    RubikConfiguration.mOffsetY = 0;
    RubikConfiguration.mBeRubikerMode = mBeRubikerMode;

    if (mBeRubikerGame == null) {
        mBeRubikerGame = new BeRubikerGame(this, this, mBeRubikerMode);
    }
    return initializeForView (mBeRubikerGame, cfg);
}

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // On destroy, the interstitial is shown only if the wait since the last timer reset has
        // passed.
        checkShowInterstitial();
    }

    @Override
    public void onClick(View clickView) {
    }

    private void loadIntersitialAd() {
        RubikAd.loadIntersitialAd(mInterstitialAd);
    }

    /**
     * This function is called by the BeRubikerGame and executes code on the UI Thread
     */
    @Override
    public void showInterstitial() {
        // The timer restarts on every request, even when no ad is loaded and only a new load is
        // started.
        mTimerMillisStart = TimeUtils.millis();

            // Ad SDK calls have to run on the Android UI thread, but the game calls this from the
            // render thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    loadIntersitialAd();
                }
            }
        });
    }

    @Override
    public boolean isInterstitialLoaded() {
        return mInterstitialAd.isLoaded();
    }

    /**
     * The comparison is strictly greater. With a 60000 ms wait, exactly 60000 elapsed returns
     * false. On true the timer restarts, so two checks in a row cannot both pass.
     */
    public boolean isAdsTimeEllapsed(long timerWaitedBeforeShow) {
        long timerMillisActual = TimeUtils.timeSinceMillis(mTimerMillisStart);

        if (timerMillisActual > timerWaitedBeforeShow) {
            mTimerMillisStart = TimeUtils.millis();
            return true;
        }
        else
            return false;
    }

    public void checkShowInterstitial() {
        checkShowInterstitial(RubikConfiguration.TIME_MAX_ADS_EXIT);
    }

    public void checkShowInterstitial(long timerWaitedBeforeShow) {
        if (isAdsTimeEllapsed(timerWaitedBeforeShow)) {
            showInterstitial();
        }
    }

//////////////////////////////////
// PlayServices interface
//////////////////////////////////
    private PlayServices getPlayServices() {
        return mActivity.mPlayServices;
    }

    @Override
    public void signIn() {
        // signIn only tries a silent sign-in.
        getPlayServices().signInSilently();
    }

    @Override
    public void signOut() {
        getPlayServices().signOut();
    }

    @Override
    public void pushAchievement() {
        getPlayServices().pushAchievement();
    }

    @Override
    public void pushScore() {
        getPlayServices().pushScore();
    }

    @Override
    public void updateScore(int id,int difficulty, long bestScoreToSend) {
        getPlayServices().updateScore(id,difficulty, bestScoreToSend);
    }

    @Override
    public void updateAchievement(int level, int cubeSize) {
        getPlayServices().updateAchievement(level, cubeSize);
    }

    /**
     * This function is called by the BeRubikerGame and executes code on the UI Thread
     */
    @Override
    public void showAchievement() {
        // These open Play Games UI, so they are posted from the render thread to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                 getPlayServices().onShowAchievementsRequested();
                }
        });
    }

    /**
     * This function is called by the BeRubikerGame and executes code on the UI Thread
     */
    @Override
    public void showScore() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPlayServices().onShowLeaderboardsRequested();
            }
        });
    }
    @Override
    public boolean isSignedIn() {
        return getPlayServices().isSignedIn();
    }

    /**
     * Pushes the next exit ad back by a full TIME_MAX_ADS_EXIT wait.
     */
    public void resetTimer()  {
        mTimerMillisStart = TimeUtils.millis();
    }
}
