/*
 * Builds five top-layer cross training sets in order and appends them to mGamesList, each taking
 * the next mId. One colors variable is reassigned before each set, so each constructor call takes
 * the string built just above it. From stage to stage the fifth face gains W stickers and the
 * checked index list grows. All sets share one Vector3 rotation angle.
 */
package com.lanberen.berubiker.RubikGames;

import com.badlogic.gdx.math.Vector3;

public class RubikGamesCreatorTopLayerCross extends RubikPlayGamesCreator {

    RubikGamesCreatorTopLayerCross(String name) {
        super(name);

        Vector3 rotateAngle = new Vector3(0, 90, 180);

        // The first edge checks three indices; stages two, three and four check five, seven and
        // nine.
        int[] checkedIdx1 = {10, 19, 22};
        String[] beginner1 = {
                "beg_cross_edge_1"
        };
        String colors = "L,L,L,L,R,L,L,L,L:" +
                "L,L,L,L,G,L,L,L,L:" +
                "L,L,L,L,O,L,L,O,L:" +
                "L,L,L,L,B,L,L,L,L:" +
                "L,L,L,L,W,W,L,L,L:" +
                "L,L,L,L,Y,L,L,L,L";

        RubikGamesSet gamesSet1 = new RubikGamesSet("Top Layer Cross / 1.Edge", mId++,
                colors, "U: F' : F'2 : R U : F R U : R' F' : F' R U : R F'", checkedIdx1, beginner1
        );
        gamesSet1.mRotateAngle = rotateAngle;
        mGamesList.add(gamesSet1);

        int[] checkedIdx2 = {10, 11, 14, 19, 22};
        String[] beginner2 = {
                "beg_cross_edge_2"
        };
        // Reassigning colors does not affect gamesSet1, which already holds the earlier string
        // object.
        colors = "L,L,L,L,R,L,L,L,L:" +
                "L,L,L,L,G,L,L,G,L:" +
                "L,L,L,L,O,L,L,O,L:" +
                "L,L,L,L,B,L,L,L,L:" +
                "L,W,L,L,W,W,L,L,L:" +
                "L,L,L,L,Y,L,L,L,L";

        RubikGamesSet gamesSet2 = new RubikGamesSet("Top Layer Cross / 2.Edge", mId++,
                colors, "R : Dw R' Dw' : R Dw' R Dw : R Dw R' Dw' : B' R' : B' U' B U : L' B2' R' : L Dw R Dw'", checkedIdx2, beginner2
        );
        gamesSet2.mRotateAngle = rotateAngle;
        mGamesList.add(gamesSet2);

        int[] checkedIdx3 = {1, 4, 10, 11, 14, 19, 22};
        String[] beginner3 = {
                "beg_cross_edge_3"
        };
        colors = "L,L,L,L,R,L,L,R,L:" +
                "L,L,L,L,G,L,L,G,L:" +
                "L,L,L,L,O,L,L,O,L:" +
                "L,L,L,L,B,L,L,L,L:" +
                "L,W,L,W,W,W,L,L,L:" +
                "L,L,L,L,Y,L,L,L,L";

        RubikGamesSet gamesSet3 = new RubikGamesSet("Top Layer Cross / 3.Edge", mId++,
                colors, "B : Dw B' Dw' : B Dw' B Dw : B Dw B' Dw' : L' Dw' B Dw : " +
                "L' B' : Dw' B' Dw : Dw' B Dw", checkedIdx3, beginner3
        );
        gamesSet3.mRotateAngle = rotateAngle;
        mGamesList.add(gamesSet3);

        int[] checkedIdx4 = {1, 4, 9, 10, 11, 12, 14, 19, 22};
        String[] beginner4 = {
                "beg_cross_edge_4"
        };
        colors = "L,L,L,L,R,L,L,R,L:" +
                "L,L,L,L,G,L,L,G,L:" +
                "L,L,L,L,O,L,L,O,L:" +
                "L,L,L,L,B,L,L,B,L:" +
                "L,W,L,W,W,W,L,W,L:" +
                "L,L,L,L,Y,L,L,L,L";

        RubikGamesSet gamesSet4 = new RubikGamesSet("Top Layer Cross / 4.Edge", mId++,
                colors, "L' : Dw' L Dw : L Dw' L Dw :Dw L' Dw' : B' L B : D' L2 ", checkedIdx4, beginner4
        );
        gamesSet4.mRotateAngle = rotateAngle;
        mGamesList.add(gamesSet4);

        // Here colors still holds the stage-four string, so the challenge starts from the same
        // state and checks the same indices, with D as its only sequence.
        RubikGamesSet gamesSet5 = new RubikGamesSet("Top Layer Cross / Challenge", mId++,
                colors, " D ", checkedIdx4, beginner4
        );
        gamesSet5.mRotateAngle = rotateAngle;
        mGamesList.add(gamesSet5);
    }
}
