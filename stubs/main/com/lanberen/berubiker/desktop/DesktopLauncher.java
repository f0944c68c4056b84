/*
 * Stand-in for the phone's host: on the phone MainActivity and MainGdxFragment start the game in
 * a GL view; here libGDX's desktop backend starts it in a window (under Xvfb when there is no
 * display). It does their part and no more: for learning (48) and edit (64) it loads the chosen
 * list file as the list adapters do and sets RubikConfiguration as goToLearningMode/goToEditMode
 * do, sets Rubik.mScreenMode to the mode and starts BeRubikerGame with the service stand-ins.
 *
 *   DesktopLauncher <mode> [<json file> <group> <item>]
 *   modes: 48 learning, 64 edit, 80 training, 96 games, 112 practice, 144 animation
 *
 * Assets are read from the class path (src/main/assets); local files and preferences go to the
 * working directory (target/desktop).
 */
package com.lanberen.berubiker.desktop;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3FileHandle;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.lanberen.berubiker.BeRubikerGame;
import com.lanberen.berubiker.Common.BeginnerHolder;
import com.lanberen.berubiker.Common.BeginnerItem;
import com.lanberen.berubiker.Common.RubikConfiguration;
import com.lanberen.berubiker.RubikCube.Rubik;

import java.util.ArrayList;

public class DesktopLauncher {
    public static void main(String[] args) {
        int mode = args.length > 0 ? Integer.parseInt(args[0]) : Rubik.BERUBIKER_MODE_ANIMATION;
        if (args.length > 3) {
            selectCase(args[1], Integer.parseInt(args[2]), Integer.parseInt(args[3]));
        }
        new Lwjgl3Application(createGame(mode), createConfiguration());
    }

    public static BeRubikerGame createGame(int mode) {
        Rubik.mScreenMode = mode;
        RubikConfiguration.mBeRubikerMode = mode;
        RubikConfiguration.mOffsetY = 0;
        DesktopServices services = new DesktopServices();
        return new BeRubikerGame(services, services, mode);
    }

    public static Lwjgl3ApplicationConfiguration createConfiguration() {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("BeRubiker");
        config.setWindowedMode(480, 986);
        config.disableAudio(true);
        config.setPreferencesConfig(".prefs/", Files.FileType.Local);
        return config;
    }

    /**
     * The case a tap on a list opens: group list, group, item, title and file name.
     */
    public static void selectCase(String filename, int group, int item) {
        ArrayList<BeginnerHolder> groupList = readGroups(new Lwjgl3FileHandle("json/" + filename, Files.FileType.Classpath));
        FileHandle custFile = new Lwjgl3FileHandle("json/Export_" + filename, Files.FileType.Local);
        if (custFile.exists()) {
            // merged by position, the user's own algorithms after the bundled ones
            ArrayList<BeginnerHolder> custList = readGroups(custFile);
            for (int g = 0; g < groupList.size(); g++) {
                ArrayList<BeginnerItem> custItems = custList.get(g).mItemList;
                for (int i = 0; i < custItems.size(); i++) {
                    String cust = custItems.get(i).mCustOperator;
                    BeginnerItem dest = groupList.get(g).mItemList.get(i);
                    if (cust != null && !cust.isEmpty()) {
                        dest.mCustOperator = (dest.mCustOperator != null && !dest.mCustOperator.isEmpty()) ? dest.mCustOperator + "\n " + cust : cust;
                    }
                }
            }
        }
        RubikConfiguration.mGroupList = groupList;
        RubikConfiguration.mGroupNumber = group;
        RubikConfiguration.mItemNumber = item;
        RubikConfiguration.mLearningTitle = filename.substring("berubiker_".length(), filename.length() - ".json".length());
        RubikConfiguration.mFilename = filename;
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<BeginnerHolder> readGroups(FileHandle file) {
        Json json = new Json();
        json.setElementType(BeginnerHolder.class, "mItemList", BeginnerItem.class);
        return json.fromJson(ArrayList.class, BeginnerHolder.class, file.readString("UTF-8"));
    }
}
