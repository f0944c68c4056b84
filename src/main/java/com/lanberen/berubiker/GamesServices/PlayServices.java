/*
 * Connects the app to Google Play Games and keeps achievement unlocks and leaderboard scores that
 * are waiting to be sent in SharedPreferences until they can be delivered. Each GamesItem holds
 * one group of string-array resource ids and a matching list of pending values, which are loaded
 * from and written back to the "RubikGamesServices" store. updateAchievement and updateScore
 * record a value, clear the matching pushed flag and try to push it. Pushes go through only once
 * onConnected has created the clients, either after a silent sign-in or after the sign-in result
 * is forwarded to onActivityResult. A delivered value is reset to 0 so it is not sent again.
 */
package com.lanberen.berubiker.GamesServices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.EventsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.lanberen.berubiker.Common.RubikConfiguration;
import com.lanberen.berubiker.R;

import java.util.ArrayList;
import java.util.List;

public class PlayServices {
    private static final String LOGGER_TAG = PlayServices.class.getName();

    private Activity mActivity;
    private GoogleSignInClient mGoogleSignInClient;
    private AchievementsClient mAchievementsClient;
    private   LeaderboardsClient mLeaderboardsClient;
    private   PlayersClient mPlayersClient;
    private EventsClient mEventsClient;

    private SharedPreferences mSharedPref;
    private static final String PREF_STRING = "RubikGamesServices";

    private static final String PREF_RUBIK_ACHIEVE_STRING = "RUBIK_ACHIEVE_";
    private static final String PREF_RUBIK_SCORE_STRING = "RUBIK_SCORE_";
    /**
     * Six achievement groups with indices 0 to 5; a value of 1 marks an unlock that has not been
     * sent yet.
     */
    private List<GamesItem> mAchievementItemList = new ArrayList<>();
    /**
     * Seven leaderboard groups with indices 0 to 6; a nonzero value is a score that has not been
     * sent yet.
     */
    private List<GamesItem> mScoreItemList = new ArrayList<>();

    /**
     * pushAchievement sets this once it has walked the pending list, and updateAchievement clears
     * it when a new value is recorded.
     */
    private boolean mAchievementPushed = false;
    /**
     * This becomes true only inside a successful score-submission callback, and updateScore clears
     * it.
     */
    private boolean mScorePushed = false;

    public String mPlayGamesName = "";
    public Uri mPlayGamesPhoto = null;

    private static final int RC_UNUSED = 5001;
    private static final int RC_SHOW_ACHIEVE = 5002;
    private static final int RC_SHOW_SCORE = 5003;

    private static final int RC_SIGN_IN = 9001;


    /**
     * Each resource array supplies one group's ids, and the int is the group index that forms part
     * of every preference key for that group.
     */
    public PlayServices( Activity gameActivity) {
        mActivity = gameActivity;
        mGoogleSignInClient = GoogleSignIn.getClient(mActivity, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());
        mSharedPref = mActivity.getSharedPreferences(PREF_STRING, Context.MODE_PRIVATE);

        mAchievementItemList.add(new GamesItem( mActivity.getResources().getStringArray(R.array.rubik_achievement_limitedsteps),0,PREF_RUBIK_ACHIEVE_STRING));
        mAchievementItemList.add(new GamesItem( mActivity.getResources().getStringArray(R.array.rubik_achievement_toplayer_cross),1,PREF_RUBIK_ACHIEVE_STRING));
        mAchievementItemList.add(new GamesItem( mActivity.getResources().getStringArray(R.array.rubik_achievement_toplayer_corner),2,PREF_RUBIK_ACHIEVE_STRING));
        mAchievementItemList.add(new GamesItem( mActivity.getResources().getStringArray(R.array.rubik_achievement_middlelayer),3,PREF_RUBIK_ACHIEVE_STRING));
        mAchievementItemList.add(new GamesItem( mActivity.getResources().getStringArray(R.array.rubik_achievement_oll),4,PREF_RUBIK_ACHIEVE_STRING));
        mAchievementItemList.add(new GamesItem( mActivity.getResources().getStringArray(R.array.rubik_achievement_pll),5,PREF_RUBIK_ACHIEVE_STRING));

        mScoreItemList.add(new GamesItem( mActivity.getResources().getStringArray(R.array.rubik_leaderboard_limitedsteps),0,PREF_RUBIK_SCORE_STRING));
        mScoreItemList.add(new GamesItem( mActivity.getResources().getStringArray(R.array.rubik_leaderboard_toplayer_cross),1,PREF_RUBIK_SCORE_STRING));
        mScoreItemList.add(new GamesItem( mActivity.getResources().getStringArray(R.array.rubik_leaderboard_toplayer_corner),2,PREF_RUBIK_SCORE_STRING));
        mScoreItemList.add(new GamesItem( mActivity.getResources().getStringArray(R.array.rubik_leaderboard_middlelayer),3,PREF_RUBIK_SCORE_STRING));
        mScoreItemList.add(new GamesItem( mActivity.getResources().getStringArray(R.array.rubik_leaderboard_oll),4,PREF_RUBIK_SCORE_STRING));
        mScoreItemList.add(new GamesItem( mActivity.getResources().getStringArray(R.array.rubik_leaderboard_pll),5,PREF_RUBIK_SCORE_STRING));
        mScoreItemList.add(new GamesItem( mActivity.getResources().getStringArray(R.array.rubik_leaderboard_berubiker_3),6,PREF_RUBIK_SCORE_STRING));

        // 6 is the index given to the last score group, the one built from
        // rubik_leaderboard_berubiker_3.
        RubikConfiguration.mPracticeGroupIndex = 6;
    }

    public boolean isSignedIn() {
        // Checks only the last signed-in account, not the clients, so the push methods also test
        // that their client is non-null.
        return GoogleSignIn.getLastSignedInAccount(mActivity) != null;
    }

    public void signInSilently() {
        Log.d(LOGGER_TAG, "signInSilently()");

        mGoogleSignInClient.silentSignIn().addOnCompleteListener(mActivity,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            Log.d(LOGGER_TAG, "signInSilently(): success");
                            // onConnected already ends with pushAccomplishments; the pushed flags
                            // decide whether this second call sends anything.
                            onConnected(task.getResult());
                            pushAccomplishments();

                        } else {
                            Log.d(LOGGER_TAG, "signInSilently(): failure", task.getException());
                            onDisconnected();
                        }
                    }
                });
    }

    public void startSignInIntent() {
        // The result returns to the activity, which has to pass it to onActivityResult below for
        // the sign-in to finish.
        mActivity.startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
    }

    public void signOut() {
        Log.d(LOGGER_TAG, "signOut()");

        if (!isSignedIn()) {
            Log.w(LOGGER_TAG,
                    "signOut() called, but was not signed in!");
            return;
        }

        mGoogleSignInClient.signOut().addOnCompleteListener(mActivity,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        boolean successful = task.isSuccessful();
                        Log.d(LOGGER_TAG, "signOut(): " + (successful ? "success" : "failed"));

                        onDisconnected();
                    }
                });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Other request codes, including the RC_UNUSED used when showing the achievements and
        // leaderboards screens, are ignored.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);

            try {
                // getResult throws ApiException when sign-in failed or was cancelled, which clears
                // the clients and shows a toast.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                onConnected(account);
            } catch (ApiException apiException) {
                onDisconnected();

                Toast.makeText(mActivity, "Play Games Error on Sign In", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void onConnected(GoogleSignInAccount googleSignInAccount) {
        Log.d(LOGGER_TAG, "onConnected(): connected to Google APIs");

        // All four clients are bound to this account; the push and show methods test their client
        // for null to see whether a connection exists.
        mAchievementsClient = Games.getAchievementsClient(mActivity, googleSignInAccount);
        mLeaderboardsClient = Games.getLeaderboardsClient(mActivity, googleSignInAccount);
        mEventsClient = Games.getEventsClient(mActivity, googleSignInAccount);
        mPlayersClient = Games.getPlayersClient(mActivity, googleSignInAccount);

        mPlayersClient.getCurrentPlayer()
                .addOnCompleteListener(new OnCompleteListener<Player>() {
                    @Override
                    public void onComplete(@NonNull Task<Player> task) {
                        String displayName;
                        if (task.isSuccessful()) {
                            displayName = task.getResult().getDisplayName();
                            mPlayGamesPhoto = task.getResult().getIconImageUri();

                            // A toast greets the player only when the name differs, ignoring case,
                            // from the one already stored; on the first connection the stored name
                            // is "", so the greeting appears.
                            if (!displayName.equalsIgnoreCase(mPlayGamesName)) {
                                Toast.makeText(mActivity,"Welcome "+displayName, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // On failure, mPlayGamesPhoto keeps its previous value.
                            displayName = "???";
                        }
                        Log.d(LOGGER_TAG, "displayName: " + displayName);
                        mPlayGamesName = displayName;
                    }
                });


        pushAccomplishments();
    }

    public void onDisconnected() {
        Log.d(LOGGER_TAG, "onDisconnected()");

        // mEventsClient is left as it is; only these three clients are cleared.
        mAchievementsClient = null;
        mLeaderboardsClient = null;
        mPlayersClient = null;
    }
    public void pushAccomplishments() {
        if (!isSignedIn()) {
            return;
        }
        pushAchievement();
        pushScore();
    }

    public void pushAchievement() {
        if (isSignedIn() && mAchievementsClient != null) {
            if (!mAchievementPushed) {
                for (GamesItem item : mAchievementItemList) {
                    // Index i selects both the resource id and its pending value, so the two lists
                    // must have the same length; setResource builds them that way.
                    for (int i = 0; i < item.mResourceList.length; i++) {
                        if (item.mValueList.get(i) != 0) {
                            Log.d(LOGGER_TAG, "onUnlock Achievement : "+item.mResourceList[i]+":"+String.valueOf(item.mValueList.get(i)));
                            mAchievementsClient.unlock(item.mResourceList[i]);
                            // The stored value is reset to 0 right after unlock is called, without
                            // waiting for a result.
                            item.writeValue(i, 0);
                        }
                    }
                }
                // The flag is set even if nothing was pending, so later calls skip the loops until
                // updateAchievement clears it.
                mAchievementPushed = true;
            }
        }
    }
    public void pushScore() {
        if (isSignedIn() && mLeaderboardsClient != null) {
            if (!mScorePushed) {
                for (final GamesItem item : mScoreItemList) {
                    for (int i = 0; i < item.mResourceList.length; i++) {
                        if (item.mValueList.get(i) != 0) {
                            Log.d(LOGGER_TAG, "Push Score : "+item.mResourceList[i]+":"+String.valueOf(item.mValueList.get(i)));
                            // idx is a final copy of i that the success callback uses, since the
                            // callback runs later.
                            final int idx = i;
                            Task<ScoreSubmissionData> task =  mLeaderboardsClient.submitScoreImmediate(item.mResourceList[i], item.mValueList.get(i));
                            task.addOnSuccessListener(new OnSuccessListener<ScoreSubmissionData>() {
                                @Override
                                public void onSuccess(ScoreSubmissionData scoreSubmissionData) {
                                    Log.d(LOGGER_TAG, "push Score Succeed:" + scoreSubmissionData.getLeaderboardId() + ":" + scoreSubmissionData.getScoreResult(LeaderboardVariant.TIME_SPAN_ALL_TIME).toString());
                                    // Only a successful submission clears the pending score; after
                                    // a failure the value stays for the next push.
                                    item.writeValue(idx, 0);
                                    mScorePushed = true;
                                }
                            });
                            task.addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception exception) {

                                    Log.d(LOGGER_TAG, "push Score Succeed:" +exception.toString());
                                    handleException(exception, "Leaderboards submit exception");

                                }
                            });

                        }
                    }

                }
            }
        }
    }
    public void updateAchievement(int group, int id) {
        // Out-of-range groups are ignored. writeValue returns true only if id is in range and the
        // value changes, so recording an unlock that is already pending neither clears the flag
        // nor pushes.
        if (group < mAchievementItemList.size()) {
            if (mAchievementItemList.get(group).writeValue(id,1)) {
                mAchievementPushed = false;
                Log.d(LOGGER_TAG, "Update Achievement : "+group+" : "+id);
                pushAchievement();
            }
        }
    }
    public void updateScore(int group, int id, long value) {
        if (group < mScoreItemList.size()) {
            // For example, updateScore(6, 0, 42) with a stored 0 writes 42 under
            // "RUBIK_SCORE__6_0" and then pushes it; calling it again with 42 does nothing.
            if (mScoreItemList.get(group).writeValue(id,value)) {
                mScorePushed = false;
                Log.d(LOGGER_TAG, "Update Score : "+group+" : "+id+" : "+value);
                pushScore();
            }
        }
    }

    private void handleException(Exception e, String details) {
        int status = 0;

        // The status code is read only from ApiException; any other exception keeps status 0.
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            status = apiException.getStatusCode();
        }

        String message = "Status exception error"
                + details + status + e;
    }
    public void onShowAchievementsRequested() {
        if (mAchievementsClient != null) {
            mAchievementsClient.getAchievementsIntent()
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            // RC_UNUSED is ignored by onActivityResult, so nothing is done when
                            // the screen closes.
                            mActivity.startActivityForResult(intent, RC_UNUSED);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            handleException(e, "Achievements exception");
                        }
                    });
        } else {
            // The client is null before the first connection and after onDisconnected.
            Toast.makeText(mActivity, "No Connection with Play Games", Toast.LENGTH_SHORT).show();
        }

    }

    public void onShowLeaderboardsRequested() {
        if (mLeaderboardsClient != null) {
            mLeaderboardsClient.getAllLeaderboardsIntent()
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            mActivity.startActivityForResult(intent, RC_UNUSED);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            handleException(e, "Leaderboards exception");
                        }
                    });
        } else {
            Toast.makeText(mActivity, "No Connection with Play Games", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * One group of game resource ids paired with pending values that are kept in memory and
     * mirrored to preferences under mKey + "_" + mIndex + "_" + position.
     */
    private class GamesItem {
        int mIndex;
        String mKey;
        public String[] mResourceList;
        public List<Long> mValueList = new ArrayList<>();

        public GamesItem(String[] list, int index, String key ) {
            mIndex = index;
            mKey = key;
            setResource(list);
        }

        void setResource( String[] list) {
            mResourceList = list;
            if (!mValueList.isEmpty()) {
                mValueList.clear();
            }
            for (int i = 0; i < mResourceList.length; i++) {
                // For key "RUBIK_ACHIEVE_", index 2 and position 1, the key is
                // "RUBIK_ACHIEVE__2_1"; a missing key loads as 0.
                String ref  = mKey + "_" + mIndex + "_" + i;
                Long val = mSharedPref.getLong(ref, 0);
                mValueList.add(i,val);
            }
        }
        /**
         * This changes only the in-memory list and writes nothing to preferences; an out-of-range
         * position is ignored.
         */
        void setValue(int list, long val) {
            if (list < mValueList.size()) {
                mValueList.set(list,val);
            }
        }
        boolean writeValue(int list, long val) {
            // The Long in the list is unboxed, so the values are compared by number; an equal
            // value skips the write and returns false.
            if (list < mValueList.size() && mValueList.get(list) != val) {
                mValueList.set(list, val);
                String ref = mKey + "_" + mIndex + "_" + list;
                SharedPreferences.Editor edit = mSharedPref.edit();
                edit.putLong(ref, val);
                edit.apply();
                return true;
            }
            return false;
        }
        /**
         * Writes val at every position, but only positions whose value changes reach preferences.
         */
        void resetValue(long val) {
            for (int i = 0; i < mValueList.size(); i++) {
                writeValue(i,val);
            }
        }
    };

}
