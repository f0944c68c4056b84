/*
 * Supplies the rows of the F2L expandable list and ties them to a per-group edit unlock held by
 * the owning FridrichF2LFragment. createContent loads description arrays and algorithm data, then
 * sets one fixed face string on every item. getChildView shows an overview for group 0 and a case
 * card for the other groups; the card's edit icon depends on the fragment's unlock flags.
 * getGroupView adds an unlock icon while a group is locked and a rewarded ad is loaded. Both icons
 * call onCheckUnlockEdit, which opens the unlock dialog or enters edit mode.
 */
package com.lanberen.berubiker.Fridrich;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanberen.berubiker.Common.BeginnerHolder;
import com.lanberen.berubiker.Common.BeginnerItem;
import com.lanberen.berubiker.R;
import com.lanberen.berubiker.RubikCube.Rubik;
import com.lanberen.berubiker.common.RubikCubeString;
import com.lanberen.berubiker.common.RubikExpandableListAdapterIf;
import com.lanberen.berubiker.common.RubikFile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class FridrichF2LExpandableListAdapter extends RubikExpandableListAdapterIf {

    String[] mGroupDesc;
    String[] mItemDesc;
    /**
     * These are separate from the inherited mGroupList that the list displays; only mGroupList_D
     * is filled in this class, by createContent_2.
     */
    public ArrayList<BeginnerHolder> mGroupList_C;
    public ArrayList<BeginnerHolder> mGroupList_D;

    public FridrichF2LExpandableListAdapter(Fragment fragment) {
        mFragment = fragment;
        mContext = mFragment.getContext();
        mLearningTitle = "F2L";
        mJSONFilename = RubikFile.JSON_F2L_Filename;
        createContent();
    }

    /**
     * Create content.
     */
    public void createContent() {
        mGroupDesc = mContext.getResources().getStringArray(R.array.f2l_group_desc);
        mItemDesc = mContext.getResources().getStringArray(R.array.f2l_item_desc);
        readJSONFileAlgorithm();

        // Runs after readJSONFileAlgorithm has filled mGroupList and sets the same fixed string as
        // mShowedFace on every item of every group, whatever the JSON held.
        for(BeginnerHolder group : mGroupList) {
            for(BeginnerItem item : group.mItemList) {
                item.mShowedFace = "L,L,L,R,R,R,R,R,R:L,L,L,G,G,G,G,G,G:L,L,L,O,O,O,O,O,O:L,L,L,B,B,B,B,B,B:W,W,W,W,W,W,W,W,W:L,L,L,L,Y,L,L,L,L";
            }
        }

    }

    /**
     * Loads the F2L groups from the asset JSON files into mGroupList_D.
     */
    public void createContent_2(Context context) {

        mGroupList_D = new ArrayList<BeginnerHolder>();
        // Reads f2l_1.json through f2l_10.json, which gives ten groups in file order.
        for (int i=1; i<11; i++) {
            com.badlogic.gdx.utils.Json g_json = new com.badlogic.gdx.utils.Json();
            String filename = "json/f2l_" + i + ".json";
            String resultJSON = "";
            try {

                StringBuilder buf = new StringBuilder();
                InputStream json = mFragment.getActivity().getAssets().open(filename);
                BufferedReader in =
                        new BufferedReader(new InputStreamReader(json, StandardCharsets.UTF_8));

                String str;

                // Lines are appended with their line breaks dropped.
                while ((str = in.readLine()) != null) {
                    buf.append(str);
                }

                in.close();
                resultJSON = buf.toString();

            } catch (Exception e) {

            }

            // mItemList needs its element type declared so that the parser builds BeginnerItem
            // objects for the list entries.
            g_json.setElementType(BeginnerHolder.class, "mItemList", BeginnerItem.class);
            BeginnerHolder group = g_json.fromJson(BeginnerHolder.class, resultJSON);
            mGroupList_D.add(group);
        }
    }



    @Override
    public View getChildView(final int groupNr, final int childNr, boolean isLastChild, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (groupNr == 0) {

            if (view == null || view.getTag() == TAG_VIEW_ITEM) {
                view = inflater.inflate(R.layout.f2l_item_overview, null);
                view.setTag(TAG_VIEW_OVERVIEW);
            }

            return view;
        }


        // When an item card is reused, the bitmaps behind both image views are recycled before new
        // images are set, so their memory is released at once.
        if (view != null && view.getTag() == TAG_VIEW_ITEM) {
            // Found tag for item view
            ImageView imageView1 = view.findViewById(R.id.image1);
            ImageView imageView2 = view.findViewById(R.id.imageView2);

            // Recycle old image
            Drawable drawable = imageView1.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                ((BitmapDrawable)drawable).getBitmap().recycle();
            }
            drawable = imageView2.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                ((BitmapDrawable)drawable).getBitmap().recycle();
            }
        }


        // A null view or an overview view gets a fresh item card; an existing item card is reused
        // after its bitmaps were recycled above.
        if (view == null || view.getTag() == TAG_VIEW_OVERVIEW) {
            view = inflater.inflate(R.layout.f2l_item_container, null);
            view.setTag(TAG_VIEW_ITEM);
        }

        BeginnerItem item = (BeginnerItem) getChild(groupNr, childNr);

        TextView caseText = view.findViewById(R.id.case_nr);
        ImageView imageViewShow = view.findViewById(R.id.image1);
        ImageView imageViewEdit = view.findViewById(R.id.imageView2);
        TextView itemDesc = view.findViewById(R.id.desc);
        TextView algorithmText1 = view.findViewById(R.id.algorithm);


// Set case number
        caseText.setText(String.valueOf(item.mId));

// Set text in algorithm text area
        String indentStr = "";
        // Example: mOperator R U R' with mCustOperator U R gives R U R', a newline, then U R; the
        // newline is also the separator passed to createStringWithForeColor along with blue.
        if (item.mCustOperator == null) {
            indentStr = item.mOperator;
        } else {
            indentStr = item.mOperator + "\n" + item.mCustOperator;
        }
        algorithmText1.setText(RubikCubeString.createStringWithForeColor(indentStr, "\n", Color.BLUE));

// Set image
        try {

            // Only the first image file is used on this card; a missing asset is skipped and the
            // remaining fields are still bound.
            Drawable drawable = Drawable.createFromStream(mFragment.getActivity().getAssets().open("image/" + item.mImageFile[0] + ".png"), null );
            imageViewShow.setImageDrawable(drawable);
        } catch (IOException e) {
            // missing image is ignored
        }

// Set description
        if ((item.mDesc == null) || (item.mDesc.isEmpty())) {
            itemDesc.setHeight(0);

        } else {
            itemDesc.setMaxHeight(Integer.MAX_VALUE);
            itemDesc.setText(item.mDesc);
        }


// Set image edit
        if (getFragment().getUnlockEditStatus(groupNr) == false) {
            imageViewEdit.setVisibility(View.INVISIBLE);
        } else {
            imageViewEdit.setVisibility(View.VISIBLE);
            imageViewEdit.setImageResource(R.drawable.ic_edit_blue);
        }
        imageViewEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onCheckUnlockEdit(groupNr, childNr);
            }
        });

        return view;
    }


    @Override
    public View getGroupView(final int groupNr, boolean isExpanded, View view, ViewGroup parent) {

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.rubik_group_container, null);
        }

        BeginnerHolder group = (BeginnerHolder) getGroup(groupNr);

        TextView titleText = view.findViewById(R.id.title);
        TextView itemDesc = view.findViewById(R.id.desc);


        titleText.setText(group.mTitle);
        // Unlike the child cards, the description is hidden through its ConstraintLayout params,
        // so the group layout must place it directly in a ConstraintLayout or the cast fails.
        if ((group.mDesc == null) || (group.mDesc.isEmpty())) {

            // resize to 0 to text view
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) itemDesc.getLayoutParams();
            layoutParams.height = 0;
            itemDesc.setLayoutParams(layoutParams);

        } else {

            // resize to default text view
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) itemDesc.getLayoutParams();
            layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            itemDesc.setLayoutParams(layoutParams);

            itemDesc.setText(group.mDesc);
        }


        // Image
        ImageView imageView = view.findViewById(R.id.viewUnlock);
        // The icon is reset to invisible on every bind because the row may be recycled from a
        // group that showed it.
        imageView.setVisibility(View.INVISIBLE);
        // The icon appears only for groups other than the overview that are still locked and have
        // a loaded rewarded ad; -1 tells onCheckUnlockEdit that the click came from a group row.
        if (groupNr != 0) {
            if (getFragment().getUnlockEditStatus(groupNr) == false) {
                if (getFragment().getRewardedAd().isLoaded()) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            onCheckUnlockEdit(groupNr, -1);
                        }
                    });
                }
            }
        }


        return view;
    }


    /**
     * The cast requires that the adapter was built with a FridrichF2LFragment.
     */
    private FridrichF2LFragment getFragment() {
        return (FridrichF2LFragment)mFragment;
    }

    /**
     * A locked group with a loaded ad opens the unlock dialog, and a locked group without an ad
     * does nothing. An unlocked group goes to F2L edit mode for the child, except for group-row
     * clicks, which pass -1.
     */
    protected void onCheckUnlockEdit(int groupNr, int childNr) {
        if (getFragment().getUnlockEditStatus(groupNr) == false) {
            if (getFragment().getRewardedAd().isLoaded()) {
                getFragment().showUnlockEditDialog(groupNr);
            }
        } else {
            // Already unlocked, go to edit mode

            if (childNr != -1) { // Do not use -1 for parent index
                goToEditMode(groupNr, childNr, Rubik.BERUBIKER_MODE_EDIT_F2L);
            }
        }
    }


}
