/*
 * Builds four last-layer training sets in a fixed order: edge orientation, corner orientation,
 * corner permutation and edge permutation. Each set has its own checked indices, face colors,
 * operator and a single feature name.
 */
package com.lanberen.berubiker.RubikTraining;

public class RubikTrainingCreatorLayer3 extends RubikTrainingCreator {
	RubikTrainingCreatorLayer3() {
		String[] features;
		int[] checkedIdx;
		String faceColor;
		String operator;
		
		// 1. Edge Orientation
		checkedIdx = new int[] {0, 1, 2, 3, 4, 5, 4103
				, 9, 10, 11, 12, 14, 4111, 16,
				4113, 18, 19, 20, 21, 22, 23, 4121};
		operator = "F R U R' U' F' : F R U R' U' F' F R U R' U' F' U : F R U R' U' F' F R U R' U' F' U  F R U R' U' F'";
		faceColor = "L,L,L,R,R,R,R,R,R:"
				+ "L,L,L,G,G,G,G,G,G:"
				+ "L,L,L,O,O,O,O,O,O:"
				+ "L,L,L,B,B,B,B,B,B:"
				+ "W,W,W,W,W,W,W,W,W:"
				+ "L,Y,L,Y,Y,Y,L,Y,L";
		features = new String[] {"beg_lay3_4b"};
		
		RubikTrainingSet ts = new RubikTrainingSet("Edge Orientation", 1, faceColor,  operator, checkedIdx, features);
		mTrainingList.add(ts);
		
		// 2. Corner Orientation
		checkedIdx = new int[] {0, 1, 2, 3, 4, 5, 4102, 4103, 4104
				, 9, 10, 11, 12, 14, 4111, 16,
				4113, 18, 19, 20, 21, 22, 23,
				4120, 4121, 4122};
		// The joined string has six colons, so it holds seven move sequences; each piece ends in a
		// space or a colon, so moves from neighbouring pieces do not run together.
		operator = "R U R' U R U2 R' : R U R' U R U2 R' U' R U R' U R U2 R' : "
				+ "R U R' U R U2 R' R U R' U R U2 R' : "
				+ "R U R' U R U2 R' (U2) R U R' U R U2 R' :"
				+ "R U R' U R U2 R' (U) R U R' U R U2 R' (U2) R U R' U R U2 R' : "
				+ "R U R' U R U2 R' (U') R U R' U R U2 R' (U2) R U R' U R U2 R' : "
				+ "R U R' U R U2 R' R U R' U R U2 R' (U2) R U R' U R U2 R'";
		faceColor = "L,L,L,R,R,R,R,R,R:"
				+ "L,L,L,G,G,G,G,G,G:"
				+ "L,L,L,O,O,O,O,O,O:"
				+ "L,L,L,B,B,B,B,B,B:"
				+ "W,W,W,W,W,W,W,W,W:"
				+ "Y,Y,Y,Y,Y,Y,Y,Y,Y";
		features = new String[] {"beg_lay3_10"};
		
		ts = new RubikTrainingSet("Corner Orientation", 2, faceColor,  operator, checkedIdx, features);
		mTrainingList.add(ts);
		
		// 3. Corner Permutation
		checkedIdx = new int[] {0, 1, 2, 3, 4, 5, 4102, 4103, 4104
				, 9, 10, 11, 12, 14, 4111, 16,
				4113, 18, 19, 20, 21, 22, 23, 24,
				4121, 26};
		// A single sequence with no colon, unlike the other three sets in this class.
		operator = "(R U2 R' U' R U2) (L' U R' U' L)";
		faceColor = "L,L,L,R,R,R,R,R,R:"
				+ "L,L,G,G,G,G,G,G,G:"
				+ "O,L,O,O,O,O,O,O,O:"
				+ "B,L,L,B,B,B,B,B,B:"
				+ "W,W,W,W,W,W,W,W,W:"
				+ "Y,Y,Y,Y,Y,Y,Y,Y,Y";
		features = new String[] {"beg_pll_cp_2"};
		
		ts = new RubikTrainingSet("Corner Permutation", 3, faceColor,  operator, checkedIdx, features);
		mTrainingList.add(ts);
		
		// 4. Edge Permutation
		checkedIdx = new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8
				, 9, 10, 11, 12, 14, 15, 16, 17,
				18, 19, 20, 21, 22, 23, 24,
				25, 26};
		// Three colons give four sequences, all built from the same bracketed move group, repeated
		// and mixed with y and y' between repeats.
		operator = "(F2 U' (L R') F2 (L' R) U' F2) :" +
				" (F2 U' (L R') F2 (L' R) U' F2)" +
				" (F2 U' (L R') F2 (L' R) U' F2) :" +
				" (F2 U' (L R') F2 (L' R) U' F2) y" +
				" (F2 U' (L R') F2 (L' R) U' F2) :" +
				" (F2 U' (L R') F2 (L' R) U' F2) y'" +
				" (F2 U' (L R') F2 (L' R) U' F2)";
		// Each face group here holds a single repeated letter, unlike the earlier sets in this
		// class.
		faceColor = "R,R,R,R,R,R,R,R,R:"
				+ "G,G,G,G,G,G,G,G,G:"
				+ "O,O,O,O,O,O,O,O,O:"
				+ "B,B,B,B,B,B,B,B,B:"
				+ "W,W,W,W,W,W,W,W,W:"
				+ "Y,Y,Y,Y,Y,Y,Y,Y,Y";
		features = new String[] {"beg_pll"};
		
		ts = new RubikTrainingSet("Edge Permutation", 4, faceColor,  operator, checkedIdx, features);
		mTrainingList.add(ts);
	}
}
