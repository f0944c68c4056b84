/*
 * Draws a single cube model that drifts across the screen and tumbles about changing axes, as a
 * decorative animation built on RubikCube state. The constructor loads the one instance, parses
 * the first move string into an operation list, and picks a random tumble axis and drift
 * direction. render advances the motion only in steps at least 50 ms apart, and in between it just
 * redraws. Each step applies drift when bit 1 of mAnimationFlag is set and tumbling when bit 2 is
 * set, so with the flag at 0 the cube stays still.
 */
package com.lanberen.berubiker.RubikCube;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Random;

public class RubikCubeAnimation extends RubikCube 
{
	private static final String LOGGER_TAG = RubikCubeAnimation.class.getName();

	/**
	 * Five move-notation strings; the constructor parses the entry at index 0, because mCurrentIdx
	 * is still 0 at that point.
	 */
	protected String[] mRotationMotionList = 
	{
			"y  y F D' F' R D F' R' D R D L' F L D R' F D' y2 "  + "x2 " +  "z2 "  + "x2 " +  "z2 " +  "y2",
			"y  y R L F2 U2 R' L' F2 U2 R2 F2 U R2 L2 F2 B2 D' "   + "x2 " +  "z2 " + "x2 " +  "z2 " + "y2",
			"y  y F U2 L F L' B L U B' R' L' U R' D' F' B R2 "   + "x2 " +  "z2 " + "x2 " + "z2 " + "y2",
			"y  y D L' U R' B' R B U2 D B D' B' L U D' "   + "x2 " +   "z2 " + "x2 " + "z2 " + "y2",
			"y  y R' F' U F2 U' F R' F2 D2 F2 D2 F2 D F2 R2 U2 "   +  "x2 " + "z2 " + "x2 " + "z2 " + "y2" 

	};

	protected int mCurrentIdx=0;

	public List<Vector3> mVectorList = new ArrayList<Vector3>();

	// bit 1: move the cube around, bit 2: rotate the cube
	public int mAnimationFlag = 0;

	private float mRenderCounter = 0;

	protected String mRotationMotion;

	public List<String> mOpList ;
	public ListIterator<String> mOpListIterator;

	public ListIterator<Vector3> mVectorListIterator;

	@Override
	public void finalize()
	{
		Gdx.app.log(LOGGER_TAG, "Finalize ");
	}

	public RubikCubeAnimation(int dim, String modelFileName, AssetManager assets, boolean hollow) 
	{
		mCubeTexture = null;
		mStepCount=0;
		mMaxStepCount=65555;

		createOneModel(dim, modelFileName, assets, hollow);

		// Must run before mCurrentIdx is reused below as the random tumble-axis index.
		mRotationMotion = mRotationMotionList[mCurrentIdx];

		mOpList = RubikString.createNotationList(mRotationMotion);

		mOpListIterator = mOpList.listIterator();

		mTotalDegreesToRotate = 360;

		mDegreeSteps = 0.5f;
		mDegreeStepsAbs = mDegreeSteps;

		mRotateWorldAxis.set(1,0,0);

		// Candidate tumble axes: the three unit axes, three face diagonals and the space diagonal.
		mVectorList.add(Vector3.X);
		mVectorList.add(Vector3.Y);
		mVectorList.add(Vector3.Z);
		mVectorList.add(new Vector3(1,1,0));
		mVectorList.add(new Vector3(1,0,1));
		mVectorList.add(new Vector3(0,1,1));
		mVectorList.add(new Vector3(1,1,1));

		mVectorListIterator = mVectorList.listIterator();

		Random ran = new Random();
		// From here on mCurrentIdx selects an axis from mVectorList rather than a move string.
		mCurrentIdx = ran.nextInt(mVectorList.size());
		if ( mCurrentIdx >= mVectorList.size() ) mCurrentIdx=0;

		// factorX is -1, 0 or 1, so the cube may have no horizontal drift; factorY is never 0.
		int factorX = ran.nextInt(3) - 1;

		int factorY = ran.nextInt(3) - 1;
		if ( factorY == 0 ) factorY = -1;

		mTransSteps.x *= factorX;
		
		mTransSteps.y *= factorY;
	}

	protected void createOneModel(int dim, String modelFileName, AssetManager assets, boolean hollow) 
	{
		mDimLength = dim;

		ModelInstance mc;

		// The model must already be loaded in the AssetManager before this is called.
		mCubesModel = assets.get(modelFileName, Model.class);

		mCubesList.clear();
		mSingleCubesList.clear();

		mCubeLength = 1;

		mc = new ModelInstance(mCubesModel);
		mc.transform.translate(0.0f*mCubeLength,0.0f*mCubeLength, 0.0f*mCubeLength);
		mCubesList.add(mc);
	}

	public void render(ModelBatch modelBatch, Environment environment, float deltaT)
	{
		// Converts seconds to milliseconds; at 60 fps (about 16.7 ms per frame) a step happens
		// every third frame.
		mRenderCounter+=deltaT*1000;
		if ( mRenderCounter < 50 ) 
		{
			modelBatch.render(mCubesList, environment);
			return; 
		}
		mRenderCounter=0;

		// Counted once per step, not once per instance, so the axis switch below is timed by
		// steps.
		if ( (mAnimationFlag & 2 ) == 2 )
		{
			mDegreesRotated += mDegreeSteps;
		}

		for (ModelInstance modelInstance : mCubesList) 
		{
			if ( (mAnimationFlag & 1 ) == 1 )
			{
				// The rotation is removed before translating, so the drift moves along world x and
				// y instead of the tumbled axes, and it is restored afterwards.
				mQuaternionRotation = modelInstance.transform.getRotation(mQuaternionRotation);	 
				modelInstance.transform.rotate(-mQuaternionRotation.x, -mQuaternionRotation.y, -mQuaternionRotation.z, mQuaternionRotation.getAngle() );

				mVectorTranslation = modelInstance.transform.getTranslation(mVectorTranslation);

				// bounce off the borders
				if ( mVectorTranslation.y >= 4.8f )
				{
					// The step component is negated once the position reaches the range y
					// -5.75..4.8 or x -2.75..2.55, so the cube bounces back toward the centre.
					mTransSteps.y =  - mTransSteps.y;
				}
				else if ( mVectorTranslation.y <= -5.75f )
				{
					mTransSteps.y =  - mTransSteps.y;
				}

				if ( mVectorTranslation.x >= 2.55f )
				{
					mTransSteps.x =  - mTransSteps.x;
				}
				else if ( mVectorTranslation.x <= -2.75f )
				{
					mTransSteps.x =  - mTransSteps.x;
				}

				modelInstance.transform.translate(mTransSteps.x,mTransSteps.y,0);

				modelInstance.transform.rotate(mQuaternionRotation.x, mQuaternionRotation.y, mQuaternionRotation.z, mQuaternionRotation.getAngle() );

			}
			if ( (mAnimationFlag & 2 ) == 2 )
			{
				// The rotation is applied after the existing transform, so the cube turns about
				// the axis in its own frame.
				modelInstance.transform.rotate(mVectorList.get(mCurrentIdx), mDegreeSteps );

				// Example: with 0.5 degree steps and 360 to rotate, the 721st step reaches 360.5
				// and a new random axis is chosen, which is about 36 seconds at 50 ms per step.
				if ( mTotalDegreesToRotate < mDegreesRotated )
				{
					Random ran = new Random();
					mCurrentIdx = ran.nextInt(mVectorList.size());
					if ( mCurrentIdx >= mVectorList.size() ) mCurrentIdx=0;

					mDegreesRotated = 0;
				}
			}

			modelBatch.render(modelInstance, environment);
			
		}

	}

	/**
	 * No-op override; this animation does nothing when cube rotation starts.
	 */
	@Override
	public void onStartCubeRotating()
	{
	}

	/**
	 * Does nothing; motion comes only from render according to mAnimationFlag.
	 */
	public void start()
	{
	}

}
