package com.lanberen.berubiker.RubikCube;

import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.List;

/**
 * One small cube: its type and the indices of the middle cubes of the outer sides it touches.
 */
public class RubikSingleCube {
    public static final int CUBE_CENTER = 1;
    public static final int CUBE_EDGE = 2;
    public static final int CUBE_CORNER = 3;
    RubikCube mRubikCube;
    int mCubeSideNumber;
    int mCubeTotalNumber;
    int mCubeTyp;
    List<Integer> mNormalIndexList = new ArrayList<Integer>();
    int mIndex;
    Vector3 mOriTranslationVector;

    RubikSingleCube(RubikCube rubikCube, ModelInstance modelInstance, int index) {
        Vector3 absVec;
        int posX, posY, posZ;
        mRubikCube = rubikCube;
        mIndex = index;

        //Set defaultvalues
        mCubeSideNumber = mRubikCube.mDimLength * mRubikCube.mDimLength;
        // For mDimLength 3 this gives 9 cubes per side and 27 in total.
        mCubeTotalNumber = mCubeSideNumber * mRubikCube.mDimLength;
        mOriTranslationVector = new Vector3();
        // The start translation is kept as the reference that isRotationFinished turns and
        // compares.
        mOriTranslationVector = modelInstance.transform.getTranslation(mOriTranslationVector);

        //Get the original vector position
        absVec = Rubik.MapIndexToVector(this.mIndex, mRubikCube.mDimLength);
        posX = (int) absVec.x;
        posY = (int) absVec.y;
        posZ = (int) absVec.z;

        // Corner when all three grid indices are 0 or dim, edge when exactly two are, otherwise
        // centre. On a 3 grid, (0,0,0) is a corner, (0,0,1) an edge and (0,1,1) a centre.
        int dim = mRubikCube.mDimLength-1;
        /*Check if corner*/
        if ( (posX == 0 || posX ==dim) && (posY == 0 || posY ==dim) && (posZ == 0 || posZ ==dim)){
            // A corner gets three linked side indices below and an edge two, one for each axis on
            // which it lies on an outer face.
            mCubeTyp = CUBE_CORNER;
        } else if (this.isIndexSide(posX, posY, dim) || this.isIndexSide(posX, posZ, dim) || this.isIndexSide(posY, posZ, dim)) {
            mCubeTyp = CUBE_EDGE;
        } else {
            mCubeTyp = CUBE_CENTER;
        }

        //Determine the indices of the linked middle cubes of the touched sides
        if (mCubeTyp == CUBE_CORNER || mCubeTyp == CUBE_EDGE) {
            //side x
            if (posX == 0)
                mNormalIndexList.add(4);
            else if (posX == dim)
                mNormalIndexList.add(22);
            //side y
            if (posY == 0)
                mNormalIndexList.add(10);
            else if (posY == dim)
                mNormalIndexList.add(16);
            //side z
            if (posZ == 0)
                mNormalIndexList.add(12);
            else if (posZ == dim)
                mNormalIndexList.add(14);
        }
    }

    /**
     * This method check if both values are 0 or max value
     *
     * @param sX, position value 1
     * @param sY, position value 2
     * @param dim, max dimension value
     * @return true if each of both values is 0 or max
     */
    static boolean isIndexSide(int sX, int sY, int dim) {
        // True only when both values lie on the outer faces, 0 or dim.
        return ((sX == 0 || sX == dim) && (sY == 0 || sY == dim));
    }
}
