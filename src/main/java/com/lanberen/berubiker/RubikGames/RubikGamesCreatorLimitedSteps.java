/*
 * Registers one challenge set, numbered from the inherited mId, whose start layout repeats one
 * letter in each of the six groups.
 */
package com.lanberen.berubiker.RubikGames;

public class RubikGamesCreatorLimitedSteps extends RubikPlayGamesCreator {
    RubikGamesCreatorLimitedSteps(String trainingName) {
        super(trainingName);


        int[] challengeIdx = new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26};
        String[] challengeName = new String[] {"pll_end"};
        // Four case labels, as many as the four ':'-separated entries in "D:D:D:D".
        String[] challengeCaseName = new String[] {"1 Step", "2 Steps", "3 Steps", "4 Steps"};

        RubikGamesSet gameSet = new RubikGamesSet("Funny Games / Challenge", mId++,
                "R,R,R,R,R,R,R,R,R:G,G,G,G,G,G,G,G,G:O,O,O,O,O,O,O,O,O:B,B,B,B,B,B,B,B,B:W,W,W,W,W,W,W,W,W:Y,Y,Y,Y,Y,Y,Y,Y,Y",
                "D:D:D:D",
                challengeIdx, challengeName);
        gameSet.setCasename(challengeCaseName);
        mGamesList.add(gameSet);


    }
}
