package com.lanberen.berubiker;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lanberen.berubiker.Beginner.BeginnerFragment;
import com.lanberen.berubiker.Common.RubikConfiguration;
import com.lanberen.berubiker.Fridrich.FridrichFragment;
import com.lanberen.berubiker.RubikCube.Rubik;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The learning lists as a user reaches them from the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    private final MainActivity mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a menu entry, then the tab, and gives the tab's list. */
    private ExpandableListView openList(int menuEntry, int tab) {
        idle();
        mActivity.findViewById(menuEntry).performClick();
        idle();
        return selectTab(tab);
    }

    private ExpandableListView selectTab(int tab) {
        Fragment section = mActivity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        TabLayout tabs = section.getView().findViewById(R.id.tabs);
        tabs.getTabAt(tab).select();
        idle();
        ViewPager pager = section.getView().findViewById(R.id.container);
        Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        return page.getView().findViewById(R.id.list_view);
    }

    private JSONArray asset(String file) throws Exception {
        try (InputStream in = mActivity.getAssets().open("json/" + file)) {
            return new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View child(ExpandableListView list, int group, int item) {
        return list.getExpandableListAdapter().getChildView(group, item, false, null, list);
    }

    private static void tapChild(ExpandableListView list, int group, int item) {
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, item));
        list.performItemClick(child(list, group, item), flat, item);
        idle();
    }

    private void assertShows(ExpandableListView list, String file) throws Exception {
        JSONArray groups = asset(file);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(file, groups.length(), adapter.getGroupCount());
        View header = adapter.getGroupView(0, true, null, list);
        for (int g = 1; g < groups.length(); g++) {
            JSONObject group = groups.getJSONObject(g);
            // the header before is handed back, as the list does on a scroll
            header = adapter.getGroupView(g, true, header, list);
            assertEquals(group.getString("mTitle"), text(header, R.id.title));
            header.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            if (!group.getString("mDesc").isEmpty()) assertTrue(file + " " + g, header.findViewById(R.id.desc).getMeasuredHeight() > 0);
            JSONArray items = group.getJSONArray("mItemList");
            assertEquals(items.length(), adapter.getChildrenCount(g));
            for (int i = 0; i < items.length(); i++) {
                View row = child(list, g, i);
                String shown = row.findViewById(R.id.algorithm) != null ? text(row, R.id.algorithm) : text(row, R.id.op);
                assertEquals(items.getJSONObject(i).getString("mOperator"), shown);
            }
        }
    }

    @Test
    public void everyListShowsItsFile() throws Exception {
        String[] beginner = {"berubiker_Notation.json", "berubiker_1.Layer.json", "berubiker_2.Layer.json", "berubiker_3.Layer.json", "berubiker_FLLL.json"};
        assertShows(openList(R.id.beginner_container, 0), beginner[0]);
        for (int tab = 1; tab < beginner.length; tab++) assertShows(selectTab(tab), beginner[tab]);

        mActivity.onBackPressed();
        String[] fridrich = {"berubiker_Cross.json", "berubiker_F2L.json", "berubiker_OLL.json", "berubiker_PLL.json"};
        assertShows(openList(R.id.fridrich_container, 0), fridrich[0]);
        for (int tab = 1; tab < fridrich.length; tab++) assertShows(selectTab(tab), fridrich[tab]);
    }

    @Test
    public void aTappedCaseOpensTheLearningScreen() throws Exception {
        ExpandableListView list = openList(R.id.fridrich_container, 2);
        tapChild(list, 2, 1);

        Fragment game = mActivity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(game instanceof MainGdxFragment);
        assertEquals(48, ((MainGdxFragment) game).mBeRubikerMode);
        assertEquals(48, Rubik.mScreenMode);
        assertEquals("OLL", RubikConfiguration.mLearningTitle);
        assertEquals(2, RubikConfiguration.mGroupNumber);
        assertEquals(1, RubikConfiguration.mItemNumber);
        assertEquals("f R U R' U' f'", RubikConfiguration.mGroupList.get(2).mItemList.get(1).mOperator);
        assertEquals(mActivity.getString(R.string.load_rubik), ShadowToast.getTextOfLatestToast());

        // Back leads to the list again, and from it to the menu with the animated cube
        mActivity.onBackPressed();
        idle();
        assertTrue(mActivity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FridrichFragment);
        mActivity.onBackPressed();
        idle();
        assertEquals(Rubik.BERUBIKER_MODE_ANIMATION, Rubik.mScreenMode);
    }

    @Test
    public void listsRememberTheirTabAndOpenGroups() {
        ExpandableListView list = openList(R.id.fridrich_container, 3);
        int header = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1));
        list.performItemClick(list.getExpandableListAdapter().getGroupView(1, true, null, list), header, 1);
        assertFalse(list.isGroupExpanded(1));
        mActivity.onBackPressed();
        idle();

        mActivity.findViewById(R.id.fridrich_container).performClick();
        idle();
        FridrichFragment fridrich = (FridrichFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals(3, fridrich.mViewPager.getCurrentItem());
        list = fridrich.getActiveChildFragment().getListView();
        assertFalse(list.isGroupExpanded(1));
        assertTrue(list.isGroupExpanded(2));
    }

    @Test
    public void theNotationEntryOpensTheNotationTab() {
        idle();
        mActivity.findViewById(R.id.notation_container).performClick();
        idle();
        BeginnerFragment beginner = (BeginnerFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals(0, beginner.mViewPager.getCurrentItem());
    }

    @Test
    public void theEditIconOpensTheEditScreen() {
        ExpandableListView list = openList(R.id.fridrich_container, 1);
        View row = child(list, 1, 2);
        View edit = row.findViewById(R.id.imageView2);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        idle();

        MainGdxFragment game = (MainGdxFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals(64, game.mBeRubikerMode);
        assertEquals(64, Rubik.mScreenMode);
        assertEquals("berubiker_F2L.json", RubikConfiguration.mFilename);
        assertEquals(1, RubikConfiguration.mGroupNumber);
        assertEquals(2, RubikConfiguration.mItemNumber);
    }

    @Test
    public void aRewardedAdUnlocksEditingOfItsGroup() {
        ExpandableListView list = openList(R.id.fridrich_container, 2);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(View.INVISIBLE, child(list, 2, 0).findViewById(R.id.imageView2).getVisibility());
        // group 1 is open for editing from the start, so it offers no unlock
        assertEquals(View.INVISIBLE, adapter.getGroupView(1, true, null, list).findViewById(R.id.viewUnlock).getVisibility());

        View unlock = adapter.getGroupView(2, true, null, list).findViewById(R.id.viewUnlock);
        assertEquals(View.VISIBLE, unlock.getVisibility());
        unlock.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(View.VISIBLE, child(list, 2, 0).findViewById(R.id.imageView2).getVisibility());
        assertEquals(View.INVISIBLE, adapter.getGroupView(2, true, null, list).findViewById(R.id.viewUnlock).getVisibility());

        // still open for editing when the list is built again
        mActivity.onBackPressed();
        list = openList(R.id.fridrich_container, 2);
        assertEquals(View.VISIBLE, child(list, 2, 0).findViewById(R.id.imageView2).getVisibility());
    }

    private File exportFile(String name) {
        return new File(mActivity.getFilesDir(), "json/Export_" + name);
    }

    private void writeOwnAlgorithm(File own) throws Exception {
        own.getParentFile().mkdirs();
        // as the edit screen writes it: every group, each item in its place
        Files.write(own.toPath(), ("[{\"mGroupId\":0,\"mItemList\":[{}]},"
                + "{\"mGroupId\":1,\"mItemList\":[{\"mId\":1,\"mCustOperator\":\" R U R' U'\"},{\"mId\":2}]},"
                + "{\"mGroupId\":2,\"mItemList\":[]},{\"mGroupId\":3,\"mItemList\":[]}]").getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void ownAlgorithmsShowUnderTheirCase() throws Exception {
        writeOwnAlgorithm(exportFile("berubiker_PLL.json"));
        // a file edited by hand, with fewer groups and more items than the list
        Files.write(exportFile("berubiker_OLL.json").toPath(), ("[{\"mItemList\":[]},{\"mItemList\":["
                + "{\"mCustOperator\":\"R\"},{},{},{},{},{\"mCustOperator\":\"U\"}]}]").getBytes(StandardCharsets.UTF_8));
        ExpandableListView list = openList(R.id.fridrich_container, 3);
        assertEquals("R U' R U R U R U' R' U' R2\nR U R' U'", text(child(list, 1, 0), R.id.algorithm));
        assertEquals("R2 U R U R' U' R' U' R' U R'", text(child(list, 1, 1), R.id.algorithm));

        list = selectTab(2);
        assertEquals(5, list.getExpandableListAdapter().getChildrenCount(1));
        assertEquals("R U2 R' U' R U R' U' R U' R'\nR", text(child(list, 1, 0), R.id.algorithm));
    }

    @Test
    public void aListOpenWhenTheSystemEndsTheAppClosesWithIt() {
        for (int entry : new int[] {R.id.beginner_container, R.id.fridrich_container}) {
            ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
            idle();
            app.get().findViewById(entry).performClick();
            idle();
            // Home, then the system ends the app in the background
            app.pause().saveInstanceState(new Bundle()).stop().destroy();
        }
    }

    @Test
    public void exportAndImportRoundTrip() throws Exception {
        writeOwnAlgorithm(exportFile("berubiker_PLL.json"));
        byte[] own = Files.readAllBytes(exportFile("berubiker_PLL.json").toPath());
        shadowOf(mActivity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openList(R.id.fridrich_container, 3);

        assertTrue(shadowOf(mActivity).clickMenuItem(R.id.action_export));
        assertEquals(mActivity.getString(R.string.export_success), ShadowToast.getTextOfLatestToast());
        File exported = new File(Environment.getExternalStorageDirectory(), "berubiker/berubiker_PLL.json");
        assertTrue(exported.exists());

        exportFile("berubiker_PLL.json").delete();
        assertTrue(shadowOf(mActivity).clickMenuItem(R.id.action_import));
        assertEquals(mActivity.getString(R.string.import_success), ShadowToast.getTextOfLatestToast());
        assertEquals(new String(own, StandardCharsets.UTF_8), new String(Files.readAllBytes(exportFile("berubiker_PLL.json").toPath()), StandardCharsets.UTF_8));

        // nothing to import for OLL
        selectTab(2);
        assertTrue(shadowOf(mActivity).clickMenuItem(R.id.action_import));
        assertEquals(mActivity.getString(R.string.import_no_file), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void importWorksOnAFreshInstallAndAfterACaseWasOpened() throws Exception {
        shadowOf(mActivity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File backups = new File(Environment.getExternalStorageDirectory(), "berubiker");
        writeOwnAlgorithm(new File(backups, "berubiker_PLL.json"));
        File f2l = new File(backups, "berubiker_F2L.json");
        try (InputStream in = mActivity.getAssets().open("json/berubiker_F2L.json")) {
            Files.copy(in, f2l.toPath());
        }

        // a fresh install: the app's json folder is not there yet
        assertFalse(exportFile("berubiker_F2L.json").getParentFile().exists());
        openList(R.id.fridrich_container, 1);
        assertTrue(shadowOf(mActivity).clickMenuItem(R.id.action_import));
        assertEquals(mActivity.getString(R.string.import_success), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(Files.readAllBytes(f2l.toPath()), Files.readAllBytes(exportFile("berubiker_F2L.json").toPath()));

        // after a case was opened and left, the import reaches the list that is shown
        tapChild(selectTab(3), 1, 0);
        mActivity.onBackPressed();
        idle();
        assertTrue(shadowOf(mActivity).clickMenuItem(R.id.action_import));
        assertEquals(mActivity.getString(R.string.import_success), ShadowToast.getTextOfLatestToast());
        mActivity.onBackPressed();
        assertEquals("R U' R U R U R U' R' U' R2\nR U R' U'", text(child(openList(R.id.fridrich_container, 3), 1, 0), R.id.algorithm));
    }
}
