/*
 * Registers five middle-layer game sets, in order, into the inherited mGamesList, numbering them
 * from the inherited mId counter. Each set gets a title, an id, a start layout in the six-group
 * ':' and ',' letter format, a ':'-separated list of move sequences, an index array and a name
 * array.
 */
package com.lanberen.berubiker.RubikGames;

public class RubikGamesCreatorLayer2 extends RubikPlayGamesCreator {

    RubikGamesCreatorLayer2(String TrainingName) {
        super(TrainingName);



        // Each later edge set's index array adds entries to this one: edge 2 adds 21, edge 3 adds
        // 5 and 21, and edge 4 adds 3, 5 and 21.
        int[] edge_1_idx = new int[]{0, 1, 2, 4, 9, 10, 11, 12, 14, 18, 19, 20, 22, 23};
        String[] edge_1_name = new String[]{
                "beg_lay2_1b" };

        // mId++ passes the current id and then advances it, so each set here gets the next id in
        // sequence.
        RubikGamesSet gameSet = new RubikGamesSet("Middle Layer / 1.Edge", mId++,
                "L,L,L,L,R,L,R,R,R:L,L,L,L,G,G,G,G,G:L,L,L,O,O,L,O,O,O:L,L,L,L,B,L,B,B,B:W,W,W,W,W,W,W,W,W:L,L,L,L,Y,L,L,L,L",
                " U' F' U F U R U' R' : U R U' R' y U' L' U L y' : R U' R' y' U R' U2 R U' y2 U' L' U L y' : (U' F' U F U R U' R') y' (U R U' R' y U' L' U L y') ",
                edge_1_idx, edge_1_name);
        mGamesList.add(gameSet);


        int[] edge_2_idx = new int[]{0, 1, 2, 4, 9, 10, 11, 12, 14, 18, 19, 20, 21, 22, 23};
        String[] edge_2_name = new String[]{"beg_lay2_edge_2"
        };

        // Compared with the edge-1 sequences, each of these four ends with an extra y'.
        gameSet = new RubikGamesSet("Middle Layer / 2.Edge", mId++,
                "L,L,L,L,R,L,R,R,R:L,L,L,L,G,G,G,G,G:L,L,L,O,O,O,O,O,O:L,L,L,B,B,L,B,B,B:W,W,W,W,W,W,W,W,W:L,L,L,L,Y,L,L,L,L",
                " U' F' U F U R U' R' y' : U R U' R' y U' L' U L y' y': R U' R' y' U R' U2 R U' y2 U' L' U L y' y': (U' F' U F U R U' R') y' (U R U' R' y U' L' U L y') y'",
                edge_2_idx, edge_2_name);
        mGamesList.add(gameSet);


        int[] edge_3_idx = new int[]{0, 1, 2, 4, 5, 9, 10, 11, 12, 14, 18, 19, 20, 21, 22, 23};
        String[] edge_3_name = new String[]{
                "beg_lay2_edge_3" };

        // Here each sequence ends with y instead of y', and the fourth puts the two bracketed
        // halves in reverse order.
        gameSet = new RubikGamesSet("Middle Layer / 3.Edge", mId++,
                "L,L,L,L,R,R,R,R,R:L,L,L,G,G,G,G,G,G:L,L,L,O,O,O,O,O,O:L,L,L,B,B,L,B,B,B:W,W,W,W,W,W,W,W,W:L,L,L,L,Y,L,L,L,L",
                " (U' F' U F U R U' R') y : (U R U' R' y U' L' U L y') y: (R U' R' y' U R' U2 R U' y2 U' L' U L y') y: (U R U' R' y U' L' U L y') y (U' F' U F U R U' R') y",
                edge_3_idx, edge_3_name);
        mGamesList.add(gameSet);


        int[] edge_4_idx = new int[]{0, 1, 2, 3, 4, 5, 9, 10, 11, 12, 14, 18, 19, 20, 21, 22, 23};
        String[] edge_4_name = new String[]{
                "beg_lay2_edge_4" };

        gameSet = new RubikGamesSet("Middle Layer / 4.Edge", mId++,
                "L,L,L,R,R,R,R,R,R:L,L,L,G,G,G,G,G,G:L,L,L,O,O,O,O,O,O:L,L,L,B,B,B,B,B,B:W,W,W,W,W,W,W,W,W:L,L,L,L,Y,L,L,L,L",
                " (U' F' U F U R U' R') y2 : (U R U' R' y U' L' U L y') y2: (R U' R' y' U R' U2 R U' y2 U' L' U L y') y2: U2 (U' F' U F U R U' R')  y2",
                edge_4_idx, edge_4_name);
        mGamesList.add(gameSet);

        // Reuses the edge-4 layout and passes the same index and name array objects to both sets;
        // its sequence field is three 'D' entries.
        gameSet = new RubikGamesSet("Middle Layer / Challenge", mId++, "L,L,L,R,R,R,R,R,R:L,L,L,G,G,G,G,G,G:L,L,L,O,O,O,O,O,O:L,L,L,B,B,B,B,B,B:W,W,W,W,W,W,W,W,W:L,L,L,L,Y,L,L,L,L",
                "D:D:D", edge_4_idx, edge_4_name);
        mGamesList.add(gameSet);

    }



}
