/*
 * Hosts the first-layer expandable list and keeps its state in its own preference file. onCreate
 * opens "LAYER1_PREFERENCES" and builds the adapter. onCreateView attaches the adapter, installs
 * listeners that store each group's expanded flag, and expands groups again from those flags.
 * onPause stores the first visible list position and onResume scrolls back to it. Clicks on the
 * overview group's child use the list's default handling, and other children open the adapter's
 * learning mode.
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

public class BeginnerLayer1Fragment extends Fragment {

    // Private
    private static final String TAG = "RubikBegLayer1Frag";
    private SharedPreferences mSharedPref;
    /**
     * Filled during state restore in onCreateView and read only inside that loop.
     */
    private boolean[] mGroupExpanded;
    private static final String PREF_STRING = "LAYER1_PREFERENCES";

    // UI references
    private ExpandableListView mListView;

    // Adapter
    protected BeginnerLayer1ExpandableListAdapter mAdapter;
    /**
     * Keys are this prefix plus the group index, for example "LAYER1_GROUP_EXPANDED_2", plus one
     * key ending in "FirstVisiblePosition" for the scroll position.
     */
    private static final String PREF_GROUP_EXPANDED_STRING = "LAYER1_GROUP_EXPANDED_";

    public BeginnerLayer1Fragment() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSharedPref = getActivity().getSharedPreferences(PREF_STRING, Context.MODE_PRIVATE);
        // Built before the view exists so onCreateView only needs to attach it; it uses this
        // fragment's context.
        mAdapter = new BeginnerLayer1ExpandableListAdapter(this);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rubik_list_fragment, container, false);

        mListView = rootView.findViewById(R.id.list_view);
        // Set adapter
        mListView.setAdapter(mAdapter);

        // ExpandableListView Listeners
        mListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            public void onGroupCollapse(int groupId) {
                // The group index becomes part of the key, and collapsing stores false.
                String preference = PREF_GROUP_EXPANDED_STRING + String.format("%d", groupId);
                SharedPreferences.Editor editor = mSharedPref.edit();
                editor.putBoolean(preference, false);
                editor.apply();
            }
        });
        mListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupId) {
                String preference = PREF_GROUP_EXPANDED_STRING + String.format("%d", groupId);
                SharedPreferences.Editor editor = mSharedPref.edit();
                editor.putBoolean(preference, true);
                editor.apply();
            }
        });
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupId, int childId, long id) {
                // Returning false leaves the overview child's click to the list itself.
                if( groupId == 0) {
                    return false;
                }
                // Other children switch the adapter to beginner learning mode for that group and
                // child, and returning true consumes the click.
                mAdapter.goToLearningMode( groupId, childId, Rubik.BERUBIKER_MODE_LEARNING_BEGINNER);
                return true;
            }
        });

        // Restore ExpandableListView state
        int groupCount = mAdapter.getGroupCount();
        mGroupExpanded = new boolean[groupCount];

        for(int i = 0; i < groupCount; i++) {
            String preference = PREF_GROUP_EXPANDED_STRING + String.format("%d", i);
            // Unlike the FLLL list, every group here opens expanded when nothing is stored,
            // including the overview at index 0.
            boolean defaultBoolean = true;
            mGroupExpanded[i] = mSharedPref.getBoolean(preference, defaultBoolean);
            if( mGroupExpanded[i] ) {
                // The expand listener is already set, so this call also writes true back for the
                // group.
                mListView.expandGroup(i);
            }
        }

        return rootView;
    }
    @Override
    public void onPause() {
        super.onPause();
        // A flat position counting both group and child rows, so it only lines up again if the
        // same groups are expanded on return.
        int firstVisibleItem = mListView.getFirstVisiblePosition();
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putInt(PREF_GROUP_EXPANDED_STRING + "FirstVisiblePosition", firstVisibleItem);
        editor.apply();
    }
    @Override
    public void onResume() {

        super.onResume();

        // With no stored value the list starts at position 0.
        int firstVisibleItem = mSharedPref.getInt(PREF_GROUP_EXPANDED_STRING + "FirstVisiblePosition", 0);
        mListView.setSelection(firstVisibleItem);
    }
}
