/*
 * Shows the PLL case list as an expandable list and remembers the layout between visits in the
 * "PLL_PREFERENCES" store: each group's expanded state, the first visible row, and whether editing
 * is unlocked for each group. onCreate opens the preference store before onCreateView builds the
 * adapter, wires the listeners and restores the saved state; onPause and onResume save and restore
 * the scroll position. A child click outside group 0 hands the group and child to the adapter's
 * learning mode. Earning a rewarded-ad reward unlocks editing for the group in mTryUnlockGroupNr.
 */
package com.lanberen.berubiker.Fridrich;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.lanberen.berubiker.R;
import com.lanberen.berubiker.RubikCube.Rubik;
import com.lanberen.berubiker.common.FridrichFragmentIf;

public class FridrichPLLFragment extends FridrichFragmentIf {
    private static final String TAG = "RubikFridrichPLLFrag";


    FridrichPLLExpandableListAdapter mAdapter;

    /**
     * Suffixed with a group index, for example "PLL_GROUP_UNLOCK_EDIT_2", each key stores whether
     * editing is unlocked for that group.
     */
    private static final String PREF_GROUP_UNLOCK_EDIT_STRING = "PLL_GROUP_UNLOCK_EDIT_";

    private static final String PREF_STRING = "PLL_PREFERENCES";
    private static final String PREF_GROUP_EXPANDED_STRING = "PLL_GROUP_EXPANDED_";
    /**
     * Filled once in onCreateView from preferences; the expand and collapse listeners write to
     * preferences only and leave this array unchanged.
     */
    private boolean[] mGroupExpanded;
    private SharedPreferences mSharedPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();

        // This must be set before onCreateView runs, because its listeners and start-up loops all
        // read and write through mSharedPref.
        mSharedPref = getActivity().getSharedPreferences(PREF_STRING, Context.MODE_PRIVATE);
        initForRewardedAd();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.rubik_list_fragment, container, false);
        mAdapter = new FridrichPLLExpandableListAdapter(this);
        mListView = root.findViewById(R.id.list_view);

        mListView.setAdapter(mAdapter);

        mListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                // Group 3, for example, is stored under "PLL_GROUP_EXPANDED_3", the same key the
                // start-up loop below reads.
                String expandString = PREF_GROUP_EXPANDED_STRING + String.format("%d", groupPosition);
                SharedPreferences.Editor edit = mSharedPref.edit();
                edit.putBoolean(expandString, false);
                edit.apply();
            }
        });
        mListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                String expandString = PREF_GROUP_EXPANDED_STRING + String.format("%d", groupPosition);
                SharedPreferences.Editor edit = mSharedPref.edit();
                edit.putBoolean(expandString, true);
                edit.apply();
            }
        });
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Clicks on children of group 0 are not consumed; returning false leaves them to
                // the list's default handling.
                if (groupPosition == 0) {
                    return false;
                }
                mAdapter.goToLearningMode(groupPosition, childPosition, Rubik.BERUBIKER_MODE_LEARNING_FRIDRICH);

                return true;
            }
        });

        int groupCount = mAdapter.getGroupCount();
        mGroupExpanded = new boolean[groupCount];
        for (int i = 0; i < groupCount; i++) {
            String expandString = PREF_GROUP_EXPANDED_STRING + String.format("%d", i);
            // The default is true, so a group with no saved state starts expanded; expandGroup
            // also fires the expand listener above, which stores true for that key.
            mGroupExpanded[i] = mSharedPref.getBoolean(expandString, true);

            if (mGroupExpanded[i]) {
                mListView.expandGroup(i);
            }
        }

        mGroupUnlockEdit = new boolean[groupCount];

        for (int i = 0; i < groupCount; i++) {
            String groupName = PREF_GROUP_UNLOCK_EDIT_STRING + String.format("%d", i);
            // With no saved value, only group 1 starts unlocked: i = 0 gives false, i = 1 gives
            // true, i = 2 gives false.
            boolean def = (i == 1);
            mGroupUnlockEdit[i] = mSharedPref.getBoolean(groupName, def);

        }
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences.Editor edit = mSharedPref.edit();
        // The flat position counts group headers as well as the visible children of expanded
        // groups.
        edit.putInt(PREF_GROUP_EXPANDED_STRING+"FirstVisiblePosition", mListView.getFirstVisiblePosition());
        edit.apply();
    }

    @Override
    public void onResume() {
        super.onResume();
        int firstPos = mSharedPref.getInt(PREF_GROUP_EXPANDED_STRING+"FirstVisiblePosition", 0);

        // onResume runs after onCreateView has re-expanded the saved groups, so the stored flat
        // position lands on the same row.
        mListView.setSelection(firstPos);

        getNewRewardedAd();

    }

    @Override
    protected void onRewardedAdUserEarnedReward(RewardItem rewardItem) {
        Toast.makeText(getActivity(), "Got reward!", Toast.LENGTH_SHORT).show();
        SharedPreferences.Editor edit = mSharedPref.edit();
        // The reward is stored for the group in mTryUnlockGroupNr and copied into mGroupUnlockEdit
        // so it applies without a reload; the group number is then reset to 0.
        String groupName = PREF_GROUP_UNLOCK_EDIT_STRING + String.format("%d", mTryUnlockGroupNr);
        edit.putBoolean(groupName, true);
        edit.apply();
        mGroupUnlockEdit[mTryUnlockGroupNr] = true;
        mTryUnlockGroupNr = 0;
    }
}
