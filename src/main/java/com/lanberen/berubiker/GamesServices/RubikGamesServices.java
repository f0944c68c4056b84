/*
 * Loads ten achievement flags and ten scores from libGDX preferences named "RubikGamesServices"
 * into two public lists that share the same index. The constants number these entries, and
 * RUBIK_ACHIEVE_END gives how many are loaded; the constructor reads them once and writes nothing.
 */
package com.lanberen.berubiker.GamesServices;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.ArrayList;
import java.util.List;

public class RubikGamesServices {

    /**
     * Each constant is one more than the previous one, so they run from 0 to 9 and
     * RUBIK_ACHIEVE_END is 10; since they are not final, changing one before construction changes
     * the loop bound.
     */
    public static int RUBIK_ACHIEVE_1_LAYER_1_EDGE = 0;
    public static int RUBIK_ACHIEVE_1_LAYER_2_EDGE_1 = RUBIK_ACHIEVE_1_LAYER_1_EDGE+1;
    public static int RUBIK_ACHIEVE_1_LAYER_2_EDGE_2 = RUBIK_ACHIEVE_1_LAYER_2_EDGE_1+1;
    public static int RUBIK_ACHIEVE_1_LAYER_2_EDGE_3 = RUBIK_ACHIEVE_1_LAYER_2_EDGE_2+1;
    public static int RUBIK_ACHIEVE_1_LAYER_3_EDGE_1 = RUBIK_ACHIEVE_1_LAYER_2_EDGE_3+1;
    public static int RUBIK_ACHIEVE_1_LAYER_3_EDGE_2 = RUBIK_ACHIEVE_1_LAYER_3_EDGE_1+1;
    public static int RUBIK_ACHIEVE_1_LAYER_3_EDGE_3 = RUBIK_ACHIEVE_1_LAYER_3_EDGE_2+1;
    public static int RUBIK_ACHIEVE_1_LAYER_4_EDGE_1 = RUBIK_ACHIEVE_1_LAYER_3_EDGE_3+1;
    public static int RUBIK_ACHIEVE_1_LAYER_4_EDGE_2 = RUBIK_ACHIEVE_1_LAYER_4_EDGE_1+1;
    public static int RUBIK_ACHIEVE_1_LAYER_4_EDGE_3 = RUBIK_ACHIEVE_1_LAYER_4_EDGE_2+1;


    public static int RUBIK_ACHIEVE_END  = RUBIK_ACHIEVE_1_LAYER_4_EDGE_3+1;



    private Preferences mPrefs;

    private static final String PREF_RUBIK_ACHIEVE_STRING = "RUBIK_ACHIEVE_";
    private static final String PREF_RUBIK_SCORE_STRING = "RUBIK_SCORE_";

    public List<Boolean> mAchievementList = new ArrayList<Boolean>();

    public List<Long> mScoreList = new ArrayList<Long>();

    private static final String PREF_STRING = "RubikGamesServices";

    public RubikGamesServices() {

        mPrefs = Gdx.app.getPreferences(PREF_STRING);

        // Indices 0 to 9 load from keys such as "RUBIK_ACHIEVE_0" and "RUBIK_SCORE_9". These
        // differ from the keys PlayServices writes, such as "RUBIK_ACHIEVE__0_0".
        for (int i = 0; i < RUBIK_ACHIEVE_END; i++) {
            // Missing keys load as false and 0, so both lists always get exactly RUBIK_ACHIEVE_END
            // entries.
            Boolean value = mPrefs.getBoolean(PREF_RUBIK_ACHIEVE_STRING+i,false);

            mAchievementList.add(i,value);

            Long l = mPrefs.getLong(PREF_RUBIK_SCORE_STRING+i,0);
            mScoreList.add(i,l);
        }
    }
}
