/*
 * Builds five top-layer corner training sets and appends them to mGamesList in order, each taking
 * the next mId. Every set pairs a cube state string with a colon-separated list of move sequences,
 * a list of checked indices and one beginner key. The state string is six colon-separated faces of
 * nine comma-separated stickers. From stage to stage the state gains corner stickers and the
 * checked list gains indices, so the sets form a progression. All five sets share one Vector3 as
 * their rotation angle.
 */
package com.lanberen.berubiker.RubikGames;

import com.badlogic.gdx.math.Vector3;

public class RubikGamesCreatorTopLayerCorner extends RubikPlayGamesCreator {

    RubikGamesCreatorTopLayerCorner(String name) {
        super(name);

        // This one Vector3 instance is assigned to every set below, so changing its components
        // through any set changes it for all five.
        Vector3 rotateAngle = new Vector3(0, 90, 180);

        // Stage one checks ten indices; each later stage keeps these and adds one more, reaching
        // thirteen in stage four.
        int[] checkedIdx1 = {1, 4, 9, 10, 11, 12, 14, 19, 20, 22};
        String[] beginner1 = {
                "beg_cross_corner_1"
        };
        String colors = "L,L,L,L,R,L,L,R,L:" +
                "L,L,L,L,G,L,L,G,G:" +
                "L,L,L,L,O,L,O,O,L:" +
                "L,L,L,L,B,L,L,B,L:" +
                "L,W,W,W,W,W,L,W,L:" +
                "L,L,L,L,Y,L,L,L,L";

        RubikGamesSet gamesSet1 = new RubikGamesSet("Top Layer Corner / 1.Corner", mId++,
                colors, " F D F' : R' D' R : F D2 F' D' F D F' : " +
                "D (F D F'): D' (R' D' R) : " +
                "L D' L' D (F D F') : B' D B D' (R' D' R) : " +
                "R D' R' D' (R' D' R)", checkedIdx1, beginner1
        );
        gamesSet1.mRotateAngle = rotateAngle;
        mGamesList.add(gamesSet1);

        int checkedIdx2[] = {1, 2, 4, 9, 10, 11, 12, 14, 19, 20, 22};
        String beginner2[] = {
                "beg_cross_corner_2"
        };
        RubikGamesSet gamesSet2 = new RubikGamesSet("Top Layer Corner / 2.Corner", mId++,
                "L,L,L,L,R,L,L,R,R:" +
                "L,L,L,L,G,L,G,G,G:" +
                "L,L,L,L,O,L,O,O,L:" +
                "L,L,L,L,B,L,L,B,L:" +
                "W,W,W,W,W,W,L,W,L:" +
                "L,L,L,L,Y,L,L,L,L",
                "  F D F' y' : R' D' R y': " +
                        "F D2 F' D' F D F' y': " +
                        "D (F D F') y': " +
                        "D' (R' D' R) y':  " +
                        "D' (F D2 F' D' F D F') y': " +
                        "B' D B D' (R' D' R) y': " +
                        "R D' R' D' (R' D' R) y'",
                checkedIdx2, beginner2
        );
        gamesSet2.mRotateAngle = rotateAngle;
        mGamesList.add(gamesSet2);

        // This is checkedIdx2 plus index 18.
        int checkedIdx3[] = {1, 2, 4, 9, 10, 11, 12, 14, 18, 19, 20, 22};
        String beginner3[] = {
                "beg_cross_corner_3"
        };
        RubikGamesSet gamesSet3 = new RubikGamesSet("Top Layer Corner / 3.Corner", mId++,
                "L,L,L,L,R,L,L,R,R:" +
                "L,L,L,L,G,L,G,G,G:" +
                "L,L,L,L,O,L,O,O,O:" +
                "L,L,L,L,B,L,B,B,L:" +
                "W,W,W,W,W,W,L,W,W:" +
                "L,L,L,L,Y,L,L,L,L",
                "  F D F' y : R' D' R y: F D2 F' D' F D F' y: D (F D F') y: D' (R' D' R) y: " +
                        " L D' L' D (F D F') y: D (F D2 F' D' F D F') y: F D F' D (F D F') y",
                checkedIdx3, beginner3
        );
        gamesSet3.mRotateAngle = rotateAngle;
        mGamesList.add(gamesSet3);

        // This adds index 0 to stage three's list, and the matching state sets all nine stickers
        // of the fifth face to W.
        int checkedIdx4[] = {0, 1, 2, 4, 9, 10, 11, 12, 14, 18, 19, 20, 22};
        String beginner4[] = {
                "beg_cross_corner_4"
        };
        RubikGamesSet gamesSet4 = new RubikGamesSet("Top Layer Corner / 4.Corner", mId++,
                "L,L,L,L,R,L,R,R,R:" +
                "L,L,L,L,G,L,G,G,G:" +
                "L,L,L,L,O,L,O,O,O:" +
                "L,L,L,L,B,L,B,B,B:" +
                "W,W,W,W,W,W,W,W,W:" +
                "L,L,L,L,Y,L,L,L,L",
                "  F D F' y2 : R' D' R y2: F D2 F' D' F D F' y2: D (F D F') y2: D' (R' D' R) y2: " +
                        " D (F D2 F' D' F D F') y2",
                checkedIdx4, beginner4
        );
        gamesSet4.mRotateAngle = rotateAngle;
        mGamesList.add(gamesSet4);

        // The challenge reuses the stage-four cube state, checked indices and beginner key, and
        // its sequence list is just D given twice.
        RubikGamesSet gamesSet5 = new RubikGamesSet("Top Layer / Challenge", mId++,
                "L,L,L,L,R,L,R,R,R:" +
                "L,L,L,L,G,L,G,G,G:" +
                "L,L,L,L,O,L,O,O,O:" +
                "L,L,L,L,B,L,B,B,B:" +
                "W,W,W,W,W,W,W,W,W:" +
                "L,L,L,L,Y,L,L,L,L",
                " D : D ", checkedIdx4, beginner4
        );
        gamesSet5.mRotateAngle = rotateAngle;
        mGamesList.add(gamesSet5);
    }
}
