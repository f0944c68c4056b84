/*
 * Produces random move sequences for a cube-turning game. The number of moves depends on
 * mGamesMode: one to four moves, or a practice scramble of 10 to 34 moves. setGamesMode stores the
 * mode, getNextOp calls the matching generator and caches the text in mRotationOp, and
 * getCurrentOp returns that cached text until getNextOp replaces it. The two-to-four-move
 * generators pick a group sequence with getRandomForIndex, then take one random move from each of
 * the three groups the constructor loads. The underscore-suffixed generators instead draw from
 * pre-built pools of packed index tuples, removing each draw so it does not repeat until the pool
 * is rebuilt.
 */
package com.lanberen.berubiker.RubikGames;

import com.lanberen.berubiker.RubikCube.Rubik;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RubikGamesCreator {

    /**
     * Mode codes compared in getNextOp and getMaxStep; mGamesMode starts at 0, which matches none
     * of them.
     */
    static int GAMES_MODE_ONE_STEP = 1;
    static int GAMES_MODE_TWO_STEP = 2;
    static int GAMES_MODE_THREE_STEP = 3;
    static int GAMES_MODE_FOUR_STEP = 4;
    static int GAMES_MODE_PRACTICE = 5;


    /**
     * mOneStepList records the single-move indices already drawn, while the other three hold
     * packed index tuples consumed by the underscore-suffixed generators.
     */
    List<Integer> mOneStepList = new ArrayList();
    List<Integer> mTwoStepList = new ArrayList();
    List<Integer> mThreeStepList = new ArrayList();
    List<Integer> mFourStepList = new ArrayList();
    /**
     * The constructor fills this with three move groups, and the group indices 0..2 from
     * getRandomForIndex select from it, so the order of the adds fixes what each index means.
     */
    List<String []> mRubikOpArrayList = new ArrayList();

    String mRotationOp;
    int mGamesMode;

    /**
     * Six ':'-separated groups of nine ','-separated letters, with one letter repeated per group;
     * the subclasses pass start layouts in this same format.
     */
    String mFaceColor = "R,R,R,R,R,R,R,R,R:G,G,G,G,G,G,G,G,G:O,O,O,O,O,O,O,O,O:B,B,B,B,B,B,B,B,B:W,W,W,W,W,W,W,W,W:Y,Y,Y,Y,Y,Y,Y,Y,Y";

    /**
     * Holds 0 to 26 without 13, 26 entries, the same contents as the index arrays passed by the
     * limited-steps and PLL edge sets.
     */
    int mCheckedIdx[] = new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26};


    String mTrainingName = "Fun Games";


    RubikGamesCreator() {
        mRubikOpArrayList.add(Rubik.RUBIK_OP_LIST_r);
        mRubikOpArrayList.add(Rubik.RUBIK_OP_LIST_f);
        mRubikOpArrayList.add(Rubik.RUBIK_OP_LIST_u);

    }

    // Picks a sequence of op-group indices (0..2), avoiding the same group twice in a row
    Integer[] getRandomForIndex(int length) {
        // pre_mod holds the previous result so a clash can be shifted; pre_idx only records that a
        // first draw has happened.
        int idx = -1;
        int pre_idx = -1;
        int pre_mod = -1;
        Random ran = new Random();

        Integer[] resultArray = new Integer[length];
        List<Integer> modList = new ArrayList<>();

        // Seeds the pool with length entries cycling 0,1,2; for length 3 that is [0,1,2], for 4 it
        // is [0,1,2,0].
        for (int i = 0; i < length; i++) {
            modList.add(i % 3);
        }

        for (int i = 0; i < length; i++) {
            idx = ran.nextInt(modList.size());
            int mod = modList.get(idx).intValue();
            // On a clash 0 becomes 1, 1 becomes 2 and 2 becomes 1, so the shifted value never
            // equals pre_mod.
            if (mod == pre_mod) {
                mod = (mod < 2) ? mod + 1:mod - 1;
            }
            resultArray[i] = mod;
            modList.remove(idx);
            // From the second draw on, the previous result goes back into the pool, keeping its
            // size at length-1, never empty for length 2 or more. Example, length 2: pool [0,1],
            // draw 1, pool [0]; draw 0, pool [1], result [1,0].
            if (pre_idx != -1) {
                modList.add(pre_mod);
            }
            pre_mod = resultArray[i];
            pre_idx = idx;
        }

        return resultArray;
    }

    /**
     * Draws length values from 0..8. Each drawn value leaves the pool and returns only after the
     * next draw, so two consecutive results always differ, and the pool holds 8 entries after the
     * first draw.
     */
    Integer[] getRandomForIndex_Ex(int length) {
        int idx = -1;
        int pre_idx = -1;
        int pre_mod = -1;
        Random ran = new Random();

        Integer[] resultArray = new Integer[length];
        List<Integer> modList = new ArrayList<>();


        for (int i = 0; i < 9; i++) {
            modList.add(i);
        }

        for (int i = 0; i < length; i++) {
            idx = ran.nextInt(modList.size());
            int mod = modList.get(idx).intValue();

            resultArray[i] = mod;
            modList.remove(idx);
            if (pre_idx != -1) {
                modList.add(pre_mod);
            }
            pre_mod = resultArray[i];
            pre_idx = idx;
        }

        return resultArray;
    }


    /**
     * Returns one uniformly chosen element; rOp must be non-empty or nextInt throws
     * IllegalArgumentException.
     */
    String getRandomOp(String []rOp) {
        Random ran = new Random();
        int Idx = ran.nextInt(rOp.length);

        return rOp[Idx];
    }


    /**
     * Draws indices 0..17 without repeats within a cycle of 18. The retry loop gets slower as the
     * history fills; with 17 indices used, each try succeeds with chance 1/18.
     */
    protected String createRandomOneStep() {
        Random ran = new Random();

        // Clearing here is required, because with all 18 indices recorded the do-while below would
        // never exit.
        if(mOneStepList.size() >= 18) {
            mOneStepList.clear();
        }

        int ranIdx;
        do {
            ranIdx = ran.nextInt(18);
        } while (mOneStepList.contains(ranIdx));

        mOneStepList.add(ranIdx);
        mRotationOp = Rubik.getRubikOp(ranIdx);

        return mRotationOp;
    }

    /**
     * The result begins with a space, for example " X Y", because each move is appended after a
     * separator.
     */
    protected String createRandomTwoStep() {
        int ranIdx;
        Integer[] iRet = getRandomForIndex(2);
        mRotationOp = "";
        for(int i=0; i<2; i++) {
            ranIdx = iRet[i].intValue();
            String []rndOp = mRubikOpArrayList.get(ranIdx);
            mRotationOp += " " +  getRandomOp(rndOp);
        }


        return mRotationOp;
    }

    protected String createRandomTwoStep_() {
        Random ran = new Random();
        int ranIdx;


        // The pool is built on first use and again each time it is drained; it holds 18*18 minus
        // 18 excluded pairs, 306 entries.
        if(mTwoStepList.size() == 0) {
            // Skip pairs where the second op directly undoes the first one
            for(int i=0; i<=17; i++) {
                for(int j=0; j<=17; j++) {
                    if( i%2 == 0 && j == i+1) {
                        continue;
                    } else if(  i%2 == 1 && j == i-1) {
                        continue;
                    } else {
                        // Packs i into the high byte and j into the low byte; for example i=3, j=5
                        // gives 0x305 = 773.
                        mTwoStepList.add((i << 8) | j);
                    }

                }
            }
        }

        ranIdx = ran.nextInt(mTwoStepList.size());

        // Unpacks the pair: 773 >> 8 = 3 and 773 & 0xff = 5.
        int i = mTwoStepList.get(ranIdx) >> 8;
        int j = mTwoStepList.get(ranIdx) & 0xff;

        mRotationOp = "";
        mRotationOp =  Rubik.getRubikOp(i) + " " +  Rubik.getRubikOp(j);
        // Removing the drawn pair keeps it from recurring until all 306 have been used.
        mTwoStepList.remove(ranIdx);

        return mRotationOp;
    }

    protected String createRandomThreeStep() {
        int ranIdx;
        Integer[] iRet = getRandomForIndex(3);
        mRotationOp = "";
        for(int i=0; i<3; i++) {
            ranIdx = iRet[i].intValue();
            String []rndOp = mRubikOpArrayList.get(ranIdx);
            mRotationOp += " " +  getRandomOp(rndOp);
        }


        return mRotationOp;
    }

    protected String createRandomThreeStep_() {
        Random ran = new Random();
        int ranIdx;


        // Each of the 306 allowed (i,j) pairs combines with 17 allowed k values after j, giving
        // 306*17 = 5202 triples.
        if(mThreeStepList.size() == 0) {
            for(int i=0; i<=17; i++) {
                for(int j=0; j<=17; j++) {
                    if( i%2 == 0 && j == i+1) {
                        continue;
                    } else if(  i%2 == 1 && j == i-1) {
                        continue;
                    } else {
                        for(int k=0; k<=17; k++) {
                            if( j%2 == 0 && k == j+1) {
                                continue;
                            } else if(  j%2 == 1 && k == j-1) {
                                continue;
                            } else {
                                // One op index per byte
                                mThreeStepList.add((i << 16) | (j << 8)  | k);
                            }

                        }
                    }

                }
            }
        }

        ranIdx = ran.nextInt(mThreeStepList.size());

        int t = mThreeStepList.get(ranIdx);
        // Masking each byte recovers the indices; for example i=2, j=4, k=6 was stored as
        // 0x020406.
        int i = (t >> 16) & 0xff;
        int j = (t >> 8) & 0xff;
        int k = t & 0xff;

        mRotationOp = "";
        mRotationOp =  Rubik.getRubikOp(i) + " " +  Rubik.getRubikOp(j)   + " " + Rubik.getRubikOp(k);
        mThreeStepList.remove(ranIdx);

        return mRotationOp;
    }

    protected String createRandomFourStep() {
        int ranIdx;
        Integer[] iRet = getRandomForIndex(4);
        mRotationOp = "";
        for(int i=0; i<4; i++) {
            ranIdx = iRet[i].intValue();
            String []rndOp = mRubikOpArrayList.get(ranIdx);
            mRotationOp += " " +  getRandomOp(rndOp);
        }


        return mRotationOp;
    }


    protected String createRandomFourStep_() {
        Random ran = new Random();
        int ranIdx;



        // 5202*17 = 88434 entries, built on the first call and again after each drain.
        if(mFourStepList.size() == 0) {
            for(int i=0; i<=17; i++) {
                for(int j=0; j<=17; j++) {
                    if( i%2 == 0 && j == i+1) {
                        continue;
                    } else if(  i%2 == 1 && j == i-1) {
                        continue;
                    } else {
                        for(int k=0; k<=17; k++) {
                            if( j%2 == 0 && k == j+1) {
                                continue;
                            } else if(  j%2 == 1 && k == j-1) {
                                continue;
                            } else {
                                for(int l=0; l<=17; l++) {
                                    if( k%2 == 0 && l == k+1) {
                                        continue;
                                    } else if(  k%2 == 1 && l == k-1) {
                                        continue;
                                    } else {

                                        // i is at most 17, so the top byte stays below 0x80 and
                                        // the packed value stays a positive int.
                                        mFourStepList.add((i << 24) | (j << 16) | (k << 8)  | l);
                                    }
                                }

                            }

                        }
                    }

                }
            }
        }

        ranIdx = ran.nextInt(mFourStepList.size());

        int t = mFourStepList.get(ranIdx);
        int i = (t >> 24) & 0xff;
        int j = (t >> 16) & 0xff;
        int k = (t >> 8) & 0xff;
        int l = t & 0xff;

        mRotationOp = "";
        mRotationOp =  Rubik.getRubikOp(i) + " " +  Rubik.getRubikOp(j)   + " " + Rubik.getRubikOp(k)+ " " + Rubik.getRubikOp(l);
        mFourStepList.remove(ranIdx);

        return mRotationOp;
    }

    protected String createRandomForPractice() {
        Random ran = new Random();


        // The length is 10 to 34, since nextInt(25) yields 0..24.
        int Idx = ran.nextInt(25) + 10;

        mRotationOp = "";
        // Moves come only from the first RUBIK_OP_LIST.length - 6 indices, so the last six entries
        // of that list never appear here.
        int len = Rubik.RUBIK_OP_LIST.length - 6;
        for(int i=0; i<Idx; i++) {
           int objIdx = ran.nextInt(len);
           // Each move is followed by a space, so the result ends with a trailing space.
           mRotationOp +=  Rubik.getRubikOp(objIdx) + " ";
        }

        return mRotationOp;
    }


    /**
     * Generates only when the cache is empty. If the mode matches none of the codes, getNextOp
     * returns "" and every call regenerates.
     */
    public String getCurrentOp() {
        if ( mRotationOp == null || mRotationOp.isEmpty()) {
            mRotationOp = getNextOp();
        }

        return mRotationOp;
    }

    public String getNextOp() {
        mRotationOp = "";

        // An unmatched mode leaves mRotationOp as the empty string.
        if ( mGamesMode == GAMES_MODE_ONE_STEP)
            mRotationOp = createRandomOneStep();
        else if ( mGamesMode == GAMES_MODE_TWO_STEP)
            mRotationOp = createRandomTwoStep();
        else if ( mGamesMode == GAMES_MODE_THREE_STEP)
            mRotationOp = createRandomThreeStep();
        else if ( mGamesMode == GAMES_MODE_FOUR_STEP)
            mRotationOp = createRandomFourStep();
        else if ( mGamesMode == GAMES_MODE_PRACTICE)
            mRotationOp = createRandomForPractice();

        return mRotationOp;
    }




    public int getMaxStep() {
        return getMaxStep(mGamesMode);
    }

    /**
     * Only modes 1 to 4 have a move limit; practice and any other value return Integer.MAX_VALUE.
     */
    public int getMaxStep(int mode) {
        if ( mode == GAMES_MODE_ONE_STEP)
            return 1;
        else if ( mode == GAMES_MODE_TWO_STEP)
            return 2;
        else if ( mode == GAMES_MODE_THREE_STEP)
            return 3;
        else if ( mode == GAMES_MODE_FOUR_STEP)
            return 4;

        return Integer.MAX_VALUE;
    }


    /**
     * The new mode takes effect on the next getNextOp, and through getCurrentOp only while the
     * cache is empty.
     */
    public void setGamesMode(int mode) {
        mGamesMode = mode;

    }

}
