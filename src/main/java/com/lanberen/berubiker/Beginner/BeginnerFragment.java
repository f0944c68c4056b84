/*
 * Tabbed container for the beginner section: a ViewPager with five fixed child fragments and a
 * TabLayout that keep each other in step. The starting tab is taken from the "FragmentNr" argument
 * when one is given, otherwise from the last tab stored in preferences, with 2 as the default.
 * Each tab selection stores its index and tells MainActivity to update its screen. onDestroy
 * removes all five page fragments from the child fragment manager.
 */
package com.lanberen.berubiker.Beginner;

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

import com.lanberen.berubiker.MainActivity;
import com.lanberen.berubiker.R;
import com.lanberen.berubiker.RubikCube.Rubik;

public class BeginnerFragment extends Fragment {

    private int mFragmentNr;
    private SharedPreferences mSharedPref;
    /**
     * A single key that serves both as the argument name and as the preference key for the last
     * tab.
     */
    String[] mKey = new String[]{"FragmentNr"};
    private SectionsPagerAdapter mSectionsPagerAdapter;
    public ViewPager mViewPager;

    private static final String PREF_STRING = "BEGINNER_PREFERENCES";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if( getArguments() != null ) {
            // -1 means no tab was requested, so onCreateView falls back to the stored tab.
            mFragmentNr = getArguments().getInt(mKey[0], -1);
        }
        else {
            mFragmentNr = -1;
        }
        mSharedPref = getActivity().getSharedPreferences(PREF_STRING, Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.beginner_fragment, container, false);

        // Create the adapter that will return a fragment for each of the
        // sections of the pager.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());

        mViewPager = rootView.findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = rootView.findViewById(R.id.tabs);

        // Two listeners, one for each direction: pager swipes move the tab indicator, and tab taps
        // move the pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout) );
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                int position = tab.getPosition();
                // Store last position
                SharedPreferences.Editor editor = mSharedPref.edit();
                editor.putInt( mKey[0], position );
                editor.apply();
                // Make disabled button update
                ((MainActivity) getActivity()).onUpdateScreen(Rubik.BERUBIKER_BEGINNER | (position + 2));
            }
        });


        if( mFragmentNr == -1 ) {
            // With nothing stored yet, the default 2 opens the "2.Layer" tab.
            mFragmentNr = mSharedPref.getInt( mKey[0], 2 );
        }
        // Passing true animates the pager to the chosen page.
        mViewPager.setCurrentItem(mFragmentNr, true);

        return rootView;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        FragmentManager fragmentManager=getChildFragmentManager();

        // Remove the pager fragments
        fragmentManager.beginTransaction().remove(mSectionsPagerAdapter.mFragment[0]).commitAllowingStateLoss();
        fragmentManager.beginTransaction().remove(mSectionsPagerAdapter.mFragment[1]).commitAllowingStateLoss();
        fragmentManager.beginTransaction().remove(mSectionsPagerAdapter.mFragment[2]).commitAllowingStateLoss();
        fragmentManager.beginTransaction().remove(mSectionsPagerAdapter.mFragment[3]).commitAllowingStateLoss();
        fragmentManager.beginTransaction().remove(mSectionsPagerAdapter.mFragment[4]).commitAllowingStateLoss();
    }
    /**
     * Its titles and fragments are parallel arrays, so both must keep the same length and order.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        private String[] mTitle = new String[] { "Notation", "1.Layer", "2.Layer", "3.Layer", "FLLL"};
        /**
         * The page fragments are created once, when the adapter is built in onCreateView, and
         * getItem hands out these same instances instead of making new ones.
         */
        Fragment[] mFragment = new Fragment[] { new BeginnerNotationFragment(), new BeginnerLayer1Fragment(), new BeginnerLayer2Fragment(), new BeginnerLayer3Fragment(), new BeginnerFLLLFragment()};

        public SectionsPagerAdapter(FragmentManager fragmentManager) {

            super(fragmentManager);
        }
        @Override
        public Fragment getItem(int pagerPosition) {

            Fragment fragment = mFragment[pagerPosition];
            // Only the Notation page receives arguments, and they leave clicks enabled.
            if (pagerPosition == 0) {
                // Notation fragment gets its click setting as argument
                Bundle args = new Bundle();
                args.putBoolean("DisableClick", false );
                fragment.setArguments(args);
            }
            return fragment;
        }
        @Override
        public int getCount() {
            // The page count follows mFragment, which holds five entries.
            return mFragment.length;
        }
        @Override
        public CharSequence getPageTitle(int pagerPosition) {
            return mTitle[pagerPosition];
        }
    }
}
