/*
 * Plain record of one beginner item's text, operator strings, image data and colour map value.
 */
package com.lanberen.berubiker.Common;

public class BeginnerItem {
    public String mName;
    public int mId;
    public String mDesc;
    public String mOperator;
    public String mCustOperator;
    public String mResetOperator;
    public String mShowedFace;
    public String []mImageFile;
    public int []mImageId;
    public float [] mRotateAngle;
    public int mColorMap;

    /**
     * Ignores its argument and copies only operator, id and the image file array reference, so
     * both items share one array.
     */
    BeginnerItem copy(BeginnerItem item) {
        BeginnerItem newItem = new BeginnerItem();
        newItem.mOperator = this.mOperator;

        newItem.mId = this.mId;
        newItem.mImageFile = this.mImageFile;
        return newItem;
    }
}
