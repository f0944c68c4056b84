/*
 * Shows a text label in a table on the screen's stage, placed near a point given in an actor's
 * local coordinates, and hides it after a timeout. show resets and starts the timer and makes the
 * table visible. check must then be called repeatedly with the elapsed time, and it calls hide
 * once the total passes 1800.
 */
package com.lanberen.berubiker.RubikCube;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

/**
 * Represents a tooltip which is shown near an actor and hidden after a timeout
 */
public class RubikToolTip {
    protected RubikCubeScreen mScreen;
    public Label mLabelToolTip;
    protected Table mTable;
    boolean isAdded2Stage=false;

    Vector2 vec2Temp = new Vector2();
    int mWidth, mHeight;
    boolean mTimerStarted;
    long mTimer;

    public RubikToolTip(RubikCubeScreen screen) {
        mScreen = screen;
        mLabelToolTip = new Label("", mScreen.mLabelStyleToolTip);
        mLabelToolTip.setAlignment(Align.center);
        mTable = new Table();
        //header table
        mWidth =  mScreen.mScreenWidth - mScreen.mPaddingSize * 6;
        mHeight = mScreen.mButtonHeight*3/2;
        mTable.setSize(mWidth, mHeight);
        mTable.add(mLabelToolTip).minSize(mWidth, mHeight).align(Align.center);
        mTable.setVisible(false);
    }

    public void show(String text, Actor startActor, float x, float y) {
        if (isAdded2Stage==false)
            mScreen.mStage.addActor(mTable);

        mTimer = 0;
        mTimerStarted = true;
        mLabelToolTip.setText(text);
        vec2Temp.set(x, y);
        // Converting to stage coordinates lets the point be compared with the screen height below.
        vec2Temp.set(startActor.localToStageCoordinates(vec2Temp));

        // A point in the lower half puts the tooltip one button height above it, otherwise one
        // button height below.
        if (vec2Temp.y < mScreen.mScreenHeight / 2)
            mTable.setPosition(mScreen.mPaddingSize * 3, vec2Temp.y + mScreen.mButtonHeight);
        else {
            mTable.setPosition(mScreen.mPaddingSize * 3, vec2Temp.y - mScreen.mButtonHeight);
        }

        mTable.setVisible(true);
    }

    public void check(float dt) {
        if (mTimerStarted == true) {
            mTimer += dt;
            if (mTimer > 1800) {
                mTimerStarted = false;
                hide();
            }
        }
    }

    public void hide() {
        mTable.setVisible(false);
    }
}
