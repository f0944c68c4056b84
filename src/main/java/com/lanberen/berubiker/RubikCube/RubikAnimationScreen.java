/*
 * Shows the cube animation as a libGDX screen. The constructor takes a cube of edge length 3 from
 * mRubikResource, builds the camera, lights and model batch, installs a tap handler and starts the
 * cube. On each frame the screen either draws the cube or, once the shared Rubik.mScreenMode no
 * longer equals its own mode, saves preferences and asks the game to switch. The cube's isRotating
 * and mAnimationFlag are kept in the "RubikAnimation" preferences: they are read while the
 * environment is built and on resume, and written on pause, hide, dispose and screen switch.
 */
package com.lanberen.berubiker.RubikCube;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.math.Vector3;
import com.lanberen.berubiker.BeRubikerGame;

public class RubikAnimationScreen extends RubikCubeScreenIf
{
	private static final String LOGGER_TAG = "com.lanberen.berubiker.RubikCube.RubikAnimationScreen";
	/**
	 * This screen's fixed mode, compared on each frame with the shared Rubik.mScreenMode.
	 */
	protected int mScreenMode = Rubik.BERUBIKER_MODE_ANIMATION;
    //
    // UI 
    //
    protected InputMultiplexer mInputMultiplexer;
    protected InputAdapter mTouchInputListener;
    
    /**
     * createEnvironment replaces this with 30 before the camera is built.
     */
    protected float mFieldOfView = 67f;

	public PerspectiveCamera mCamera;
    public ModelBatch mModelBatch;
    public Environment mEnvironment;

    protected int mDimLength = 3;
    protected float mCamPosFactor = 1.5f; 
   
    /**
     * Scaled by mCamPosFactor, this puts the camera at (12, 10.5, 16.125).
     */
    protected Vector3 mCamPosDefault = new Vector3( 8f, 7f, 10.75f);
    RubikCubeAnimation mRubikCube;
    
    /**
     * Initialized after the superclass constructor and before createRubikCube, so it is ready when
     * createEnvironment reads from it.
     */
    Preferences mPrefs = Gdx.app.getPreferences("RubikAnimation");
    
	public RubikAnimationScreen(BeRubikerGame game)
	{
		super(game);

		// Order matters: createEnvironment calls readRubikPrefs, which writes into mRubikCube, so
		// the cube must exist first.
		createRubikCube();
		createEnvironment();
		createUsedInputProcessor();
		
		start();
	}
	
    protected void createEnvironment()
    {
        mEnvironment = new Environment();
        mEnvironment.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.9f, 0.9f, 0.9f, 1f));
        mModelBatch = new ModelBatch();
        
        mFieldOfView = 30f;
    	// The viewport starts at the current window size in pixels, and resize updates it later.
    	mCamera = new PerspectiveCamera(mFieldOfView, Gdx.graphics.getWidth() * 1f, Gdx.graphics.getHeight() * 1f );
    	
    	mCamera.near = 1f;
        mCamera.far = 300f;
        mCamera.position.set(mCamPosDefault).scl(mCamPosFactor);
        // This direction is only a starting value; lookAt below turns it toward the origin, using
        // the up vector set next.
        mCamera.direction.set(0f, 0f, -1f);
        mCamera.up.set(0f, 1f, 0f);
        mCamera.lookAt(0f,0f,0f);
        mCamera.update();
        
        // Restores isRotating and mAnimationFlag, falling back to true and 3 when nothing is
        // stored.
        readRubikPrefs(mPrefs);
        
        // Eight lights shine both ways along each axis and both ways along the (1, 1, 1) diagonal,
        // so every face gets direct light on top of the 0.9 ambient.
        mEnvironment.add(new DirectionalLight().set(0.8f, 0.8f, 0.8f, -10f, -10f, -10f));
        mEnvironment.add(new DirectionalLight().set(0.8f, 0.8f, 0.8f, 10f, 10f, 10f));
        mEnvironment.add(new DirectionalLight().set(0.8f, 0.8f, 0.8f, -10f, 0f, 0f));
        mEnvironment.add(new DirectionalLight().set(0.8f, 0.8f, 0.8f, 10f, 0f, 0f));
        mEnvironment.add(new DirectionalLight().set(0.8f, 0.8f, 0.8f, 0f, -10f, 0f));
        mEnvironment.add(new DirectionalLight().set(0.8f, 0.8f, 0.8f, 0f, 10f, 0f));
        mEnvironment.add(new DirectionalLight().set(0.8f, 0.8f, 0.8f, 0f, 0f, -10f));
        mEnvironment.add(new DirectionalLight().set(0.8f, 0.8f, 0.8f, 0f, 0f, 10f));
        
    }
    protected void createUsedInputProcessor()
    {
        mTouchInputListener = new InputAdapter() 
        {
            // Each touch advances the animation flag, wrapping from 3 back to 0
            @Override
            public boolean touchDown(int x, int y, int pointer, int button) 
            {
            	mRubikCube.mAnimationFlag++;
            	
            	if(mRubikCube.mAnimationFlag > 3) mRubikCube.mAnimationFlag = 0;
            	
                // Returning true marks the touch as handled.
                return true;
            }
        };
        
    	mInputMultiplexer = new InputMultiplexer();
    	mInputMultiplexer.addProcessor(mTouchInputListener);
        
        // Replaces any earlier input processor, so taps go to this screen's multiplexer.
        Gdx.input.setInputProcessor(mInputMultiplexer);
    }
    protected void createRubikCube()
    {
    	// The edge length mDimLength (3) picks the cube from the shared resource.
    	mRubikCube = mRubikResource.getRubikCube(mDimLength);
    }
    
    public void start()
    {
    	mRubikCube.start();
    }
    @Override
    protected void readRubikPrefs(Preferences prefs) 
    {
    	super.readRubikPrefs(prefs);
    	
    	mRubikCube.isRotating = prefs.getBoolean("IsRotating", true);
    	mRubikCube.mAnimationFlag = prefs.getInteger("AnimationFlag", 3);
    }

    @Override
    protected void writeRubikPrefs(Preferences prefs) 
    {
    	super.writeRubikPrefs(prefs);
    	
        prefs.putBoolean("IsRotating", mRubikCube.isRotating);
        prefs.putInteger("AnimationFlag", mRubikCube.mAnimationFlag);
        // Flushes the mPrefs field; every call in this class passes mPrefs, so the values just put
        // are the ones saved.
        mPrefs.flush();
    }
	@Override
	public void show() 
	{
	}
    @Override
    public void render(float delta) 
    {
    	// Another screen has been requested, so state is saved and control handed over, and
    	// nothing is drawn this frame.
    	if(mScreenMode != Rubik.mScreenMode)
    	{
    		writeRubikPrefs(mPrefs);
    		mGame.setScreen(Rubik.mScreenMode);
    	}
    	else
    	{
    		super.render(delta);
    		
    		// The cube must be rendered between begin and end, with this camera.
    		mModelBatch.begin(mCamera);

        	mRubikCube.render(mModelBatch, mEnvironment, delta);
    		
    		mModelBatch.end();
     	
    	}
        
    }

    @Override
    public void resize(int width, int height) 
    {
    	
        // The size is read from Gdx.graphics rather than from the width and height arguments.
        mCamera.viewportHeight = Gdx.graphics.getHeight();
        mCamera.viewportWidth = Gdx.graphics.getWidth();
        
    	mCamera.update();
    	
    }

    @Override
    public void pause() 
    {
    	writeRubikPrefs(mPrefs);
    }

    @Override
    public void resume() 
    {
    	readRubikPrefs(mPrefs);
    }

    @Override
    public void hide() 
    {
        writeRubikPrefs(mPrefs);
    }

    @Override
    public void dispose() 
    {
    	super.dispose();
    	
        mModelBatch.dispose();
        
        // State is saved once more on the way out, as pause and hide do.
        writeRubikPrefs(mPrefs);
    }
}
