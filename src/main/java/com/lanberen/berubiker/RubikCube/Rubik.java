/*
 * Collects shared constants and static helpers for a 3×3 cube: screen and sub-mode codes,
 * animation and motion flags, side and move codes, and move-notation strings for solving steps.
 * Cubies are numbered 0–26, with idx/9, (idx%9)/3 and idx%3 as their x, y and z grid coordinates.
 * The side tables list which of these numbers lie on each face or middle slice. mScreenMode is
 * mutable static state that screens such as RubikAnimationScreen read to decide when to switch.
 * The helpers look up move strings by index and test whether a cubie number belongs to a side.
 */
package com.lanberen.berubiker.RubikCube;

import com.badlogic.gdx.math.Vector3;

import java.util.Random;

public class Rubik
{
	public static final float CUBE_RENDER_DEFAULT_MIN = 30f;
	public static final float CUBE_RENDER_ANIM_MIN = 50f;
	//
	// GAME SELECT
	//
	public static int mScreenMode = Rubik.BERUBIKER_MODE_ANIMATION;
	/**
	 * Sub-mode kept beside the shared mScreenMode above, which starts as animation mode;
	 * RubikAnimationScreen hands over to the game once mScreenMode stops matching its own mode.
	 */
	public static int mSubScreenMode = 0;
	// CUBE
	public static final int BERUBIKER_MAIN_FRAGMENT 	  		= 0x80; 
	/**
	 * Mode codes share a high nibble with their sub-modes: learning 0x30 with beginner 0x31 and
	 * Fridrich 0x32.
	 */
	public static final int BERUBIKER_MODE_LEARNING 	  		= 0x30; 
	public static final int  BERUBIKER_MODE_LEARNING_BEGINNER		= 0x31; 
	public static final int  BERUBIKER_MODE_LEARNING_FRIDRICH	= 0x32; 	
	public static final int BERUBIKER_MODE_GAMES 	  			= 0x60; 
	public static final int BERUBIKER_MODE_TRAINING 	  		= 0x50; 
	/**
	 * Training sub-modes are the plain values 1–6 and do not carry the 0x50 training prefix.
	 */
	public static final int BERUBIKER_TRAINING_LAYER_1 					= 0x1; 
	public static final int BERUBIKER_TRAINING_LAYER_2 					= 0x2; 
	public static final int BERUBIKER_TRAINING_LAYER_3 					= 0x3; 
	public static final int BERUBIKER_TRAINING_F2L 					= 0x4; 
	public static final int BERUBIKER_TRAINING_OLL 					= 0x5; 
	public static final int BERUBIKER_TRAINING_PLL 					= 0x6;  
	/**
	 * Edit mode 0x40 is grouped with the F2L, OLL and PLL edit codes 0x41–0x43 below.
	 */
	public static final int BERUBIKER_MODE_EDIT 	  			= 0x40; 
	
	public static final int BERUBIKER_MODE_ANIMATION 	  		= 0x90; 
	public static final int BERUBIKER_MODE_PRACTICE 	  		= 0x70; 

	public static final int BERUBIKER_MODE_EDIT_F2L = 0x41;
	public static final int BERUBIKER_MODE_EDIT_OLL = 0x42;
	public static final int BERUBIKER_MODE_EDIT_PLL = 0x43;

	/**
	 * Beginner lesson codes run 0x11–0x16 under group 0x10, and Fridrich codes run 0x21–0x24 under
	 * group 0x20.
	 */
	public static final int BERUBIKER_BEGINNER = 0x10; 
	public static final int  BERUBIKER_BEGINNER_INTRO = 0x11; 
	public static final int  BERUBIKER_BEGINNER_NOTATION = 0x12; 
	public static final int  BERUBIKER_BEGINNER_LAYER1 = 0x13; 
	public static final int  BERUBIKER_BEGINNER_LAYER2 = 0x14; 
	public static final int  BERUBIKER_BEGINNER_LAYER3 = 0x15; 
	public static final int  BERUBIKER_BEGINNER_FLLL = 0x16;
	public static final int BERUBIKER_FRIDRICH = 0x20; 
	public static final int  BERUBIKER_FRIDRICH_CROSS = 0x21; 
	public static final int  BERUBIKER_FRIDRICH_F2L = 0x22;
	public static final int  BERUBIKER_FRIDRICH_OLL = 0x23; 
	public static final int  BERUBIKER_FRIDRICH_PLL = 0x24; 
	//
	public static final int RUBIK_BEGINNER_INTRO_IDX = 0; 
	/**
	 * Each lesson index is the low nibble of its code minus one: BERUBIKER_BEGINNER_LAYER1 0x13
	 * maps to 2, and BERUBIKER_FRIDRICH_OLL 0x23 also maps to 2. Beginner and Fridrich indices
	 * overlap, so the group must be known before an index can be read.
	 */
	public static final int RUBIK_BEGINNER_NOTATION_IDX = 1; 
	public static final int RUBIK_BEGINNER_LAYER1_IDX = 2; 
	public static final int RUBIK_BEGINNER_LAYER2_IDX = 3; 
	public static final int RUBIK_BEGINNER_LAYER3_IDX = 4; 
	public static final int RUBIK_BEGINNER_FLLL_IDX = 5; 
	public static final int RUBIK_FRIDRICH_CROSS_IDX = 0; 
	public static final int RUBIK_FRIDRICH_F2L_IDX 	 = 1; 
	public static final int RUBIK_FRIDRICH_OLL_IDX   = 2; 
	public static final int RUBIK_FRIDRICH_PLL_IDX   = 3; 

	public static final int BERUBIKER_FLAG_F2L_LIST_CHANGED = 0x01; 
	
	public static final int CUBE_ANIM_STOP = 0;
	public static final int CUBE_ANIM_TRANS = 1;
	public static final int CUBE_ANIM_ROT = 2;
	/**
	 * TRANS_ROT is the bitwise OR of TRANS 1 and ROT 2.
	 */
	public static final int CUBE_ANIM_TRANS_ROT = 3;
	
	public static final int RUBIK_MOTION_MODE_NOTATION = 1;
	public static final int RUBIK_MOTION_MODE_OPERATION = 2;
	
	public static final int RUBIK_MOTION_FLAG_INIT = 0;
	public static final int RUBIK_MOTION_FLAG_NEXT = 1;
	public static final int RUBIK_MOTION_FLAG_PREV = 2;
	public static final int RUBIK_MOTION_FLAG_REVERSE = 3;
	public static final int RUBIK_MOTION_FLAG_PLAY = 4;
    public static final int RUBIK_MOTION_FLAG_NOTATION = 5;
	public static final int RUBIK_MOTION_FLAG_REVERSE_INIT = 6;

	/**
	 * RESET is 16, outside the 0–6 range used by the other motion flags.
	 */
	public static final int RUBIK_MOTION_FLAG_RESET = 16; 
	//
	// CUBE CENTER
	//
	public static final int CUBE_SIDE_LEFT = 0;
	public static final int CUBE_SIDE_FRONT = 1;
	public static final int CUBE_SIDE_RIGHT = 2;
	public static final int CUBE_SIDE_BACK = 3;
	/**
	 * Down is 4 and up is 5, the reverse of the listing order. Values 0–5 index both mCenterIdx
	 * and mMapSideToIdxArray, while 6–8 name the three middle slices and index only
	 * mMapSideToIdxArray.
	 */
	public static final int CUBE_SIDE_UP = 5;
	public static final int CUBE_SIDE_DOWN = 4;
	public static final int CUBE_SIDE_FB = 6;
	public static final int CUBE_SIDE_RL = 7;
	public static final int CUBE_SIDE_UD = 8;
	
    public static final int CENTER_U 		= 0b0001000000000000;
    public static final int CENTER_D 		= 0b0000101000000000;
    public static final int CENTER_R 		= 0b0001011000000000;
    public static final int CENTER_L 		= 0b0000010000000000;
    public static final int CENTER_F 		= 0b0000111000000000;
    public static final int CENTER_B 		= 0b0000110000000000;
    /**
     * Equals the OR of the six CENTER_BIT_* values below:
     * 0x2000|0x1000|0x0800|0x0400|0x0200|0x0100 = 0x3F00.
     */
    public static final int CENTER_BIT_ALL 	= 0b0011111100000000;
    public static final int CENTER_BIT_B  	= 0b0000100000000000;
    public static final int CENTER_BIT_D  	= 0b0001000000000000;
    public static final int CENTER_BIT_R  	= 0b0000010000000000;
    public static final int CENTER_BIT_L  	= 0b0000000100000000;
    public static final int CENTER_BIT_U  	= 0b0010000000000000;
    public static final int CENTER_BIT_F  	= 0b0000001000000000;

	/**
	 * Each face operation code is its CUBE_SIDE value plus one (LEFT 0→1, DOWN 4→5, UP 5→6). Slice
	 * moves take the single bits 16, 32 and 64, and whole-cube rotations share the 0x80 bit.
	 */
	public static final int CUBE_OP_LEFT = 1;
	public static final int CUBE_OP_FRONT = 2;
	public static final int CUBE_OP_RIGHT = 3;
	public static final int CUBE_OP_BACK = 4;
	public static final int CUBE_OP_UP = 6;
	public static final int CUBE_OP_DOWN = 5;
	public static final int CUBE_OP_MIDDLE_M = 16;
	public static final int CUBE_OP_MIDDLE_E = 32; 
	public static final int CUBE_OP_MIDDLE_S = 64; 
	public static final int CUBE_OP_X = 0x81; 
	public static final int CUBE_OP_Y = 0x82; 
	public static final int CUBE_OP_Z = 0x83; 
	


	public static final int CUBE_MOTION_PLAY = 1;
	public static final int CUBE_MOTION_REPLAY = 2;
	public static final int CUBE_MOTION_NEXT = 3;
	public static final int CUBE_MOTION_PREV = 4;
	
	/**
	 * Index 0 is the base material, and 1–6 hold one material per colour.
	 */
	public static final int CUBE_MAT_IDX_BASIS = 0;
	public static final int CUBE_MAT_IDX_BLUE = 1;
	public static final int CUBE_MAT_IDX_GREEN = 2;
	public static final int CUBE_MAT_IDX_ORANGE = 3;
	public static final int CUBE_MAT_IDX_RED = 4;
	public static final int CUBE_MAT_IDX_WHITE = 5;
	public static final int CUBE_MAT_IDX_YELLOW = 6;
	
	/**
	 * RUBIK_OP_LIST indices 0–17 are single-layer and slice moves, and 18–29 are the wide moves Rw
	 * through Bw'.
	 */
	public static final int END_IDX_RUBIK_OP_SINGLE_STEP = 17;
	public static final int END_IDX_RUBIK_OP_DOUBLE_STEP = 29; // 0b00011101;
	public static final int START_IDX_RUBIK_OP_DOUBLE_STEP = 18;
	
	/**
	 * This order (R, U, F, B, D, L) differs from the CUBE_SIDE numbering, so a side value must be
	 * converted before it is used as one of these indices.
	 */
	public static final int MODEL_REF_CS_IDX_R = 0; 
	public static final int MODEL_REF_CS_IDX_U = 1; 
	public static final int MODEL_REF_CS_IDX_F = 2; 
	public static final int MODEL_REF_CS_IDX_B = 3; 
	public static final int MODEL_REF_CS_IDX_D = 4; 
	public static final int MODEL_REF_CS_IDX_L = 5;
	
    public static final int EDGE_LD = 0b0000000001;
    public static final int EDGE_LB = 0b0000000011;
    public static final int EDGE_LF = 0b0000000101;
    public static final int EDGE_LU = 0b0000000111;

    /**
     * Center cubie per side, indexed by CUBE_SIDE_LEFT..UP: FRONT (1) maps to 14, which
     * MapIndexToVector gives as (1, 1, 2), and UP (5) maps to 16, or (1, 2, 1).
     */
    public static final int[] mCenterIdx = { 4, 14, 22, 12, 10, 16 };
    /**
     * Each face table lists the nine cubies of one outer layer: 1 is x = 0 (indices 0–8), 2 is z =
     * 2, 3 is x = 2, 4 is z = 0, 5 is y = 0 and 6 is y = 2. Every table except the first ends with
     * its face's center from mCenterIdx.
     */
    public static final int[] mMapSideToIdx1 = new int[]{ 0, 1, 2, 3, 4, 5, 6, 7, 8 };
    public static final int[] mMapSideToIdx2 = new int[]{ 8, 17, 26, 5, 23, 2, 11, 20, 14 };
    public static final int[] mMapSideToIdx3 = new int[]{ 18, 19, 20, 21, 23, 24, 25, 26, 22 };
    public static final int[] mMapSideToIdx4 = new int[]{ 0, 3, 6, 9, 15, 18, 21, 24, 12 };
    public static final int[] mMapSideToIdx5 = new int[]{ 0, 1, 2, 9, 11, 18, 19, 20, 10 };
    public static final int[] mMapSideToIdx6 = new int[]{ 6, 7, 8, 15, 17, 24, 25, 26, 16 };
    /**
     * The slice tables hold the eight cubies of the middle layers z = 1, x = 1 and y = 1 in that
     * order, leaving out the core cubie 13, which appears in no entry of mMapSideToIdxArray.
     */
    public static final int[] mMapSideToIdxFB = new int[]{ 1, 4, 7, 10, 16, 19, 22, 25 };
    public static final int[] mMapSideToIdxRL = new int[]{ 9, 10, 11, 12, 14, 15, 16, 17 };
    public static final int[] mMapSideToIdxUD = new int[]{ 3, 4, 5, 12, 14, 21, 22, 23 };
    
    /**
     * Indexed by CUBE_SIDE values 0–8; any other side makes isIdxBelong2Side throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[][] mMapSideToIdxArray = new int[][] 
    		{ mMapSideToIdx1, mMapSideToIdx2, mMapSideToIdx3, mMapSideToIdx4,
    		mMapSideToIdx5, mMapSideToIdx6,
    		mMapSideToIdxFB, mMapSideToIdxRL, mMapSideToIdxUD 
    		};

	/**
	 * Moves come in clockwise/prime pairs, so index 2n+1 is the inverse of 2n, and getRubikOp_Ex
	 * relies on this pairing. The list has 42 entries, and M, E and S appear again at 30–35.
	 */
	public static final String[] RUBIK_OP_LIST = 
		{ "R", "R'", "L", "L'", 
			"U" ,"U'", "D", "D'", "F", "F'", "B" ,"B'", 
			"M", "M'", "E", "E'", "S" ,"S'",
			"Rw" ,"Rw'", "Lw", "Lw'", "Uw" ,"Uw'","Dw", "Dw'","Fw" ,"Fw'",
			"Bw" ,"Bw'", "M", "M'", "E", "E'", "S", "S'",
			"x" ,"x'","y", "y'","z", "z'" 
		};
	/**
	 * Each of these three lists holds the six turns about one axis: R, L, M; then F, B, S; then U,
	 * D, E.
	 */
	public static final String[] RUBIK_OP_LIST_r = 
		{ "R", "R'", "L", "L'","M","M'" };
	public static final String[] RUBIK_OP_LIST_f = 
		{ "F", "F'", "B" ,"B'","S" ,"S'" };
	public static final String[] RUBIK_OP_LIST_u = 
		{ "U", "U'", "D", "D'", "E","E'" };
	/**
	 * Entries are space-separated move sequences, and each TOP list differs from its DOWN
	 * counterpart only by swapping U and D.
	 */
	public static final String[] RUBIK_OP_LIST_TOP_CROSS = 
		{ "R U'", "F U", "B U", "L U",  "E", "E'","R U'", "F U'", "B U'", "L U'" };
	public static final String[] RUBIK_OP_LIST_TOP_CORNER = { "R' D' R", "R D' R'", "L' D' L", "L D' L'",
			"E","E'", "F' D' F", "B' D' B", "R' D R", "L' D L", "F' D F", "B' D B" };
	public static final String[] RUBIK_OP_LIST_DOWN_CROSS = 
		{ "R D'", "F D", "B D", "L D",  "E", "E'","R D'", "F D'", "B D'", "L D'" };
	public static final String[] RUBIK_OP_LIST_DOWN_CORNER = { "R' U' R", "R U' R'", "L' U' L", "L U' L'",
			"E","E'", "F' U' F", "B' U' B", "R' U R", "L' U L", "F' U F", "B' U B" };
	/**
	 * The second entry also contains a comma and the tokens y2 and U2, which RUBIK_OP_LIST does
	 * not contain.
	 */
	public static final String[] RUBIK_OP_LIST_MIDDLE = { "R U R' U' F' U' F U",
			"U R U' R' y U' L' U L y', R U' R' y' U R' U2 R U' y2 U' L' U L y'" };
	/**
	 * These formulas contain tokens outside RUBIK_OP_LIST: parenthesis groups, the suffix 2 (as in
	 * "U2", "R'2" and "Rw'2"), rotations and lowercase "d'". Reading them needs more than a lookup
	 * in that list, and trailing spaces must be tolerated.
	 */
	public static final String[] RUBIK_OP_LIST_OLL = 
		{ 	
			"Rw' (R U) (R U R' U' Rw2) (R2 U) (R U') Rw' ",
			"Fw (R U R' U') Fw' U' F (R U R' U') F'  ",
			"Fw (R U R' U') Fw' U F (R U R' U') F'  ",
			"(R U R' U) (R' F R F') U2 (R' F R F')  ",
			"M U (R U R' U') Rw R2 F R F')  ",
			"Rw U R' U R U2 Rw'2 U' R U' R' U2 Rw  ",
			"(F R U R' U' F') (Fw R U R' U' Fw')  ",
			"R U2 R2 F R F' U2 R' F R F' ",
			"(R U R' U') (R' F R F')  ",
			"F (R U R' U') F' ",
			"Fw (R U R' U') Fw'  ",
			"Fw' (L' U' L U) Fw  ",
			"y2 F U R U' F' Rw U R' U' Rw' ",
			"y F R' F' R U R U R' U' R U' R'",
			"(R U R' U) (R U' R' U') (R' F R F')  ",
			"(L' U' L U') (L' U L U) (L F' L' F) ",
			"(Rw U) (R' U) (R U') (R' U) (R U'2 Rw')  ",
			"(Rw' U') (R U') (R' U) (R U') (R' U2 Rw)  ",
			"(R B' R B R'2) U2 (F R' F' R) ",
			"(R' F R' F' R2) U2 y (R' F R F') ",
			"F (R U R' U') (R U R' U') F' ",
			"F' (L' U' L U) (L' U' L U) F ",
			"y2 B' (R' U' R U) (R' U' R U) B",
			"R U R' F' U' F U R U2 R'  ",
			"R' F R U R' U' F' U R ",
			"(R U R'2 U') (R' F) (R U) (R U') F'  ",
			"R' U' R' F R F' U R",
			"Rw' U2 R U R' U Rw  ",
			"Rw U2 R' U' R U' Rw' ",
			"Rw U R' U R U2 Rw'  ",
			"Rw R2 U' R U' R' U2 R U' Rw' R  ",
			"(Rw' U' R U') (R' U2 Rw) ",
			"Rw' R2 U R' U R U2 R' U M'",
			"F R U' R' U' (R U R') F'  ",
			"(R U2 R') (R' F R F') (R U2 R')  ",
			"R U R' y R' F R U' R' F' R ",
			"R U R' U') R' F R2 U R' U' F'",
			"Fw (R U R' U' R U R' U') Fw'  ",
			"(R U R' U) R d' R U' R' F'  ",
			"F (R U R' U') R F' (Rw U R' U') Rw' ",
			"x' (R U' R' F') (R U R') x y (R' U R)  ",
			"(Rw U Rw') (R U R' U') (Rw U' Rw')  ",
			"x' (L' U L F) (L' U' L) x y' (L U' L') ",
			"(Lw' U' Lw) (L' U' L U) (Lw' U Lw)",
			"(R U') (R' U2) (R U) y (R U') (R' U' F')  ",
			"(R'2 U R' B') (R U') (R'2 U) (Lw U Lw')  ",
			"(L' U) (L U'2) (L' U') y' (L' U) (L U F) ",
			"(L2 U' L B) (L' U) (L2 U') (Rw' U' Rw)"
		};
	/**
	 * Like the OLL formulas, these strings use tokens outside RUBIK_OP_LIST, such as M2, Uw, Dw
	 * and y. The numbers in the trailing comments count entries from 1.
	 */
	public static final String[] RUBIK_OP_LIST_PLL = 
		{
			"R' U2 R2 U' L' U R' U' L U R' U2 R",
			"M2 U M2 U M' U2 M2 U2 M' U2  ", 
			"M2 U M2 U2 M2 U M2  ", 
			"R U' R U R U R U' R' U' R2  ",// 4
			"R2 U R U R' U' R' U' R' U R' ",// 5
			"L' U' L F L' U' L U L F' L2 U L U  ",// 6
			"R U R' F' R U R' U' R' F R2 U' R' U'  ",// 7
			"R U R' U' R' F R2 U' R' U' R U R' F' ",// 8
			"R' U2 R U2 R' F R U R' U' R' F' R2 U'",// 9
			"L U2 L' U2 L F' L' U' L U L F L2 U",// 10
			"R U' R' U R2 y R U R' U' F' Dw R2 F R F'",
			"R U' R' U Lw U F U' R' F' R U' R U Lw' U R'  ",// 12
			"L' U L U' Rw' U' F' U L F L' U L' U' Rw U' L ",// 13
			"F R U' R' U' R U R' F' R U R' U' R' F R F'",
			"R2 Uw' R U' R U R' Uw R2 y R U' R'  ",
			"R2 Uw R' U R' U' R Uw' R2 y' R' U R  ",
			"R' U' R y R2 Uw R' U R U' R Uw' R2 ",
			"R U R' y' R2 Uw' R U' R' U R' Uw R2"
		};

	// Static 	
	public static boolean isIdxBelong2Side(int side, int idx)
	{
		// Linear search of that side's cubie list: isIdxBelong2Side(CUBE_SIDE_UP, 16) looks in
		// mMapSideToIdx6 and returns true, while any side returns false for 13.
		return isArrayContainValue(mMapSideToIdxArray[side], idx);
	}

	public static String getRubikOp(int nMove)
	{
		// There is no bounds check, so nMove must be 0–41.
		return RUBIK_OP_LIST[nMove];
	}
	public static String getRubikOpTopCross(int nIdx)
	{
		// Only indices past the end fall back to entry 0; a negative index still throws.
		if(nIdx >= RUBIK_OP_LIST_TOP_CROSS.length) nIdx = 0;
		return RUBIK_OP_LIST_TOP_CROSS[nIdx];
	}
	public static String getRubikOpTopCorner(int nIdx)
	{
		// Same fallback as above, applied to the corner sequences.
		if(nIdx >= RUBIK_OP_LIST_TOP_CORNER.length) nIdx = 0;
		return RUBIK_OP_LIST_TOP_CORNER[nIdx];
	}
	public static String getRubikOp_Ex(int nMove)
	{
		Random rand = new Random();
		// nRand is 0 or 1 and picks either the move or its prime: nMove 2 gives index 4 or 5,
		// which is "U" or "U'". nMove must be 0–20 to stay inside the list.
		int nRand = rand.nextInt(2);
		return RUBIK_OP_LIST[nMove*2+nRand];
	}
	public static Vector3 MapIndexToVector(int idx)
	{
		// Turns a cubie number 0–26 into grid coordinates 0–2: idx 14 gives 14/9 = 1, 5/3 = 1 and
		// 5%3 = 2, so (1, 1, 2).
		return new Vector3(idx/9, (idx%9)/3, (idx%9)%3);
	}
	public static Vector3 MapIndexToVector(int idx, int dim)
	{
		// Same decomposition for any edge length: with dim 2, idx 5 gives (1, 0, 1), and with dim
		// 3 the result matches the single-argument form.
		int dim2 = dim*dim;
		return new Vector3(idx/dim2, (idx%dim2)/dim, (idx%dim2)%dim);
	}
	
	
	
	public static boolean isArrayContainValue(int[] array, int value)
	{
		boolean isContained = false;
		
		// The loop stops at the first match; an empty array yields false, and a null array throws
		// NullPointerException.
		for(int i=0; i<array.length && isContained == false; i++)
		{
			if(array[i] == value) 
				isContained = true;
					
		}
	
		return isContained;
	}
}
