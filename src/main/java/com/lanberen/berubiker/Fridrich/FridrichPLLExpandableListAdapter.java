/*
 * Feeds the expandable list of PLL cases, following the same scheme as the OLL adapter but with
 * PLL resources, PLL layouts and the PLL edit mode. Descriptions come from string arrays, the
 * cases from the JSON read by readJSONFileAlgorithm, and every case is given one fully solid cube
 * string as its shown face. Group 0 is a static overview layout; each other row shows the case
 * name, the algorithm text with any custom variant, an image from assets and an optional
 * description. The owning FridrichPLLFragment decides which groups are unlocked and supplies the
 * rewarded ad used to unlock them.
 */
package com.lanberen.berubiker.Fridrich;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.text.Spanned;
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

import java.io.IOException;
import java.io.InputStream;

public class FridrichPLLExpandableListAdapter extends RubikExpandableListAdapterIf {
    /**
     * Compared by reference in getChildView, so only tags set from these same fields are
     * recognised when rows are recycled.
     */
    private final Integer TAG_VIEW_OVERVIEW = new Integer(0);
    private final Integer TAG_VIEW_ITEM = new Integer(1);

    String[] mGroupDesc;
    String[] mItemDesc;

    //Constructor
    public FridrichPLLExpandableListAdapter(Fragment fragment) {
        //Initialize
        mFragment = fragment;
        // The context is taken from the fragment, so it must be attached before this adapter is
        // built.
        mContext = mFragment.getContext();

        mLearningTitle = "PLL";
        mJSONFilename = RubikFile.JSON_PLL_Filename;

        // Runs after mJSONFilename is set, since createContent calls readJSONFileAlgorithm.
        createContent();
        //Create content
    }

    public void createContent() {
        //Internal List store
        mGroupDesc = mContext.getResources().getStringArray(R.array.pll_group_desc);
        mItemDesc = mContext.getResources().getStringArray(R.array.pll_item_desc);

        readJSONFileAlgorithm();

        // Six faces separated by colons, each with nine comma-separated letters, and every face
        // holds a single repeated letter.
        String strCubeTest = "R,R,R,R,R,R,R,R,R:G,G,G,G,G,G,G,G,G:O,O,O,O,O,O,O,O,O:B,B,B,B,B,B,B,B,B:W,W,W,W,W,W,W,W,W:Y,Y,Y,Y,Y,Y,Y,Y,Y";

        // The same string is given to every item in every group, the overview group included.
        for (BeginnerHolder aPLLHolder : mGroupList)
        {
            for (BeginnerItem aPLLItem : aPLLHolder.mItemList) {
                aPLLItem.mShowedFace = strCubeTest;
            }
        }
    }

    @Override
    public View getChildView (final int groupNr,
                              final int childNr,
                              boolean isLastChild,
                              View convertView, ViewGroup parent){

        //convertView has tag, check tag before reuse!
        LayoutInflater infalInflater = (LayoutInflater) mContext.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        if (groupNr == 0) {
            // Group 0 needs the overview layout and the other groups need the item layout, so a
            // recycled view carrying the other tag is inflated again. Overview rows are returned
            // without binding.
            if (convertView == null || convertView.getTag() == TAG_VIEW_ITEM) {
                convertView = infalInflater.inflate(R.layout.pll_item_overview, null);
                convertView.setTag(TAG_VIEW_OVERVIEW);
            }
            return(convertView);
        }
        else {
            if (convertView == null || convertView.getTag() == TAG_VIEW_OVERVIEW) {
                convertView = infalInflater.inflate(R.layout.pll_item_container, null);
                convertView.setTag(TAG_VIEW_ITEM);
            }
        }

        BeginnerItem child = (BeginnerItem) getChild(groupNr, childNr);

        TextView caseNr = convertView.findViewById(R.id.case_nr);
        ImageView tv = convertView.findViewById(R.id.image1);
        ImageView imgviewUnlock = convertView.findViewById(R.id.imageView2);
        TextView desc = convertView.findViewById(R.id.desc);
        TextView alg = convertView.findViewById(R.id.algorithm);

        //Set Text
        caseNr.setText(child.mName);

        String strOperator = child.mOperator;
        // With a custom algorithm, the text becomes two lines with the stored algorithm first. The
        // newline is passed to the colouring helper as the separator.
        if (child.mCustOperator != null)
        {
            strOperator += "\n" + child.mCustOperator;
        }
        Spanned coloredOperator = RubikCubeString.createStringWithForeColor(strOperator,"\n", Color.BLUE);
        alg.setText(coloredOperator);

        //Set Image
        AssetManager mngr = mFragment.getActivity().getAssets();
        try {
            // The image name is the first entry of mImageFile, so each case needs at least one. An
            // IOException from opening the asset is ignored and leaves the previous image in
            // place.
            InputStream is=mngr.open("image/" + child.mImageFile[0] + ".png");
            Drawable d = Drawable.createFromStream(is, null);
            is.close();
            tv.setImageDrawable(d);
        } catch (IOException e) {
        }

        if (child.mDesc != null && !child.mDesc.isEmpty()) {
            // Lifting the maximum height undoes the setHeight(0) that an earlier binding may have
            // left on this recycled row.
            desc.setMaxHeight(Integer.MAX_VALUE);
            desc.setText(child.mDesc);
        }else{
            desc.setHeight(0);
        }

        //Set edit button
        if (!getFragment().getUnlockEditStatus(groupNr)){
            // The listener below is set either way. While the icon is INVISIBLE it receives no
            // touches, so taps reach onCheckUnlockEdit only for unlocked groups.
            imgviewUnlock.setVisibility(View.INVISIBLE);
        }else {
            imgviewUnlock.setVisibility(View.VISIBLE);
            imgviewUnlock.setImageResource(R.drawable.ic_edit_blue);
        }

        imgviewUnlock.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onCheckUnlockEdit(groupNr, childNr);
            }
        });

        return(convertView);
    }


    @Override
    public View getGroupView (final int groupNr, boolean isExpanded,
                              View convertView, ViewGroup parent){

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) mContext.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.rubik_group_container, null);
        }

        BeginnerHolder holder = (BeginnerHolder) getGroup(groupNr);

        TextView title = convertView.findViewById(R.id.title);
        TextView desc = convertView.findViewById(R.id.desc);

        //Set Text
        title.setText(holder.mTitle);

        // Restores WRAP_CONTENT for groups with text and collapses the description to zero height
        // otherwise. The cast needs desc's parent to be a ConstraintLayout.
        if (holder.mDesc != null && !holder.mDesc.isEmpty()){
            ConstraintLayout.LayoutParams newParam = (ConstraintLayout.LayoutParams)desc.getLayoutParams();
            newParam.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            desc.setLayoutParams(newParam);

            desc.setText(holder.mDesc);
        }else{
            ConstraintLayout.LayoutParams newParam = (ConstraintLayout.LayoutParams)desc.getLayoutParams();
            newParam.height = 0;
            desc.setLayoutParams(newParam);
        }

        ImageView imgviewUnlock = convertView.findViewById(R.id.viewUnlock);
        // Reset on every bind so that a recycled header does not carry over a visible icon from
        // another group.
        imgviewUnlock.setVisibility(View.INVISIBLE);
        // Shown only for groups after the overview that are locked and whose rewarded ad is
        // loaded. A childNr of -1 tells onCheckUnlockEdit that the header was tapped.
        if (groupNr != 0) {
            if (!getFragment().getUnlockEditStatus(groupNr)) {
                if (getFragment().getRewardedAd().isLoaded()) {
                    imgviewUnlock.setVisibility(View.VISIBLE);
                    imgviewUnlock.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            onCheckUnlockEdit(groupNr, -1);
                        }
                    });
                }
            }
        }

        return(convertView);
    }

    private FridrichPLLFragment getFragment(){
        Fragment parent = mFragment;
        // The adapter must be created with a FridrichPLLFragment, otherwise this cast throws.
        return (FridrichPLLFragment)parent;
    }

    protected void onCheckUnlockEdit(final int groupNr, final int childNr){
        // For a locked group, the unlock dialog opens if an ad is loaded, and the tap is ignored
        // otherwise. For an unlocked group, a header tap does nothing and a case tap opens edit
        // mode: group 2, case 0 calls goToEditMode(2, 0, BERUBIKER_MODE_EDIT_PLL).
        if (!getFragment().getUnlockEditStatus(groupNr)){
            if (getFragment().getRewardedAd().isLoaded()) {
                getFragment().showUnlockEditDialog(groupNr);
            }
        }
        else {
            if (childNr != -1) {
                goToEditMode(groupNr, childNr, Rubik.BERUBIKER_MODE_EDIT_PLL);
            }
        }
    }
}
