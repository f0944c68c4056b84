/*
 * Adds game play on top of the cube model. A game starts with startGames, which stores the cubie
 * indexes to check, resets the cube transforms and applies a motion string through
 * doReverseMotion. Each frame, render advances the current face turn by one step and draws every
 * cubie. When a turn completes, render tests the checked cubies and calls one of the abstract
 * callbacks that subclasses supply. setUnusedColor greys out the stickers of colors a game does
 * not use, walking the cubies in x, then y, then z order and relying on mCubesList being stored in
 * that same order.
 */
package com.lanberen.berubiker.RubikGames;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.lanberen.berubiker.RubikCube.RubikColor;
import com.lanberen.berubiker.RubikCube.RubikCube;
import com.lanberen.berubiker.RubikCube.RubikMotion;

import java.util.Arrays;
import java.util.List;

public abstract class RubikCubeGames extends RubikCube{

    private final static String LOGGER_TAG    = RubikCubeGames.class.getName();

    protected RubikGamesScreen mScreen;

    /**
     * Indexes passed to RubikMotion.isRotationFinished after each completed turn; startGames
     * stores a copy of the caller's array.
     */
    int mCheckedCubeIdx[];
    /**
     * Set to true only inside the success branch of render, around the onSuccessCubeMotion call,
     * so it is true only while that callback runs.
     */
    public boolean mTrainingSuccess = false;

    public RubikCubeGames() {
        super();
    }

    public RubikCubeGames(int dim_len, String cube_color, AssetManager assetMgr, boolean use_cache) {
        super(dim_len, cube_color, assetMgr, use_cache);
    }

    /**
     * The degree counter grows once per frame, not once per cubie. A turn ends only when
     * mDegreesRotated exactly equals mTotalDegreesToRotate. For example, a total of 90 with
     * mDegreeSteps of 10 finishes on the ninth frame.
     */
    public void render (ModelBatch modelBatch, Environment environment, float elapsedTime) {
        if (this.isRotating) {
            this.mDegreesRotated += this.mDegreeSteps;
        }

        for( ModelInstance cube_instance:this.mCubesList ) {
            if (this.isRotating) {
                if (mustRotate(cube_instance)) {
                    // For a cubie in the turning layer, its own rotation is removed and its
                    // translation is undone. Then one step about mRotateWorldAxis is applied, the
                    // translation is restored and the own rotation is put back, so the step turns
                    // about the world axis rather than the cubie's local one.
                    this.mQuaternionRotation = cube_instance.transform.getRotation(this.mQuaternionRotation);
                    cube_instance.transform.rotate(-this.mQuaternionRotation.x, -this.mQuaternionRotation.y, -this.mQuaternionRotation.z, this.mQuaternionRotation.getAngle());
                    this.mVectorTranslation = cube_instance.transform.getTranslation(this.mVectorTranslation);
                    cube_instance.transform.translate(-this.mVectorTranslation.x, -this.mVectorTranslation.y, -this.mVectorTranslation.z);
                    cube_instance.transform.rotate(this.mRotateWorldAxis, this.mDegreeSteps);
                    cube_instance.transform.translate(this.mVectorTranslation);

                    cube_instance.transform.rotate(this.mQuaternionRotation.x, this.mQuaternionRotation.y, this.mQuaternionRotation.z, this.mQuaternionRotation.getAngle());
                }
            }

            // Rounding every matrix entry to a whole number clears accumulated float drift. It
            // happens only when mRotationsCount is 30 and a turn has just reached its total, and
            // it applies to each cubie as the loop draws it.
            if( this.mRotationsCount == 30 && this.mTotalDegreesToRotate == this.mDegreesRotated ) {
                for( int idx=0; idx<cube_instance.transform.val.length; ++idx) {
                    cube_instance.transform.val[idx] = Math.round(cube_instance.transform.val[idx]);
                }
            }

            modelBatch.render(cube_instance, environment);
        }

        //when rotation is done
        if( this.isRotating && this.mTotalDegreesToRotate == this.mDegreesRotated) {
            // On success the step and rotation counters are zeroed and the undo/redo history is
            // cleared, so the next round starts fresh.
            if( RubikMotion.isRotationFinished(this, this.mCheckedCubeIdx)) {
                this.mTrainingSuccess = true;
                this.onSuccessCubeMotion();
                mStepCount = 0;
                mRotatingCount = 0;
                clearUndoRedoMove();
                this.mTrainingSuccess = false;
            }
            else if (mStepCount >= mMaxStepCount) {
                this.onFailedCubeMotion();
            }
            // Clearing the flag stops later frames from adding further degree steps.
            this.setRotating(false);
        }
    }

    @Override
    public void setUnusedColor(String unused_Color_def) {
        // The list is read by index: 0 left, 1 front, 2 right, 3 back, 4 down, 5 up.
        List<String> unused_colors_list = RubikColor.createColorList( unused_Color_def );
        setUnusedColor(unused_colors_list);
    }

    @Override
    public void setUnusedColor(List<String> unused_Color_def) {
        int cube_index = 0;

        // Coordinates are centered on zero. For mDimLength 3, last_x is -1, so the cubies sit at
        // -1, 0 and 1 and the outer faces are at ±1. For mDimLength 2 the positions are -0.5 and
        // 0.5.
        float last_x = -(this.mDimLength/2.0f) + 0.5f;
        final float max_limit_y = -last_x;

        final float y_max_limit = last_x;
        final float y_start = last_x;

        float x = last_x;
        for(float x_idx=0; x_idx < this.mDimLength; x_idx++, x++) {
            float y = y_max_limit;
            for(float y_idx=0; y_idx < this.mDimLength; y_idx++, y++) {
                final float z_max_limit = max_limit_y;
                float z = y_start;
                for(float z_idx=0; z_idx < this.mDimLength; z_idx++, z++ ) {

                    ModelInstance cube_instance = this.mCubesList.get(cube_index);

                    //first axis
                    if( z == y_start ) {	                                    //back side
                        Color color = RubikColor.getColor4BackSide(unused_Color_def.get(3), x, y, z);
                        // The comparison is by reference, so a cubie's material changes only when
                        // the color function returns the CUBE_COLOR_GREY object itself. The
                        // material is looked up by the name of the face's default color.
                        if( color == RubikColor.CUBE_COLOR_GREY ) {
                            Material material = cube_instance.getMaterial("Blue");
                            material.clear();
                            material.set(ColorAttribute.createDiffuse(color));
                        }
                    }
                    else if(  z == z_max_limit) {                               //front side
                        Color color = RubikColor.getColor4FrontSide(unused_Color_def.get(1), x, y, z);
                        if( color == RubikColor.CUBE_COLOR_GREY ) {
                            Material material = cube_instance.getMaterial("Green");
                            material.clear();
                            material.set(ColorAttribute.createDiffuse(color));
                        }
                    }

                    //second axis
                    if( y == y_start ) {				                        //down side
                        Color color = RubikColor.getColor4DownSide(unused_Color_def.get(4), x, y, z);
                        if( color == RubikColor.CUBE_COLOR_GREY ) {
                            Material material = cube_instance.getMaterial("White");
                            material.clear();
                            material.set(ColorAttribute.createDiffuse(color));
                        }
                    }
                    else if(  y == -y_max_limit) {                              //up side
                        Color color = RubikColor.getColor4UpSide(unused_Color_def.get(5), x, y, z);
                        if( color == RubikColor.CUBE_COLOR_GREY ) {
                            Material material = cube_instance.getMaterial("Yellow");
                            material.clear();
                            material.set(ColorAttribute.createDiffuse(color));
                        }
                    }

                    //third axis
                    if( x == y_start ) {		   				//left side
                        Color color = RubikColor.getColor4LeftSide(unused_Color_def.get(0), x, y, z);
                        if( color == RubikColor.CUBE_COLOR_GREY ) {
                            Material material = cube_instance.getMaterial("Red");
                            material.clear();
                            material.set(ColorAttribute.createDiffuse(color));
                        }
                    }
                    else if(  x == -y_max_limit) {                              //right side
                        Color color = RubikColor.getColor4RightSide(unused_Color_def.get(2), x, y, z);
                        if( color == RubikColor.CUBE_COLOR_GREY ) {
                            Material material = cube_instance.getMaterial("Orange");
                            material.clear();
                            material.set(ColorAttribute.createDiffuse(color));
                        }
                    }

                    // Incremented once per x, y, z position, so the walk visits mDimLength cubed
                    // entries of mCubesList.
                    ++cube_index;   //move to next model
                }
            }
        }
    }


    /**
     * The copy keeps later changes to the caller's array from affecting the check. This overload
     * always returns true.
     */
    public boolean startGames(String pickingRulesStr, int checkedCubeIdx[] ) {
        this.mCheckedCubeIdx = Arrays.copyOf(checkedCubeIdx, checkedCubeIdx.length);
        this.mTrainingSuccess = false;

        this.resetTransformation();
        doReverseMotion(pickingRulesStr);

        return true;
    }

    /**
     * Uses the game set's own rotation angle for the reset. Its mResetOperator is applied only
     * when it is non-null and non-empty, and always before pickingRulesStr. This overload always
     * returns true.
     */
    public boolean startGames(String pickingRulesStr, RubikGamesSet game_set) {
        this.mCheckedCubeIdx = Arrays.copyOf(game_set.mCheckedCubeIdx, game_set.mCheckedCubeIdx.length);
        this.mTrainingSuccess = false;

        this.resetTransformation(game_set.mRotateAngle);

        if( game_set.mResetOperator != null && !game_set.mResetOperator.isEmpty() ) {
            doReverseMotion(game_set.mResetOperator);
        }

        doReverseMotion(pickingRulesStr);

        return true;
    }

    /**
     * render calls onSuccessCubeMotion when the checked cubies pass after a turn, and
     * onFailedCubeMotion when the step limit is reached without success.
     */
    public abstract void onSuccessCubeMotion();
    public abstract void onFailedCubeMotion();

}
