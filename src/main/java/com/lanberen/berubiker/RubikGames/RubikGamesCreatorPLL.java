/*
 * Adds three PLL game sets, corner, edge and challenge, to the inherited mGamesList, with ids
 * taken from mId in that order. The edge and challenge sets share the same start layout, which
 * repeats one letter in each of the six groups, and the same edgeIdx and edgeName arrays.
 */
package com.lanberen.berubiker.RubikGames;

public class RubikGamesCreatorPLL extends RubikPlayGamesCreator {

    RubikGamesCreatorPLL(String trainingName) {
        super(trainingName);


        int[] cornerIdx = new int[] {0, 1, 2, 3, 4, 5, 4102, 4103, 4104,9, 10, 11, 12, 14,  4111, 16, 4113, 18, 19, 20, 21, 22, 23,24,4121, 26};
        String[] cornerName = new String[] {
                "pll_corner" };

        // This layout differs from the edge set's only in the second entry of each of the first
        // four groups; the sequence field holds three ':'-separated entries.
        RubikGamesSet gameSet = new RubikGamesSet("PLL / Corner", mId++,
                "R,L,R,R,R,R,R,R,R:G,L,G,G,G,G,G,G,G:O,L,O,O,O,O,O,O,O:B,L,B,B,B,B,B,B,B:W,W,W,W,W,W,W,W,W:Y,Y,Y,Y,Y,Y,Y,Y,Y",
                " (R' F R') B2 (R F' R') B2 R2: R2 B2 (R F R') B2 (R F' R): (R B') (R' F) (R B R' F') (R B R' F) (R B') (R' F') )",
                cornerIdx, cornerName);
        mGamesList.add(gameSet);

        int[] edgeIdx = new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26};
        String[] edgeName = new String[] {
                "pll_end" };

        // Four entries, all built from one bracketed sequence: it appears once, then twice, then
        // twice with a y or a y' between.
        gameSet = new RubikGamesSet("PLL / Edge", mId++,
                "R,R,R,R,R,R,R,R,R:G,G,G,G,G,G,G,G,G:O,O,O,O,O,O,O,O,O:B,B,B,B,B,B,B,B,B:W,W,W,W,W,W,W,W,W:Y,Y,Y,Y,Y,Y,Y,Y,Y",
                "(F2 U' (L R') F2 (L' R) U' F2) : (F2 U' (L R') F2 (L' R) U' F2) (F2 U' (L R') F2 (L' R) U' F2) : " +
                        "(F2 U' (L R') F2 (L' R) U' F2) y (F2 U' (L R') F2 (L' R) U' F2) :" +
                        " (F2 U' (L R') F2 (L' R) U' F2) y' (F2 U' (L R') F2 (L' R) U' F2)",
                edgeIdx, edgeName);
        mGamesList.add(gameSet);


        gameSet = new RubikGamesSet("PLL / Challenge", mId++, "R,R,R,R,R,R,R,R,R:G,G,G,G,G,G,G,G,G:O,O,O,O,O,O,O,O,O:B,B,B,B,B,B,B,B,B:W,W,W,W,W,W,W,W,W:Y,Y,Y,Y,Y,Y,Y,Y,Y",
                "D:D:D",
                edgeIdx, edgeName);
        mGamesList.add(gameSet);
    }

}
