/*
 * Groups numbered beginner items under a group id with title and description text; createHolder
 * starts an empty item list that addItem appends to in call order.
 */
package com.lanberen.berubiker.Common;

import java.util.ArrayList;

public class BeginnerHolder {
    public int mGroupId;
    public String mTitle;
    public String mDesc;
    public String mIdList;
    public ArrayList<BeginnerItem> mItemList;

    public static BeginnerHolder createHolder(int groupId) {
        BeginnerHolder beginnerHolder = new BeginnerHolder();
        beginnerHolder.mGroupId = groupId;
        beginnerHolder.mItemList = new ArrayList<BeginnerItem>();
        return beginnerHolder;
    }

    /**
     * Returns null when index is at or past the end of the list; a negative index still throws.
     */
    public BeginnerItem getItem(int index) {
        if (index < mItemList.size()) {
            return mItemList.get(index);
        }
        return null;
    }

    public BeginnerItem addItem(int id) {
        BeginnerItem item = new BeginnerItem();
        mItemList.add(item);
        item.mId = id;
        return item;
    }
}
