/*
 * Builds four first-layer training sets, each with its own checked indices, face colors, operator
 * and feature names; the local variables are reassigned before each set is created.
 */
package com.lanberen.berubiker.RubikTraining;

import com.badlogic.gdx.math.Vector3;

public class RubikTrainingCreatorLayer1 extends RubikTrainingCreator {
	RubikTrainingCreatorLayer1() {
		String[] features;
		int[] checkedIdx;
		String faceColor;
		Vector3 rotateAngle;
		String operator;
		
		// 1. Cross on top
		checkedIdx = new int[] {10, 11, 14, 19, 22};
		// Only sets 1 and 3 get this angle, and both hold the same Vector3 object; sets 2 and 4
		// keep whatever mRotateAngle RubikTrainingSet starts with, and startTraining passes that
		// value to resetTransformation.
		rotateAngle = new Vector3(0, 90, 180);
		operator = "F':R U R' : F R U R' : F' R U R'";
		// Six colon-separated groups of nine comma-separated letters; sets 1 and 2 use identical
		// strings, and so do sets 3 and 4.
		faceColor = "L,L,L,L,R,L,L,L,L:"
				+ "L,L,L,L,G,L,L,G,L:"
				+ "L,L,L,L,O,L,L,O,L:"
				+ "L,L,L,L,B,L,L,L,L:"
				+ "L,W,L,L,W,W,L,L,L:"
				+ "L,L,L,L,Y,L,L,L,L";
		features = new String[] {"beg_cross_edge_2"};
		
		RubikTrainingSet ts = new RubikTrainingSet("Cross on Top", 1, faceColor, operator, checkedIdx, features);
		ts.mRotateAngle = rotateAngle;
		mTrainingList.add(ts);
		
		// 2. Cross on bottom
		checkedIdx = new int[] {10, 11, 14, 19, 22};
		operator = "F : R U R' F2:F D' L D : U' R' F R ";
		faceColor = "L,L,L,L,R,L,L,L,L:"
				+ "L,L,L,L,G,L,L,G,L:"
				+ "L,L,L,L,O,L,L,O,L:"
				+ "L,L,L,L,B,L,L,L,L:"
				+ "L,W,L,L,W,W,L,L,L:"
				+ "L,L,L,L,Y,L,L,L,L";
		features = new String[] {"beg_cross_bottom_edge_2"};
		
		ts = new RubikTrainingSet("Cross on Bottom", 2, faceColor, operator, checkedIdx, features);
		mTrainingList.add(ts);
		
		// 3. Corners on top
		checkedIdx = new int[] {10, 11, 14, 19, 20, 22};
		operator = "F D F':R' D' R:F D2 F' D' F D F'";
		faceColor = "L,L,L,L,R,L,L,L,L:"
				+ "L,L,L,L,G,L,L,G,G:"
				+ "L,L,L,L,O,L,O,O,L:"
				+ "L,L,L,L,B,L,L,L,L:"
				+ "L,W,W,L,W,W,L,L,L:"
				+ "L,L,L,L,Y,L,L,L,L";
		features = new String[] {"beg_cross_corner_1a"};
		
		ts = new RubikTrainingSet("Corner on Top", 3, faceColor, operator, checkedIdx, features);
		ts.mRotateAngle = rotateAngle;
		mTrainingList.add(ts);
		
		// 4. Corners on bottom
		checkedIdx = new int[] {1, 9, 10, 11, 14, 19, 20, 22};
		operator = "F' U' F : R U R' : R U2 R' U' R U R'";
		faceColor = "L,L,L,L,R,L,L,L,L:"
				+ "L,L,L,L,G,L,L,G,G:"
				+ "L,L,L,L,O,L,O,O,L:"
				+ "L,L,L,L,B,L,L,L,L:"
				+ "L,W,W,L,W,W,L,L,L:"
				+ "L,L,L,L,Y,L,L,L,L";
		// Set 4 lists three feature names, while the other sets in this class list one.
		features = new String[] {"beg_lay1_corner_profi_1b", "beg_lay1_corner_profi_2b", "beg_lay1_corner_profi_3b"};
		
		ts = new RubikTrainingSet("Corner on Bottom", 4, faceColor, operator, checkedIdx, features);
		mTrainingList.add(ts);
	}
}
