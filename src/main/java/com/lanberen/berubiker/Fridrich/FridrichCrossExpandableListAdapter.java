/*
 * Supplies the rows of the cross-stage expandable list. The constructor sets the title and the
 * JSON file name, then createContent loads the description arrays and reads the algorithm data.
 * getGroupView shows each group's title and description. getChildView turns a child of group 0
 * into a fixed overview layout and every other child into a card with two images, the algorithm
 * text and an optional description. Recycled views are switched between the two child layouts by
 * tagging each view with one of two Integer markers.
 */
package com.lanberen.berubiker.Fridrich;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanberen.berubiker.Common.BeginnerHolder;
import com.lanberen.berubiker.Common.BeginnerItem;
import com.lanberen.berubiker.R;
import com.lanberen.berubiker.common.RubikExpandableListAdapterIf;
import com.lanberen.berubiker.common.RubikFile;

import java.io.IOException;

/**
 * Fridrich cross expandable list adapter.
 */

public class FridrichCrossExpandableListAdapter extends RubikExpandableListAdapterIf {

    /**
     * The tags are separate boxed instances that are compared with ==, so a recycled view matches
     * only tags set by this adapter instance.
     */
    private final Integer TAG_VIEW_OVERVIEW = new Integer(0);
    private final Integer TAG_VIEW_ITEM = new Integer(1);


    String[] mGroupDesc;
    String[] mItemDesc;


    public FridrichCrossExpandableListAdapter(Fragment fragment) {
        mFragment = fragment;
        mContext = mFragment.getContext();
        mLearningTitle = "Cross";
        mJSONFilename = RubikFile.JSON_Cross_Filename;
        // Runs last because the content load reads resources through mContext and reads the
        // algorithm file named by mJSONFilename.
        createContent();

    }

    /**
     * Create content.
     */
    public void createContent() {
        mGroupDesc = mContext.getResources().getStringArray(R.array.cross_group_desc);
        mItemDesc = mContext.getResources().getStringArray(R.array.cross_item_desc);
        readJSONFileAlgorithm();
    }


    @Override
    public View getChildView(final int groupNr, final int childNr, boolean isLastChild, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Group 0 is the static overview, so its view is returned without binding any item data.
        if (groupNr == 0) {

            // Only a view already built as an overview is reused; an item card handed in for
            // recycling is replaced.
            if (view == null || view.getTag() == TAG_VIEW_ITEM) {
                view = inflater.inflate(R.layout.cross_item_overview, null);
                view.setTag(TAG_VIEW_OVERVIEW);
            }

            return view;
        }


        if (view == null || view.getTag() == TAG_VIEW_OVERVIEW) {
            view = inflater.inflate(R.layout.cross_item_container, null);
            view.setTag(TAG_VIEW_ITEM);
        }

        BeginnerItem item = (BeginnerItem) getChild(groupNr, childNr);

        if (groupNr != 0) {

            ImageView imageView1 = view.findViewById(R.id.image1);
            ImageView imageView2 = view.findViewById(R.id.image2);
            TextView itemDesc = view.findViewById(R.id.desc);
            TextView algorithmText = view.findViewById(R.id.algorithm);

            algorithmText.setText(item.mOperator);

            try {

                // Both images sit in one try block, so if the first asset is missing the second is
                // not loaded either.
                Drawable drawable = Drawable.createFromStream(mFragment.getActivity().getAssets().open("image/" + item.mImageFile[0] + ".png"), null );
                imageView1.setImageDrawable(drawable);

                drawable = Drawable.createFromStream(mFragment.getActivity().getAssets().open("image/" + item.mImageFile[1] + ".png"), null );
                imageView2.setImageDrawable(drawable);

            } catch (IOException e) {
                // missing image is ignored
            }

            // A recycled view may have been collapsed here earlier, because setHeight(0) pins the
            // max height to 0; the else branch lifts the max height again before setting the text.
            if ((item.mDesc == null) || (item.mDesc.isEmpty())) {
                itemDesc.setHeight(0);

            } else {
                itemDesc.setMaxHeight(Integer.MAX_VALUE);
                itemDesc.setText(item.mDesc);
            }

        }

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

        if (group.mDesc.isEmpty()) {
            itemDesc.setHeight(0);
        } else {
            itemDesc.setMaxHeight(Integer.MAX_VALUE);
            itemDesc.setText(group.mDesc);
        }


        return view;
    }

}
