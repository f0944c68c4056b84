package com.lanberen.berubiker.RubikCube;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.lanberen.berubiker.Common.RubikConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * One cube move parsed from notation: which layer turns (mOpSide), about which world axis, and by
 * how many degrees.
 */
public class RubikMotion {
    private static final String LOGGER_TAG = RubikMotion.class.getName();
    /**
     * Stays Vector3.Zero when the notation matches no known move; mOpSide then stays 0, which no
     * case in mustRotate selects, so the motion turns no cube.
     */
    public Vector3 mRotateWorldAxis = Vector3.Zero;
    public int mOpSide;
    /**
     * Always ±90 or ±180 after parsing, or 0 if the notation was not recognised.
     */
    public float mTotalDegreesToRotate;

    public RubikMotion(String op) {
        getOpMotion(op);
    }

    /**
     * List of the operation to do for a scrambling
     *
     * @param op, string with the opeartions
     * @return list with the motions
     */
    public static List<RubikMotion> getOpMotionList(String op) {
        // One motion per token, in the token order; an empty or blank string gives an empty list.
        List<RubikMotion> tmpRotationList = new ArrayList();
        List<String> tmpStringList = RubikString.createNotationList(op);
        ListIterator<String> itm = tmpStringList.listIterator();
        while (itm.hasNext()) {
            tmpRotationList.add(new RubikMotion(itm.next()));
        }
        return tmpRotationList;
    }

    /**
     * List of the operation to undo for a scrambling
     *
     * @param op, string with the opeartions
     * @return list with the motions
     */
    static public List<RubikMotion> getReverseOpMotionList(String op) {
        String tmpString;
        List<RubikMotion> tmpRotationList = new ArrayList();
        List<String> tmpStringList = RubikString.createNotationList(op);
        // The iterator starts past the last token, so the moves are undone last-first and each one
        // is inverted: "R U" becomes "U'", "R'".
        ListIterator<String> mitStringList = tmpStringList.listIterator(tmpStringList.size());
        while (mitStringList.hasPrevious()) {
            // Tokens from createNotationList never contain brackets, because brackets are its
            // delimiters, so the null branch of getOppositeNotation is not reached here.
            tmpString = RubikString.getOppositeNotation(mitStringList.previous());
            tmpRotationList.add(new RubikMotion(tmpString));
        }
        return tmpRotationList;
    }

    /**
     * Transform the cubeposition after the motion
     *
     * @param rubikFlatCube, model instance list with all cubes
     * @param rotationList,  list of the motions
     */
    static public void doRotation(ArrayList<ModelInstance> rubikFlatCube, List<RubikMotion> rotationList) {
        //Set a initial quaternion
        Quaternion rotQuaternion = new Quaternion();
        // Motions are applied one after another to the whole list, so later motions see the
        // positions left by earlier ones.
        Quaternion startQuaternion = new Quaternion();
        Vector3 tmpActualCubeVektor = new Vector3();

        ListIterator<RubikMotion> itO = rotationList.listIterator();
        while (itO.hasNext()) {
            RubikMotion rotation = itO.next();
            ListIterator<ModelInstance> it = rubikFlatCube.listIterator();
            while (it.hasNext()) {/*go through the single cube list*/
                ModelInstance tmpMoI = it.next();
                // 2.0f is the outer-layer coordinate that mustRotate compares against rounded
                // translations; it must match the positions the cubes actually have.
                if (mustRotate(tmpMoI, rotation.mOpSide, 2.0f)) {
                    /*Get actual rotation property*/
                    startQuaternion = tmpMoI.transform.getRotation(rotQuaternion);
                    /*inverse rotation*/
                    tmpMoI.transform.rotate(-startQuaternion.x, -startQuaternion.y, -startQuaternion.z, startQuaternion.getAngle());
                    /*Get the actual world position*/
                    tmpActualCubeVektor = tmpMoI.transform.getTranslation(tmpActualCubeVektor);
                    /*inverse the translation*/
                    tmpMoI.transform.translate(-tmpActualCubeVektor.x, -tmpActualCubeVektor.y, -tmpActualCubeVektor.z);
                    /*Apply the rotation (motion)*/
                    tmpMoI.transform.rotate(rotation.mRotateWorldAxis, rotation.mTotalDegreesToRotate);
                    /*apply translation*/
                    tmpMoI.transform.translate(tmpActualCubeVektor);
                    /*apply rotation*/
                    tmpMoI.transform.rotate(startQuaternion.x, startQuaternion.y, startQuaternion.z, startQuaternion.getAngle());
                    /*convert it to int (round it)*/
                    for (int i = 0; i < tmpMoI.transform.val.length; i++) {
                        // Rounding every matrix entry removes float drift from the sine and cosine
                        // of 90° (a tiny non-zero value becomes 0), so positions stay on whole
                        // numbers after many moves. This only holds while positions are integers
                        // and turns are multiples of 90°.
                        tmpMoI.transform.val[i] = Math.round(tmpMoI.transform.val[i]);
                    }
                }
            }
        }
    }

    /**
     * This method transforms all cubes back to their original position and without rotation
     *
     * @param rubikFlatCube, cube list
     * @param edgeLength,    edge length of the cube
     * @param cubePadding,   cube padding
     */
    public static void doResetTransformation(ArrayList<ModelInstance> rubikFlatCube, float edgeLength, float cubePadding) {
        //Set a initial quaternion
        Quaternion rotQuaternion = new Quaternion();
        //Used to store the actual cube translation vector
        Vector3 tmpActualCubeVektor = new Vector3();

        // The grid is centred on the origin: for edgeLength 3, -(3/2)+0.5 = -1, so each axis runs
        // through -1, 0, 1, scaled by cubePadding.
        float cubeIdxDimX, cubeIdxDimY, cubeIdxDimZ;
        cubeIdxDimX = cubeIdxDimY = cubeIdxDimZ = -(edgeLength / 2) + 0.5f;
        /*Counter value (index in matrice)*/
        int itMI = 0;
        ModelInstance tmpModelInstance;
        // itMI walks x slowest and z fastest, so the list must be in that order and hold at least
        // edgeLength³ instances, or get() throws.
        for (float idxX = 0; idxX < edgeLength; idxX++, cubeIdxDimX++) {
            cubeIdxDimY = -(edgeLength / 2) + 0.5f;
            for (float idxY = 0; idxY < edgeLength; idxY++, cubeIdxDimY++) {
                cubeIdxDimZ = -(edgeLength / 2) + 0.5f;
                for (float idxZ = 0; idxZ < edgeLength; idxZ++, cubeIdxDimZ++,itMI++) {

                    // The rotation is removed and the translation is replaced, so every cube ends
                    // unrotated at its start cell.
                    tmpModelInstance = rubikFlatCube.get(itMI);
                    /*Get actual rotation property*/
                    rotQuaternion = tmpModelInstance.transform.getRotation(rotQuaternion);
                    /*inverse rotation*/
                    tmpModelInstance.transform.rotate(-rotQuaternion.x, -rotQuaternion.y, -rotQuaternion.z, rotQuaternion.getAngle());
                    /*Delete the actual world position*/
                    tmpActualCubeVektor = tmpModelInstance.transform.getTranslation(tmpActualCubeVektor);
                    /*inverse the translation*/
                    tmpModelInstance.transform.translate(-tmpActualCubeVektor.x, -tmpActualCubeVektor.y, -tmpActualCubeVektor.z);
                    /*apply initial translation*/
                    tmpModelInstance.transform.translate(cubeIdxDimX * cubePadding, cubeIdxDimY * cubePadding, cubeIdxDimZ * cubePadding);
                }/*end of for loop*/
            }/*end of for loop*/
        }
    }

    /**
     * This method is used to check if a rubic twist was finished
     *
     * @param rubics,      cube object
     * @param cubePartIds, packed ids: cube index in the low byte, side index in the second byte
     * @return true if the twist was finished, else false
     */
    static public boolean isRotationFinished(RubikCube rubics, int[] cubePartIds) {
        //Actual quaternion
        Quaternion rotQ = new Quaternion();

        Vector3 cubePos = new Vector3();
        Vector3 orgCubePos = new Vector3();

        //get the actuall quaternion
        for (int idx = 0; idx < cubePartIds.length; idx++) {
            //Gibt den Index des CubeInstances zurück
            int cubeIdx = (cubePartIds[idx] & (0x000000ff));
            //Gibt den Index des CubeSides zurück
            int cubeSide = (cubePartIds[idx] & (0x0000ff00)) >> 8;

            // The packed id splits as: 0x0316 gives cube index 0x16 = 22 and side 3. Side 0 means
            // every linked side of that cube is checked.
            rotQ = rubics.mCubesList.get(cubeIdx).transform.getRotation(rotQ);
            if (RubikConfiguration.DEBUG_STATE)
                Gdx.app.log(LOGGER_TAG, "RubikMotion: Idx:" + String.valueOf(cubeIdx));

            RubikSingleCube singleCube = rubics.mSingleCubesList.get(cubeIdx);

            // Centre cubes have no linked sides and are skipped, so an array of only centres, or
            // an empty array, returns true.
            if (singleCube.mCubeTyp == RubikSingleCube.CUBE_CENTER)
                continue;

            /*side index of main cube*/
            for (int iSide = 0; iSide < singleCube.mNormalIndexList.size(); iSide++) {
                /*Corner has side index up to 3*/
                int actualSide = singleCube.mNormalIndexList.get(iSide);
                if (cubeSide == 0 || cubeSide == actualSide) {
                    // actualSide is a cube index, the middle cube of a touched side, and is used
                    // to index both lists.
                    RubikSingleCube sideCube = rubics.mSingleCubesList.get(actualSide);
                    ModelInstance orgCube = rubics.mCubesList.get(actualSide);

                    orgCubePos = orgCube.transform.getTranslation(orgCubePos);

                    // The middle cube's original position, turned by this cube's current rotation,
                    // must match where that middle cube is now, within 0.005 on each axis.
                    cubePos.set(sideCube.mOriTranslationVector);
                    cubePos = rotQ.transform(cubePos);

                    if (MathUtils.isEqual(cubePos.x, orgCubePos.x, 0.005f)
                            && MathUtils.isEqual(cubePos.y, orgCubePos.y, 0.005f)
                            && MathUtils.isEqual(cubePos.z, orgCubePos.z, 0.005f))
                        continue;
                    else {
                        // The first mismatching side ends the check.
                        return false;
                    }
                }
            }/*end for singleCube.mNormalIndexList*/
        }
        /*All checked side cubes are at their expected position, return true*/
        return true;
    }

    /**
     * This method determines if an instance must to roated
     *
     * @param instance, model instance
     * @param side,     side/edge of cube
     * @param center,   absolute position (float)
     * @return true if the instance must to roated
     */
    static public boolean mustRotate(ModelInstance instance, int side, float center) {
        // Single-layer codes select cubes whose rounded coordinate equals ±center. Wide codes
        // select every cube not on the opposite face, so Rw takes R plus all inner layers. A wide
        // code is its face code plus the slice code on the same axis: 3 + 16 = 19 for Rw, 6 + 32 =
        // 38 for Uw, 2 + 64 = 66 for Fw.
        boolean doRotate = false;
        float rightCenter = center;
        float leftCenter = -center;
        /*get absolute length vector*/
        Vector3 v = new Vector3();

        switch (side) {
            case 3: /*R*/
                if (Math.round((instance.transform.getTranslation(v)).x) == rightCenter)
                    doRotate = true;
                break;
            case 19: /*Rw*/
                if (Math.round((instance.transform.getTranslation(v)).x) != leftCenter)
                    doRotate = true;
                break;
            case 1: /*L*/
                if (Math.round((instance.transform.getTranslation(v)).x) == leftCenter)
                    doRotate = true;
                break;
            case 17: /*Lw*/
                if (Math.round((instance.transform.getTranslation(v)).x) != rightCenter)
                    doRotate = true;
                break;
            case 2: /*F*/
                if (Math.round((instance.transform.getTranslation(v)).z) == rightCenter)
                    doRotate = true;
                break;
            case 66: /*Fw*/
                if (Math.round((instance.transform.getTranslation(v)).z) != leftCenter)
                    doRotate = true;
                break;
            case 4: /*B*/
                if (Math.round((instance.transform.getTranslation(v)).z) == leftCenter)
                    doRotate = true;
                break;
            case 68: /*Bw*/
                if (Math.round((instance.transform.getTranslation(v)).z) != rightCenter)
                    doRotate = true;
                break;
            case 6: /*U*/
                if (Math.round((instance.transform.getTranslation(v)).y) == rightCenter)
                    doRotate = true;
                break;
            case 38: /*Uw*/
                if (Math.round((instance.transform.getTranslation(v)).y) != leftCenter)
                    doRotate = true;
                break;
            case 5: /*D*/
                if (Math.round((instance.transform.getTranslation(v)).y) == leftCenter)
                    doRotate = true;
                break;
            case 37: /*Dw*/
                if (Math.round((instance.transform.getTranslation(v)).y) != rightCenter)
                    doRotate = true;
                break;
            /*Special Case M side*/
            case 16:
                // The M, E and S slices are the layers whose rounded coordinate is 0.
                if (Math.round((instance.transform.getTranslation(v)).x) == 0)
                    doRotate = true;
                break;
            /*Special Case E side*/
            case 32:
                if (Math.round((instance.transform.getTranslation(v)).y) == 0)
                    doRotate = true;
                break;
            /*Special Case S side*/
            case 64:
                if (Math.round((instance.transform.getTranslation(v)).z) == 0)
                    doRotate = true;
                break;
            /*Special Case x, y, z: whole cube*/
            case 129:
            // Codes 129 to 131 (128 plus an axis number) turn every cube; any unknown code turns
            // none.
            case 130:
            case 131:
                doRotate = true;
                break;

        }
        return doRotate;
    }

    /**
     * Internal method for getting the operation properties
     *
     * @param notation, str of the operation
     */
    private void getOpMotion(String notation) {
        // Lowercase letters become wide moves. Only the first letter found in this d, u, l, f, r,
        // b order is replaced, and x, y, z stay lowercase.
        float totalRotation;

        /*Small characters*/
        /*2', d, u, l f, r , b */

        if (notation.contains("d"))
            notation = notation.replace("d", "Dw");
        else {
            if (notation.contains("u"))
                notation = notation.replace("u", "Uw");
            else {
                if (notation.contains("l"))
                    notation = notation.replace("l", "Lw");
                else {
                    if (notation.contains("f"))
                        notation = notation.replace("f", "Fw");
                    else {
                        if (notation.contains("r"))
                            notation = notation.replace("r", "Rw");
                        else {
                            if (notation.contains("b"))
                                notation = notation.replace("b", "Bw");
                        }
                    }
                }
            }
        }


        // Normalises "2'" to "'2", so only the "'2" forms need matching below.
        if (notation.contains("2'")) {
            notation = notation.replace("2'", "'2");
        }

        /*90-NOTATION.contains( ' CCW) = -90, if NOTATION.contains(2) = 180°*/
        if (notation.contains("'")) {
            //CCW
            totalRotation = -90f;
        } else {
            //CW
            totalRotation = 90f;
        }

        // Doubling keeps the sign: "R'2" gives -90 * 2 = -180.
        if (notation.contains("2")) {
            totalRotation = totalRotation * 2;
        }

        // If no branch matches, setOpMotion is never called and the fields keep their defaults.
        if (notation.equals("R") || notation.equals("R'") || notation.equals("R2") || notation.equals("R'2")) {
            this.setOpMotion(3, totalRotation);
        } else if (notation.equals("Rw") || notation.equals("Rw'") || notation.equals("Rw2") || notation.equals("Rw'2")) {
            this.setOpMotion(19, totalRotation);
        } else if (notation.equals("L") || notation.equals("L'") || notation.equals("L2") || notation.equals("L'2")) {
            this.setOpMotion(1, totalRotation);
        } else if (notation.equals("Lw") || notation.equals("Lw'") || notation.equals("Lw2") || notation.equals("Lw'2")) {
            this.setOpMotion(17, totalRotation);
        } else if (notation.equals("U") || notation.equals("U'") || notation.equals("U2") || notation.equals("U'2")) {
            this.setOpMotion(6, totalRotation);
        } else if (notation.equals("Uw") || notation.equals("Uw'") || notation.equals("Uw2") || notation.equals("Uw'2")) {
            this.setOpMotion(38, totalRotation);
        } else if (notation.equals("D") || notation.equals("D'") || notation.equals("D2") || notation.equals("D'2")) {
            this.setOpMotion(5, totalRotation);
        } else if (notation.equals("Dw") || notation.equals("Dw'") || notation.equals("Dw2") || notation.equals("Dw'2")) {
            this.setOpMotion(37, totalRotation);
        } else if (notation.equals("F") || notation.equals("F'") || notation.equals("F2") || notation.equals("F'2")) {
            this.setOpMotion(2, totalRotation);
        } else if (notation.equals("Fw") || notation.equals("Fw'") || notation.equals("Fw2") || notation.equals("Fw'2")) {
            this.setOpMotion(66, totalRotation);
        } else if (notation.equals("B") || notation.equals("B'") || notation.equals("B2") || notation.equals("B'2")) {
            this.setOpMotion(4, totalRotation);
        } else if (notation.equals("Bw") || notation.equals("Bw'") || notation.equals("Bw2") || notation.equals("Bw'2")) {
            this.setOpMotion(68, totalRotation);
        } else if (notation.equals("M") || notation.equals("M'") || notation.equals("M2") || notation.equals("M'2")) {
            this.setOpMotion(16, totalRotation);
        } else if (notation.equals("E") || notation.equals("E'") || notation.equals("E2") || notation.equals("E'2")) {
            this.setOpMotion(32, totalRotation);
        } else if (notation.equals("S") || notation.equals("S'") || notation.equals("S2") || notation.equals("S'2")) {
            this.setOpMotion(64, totalRotation);
        } else if (notation.equals("x") || notation.equals("x'") || notation.equals("x2") || notation.equals("x'2")) {
            this.setOpMotion(129, totalRotation);
        } else if (notation.equals("y") || notation.equals("y'") || notation.equals("y2") || notation.equals("y'2")) {
            this.setOpMotion(130, totalRotation);
        } else if (notation.equals("z") || notation.equals("z'") || notation.equals("z2") || notation.equals("z'2")) {
            this.setOpMotion(131, totalRotation);
        }
    }

    /**
     * Set the motion properties
     *
     * @param opSide,                side of the cube
     * @param totalDegreesToRotate, angle for the motion
     */
    private void setOpMotion(int opSide, float totalDegreesToRotate) {
        this.mOpSide = opSide;
        this.mTotalDegreesToRotate = totalDegreesToRotate;
        // getOpRotation reads the field, so mOpSide must be assigned first.
        this.mRotateWorldAxis = getOpRotation(mOpSide);
    }

    /**
     * Gets the axis for a motion operation
     *
     * @param side, property of the side of the cube
     * @return the axis vector
     */
    private Vector3 getOpRotation(int side) {
        // R and L use opposite axes, so the same degree value turns them opposite ways in the
        // world. M shares L's axis, E shares D's and S shares F's. An unknown side leaves (0, 0,
        // 0).
        Vector3 rotation = new Vector3();
        switch (side) {
            case 3: /*R*/
                rotation.set(-1, 0, 0);
            break;
            case 19: /*Rw*/
                rotation.set(-1, 0, 0);
            break;
            case 1: /*L*/
                rotation.set(1, 0, 0);
            break;
            case 17: /*Lw*/
                rotation.set(1, 0, 0);
            break;
            case 2: /*F*/
                rotation.set(0, 0, -1);
            break;
            case 66: /*Fw*/
                rotation.set(0, 0, -1);
            break;
            case 4: /*B*/
                rotation.set(0, 0, 1);
            break;
            case 68: /*Bw*/
                rotation.set(0, 0, 1);
            break;
            case 6: /*U*/
                rotation.set(0, -1, 0);
            break;
            case 38: /*Uw*/
                rotation.set(0, -1, 0);
            break;
            case 5: /*D*/
                rotation.set(0, 1, 0);
            break;
            case 37: /*Dw*/
                rotation.set(0, 1, 0);
            break;
            case 16: /*M*/
                rotation.set(1, 0, 0);
            break;
            case 32: /*E*/
                rotation.set(0, 1, 0);
            break;
            case 64: /*S*/
                rotation.set(0, 0, -1);
            break;
            case 129: /*x*/
                rotation.set(-1, 0, 0);
            break;
            case 130: /*y*/
                rotation.set(0, -1, 0);
            break;
            case 131: /*z*/
                rotation.set(0, 0, -1);
            break;

        }
        return rotation;
    }
}
