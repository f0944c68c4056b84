/*
 * Lists the second-layer lessons in an ExpandableListView. The constructor sets the title and JSON
 * file name. createContent then loads two string arrays and the groups and items through the
 * inherited readJSONFileAlgorithm, and gives every item one fixed face string. Group 0 is drawn as
 * a static overview layout. Every other child is drawn as a row with two asset images, an
 * algorithm text and an optional description, and each group header as a title with an optional
 * description. Recycled child views are told apart by the identity of their tag object.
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
import java.util.ArrayList;

public class BeginnerLayer2ExpandableListAdapter extends RubikExpandableListAdapterIf {
    String[] mGroupDesc;
    String[] mItemDesc;
    /**
     * Two distinct Integer objects mark which layout a child view was inflated from. getChildView
     * compares them with ==, which matches because each recycled view carries one of these same
     * instances.
     */
    private final Integer TAG_VIEW_OVERVIEW = new Integer(0);
    private final Integer TAG_VIEW_ITEM = new Integer(1);

    public BeginnerLayer2ExpandableListAdapter(Fragment fragment) {
        mFragment = fragment;
        mContext = mFragment.getContext();

        // These fields are assigned before createContent so they are already in place when it
        // runs.
        mLearningTitle = "2.Layer";
        mJSONFilename = RubikFile.JSON_2Layer_Filename;

        createContent();
    }

    public void createContent() {
        Resources resource;

        resource = mContext.getResources();

        mGroupDesc = resource.getStringArray(R.array.layer2_group_desc);
        mItemDesc = resource.getStringArray(R.array.layer2_item_desc);

        readJSONFileAlgorithm();

        /* Add hidden faces (shall be "L") into external face */
        for(BeginnerHolder holder : mGroupList) {
            ArrayList<BeginnerItem> itemList = holder.mItemList;
            for(BeginnerItem item : itemList) {
                // Every item of every group, the overview group included, gets the same string of
                // six colon-separated groups of nine comma-separated letters, replacing any value
                // already held in mShowedFace.
                item.mShowedFace =
                    "L,L,L,R,R,R,R,R,R:L,L,L,G,G,G,G,G,G:" +
                    "L,L,L,O,O,O,O,O,O:L,L,L,B,B,B,B,B,B:" +
                    "W,W,W,W,W,W,W,W,W:" +
                    "L,L,L,L,Y,L,L,L,L";
            }
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        LayoutInflater inflater;
        String desc;
        BeginnerItem item;
        TextView descView;
        TextView algorithmView;
        ImageView imageView1;
        ImageView imageView2;

        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        /* Overview section? */
        if (groupPosition == 0) {
            // A recycled view may come from a lesson row. Only a null view or one tagged as an
            // item is replaced, so an overview view is reused as is and returned without binding
            // any data.
            if( convertView == null || convertView.getTag() == TAG_VIEW_ITEM ) {
                convertView = inflater.inflate(R.layout.layer2_item_overview,  null);
                convertView.setTag(TAG_VIEW_OVERVIEW);
            }
            return convertView;
        }

        /* Not overview section. */
        if( convertView == null || convertView.getTag() == TAG_VIEW_OVERVIEW ) {
            // A view last used for the overview has a different layout and lacks the ids looked up
            // below, so it is inflated anew rather than reused.
            convertView = inflater.inflate(R.layout.layer2_item_container, null);
            convertView.setTag(TAG_VIEW_ITEM);
        }

        // Group 0 has already returned above, so only lesson items reach here; mImageFile must
        // hold at least two names.
        item     = (BeginnerItem) getChild(groupPosition, childPosition);
        imageView1 = convertView.findViewById(R.id.image1);
        imageView2 = convertView.findViewById(R.id.image2);
        descView = convertView.findViewById(R.id.desc);
        algorithmView = convertView.findViewById(R.id.algorithm);
        algorithmView.setText(item.mOperator);

        /* Set image */
        try {
            // The asset path is image/<name>.png, so a name X opens image/X.png. If either open
            // throws IOException the rest of the block is skipped, so a recycled view keeps its
            // earlier drawable in any slot not yet set.
            InputStream inputStream= mFragment.getActivity().getAssets().open("image/" + item.mImageFile[0] + ".png");
            Drawable imageDrawable = Drawable.createFromStream(inputStream, null);
            inputStream.close();
            imageView1.setImageDrawable(imageDrawable);

            inputStream= mFragment.getActivity().getAssets().open("image/" + item.mImageFile[1] + ".png");
            imageDrawable = Drawable.createFromStream(inputStream, null);
            inputStream.close();
            imageView2.setImageDrawable(imageDrawable);
        }
        catch (IOException ioException) {
        }
        /* Set/clear description */
        desc = item.mDesc;
        if ((desc == null) || desc.isEmpty()) {
            // setHeight fixes both the minimum and maximum height, collapsing the view; text left
            // from a recycled row stays but is not visible.
            descView.setHeight(0);
        } else {
            // Lifting the maximum undoes an earlier setHeight(0) on a recycled view, and the
            // minimum stays 0, so the view wraps the new text.
            descView.setMaxHeight(Integer.MAX_VALUE);
            descView.setText(desc);
        }

        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LayoutInflater inflater;
        BeginnerHolder holder;
        TextView titleView;
        TextView descView;

        // All group headers share one layout, so any non-null recycled view is reused directly.
        if (convertView == null) {
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.rubik_group_container,  null);
        }

        holder = (BeginnerHolder) getGroup(groupPosition);
        titleView = convertView.findViewById(R.id.title);
        descView = convertView.findViewById(R.id.desc);

        titleView.setText(holder.mTitle);
        // Unlike the child description, mDesc is not null-checked here and must be non-null; an
        // empty one collapses the view the same way as in getChildView.
        if (holder.mDesc.isEmpty()) {
            descView.setHeight(0);
        } else {
            descView.setMaxHeight(Integer.MAX_VALUE);
            descView.setText(holder.mDesc);
        }

        return convertView;
    }
}
