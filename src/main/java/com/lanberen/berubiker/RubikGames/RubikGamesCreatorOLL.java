/*
 * Adds three OLL game sets to the inherited mGamesList, with ids taken from mId in order: edge,
 * corner and challenge. The corner and challenge sets share one start layout and the same
 * cornerIdx and cornerName array objects.
 */
package com.lanberen.berubiker.RubikGames;

public class RubikGamesCreatorOLL extends RubikPlayGamesCreator {
    RubikGamesCreatorOLL(String trainingName) {
        super(trainingName);

        int[] edgeIdx = new int[] {0, 1, 2, 3, 4, 5, 4103, 9, 10, 11, 12, 14,  4111, 16, 4113, 18, 19, 20, 21, 22, 23, 4121};
        String[] edgeName = new String[] {"oll_edge"};

        // The sequence field has three ':'-separated entries, each extending the one before it.
        RubikGamesSet gameSet = new RubikGamesSet("OLL / Edge", mId++,
                "L,L,L,R,R,R,R,R,R:L,L,L,G,G,G,G,G,G:L,L,L,O,O,O,O,O,O:L,L,L,B,B,B,B,B,B:W,W,W,W,W,W,W,W,W:L,Y,L,Y,Y,Y,L,Y,L",
                "F R U R' U' F' : F R U R' U' F' F R U R' U' F' U : F R U R' U' F' F R U R' U' F' U  F R U R' U' F'",
                edgeIdx, edgeName);
        mGamesList.add(gameSet);

        int[] cornerIdx = new int[] {0, 1, 2, 3, 4, 5, 4102, 4103, 4104,9, 10, 11, 12, 14,  4111, 16, 4113, 18, 19, 20, 21, 22, 23,4120, 4121, 4122};
        String[] cornerName = new String[] {"oll_end"};

        // The concatenated literals form seven ':'-separated entries, each built from repeats of
        // the same seven-move block, some joined by a U, U' or U2 in brackets.
        gameSet = new RubikGamesSet("OLL / Corner", mId++,
                "L,L,L,R,R,R,R,R,R:L,L,L,G,G,G,G,G,G:L,L,L,O,O,O,O,O,O:L,L,L,B,B,B,B,B,B:W,W,W,W,W,W,W,W,W:Y,Y,Y,Y,Y,Y,Y,Y,Y",
                "R U R' U R U2 R' : R U R' U R U2 R' U' R U R' U R U2 R' : R U R' U R U2 R' R U R' U R U2 R' : " +
                        "R U R' U R U2 R' (U2) R U R' U R U2 R' :" +
                        "R U R' U R U2 R' (U) R U R' U R U2 R' (U2) R U R' U R U2 R' : " +
                        "R U R' U R U2 R' (U') R U R' U R U2 R' (U2) R U R' U R U2 R' : R U R' U R U2 R' R U R' U R U2 R' (U2) R U R' U R U2 R'",
                cornerIdx, cornerName);
        mGamesList.add(gameSet);


        gameSet = new RubikGamesSet("OLL / Challenge", mId++, "L,L,L,R,R,R,R,R,R:L,L,L,G,G,G,G,G,G:L,L,L,O,O,O,O,O,O:L,L,L,B,B,B,B,B,B:W,W,W,W,W,W,W,W,W:Y,Y,Y,Y,Y,Y,Y,Y,Y",
                "D:D:D",
                cornerIdx, cornerName);
        mGamesList.add(gameSet);
    }
}
