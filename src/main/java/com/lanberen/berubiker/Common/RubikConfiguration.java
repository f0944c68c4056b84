/*
 * Global mutable settings and constants kept as static fields; getDegreeSteps maps the chosen
 * speed index onto the rotation step table.
 */
package com.lanberen.berubiker.Common;

import java.util.List;

public class RubikConfiguration {
    public static int mItemNumber;
    public static int mGroupNumber;

    public static String []mImageFile;

    public static int mTrainingMode;
    public static int  mOffsetY;
    public static String mFilename;
    public static String mOperator;
    public static String mColorList;
    public static String mFlag;
    public static String mLanguage;
    public static int mBeRubikerMode;
    public static String mLearningTitle;
    public static List<BeginnerHolder> mGroupList;

    public static int mPracticeGroupIndex = 6;
    public static boolean mSettingSoundEnabled = true;

    /**
     * Must stay within 0..4 to index mDegreeSteps; with the default 2, getDegreeSteps returns 3f.
     */
    public static int mSettingSpeedIndex = 2;
    public static float []mDegreeSteps = {0.5f, 1f, 3f, 5f, 10f};

    // rotation angles
    public static float []mVectorRotation = {0f, 0f, 0f};

    // Constants
    public static int GAMESRESULT_MAX_ITEM = 10;
    public static int UNDOMOVE_MAX_NUMBER = 500;

    public static int GAMES_SHOWGIFT_MAX_DELAY = 80;
    public static int GAMES_ANIMATION_MAX_DELAY = 80;

    /**
     * Milliseconds: 2 * 60 * 1000 = 120000; the games value below is 90 * 1000 = 90000.
     */
    public static long  TIME_MAX_ADS_EXIT = 2 * 60 * 1000;
    public static long TIME_MAX_ADS_GAMES = 90 * 1000;

    public static String mPlayGamesName = "";

    /**
     * Reads the table at the current speed index; an index outside the table throws
     * ArrayIndexOutOfBoundsException rather than falling back.
     */
    public static float getDegreeSteps() {
        return RubikConfiguration.mDegreeSteps[RubikConfiguration.mSettingSpeedIndex];
    }

    public static int BACKGROUND_MODE_COLOR = 1;
    public static int BACKGROUND_MODE_IMAGE = 2;
    /**
     * The default aliases the image mode value, 2.
     */
    public static int BACKGROUND_MODE_DEFAULT = BACKGROUND_MODE_IMAGE;

    public static int BACKGROUND_COLOR_DEFAULT = -3618095;
    public static int BACKGROUND_IMAGE_DEFAULT = 0;
    public static boolean DEBUG_STATE = false;

    /**
     * Four background image names, at indexes 0 to 3.
     */
    public static String [] mBgFileList = {
            "bg_1.png",
            "bg_2.png",
            "bg_3.png",
            "bg_4.png"
    };
}
