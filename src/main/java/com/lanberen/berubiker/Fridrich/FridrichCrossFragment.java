/*
 * Hosts the cross-stage list. onCreate opens the CROSS_PREFERENCES store and builds the adapter.
 * onCreateView attaches the adapter and listeners, then re-expands groups from saved flags.
 * Expanding or collapsing a group writes a boolean keyed by group number, and tapping a child
 * outside group 0 makes the adapter enter Fridrich learning mode. onPause and onResume save and
 * restore the first visible list position in the same store.
 */
package com.lanberen.berubiker.Fridrich;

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

public class FridrichCrossFragment extends Fragment {
    private static final String TAG = "RubikFridrichCrossFrag";

    private static final String PREF_STRING = "CROSS_PREFERENCES";
    private static final String PREF_GROUP_EXPANDED_STRING = "CROSS_GROUP_EXPANDED_";
    private ExpandableListView mListView;
    FridrichCrossExpandableListAdapter mAdapter;

    private SharedPreferences mSharedPref;
    private boolean[] mGroupExpanded;



    public FridrichCrossFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSharedPref = getActivity().getSharedPreferences(PREF_STRING, Context.MODE_PRIVATE);
        // The adapter is built once per fragment instance, before any view exists, and is
        // reattached every time onCreateView runs.
        mAdapter = new FridrichCrossExpandableListAdapter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;

        view = inflater.inflate(R.layout.rubik_list_fragment, container, false);
        mListView = view.findViewById(R.id.list_view);

        mListView.setAdapter(mAdapter);
        mListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                                                 @Override
                                                 public void onGroupCollapse(int groupNr) {

                                                     // Key example: collapsing group 3 writes
                                                     // CROSS_GROUP_EXPANDED_3 as false.
                                                     String prefString = PREF_GROUP_EXPANDED_STRING + String.format("%d", groupNr);
                                                     SharedPreferences.Editor editor = mSharedPref.edit();
                                                     editor.putBoolean(prefString, false);
                                                     editor.apply();

                                                 }
                                             }
        );

        mListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                                               @Override
                                               public void onGroupExpand(int groupNr) {

                                                   String prefString = PREF_GROUP_EXPANDED_STRING + String.format("%d", groupNr);
                                                   SharedPreferences.Editor editor = mSharedPref.edit();
                                                   editor.putBoolean(prefString, true);
                                                   editor.apply();

                                               }
                                           }

        );

        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Group 0 holds only the overview, which has no algorithm to learn, so false
                // leaves the click to the list's default handling.
                if (groupPosition == 0) {
                    return false;
                }
                mAdapter.goToLearningMode(groupPosition, childPosition, Rubik.BERUBIKER_MODE_LEARNING_FRIDRICH);
                // Returning true marks the click as consumed.
                return  true;
            }
        });

        // Get which groups should be expanded
        int count = mAdapter.getGroupCount();
        mGroupExpanded = new boolean[count];
        for (int i = 0; i < count; i++) {
            String prefString = PREF_GROUP_EXPANDED_STRING + String.format("%d", i);
            // On first run nothing is saved, so the defaults decide: group 0 reads false and
            // starts collapsed, and group 2 reads true and starts expanded, as do all groups after
            // 0.
            if (i == 0) {
                mGroupExpanded[i] = mSharedPref.getBoolean(prefString, false);
            } else {
                mGroupExpanded[i] = mSharedPref.getBoolean(prefString, true);
            }
            if (mGroupExpanded[i]) {
                // The expand listener is already attached, so this call also writes true back
                // under the same key.
                mListView.expandGroup(i);
            }
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Save current first visible position
        int index = mListView.getFirstVisiblePosition();

        // save index
        SharedPreferences.Editor editor = mSharedPref.edit();
        // The FirstVisiblePosition suffix is not a number, so this key cannot collide with the
        // per-group flags that share the prefix.
        editor.putInt(PREF_GROUP_EXPANDED_STRING + "FirstVisiblePosition", index);
        editor.apply();
    }

    @Override
    public void onResume() {
        super.onResume();
        int index = mSharedPref.getInt(PREF_GROUP_EXPANDED_STRING + "FirstVisiblePosition", 0);
        // The default 0 scrolls to the top when nothing has been saved; mListView comes from
        // onCreateView, which runs before onResume.
        mListView.setSelection(index);
    }

}
