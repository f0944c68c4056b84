package com.lanberen.berubiker.RubikLearning;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.lanberen.berubiker.Common.RubikConfiguration;
import com.lanberen.berubiker.RubikCube.RubikCube;
import com.lanberen.berubiker.RubikCube.RubikString;

import java.util.Iterator;

/**
 * @brief Rubik's Cube
 *
 */
public class RubikCubeLearning extends RubikCube
{
    /**
     * @brief Main constructor
     * @param screen : Learning screen to notify
     * @param dimension : Dimension of Rubik's Cube
     * @param method : Notation method to use
     * @param assets : Assets manager
     * @param algorithm : If true, operate algorithm mode
     */
    public RubikCubeLearning(RubikLearningScreenIf screen, int dimension, String method,
            AssetManager assets, boolean algorithm)
    {
        super(dimension, method, assets, algorithm);
        mScreen = screen;
    }

    /**
     * @brief Render Rubik's Cube
     * @param modelBatch : model batch
     * @param environment : rendering environment
     * @param deltaTimeS : time elaspsed between two rendering calls
     * @return None
     */
    public void render(final ModelBatch modelBatch, final Environment environment, float deltaTimeS)
    {
        // mDegreesRotated grows by mDegreeSteps once per frame, not scaled by deltaTimeS, so turn
        // speed follows the frame rate.
        if (true == isRotating)
        {
            /* Update rotation value */
            mDegreesRotated += mDegreeSteps;
        }

        for (final ModelInstance instance : mCubesList)
        {
            // Only cubies on the turning side move. The undo-rotation, move-to-origin, turn,
            // move-back and redo-rotation steps must stay in this order and in pairs, otherwise
            // the cubie drifts or turns about the wrong axis.
            if ((true == isRotating) && mustRotate(instance, mOpSide))
            {
                /* Save current rotation */
                mQuaternionRotation = instance.transform.getRotation(mQuaternionRotation);

                /* Apply rotation to move instance at the origin */
                instance.transform.rotate(-mQuaternionRotation.x, -mQuaternionRotation.y, -mQuaternionRotation.z,
                        mQuaternionRotation.getAngle());

                /* Save current translation to current instance */
                mVectorTranslation = instance.transform.getTranslation(mVectorTranslation);

                /* Apply translation to move instance at the origin */
                instance.transform.translate(-mVectorTranslation.x, -mVectorTranslation.y, -mVectorTranslation.z);

                /* Apply rotation to current instance */
                instance.transform.rotate(mRotateWorldAxis, mDegreeSteps);

                /* Apply previous translation */
                instance.transform.translate(mVectorTranslation);

                /* Rotate opposite to the first rotation, so rotation axis is correctly oriented */
                instance.transform.rotate(mQuaternionRotation.x, mQuaternionRotation.y, mQuaternionRotation.z,
                        mQuaternionRotation.getAngle());
            }

            /* Once rotation count reaches 30 and rotation is done, round elements of instance's matrix */
            if ((mRotationsCount == 30) && (mTotalDegreesToRotate == mDegreesRotated))
            {
                // Repeated float rotations leave small errors in the matrix; after the 30th
                // rotation, once it has finished, every entry is snapped to the nearest whole
                // number. This only keeps the cube intact while positions and resting rotation
                // entries are whole numbers.
                for (int i = 0; i < instance.transform.val.length; i++)
                {
                    instance.transform.val[i] = Math.round(instance.transform.val[i]);
                }
            }

            modelBatch.render(instance, environment);
        }

        /* Display matrix coordinate system */
        if ((true == mScreen.mShowCoordinate) && (false == isRotating()))
        {
            /* Draw axis */
            modelBatch.render(mBoxList, environment);
        }

        // Exact float comparison: the steps must add up to the total exactly, or the motion never
        // completes.
        if (mTotalDegreesToRotate == mDegreesRotated)
        {
            if (true == isOperating)
            {
                // Called after every single notation; onMotionAlgorithmFinished below is called
                // once, when the chain stops.
                mScreen.onMotionFinished(mMotionFlag);

                // Flag 4 keeps playing the algorithm forward, 3 keeps undoing it, and 6 rewinds it
                // for a reset; any other flag stops after one notation.
                String notation = null;

                /* Manage Imput motion */
                if (4 == mMotionFlag)
                {
                    if (true == mScreen.mOpListIterator.hasNext())
                    {
                        /* Get forward algorithm notation */
                        notation = mScreen.mOpListIterator.next();
                    }
                }
                else if ((3 == mMotionFlag) ||
                        (6 == mMotionFlag))
                {
                    // previous() after next() returns the same notation, so stepping back undoes
                    // the last applied one with its opposite.
                    if (true == mScreen.mOpListIterator.hasPrevious())
                    {
                        /* Get previous algorithm notation with opposite direction */
                        notation = RubikString.getOppositeNotation(mScreen.mOpListIterator.previous());
                    }
                }

                /* Manage string motion */
                if (null != notation)
                {
                    /* Operate next notation */
                    startOpMotion(notation);
                }
                else
                {
                    // No notation is left in the chosen direction, so the chain ends here.
                    isOperating = false;

                    /* Reset rotating flag */
                    setRotating(false);

                    mScreen.onMotionAlgorithmFinished(mMotionFlag);
                }
            }
            else
            {
                /* Reset rotating flag */
                setRotating(false);
            }
        }
    }

    @Override
    /**
     * @brief Callback function called when cube starts to rotate
     * @param None
     * @return None
     */
    public void onStartCubeRotating()
    {
        /* Play sound */
        if ((null != mScreen.mCubeSound) && (false == mScreen.mDisabledSound))
        {
            // Played at the start of each turn; skipped when no sound is loaded or sound is
            // disabled.
            mScreen.mCubeSound.play();
        }
    }

    /**
     * @brief Operate rubik's cube into a specific side
     * @param motionFlag : represents motion wanted by user
     * @return True if motion has been started, false elsewhere
     */
    public boolean doMotion(int motionFlag)
    {
        // Flags 1 and 4 move forward through the algorithm, 2 and 3 backward; 1 and 2 stop after
        // one notation, while 3 and 4 go on in render. Returns false for any other flag or when
        // the iterator has nothing left in that direction.
        boolean ret = true;
        String notation = null;

        // A chain that is already running blocks any new motion.
        if (isOperating)
        {
            ret = false;
        }
        else
        {
            /* Manage Imput motion */
            if ((4 == motionFlag) || (1 == motionFlag))
            {
                if (false == mScreen.mOpListIterator.hasNext())
                {
                    ret = false;
                }
                else
                {
                    /* Get forward algorithm notation */
                    notation = mScreen.mOpListIterator.next();
                }
            }
            else if ((3 == motionFlag) ||
                (2 == motionFlag))
            {
                if (false == mScreen.mOpListIterator.hasPrevious())
                {
                    ret = false;
                }
                else
                {
                    /* Get previous algorithm notation with opposite direction */
                    notation = RubikString.getOppositeNotation(mScreen.mOpListIterator.previous());
                }
            }
            else
            {
                ret = false;
            }

            /* Check processing */
            if (true == ret)
            {
                /* Save motion flag */
                mMotionFlag = motionFlag;

                /* Set motion speed */
                mDegreeStepsAbs = RubikConfiguration.getDegreeSteps();

                /* Operate next notation */
                startOpMotion(notation);

                // Set after startOpMotion, so render continues the chain according to mMotionFlag.
                isOperating = true;
            }
        }

        return ret;
    }

    /**
     * @brief Operate rubik's cube into a specific side
     * @param motionFlag : represents motion wanted by user
     * @param notation : operation notation to process
     * @return False if cube is operating or motion flag is unknown, true elsewhere
     */
    public boolean doMotion(int motionFlag, String notation)
    {
        // Only 1 (notation as given) and 2 (its opposite) are accepted. A null or empty notation
        // starts nothing, yet the call still returns true.
        boolean ret = true;

        if (isOperating)
        {
            ret = false;
        }
        else
        {
            /* Manage Imput motion */
            if (1 == motionFlag)
            {
                /* Use notation as given */
            }
            else if (2 == motionFlag)
            {
                /* Get previous algorithm notation with opposite direction */
                notation = RubikString.getOppositeNotation(notation);
            }
            else
            {
                ret = false;
            }

            /* Check processing */
            if ((true == ret) && (null != notation) && (!notation.isEmpty()))
            {
                /* Save motion flag */
                mMotionFlag = motionFlag;

                /* Set motion speed */
                mDegreeStepsAbs = RubikConfiguration.getDegreeSteps();

                /* Operate next notation */
                startOpMotion(notation);

                isOperating = true;
            }
        }

        return ret;
    }

    /**
     * @brief Reset rubik's cube to initial state
     * @param None
     * @return False if cube is already operating, true elsewhere
     */
    public boolean doResetMotion()
    {
        String notation = null;

        if (isOperating == true)
        {
            return false;
        }

        /* Start reset motion */
        mMotionFlag = 6;

        // Flag 6 is stored even when there is nothing to undo; the call then returns true without
        // moving.
        if (false == mScreen.mOpListIterator.hasPrevious())
        {
            return true;
        }

        /* Get previous algorithm notation with opposite direction */
        notation = RubikString.getOppositeNotation(mScreen.mOpListIterator.previous());

        /* Set motion speed */
        mDegreeStepsAbs = 30f;

        /* Operate next notation */
        startOpMotion(notation);

        // Rewinding uses a fixed step of 30 degrees instead of the configured speed, and render
        // keeps undoing until the iterator reaches the start.
        isOperating = true;

        return true;
    }

    /**
     * True from the start of a motion until render finds no further notation; it guards doMotion
     * and doResetMotion.
     */
    protected boolean isOperating = false;
    private RubikLearningScreenIf mScreen;
    protected int mRotationDivider = 30;
    /**
     * Last accepted flag; render reads it to decide whether to continue the chain.
     */
    public int mMotionFlag;
}
