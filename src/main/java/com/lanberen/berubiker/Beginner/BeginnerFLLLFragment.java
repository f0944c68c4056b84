/*
 * Hosts the FLLL expandable list and keeps its state in a private preference file. onCreate opens
 * the preferences and builds the adapter; onCreateView attaches it and installs listeners that
 * store each group's expanded flag as it changes, then expands groups again from the stored flags.
 * onPause stores the first visible list position and onResume scrolls back to it. Clicks on the
 * overview group's child are left to the list's default handling, while any other child click is
 * passed to the adapter's learning mode.
 */
package com.lanberen.berubiker.Beginner;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.lanberen.berubiker.R;
import com.lanberen.berubiker.RubikCube.Rubik;

public class BeginnerFLLLFragment extends Fragment {

    // Private
    private static final String TAG = "RubikBegFLLLFrag";
    /**
     * Opened from the "FLLL_PREFERENCES" file; it holds one boolean per group plus the saved
     * scroll position.
     */
    private SharedPreferences mSharedPref;
    /**
     * Filled while restoring state in onCreateView and read only within that same loop.
     */
    private boolean[] mGroupExpanded;
    private static final String PREF_STRING = "FLLL_PREFERENCES";

    // UI references
    private ExpandableListView mListView;

    // Adapter
    BeginnerFLLLExpandableListAdapter mAdapter;
    /**
     * The group index is appended to form each key, so group 3 is stored under
     * "FLLL_GROUP_EXPANDED_3"; the scroll position uses the same prefix followed by
     * "FirstVisiblePosition".
     */
    private static final String PREF_GROUP_EXPANDED_STRING = "FLLL_GROUP_EXPANDED_";

    public BeginnerFLLLFragment() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSharedPref = getActivity().getSharedPreferences(PREF_STRING, Context.MODE_PRIVATE);
        // The adapter is built here, before any view exists, so onCreateView only has to attach
        // it; it needs this fragment's context, which is available by onCreate.
        mAdapter = new BeginnerFLLLExpandableListAdapter(this);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rubik_list_fragment, container, false);
        mListView = rootView.findViewById(R.id.list_view);
        mListView.setAdapter(mAdapter);
        // ExpandableListView Listeners
        mListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            public void onGroupCollapse(int groupPosition) {
                // Collapsing writes false under the group's key; apply saves it asynchronously.
                String preference = PREF_GROUP_EXPANDED_STRING + String.format("%d", groupPosition);
                SharedPreferences.Editor editor = mSharedPref.edit();
                editor.putBoolean(preference, false);
                editor.apply();
            }
        });
        mListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                String preference = PREF_GROUP_EXPANDED_STRING + String.format("%d", groupPosition);
                SharedPreferences.Editor editor = mSharedPref.edit();
                editor.putBoolean(preference, true);
                editor.apply();
            }
        });
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childId, long id) {
                // Returning false leaves the click on the overview child to the list's default
                // handling.
                if( groupPosition == 0 ) {
                    return false;
                }
                // Returning true marks the click as handled once the adapter has switched to
                // beginner learning mode for this group and child.
                mAdapter.goToLearningMode( groupPosition, childId, Rubik.BERUBIKER_MODE_LEARNING_BEGINNER);
                return true;
            }
        });


        // Restore ExpandableListView state
        int groupCount = mAdapter.getGroupCount();
        mGroupExpanded = new boolean[groupCount];

        for(int i = 0; i < groupCount; i++) {
            String preference = PREF_GROUP_EXPANDED_STRING + String.format("%d", i);
            // All group items except the first (overview) is exapnded at startup
            boolean defaultBoolean = ( i != 0);
            mGroupExpanded[i] = mSharedPref.getBoolean(preference, defaultBoolean);
            if( mGroupExpanded[i] ) {
                // The expand listener is already installed, so each call here also writes true
                // back under the same key.
                mListView.expandGroup(i);
            }
        }

        return rootView;
    }
    @Override
    public void onPause() {
        super.onPause();
        // This is a flat position that counts group rows and child rows together, so restoring it
        // depends on the same groups being expanded.
        int firstVisibleItem = mListView.getFirstVisiblePosition();
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putInt(PREF_GROUP_EXPANDED_STRING + "FirstVisiblePosition", firstVisibleItem);
        editor.apply();
    }
    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView, so mListView is set; with no stored value the list
        // starts at the top.
        int firstVisibleItem = mSharedPref.getInt(PREF_GROUP_EXPANDED_STRING + "FirstVisiblePosition", 0);
        mListView.setSelection(firstVisibleItem);
    }
}
