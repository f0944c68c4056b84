package com.lanberen.berubiker.RubikCube;

import com.badlogic.gdx.graphics.g3d.ModelInstance;

/**
 * One recorded turn: the touched piece, the world axis, the angle and the op name it gave.
 */
public class RubikCubeMove
{
	public float rotX;
	public float rotY;
	public float rotZ;
	public String mOp;
	protected float mDegree;
	protected ModelInstance mTouchedInstance;

	public RubikCubeMove(ModelInstance touchedInstance, float rotX, float rotY, float rotZ, float degree)
	{
		mTouchedInstance = touchedInstance;
		this.rotX = rotX;
		this.rotY = rotY;
		this.rotZ = rotZ;
		mDegree = degree;
	}

	public float getRotX() { return rotX; }
	public float getRotY() { return rotY; }
	public float getRotZ() { return rotZ; }
	public float getDegree() { return mDegree; }
	public ModelInstance getTouchedInstance() { return mTouchedInstance; }

	public void setRotX(float rotX) { this.rotX = rotX; }
	public void setRotY(float rotY) { this.rotY = rotY; }
	public void setRotZ(float rotZ) { this.rotZ = rotZ; }
	public void setDegree(float degree) { mDegree = degree; }
	public void setTouchedInstance(ModelInstance touchedInstance) { mTouchedInstance = touchedInstance; }
}
