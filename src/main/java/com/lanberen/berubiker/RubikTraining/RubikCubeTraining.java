/*
 * Draws a training cube each frame and turns the cubes of a moving layer one step per frame about
 * a world axis. When a turn completes, it asks RubikMotion.isRotationFinished about the cubes
 * listed in the current training set and records success. startTraining must run before any turn
 * ends, because render reads mTraining at that point. setUnusedColor greys out chosen outer faces.
 * The owning screen supplies the cube sound, its mute switch and the switch for the coordinate
 * boxes.
 */
package com.lanberen.berubiker.RubikTraining;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.math.Vector3;
import com.lanberen.berubiker.RubikCube.RubikColor;
import com.lanberen.berubiker.RubikCube.RubikCube;
import com.lanberen.berubiker.RubikCube.RubikMotion;

import java.util.List;

public class RubikCubeTraining extends RubikCube {
	private static final String LOGGER_TAG = RubikCubeTraining.class.getName();
	
	/**
	 * Set to true by render when a finished turn passes the check; only startTraining sets it back
	 * to false.
	 */
	public boolean mTrainingSuccess = false;
	RubikTrainingSet mTraining;
	
	/**
	 * Screen that owns this cube; read for its cube sound, the mute switch and whether coordinate
	 * boxes are shown.
	 */
	private RubikTrainingScreen mScreen;
		
	public RubikCubeTraining(RubikTrainingScreen gameEventIf, int dimLength, String faceColor,
			AssetManager assetManager, boolean boxShadow) {
		super(dimLength, faceColor, assetManager, boxShadow);
		mScreen = gameEventIf;
	}
	
	@Override
	public void onStartCubeRotating() {
		// Plays only when a sound was loaded and the screen has not muted it.
		if (mScreen.mCubeSound != null && !mScreen.mDisabledSound) {
			mScreen.mCubeSound.play();
        }
	}
	
	public void render(ModelBatch modelBatch, Environment environment, float delta) {
		// Advances the turn angle once per frame, before the cubes move, so the end test below
		// sees the angle reached this frame; with steps of 9 degrees, a 90-degree turn ends on the
		// tenth frame.
		if (isRotating) mDegreesRotated += mDegreeSteps;
		
		for (ModelInstance cube : mCubesList) {
			if (isRotating 
					&& mustRotate(cube) == true) {
				// We must convert the rotation to affect cube rotation center.
				mQuaternionRotation = cube.transform.getRotation(mQuaternionRotation);
				// Matrix4 rotate and translate multiply on the right and so act in the cube's own
				// frame; the cube's rotation and position are undone first so that the axis used
				// below acts in world space.
				cube.transform.rotate(-mQuaternionRotation.x, -mQuaternionRotation.y, -mQuaternionRotation.z, mQuaternionRotation.getAngle());
				
				// Move cube to rotation center
				mVectorTranslation = cube.transform.getTranslation(mVectorTranslation);
				cube.transform.translate(-mVectorTranslation.x, -mVectorTranslation.y, -mVectorTranslation.z);
				
				// Rotate in current world coordinate system
				cube.transform.rotate(mRotateWorldAxis, mDegreeSteps);
				
				// And then translate back to original position
				cube.transform.translate(mVectorTranslation);
				
				// And finally rotate back again
				cube.transform.rotate(mQuaternionRotation.x, mQuaternionRotation.y, mQuaternionRotation.z, mQuaternionRotation.getAngle());
			}
			
			// When the rotation is finished, we shall round up the axis data.
			if (mRotationsCount == 30
					&& mTotalDegreesToRotate == mDegreesRotated) {
				// Rounds every matrix entry to the nearest whole number, so 0.99998 becomes 1,
				// which stops float error from building up over many turns; it runs only when
				// mRotationsCount is 30 and the last step has been applied.
				for (int i=0; i < cube.transform.val.length; ++i) {
					cube.transform.val[i] = Math.round(cube.transform.val[i]);
				}
			}
			
			// We will always render the model on screen.
			modelBatch.render(cube, environment);
		}

		// Coordinate boxes are drawn only while the cube is at rest.
		if (mScreen.mShowCoordinate 
				&& isRotating() == false) {
			for (ModelInstance box : mBoxList) {
				modelBatch.render(box, environment);
			}
		}
		
		// mTraining must have been set by startTraining, otherwise reading mCheckedCubeIdx throws
		// a NullPointerException when the first turn ends.
		if (isRotating && mTotalDegreesToRotate == mDegreesRotated) {
			// Last rotation done, cube rotation finished.
			// Whenever a rotation of the trained cube is finished, compare cube with target value.
			
			if (RubikMotion.isRotationFinished(this, mTraining.mCheckedCubeIdx)) {
				mTrainingSuccess = true;
			}

			setRotating(false);
		}
	}
	
	@Override
	public void rotate(ModelInstance cube, Vector3 rotateAxis, float rotateAngle) {
		// Forwards to the parent's four-argument overload, passing 100 as the extra argument.
		rotate(cube, rotateAxis, rotateAngle, 100);
	}
	
	@Override
	public void setUnusedColor(String cubeColor) {
		// Splits the color text into a list with RubikColor.createColorList, then greys faces
		// through the list overload.
		List<String> color_list = RubikColor.createColorList(cubeColor);
		setUnusedColor(color_list);
	}
	
	@Override
	public void setUnusedColor(List<String> colorName) {
		// Cube centres run from dim to -dim in steps of 1; for dimLength 3, dim is -1 and the
		// positions are -1, 0 and 1. Halves and whole numbers are exact in float, so the == tests
		// below match exactly.
		float dim = -(mDimLength / 2.0f) + 0.5f;
		float oppositeDim = -dim;
		float x = dim;
		// Counts cubes with x outermost and z innermost, so the index is xCount*n*n + yCount*n +
		// zCount; for n = 3, the cube at x=1, y=-1, z=0 gets index 19.
		int targetCubeIdx = 0;
		
		Color currentColor;
		Material currentMaterial;

		for (float xCount = 0; xCount < mDimLength; ++xCount, x += 1.0f) {
			float y = dim;
			for (float yCount = 0; yCount < mDimLength; ++yCount, y += 1.0f) {
				float z = dim;

				for (float zCount = 0; zCount < mDimLength; ++zCount, ++targetCubeIdx, z += 1.0f) {
					ModelInstance cube = mCubesList.get(targetCubeIdx);

					// An edge or corner cube takes up to three of these branches, one per axis;
					// colorName must hold at least six entries, read as 0 left, 1 front, 2 right,
					// 3 back, 4 down and 5 up.
					if (z == dim) {
						// Back side of cube
						currentColor = RubikColor.getColor4BackSide(colorName.get(3), x, y, z);
						// Compares by reference, so only the exact grey constant from RubikColor
						// clears and recolors the material; any other color leaves the face
						// untouched.
						if (currentColor == RubikColor.CUBE_COLOR_GREY) {
							currentMaterial = cube.getMaterial("Blue");
							currentMaterial.clear();
							currentMaterial.set(ColorAttribute.createDiffuse(currentColor));
						}
					} else if (z == oppositeDim) {
						// Front side of cube
						currentColor = RubikColor.getColor4FrontSide(colorName.get(1), x, y, z);
						if (currentColor == RubikColor.CUBE_COLOR_GREY) {
							currentMaterial = cube.getMaterial("Green");
							currentMaterial.clear();
							currentMaterial.set(ColorAttribute.createDiffuse(currentColor));
						}
					}

					if (y == dim) {
						// Bottom side of cube
						currentColor = RubikColor.getColor4DownSide(colorName.get(4), x, y, z);
						if (currentColor == RubikColor.CUBE_COLOR_GREY) {
							currentMaterial = cube.getMaterial("White");
							currentMaterial.clear();
							currentMaterial.set(ColorAttribute.createDiffuse(currentColor));
						}
					} else if (y == oppositeDim) {
						// Top side of cube
						currentColor = RubikColor.getColor4UpSide(colorName.get(5), x, y, z);
						if (currentColor == RubikColor.CUBE_COLOR_GREY) {
							currentMaterial = cube.getMaterial("Yellow");
							currentMaterial.clear();
							currentMaterial.set(ColorAttribute.createDiffuse(currentColor));
						}
					}

					if (x == dim) {
						// Left side of cube
						currentColor = RubikColor.getColor4LeftSide(colorName.get(0), x, y, z);
						if (currentColor == RubikColor.CUBE_COLOR_GREY) {
							currentMaterial = cube.getMaterial("Red");
							currentMaterial.clear();
							currentMaterial.set(ColorAttribute.createDiffuse(currentColor));
						}
					} else if (x == oppositeDim) {
						// Right side of cube
						currentColor = RubikColor.getColor4RightSide(colorName.get(2), x, y, z);
						if (currentColor == RubikColor.CUBE_COLOR_GREY) {
							currentMaterial = cube.getMaterial("Orange");
							currentMaterial.clear();
							currentMaterial.set(ColorAttribute.createDiffuse(currentColor));
						}
					}
				}
			}
		}
	}
	
	/**
	 * Clears the success flag and stores the set for render's check. It then resets the cube to
	 * the set's angle and runs doReverseMotion, first on the set's reset operator if it is
	 * non-empty and then on the given operator. Always returns true.
	 */
	public boolean startTraining(String deCompressedOperator, RubikTrainingSet training) {		
		mTrainingSuccess = false;
		mTraining = training;
		
		// Reset the cube first
		resetTransformation(mTraining.mRotateAngle);
		
		// Now prepare the reset operator
	    if (mTraining.mResetOperator != null
	    		&& mTraining.mResetOperator.isEmpty() == false) {
	    	doReverseMotion(mTraining.mResetOperator);
	    }
	    
	    doReverseMotion(deCompressedOperator);

	    return true;
	}
}
