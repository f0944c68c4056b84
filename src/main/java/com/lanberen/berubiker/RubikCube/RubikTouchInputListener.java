package com.lanberen.berubiker.RubikCube;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;

import java.util.ArrayList;

/**
 * Turns a layer by a drag on the cube. The piece under the finger is picked with the screen's
 * camera; the drag, seen on the plane of the touched face, picks the direction. The layer of that
 * piece turns by 90 degrees about the axis (face normal x drag direction), so the angle is always
 * positive and the direction lies in the axis sign. A touch beside the cube is left to the
 * processors behind this one (the camera controller).
 */
public abstract class RubikTouchInputListener extends InputAdapter
{
	protected RubikCubeScreen mScreen;

	private ModelInstance mTouchedCube = null;
	private boolean mTouchOwned = false;
	private int mTouchX, mTouchY;
	private final Vector3 mTouchedPoint = new Vector3();
	private final Vector3 mFaceNormal = new Vector3();
	private final Vector3 mDragPoint = new Vector3();
	private final BoundingBox mBox = new BoundingBox();
	private final Vector3 mHit = new Vector3();

	public RubikTouchInputListener(RubikCubeScreen screen)
	{
		mScreen = screen;
	}

	public abstract boolean isRotating();

	public abstract ArrayList<ModelInstance> getCubes();

	public abstract boolean isSolvingSuccess();

	public abstract void rotate(ModelInstance cube, Vector3 axis, float angle);

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button)
	{
		if (pointer != 0) return false;

		mTouchedCube = pickCube(screenX, screenY);
		mTouchOwned = mTouchedCube != null;
		mTouchX = screenX;
		mTouchY = screenY;
		return mTouchOwned;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer)
	{
		if (pointer != 0 || !mTouchOwned) return false;
		if (mTouchedCube == null) return true;

		// A short move is not yet a direction; one turn per drag.
		float minDrag = Gdx.graphics.getWidth() / 36f;
		if (Math.abs(screenX - mTouchX) < minDrag && Math.abs(screenY - mTouchY) < minDrag) return true;

		Ray ray = mScreen.getCamera().getPickRay(screenX, screenY);
		if (!Intersector.intersectRayPlane(ray, new Plane(mFaceNormal, mTouchedPoint), mDragPoint)) return true;

		Vector3 direction = dominantAxis(mDragPoint.sub(mTouchedPoint));
		ModelInstance cube = mTouchedCube;
		mTouchedCube = null;
		if (direction.isZero() || isRotating() || isSolvingSuccess()) return true;

		rotate(cube, new Vector3(mFaceNormal).crs(direction), 90f);
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button)
	{
		if (pointer != 0 || !mTouchOwned) return false;
		mTouchOwned = false;
		mTouchedCube = null;
		return true;
	}

	/**
	 * The nearest piece the pick ray hits; the hit point and the normal of the hit face are kept.
	 */
	private ModelInstance pickCube(int screenX, int screenY)
	{
		Ray ray = mScreen.getCamera().getPickRay(screenX, screenY);
		ModelInstance nearest = null;
		float nearestDist = Float.MAX_VALUE;
		Vector3 center = new Vector3();

		for (ModelInstance cube : getCubes())
		{
			cube.calculateBoundingBox(mBox).mul(cube.transform);
			if (Intersector.intersectRayBounds(ray, mBox, mHit))
			{
				float dist = mHit.dst2(ray.origin);
				if (dist < nearestDist)
				{
					nearestDist = dist;
					nearest = cube;
					mTouchedPoint.set(mHit);
					mBox.getCenter(center);
				}
			}
		}
		if (nearest != null)
		{
			mFaceNormal.set(dominantAxis(new Vector3(mTouchedPoint).sub(center)));
		}
		return nearest;
	}

	/**
	 * The unit world axis, with its sign, along which the vector is longest.
	 */
	private static Vector3 dominantAxis(Vector3 vec)
	{
		float ax = Math.abs(vec.x), ay = Math.abs(vec.y), az = Math.abs(vec.z);
		if (ax == 0 && ay == 0 && az == 0) return new Vector3();
		if (ax >= ay && ax >= az) return new Vector3(Math.signum(vec.x), 0, 0);
		if (ay >= az) return new Vector3(0, Math.signum(vec.y), 0);
		return new Vector3(0, 0, Math.signum(vec.z));
	}
}
