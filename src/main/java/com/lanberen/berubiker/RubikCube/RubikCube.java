/*
 * Builds and drives a 3D cube-puzzle model with libGDX. create lays out mDimLength³ piece
 * instances on a centred grid spaced mCubeLength apart, and setColor, setUnusedColor and
 * resetColor paint their named face materials. Turns start through rotate, either by touched piece
 * and axis or by face name, or through startOpMotion, which reads notation with prime and double
 * suffixes. Each of these records the layer in the touched-coordinate fields or mOpSide, sets
 * mRotateWorldAxis and the degree fields, raises isRotating and then calls the abstract
 * onStartCubeRotating; mustRotate tests whether a piece lies in that layer. Two histories run side
 * by side: RubikCubeMove stacks replayed by undoLastMove_Ex and redoLastMove, and notation-string
 * stacks used by undoLastMove, getUndoMoves and addUndoMoves.
 */
package com.lanberen.berubiker.RubikCube;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.FloatAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.lanberen.berubiker.Common.RubikConfiguration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Subclasses must implement onStartCubeRotating, which the turn-starting paths call once the axis,
 * angles and isRotating have been set.
 */
public abstract class RubikCube {

    private static final String LOGGER_TAG = RubikCube.class.getCanonicalName();

    /**
     * stepOp codes. MOVE_UNDOABLE records the turn on the undo stacks and adds one to mStepCount.
     * MOVE_REDOABLE records it on the redo stacks. Any value other than MOVE_UNDOABLE subtracts
     * one from mStepCount; undoLastMove passes 0, which is neither code.
     */
    public static final int MOVE_UNDOABLE = 100;
    public static final int MOVE_REDOABLE = 200;

    /**
     * Cap on each RubikCubeMove stack; once a stack is this size, pushUndoRedoMove_Ex takes out
     * the oldest entry before pushing.
     */
    public static final int UNDO_REDO_SIZE_LIMIT = RubikConfiguration.UNDOMOVE_MAX_NUMBER;

    protected Model mCubesModel;

    /**
     * Piece instances in creation order, index = i*dim*dim + j*dim + k with x outermost and z
     * innermost. For dim 3 and length 2, index 0 is created at (-2,-2,-2) and index 26 at (2,2,2).
     * setColor, setUnusedColor, resetTransformation and clearColor all pair each index with its
     * starting grid slot.
     */
    public ArrayList<ModelInstance> mCubesList = new ArrayList<ModelInstance>();

    /**
     * Parallel to mCubesList: entry n wraps the instance at index n.
     */
    public ArrayList<RubikSingleCube> mSingleCubesList = new ArrayList<RubikSingleCube>();

    /**
     * Distance between neighbouring piece centres; grid slots are multiplied by it, and
     * rotate(String) uses ±mCubeLength as the outer-layer coordinate and 0 for the middle slice.
     */
    public float mCubeLength = 2;
    public int mDimLength = 3;


    private static final Vector3 mTranslationStep = new Vector3(0.0075f, 0.0075f, 0.0f);
    /**
     * Degrees per animation step for both rotate methods; startOpMotion takes its step from
     * RubikConfiguration instead.
     */
    private static final float ROTATION_STEP = 10f;

    /**
     * Axis of the running turn. After rotate(ModelInstance, ...) this refers to the caller's
     * vector, such as undoRedoVector, so later set calls in rotate(String) or getOpRotation write
     * into that same object.
     */
    protected Vector3 mRotateWorldAxis = new Vector3();
    protected Vector3 mTransSteps = new Vector3(mTranslationStep);

    protected Quaternion mQuaternionRotation = new Quaternion();
    protected Vector3 mVectorTranslation = new Vector3();

    /**
     * Scratch vector for reading piece translations; the three floats below hold the layer
     * coordinate that mustRotate(ModelInstance) compares each piece against.
     */
    protected Vector3 mTouchedTranslation = new Vector3();
    protected float mTouchedTranslationX, mTouchedTranslationY, mTouchedTranslationZ;

    /**
     * Turn progress: the total signed angle, the signed per-step angle (its sign follows the
     * total, so -90 gives -ROTATION_STEP) and the degrees done so far, which every start resets to
     * zero.
     */
    protected float mTotalDegreesToRotate, mDegreeSteps, mDegreesRotated, mDegreeStepsAbs;
    protected boolean isRotating = false;
    /**
     * Bumped on each rotate call and wrapped after 40, so it cycles through 0 to 40.
     */
    protected short mRotationsCount;
    /**
     * Incremented each time a rotate method starts a turn; nothing in this class resets it.
     */
    public int mRotatingCount;

    /**
     * Piece-based history: each RubikCubeMove keeps the touched instance, the axis and the signed
     * degree, and undoLastMove_Ex and redoLastMove replay these.
     */
    protected Stack<RubikCubeMove> undoableMoves = new Stack<RubikCubeMove>();
    protected Stack<RubikCubeMove> redoableMoves = new Stack<RubikCubeMove>();

    /**
     * Reused axis for replayed moves, so undo and redo allocate no vector.
     */
    protected Vector3 undoRedoVector = new Vector3();
    /**
     * Notation history: strings such as "R'" from getOpFromMove or from addUndoMoves; undoLastMove
     * pops from the undo list.
     */
    protected Stack<String> undoableOpList = new Stack<>();
    protected Stack<String> redoableOpList = new Stack<>();

    /**
     * Layer code that startOpMotion chooses (for example 0x03 for R) and that getOpRotation reads.
     */
    protected int mOpSide;

    /**
     * Created on the first doAnimation call and kept afterwards, so its counters carry over from
     * frame to frame.
     */
    RubikCubeAnimation mRubikAnim = null;

    /**
     * Axis cones filled by createCS: index 0 on x, 1 on y, 2 on z.
     */
    public ArrayList<ModelInstance> mConeList = new ArrayList<ModelInstance>();
    /**
     * Six letter quads, built on the first getModelInstanceCSList call.
     */
    public ArrayList<ModelInstance> mBoxList = null;


    protected Texture mCubeTexture;

    /**
     * Scratch vector for getOpFromMove(ModelInstance, ...).
     */
    protected Vector3 tmpVec3 = new Vector3();

    /**
     * Net turn count: plus one per MOVE_UNDOABLE turn, minus one for any other stepOp.
     */
    public int mStepCount;
    public int mMaxStepCount;

    public RubikCube() {
    }

    /**
     * Builds the pieces first, so the AssetManager must already hold a loaded model at modelUrl
     * when this constructor runs.
     */
    public RubikCube(int dimLength, String modelUrl, AssetManager assets, boolean visibleCube) {
        this.create(dimLength, modelUrl, assets, visibleCube);
        mCubeTexture = null;
        mStepCount = 0;
        mMaxStepCount = 65555;
    }

    /**
     * Parses a colour description with RubikColor and greys out the stickers it marks as unused.
     */
    public void setUnusedColor(String colorStr) {
        List<String> colorList = RubikColor.createColorList(colorStr);
        setUnusedColor(colorList);
    }

    /**
     * Walks the same x-outer, z-inner grid as create, so loopCnt stays matched to the piece
     * created at (x, y, z). List entries are taken by face: 0 left, 1 front, 2 right, 3 back, 4
     * down, 5 up. A face material changes only when RubikColor returns the CUBE_COLOR_GREY
     * instance, compared by reference; any other result leaves that sticker as it is.
     */
    public void setUnusedColor(List<String> colorList) {
        // Centred slots: dim 3 gives sC = -1 and eC = 1 (slots -1, 0, 1), and dim 2 gives -0.5 and
        // 0.5. Whole and half values are exact in float, so the == tests against sC and eC below
        // compare exactly.
        float sC = -(mDimLength / 2f) + 0.5f;
        float eC = -sC;

        float x = sC;
        float y = sC;
        float z = sC;

        int loopCnt = 0;
        for (float i = 0; i < mDimLength; i++, x++) {
            for (float j = 0; j < mDimLength; j++, y++) {
                z = sC;
                for (float k = 0; k < mDimLength; k++, z++, loopCnt++) {
                    ModelInstance cube = mCubesList.get(loopCnt);
                    Color color;
                    Material mat;

                    // Only the outer layers are checked, and the z, y and x tests are independent,
                    // so a corner piece can be greyed on three faces.
                    if (z == sC) {
                        // back side
                        color = RubikColor.getColor4BackSide(colorList.get(3), x, y, z);
                        if (color == RubikColor.CUBE_COLOR_GREY) {
                            mat = cube.getMaterial("Blue");
                            mat.clear();
                            mat.set(ColorAttribute.createDiffuse(color));
                        }
                    } else if (z == eC) {
                        // front side
                        color = RubikColor.getColor4FrontSide(colorList.get(1), x, y, z);

                        if (color == RubikColor.CUBE_COLOR_GREY) {
                            mat = cube.getMaterial("Green");
                            mat.clear();
                            mat.set(ColorAttribute.createDiffuse(color));
                        }
                    }
                    if (y == sC) {
                        // down side
                        color = RubikColor.getColor4DownSide(colorList.get(4), x, y, z);

                        if (color == RubikColor.CUBE_COLOR_GREY) {
                            mat = cube.getMaterial("White");
                            mat.clear();
                            mat.set(ColorAttribute.createDiffuse(color));
                        }
                    } else if (y == eC) {
                        // up side
                        color = RubikColor.getColor4UpSide(colorList.get(5), x, y, z);

                        if (color == RubikColor.CUBE_COLOR_GREY) {
                            mat = cube.getMaterial("Yellow");
                            mat.clear();
                            mat.set(ColorAttribute.createDiffuse(color));
                        }
                    }
                    if (x == sC) {
                        // left side
                        color = RubikColor.getColor4LeftSide(colorList.get(0), x, y, z);

                        if (color == RubikColor.CUBE_COLOR_GREY) {
                            mat = cube.getMaterial("Red");
                            mat.clear();
                            mat.set(ColorAttribute.createDiffuse(color));
                        }
                    } else if (x == eC) {
                        // right side
                        color = RubikColor.getColor4RightSide(colorList.get(2), x, y, z);

                        if (color == RubikColor.CUBE_COLOR_GREY) {
                            mat = cube.getMaterial("Orange");
                            mat.clear();
                            mat.set(ColorAttribute.createDiffuse(color));
                        }
                    }
                }
                z = sC;
            }
            // y has to return to sC before x advances, because the middle loop leaves it at sC +
            // dim.
            y = sC;
        }
    }

    /**
     * Paints every piece from six face lists in the order setUnusedColor uses: 0 left/Red
     * material, 1 front/Green, 2 right/Orange, 3 back/Blue, 4 down/White, 5 up/Yellow. Each
     * piece's Basis material is reset to black first. A null colour from RubikColor leaves that
     * face material unchanged, keeping whatever create or clearColor left there.
     */
    public void setColor(List<String> colorList) {
        float sC = -(mDimLength / 2f) + 0.5f;
        float eC = -sC;

        float x = sC;
        float y = sC;
        float z = sC;

        int loopCnt = 0;
        for (float i = 0; i < mDimLength; i++, x++) {
            for (float j = 0; j < mDimLength; j++, y++) {
                z = sC;
                for (float k = 0; k < mDimLength; k++, z++, loopCnt++) {
                    ModelInstance cube = mCubesList.get(loopCnt);
                    Color color;

                    createNewMaterial(cube, "Basis", Color.BLACK);

                    if (z == sC) {
                        // back side
                        color = RubikColor.getColor4BackSide(colorList.get(3), x, y, z);
                        if (color != null) createNewMaterial(cube, "Blue", color);

                    } else if (z == eC) {
                        // front side
                        color = RubikColor.getColor4FrontSide(colorList.get(1), x, y, z);
                        if (color != null)
                            createNewMaterial(cube, "Green", color);
                    }
                    if (y == sC) {
                        // down side
                        color = RubikColor.getColor4DownSide(colorList.get(4), x, y, z);
                        if (color != null)
                            createNewMaterial(cube, "White", color);
                    } else if (y == eC) {
                        // up side
                        color = RubikColor.getColor4UpSide(colorList.get(5), x, y, z);
                        if (color != null)
                            createNewMaterial(cube, "Yellow", color);
                    }
                    if (x == sC) {
                        // left side
                        color = RubikColor.getColor4LeftSide(colorList.get(0), x, y, z);
                        if (color != null)
                            createNewMaterial(cube, "Red", color);
                    } else if (x == eC) {
                        // right side
                        color = RubikColor.getColor4RightSide(colorList.get(2), x, y, z);
                        if (color != null)
                            createNewMaterial(cube, "Orange", color);
                    }
                }
                z = sC;
            }
            y = sC;
        }
    }

    /**
     * Clears every attribute of the named material on this instance, then sets the diffuse colour
     * and alpha blending at opacity 1.
     */
    protected void createNewMaterial(ModelInstance cube, String materialStr, Color color) {
        Material mat = cube.getMaterial(materialStr); // Unique material name
        mat.clear();
        mat.set(ColorAttribute.createDiffuse(color));
        mat.set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, 1f));
    }

    public ArrayList<ModelInstance> getCubes() {
        return mCubesList;
    }

    public boolean isRotating() {
        return isRotating;
    }

    protected void setRotating(boolean isRotating) {
        this.isRotating = isRotating;
    }

    /**
     * Starts a turn of the layer that contains cubeHit. The piece's current coordinates are stored
     * first, so mustRotate(ModelInstance) can later match the other pieces of that layer. Only the
     * first nonzero axis component is looked at, in the order x, y, z. If a turn is already
     * running, that branch returns without recording anything. On a start, the move is pushed onto
     * the history that stepOp chooses.
     */
    protected void rotate(ModelInstance cubeHit, Vector3 rotationAxis, float degree, int stepOp) {
        mTouchedTranslationX = cubeHit.transform.getTranslation(mTouchedTranslation).x;
        mTouchedTranslationY = cubeHit.transform.getTranslation(mTouchedTranslation).y;
        mTouchedTranslationZ = cubeHit.transform.getTranslation(mTouchedTranslation).z;

        // Wraps after 40: 39 becomes 40, and 40 becomes 0.
        mRotationsCount = (mRotationsCount == 40) ? 0 : ++mRotationsCount;

        if (rotationAxis.x != 0) {
            if (isRotating) return;
            setRotating(true);
            mRotateWorldAxis = rotationAxis;
            mTotalDegreesToRotate = degree;
            mDegreesRotated = 0;
            pushUndoRedoMove(cubeHit, rotationAxis, degree, stepOp);
        } else if (rotationAxis.y != 0) {
            if (isRotating) return;
            setRotating(true);
            mRotateWorldAxis = rotationAxis;
            mTotalDegreesToRotate = degree;
            mDegreesRotated = 0;
            pushUndoRedoMove(cubeHit, rotationAxis, degree, stepOp);
        } else if (rotationAxis.z != 0) {
            if (isRotating) return;
            setRotating(true);
            mRotateWorldAxis = rotationAxis;
            mTotalDegreesToRotate = degree;
            mDegreesRotated = 0;
            pushUndoRedoMove(cubeHit, rotationAxis, degree, stepOp);
        }

        // The step sign follows degree: -90 gives -10 per step, 90 gives +10, and 0 gives 0.
        mDegreeSteps = Math.signum(degree) * ROTATION_STEP;
        // Counts the started turn and hands control to the subclass through onStartCubeRotating.
        if (isRotating) {
            // step count
            if (MOVE_UNDOABLE == stepOp) mStepCount++;
            else mStepCount--;

            ++mRotatingCount;
            onStartCubeRotating();
        }
    }

    /**
     * Counts as an undoable step in mStepCount; notation turns push nothing onto either history.
     */
    public void rotate(String moveForm, float degree) {
        rotate(moveForm, degree, MOVE_UNDOABLE);
    }

    /**
     * Turns a layer named in face notation. A lowercase face letter is rewritten to its wide form,
     * checking only the first letter found in the order d, u, l, f, r, b. Each accepted name sets
     * one touched coordinate to the outer layer (±mCubeLength) or the middle slice (0) and sets
     * the world axis. For example, "R" with length 2 gives x = 2 and axis (-1, 0, 0), and "R'"
     * gives the same layer with axis (1, 0, 0). An unknown name starts no turn and leaves the step
     * count alone.
     */
    public void rotate(String moveForm, float degree, int stepOp) {
        if (moveForm.contains("d")) moveForm = moveForm.replace("d", "Dw");
        else if (moveForm.contains("u")) moveForm = moveForm.replace("u", "Uw");
        else if (moveForm.contains("l")) moveForm = moveForm.replace("l", "Lw");
        else if (moveForm.contains("f")) moveForm = moveForm.replace("f", "Fw");
        else if (moveForm.contains("r")) moveForm = moveForm.replace("r", "Rw");
        else if (moveForm.contains("b")) moveForm = moveForm.replace("b", "Bw");

        // All three coordinates are zeroed first, because each branch below sets only the one on
        // its own axis.
        mTouchedTranslationX = 0.0f;
        mTouchedTranslationY = 0.0f;
        mTouchedTranslationZ = 0.0f;

        mRotationsCount = (mRotationsCount == 40) ? 0 : ++mRotationsCount;

        boolean rotate = true;
        if (moveForm.equals("R")) {
            mTouchedTranslationX = mCubeLength;
            mRotateWorldAxis.set(-1.0f, 0.0f, 0.0f);
        } else if (moveForm.equals("R'")) {
            mTouchedTranslationX = mCubeLength;
            mRotateWorldAxis.set(1.0f, 0.0f, 0.0f);
        } else if (moveForm.equals("M")) {
            mTouchedTranslationX = 0.0f;
            mRotateWorldAxis.set(1.0f, 0.0f, 0.0f);
        } else if (moveForm.equals("M'")) {
            mTouchedTranslationX = 0;
            mRotateWorldAxis.set(-1.0f, 0.0f, 0.0f);
        } else if (moveForm.equals("L")) {
            mTouchedTranslationX = -mCubeLength;
            mRotateWorldAxis.set(1.0f, 0.0f, 0.0f);
        } else if (moveForm.equals("L'")) {
            mTouchedTranslationX = -mCubeLength;
            mRotateWorldAxis.set(-1.0f, 0.0f, 0.0f);
        } else if (moveForm.equals("U")) {
            mTouchedTranslationY = mCubeLength;
            mRotateWorldAxis.set(0.0f, -1.0f, 0.0f);
        } else if (moveForm.equals("U'")) {
            mTouchedTranslationY = mCubeLength;
            mRotateWorldAxis.set(0.0f, 1.0f, 0.0f);
        } else if (moveForm.equals("E")) {
            mTouchedTranslationY = 0;
            mRotateWorldAxis.set(0.0f, 1.0f, 0.0f);
        } else if (moveForm.equals("E'")) {
            mTouchedTranslationY = 0;
            mRotateWorldAxis.set(0.0f, -1.0f, 0.0f);
        } else if (moveForm.equals("D")) {
            mTouchedTranslationY = -mCubeLength;
            mRotateWorldAxis.set(0.0f, 1.0f, 0.0f);
        } else if (moveForm.equals("D'")) {
            mTouchedTranslationY = -mCubeLength;
            mRotateWorldAxis.set(0.0f, -1.0f, 0.0f);
        } else if (moveForm.equals("F")) {
            mTouchedTranslationZ = mCubeLength;
            mRotateWorldAxis.set(0.0f, 0.0f, -1.0f);
        } else if (moveForm.equals("F'")) {
            mTouchedTranslationZ = mCubeLength;
            mRotateWorldAxis.set(0.0f, 0.0f, 1.0f);
        } else if (moveForm.equals("S")) {
            mTouchedTranslationZ = 0;
            mRotateWorldAxis.set(0.0f, 0.0f, -1.0f);
        } else if (moveForm.equals("S'")) {
            mTouchedTranslationZ = 0;
            mRotateWorldAxis.set(0.0f, 0.0f, 1.0f);
        } else if (moveForm.equals("B")) {
            mTouchedTranslationZ = -mCubeLength;
            mRotateWorldAxis.set(0.0f, 0.0f, 1.0f);
        } else if (moveForm.equals("B'")) {
            mTouchedTranslationZ = -mCubeLength;
            mRotateWorldAxis.set(0.0f, 0.0f, -1.0f);
        } else rotate = false;

        // Nothing is pushed onto either history here, so the turns that undoLastMove replays do
        // not grow the stacks again.
        if (rotate) {
            setRotating(true);
            mTotalDegreesToRotate = degree;
            mDegreesRotated = 0;
            mDegreeSteps = Math.signum(this.mTotalDegreesToRotate) * ROTATION_STEP;

            if (MOVE_UNDOABLE == stepOp) mStepCount++;
            else mStepCount--;

            ++mRotatingCount;

            onStartCubeRotating();
        }
    }

    /**
     * Keeps each RubikCubeMove stack at most UNDO_REDO_SIZE_LIMIT long. When a stack is full, the
     * bottom (oldest) entry is taken out with remove(0) and refilled with the new axis, degree and
     * piece, so the top is still the newest move and no object is allocated. stepOp values other
     * than the two constants push nothing.
     */
    private void pushUndoRedoMove_Ex(ModelInstance cubeHit, Vector3 rotationAxis, float degree, int stepOp) {
        if (MOVE_UNDOABLE == stepOp) {
            RubikCubeMove move;
            if (UNDO_REDO_SIZE_LIMIT == undoableMoves.size()) {
                move = undoableMoves.remove(0);
                move.setDegree(degree);
                move.setRotX(rotationAxis.x);
                move.setRotY(rotationAxis.y);
                move.setRotZ(rotationAxis.z);
                move.setTouchedInstance(cubeHit);
            } else
                move = new RubikCubeMove(cubeHit, rotationAxis.x, rotationAxis.y, rotationAxis.z, degree);

            // The name is taken before the turn animates, while cubeHit still sits on the layer
            // that is being turned.
            move.mOp = getOpFromMove(cubeHit, rotationAxis, degree);
            undoableMoves.push(move);
        } else if (MOVE_REDOABLE == stepOp) {
            RubikCubeMove move;
            if (UNDO_REDO_SIZE_LIMIT == redoableMoves.size()) {
                move = redoableMoves.remove(0);
                move.setDegree(degree);
                move.setRotX(rotationAxis.x);
                move.setRotY(rotationAxis.y);
                move.setRotZ(rotationAxis.z);
                move.setTouchedInstance(cubeHit);
            } else
                move = new RubikCubeMove(cubeHit, rotationAxis.x, rotationAxis.y, rotationAxis.z, degree);

            move.mOp = getOpFromMove(cubeHit, rotationAxis, degree);
            redoableMoves.push(move);
        }
    }

    /**
     * The notation is stored here; pushUndoRedoMove_Ex keeps the angle and the piece for
     * undoLastMove_Ex and redoLastMove.
     */
    private void pushUndoRedoMove(ModelInstance cubeHit, Vector3 rotationAxis, float degree, int stepOp) {
        pushUndoRedoMove_Ex(cubeHit, rotationAxis, degree, stepOp);
        // Both histories get the same getOpFromMove result, computed from the piece's position at
        // the start of the turn.
        if (MOVE_UNDOABLE == stepOp) undoableOpList.push(getOpFromMove(cubeHit, rotationAxis, degree));
        else if (MOVE_REDOABLE == stepOp) redoableOpList.push(getOpFromMove(cubeHit, rotationAxis, degree));
    }

    /**
     * Splits a notation string with RubikString and pushes each entry in list order, so the last
     * entry is the first one undoLastMove pops. The redo list is left alone.
     */
    public void addUndoMoves(String undoMoves) {
        List<String> opList = RubikString.createNotationList(undoMoves);
        for (String op : opList) {
            undoableOpList.push(op);
        }
    }

    /**
     * Iterates the Stack from bottom to top, oldest first, and follows each entry with a space: R
     * then U' gives "R U' ", and an empty history gives an empty string.
     */
    public String getUndoMoves() {
        Iterator<String> iter = undoableOpList.iterator();
        String buffer = "";
        while (iter.hasNext()) {
            buffer = buffer + iter.next() + " ";
        }
        return buffer;
    }

    /**
     * Clears only the RubikCubeMove stacks; clearUndoRedoMove clears the notation stacks.
     */
    public void clearUndoRedoMove_Ex() {
        redoableMoves.clear();
        undoableMoves.clear();
    }

    public void clearUndoRedoMove() {
        redoableOpList.clear();
        undoableOpList.clear();
    }

    public void rotate(ModelInstance cubeHit, Vector3 rotationAxis, float degree) {
        rotate(cubeHit, rotationAxis, degree, MOVE_UNDOABLE);
    }

    /**
     * Replays the newest RubikCubeMove with its degree negated and stepOp MOVE_REDOABLE, so the
     * reverse turn goes onto the redo stacks. Trace: a +90 turn is stored as +90; undo turns -90
     * and stores -90 for redo; redoLastMove negates that again and turns +90 back onto the undo
     * stack. Does nothing while a turn is running or when the stack is empty.
     */
    public void undoLastMove_Ex() {
        if (isRotating) return;
        if (undoableMoves.empty()) return;

        RubikCubeMove move = undoableMoves.pop();
        if (move != null) {
            undoRedoVector.set(move.getRotX(), move.getRotY(), move.getRotZ());
            rotate(move.getTouchedInstance(), undoRedoVector, -move.getDegree(), MOVE_REDOABLE);
        }
    }

    /**
     * Pops the newest notation and turns it by -90 through rotate(String). stepOp 0 is not
     * MOVE_UNDOABLE, so mStepCount drops by one. rotate(String) records nothing, so the popped
     * entry reaches no redo list.
     */
    public void undoLastMove() {
        if (isRotating) return;
        if (undoableOpList.empty()) return;
        String move = undoableOpList.pop();

        // An empty entry is dropped with no turn and no change to the step count.
        if (move == null || move.isEmpty()) return;

        rotate(move, -90.0f, 0);
    }

    /**
     * Mirror of undoLastMove_Ex: negating the stored redo degree again restores the original
     * direction, and MOVE_UNDOABLE puts the turn back on the undo stacks and adds one to
     * mStepCount.
     */
    public void redoLastMove() {
        if (isRotating) return;
        if (redoableMoves.empty()) return;

        RubikCubeMove move = redoableMoves.pop();
        if (move != null) {
            undoRedoVector.set(move.getRotX(), move.getRotY(), move.getRotZ());
            rotate(move.getTouchedInstance(), undoRedoVector, -move.getDegree(), MOVE_UNDOABLE);
        }
    }

    /**
     * Takes the model from the AssetManager, which must already have loaded it, and builds dim³
     * pieces in the order described on mCubesList. Each piece is translated to its grid slot times
     * mCubeLength and wrapped in a RubikSingleCube with the same index. Both lists are cleared
     * first, so calling create again replaces the pieces.
     */
    protected void create(int dim, String modelUrl, AssetManager assets, boolean visibleCube) {
        mDimLength = dim;
        mCubesModel = assets.get(modelUrl, Model.class);
        mCubesList.clear();
        mSingleCubesList.clear();

        float sC = -(mDimLength / 2f) + 0.5f;
        float eC = -sC;

        float x = sC;
        float y = sC;
        float z = sC;

        int loopCnt = 0;
        for (float i = 0; i < mDimLength; i++, x++) {
            for (float j = 0; j < mDimLength; j++, y++) {
                z = sC;
                for (float k = 0; k < mDimLength; k++, z++, loopCnt++) {
                    CubeModelInstance cube = new CubeModelInstance(mCubesModel, loopCnt);
                    // With dim 3 and length 2, slot (-1, 0, 1) is placed at (-2, 0, 2).
                    cube.transform.translate(x * mCubeLength, y * mCubeLength, z * mCubeLength);

                    RubikSingleCube singleCube = new RubikSingleCube(this, cube, loopCnt);

                    Color color = Color.DARK_GRAY;
                    Material blue = cube.getMaterial("Blue");
                    Material green = cube.getMaterial("Green");
                    Material yellow = cube.getMaterial("Yellow");
                    Material red = cube.getMaterial("Red");
                    Material white = cube.getMaterial("White");
                    Material orange = cube.getMaterial("Orange");

                    // Hidden mode strips all six coloured materials of every attribute.
                    if (!visibleCube) {
                        blue.clear();
                        green.clear();
                        yellow.clear();
                        red.clear();
                        white.clear();
                        orange.clear();
                    } else {
                        // Grey goes on the faces that point into the cube. A back-layer piece (z
                        // == sC) greys Green, the material setColor uses for the front, and a
                        // front piece greys Blue; middle layers grey both. The y and x checks
                        // repeat this with Yellow/White and Orange/Red. Outer faces keep the
                        // model's own material until setColor runs.
                        if (z == sC) {
                            green.clear();
                            green.set(ColorAttribute.createDiffuse(color));
                        } else if (z == eC) {
                            blue.clear();
                            blue.set(ColorAttribute.createDiffuse(color));
                        } else {
                            blue.clear();
                            green.clear();
                            green.set(ColorAttribute.createDiffuse(color));
                            blue.set(ColorAttribute.createDiffuse(color));
                        }

                        if (y == sC) {
                            yellow.clear();
                            yellow.set(ColorAttribute.createDiffuse(color));
                        } else if (y == eC) {
                            white.clear();
                            white.set(ColorAttribute.createDiffuse(color));
                        } else {
                            white.clear();
                            yellow.clear();
                            white.set(ColorAttribute.createDiffuse(color));
                            yellow.set(ColorAttribute.createDiffuse(color));
                        }

                        if (x == sC) {
                            orange.clear();
                            orange.set(ColorAttribute.createDiffuse(color));
                        } else if (x == eC) {
                            red.clear();
                            red.set(ColorAttribute.createDiffuse(color));
                        } else {
                            orange.clear();
                            red.clear();
                            orange.set(ColorAttribute.createDiffuse(color));
                            red.set(ColorAttribute.createDiffuse(color));
                        }
                    }
                    // Inserting at loopCnt appends, because the list was cleared and loopCnt rises
                    // by one per piece.
                    mCubesList.add(loopCnt, cube);

                    mSingleCubesList.add(loopCnt, singleCube);
                }
                z = sC;
            }
            y = sC;
        }
    }

    /**
     * Builds three textured cones, each with its own texture and Model, adds them for x, y and z
     * in that order, then positions them through resetCS.
     */
    private void createCS() {
        Texture redBasis = new Texture(Gdx.files.internal("image/black_orange.png"));
        Material mat = new Material(
                TextureAttribute.createDiffuse(redBasis),
                ColorAttribute.createSpecular(1, 1, 1, 1),
                FloatAttribute.createShininess(8f));

        ModelBuilder modelBuilder = new ModelBuilder();
        Model model4 = modelBuilder.createCone(0.75f, 1.2f, .75f, 16, mat, Usage.Position | Usage.Normal | Usage.TextureCoordinates);
        ModelInstance x_axis = new ModelInstance(model4, 0, 0, 0);
        mConeList.add(x_axis);

        Texture greenBasis = new Texture(Gdx.files.internal("image/black_yellow.png"));
        mat = new Material(
                TextureAttribute.createDiffuse(greenBasis),
                ColorAttribute.createSpecular(1, 1, 1, 1),
                FloatAttribute.createShininess(8f));


        Model model5 = modelBuilder.createCone(0.75f, 1.2f, .75f, 16, mat, Usage.Position | Usage.Normal | Usage.TextureCoordinates);
        ModelInstance y_axis = new ModelInstance(model5, 0, 0, 0);
        mConeList.add(y_axis);

        Texture blueBasis = new Texture(Gdx.files.internal("image/black_green.png"));
        mat = new Material(
                TextureAttribute.createDiffuse(blueBasis),
                ColorAttribute.createSpecular(1, 1, 1, 1),
                FloatAttribute.createShininess(8f));

        Model model6 = modelBuilder.createCone(0.75f, 1.2f, .75f, 16, mat, Usage.Position | Usage.Normal | Usage.TextureCoordinates);
        ModelInstance z_axis = new ModelInstance(model6, 0, 0, 0);
        mConeList.add(z_axis);

        resetCS();
    }

    /**
     * Removes each cone's current rotation and translation, then places cone 0 at x = 4, cone 1 at
     * y = 4 and cone 2 at z = 4. Needs the three entries that createCS adds; with fewer, get
     * throws IndexOutOfBoundsException.
     */
    public void resetCS() {
        Quaternion q = new Quaternion();
        Vector3 v = new Vector3();

        for (ModelInstance mi : mConeList) {
            q = mi.transform.getRotation(q);
            // Rotating by the same angle about the negated quaternion axis cancels the rotation.
            // With the rotation gone, translating by minus the stored translation returns the
            // matrix to identity.
            mi.transform.rotate(-q.x, -q.y, -q.z, q.getAngle());
            v = mi.transform.getTranslation(v);
            mi.transform.translate(-v.x, -v.y, -v.z);
        }

        ModelInstance mi = mConeList.get(0);
        mi.transform.translate(4.0f, 0, 0);
        // ModelBuilder.createCone builds the cone along +Y. Turning 270 degrees about Z points the
        // x cone along +X, and 90 degrees about X below points the z cone along +Z; the y cone
        // needs no turn.
        mi.transform.rotate(Vector3.Z, 270.0f);


        mi = mConeList.get(1);
        mi.transform.translate(0, 4.0f, 0.0f);

        mi = mConeList.get(2);
        mi.transform.translate(0, 0, 4.0f);
        mi.transform.rotate(Vector3.X, 90);
    }

    /**
     * Builds the letter quads on the first call only; later calls return the same list.
     */
    public ArrayList<ModelInstance> getModelInstanceCSList() {
        if (mBoxList == null) {
            mBoxList = new ArrayList<ModelInstance>();
            createBox();
        }
        return mBoxList;
    }

    /**
     * Builds six 1×1 quads textured with face letters, each white at 0.9 blending opacity, and
     * places them 3.5 units out on their axes: index 0 R at +x, 1 U at +y, 2 F at +z, 3 B at -z, 4
     * D at -y, 5 L at -x. Every call creates a new list, new textures and new models, and assigns
     * the list to mBoxList.
     */
    public ArrayList<ModelInstance> createBox() {
        mBoxList = new ArrayList<>();
        Texture rRight = new Texture(Gdx.files.internal("image/R.png"));
        Material mat = new Material(TextureAttribute.createDiffuse(rRight), ColorAttribute.createDiffuse(1, 1, 1, 1));
        mat.set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, 0.9f));

        ModelBuilder modelBuilder = new ModelBuilder();
        // All six quads share these corners and the (0, 0, -1) normal; they differ only in the
        // translation applied afterwards, and none is rotated.
        Model model = modelBuilder.createRect(
                -0.5f, -0.5f, 0.0f,
                0.5f, -0.5f, 0.0f,
                0.5f, 0.5f, 0.0f,
                -0.5f, 0.5f, 0.0f,
                0.0f, 0.0f, -1.0f,
                mat,
                Usage.Position | Usage.TextureCoordinates | Usage.BiNormal);
        ModelInstance instance = new ModelInstance(model, 0.0f, 0.0f, 0.0f);
        mBoxList.add(instance);

        instance.transform.translate(3.5f, 0.0f, 0.0f);


        Texture uUp = new Texture(Gdx.files.internal("image/U.png"));

        mat = new Material(TextureAttribute.createDiffuse(uUp), ColorAttribute.createDiffuse(1, 1, 1, 1));
        mat.set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, 0.9f));

        model = modelBuilder.createRect(
                -0.5f, -0.5f, 0.0f,
                0.5f, -0.5f, 0.0f,
                0.5f, 0.5f, 0.0f,
                -0.5f, 0.5f, 0.0f,
                0.0f, 0.0f, -1.0f,
                mat,
                Usage.Position | Usage.TextureCoordinates | Usage.BiNormal);
        instance = new ModelInstance(model, 0.0f, 0.0f, 0.0f);
        mBoxList.add(instance);
        instance.transform.translate(0.0f, 3.5f, 0.0f);


        Texture fFront = new Texture(Gdx.files.internal("image/F.png"));

        mat = new Material(TextureAttribute.createDiffuse(fFront), ColorAttribute.createDiffuse(1, 1, 1, 1));
        mat.set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, 0.9f));

        model = modelBuilder.createRect(
                -0.5f, -0.5f, 0.0f,
                0.5f, -0.5f, 0.0f,
                0.5f, 0.5f, 0.0f,
                -0.5f, 0.5f, 0.0f,
                0.0f, 0.0f, -1.0f,
                mat,
                Usage.Position | Usage.TextureCoordinates | Usage.BiNormal);
        instance = new ModelInstance(model, 0.0f, 0.0f, 0.0f);
        mBoxList.add(instance);
        instance.transform.translate(0.0f, 0.0f, 3.5f);


        Texture bBack = new Texture(Gdx.files.internal("image/B.png"));

        mat = new Material(TextureAttribute.createDiffuse(bBack), ColorAttribute.createDiffuse(1, 1, 1, 1));
        mat.set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, 0.9f));

        model = modelBuilder.createRect(
                -0.5f, -0.5f, 0.0f,
                0.5f, -0.5f, 0.0f,
                0.5f, 0.5f, 0.0f,
                -0.5f, 0.5f, 0.0f,
                0.0f, 0.0f, -1.0f,
                mat,
                Usage.Position | Usage.TextureCoordinates | Usage.BiNormal);
        instance = new ModelInstance(model, 0.0f, 0.0f, 0.0f);
        mBoxList.add(instance);
        instance.transform.translate(0.0f, 0.0f, -3.5f);


        Texture dDown = new Texture(Gdx.files.internal("image/D.png"));

        mat = new Material(TextureAttribute.createDiffuse(dDown), ColorAttribute.createDiffuse(1, 1, 1, 1));
        mat.set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, 0.9f));

        model = modelBuilder.createRect(
                -0.5f, -0.5f, 0.0f,
                0.5f, -0.5f, 0.0f,
                0.5f, 0.5f, 0.0f,
                -0.5f, 0.5f, 0.0f,
                0.0f, 0.0f, -1.0f,
                mat,
                Usage.Position | Usage.TextureCoordinates | Usage.BiNormal);
        instance = new ModelInstance(model, 0.0f, 0.0f, 0.0f);
        mBoxList.add(instance);
        instance.transform.translate(0.0f, -3.5f, 0.0f);


        Texture lLeft = new Texture(Gdx.files.internal("image/L.png"));
        mat = new Material(TextureAttribute.createDiffuse(lLeft), ColorAttribute.createDiffuse(1, 1, 1, 1));
        mat.set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, 0.9f));

        model = modelBuilder.createRect(
                -0.5f, -0.5f, 0.0f,
                0.5f, -0.5f, 0.0f,
                0.5f, 0.5f, 0.0f,
                -0.5f, 0.5f, 0.0f,
                0.0f, 0.0f, -1.0f,
                mat,
                Usage.Position | Usage.TextureCoordinates | Usage.BiNormal);
        instance = new ModelInstance(model, 0.0f, 0.0f, 0.0f);
        mBoxList.add(instance);
        instance.transform.translate(-3.5f, 0.0f, 0.0f);

        return mBoxList;
    }

    /**
     * Strips every attribute from the six coloured materials of all dim³ pieces and leaves Basis
     * as it is. The float counters only count iterations, and loopCnt walks mCubesList in order.
     */
    protected void clearColor() {
        int loopCnt = 0;
        for (float i = 0; i < mDimLength; i++) {
            for (float j = 0; j < mDimLength; j++) {
                for (float k = 0; k < mDimLength; k++) {
                    ModelInstance cube = mCubesList.get(loopCnt);
                    loopCnt++;
                    Material blue = cube.getMaterial("Blue");
                    Material green = cube.getMaterial("Green");
                    Material yellow = cube.getMaterial("Yellow");
                    Material red = cube.getMaterial("Red");
                    Material white = cube.getMaterial("White");
                    Material orange = cube.getMaterial("Orange");
                    blue.clear();
                    green.clear();
                    yellow.clear();
                    red.clear();
                    white.clear();
                    orange.clear();
                }
            }
        }
    }

    public void resetColor() {
        clearColor();

        // Six colon-separated groups of nine letters, read in the face order setColor expects:
        // left R, front G, right O, back B, down W, up Y.
        List<String> colorList = RubikColor.createColorList("R,R,R,R,R,R,R,R,R:G,G,G,G,G,G,G,G,G:O,O,O,O,O,O,O,O,O:B,B,B,B,B,B,B,B,B:W,W,W,W,W,W,W,W,W:Y,Y,Y,Y,Y,Y,Y,Y,Y");
        setColor(colorList);
    }

    public void resetTransformation() {
        resetTransformation(null);
    }

    /**
     * Puts every piece back on its starting grid slot in creation order, optionally rotated by
     * anglesRotation as angles about X, then Y, then Z. Each matrix is first returned to identity
     * the same way resetCS does it. The notation history is cleared, but the RubikCubeMove stacks
     * are not. Does nothing when there are no pieces.
     */
    public void resetTransformation(Vector3 anglesRotation) {
        if (0 == mCubesList.size())
            return;

        clearUndoRedoMove();

        float sC = -(mDimLength / 2f) + 0.5f;

        float x = sC;
        float y = sC;
        float z = sC;

        int loopCnt = 0;
        for (float i = 0; i < mDimLength; i++, x++) {
            for (float j = 0; j < mDimLength; j++, y++) {
                z = sC;
                for (float k = 0; k < mDimLength; k++, z++, loopCnt++) {
                    ModelInstance cube = mCubesList.get(loopCnt);
                    mQuaternionRotation = cube.transform.getRotation(mQuaternionRotation);
                    cube.transform.rotate(-mQuaternionRotation.x, -mQuaternionRotation.y, -mQuaternionRotation.z, mQuaternionRotation.getAngle());

                    mVectorTranslation = cube.transform.getTranslation(mVectorTranslation);
                    cube.transform.translate(-mVectorTranslation.x, -mVectorTranslation.y, -mVectorTranslation.z);

                    if (anglesRotation != null) {
                        cube.transform.rotate(Vector3.X, anglesRotation.x);
                        cube.transform.rotate(Vector3.Y, anglesRotation.y);
                        cube.transform.rotate(Vector3.Z, anglesRotation.z);
                    }

                    // Matrix4.translate multiplies on the right, so after a rotation the grid
                    // offset is taken in the rotated frame and the whole grid turns. With a
                    // 90-degree y rotation and length 2, slot (1, 0, 0) ends up at (0, 0, -2).
                    cube.transform.translate(x * mCubeLength, y * mCubeLength, z * mCubeLength);

                }

                z = sC;
            }
            y = sC;
        }
    }

    /**
     * Maps mOpSide to the turn axis. A code with no case keeps the previous axis. Codes follow the
     * values startOpMotion sets: R (0x03) and Rw (0x13) share (-1, 0, 0), and D (0x05) and E
     * (0x20) share (0, 1, 0). Returns the field itself, not a copy.
     */
    protected Vector3 getOpRotation() {
        switch (mOpSide) {
            case 0x04:
            case 0x44:
                mRotateWorldAxis.set(0.0f, 0.0f, 1.0f);
                break;

            case 0x02:
            case 0x42:
                mRotateWorldAxis.set(0.0f, 0.0f, -1.0f);
                break;

            case 0x01:
            case 0x11:
                mRotateWorldAxis.set(1.0f, 0.0f, 0.0f);
                break;

            case 0x03:
            case 0x13:
                mRotateWorldAxis.set(-1.0f, 0.0f, 0.0f);
                break;

            case 0x05:
            case 0x25:
                mRotateWorldAxis.set(0.0f, 1.0f, 0.0f);
                break;

            case 0x20:
                mRotateWorldAxis.set(0.0f, 1.0f, 0.0f);
                break;

            case 0x06:
            case 0x26:
                mRotateWorldAxis.set(0.0f, -1.0f, 0.0f);
                break;

            case 0x10:
                mRotateWorldAxis.set(1.0f, 0.0f, 0.0f);
                break;

            case 0x40:
                mRotateWorldAxis.set(0.0f, 0.0f, -1.0f);
                break;

            case 0x81:
                mRotateWorldAxis.set(-1.0f, 0.0f, 0.0f);
                break;

            case 0x82:
                mRotateWorldAxis.set(0.0f, -1.0f, 0.0f);
                break;

            case 0x83:
                mRotateWorldAxis.set(0.0f, 0.0f, -1.0f);
                break;

        }
        return mRotateWorldAxis;
    }

    /**
     * Starts a notation turn. It stores the layer code, takes the axis from getOpRotation, and
     * steps by RubikConfiguration.getDegreeSteps() with the sign of degree. It changes no history,
     * step count or touched coordinate.
     */
    protected void setOpMotion(int opSide, float degree) {
        mOpSide = opSide;
        mTotalDegreesToRotate = degree;
        mRotateWorldAxis = getOpRotation();
        mDegreeSteps = Math.signum(this.mTotalDegreesToRotate) * RubikConfiguration.getDegreeSteps();
        mDegreesRotated = 0;
        setRotating(true);
    }

    /**
     * Parses one move in face notation and starts it. Lowercase faces become wide moves, and a
     * trailing 2' is reordered to '2. The angle starts at 90, is negated for a prime and doubled
     * for a 2: "R2'" becomes "R'2" and turns -180, and "u" becomes "Uw" at 90. Whole-cube turns x,
     * y and z have their own codes. Unrecognised text starts nothing and does not call
     * onStartCubeRotating.
     */
    protected void startOpMotion(String op) {
        if (op.contains("d")) op = op.replace("d", "Dw");
        else if (op.contains("u")) op = op.replace("u", "Uw");
        else if (op.contains("l")) op = op.replace("l", "Lw");
        else if (op.contains("f")) op = op.replace("f", "Fw");
        else if (op.contains("r")) op = op.replace("r", "Rw");
        else if (op.contains("b")) op = op.replace("b", "Bw");

        // The accepted spellings put the prime before the 2, so "R2'" would match none of them
        // without this reorder.
        if (op.contains("2'")) op = op.replace("2'", "'2");
        float degree = 90.0f;
        if (op.contains("'")) degree = -90.0f;
        if (op.contains("2")) degree *= 2;

        boolean rotate = true;

        // Each face accepts four spellings (plain, prime, 2 and prime-2), which differ only in
        // degree.
        if (op.equals("R") || op.equals("R'") || op.equals("R2") || op.equals("R'2")) {

            setOpMotion(0x03, degree);
        } else if (op.equals("Rw") || op.equals("Rw'") || op.equals("Rw2") || op.equals("Rw'2")) {

            setOpMotion(0x13, degree);
        } else if (op.equals("L") || op.equals("L'") || op.equals("L2") || op.equals("L'2")) {

            setOpMotion(0x01, degree);
        } else if (op.equals("Lw") || op.equals("Lw'") || op.equals("Lw2") || op.equals("Lw'2")) {

            setOpMotion(0x11, degree);
        } else if (op.equals("U") || op.equals("U'") || op.equals("U2") || op.equals("U'2")) {

            setOpMotion(0x06, degree);
        } else if (op.equals("Uw") || op.equals("Uw'") || op.equals("Uw2") || op.equals("Uw'2")) {

            setOpMotion(0x26, degree);
        } else if (op.equals("D") || op.equals("D'") || op.equals("D2") || op.equals("D'2")) {
            setOpMotion(0x05, degree);
        } else if (op.equals("Dw") || op.equals("Dw'") || op.equals("Dw2") || op.equals("Dw'2")) {
            setOpMotion(0x25, degree);
        } else if (op.equals("F") || op.equals("F'") || op.equals("F2") || op.equals("F'2")) {
            setOpMotion(0x02, degree);
        } else if (op.equals("Fw") || op.equals("Fw'") || op.equals("Fw2") || op.equals("Fw'2")) {
            setOpMotion(0x42, degree);
        } else if (op.equals("B") || op.equals("B'") || op.equals("B2") || op.equals("B'2")) {
            setOpMotion(0x04, degree);
        } else if (op.equals("Bw") || op.equals("Bw'") || op.equals("Bw2") || op.equals("Bw'2")) {
            setOpMotion(0x44, degree);
        } else if (op.equals("M") || op.equals("M'") || op.equals("M2") || op.equals("M'2")) {
            setOpMotion(0x10, degree);
        } else if (op.equals("E") || op.equals("E'") || op.equals("E2") || op.equals("E'2")) {
            setOpMotion(0x20, degree);
        } else if (op.equals("S") || op.equals("S'") || op.equals("S2") || op.equals("S'2")) {
            setOpMotion(0x40, degree);
        } else if (op.equals("x") || op.equals("x'") || op.equals("x2") || op.equals("x'2")) {
            setOpMotion(0x81, degree);
        } else if (op.equals("y") || op.equals("y'") || op.equals("y2") || op.equals("y'2")) {
            setOpMotion(0x82, degree);
        } else if (op.equals("z") || op.equals("z'") || op.equals("z2") || op.equals("z'2")) {
            setOpMotion(0x83, degree);
        } else rotate = false;

        if (rotate) {
            onStartCubeRotating();
        }
    }

    // Wide moves turn every layer except the one on the opposite face
    protected boolean mustRotate(ModelInstance cubeHit, int side) {
        // Decides layer membership from the piece's current coordinate, rounded to a whole number,
        // using the codes startOpMotion assigns. A single face or slice needs an exact match: R
        // (0x03) needs x == mCubeLength, and M (0x10) needs x == 0. Codes 0x81 to 0x83 accept
        // every piece, and unknown codes accept none. On a 3-wide cube with length 2, Rw (0x13)
        // accepts x of 0 and 2. Rounding absorbs drift, so 1.9999 counts as 2.
        float neg = -mCubeLength;
        Vector3 translation = new Vector3();

        switch (side) {
            case 0x01:
                if (Math.round(cubeHit.transform.getTranslation(translation).x) == neg) return true;
                break;

            case 0x02:
                if (Math.round(cubeHit.transform.getTranslation(translation).z) == mCubeLength) return true;
                break;

            case 0x03:
                if (Math.round(cubeHit.transform.getTranslation(translation).x) == mCubeLength) return true;
                break;

            case 0x04:
                if (Math.round(cubeHit.transform.getTranslation(translation).z) == neg) return true;
                break;

            case 0x05:
                if (Math.round(cubeHit.transform.getTranslation(translation).y) == neg) return true;
                break;

            case 0x06:
                if (Math.round(cubeHit.transform.getTranslation(translation).y) == mCubeLength) return true;
                break;

            case 0x10:
                if (Math.round(cubeHit.transform.getTranslation(translation).x) == 0.0f) return true;
                break;

            case 0x11:
                if (Math.round(cubeHit.transform.getTranslation(translation).x) != mCubeLength) return true;
                break;

            case 0x13:
                if (Math.round(cubeHit.transform.getTranslation(translation).x) != neg) return true;
                break;

            case 0x20:
                if (Math.round(cubeHit.transform.getTranslation(translation).y) == 0.0f) return true;
                break;

            case 0x25:
                if (Math.round(cubeHit.transform.getTranslation(translation).y) != mCubeLength) return true;
                break;

            case 0x26:
                if (Math.round(cubeHit.transform.getTranslation(translation).y) != neg) return true;
                break;

            case 0x40:
                if (Math.round(cubeHit.transform.getTranslation(translation).z) == 0.0f) return true;
                break;

            case 0x42:
                if (Math.round(cubeHit.transform.getTranslation(translation).z) != neg) return true;
                break;

            case 0x44:
                if (Math.round(cubeHit.transform.getTranslation(translation).z) != mCubeLength) return true;
                break;

            case 0x81:
            case 0x82:
            case 0x83:
                return true;
        }
        return false;
    }

    /**
     * Layer test for turns started by rotate. On the first nonzero axis component, the piece's
     * rounded coordinate must equal the rounded touched coordinate, and a zero axis accepts no
     * piece. After "R" with length 2, a piece at x = 1.9999 rounds to 2 and turns, and a piece at
     * x = 0 does not.
     */
    protected boolean mustRotate(ModelInstance cubeHit) {
        if (mRotateWorldAxis.x != 0) {
            if (Math.round(cubeHit.transform.getTranslation(mTouchedTranslation).x) != Math.round(mTouchedTranslationX))
                return false;
        } else if (mRotateWorldAxis.y != 0) {
            if (Math.round(cubeHit.transform.getTranslation(mTouchedTranslation).y) != Math.round(mTouchedTranslationY))
                return false;
        } else if (mRotateWorldAxis.z != 0) {
            if (Math.round(cubeHit.transform.getTranslation(mTouchedTranslation).z) != Math.round(mTouchedTranslationZ))
                return false;
        } else return false;

        return true;
    }

    /**
     * Runs one frame of the highlight pulse for the pieces named in faceSquareList, and returns
     * false once the pulse sequence has finished.
     */
    public boolean doAnimation(ModelBatch modelBatch, Environment env, float ds, int[] faceSquareList) {
        if (mRubikAnim == null) mRubikAnim = new RubikCubeAnimation();
        return mRubikAnim.doAnimation(modelBatch, env, ds, faceSquareList);
    }

    /**
     * Called after a turn-starting path has set the axis, the angles and isRotating.
     */
    public abstract void onStartCubeRotating();

    /**
     * Holds the pulse state. Every third call does work: listed pieces move 0.075 outward per tick
     * for five ticks, then inward for five. This out-and-back runs three times, with one still
     * tick between runs. The next call resets the counters and returns false, so the call after
     * that starts a new sequence.
     */
    private class RubikCubeAnimation {

        ModelBatch mModelBatch;
        Environment mEnv;
        int mAniCounter = 0;
        int mLoopCounter = 0;
        /**
         * Ticks per half-run, the number of extra runs after the first (2 gives three runs), and
         * the distance moved per tick.
         */
        final int MAX_ANI_COUNTER = 5;
        final int MAX_LOOP = 2;
        final float TRANS_DS = 0.075f;

        public RubikCubeAnimation() {
        }

        int mTaskCounter = 0;

        public boolean doAnimation(ModelBatch modelBatch, Environment env, float ds, int[] faceSquareList) {
            ++mTaskCounter;
            // The first and second of every three calls return true and render nothing.
            if (mTaskCounter < 3) return true;

            mTaskCounter = 0;

            float signAmount = 0.0f;
            float amount = TRANS_DS;

            // mAniCounter 0 to 4 moves out, 5 to 9 moves in, and 10 ends a run; that ending tick
            // moves nothing but still renders.
            if (mAniCounter < MAX_ANI_COUNTER) {
                mAniCounter++;
                signAmount = +amount;
            } else if ((mAniCounter < MAX_ANI_COUNTER + MAX_ANI_COUNTER)) {
                mAniCounter++;
                signAmount = -amount;
            } else if (mLoopCounter == MAX_LOOP) {
                mLoopCounter = 0;
                mAniCounter = 0;
                return false;
            } else {
                mLoopCounter++;
                mAniCounter = 0;
            }

            for (int squareIdx = 0; squareIdx < faceSquareList.length; ++squareIdx) {
                // Only the low eight bits hold the piece index.
                int face = faceSquareList[squareIdx] & 0xFF;

                ModelInstance cube = mCubesList.get(face);

                // Rotation and translation are stripped so the position can be edited along world
                // axes, then reapplied in the same translate-then-rotate order.
                mQuaternionRotation = cube.transform.getRotation(mQuaternionRotation);
                cube.transform.rotate(-mQuaternionRotation.x, -mQuaternionRotation.y, -mQuaternionRotation.z, mQuaternionRotation.getAngle());

                mVectorTranslation = cube.transform.getTranslation(mVectorTranslation);
                cube.transform.translate(-mVectorTranslation.x, -mVectorTranslation.y, -mVectorTranslation.z);

                // A coordinate farther than 0.5 from the centre moves by signAmount away from zero
                // in the outward phase, or toward zero in the inward phase; x = 2 becomes 2.075 on
                // an outward tick. Values within ±0.5 snap to 0. Five outward and five inward
                // ticks cancel, so pieces end where they began apart from float rounding.
                if (mVectorTranslation.x > 0.5f) mVectorTranslation.x += signAmount;
                else if (mVectorTranslation.x < -0.5f) mVectorTranslation.x += -signAmount;
                else mVectorTranslation.x = 0f;

                if (mVectorTranslation.y > 0.5f) mVectorTranslation.y += signAmount;
                else if (mVectorTranslation.y < -0.5f) mVectorTranslation.y += -signAmount;
                else mVectorTranslation.y = 0f;

                if (mVectorTranslation.z > 0.5f) mVectorTranslation.z += signAmount;
                else if (mVectorTranslation.z < -0.5f) mVectorTranslation.z += -signAmount;
                else mVectorTranslation.z = 0f;

                cube.transform.translate(mVectorTranslation);

                cube.transform.rotate(mQuaternionRotation.x, mQuaternionRotation.y, mQuaternionRotation.z, mQuaternionRotation.getAngle());

                modelBatch.render(cube, env);
            }
            return true;
        }
    }

    /**
     * Empty by default; a subclass may override it.
     */
    public void onReachedStepLimits() {
    }

    /**
     * Applies the reverse of a motion string straight to the piece transforms through RubikMotion.
     * Only mCubesList is passed, not this object's turn state or histories.
     */
    public void doReverseMotion(String opMotionStr) {
        List<RubikMotion> opMotionList = RubikMotion.getReverseOpMotionList(opMotionStr);
        RubikMotion.doRotation(mCubesList, opMotionList);
    }

    /**
     * Parses opMotionStr with RubikMotion and applies the resulting motions straight to
     * mCubesList.
     */
    public void doMotion(String opMotionStr) {
        List<RubikMotion> opMotionList = RubikMotion.getOpMotionList(opMotionStr);
        RubikMotion.doRotation(mCubesList, opMotionList);
    }

    /**
     * Names a stored move from the sign of its axis and the touched piece's current position.
     * halfLength (1 for length 2) separates the outer layers from the middle slice: a positive x
     * axis with the piece at x = 2 gives "R'", and with the piece at x = 0 gives "M". An all-zero
     * axis gives an empty string. The touched instance must be a CubeModelInstance, as create
     * makes them.
     */
    public String getOpFromMove(RubikCubeMove move) {
        Vector3 vec = new Vector3();

        float halfLength = mCubeLength / 2f;
        vec = ((CubeModelInstance) move.getTouchedInstance()).transform.getTranslation(vec);

        String op = "";
        if (move.rotX > 0) {
            if (vec.x > halfLength) op = "R'";
            else if (vec.x < -halfLength) op = "L";
            else op = "M";
        } else if (move.rotX < 0) {
            if (vec.x > halfLength) op = "R";
            else if (vec.x < -halfLength) op = "L'";
            else op = "M'";
        } else if (move.rotY > 0) {
            if (vec.y > halfLength) op = "U'";
            else if (vec.y < -halfLength) op = "D";
            else op = "E";
        } else if (move.rotY < 0) {
            if (vec.y > halfLength) op = "U";
            else if (vec.y < -halfLength) op = "D'";
            else op = "E'";
        } else if (move.rotZ > 0) {
            if (vec.z > halfLength) op = "F'";
            else if (vec.z < -halfLength) op = "B";
            else op = "S'";
        } else if (move.rotZ < 0) {
            if (vec.z > halfLength) op = "F";
            else if (vec.z < -halfLength) op = "B'";
            else op = "S";
        }

        return op;
    }

    /**
     * Uses the same naming rule on an axis and a piece directly, and matches rotate(String)'s
     * convention: a negative x axis on the right layer names "R", which is the axis rotate(String)
     * sets for "R". Overwrites tmpVec3.
     */
    public String getOpFromMove(ModelInstance cubeHit, Vector3 rotAxis, float degree) {
        float halfLength = mCubeLength / 2f;
        tmpVec3 = cubeHit.transform.getTranslation(tmpVec3);

        String op = "";

        if (rotAxis.x > 0) {
            if (tmpVec3.x > halfLength) op = "R'";
            else if (tmpVec3.x < -halfLength) op = "L";
            else op = "M";
        } else if (rotAxis.x < 0) {
            if (tmpVec3.x > halfLength) op = "R";
            else if (tmpVec3.x < -halfLength) op = "L'";
            else op = "M'";
        } else if (rotAxis.y > 0) {
            if (tmpVec3.y > halfLength) op = "U'";
            else if (tmpVec3.y < -halfLength) op = "D";
            else op = "E";
        } else if (rotAxis.y < 0) {
            if (tmpVec3.y > halfLength) op = "U";
            else if (tmpVec3.y < -halfLength) op = "D'";
            else op = "E'";
        } else if (rotAxis.z > 0) {
            if (tmpVec3.z > halfLength) op = "F'";
            else if (tmpVec3.z < -halfLength) op = "B";
            else op = "S'";
        } else if (rotAxis.z < 0) {
            if (tmpVec3.z > halfLength) op = "F";
            else if (tmpVec3.z < -halfLength) op = "B'";
            else op = "S";
        }

        return op;
    }

    /**
     * Rebuilds a notation string from the RubikCubeMove undo stack, oldest first, with a space
     * before each name: R then U gives " R U". Each name comes from where the touched piece is
     * now, not from where it was when the move was stored.
     */
    public String getConvertMoves2Op() {
        Vector3 vec = new Vector3();

        String op = "";
        Iterator<RubikCubeMove> iter = undoableMoves.iterator();

        float halfLength = mCubeLength / 2f;

        String retStr = "";
        while (iter.hasNext()) {
            RubikCubeMove move = iter.next();


            vec = ((CubeModelInstance) move.getTouchedInstance()).transform.getTranslation(vec);

            if (move.rotX > 0) {
                if (vec.x > halfLength) op = "R'";
                else if (vec.x < -halfLength) op = "L";
                else op = "M";
            } else if (move.rotX < 0) {
                if (vec.x > halfLength) op = "R";
                else if (vec.x < -halfLength) op = "L'";
                else op = "M'";
            } else if (move.rotY > 0) {
                if (vec.y > halfLength) op = "U'";
                else if (vec.y < -halfLength) op = "D";
                else op = "E";
            } else if (move.rotY < 0) {
                if (vec.y > halfLength) op = "U";
                else if (vec.y < -halfLength) op = "D'";
                else op = "E'";
            } else if (move.rotZ > 0) {
                if (vec.z > halfLength) op = "F'";
                else if (vec.z < -halfLength) op = "B";
                else op = "S'";
            } else if (move.rotZ < 0) {
                if (vec.z > halfLength) op = "F";
                else if (vec.z < -halfLength) op = "B'";
                else op = "S";
            }
            retStr = retStr + " " + op;
        }
        return retStr;
    }
}
