/*
 * Abstract adapter serving an expandable list of BeginnerHolder groups, where each group's
 * children are the entries of its mItemList. Data is parsed with libGDX Json from a file named by
 * mJSONFilename under a json/ folder. readJSONFileAlgorithmEx prefers a copy in the app files
 * directory over the bundled asset. readJSONFileAlgorithm loads the asset and then merges in
 * custom operators from the Export_ file. The goTo methods publish the current list and selection
 * through static RubikConfiguration fields before asking MainActivity to switch fragments.
 * Subclasses must set mFragment and mJSONFilename before any read method runs.
 */
package com.lanberen.berubiker.common;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.BaseExpandableListAdapter;
import android.widget.Toast;

import com.badlogic.gdx.utils.Json;
import com.lanberen.berubiker.Common.BeginnerHolder;
import com.lanberen.berubiker.Common.BeginnerItem;
import com.lanberen.berubiker.Common.RubikConfiguration;
import com.lanberen.berubiker.MainActivity;
import com.lanberen.berubiker.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public abstract class RubikExpandableListAdapterIf extends BaseExpandableListAdapter {
    /**
     * Common abstract Adapter for Expanadable List
     */
    /*--------------------------------------------------*/
    /* common parameters                                */
    /*--------------------------------------------------*/
    protected final Integer TAG_VIEW_OVERVIEW = new Integer(0);
    protected final Integer TAG_VIEW_ITEM = new Integer(1);
    public int mScreenId;
	/**
	 * Stays null until one of the read methods runs. The count and getter overrides throw if they
	 * are called before that.
	 */
	public ArrayList<BeginnerHolder> mGroupList = null;
    /**
     * Holds the parsed Export_ list after readJSONFileAlgorithm runs. It is null when no such file
     * exists.
     */
    public ArrayList<BeginnerHolder> mCustGroupList = null; // for custom input
    protected int mGroupNrForAd;
    protected Context mContext;
	protected Fragment mFragment;
    protected String mJSONFilename;
    protected String mLearningTitle;
    protected boolean mAdLoaded = false;

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mGroupList.get(groupPosition).mItemList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions. With hasStableIds false, the list does not rely on them across
        // data changes.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mGroupList.get(groupPosition).mItemList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mGroupList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    protected MainActivity getMainActivity() {
        // The cast assumes the host activity is MainActivity and throws ClassCastException
        // otherwise.
        return (MainActivity) mFragment.getActivity();
    }

    protected void readJSONFileAlgorithmEx() {
        mGroupList = new ArrayList<BeginnerHolder>();
        Json json = new Json();
        String filename = "json/" + mJSONFilename;
        // A file at files/json/<name> takes priority over the asset of the same path.
        File toInstddirectory = new File(mFragment.getActivity().getFilesDir(), filename);
        StringBuilder buf = new StringBuilder();
        InputStream inputStream = null;
        if (toInstddirectory.exists()) {
            try {
                inputStream = new FileInputStream(toInstddirectory);
            } catch (Exception e) {
            }
        } else {
            try {
                inputStream = mFragment.getActivity().getAssets().open(filename);
            } catch (Exception e) {
                Toast.makeText(mFragment.getActivity(), e.toString(), Toast.LENGTH_LONG).show();
            }
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        String json_str = "";
        String line;

        try {
            // Line breaks are dropped while joining the lines, which JSON does not need between
            // tokens.
            while ((line = in.readLine()) != null)
                buf.append(line);
            in.close();
            json_str = buf.toString();
        } catch (Exception e2) {
        }
        // Tells Json the element class of mItemList, which it cannot learn from the erased generic
        // type.
        json.setElementType(BeginnerHolder.class, "mItemList", BeginnerItem.class);
        mGroupList = json.fromJson(mGroupList.getClass(), BeginnerHolder.class, json_str);
    }

    /**
     * Loads the bundled list, then merges custom operators into it. Matching is purely by
     * position: custom group g, item i updates asset group g, item i. Groups and items that only
     * one of the two files holds are left as the asset has them.
     */
    protected void readJSONFileAlgorithm() {
        mGroupList = readAssetJSONFileAlgorithm();
        // If the asset could not be opened, mGroupList stays null and no custom file is read.
        if (mGroupList != null) {
            mCustGroupList = readCustJSONFileAlgorithm();
            if (mCustGroupList != null) {
                // Both loops stop at the shorter list.
                for (int group = 0; group < mGroupList.size() && group < mCustGroupList.size(); group++) {
                    BeginnerHolder holder = mCustGroupList.get(group);
                    for (int item = 0; item < holder.mItemList.size() && item < mGroupList.get(group).mItemList.size(); item++) {
                        BeginnerItem beginner_item_src = holder.mItemList.get(item);
                        if (beginner_item_src.mCustOperator != null && !beginner_item_src.mCustOperator.isEmpty()) {
                            BeginnerItem beginner_item_dest = mGroupList.get(group).mItemList.get(item);
                            if (beginner_item_dest.mCustOperator != null && !beginner_item_dest.mCustOperator.isEmpty()) {
                                // Existing custom text gets the new text appended. For example,
                                // "x" merged with "y" gives "x\n y", with a space after the
                                // newline.
                                beginner_item_dest.mCustOperator = beginner_item_dest.mCustOperator + "\n " + beginner_item_src.mCustOperator;
                            } else {
                                // An empty or null asset operator is simply replaced. Empty custom
                                // entries never overwrite anything.
                                beginner_item_dest.mCustOperator = beginner_item_src.mCustOperator;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null only when the asset cannot be opened, after showing the error in a toast. A
     * failed read leaves the JSON text empty.
     */
    protected ArrayList<BeginnerHolder> readAssetJSONFileAlgorithm() {
        Json json = new Json();
        String filename = "json/" + mJSONFilename;
        StringBuilder buf = new StringBuilder();
        InputStream inputStream = null;

        try {
            inputStream = mFragment.getActivity().getAssets().open(filename);
        } catch (Exception e) {
            Toast.makeText(mFragment.getActivity(), e.toString(), Toast.LENGTH_LONG).show();
            return null;
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        String json_str = "";
        String line;

        try {
            while ((line = in.readLine()) != null)
                buf.append(line);
            in.close();
            json_str = buf.toString();
        } catch (Exception e2) {
        }
        ArrayList<BeginnerHolder> group_list = new ArrayList<>();
        json.setElementType(BeginnerHolder.class, "mItemList", BeginnerItem.class);
        group_list = json.fromJson(group_list.getClass(), BeginnerHolder.class, json_str);
        return group_list;
    }

    /**
     * Reads files/json/Export_<name>, the file RubikFile.importAlgoJSON writes. Returns null, with
     * no toast, when the file is absent or cannot be opened.
     */
    protected ArrayList<BeginnerHolder> readCustJSONFileAlgorithm() {
        Json json = new Json();
        String filename = "json/Export_" + mJSONFilename;
        File fileFrom = new File(mFragment.getActivity().getFilesDir(), filename);
        StringBuilder buf = new StringBuilder();
        if (fileFrom.exists()) {
            FileInputStream inputStream;
            try {
                inputStream = new FileInputStream(fileFrom);
            } catch (Exception e) {
                return null;
            }
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            String json_str = "";
            String line;

            try {
                while ((line = in.readLine()) != null)
                    buf.append(line);
                in.close();
                json_str = buf.toString();

            } catch (Exception e2) {
            }
            ArrayList<BeginnerHolder> group_list = new ArrayList<>();
            json.setElementType(BeginnerHolder.class, "mItemList", BeginnerItem.class);
            group_list = json.fromJson(group_list.getClass(), BeginnerHolder.class, json_str);
            return group_list;
        }
        return null;
    }

    /*--------------------------------------------------*/
    public void goToEditMode(int groupNr, int childNr, int id) {
        Toast.makeText(mFragment.getActivity(), R.string.load_rubik, Toast.LENGTH_SHORT).show();

        // The list is shared by reference, so changes made through RubikConfiguration affect this
        // adapter's data too.
        RubikConfiguration.mGroupList = mGroupList;
        RubikConfiguration.mGroupNumber = groupNr;
        RubikConfiguration.mItemNumber = childNr;
        RubikConfiguration.mLearningTitle = mLearningTitle;
        // Only edit mode sets mFilename. Learning mode leaves whatever value the field already
        // holds.
        RubikConfiguration.mFilename = mJSONFilename;
        // All shared fields are set before the switch so they are in place when the new fragment
        // is shown.
        getMainActivity().showFragmentLayout(id, true);
    }

    public void goToLearningMode(int groupNr, int childNr, int id) {
        Toast.makeText(mFragment.getActivity(), R.string.load_rubik, Toast.LENGTH_SHORT).show();

        RubikConfiguration.mGroupList = mGroupList;
        RubikConfiguration.mGroupNumber = groupNr;
        RubikConfiguration.mItemNumber = childNr;
        RubikConfiguration.mLearningTitle = mLearningTitle;
        getMainActivity().showFragmentLayout(id, true);
    }

}
