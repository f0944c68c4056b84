/*
 * Hosts a four-tab pager of solving-stage child fragments and shows an interstitial ad when it is
 * destroyed. The tab the user picks is saved to private preferences and reported to MainActivity
 * as a screen code, and the saved tab is selected again each time the view is built. A timestamp
 * taken in onCreateView starts the ad interval: onDestroy calls checkShowInterstitial, which shows
 * the ad only if enough time has passed and then restarts the clock. getActiveChildFragment lets
 * callers reach the child on the current page.
 */
package com.lanberen.berubiker.Fridrich;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.utils.TimeUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.lanberen.berubiker.Common.RubikConfiguration;
import com.lanberen.berubiker.MainActivity;
import com.lanberen.berubiker.R;
import com.lanberen.berubiker.RubikCube.Rubik;
import com.lanberen.berubiker.common.FridrichFragmentIf;
import com.lanberen.berubiker.common.RubikAd;

public class FridrichFragment extends Fragment {
    private static final String AD_UNIT_ID_INTERSTITIAL = "ca-app-pub-XXXXX/XXXXX";
    private static final String PREF_STRING = "FRIDRICH_PREFERENCES";

    private InterstitialAd mInterstitialAd;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    public ViewPager mViewPager;
    private SharedPreferences mSharedPref;
    /**
     * Single preference key for the selected tab index; it is read in onCreateView and written on
     * every tab selection.
     */
    String[] mKey = {"FragmentNr"};

    /**
     * Start of the current ad interval in milliseconds. It is reset on each view creation and each
     * time isAdsTimeEllapsed returns true.
     */
    public long mTimerMillisStart;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSharedPref = getActivity().getSharedPreferences(
                PREF_STRING, Context.MODE_PRIVATE);

        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        // Closing an ad immediately requests the next one, so a later showInterstitial finds a
        // loaded ad.
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed(){
                loadIntersitialAd();
            }

            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }
        });

        loadIntersitialAd();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance){
        // Restarting the clock here means the interval is measured from the moment this screen's
        // view was last built.
        mTimerMillisStart = TimeUtils.millis();

        View rootView = inflater.inflate(R.layout.fridrich_fragment, container, false);

        // Create the adapter that will return a fragment for each of the primary sections of the activity.
        // It is made once, as the child FragmentManager keeps its children when the view is made again.
        if (mSectionsPagerAdapter == null) {
            mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        }

        // Set up the ViewPager with the sections adapter.
        mViewPager = rootView.findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = rootView.findViewById(R.id.tabs);

        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager)
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                int iTabSelected = tab.getPosition();

                // apply writes asynchronously, so the tab switch is not held up by disk I/O.
                SharedPreferences.Editor editor = mSharedPref.edit();
                editor.putInt(mKey[0], iTabSelected);
                editor.apply();

                MainActivity mainAct = (MainActivity) getActivity();
                // The position is shifted by one before being ORed into the Fridrich screen flag,
                // so tabs 0 to 3 give codes 1 to 4. Picking OLL (position 2) sends
                // BERUBIKER_FRIDRICH | 3. The cast requires the host activity to be MainActivity.
                mainAct.onUpdateScreen(Rubik.BERUBIKER_FRIDRICH | (iTabSelected + 1));
            }
        });

        //Read Preferences
        int iTabSelected = mSharedPref.getInt(mKey[0], 0);
        // Restores the last saved tab, or the first tab when nothing was stored yet.
        mViewPager.setCurrentItem(iTabSelected, true);

        return rootView;
    }

    public FridrichFragmentIf getActiveChildFragment(int i){
        // Only the upper bound is checked. An index at or past the number of pages gives null, as
        // does a page whose fragment does not extend FridrichFragmentIf.
        if (i < mSectionsPagerAdapter.mFragment.length) {
            Fragment frag = mSectionsPagerAdapter.mFragment[i];
            if (frag instanceof FridrichFragmentIf) {
                return (FridrichFragmentIf) frag;
            } else {
                return null;
            }
        }else{
            return null;
        }
    }

    public FridrichFragmentIf getActiveChildFragment(){
        // Relies on onCreateView having already set mViewPager.
        int currentIndex = mViewPager.getCurrentItem();
        return getActiveChildFragment(currentIndex);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        FragmentManager fragManager = getChildFragmentManager();
        // These four removals match the four entries of the adapter's array by index, so changing
        // the page list means changing these lines too. commitAllowingStateLoss lets each removal
        // go through even after the host's state has been saved.
        fragManager.beginTransaction().remove(mSectionsPagerAdapter.mFragment[0]).commitAllowingStateLoss();
        fragManager.beginTransaction().remove(mSectionsPagerAdapter.mFragment[1]).commitAllowingStateLoss();
        fragManager.beginTransaction().remove(mSectionsPagerAdapter.mFragment[2]).commitAllowingStateLoss();
        fragManager.beginTransaction().remove(mSectionsPagerAdapter.mFragment[3]).commitAllowingStateLoss();

        checkShowInterstitial();
    }

    private void loadIntersitialAd(){
        RubikAd.loadIntersitialAd(mInterstitialAd);
    }

    public void showInterstitial(){
        // When no ad is ready, nothing is shown; a load is requested instead so that a later call
        // may succeed.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }else{
            loadIntersitialAd();
        }
    }

    /**********************************************************************************************
     * Internal AdMod
     *********************************************************************************************/
    public boolean isAdsTimeEllapsed(long millis)
    {
        //Time ellapsed
        if (TimeUtils.timeSinceMillis(mTimerMillisStart) > millis) {
            // The clock restarts only on success. With a 90000 ms limit, a call at 91 s returns
            // true, and the next call needs another full 90 s from that point.
            mTimerMillisStart = TimeUtils.millis();
            return true;
        }else{
            return false;
        }
    }


    public void checkShowInterstitial()
    {
        // Uses one and a half times the configured exit interval. The integer arithmetic
        // multiplies before dividing, so 60000 gives 90000 and an odd 5 gives 7.
        checkShowInterstitial((RubikConfiguration.TIME_MAX_ADS_EXIT * 3) / 2);
    }

    public void checkShowInterstitial(long timer)
    {
        //Time ellapsed
        if (isAdsTimeEllapsed(timer)) {
            showInterstitial();
        }
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        /**
         * The child fragments are created together with the adapter, and getItem hands back these
         * same instances. That is how getActiveChildFragment and onDestroy reach them by index.
         */
        Fragment[] mFragment = {
                new FridrichCrossFragment(),
                new FridrichF2LFragment(),
                new FridrichOLLFragment(),
                new FridrichPLLFragment()
        };

        /**
         * Titles line up with mFragment by position. getCount takes its size from mFragment, so
         * both arrays must keep the same length.
         */
        private String[] mTitle = {"Cross", "F2L", "OLL", "PLL"};

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragment[position];
        }

        @Override
        public int getCount() {
            return mFragment.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle[position];
        }
    }
}
