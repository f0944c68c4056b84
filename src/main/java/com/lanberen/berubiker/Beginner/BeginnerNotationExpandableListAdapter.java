/*
 * Lists notation lessons in an ExpandableListView. The constructor sets the title and JSON file
 * name, then createContent loads the group and item description arrays and the groups and items
 * through the inherited readJSONFileAlgorithm. Group 0 shows a static overview layout, and other
 * children show an operator, one asset image and a description. Group headers take their
 * description from the string array by position rather than from the holder. A tag object on each
 * recycled child view tells which of the two layouts it holds.
 */
package com.lanberen.berubiker.Beginner;

import android.content.Context;
import android.content.res.Resources;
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
import java.io.InputStream;

public class BeginnerNotationExpandableListAdapter extends  RubikExpandableListAdapterIf {
    String[] mGroupDesc;
    String[] mItemDesc;
    /**
     * Layout markers compared by identity with ==, which matches because recycled views carry
     * these same instances.
     */
    private final Integer TAG_VIEW_OVERVIEW = new Integer(0);
    private final Integer TAG_VIEW_ITEM = new Integer(1);

    public BeginnerNotationExpandableListAdapter(Fragment fragment) {
        mFragment = fragment;
        mContext = mFragment.getContext();

        mLearningTitle = "Notation";
        mJSONFilename = RubikFile.JSON_Notation_Filename;
        createContent();
    }

    public void createContent() {
        Resources resource;

        resource   = mContext.getResources();
        mGroupDesc = resource.getStringArray(R.array.notation_group_desc);
        mItemDesc  = resource.getStringArray(R.array.notation_item_desc);

        readJSONFileAlgorithm();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        LayoutInflater inflater;
        BeginnerItem item;
        TextView opView;
        TextView descView;
        ImageView imageView;

        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        /* Overview section? */
        if (groupPosition == 0) {
            // A null view or one inflated as a lesson row is replaced; a reused overview view is
            // returned unchanged.
            if ((convertView == null) || (convertView.getTag() == TAG_VIEW_ITEM)) {
                convertView = inflater.inflate(R.layout.notation_item_overview, null);
                convertView.setTag(TAG_VIEW_OVERVIEW);
            }

            return convertView;
        }

        /* Not overview section. */
        if ((convertView == null) || (convertView.getTag() == TAG_VIEW_OVERVIEW)) {
            // An overview view lacks the op, image and desc ids, so a lesson row needs a fresh
            // inflation.
            convertView = inflater.inflate(R.layout.notation_item_container, null);
            convertView.setTag(TAG_VIEW_ITEM);
        }

        // Only lesson items reach here, and mImageFile must have at least one entry.
        item = (BeginnerItem) getChild(groupPosition, childPosition);

        opView = convertView.findViewById(R.id.op);
        imageView = convertView.findViewById(R.id.image);
        descView = convertView.findViewById(R.id.desc);

        opView.setText(item.mOperator);

        try {
            // Loads image/<name>.png from the assets; on IOException the image is left unset and a
            // recycled view keeps its previous drawable.
            InputStream inputStream= mFragment.getActivity().getAssets().open("image/" + item.mImageFile[0] + ".png");
            Drawable imageDrawable = Drawable.createFromStream(inputStream, null);
            inputStream.close();
            imageView.setImageDrawable(imageDrawable);
        }
        catch (IOException ioException) {
        }
        // The description is set as is, without the collapse on empty text used in the layer
        // adapters.
        descView.setText(item.mDesc);

        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LayoutInflater inflater;
        BeginnerHolder holder;
        TextView titleView;
        TextView descView;

        if (convertView == null) {
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.rubik_group_container,  null);
        }

        holder = (BeginnerHolder) getGroup(groupPosition);
        titleView = convertView.findViewById(R.id.title);
        descView = convertView.findViewById(R.id.desc);

        titleView.setText(holder.mTitle);
        // mGroupDesc is indexed by position, so it needs an entry for every group, or this throws
        // ArrayIndexOutOfBoundsException.
        descView.setText(mGroupDesc[groupPosition]);

        return convertView;
    }
}
