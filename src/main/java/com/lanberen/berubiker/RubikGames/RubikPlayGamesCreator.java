/*
 * Builds random move sequences as space-separated strings for the cube games, drawing from
 * operator tables and helpers on Rubik. The general scramble uses a fixed count of moves. The
 * stage scrambles first write their table's four leading entries in order, then append 5 to 14
 * random entries. OLL and PLL return one whole table entry. The class also holds a list of game
 * sets and one RubikGamesCreator created at class load and shared through a static getter.
 */
package com.lanberen.berubiker.RubikGames;

import com.lanberen.berubiker.RubikCube.Rubik;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RubikPlayGamesCreator {
	public static int mId;
	public String mName;
    public String mFaceColor;
	public String mOperator;
	private static RubikGamesCreator mFunnyGamesCreator = 
            new RubikGamesCreator();
	
	public List<RubikGamesSet> mGamesList = new ArrayList<RubikGamesSet>();
	public static int mPLLIdx = 0;
	public static int mOLLIdx = 0;
	
	RubikPlayGamesCreator(){
	}
	
	RubikPlayGamesCreator(String name){
		mName = name;
	}

	public List<RubikGamesSet> getGamesList() {
		return mGamesList;
	}

	public static RubikGamesCreator getFunnyGamesCreator() {
	    return mFunnyGamesCreator;
    }

	/**
	 * Returns a random permutation of 0..indexSize-1 by drawing and removing from a shrinking
	 * pool; for 3, the pool [0,1,2] might give 1, then [0,2] give 2, then [0] give 0, yielding
	 * [1,2,0]. Zero gives an empty array.
	 */
	Integer[] getRandomForIndex(int indexSize) {
		int index = 0;
		Random randomNum = new Random();
		Integer[] randomArr = new Integer[indexSize];
		List<Integer> array = new ArrayList<Integer>();

		for (int i = 0; i < indexSize; i++) {
		   array.add(i);
		}

		for (int i = 0; i < indexSize; i++) {
		    index = randomNum.nextInt(array.size());

		    randomArr[i] = array.get(index);
		    // remove with an int argument removes by position, not by value, so the pool shrinks
		    // and no value repeats.
		    array.remove(index);
		}

		return randomArr;
	}
	
	public static String createRandomOp () {
		Random randomNum = new Random();
		int numOfOp = 15;
		String randomOp = "";
		// Fifteen moves, each from operator index 0 to 11 through getRubikOp; the string ends with
		// a trailing space.
		for ( int idx = 0; idx < numOfOp; ++idx ) {
			randomOp += Rubik.getRubikOp(randomNum.nextInt(12)) + " ";
		}
		return randomOp;
	}
	
	public static String createRandomOpTopCross () {
		Random randomNum = new Random();
		// nextInt(10) is 0 to 9, so 5 to 14 random moves follow the fixed prefix.
		int numOfOp = 5 + randomNum.nextInt(10);
		int randomNo = 0;
		String randomOp = "";

		// The first four table entries are always written in order, so the table needs at least
		// four entries.
		randomOp += Rubik.RUBIK_OP_LIST_TOP_CROSS [0] + " ";
		randomOp += Rubik.RUBIK_OP_LIST_TOP_CROSS [1] + " ";
		randomOp += Rubik.RUBIK_OP_LIST_TOP_CROSS [2] + " ";
		randomOp += Rubik.RUBIK_OP_LIST_TOP_CROSS [3] + " ";
		for ( int idx = 0; idx < numOfOp; ++idx ) {
			// nextInt(length-1) yields indices 0 through length-2, which are mapped through
			// getRubikOpTopCross rather than read from the table directly.
			randomNo = randomNum.nextInt(Rubik.RUBIK_OP_LIST_TOP_CROSS.length-1);
			randomOp += Rubik.getRubikOpTopCross(randomNo) + " ";
		}
		return randomOp;
	}
    
	public static String createRandomOpDownCross () {
		Random randomNum = new Random();
		int randomNo = 0;
		int numOfOp = 5 + randomNum.nextInt(10);
		String randomOp = "";

		randomOp += Rubik.RUBIK_OP_LIST_DOWN_CROSS [0] + " ";
		randomOp += Rubik.RUBIK_OP_LIST_DOWN_CROSS [1] + " ";
		randomOp += Rubik.RUBIK_OP_LIST_DOWN_CROSS [2] + " ";
		randomOp += Rubik.RUBIK_OP_LIST_DOWN_CROSS [3] + " ";
		for ( int idx = 0; idx < numOfOp; ++idx ) {
			// Same shape as the top-cross scramble, but the index reads the table directly;
			// indices run 0 through length-2.
			randomNo = randomNum.nextInt(Rubik.RUBIK_OP_LIST_DOWN_CROSS.length-1);
			if (randomNo >= Rubik.RUBIK_OP_LIST_DOWN_CROSS.length) {
				randomNo = 0;
			}
			randomOp += Rubik.RUBIK_OP_LIST_DOWN_CROSS[randomNo] + " ";
		}
		return randomOp;
	}
	
	public static String createRandomOpTopCorner () {
		Random randomNum = new Random();
		int randomNo = 0;
		int numOfOp = 5 + randomNum.nextInt(10);
		String randomOp = "";

		randomOp += Rubik.RUBIK_OP_LIST_TOP_CORNER [0] + " ";
		randomOp += Rubik.RUBIK_OP_LIST_TOP_CORNER [1] + " ";
		randomOp += Rubik.RUBIK_OP_LIST_TOP_CORNER [2] + " ";
		randomOp += Rubik.RUBIK_OP_LIST_TOP_CORNER [3] + " ";
		for ( int idx = 0; idx < numOfOp; ++idx ) {
			randomNo = randomNum.nextInt(Rubik.RUBIK_OP_LIST_TOP_CORNER.length-1);
			if (randomNo >= Rubik.RUBIK_OP_LIST_TOP_CORNER.length) {
				randomNo = 0;
			}
			randomOp += Rubik.RUBIK_OP_LIST_TOP_CORNER[randomNo] + " ";
		}
		return randomOp;
	}
    
	public static String createRandomOpDownCorner () {
		Random randomNum = new Random();
		int randomNo = 0;
		int numOfOp = 5 + randomNum.nextInt(10);
		String randomOp = "";

		randomOp += Rubik.RUBIK_OP_LIST_DOWN_CORNER [0] + " ";
		randomOp += Rubik.RUBIK_OP_LIST_DOWN_CORNER [1] + " ";
		randomOp += Rubik.RUBIK_OP_LIST_DOWN_CORNER [2] + " ";
		randomOp += Rubik.RUBIK_OP_LIST_DOWN_CORNER [3] + " ";
		for ( int idx = 0; idx < numOfOp; ++idx ) {
			randomNo = randomNum.nextInt(Rubik.RUBIK_OP_LIST_DOWN_CORNER.length-1);
			if (randomNo >= Rubik.RUBIK_OP_LIST_DOWN_CORNER.length) {
				randomNo = 0;
			}
			randomOp += Rubik.RUBIK_OP_LIST_DOWN_CORNER[randomNo] + " ";
		}
		return randomOp;
	}
    
	public static String createRandomOpMiddle () {
		Random randomNum = new Random();
		int randomNo = 0;
		int numOfOp = 5 + randomNum.nextInt(10);
		String randomOp = "";

		// The prefix is the table's first entry followed by the literal y, four times; the random
		// part below draws from the whole table, 0 through length-1.
		randomOp += Rubik.RUBIK_OP_LIST_MIDDLE[0] + " " + "y" + " ";
		randomOp += Rubik.RUBIK_OP_LIST_MIDDLE[0] + " " + "y" + " ";
		randomOp += Rubik.RUBIK_OP_LIST_MIDDLE[0] + " " + "y" + " ";
		randomOp += Rubik.RUBIK_OP_LIST_MIDDLE[0] + " " + "y" + " ";
		for ( int idx = 0; idx < numOfOp; ++idx ) {
			randomNo = randomNum.nextInt(Rubik.RUBIK_OP_LIST_MIDDLE.length);
			if (randomNo >= Rubik.RUBIK_OP_LIST_MIDDLE.length) {
				randomNo = 0;
			}
			randomOp += Rubik.RUBIK_OP_LIST_MIDDLE[randomNo] + " ";
		}
		return randomOp;
	}
    
	public static String createRandomOpOLL () {
		Random randomNum = new Random();
		int randomNo = 0;
		String randomOp = "";

		// Picks one whole entry and adds no separator, unlike the scrambles above.
		randomNo = randomNum.nextInt(Rubik.RUBIK_OP_LIST_OLL.length);
		if (randomNo >= Rubik.RUBIK_OP_LIST_OLL.length) {
			randomNo = 0;
		}
		randomOp += Rubik.RUBIK_OP_LIST_OLL[randomNo];
		return randomOp;
	}
    
	public static String createRandomOpPLL () {
		Random randomNum = new Random();
		int randomNo = 0;
		String randomOp = "";

		randomNo = randomNum.nextInt(Rubik.RUBIK_OP_LIST_PLL.length);
		if (randomNo >= Rubik.RUBIK_OP_LIST_PLL.length) {
			randomNo = 0;
		}
		randomOp += Rubik.RUBIK_OP_LIST_PLL[randomNo];
		return randomOp;
	}
}
