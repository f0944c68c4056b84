/*
 * Builds a single second-layer training set named Edges, whose operator holds three
 * colon-separated move sequences and whose feature list names three entries.
 */
package com.lanberen.berubiker.RubikTraining;

public class RubikTrainingCreatorLayer2 extends RubikTrainingCreator {
	RubikTrainingCreatorLayer2() {
		String[] features;
		int[] checkedIdx;
		String faceColor;
		String operator;
		
		// 1. Edges
		checkedIdx = new int[] {2, 11, 18, 19, 20, 23};
		operator = "U R U' R' y U' L' U L y': y U' L' U L y' U R U' R': R U' R' y' U R' U2 R U' y2 U' L' U L y'";
		faceColor = "L,L,L,L,R,L,R,R,R:"
				+ "L,L,L,L,G,G,G,G,G:"
				+ "L,L,L,O,O,L,O,O,O:"
				+ "L,L,L,L,B,L,B,B,B:"
				+ "W,W,W,W,W,W,W,W,W:"
				+ "L,L,L,L,Y,L,L,L,L";
		features = new String[] {"beg_lay2_1b", "beg_lay2_2b", "beg_lay2_3b"};
		
		RubikTrainingSet ts = new RubikTrainingSet("Edges", 1, faceColor,  operator, checkedIdx, features);
		mTrainingList.add(ts);
	}
}
