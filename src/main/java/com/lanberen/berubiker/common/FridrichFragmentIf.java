/*
 * Base fragment that locks the editing of list groups behind a rewarded video ad.
 * initForRewardedAd builds the load and show callbacks and starts loading the first ad.
 * showUnlockEditDialog records the requested group and, when Ok is pressed, shows the ad if it has
 * loaded. When the user earns the reward, the list is redrawn and onRewardedAdUserEarnedReward is
 * handed the reward. Closing the ad loads a replacement only while some group is still locked.
 * Subclasses must assign mListView and mGroupUnlockEdit before any callback fires or any lock
 * check runs, because both are read without null checks.
 */
package com.lanberen.berubiker.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.ExpandableListView;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.lanberen.berubiker.R;

public abstract class FridrichFragmentIf extends Fragment {
    /**
     * Common abstract Fragment
     */
    /*--------------------------------------------------*/
    /* RewardedVideoAD specific parameters              */
    /*--------------------------------------------------*/
    protected int mTryUnlockGroupNr = 0;
    protected RewardedAdLoadCallback mRewardedAdLoadCallbackEdit;
    protected RewardedAdCallback mRewardedAdCallbackEdit;
    protected RewardedAd mRewardedAdEdit;
    /**
     * One flag per group, where true means the group is unlocked. Any false entry makes
     * isEditGroupLocked report a lock.
     */
    protected boolean mGroupUnlockEdit[];
    protected ExpandableListView mListView;

    public boolean getUnlockEditStatus(int index) {
        // There is no bounds check, so an index outside the flag array throws.
        return mGroupUnlockEdit[index];
    }

    public RewardedAd getRewardedAd() {
        return mRewardedAdEdit;
    }

    public ExpandableListView getListView() {
        return mListView;
    }

    protected void initForRewardedAd() {
        mRewardedAdLoadCallbackEdit = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Redraws the rows so they reflect that an ad is now ready.
                mListView.invalidateViews();
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // Ad failed to load.
            }
        };

        mRewardedAdCallbackEdit = new RewardedAdCallback() {
            @Override
            public void onRewardedAdOpened() {
                // Ad opened.
            }

            @Override
            public void onRewardedAdClosed() {
                // A rewarded ad can be shown only once, so closing it is the point where a
                // replacement may be requested.
                getNewRewardedAd();
            }

            @Override
            public void onUserEarnedReward(@NonNull RewardItem reward) {
                // The rows are redrawn first, and then the subclass decides what the reward
                // unlocks.
                mListView.invalidateViews();
                onRewardedAdUserEarnedReward(reward);
            }

            @Override
            public void onRewardedAdFailedToShow(int errorCode) {
                // Ad failed to display.
            }
        };
        mRewardedAdEdit = createAndLoadRewardedAd(getString(R.string.rewardedAdEdit), mRewardedAdLoadCallbackEdit);
    }

    abstract protected void onRewardedAdUserEarnedReward(RewardItem reward);

    protected RewardedAd createAndLoadRewardedAd(String string_id, RewardedAdLoadCallback rewardedAdLoadCallback) {
        // The pending group number is cleared here, so subclasses must read mTryUnlockGroupNr in
        // the reward hook, before the next ad is created.
        mTryUnlockGroupNr = 0;
        return RubikAd.createAndLoadRewardedAd(getActivity(), string_id, rewardedAdLoadCallback);
    }

    protected void getNewRewardedAd() {
        // Nothing is reloaded once every group is unlocked, or while the current ad is still
        // loaded. For example, flags {true, false} with a consumed ad trigger a new load, while
        // {true, true} never does.
        if (isEditGroupLocked() && !mRewardedAdEdit.isLoaded()) {
            mRewardedAdEdit = createAndLoadRewardedAd(getString(R.string.rewardedAdEdit), mRewardedAdLoadCallbackEdit);
        }
    }

    public void showUnlockEditDialog(int group) {
        mTryUnlockGroupNr = group;
        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
        adb.setView(R.layout.layout_loading_rewardedad_edit);
        adb.setTitle("");
        adb.setPositiveButton("Ok", new AlertDialog.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancel does nothing. Ok only shows the ad if it has finished loading.
                showRewardedAd(mRewardedAdEdit, mRewardedAdCallbackEdit);
            }
        });
        adb.setNegativeButton("Cancel", new AlertDialog.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog ad = adb.create();
        ad.show();
    }

    protected void showRewardedAd(RewardedAd rewardedAd, RewardedAdCallback rewardedAdCallback) {
        // If the ad has not loaded yet, the call silently does nothing.
        if (rewardedAd.isLoaded()) {
            Activity activityContext = getActivity();
            rewardedAd.show(activityContext, rewardedAdCallback);
        }
    }

    /**
     * Returns true at the first false flag. An empty array counts as fully unlocked and returns
     * false.
     */
    protected boolean isEditGroupLocked() {
        for (int i = 0; i < mGroupUnlockEdit.length; i++) {
            if (!mGroupUnlockEdit[i]) {
                return true;
            }
        }
        return false;
    }

    public void invalidateFragment() {
        mListView.invalidateViews();
    }
}
