/*
 * Shows the OLL case list and keeps its state in the OLL preferences file: which groups are
 * expanded, the first visible row, and which groups are unlocked for editing. Expanded flags are
 * written as the user toggles groups and read back when the view is built. Unlock flags are read
 * into mGroupUnlockEdit, which the adapter queries, and are set when a rewarded ad pays out for
 * the group held in mTryUnlockGroupNr. The rewarded ad is prepared in onCreate, and a new one is
 * requested on each resume.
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

public class FridrichOLLFragment extends FridrichFragmentIf {
    private static final String TAG = "RubikFridrichOLLFrag";

    private static final String PREF_STRING = "OLL_PREFERENCES";
    /**
     * Keys are this prefix followed by the group position, for example OLL_GROUP_EXPANDED_3. The
     * scroll position is stored under the same prefix with the suffix FirstVisiblePosition, which
     * cannot clash with a numeric suffix.
     */
    private static final String PREF_GROUP_EXPANDED_STRING = "OLL_GROUP_EXPANDED_";
    private static final String PREF_GROUP_UNLOCK_EDIT_STRING = "OLL_GROUP_UNLOCK_EDIT_";
    private SharedPreferences mSharedPref;
    private boolean[] mGroupExpanded;

    FridrichOLLExpandableListAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        this.getArguments();

        mSharedPref = getActivity().getSharedPreferences(
                PREF_STRING, Context.MODE_PRIVATE);

        initForRewardedAd();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance){
        View rootView = inflater.inflate(R.layout.rubik_list_fragment, container, false);

        //Adapter
        mAdapter = new FridrichOLLExpandableListAdapter(this);

        //View
        mListView = rootView.findViewById(R.id.list_view);
        mListView.setAdapter(mAdapter);
        mListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                String strPrefKey = PREF_GROUP_EXPANDED_STRING + String.format("%d", groupPosition);
                SharedPreferences.Editor editor = mSharedPref.edit();
                editor.putBoolean(strPrefKey, false);
                editor.apply();
            }
        });
        mListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                String strPrefKey = PREF_GROUP_EXPANDED_STRING + String.format("%d", groupPosition);
                SharedPreferences.Editor editor = mSharedPref.edit();
                editor.putBoolean(strPrefKey, true);
                editor.apply();
            }
        });
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                // Returning false leaves overview rows to the list's default handling. Other rows
                // open learning mode and return true to mark the click as handled.
                if (groupPosition == 0) {
                    return false;
                }
                mAdapter.goToLearningMode(groupPosition, childPosition, Rubik.BERUBIKER_MODE_LEARNING_FRIDRICH);
                return true;
            }
        });
        int iGroupCount = mAdapter.getGroupCount();
        mGroupExpanded = new boolean[iGroupCount];
        for (int i = 0; i < iGroupCount; i++)
        {
            String strPrefKey = PREF_GROUP_EXPANDED_STRING + String.format("%d", i);
            // Groups with no stored flag start expanded. Only expansion is applied, since a new
            // list starts with every group collapsed. expandGroup also fires the expand listener
            // above, which writes true back.
            mGroupExpanded[i] = mSharedPref.getBoolean(strPrefKey, true);
            if (mGroupExpanded[i] == true){
                mListView.expandGroup(i);
            }
        }

        // Sized by the group count so the array can be indexed by group position, as the adapter
        // and onRewardedAdUserEarnedReward do.
        mGroupUnlockEdit = new boolean[iGroupCount];
        for (int i = 0; i < iGroupCount; i++)
        {
            String strPrefKey = PREF_GROUP_UNLOCK_EDIT_STRING + String.format("%d", i);
            // Group 1 is unlocked by default
            boolean bDefUnlock = false;
            if (i == 1){
                bDefUnlock = true;
            }
            mGroupUnlockEdit[i] = mSharedPref.getBoolean(strPrefKey, bDefUnlock);
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences.Editor editor = mSharedPref.edit();
        // getFirstVisiblePosition counts headers and children together as one flat list, so
        // restoring it lands on the same row only if the same groups are expanded.
        editor.putInt(PREF_GROUP_EXPANDED_STRING + "FirstVisiblePosition", mListView.getFirstVisiblePosition());
        editor.apply();
    }

    @Override
    public void onResume() {
        super.onResume();

        int iFirstVisiblePosition = mSharedPref.getInt(PREF_GROUP_EXPANDED_STRING + "FirstVisiblePosition", 0);
        // Scrolls to the row saved in onPause, or to the top when nothing was stored.
        mListView.setSelection(iFirstVisiblePosition);

        getNewRewardedAd();
    }
    /**********************************************************************************************
     * Reward/AdMob interface
     *********************************************************************************************/
    @Override
    protected void onRewardedAdUserEarnedReward(RewardItem item){
            Toast.makeText(getActivity(), "Got reward!", Toast.LENGTH_SHORT).show();

            //Write into Preferences
            String strPrefKey = PREF_GROUP_UNLOCK_EDIT_STRING + String.format("%d", mTryUnlockGroupNr);
            // The preference keeps the unlock across runs, while the array update below lets the
            // adapter see it at once.
            SharedPreferences.Editor editor = mSharedPref.edit();
            editor.putBoolean(strPrefKey, true);
            editor.apply();

            //Update local booleans
            mGroupUnlockEdit[mTryUnlockGroupNr] = true;
            //Reset
            mTryUnlockGroupNr = 0;
    }
}
