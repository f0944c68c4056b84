/*
 * Turns mouse drags, keys, the scroll wheel and two-finger gestures into camera orbit, pan, dolly
 * and roll around the point in target. It is a libGDX GestureDetector, so raw touches reach the
 * detector first, and its nested listener forwards pinch-zoom and two-finger twist to pinchZoom
 * and onPinch. A single-button drag records its button and last position in touchDown, and
 * touchDragged turns each move into screen-relative deltas for process. Keys only set flags, which
 * take effect when update is called each frame. After every rotation, updateCoordSystem re-aligns
 * the instances in mBoxList to the new view, and autoUpdate decides whether the camera matrices
 * are refreshed after each change.
 */
package com.lanberen.berubiker.RubikCube;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

public class RubikCameraController extends GestureDetector
{
	private static final String LOGGER_TAG = RubikCameraController.class.getName();

	/**
	 * Receives callbacks from the GestureDetector base and forwards only zoom and pinch to the
	 * owning controller; the other gestures return false so they are not consumed.
	 */
	protected static class CameraGestureListener extends GestureAdapter 
	{
		public RubikCameraController controller;
		/**
		 * The initial pointers of the pinch in progress; when the detector reports different
		 * initial pointers, a new two-finger gesture has begun and the per-move deltas restart
		 * from them.
		 */
		private Vector2 mPrevInitPointer1;
		private Vector2 mPrevInitPointer2;
		private Vector2 mPrevPointer1;
		private Vector2 mPrevPointer2;
		private Vector2 tmpVec2 = new Vector2();

		private Vector2 mVectorR = new Vector2();
		private Vector2 mVectorL = new Vector2();

		/**
		 * Finger spread reported at the previous zoom callback, so each call passes on only the
		 * change since then rather than the total.
		 */
		private float previousZoom;
		private float mOldPinchRotValue = 0.0f;

		@Override
		public boolean touchDown (float x, float y, int pointer, int button) {
			// Resetting here makes the first zoom callback of a new gesture measure its change
			// from zero.
			previousZoom = 0;
			return false;
		}

		@Override
		public boolean tap (float x, float y, int count, int button) {
			return false;
		}

		@Override
		public boolean longPress (float x, float y) 
		{
			return false;
		}

		@Override
		public boolean fling (float velocityX, float velocityY, int button) {
			return false;
		}
		
		@Override
		public boolean pan (float x, float y, float deltaX, float deltaY) {
			return false;
		}

		@Override
		public boolean zoom (float initialDistance, float distance) 
		{
			// Example: initial spread 100 px, current 160 px, previous 40 px gives amount 20; on a
			// 1080x1920 screen that is 20/1080 ≈ 0.0185, which pinchZoom multiplies by 10 to dolly
			// about 0.185 units.
			float newZoom = distance - initialDistance;
			float amount = newZoom - previousZoom;
			previousZoom = newZoom;
			float w = Gdx.graphics.getWidth(), h = Gdx.graphics.getHeight();
			return controller.pinchZoom(amount / (w > h ? h : w) );
		}

		@Override
		public boolean pinch (Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) 
		{
			// a new pinch starts at the initial pointer, a running one continues from the last pointer position
			Vector2 prevPointer1;
			// On a new gesture the previous position is the initial pointer, so the first delta
			// covers the whole move since the fingers touched down.
			if ( !initialPointer1.equals(mPrevInitPointer1) ) 
			{
				mPrevInitPointer1 = initialPointer1.cpy();
				mPrevPointer1 = pointer1.cpy();
				prevPointer1 = mPrevInitPointer1;
				mOldPinchRotValue = 0.0f;
			}
			else
			{
				prevPointer1 = mPrevPointer1;
				mPrevPointer1 = pointer1.cpy();
			}

			Vector2 prevPointer2;
			if ( !initialPointer2.equals(mPrevInitPointer2) ) 
			{
				mPrevInitPointer2 = initialPointer2.cpy();
				mPrevPointer2 = pointer2.cpy();
				prevPointer2 = mPrevInitPointer2;
				mOldPinchRotValue = 0.0f;
			}
			else
			{
				prevPointer2 = mPrevPointer2;
				mPrevPointer2 = pointer2.cpy();
			}

			// Fingers are sorted by where they started on screen, so swapping which finger is
			// pointer 1 gives the same twist direction.
			if ( initialPointer1.x < initialPointer2.x )
			{
				mVectorL.set(pointer1).sub(prevPointer1);
				mVectorR.set(pointer2).sub(prevPointer2);
			}
			else
			{
				mVectorR.set(pointer1).sub(prevPointer1);
				mVectorL.set(pointer2).sub(prevPointer2);
			}
			
			// only fingers moving in different directions rotate the view
			if ( mVectorL.hasSameDirection( mVectorR) ) return false;

			// Example: the right finger moves 40 px down and the left finger 40 px up, so valueY =
			// (40 - -40)/4 = 20; on a 1920 px high screen onPinch gets about 0.0104, which is a
			// 3.75 degree roll.
			float valueY = (mVectorR.y - mVectorL.y )/4f; 

			return controller.onPinch(valueY/Gdx.graphics.getHeight() );
		}
	}

	/**
	 * Degrees of rotation for a drag across the full screen width or height, and degrees per
	 * second for the rotate keys.
	 */
	public int rotateButton = Buttons.LEFT;
	public float rotateAngle = 360f;
	public int translateButton = Buttons.RIGHT;
	public float translateUnits = 10f;
	public int forwardButton = Buttons.MIDDLE;
	public int activateKey = 0;
	public boolean alwaysScroll = true;
	/**
	 * Negative, so with translateUnits 10 each scroll step of +1 dollies one unit backwards along
	 * the view direction.
	 */
	public float scrollFactor = -0.1f;
	public float pinchZoomFactor = 10f;
	public float pinchRotateFactor = 50.0f;
	public boolean autoUpdate = true;

	public Camera camera;

	/**
	 * Centre that drags orbit around and that rolls pivot on; the translate*, forward* and scroll*
	 * flags decide which moves carry it along with the camera.
	 */
	public Vector3 target = new Vector3();

	public boolean translateTarget = true;
	public boolean forwardTarget = true;
	public boolean scrollTarget = false;
	public int forwardKey = Keys.W;
	public int backwardKey = Keys.S;

	public int rotateRightKey = Keys.A;
	public int rotateLeftKey = Keys.D;

	public Matrix4 transform = new Matrix4();

	protected final CameraGestureListener gestureListener;
	/**
	 * Mouse button of the single-finger drag in progress, or -1 when none is tracked.
	 */
	protected int button = -1;

	private final Vector3 tmpV1 = new Vector3();
	private final Vector3 tmpV2 = new Vector3();

	protected boolean rotateRightPressed ;
	protected boolean rotateLeftPressed;
	protected boolean forwardPressed;
	protected boolean backwardPressed;
	protected boolean activatePressed;

	/**
	 * One bit per active pointer, so more than one set bit means several fingers are down.
	 */
	private int touched;
	private boolean multiTouch;

	private float startX;
	private float startY;

	/**
	 * Instances that updateCoordSystem re-aligns after each rotation; null disables that step.
	 */
	public ArrayList<ModelInstance> mBoxList = null;

	protected RubikCameraController(final CameraGestureListener gestureListener, Camera camera) 
	{
		super(gestureListener);
		this.gestureListener = gestureListener;
		this.gestureListener.controller = this;
		this.camera = camera;
	}

	public RubikCameraController(Camera camera) 
	{
		this(new CameraGestureListener(), camera);
	}

	public RubikCameraController(Camera camera, ArrayList<ModelInstance> boxList) 
	{
		this(new CameraGestureListener(), camera);
		mBoxList = boxList;
	}

	/**
	 * Must be called every frame for the movement keys to act; the speeds scale with frame time,
	 * so rotation runs at rotateAngle degrees per second and translation at translateUnits per
	 * second.
	 */
	public void update() 
	{
		if (rotateRightPressed || rotateLeftPressed || forwardPressed || backwardPressed) 
		{
			final float delta = Gdx.graphics.getDeltaTime();
			if (rotateRightPressed) 
			{
				camera.rotate(camera.up, -delta * rotateAngle);
			}
			if (rotateLeftPressed) 
			{
				camera.rotate(camera.up, delta * rotateAngle);
			}
			if (forwardPressed) 
			{
				camera.translate(tmpV1.set(camera.direction).scl(delta * translateUnits));
				if (forwardTarget) target.add(tmpV1);
			}
			if (backwardPressed) 
			{
				camera.translate(tmpV1.set(camera.direction).scl(-delta * translateUnits));
				if (forwardTarget) target.add(tmpV1);
			}
			if (autoUpdate) 
			{
				camera.update();
			}
		}
	}

	@Override
	public boolean touchDown (int x, int y, int pointer, int button) 
	{
		// Example: pointers 0 and 2 down give 0b101, which is not a power of two, so the touch
		// counts as multi-touch and any tracked drag button is dropped.
		touched |= (1 << pointer);
		multiTouch = !MathUtils.isPowerOfTwo(touched);
		if (multiTouch)
		{
			this.button = -1;
		}
		else if (this.button < 0 && (activateKey == 0 || activatePressed)) 
		{
			startX = x;
			startY = y;
			this.button = button;
		}
		// Consumes the touch when no activation key is configured or it is held, even if the
		// detector did not.
		return super.touchDown(x, y, pointer, button) || (activateKey == 0 || activatePressed);
	}

	@Override
	public boolean touchUp (int x, int y, int pointer, int button) 
	{
		// Clears only this pointer's bit; for pointer 1 the mask is every bit except bit 1.
		touched &= -1 ^ (1 << pointer);
		multiTouch = !MathUtils.isPowerOfTwo(touched);
		if (button == this.button) this.button = -1;
		return super.touchUp(x, y, pointer, button) || activatePressed;
	}

	/**
	 * 0 keeps the horizon level by pitching about a horizontal axis and yawing about world Y; any
	 * other value rotates freely about the camera's own right and up axes.
	 */
	public int mRotationModus = 0;

	protected boolean process (float deltaX, float deltaY, int button) 
	{
		if (button == rotateButton) 
		{
			Vector3 oldDirUp = new Vector3();

			if ( mRotationModus == 0 )
			{
				// The y component of the camera's right vector is zeroed, so vertical drags pitch
				// about a horizontal axis.
				tmpV1.set(camera.direction).crs(camera.up).y = 0f;
				camera.rotateAround(target, tmpV1.nor(), deltaY * rotateAngle);
				oldDirUp.set(tmpV1);

				// will it stand on the uper or downer side

				float ret = camera.up.dot(Vector3.Y);

				// Normalising the scaled Y gives plus or minus Y, so the yaw direction flips once
				// the camera is upside down and horizontal drags still feel the same.
				tmpV1.set(Vector3.Y).scl(ret);

				camera.rotateAround(target, tmpV1.nor(), -deltaX * rotateAngle);

				updateCoordSystem();
			}
			else
			{

				// The free mode uses the camera's current right and up axes, so the cube can end
				// up at any tilt.
				tmpV1.set(camera.direction).crs(camera.up);

				camera.rotateAround(target, tmpV1.nor(), deltaY * rotateAngle);

				tmpV1.set(camera.up);

				camera.rotateAround(target, tmpV1.nor(), -deltaX * rotateAngle);

				updateCoordSystem();
			}
		} 
		else if (button == translateButton) 
		{
			// Pans along the camera's right and up vectors, so dragging right moves the camera
			// left; with translateUnits 10, a drag across the full width pans 10 units.
			camera.translate(tmpV1.set(camera.direction).crs(camera.up).nor().scl(-deltaX * translateUnits));
			camera.translate(tmpV2.set(camera.up).scl(-deltaY * translateUnits));
			if (translateTarget) target.add(tmpV1).add(tmpV2);
		}
		else if (button == forwardButton) 
		{
			// Dragging up (positive deltaY) moves forward along the view direction.
			camera.translate(tmpV1.set(camera.direction).scl(deltaY * translateUnits));
			if (forwardTarget) target.add(tmpV1);
		}
		if (autoUpdate)
		{
			camera.update();
		}

		return true;
	}

	@Override
	public boolean touchDragged (int x, int y, int pointer) 
	{
		boolean ret = super.touchDragged(x, y, pointer);

		if(ret) 
		{
			return ret;
		}
		else if (button < 0) 
		{
			return false;
		}
		
		// Deltas are fractions of the screen size measured from the last event, and y is flipped
		// because screen y grows downward; example: 270 px right on a 1080 px wide screen gives
		// 0.25, which is a 90 degree orbit.
		float deltaX = (x - startX) / Gdx.graphics.getWidth();
		float deltaY = (startY - y) / Gdx.graphics.getHeight();
		startX = x;
		startY = y;
		return process(deltaX, deltaY, button);
	}

	@Override
	public boolean scrolled (float amountX, float amountY) 
	{
		// Only the vertical scroll amount is used.
		return zoom(amountY * scrollFactor * translateUnits);
	}

	public boolean zoom (float amount) 
	{
		// Input is ignored only when scrolling is not forced and a configured activation key is
		// not held.
		if (!alwaysScroll && activateKey != 0 && !activatePressed)
		{
			return false;
		}
		camera.translate(tmpV1.set(camera.direction).scl(amount));
		if (scrollTarget) 
		{
			target.add(tmpV1);
		}
		if (autoUpdate)
		{
			camera.update();
		}
		return true;
	}

	protected boolean pinchZoom (float amount) 
	{
		return zoom( pinchZoomFactor * amount);
	}

	public boolean onPinch (float amount)
	{
		if (!alwaysScroll && activateKey != 0 && !activatePressed)
		{
			return false;
		}

		// up × (direction × up) points along the view direction when the axes are orthonormal, so
		// this rotation rolls the view about its line of sight.
		tmpV1.set(camera.direction).crs(camera.up);

		tmpV2.set(camera.up);

		tmpV2.crs(tmpV1);

		camera.rotateAround(target, tmpV2.nor(), -amount * rotateAngle);

		updateCoordSystem();

		if (autoUpdate)
		{
			camera.update();
		}
		
		return true;
	}

	@Override
	public boolean keyDown (int keycode) 
	{

		// Checked separately from the chain below, so the activation key can also act as a
		// movement key.
		if (keycode == activateKey) activatePressed = true;
		if (keycode == forwardKey) {
			forwardPressed = true;
		} else if (keycode == backwardKey) {
			backwardPressed = true;
		} else if (keycode == rotateRightKey) {
			rotateRightPressed = true;
		} else if (keycode == rotateLeftKey) {
			rotateLeftPressed = true;
		}
		return false;
	}

	@Override
	public boolean keyUp (int keycode) 
	{
		if (keycode == activateKey) 
		{
			activatePressed = false;
			// Releasing the activation key ends any drag in progress.
			button = -1;
		}
		if (keycode == forwardKey) 
		{
			forwardPressed = false;
		} else if (keycode == backwardKey) {
			backwardPressed = false;
		} else if (keycode == rotateRightKey) {
			rotateRightPressed = false;
		} else if (keycode == rotateLeftKey) {
			rotateLeftPressed = false;
		}
		return false;
	}

	public void addModelInstanceList(ArrayList<ModelInstance> modelInstances) {
		mBoxList = modelInstances;
	}

	/**
	 * For each instance, removes the instance's current rotation and then applies the inverse of
	 * the view matrix's rotation, keeping its translation, so the instance orientation follows the
	 * camera.
	 */
	public void updateCoordSystem() 
	{
		Quaternion instanceRotation = new Quaternion();
		Quaternion invers = new Quaternion();
		if(	mBoxList != null )
		{
			// The view rotation is read once per call and shared by every instance.
			invers = camera.view.getRotation(invers);
			for ( ModelInstance instance: mBoxList  )
			{
				// undo the instance's own rotation, then apply the inverted camera rotation
				instanceRotation = instance.transform.getRotation(instanceRotation);
				instance.transform.rotate(-instanceRotation.x, -instanceRotation.y, -instanceRotation.z, instanceRotation.getAngle() );

				instance.transform.rotate(-invers.x, -invers.y, -invers.z, invers.getAngle() );
			}
		}
		
	}
}
