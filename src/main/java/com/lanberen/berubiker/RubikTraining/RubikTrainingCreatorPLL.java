/*
 * Builds the PLL training the same way as the OLL creator. Five algorithm strings of
 * colon-separated alternatives are paired by position with five group titles. Each pair becomes a
 * RubikTrainingSet with a 1-based id, added to the inherited mTrainingList. All five sets share
 * one colour layout, the checked index array and the single end image.
 */
package com.lanberen.berubiker.RubikTraining;

import java.util.ArrayList;
import java.util.List;

public class RubikTrainingCreatorPLL extends RubikTrainingCreator {
	String pll_1 = "R' U2 R2 U' L' U R' U' L U R' U2 R:y2 (L' B L') (F2 L B' L') (F2 L2) : x R2 D2 R U R' D2 R U' R x': x' R U' R' D R U R' Uw2 R' U R D R' U' R x'";
	String pll_2 = "M2 U M2 U M' U2 M2 U2 M' U2 : M2 U M2 U2 M2 U M2 : R U' R U R U R U' R' U' R2 : R2 U R U R' U' R' U' R' U R' ";
	String pll_3 = "L' U' L F L' U' L U L F' L2 U L U : R U R' F' R U R' U' R' F R2 U' R' U' : R U R' U' R' F R2 U' R' U' R U R' F': R' U2 R U2 R' F R U R' U' R' F' R2 U':L U2 L' U2 L F' L' U' L U L F L2 U:R U' R' U R2 y R U R' U' F' Dw R2 F R F'";
	String pll_4 = "R' U R' Dw' x Lw' U R' U' Lw R U' R' U R U x' y': R U' R' U Lw U F U' R' F' R U' R U Lw' U R' : L' U L U' Rw' U' F' U L F L' U L' U' Rw U' L: F R U' R' U' R U R' F' R U R' U' R' F R F'";
	String pll_5 = "R2 Uw' R U' R U R' Uw R2 y R U' R' : R2 Uw R' U R' U' R Uw' R2 y' R' U R : R' U' R y R2 Uw R' U R U' R Uw' R2: R U R' y' R2 Uw' R U' R' U R' Uw R2";

	/**
	 * Must stay in the same order as pll_list and be at least as long, since the loop reads
	 * pll_group[i] for each algorithm string.
	 */
	String[] pll_group = {
			"Corners Only",
			"Edges Only",
			"Swapping Two Adjacent Corners & Two Edges",
			"Cycling Three Corners & Three Edges",
			"Permutations Of Two Diagonal Corners & Two Edges"
	};

	String faceColor = "R,R,R,R,R,R,R,R,R:G,G,G,G,G,G,G,G,G:O,O,O,O,O,O,O,O,O:B,B,B,B,B,B,B,B,B:W,W,W,W,W,W,W,W,W:Y,Y,Y,Y,Y,Y,Y,Y,Y";
	
	int[] checkedIdx = {
			0,1,2,3,4,5,6,7,8,9,10,11,12,14,15,16,17,18,19,20,21,22,23,24,25,26
	};

	RubikTrainingCreatorPLL() {
		mTrainingName = "PLL";
		List<String> pll_list = new ArrayList<String>();
		pll_list.add(pll_1);
		pll_list.add(pll_2);
		pll_list.add(pll_3);
		pll_list.add(pll_4);
		pll_list.add(pll_5);

		String[] imageList = {"pll_end"};
		RubikTrainingSet trainingSet = null;
		String title;
		String caseContent;
		// Example: i = 4 yields id 5, titled "Permutations Of Two Diagonal Corners & Two Edges"
		// and built from pll_5.
		for(int i=0;i<pll_list.size();i++) {
			title = pll_group[i];
			caseContent = pll_list.get(i);
			trainingSet = new RubikTrainingSet(title, i+1, faceColor, caseContent, checkedIdx, imageList);
			mTrainingList.add( trainingSet );
		}
	}
}
