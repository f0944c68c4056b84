package com.lanberen.berubiker.RubikGames;

import java.util.List;

/**
 * Collects one run's times and turn counts and recomputes their mean and minimum on each add. The
 * lists are not created here, so callers must assign them first.
 */
public class RubikGamesResult {
    protected List<Long> mTimeList;
    protected List<Integer> mRotateNumberList;
    protected long mAverageTime;
    protected long mBestTime;

    protected int mGamesSize;

    /**
     * The average is the mean of all times added: 100, 200, 300 give 100, then 150, then 200.
     */
    public void addTime(long timerCounter) {
        mTimeList.add(timerCounter);
        mAverageTime = 0;
        for (long time : mTimeList) mAverageTime += time;
        mAverageTime /= mTimeList.size();
        // The first time sets the best outright, because there is no earlier value to compare
        // against.
        if(mTimeList.size() == 1) {
            mBestTime = timerCounter;
        } else {
            if(timerCounter < mBestTime) {
                mBestTime = timerCounter;
            }
        }
    }

    public void addTime(long timerCounter, int rotateNumber) {
        addTime(timerCounter);
        mRotateNumberList.add(rotateNumber);
    }
}
