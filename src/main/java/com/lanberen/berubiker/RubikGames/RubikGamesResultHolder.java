package com.lanberen.berubiker.RubikGames;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups the run results of one category and keeps a best time and a running average across them.
 */
public class RubikGamesResultHolder {

    // this is the name of the category, like one step or two step
    protected String mGamesName;
    // this is list of RubikGamesResult for each categories,
    // like 000010 times, 0000100 times
    // the index of each array should match to mGamesSizeName's item index
    protected List<RubikGamesResult> mGamesResultList;

    protected long mBestTime = 0;
    protected long mAverageTime = 0;

    /**
     * This is the only place the result list is created, so a holder built any other way has a
     * null list.
     */
    public static RubikGamesResultHolder createHolder(String categoryName) {
        RubikGamesResultHolder itemHolder = new RubikGamesResultHolder();
        itemHolder.mGamesName = categoryName;
        itemHolder.mGamesResultList = new ArrayList<RubikGamesResult>();
        return itemHolder;
    }

    /**
     * Resets the totals and empties the list, but keeps the name and the same list object.
     */
    public static void deleteHolder(RubikGamesResultHolder itemHolder) {
        itemHolder.mBestTime = 0;
        itemHolder.mAverageTime = 0;
        itemHolder.mGamesResultList.clear();
    }

    /**
     * The average is the mean of the results' averages: 100, 300 and 400 give 266.
     */
    public void addItem(RubikGamesResult gamesResult) {
        // The first item sets mBestTime directly, because the starting 0 would otherwise always
        // stay the best time.
        if(mGamesResultList.size() > 0) {
            if (gamesResult.mBestTime < mBestTime) {
                mBestTime = gamesResult.mBestTime;
            }
        } else {
            mBestTime = gamesResult.mBestTime;
        }
        mGamesResultList.add(gamesResult);
        mAverageTime = 0;
        for (RubikGamesResult result : mGamesResultList) mAverageTime += result.mAverageTime;
        mAverageTime /= mGamesResultList.size();
    }

    /**
     * An index at or past the end returns null. A negative index is passed straight to
     * ArrayList.get and throws.
     */
    public RubikGamesResult getItem(int itemIdx) {
        if(itemIdx < mGamesResultList.size()) {
            return mGamesResultList.get(itemIdx);
        } else {
            return null;
        }
    }
}
