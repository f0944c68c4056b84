/*
 * Builds nine F2L training sets, one per case group. All of them share the same face-color layout,
 * the same checked cube indices and a single feature name, and they differ only in group title,
 * number and operator.
 */
package com.lanberen.berubiker.RubikTraining;

import java.util.ArrayList;
import java.util.List;

public class RubikTrainingCreatorF2L extends RubikTrainingCreator {
	/**
	 * Java runs the field initializers below before this body, so f2l_1 to f2l_9, f2l_group,
	 * faceColor and checkedIdx are already set when it runs.
	 */
	RubikTrainingCreatorF2L() {
		mTrainingName = "F2L";
		
		List<String> operators = new ArrayList<>();
		operators.add(f2l_1);
		operators.add(f2l_2);
		operators.add(f2l_3);
		operators.add(f2l_4);
		operators.add(f2l_5);
		operators.add(f2l_6);
		operators.add(f2l_7);
		operators.add(f2l_8);
		operators.add(f2l_9);
		
		String[] features = new String[1];
		features[0] = "f2l_goal";
		
		int idx = 0;
		for (String o : operators) {
			// Arguments are evaluated left to right, so the title reads idx before ++idx raises
			// it: the first set gets f2l_group[0], "Easy Cases", and number 1. The operator list
			// and f2l_group both have nine entries, which keeps the index in range.
			RubikTrainingSet ts = new RubikTrainingSet(f2l_group[idx], ++idx, faceColor, o, checkedIdx, features);
			mTrainingList.add(ts);
		}
	}
	
	/**
	 * Each string holds several move sequences separated by colons, and the whole string is stored
	 * as the operator of one set.
	 */
	String f2l_1 = "U (R U' R') : y U' (L' U L) y': y L' U' L y': R U R'";
	String f2l_2 = "(U' R U R') U2 (R U' R') : d (R' U' R) U2' (R' U R) y : U' (R U2 R') U2 (R U' R') : d (R' U2 R) U2' (R' U R) y";
	String f2l_3 = "d (R' U' R U') (R' U' R) y : U' (R U R' U) (R U R') : U' (R U2' R') d (R' U' R) y : d (R' U2 R) d' (R U R') : d (R' U R U') (R' U' R) y : U' (R U' R' U) (R U R')";
	String f2l_4 = "y' (R' U R U') d' (R U R') : (R U' R' U) d (R' U' R) y : (R U2 R') U' (R U R') : y' (R' U2 R) U (R' U' R) y";
	String f2l_5 = "U (R U2 R') U (R U' R') : y' U' (R' U2 R) U' (R' U R) y : U2 (R U R' U) (R U' R') : y' U2 (R' U' R U') (R' U R) y";
	String f2l_6 = "(R U R' U') U' (R U R' U') (R U R') : y' (R' U' R U) U (R' U' R U) (R' U' R) y";
	String f2l_7 = "d' (L' U L) d (R U' R') : U (R U' R') d' (L' U L) y' : (R U' R' U) (R U' R') : y' (R' U R U') (R' U R) y : y' (R' U' R U) (R' U' R) y : (R U R' U') (R U R')";
	String f2l_8 = "(R U' R') d (R' U R) y : (R U R' U') (R U R' U') (R U R') : (U' R U' R') U2 (R U' R') : U (R U R') U2 (R U R') : (U' R U R') d (R' U' R) y : d (R' U' R) d' (R U R')";
	String f2l_9 = "(R U' R') d (R' U2 R) U2' (R' U R) y : (R U' R') U' (R U R') U2 (R U' R') : (R U' R' U) (R U2' R') U (R U' R') : (R U' R') d (R' U' R U') (R' U' R) y : (R U' R' U) d (R' U' R U') (R' U R) y";
	
	String[] f2l_group = {
			"Easy Cases",
			"Reposition Edge",
			"Reposition Edge and Flip Corner",
			"Split Pair by Going Over",
			"Pair Made on Side",
			"Weird Cases",
			"Corner in Place, Edge in U Face",
			"Edge in Place, Corner in U Face",
			"Edge and Corner in Place"
			};
	
	String faceColor = "L,L,L,R,R,R,R,R,R:L,L,L,G,G,G,G,G,G:L,L,L,O,O,O,O,O,O:L,L,L,B,B,B,B,B,B:W,W,W,W,W,W,W,W,W:L,L,L,L,Y,L,L,L,L";
	/**
	 * A single array object is passed to all nine sets.
	 */
	int[] checkedIdx = {0, 1, 2, 3, 4, 5, 9, 10, 11, 12, 14, 18, 19, 20, 21, 22, 23};
}
