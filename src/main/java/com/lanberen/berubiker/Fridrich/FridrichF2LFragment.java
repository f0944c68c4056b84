/*
 * Hosts the F2L list and the rewarded-ad unlock of per-group editing, using list, unlock-array, ad
 * and pending-group state inherited from FridrichFragmentIf. onCreate opens the F2L_PREFERENCES
 * store and prepares the rewarded ad. onCreateView builds the adapter, attaches listeners,
 * restores expanded groups and loads the unlock flags. The adapter reads these through
 * getUnlockEditStatus and getRewardedAd, and an earned reward stores the unlock for the group the
 * user tried to open. GetAlgorithm is another loader that builds the adapter off the main thread
 * and wires its own listeners.
 */
package com.lanberen.berubiker.Fridrich;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.lanberen.berubiker.Common.RubikConfiguration;
import com.lanberen.berubiker.MainGdxFragment;
import com.lanberen.berubiker.R;
import com.lanberen.berubiker.RubikCube.Rubik;
import com.lanberen.berubiker.common.FridrichFragmentIf;

public class FridrichF2LFragment extends FridrichFragmentIf
{
    FridrichF2LExpandableListAdapter mAdapter;

    private static final String TAG = "RubikFridrichF2LFrag";

    private static final String PREF_STRING = "F2L_PREFERENCES";
    private static final String PREF_GROUP_EXPANDED_STRING = "F2L_GROUP_EXPANDED_";
    private static final String PREF_GROUP_UNLOCK_EDIT_STRING = "F2L_GROUP_UNLOCK_EDIT_";
    private SharedPreferences mSharedPref;

    private boolean[] mGroupExpanded;


    public FridrichF2LFragment()
    {

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mSharedPref = getActivity().getSharedPreferences(PREF_STRING, Context.MODE_PRIVATE);

        // The adapter is created in onCreateView instead, so every new view hierarchy gets a newly
        // built adapter.
        mAdapter = null;

        initForRewardedAd();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view;

        view = inflater.inflate(R.layout.rubik_list_fragment, container, false);
        mListView = view.findViewById(R.id.list_view);

        // The constructor loads resources and algorithm data synchronously here, before the list
        // can show any row.
        mAdapter = new FridrichF2LExpandableListAdapter(this);
        mListView.setAdapter(mAdapter);

        mListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                                                 @Override
                                                 public void onGroupCollapse(int groupNr) {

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

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View v, int position, long id) {
                mListView.getItemAtPosition(position);
            }});

        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Group 0 is only the overview, so false leaves the click to the list's default
                // handling.
                if (groupPosition == 0) {
                    return false;
                }

                mAdapter.goToLearningMode(groupPosition, childPosition, Rubik.BERUBIKER_MODE_LEARNING_FRIDRICH);
                return  true;
            }
        });

        // Get which groups should be expanded
        int count = mAdapter.getGroupCount();
        mGroupExpanded = new boolean[count];
        for (int i = 0; i < count; i++) {
            String prefString = PREF_GROUP_EXPANDED_STRING + String.format("%d", i);
            // With nothing saved, group 0 starts collapsed and every other group starts expanded.
            // The expand listener is already attached, so each expandGroup call also writes true
            // back under the same key.
            if (i == 0) {
                mGroupExpanded[i] = mSharedPref.getBoolean(prefString, false);
            } else {
                mGroupExpanded[i] = mSharedPref.getBoolean(prefString, true);
            }
            if (mGroupExpanded[i]) {
                mListView.expandGroup(i);
            }
        }


        // Get which groups are unlocked for edit
        mGroupUnlockEdit = new boolean[count];
        // On first run group 1 is unlocked for editing and every other group stays locked until a
        // reward is earned. The array must be filled before the list binds rows, because
        // getUnlockEditStatus indexes it by group number.
        for (int i = 0; i < count; i++) {
            String prefString = PREF_GROUP_UNLOCK_EDIT_STRING + String.format("%d", i);
            if (i == 1) {
                mGroupUnlockEdit[i] = mSharedPref.getBoolean(prefString, true);
            } else {
                mGroupUnlockEdit[i] = mSharedPref.getBoolean(prefString, false);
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
        // per-group expansion flags that share the prefix.
        editor.putInt(PREF_GROUP_EXPANDED_STRING + "FirstVisiblePosition", index);
        editor.apply();
    }


    @Override
    public void onResume() {
        super.onResume();
        int index = mSharedPref.getInt(PREF_GROUP_EXPANDED_STRING + "FirstVisiblePosition", 0);
        mListView.setSelection(index);

        // A new ad is requested on every resume, because the unlock icon and the dialog only
        // appear while getRewardedAd reports a loaded ad.
        getNewRewardedAd();
    }

    @Override
    public boolean getUnlockEditStatus(int groupNr) {
        // Valid only after onCreateView has filled the array; groupNr must be below the group
        // count the array was sized with.
        return mGroupUnlockEdit[groupNr];
    }

    @Override
    public RewardedAd getRewardedAd() {
        return mRewardedAdEdit;
    }

    @Override
    protected void onRewardedAdUserEarnedReward(RewardItem reward) {
        String rewardMessage = "Got reward!";
        Toast.makeText(getActivity(), rewardMessage, Toast.LENGTH_SHORT).show();


        SharedPreferences.Editor editor = mSharedPref.edit();
        // mTryUnlockGroupNr names the group whose unlock was attempted. The flag goes to
        // preferences for later runs and to the in-memory array, so rows bound afterwards show the
        // edit icon.
        String prefString = PREF_GROUP_UNLOCK_EDIT_STRING + String.format("%d", mTryUnlockGroupNr);
        editor.putBoolean(prefString, true);
        editor.apply();

        mGroupUnlockEdit[mTryUnlockGroupNr] = true;
        // Cleared to 0 once the unlock for the attempted group has been stored.
        mTryUnlockGroupNr = 0;

    }


    /**
     * Builds the adapter in the background and wires the list in onPostExecute on the main thread.
     * Unlike onCreateView, it expands every group by default, and its child clicks open
     * MainGdxFragment directly instead of going through the adapter.
     */
    private class GetAlgorithm extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Only the adapter construction runs off the main thread; the list view is touched
            // only in onPostExecute.
            mAdapter = new FridrichF2LExpandableListAdapter(FridrichF2LFragment.this);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            /**
             * Updating parsed JSON data into ListView
             * */
            mListView.setAdapter(mAdapter);

            mListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                                                     @Override
                                                     public void onGroupCollapse(int groupNr) {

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
                public boolean onChildClick(ExpandableListView parent, View v, int mGroupNumber, int mItemNumber, long id) {
                    // Group 0 is the overview and has no case to load, so its clicks are left to
                    // the list.
                    if (mGroupNumber == 0) {
                        return false;
                    }

                    Toast.makeText(getActivity(), R.string.load_rubik, Toast.LENGTH_SHORT).show();


                    // The selection reaches the cube screen through static fields of
                    // RubikConfiguration; only the mode value goes into the fragment's argument
                    // bundle.
                    RubikConfiguration.mGroupList = mAdapter.mGroupList;
                    RubikConfiguration.mGroupNumber = mGroupNumber;
                    RubikConfiguration.mItemNumber = mItemNumber;
                    RubikConfiguration.mLearningTitle = "F2L";

                    Fragment fragment = new MainGdxFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("BeRubikerMode", 48);

                    fragment.setArguments(bundle);
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    // Replace current fragment by this new one
                    ft.replace(R.id.content_frame, fragment,
                            String.valueOf(50));
                    // Added to the back stack so that the back action returns to this list.
                    ft.addToBackStack(null);
                    ft.commit();

                    return  true;
                }
            });

            // Get which groups should be expanded
            int count = mAdapter.getGroupCount();
            mGroupExpanded = new boolean[count];
            for (int i = 0; i < count; i++) {
                String prefString = PREF_GROUP_EXPANDED_STRING + String.format("%d", i);
                // Every group, including group 0, defaults to expanded in this loader.
                mGroupExpanded[i] = mSharedPref.getBoolean(prefString, true);
                if (mGroupExpanded[i]) {
                    mListView.expandGroup(i);
                }
            }


        }

    }
}
