/*
 * Builds results from time lists with addTime() and checks the mean and best time of one result,
 * then of a holder of three results.
 */
package com.lanberen.berubiker.RubikGames;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/**
 * The averages that the games and practice screens show and save.
 */
public class RubikGamesResultTest {
    private static RubikGamesResult result(long... times) {
        RubikGamesResult result = new RubikGamesResult();
        result.mTimeList = new ArrayList<>();
        for (long time : times) result.addTime(time);
        return result;
    }

    @Test
    public void averagesAreTheMeanOfTheirTimesAndResults() {
        // (200 + 100 + 300) / 3 = 200, and the best is the smallest time, 100.
        RubikGamesResult result = result(200, 100, 300);
        assertEquals(200, result.mAverageTime);
        assertEquals(100, result.mBestTime);

        RubikGamesResultHolder holder = RubikGamesResultHolder.createHolder("1 Step");
        holder.addItem(result(600));
        holder.addItem(result(500));
        holder.addItem(result);
        // The holder averages its results' averages: (600 + 500 + 200) / 3 = 433.33, kept as 433.
        // The best, 100, comes from the third result.
        assertEquals(433, holder.mAverageTime);
        assertEquals(100, holder.mBestTime);
    }
}
