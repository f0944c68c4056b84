/*
 * Builds the OLL training by pairing fifteen algorithm strings, in order, with fifteen group
 * titles. Each pair becomes one RubikTrainingSet, which is appended to the inherited
 * mTrainingList. Every set shares the same face colour layout, checked index array and single end
 * image. Only the title, the 1-based id and the algorithm string differ between sets.
 */
package com.lanberen.berubiker.RubikTraining;

import java.util.ArrayList;
import java.util.List;

public class RubikTrainingCreatorOLL extends RubikTrainingCreator {
	/**
	 * Each string feeds one training set, with colons dividing alternative move sequences for the
	 * same case. The string's position in oll_list decides which oll_group title it is shown
	 * under.
	 */
	String oll_1 = "(M' U M) U2 (M' U M) : (R U R' U')(M' U R U') Rw' : Rw' (R U) (R U R' U' Rw2) (R2 U) (R U') Rw' ";
	String oll_2 = "(R'2 D) (R' U2) (R D') (R' U2 R') : (Lw' U') (L U) (R U') (Rw' F) : (R' F) (R B') (R' F') (R B) : (R U R') (U R U'2 R') : (L' U' L) (U' L' U2 L) : (R U'2) (R'2 U') (R2 U') (R'2 U'2 R) : F (R U R' U') (R U R' U') (R U R' U') F' ";	
	String oll_3 = "Fw (R U R' U') Fw' U' F (R U R' U') F' : Fw (R U R' U') Fw' U F (R U R' U') F' : (R U R' U) (R' F R F') U2 (R' F R F') : M U (R U R' U') Rw R2 F R F') : Rw U R' U R U2 Rw'2 U' R U' R' U2 Rw : (F R U R' U' F') (Fw R U R' U' Fw') : R U2 R2 F R F' U2 R' F R F' ";
	String oll_4 = "(R U R' U') (R' F R F') : F (R U R' U') F' ";
	String oll_5 = "Fw (R U R' U') Fw' : Fw' (L' U' L U) Fw : y2 F U R U' F' Rw U R' U' Rw' y F R' F' R U R U R' U' R U' R'";
	String oll_6 = "(R U R' U) (R U' R' U') (R' F R F') : (L' U' L U') (L' U L U) (L F' L' F) ";
	String oll_7 = "(Rw U) (R' U) (R U') (R' U) (R U'2 Rw') : (Rw' U') (R U') (R' U) (R U') (R' U2 Rw) : (R B' R B R'2) U2 (F R' F' R): (R' F R' F' R2) U2 y (R' F R F'): F (R U R' U') (R U R' U') F': F' (L' U' L U) (L' U' L U) F : y2 B' (R' U' R U) (R' U' R U) B";
	String oll_8 = "R U R' F' U' F U R U2 R' : R' F R U R' U' F' U R ";
	String oll_9 = "(R U R'2 U') (R' F) (R U) (R U') F' : R' U' R' F R F' U R";
	String oll_10 = "Rw' U2 R U R' U Rw : Rw U2 R' U' R U' Rw' ";
	String oll_11 = "Rw U R' U R U2 Rw' : Rw R2 U' R U' R' U2 R U' Rw' R : (Rw' U' R U') (R' U2 Rw): Rw' R2 U R' U R U2 R' U M'";
	String oll_12 = "F R U' R' U' (R U R') F' : (R U2 R') (R' F R F') (R U2 R') : R U R' y R' F R U' R' F' R: R U R' U') R' F R2 U R' U' F'";
	String oll_13 = "Fw (R U R' U' R U R' U') Fw' : (R U R' U) R d' R U' R' F' : F (R U R' U') R F' (Rw U R' U') Rw': R' U2 R2 U R' U R U2 x' U' R' U x";
	String oll_14 = "x' (R U' R' F') (R U R') x y (R' U R) : (Rw U Rw') (R U R' U') (Rw U' Rw') : x' (L' U L F) (L' U' L) x y' (L U' L'): (Lw' U' Lw) (L' U' L U) (Lw' U Lw)";
	String oll_15 = "(R U') (R' U2) (R U) y (R U') (R' U' F') : (R'2 U R' B') (R U') (R'2 U) (Lw U Lw') : (L' U) (L U'2) (L' U') y' (L' U) (L U F): (L2 U' L B) (L' U) (L2 U') (Rw' U' Rw)";
	
	/**
	 * Titles are indexed in step with oll_list, so entry i names oll_(i+1). The array must hold at
	 * least as many entries as oll_list, or the constructor's loop throws
	 * ArrayIndexOutOfBoundsException.
	 */
	String[] oll_group = {
			"Corners Correct, Edges Flipped",
			"All Edges Flipped Correctly",
			"No Edges Flipped Correctly",
			"T Shapes",
			"P Shapes",
			"W Shapes",
			"Short L Shapes",
			"Big Lightning Bolts",
			"C Shapes",
			"Squares",
			"Small Lightning Bolts",
			"Fish Shapes",
			"I Shapes",
			"L Shapes",
			"The Awkward Shapes"
	};
	
	/**
	 * Six colon-separated faces of nine comma-separated stickers each, handed unchanged to every
	 * OLL set.
	 */
	String faceColor = "L,L,L,R,R,R,R,R,R:L,L,L,G,G,G,G,G,G:L,L,L,O,O,O,O,O,O:L,L,L,B,B,B,B,B,B:W,W,W,W,W,W,W,W,W:Y,Y,Y,Y,Y,Y,Y,Y,Y";
	
	/**
	 * Passed to every set, each of which stores its own copy, so later edits to this array do not
	 * reach sets already built.
	 */
	int[] checkedIdx = {
			0,1,2,3,4,5,4102,4103,4104,9,10,11,12,14,4111,16,4113,18,19,20,21,22,23,4120,4121,4122
	};

	RubikTrainingCreatorOLL() {
		mTrainingName = "OLL";
		List<String> oll_list = new ArrayList<String>();
		oll_list.add(oll_1);
		oll_list.add(oll_2);
		oll_list.add(oll_3);
		oll_list.add(oll_4);
		oll_list.add(oll_5);
		oll_list.add(oll_6);
		oll_list.add(oll_7);
		oll_list.add(oll_8);
		oll_list.add(oll_9);
		oll_list.add(oll_10);
		oll_list.add(oll_11);
		oll_list.add(oll_12);
		oll_list.add(oll_13);
		oll_list.add(oll_14);
		oll_list.add(oll_15);

		String[] imageList = {"oll_end"};
		RubikTrainingSet trainingSet = null;
		String title;
		String caseContent;
		// Example: i = 3 builds the set titled "T Shapes" with id 4 from oll_4.
		for(int i=0;i<oll_list.size();i++) {
			title = oll_group[i];
			caseContent = oll_list.get(i);
			trainingSet = new RubikTrainingSet(title, i+1, faceColor, caseContent, checkedIdx, imageList);
			mTrainingList.add( trainingSet );
		}
	}
}
