/*
 * Shows the second-layer lesson list and remembers, in the private LAYER2_PREFERENCES store, which
 * groups were open and the first visible row. onCreate opens the preferences and builds the
 * adapter. onCreateView attaches listeners that record each expand or collapse, then restores the
 * saved expansion. onPause and onResume save and restore the scroll position, and tapping a row
 * outside group 0 hands it to the adapter's learning mode.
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

public class BeginnerLayer2Fragment extends Fragment {
    private static final String TAG = "RubikBegLayer2Frag";

    private static final String PREF_STRING = "LAYER2_PREFERENCES";
    /**
     * Prefix for the per-group keys, so group 3 is stored as LAYER2_GROUP_EXPANDED_3. The scroll
     * position uses the same prefix with FirstVisiblePosition appended, which cannot clash with a
     * numeric suffix.
     */
    private static final String PREF_GROUP_EXPANDED_STRING = "LAYER2_GROUP_EXPANDED_";

    private ExpandableListView mListView;
    BeginnerLayer2ExpandableListAdapter mAdapter;
    private boolean[] mGroupExpanded;
    private SharedPreferences mSharedPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        mSharedPref = getActivity().getSharedPreferences(PREF_STRING, Context.MODE_PRIVATE);

        // The adapter is built once per fragment instance and attached again to each new list that
        // onCreateView inflates.
        mAdapter = new BeginnerLayer2ExpandableListAdapter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rubik_list_fragment, container, false);

        mListView = view.findViewById(R.id.list_view);
        mListView.setAdapter(mAdapter);
        mListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPos) {
                String groupExpandedStr;
                SharedPreferences.Editor editor;

                // apply writes asynchronously, so each toggle is saved without blocking the UI
                // thread.
                groupExpandedStr = PREF_GROUP_EXPANDED_STRING + String.format("%d", groupPos);
                editor = mSharedPref.edit();
                editor.putBoolean(groupExpandedStr, false);
                editor.apply();
            }
        });
        mListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPos) {
                String groupExpandedStr;
                SharedPreferences.Editor editor;

                groupExpandedStr = PREF_GROUP_EXPANDED_STRING + String.format("%d", groupPos);
                editor = mSharedPref.edit();
                editor.putBoolean(groupExpandedStr, true);
                editor.apply();
            }
        });

        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPos, int childPos, long id) {
                // Group 0 holds the overview. Returning false leaves that click unhandled, while
                // any other row opens learning mode and returns true to consume the click.
                if (groupPos == 0)
                    return false;
                mAdapter.goToLearningMode(groupPos, childPos, Rubik.BERUBIKER_MODE_LEARNING_BEGINNER);
                return true;
            }
        });

        /* Restore last status */
        int nrOfGroups = mAdapter.getGroupCount();
        mGroupExpanded = new boolean[nrOfGroups];
        for (int groupNr=0;groupNr < nrOfGroups; groupNr++) {
            String groupExpandedStr;
            groupExpandedStr = PREF_GROUP_EXPANDED_STRING + String.format("%d", groupNr);

            // Missing keys default to true, so on first use every group opens. The listeners are
            // already set, so expanding here also passes through onGroupExpand and writes true
            // back.
            mGroupExpanded[groupNr] = mSharedPref.getBoolean(groupExpandedStr, true);
            if (mGroupExpanded[groupNr]) {
                mListView.expandGroup(groupNr);
            }
        }

        return view;
    }

    @Override
    public void onPause() {
        SharedPreferences.Editor editor;

        super.onPause();

        /* Save pointer to current view status */
        editor = mSharedPref.edit();
        // getFirstVisiblePosition is a flat position that counts group headers and children in the
        // current expansion state.
        editor.putInt(PREF_GROUP_EXPANDED_STRING + "FirstVisiblePosition", mListView.getFirstVisiblePosition());
        editor.apply();
    }
    @Override
    public void onResume() {
        super.onResume();

        int firstVisiblePos;

        // onCreateView has already run, so mListView is set; a missing value falls back to 0, the
        // top of the list.
        firstVisiblePos = mSharedPref.getInt(PREF_GROUP_EXPANDED_STRING + "FirstVisiblePosition", 0);
        mListView.setSelection(firstVisiblePos);
    }
}
