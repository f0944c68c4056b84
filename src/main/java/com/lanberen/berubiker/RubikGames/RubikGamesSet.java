/*
 * Tracks a cursor over the case algorithms held by the training-set superclass, plus a list of
 * per-case unlock flags sized to that algorithm list when the object is built. Callers move the
 * cursor with next, prev, nextCase, set or reset, then read currentAlgo or the image for the
 * current case. Unlock flags are set one index at a time and queried either as all unlocked or as
 * any unlocked.
 */
package com.lanberen.berubiker.RubikGames;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector3;
import com.lanberen.berubiker.RubikTraining.RubikTrainingSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

public class RubikGamesSet extends RubikTrainingSet {
	public boolean mUnlock = false;
	public long mTime;
	public List<Boolean> mCaseUnlockList = new ArrayList<Boolean>();
	public List<Long> mTimeList = new ArrayList<Long>();

	Preferences mPrefs = Gdx.app.getPreferences("RubikGamesSet_");

	List<Integer> mCheckedCubeIdxList;
	public ListIterator<Integer> mCheckedCubeIdxListIterator;

	public RubikGamesSet(String id, int index, String nameId, String condition) {
		super(id, index, nameId, condition);
		// Runs after super, so the flag list gets one false entry per algorithm present at that
		// moment; later size changes to mAlgoList do not resize it.
		for (int i = 0; i < mAlgoList.size(); i++) {
			mCaseUnlockList.add(false);
		}
	}

	public RubikGamesSet(String id, int index, String nameId, String condition,
			int[] checkedCubeIdx) {
		this(id, index, nameId, condition);
		// Copies the array, so later edits to the caller's array do not reach this set.
		mCheckedCubeIdx = Arrays.copyOf(checkedCubeIdx, checkedCubeIdx.length);
	}
	public RubikGamesSet(String id, int index, String nameId, String condition,
			int[] checkedCubeIdx, String[] casenameList) {
		this(id, index, nameId, condition);
		mCheckedCubeIdx = Arrays.copyOf(checkedCubeIdx, checkedCubeIdx.length);
		mImageList = Arrays.asList(casenameList);
	}
	public void setCasename(String[] casenameList) {
		// Arrays.asList gives a fixed-size list backed by the array: set works, add and remove
		// throw, and edits to the caller's array show through.
		this.mCasenameList = Arrays.asList(casenameList);
	}

	public RubikGamesSet(String id, int index, String nameId, String condition,
			List<Integer> checkedCubeIdxList) {
		this(id, index, nameId, condition);
		// Keeps the caller's list itself, not a copy, and starts an iterator before its first
		// element.
		mCheckedCubeIdxList = checkedCubeIdxList;
		mCheckedCubeIdxListIterator = mCheckedCubeIdxList.listIterator();
	}

	public RubikGamesSet(String id, int index, String nameId, String condition,
			int[] checkedCubeIdx, String[] imageList, Vector3 initTransform) {
		this(id, index, nameId, condition, checkedCubeIdx, imageList);
		mInitRotation = new Vector3(initTransform);
	}

	@Override
	public boolean hasNext() {
		// With 3 algorithms and the cursor at 2, 3 < 3 is false, so the last case reports no next.
		return (mCurrentIdx + 1) < mAlgoList.size();
	}

	@Override
	public String next() {
		// Pre-increments before reading, so callers check hasNext first; past the end, List.get
		// throws IndexOutOfBoundsException.
		return mAlgoList.get(++mCurrentIdx);
	}
	
	public int nextCase() {
		// Advances the cursor without any bounds check and without reading the list.
		return ++mCurrentIdx;
	}

	@Override
	public String currentAlgo() {
		return mAlgoList.get(mCurrentIdx);
	}

	@Override
	public boolean hasPrev() {
		return (mCurrentIdx - 1) >= 0;
	}

	@Override
	public String prev() {
		return mAlgoList.get(--mCurrentIdx);
	}

	@Override
	public void reset() {
		mCurrentIdx = 0;
	}

	@Override
	public void set(int idx) {
		// Out-of-range indices are ignored and leave the cursor where it was.
		if (idx >= 0 && idx < getSize())
			setCurrentIdx(idx);
	}

	int setCurrentIdx(int idx) {
		// Only the upper bound is checked here; an index at or past the size resets the cursor to
		// 0.
		if (idx < mAlgoList.size())
			mCurrentIdx = idx;
		else
			mCurrentIdx = 0;

		return mCurrentIdx;
	}
	public int getSize() {
		return mAlgoList.size();
	}
	
	@Override
	public int currentCase() {
		return mCurrentIdx;
	}

	String getCurrentImageFileName() {
		// A single image is shared by every case; otherwise images are matched to cases by cursor
		// position.
		if (mImageList.size() == 1)
			return mImageList.get(0);
		else
			return mImageList.get(mCurrentIdx);
	}

	public List<String> getCaseList() {
		return mAlgoList;
	}

	public List<Boolean> getCaseUnlockList() {
		return mCaseUnlockList;
	}

	public void setUnlockCase(int idx) {
		if (idx < mCaseUnlockList.size())
			mCaseUnlockList.set(idx, true);
	}

	public boolean isAllCaseUnlock() {
		// An empty flag list yields true.
		boolean unlock = true;
		for (Boolean isUnlock : mCaseUnlockList) {
			if (!isUnlock) {
				unlock = false;
				break;
			}
		}
		return unlock;
	}

	public boolean isUnlock() {
		boolean unlock = false;
		// An empty flag list yields false; the loop stops at the first unlocked case.
		for (Boolean isUnlock : mCaseUnlockList) {
			unlock |= isUnlock;
			if (unlock)
				break;
		}
		return unlock;
	}

	public void setOp(int idx, String op) {
		if (idx < mAlgoList.size())
			mAlgoList.set(idx, op);
	}

}
