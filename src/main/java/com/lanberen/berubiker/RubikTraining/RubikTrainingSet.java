/*
 * Holds one training group: a list of algorithm strings made from a single string by
 * RubikString.createAlgoList, display data, and a cursor that steps through the list. The cursor
 * starts at -1, meaning no case is chosen. hasNext/next and hasPrev/prev move it one step, reset
 * returns it to -1, and set jumps to an index. Callers should test hasNext or hasPrev first,
 * because next and prev do not check bounds.
 */
package com.lanberen.berubiker.RubikTraining;

import com.badlogic.gdx.math.Vector3;
import com.lanberen.berubiker.RubikCube.RubikString;

import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

public class RubikTrainingSet {
	
	public String mTitle;
	public int mTrainingId;
	public String mFaceColor;
	public List<String> mAlgoList;
	public List<String> mImageList;
	public ListIterator<String> mAlgoListIterator;
	/**
	 * Either -1 or an index into mAlgoList.
	 */
	public int mCurrentIdx;
	List<Integer> mCheckedCubeIdxList;
	public ListIterator<Integer> mCheckedCubeIdxListIterator;
	public int mStepNumberMax;
	public int[] mCheckedCubeIdx;
	public List<String> mCasenameList = null;
	public Vector3 mRotateAngle = null;
	public String mResetOperator = "";
	public Vector3 mInitRotation = null;
	
	public RubikTrainingSet(String title, int trainingId, String faceColor, String algoString) {
		mTitle = title;
		mTrainingId = trainingId;
		mFaceColor = faceColor;
		mAlgoList = RubikString.createAlgoList(algoString);
		mAlgoListIterator = mAlgoList.listIterator();
		mCurrentIdx = -1;
	}
	
	/**
	 * Keeps the caller's list itself rather than a copy, whereas the int[] constructors copy their
	 * array into mCheckedCubeIdx.
	 */
	public RubikTrainingSet(String title, int trainingId, String faceColor, String algoString, List<Integer> checkedList) {
		this(title, trainingId, faceColor, algoString);
		mCheckedCubeIdxList = checkedList;
		mCheckedCubeIdxListIterator = mCheckedCubeIdxList.listIterator();
	}
	
	public RubikTrainingSet(String title, int trainingId, String faceColor, String algoString, int[] checkedList) {
		this(title, trainingId, faceColor, algoString);
		mCheckedCubeIdx = Arrays.copyOf(checkedList, checkedList.length);
	}

	public RubikTrainingSet(String title, int trainingId, String faceColor, String algoString, int[] checkedList, String[] imageList) {
		this(title, trainingId, faceColor, algoString);
		mCheckedCubeIdx = Arrays.copyOf(checkedList, checkedList.length);
		mImageList = Arrays.asList(imageList);
	}
	
	public RubikTrainingSet(String title, int trainingId, String faceColor, String algoString, int[] checkedList, String[] imageList, Vector3 init) {
		this(title, trainingId, faceColor, algoString, checkedList, imageList);
		mInitRotation = new Vector3(init);
	}
	
	public boolean hasNext() {		
		boolean ret = false;
		
		if(mCurrentIdx + 1 < mAlgoList.size()) {
			ret = true;
		}
		
		return ret;
	}
	
	public String next() {
		mCurrentIdx++;
		return mAlgoList.get(mCurrentIdx);
	}
	
	/**
	 * On the first call after construction or reset, this selects case 0, so an empty algorithm
	 * list throws here.
	 */
	public String currentAlgo() {
		
		if(mCurrentIdx == -1) {
			mCurrentIdx = 0;
		}
		
		return mAlgoList.get(mCurrentIdx);
	}
	
	public boolean hasPrev() {
		boolean ret = false;
		
		if(mCurrentIdx - 1 >= 0) {
			ret = true;
		}
		
		return ret;
	}
	
	public String prev() {		
		mCurrentIdx--;
		return mAlgoList.get(mCurrentIdx);
	}
	
	public void reset() {
		mCurrentIdx = -1;
	}
	
	public void set(int idx) {
		setCurrentIdx(idx);
	}
	
	/**
	 * Indices at or past the end reset the cursor to -1 instead of failing; with four cases, 2 is
	 * kept and 4 yields -1.
	 */
	int setCurrentIdx(int idx) {
		
		if(idx<mAlgoList.size()) {
			mCurrentIdx = idx;
		}
		else {
			mCurrentIdx = -1;
		}
		
		return mCurrentIdx;
	}
	
	public int numberCase() {
		return mAlgoList.size();
	}
	
	/**
	 * One-based position for display: both -1 and 0 report case 1, and index 2 reports 3.
	 */
	public int currentCase() {
		int ret = 1;
		
		if(mCurrentIdx>0) {
			ret = mCurrentIdx + 1;
		}
		
		return ret;
	}
	
	
	/**
	 * Needs one of the imageList constructors, and when there are several images the cursor must
	 * already point at a case.
	 */
	String getCurrentImageFileName() {
		String ret = null;
		
		if(mImageList.size() == 1) {
			// all case use same image
			ret = mImageList.get(0);
		}
		else {
			// each case have own image
			ret = mImageList.get(mCurrentIdx);
			
		}
		
		return ret;
	}
	
	public int size() {
		return mAlgoList.size();
	}
}
