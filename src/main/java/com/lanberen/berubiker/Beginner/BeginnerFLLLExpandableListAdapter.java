/*
 * Supplies the rows of the FLLL section's expandable list, building on a base adapter that holds
 * the fragment, the context, the learning title and the JSON file name. The constructor fills
 * those fields and then calls createContent, which loads two string arrays and has the base class
 * read the algorithm JSON. The inherited getGroup and getChild then return BeginnerHolder and
 * BeginnerItem objects, which the two view methods bind. Group 0 is an overview whose child is a
 * fixed layout with no data, while the other groups show cases with two images, an algorithm, a
 * case number and an optional description.
 */
package com.lanberen.berubiker.Beginner;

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

public class BeginnerFLLLExpandableListAdapter extends RubikExpandableListAdapterIf {
    /**
     * These two instances tag each inflated child view with the layout it came from, so that a
     * recycled view can be recognised; getChildView compares against these exact objects by
     * reference.
     */
    private final Integer TAG_VIEW_OVERVIEW = new Integer(0);
    private final Integer TAG_VIEW_ITEM = new Integer(1);

    String[] mGroupDesc;
    String[] mItemDesc;

    /**
     * mContext comes from the fragment, so this must run once the fragment has a context, as it
     * does in the fragment's onCreate; the fields are set before createContent because that method
     * reads resources through mContext.
     */
    public BeginnerFLLLExpandableListAdapter(Fragment fragment) {
        mFragment = fragment;
        mContext = mFragment.getContext();
        mLearningTitle = "FLLL";
        mJSONFilename = RubikFile.JSON_FLLL_Filename;
        createContent();
    }

    public void createContent() {

        mGroupDesc = mContext.getResources().getStringArray(R.array.flll_group_desc);
        mItemDesc = mContext.getResources().getStringArray(R.array.flll_item_desc);

        // Called last, after mJSONFilename was set in the constructor.
        readJSONFileAlgorithm();

    }
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);

        // First element is the overview
        if( groupPosition == 0 )  {
            // A recycled view inflated from the item layout cannot be reused for group 0, so a
            // fresh overview layout replaces it; an overview view is returned as it is, with
            // nothing bound.
            if( view == null || view.getTag() == TAG_VIEW_ITEM) {
                view = layoutInflater.inflate(R.layout.layer3_item_overview, null);
                view.setTag(TAG_VIEW_OVERVIEW);
            }
            return view;
        }
        // The reverse case: an overview view offered for a case row is thrown away and the item
        // layout is inflated instead.
        if( view == null ||  view.getTag() == TAG_VIEW_OVERVIEW) {
            view = layoutInflater.inflate(R.layout.flll_item_container, null);
            view.setTag(TAG_VIEW_ITEM);
        }
        // The cast assumes every child outside group 0 is a BeginnerItem.
        BeginnerItem beginnerItem = (BeginnerItem) getChild( groupPosition, childPosition);
        // Always true here, because group 0 has already returned above.
        if( groupPosition != 0 ) {

            ImageView imageView1 = view.findViewById(R.id.image1);
            ImageView imageView2 = view.findViewById(R.id.image2);
            TextView  textViewDesc = view.findViewById(R.id.desc);
            TextView  textViewAlgorithm = view.findViewById(R.id.algorithm);
            TextView  textViewCaseNr = view.findViewById(R.id.case_nr);

            // The shown case number is the item's own mId, not its child position.
            textViewCaseNr.setText(String.valueOf(beginnerItem.mId));
            textViewAlgorithm.setText(beginnerItem.mOperator);
            try {

                // Both pictures are read from assets as image/<name>.png, using the first two
                // entries of mImageFile; if opening the first fails, the exception is ignored and
                // the second image is not set either.
                imageView1.setImageDrawable(Drawable.createFromStream(mFragment.getActivity().getAssets().open("image/" + beginnerItem.mImageFile[0] + ".png"), null));
                imageView2.setImageDrawable(Drawable.createFromStream(mFragment.getActivity().getAssets().open("image/" + beginnerItem.mImageFile[1] + ".png"), null));
            }
            catch (IOException e ) {

            }
            // setHeight(0) pins both the minimum and the maximum height to 0, so the other branch
            // lifts the maximum again before a recycled view shows text.
            if( beginnerItem.mDesc==null || beginnerItem.mDesc.isEmpty()) {
                textViewDesc.setHeight(0);
            }
            else {
                textViewDesc.setMaxHeight(Integer.MAX_VALUE);
                textViewDesc.setText(beginnerItem.mDesc);
            }
        }
        return view;
    }
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        // Every group row uses the same layout, so any recycled view can be rebound without a tag
        // check.
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.rubik_group_container, null);
        }
        BeginnerHolder beginnerHolder = (BeginnerHolder) getGroup(groupPosition);
        TextView textViewTitle = view.findViewById(R.id.title);
        TextView textViewDesc = view.findViewById(R.id.desc);

        textViewTitle.setText(beginnerHolder.mTitle);
        // Unlike the child description, mDesc is not checked for null here, so each group holder
        // must carry a non-null string.
        if( beginnerHolder.mDesc.isEmpty()) {
            textViewDesc.setHeight(0);
        }
        else {
            textViewDesc.setMaxHeight(Integer.MAX_VALUE);
            textViewDesc.setText(beginnerHolder.mDesc);
        }
        return view;
    }
};
