/*
 * Base for the 3D cube screens. It creates a lit model batch and a perspective camera, takes
 * shared fonts, styles, sounds and textures from the resource singleton, and sets up four scene2d
 * stages plus a tooltip. createEnvironment and createUI must run before resize, readRubikPrefs,
 * resetCamera or dispose, because those use the camera, the controller and the stages without null
 * checks. The camera pose, rotation mode and background choice are saved to preferences and read
 * back under the same keys. A timer limits how often an interstitial ad is shown.
 */
package com.lanberen.berubiker.RubikCube;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.lanberen.berubiker.BeRubikerGame;
import com.lanberen.berubiker.Common.RubikConfiguration;

public abstract class RubikCubeScreen extends RubikCubeScreenIf
{
	private static final String LOGGER_TAG = RubikCubeScreen.class.getCanonicalName();

	public PerspectiveCamera mCamera;
	public RubikCameraController mCamInputController;

	public ModelBatch mModelBatch;
	public Environment mEnvironment;

	// UI
	protected BitmapFont mBitmapFont;
	protected BitmapFont mBitmapFontButton;
	protected BitmapFont mBitmapFontDigital;
	protected BitmapFont mBitmapFontTitle;
	protected BitmapFont mBitmapFontNotation;
	protected BitmapFont mBitmapFontSmall;
	protected BitmapFont mBitmapFontTooltip;
	
	protected Label.LabelStyle mLabelStyleStandard;
	protected Label.LabelStyle mLabelStyleGamesTitle;
	protected Label.LabelStyle mLabelStyleTitle;
	protected Label.LabelStyle mLabelStyleToolTip;
	protected Label.LabelStyle mLabelStyleNotation;
	protected Label.LabelStyle mLabelStyleSmall;
	protected Label.LabelStyle mLabelStyleDigital;
	
	protected TextButton.TextButtonStyle mTextButtonStyle;
	protected TextButton.TextButtonStyle mMenuButtonStyle;
	protected TextButton.TextButtonStyle mLevelButtonStyle;
	protected TextButton.TextButtonStyle mLevelTitleButtonStyle;
	protected TextButton.TextButtonStyle mCheckBoxStyleMenu;
	protected SelectBox.SelectBoxStyle mSelectBoxStyleGroup;
	protected SelectBox.SelectBoxStyle mSelectBoxStyleCase;
	protected Window.WindowStyle mDialogStyle;
	protected Skin mSkin;
	protected Skin mSkinBerubiker;
	
	protected float mFieldOfView = 67.f;
	public int mDimLength = 3;

	protected Stage mStage;
	protected Stage mStageDialog;
	protected Stage mStageGamesResult;
	protected Stage mStageMenu;
	
	protected InputMultiplexer mInputMultiplexer;

	// UI
	protected int mScreenMode;

	protected Table mTitleTable = new Table();
	
	protected int mResizeCtr = 0;

	protected int mAniDelay = 0;
	protected boolean mInitCamera = true;
	
	/** RubikCube Config */
	public boolean mWithTexture = true;
	public boolean mShowCoordinate = true;
	public boolean mDisabledSound = false;

	protected float mCameraPosOffset = -1;
	protected float mCamPosFactor = 2.45f;
	
	protected Vector3 mCamPosDefault = new Vector3(8.0f, 5.2f, 10.75f);

	/**
	 * These initializers run after the superclass constructor has set mRubikResource. Each one
	 * copies a reference once, so later changes in the singleton do not reach these fields; for
	 * example, setBackgroundImage swapping the background texture leaves mBackgroundTexture here
	 * unchanged.
	 */
	public   AssetManager mAssets = mRubikResource.mAssets;
	protected String mCubeModelFile = mRubikResource.mCubeModelFile;

	public Sound mSoundSuccessShort = mRubikResource.mSoundSuccessShort;
	public Sound mSoundSuccess	    = mRubikResource.mSoundSuccess;
	public Sound mSoundFailedShort  = mRubikResource.mSoundFailedShort;

	public Sound mCubeSound		    = mRubikResource.mCubeSound;

	public Texture mBackgroundTexture = mRubikResource.mBackgroundTexture;
	public Texture mBackgroundStageTexture = mRubikResource.mBackgroundStageTexture;
	
	protected I18NBundle mLangBundle = mRubikResource.mLangBundle;

	
	/**
	 * The ad interval starts at construction, and isAdsTimeEllapsed restarts it each time it
	 * returns true.
	 */
	public long mTimerMillisStart = TimeUtils.millis();

	
	protected FrameBuffer mScreenFrameBuffer;
	
	public RubikCubeScreen(BeRubikerGame game)
	{
		super(game);
	
		// Offscreen buffer with RGB888 color and a depth attachment, sized to the window at
		// construction; dispose releases it.
		mScreenFrameBuffer = new FrameBuffer(Pixmap.Format.RGB888, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
	}
	
	
	public PerspectiveCamera getCamera() { return mCamera; }

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void render(float delta)
	{
		// The parent clears the color and depth buffers and draws the image background, so this
		// call comes first in the frame.
		super.render(delta);
		
		// Read again every frame, so a change to the global sound setting takes effect without
		// rebuilding the screen.
		mDisabledSound = !RubikConfiguration.mSettingSoundEnabled;
		
		// The frame delta is in seconds, so it is scaled to milliseconds for the tooltip timer.
		mToolTip.check(delta*1000);

	}

	@Override
	public void resize(int width, int height)
	{
		super.resize(width, height);
		
		// Screen size and scale factors are recomputed from the new window size before the stage
		// viewport uses them.
		createUsedSize();

		// Passing true recenters the stage camera, so UI coordinates start at the lower-left
		// corner.
		mStage.getViewport().update(mScreenWidth, mScreenHeight, true);
		
		// The camera takes the raw window size, and update rebuilds its projection for the new
		// aspect ratio.
		mCamera.viewportHeight = Gdx.graphics.getHeight();
		mCamera.viewportWidth = Gdx.graphics.getWidth();
		mCamera.update();
	}

	@Override
	public void dispose() {
		super.dispose();
		
		mStage.dispose();
		mStageDialog.dispose();
		mStageGamesResult.dispose();
		mStageMenu.dispose();

		mModelBatch.dispose();
		mScreenFrameBuffer.dispose();
	}

	/**
	 * Shrinks every title child by delta on each call; for example, a 125-pixel title becomes 120
	 * with delta 5.
	 */
	protected void updateUI_Title(float delta)
	{
		for (Actor title : mTitleTable.getChildren())
		{
			title.setHeight(title.getHeight() - delta);
		}
	}

	public boolean isAdsTimeEllapsed()
	{
		return isAdsTimeEllapsed(RubikConfiguration.TIME_MAX_ADS_EXIT);
	}

	/**
	 * Returns true at most once per interval. When more than _timeEllapsed ms have passed, the
	 * start is reset to now. With 60000, a call at 61000 ms returns true, and a call made right
	 * after it returns false.
	 */
	public boolean isAdsTimeEllapsed(long _timeEllapsed)
	{
		if (TimeUtils.timeSinceMillis(mTimerMillisStart) > _timeEllapsed)
		{
			mTimerMillisStart = TimeUtils.millis();
			return true;
		}

		return false;
	}

	public void checkShowInterstitial()
	{
		checkShowInterstitial(RubikConfiguration.TIME_MAX_ADS_EXIT);
	}

	/**
	 * Shows an interstitial only when the interval has elapsed, and that check also restarts the
	 * timer.
	 */
	public void checkShowInterstitial(long _timeEllapsed)
	{
		if (isAdsTimeEllapsed(_timeEllapsed))
		{
			mGame.mAdService.showInterstitial();
		}
	}
	protected void createEnvironment()
	{
		mEnvironment = new Environment();
		// Only a near-white ambient light is added, so models are lit evenly with no directional
		// shading.
		mEnvironment.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.9f, 0.9f, 0.9f, 1f));

		mModelBatch = new ModelBatch();

		// Replaces the 67-degree default with a narrower 30-degree view before the camera is
		// built.
		mFieldOfView = 30.f;

		mCamera = new PerspectiveCamera(mFieldOfView, Gdx.graphics.getWidth() * 1f, Gdx.graphics.getHeight() * 1f);

		mCamInputController = new RubikCameraController(mCamera)
		{
			@Override
			public boolean zoom(float amount)
			{
				return super.zoom(amount);
			}

			@Override
			public boolean touchUp(int screenX, int screenY, int pointer, int button)
			{
				return super.touchUp(screenX, screenY, pointer, button);
			}

		};

		// Geometry closer than 1 or farther than 300 units is clipped. The default camera distance
		// of about 35 units lies well inside that range.
		mCamera.near = 1f;
		mCamera.far = 300f;
	}

	/**
	 * Restores the camera pose, rotation mode and background, with defaults for missing keys. The
	 * default position is mCamPosDefault times mCamPosFactor (for example x = 8.0 × 2.45 = 19.6),
	 * the same as resetCamera gives. The background part repeats the base-class logic instead of
	 * calling super.
	 */
	@Override
	protected void readRubikPrefs(Preferences _Prefs)
	{
		mInitCamera = _Prefs.getBoolean("InitCamera", true);

		mCamera.position.x = _Prefs.getFloat("CamPosX", mCamPosDefault.x * mCamPosFactor);
		mCamera.position.x = _Prefs.getFloat("CamPosX", mCamPosDefault.x * mCamPosFactor);
		mCamera.position.y = _Prefs.getFloat("CamPosY", mCamPosDefault.y * mCamPosFactor);
		mCamera.position.z = _Prefs.getFloat("CamPosZ", mCamPosDefault.z * mCamPosFactor);

		mCamera.direction.x = _Prefs.getFloat("CamDirX", 0);
		mCamera.direction.y = _Prefs.getFloat("CamDirY", 0);
		mCamera.direction.z = _Prefs.getFloat("CamDirZ", -1);
		
		mCamera.up.x = _Prefs.getFloat("CamUpX", 0);
		mCamera.up.y = _Prefs.getFloat("CamUpY", 1);
		mCamera.up.z = _Prefs.getFloat("CamUpZ", 0);

		mCamInputController.mRotationModus = _Prefs.getInteger("RotationModus", 1);

		mBgMode = _Prefs.getInteger("BgMode", RubikConfiguration.BACKGROUND_MODE_DEFAULT);
		mBgColor_argb = _Prefs.getInteger("BgColor", RubikConfiguration.BACKGROUND_COLOR_DEFAULT);
		mBgImageIdx = _Prefs.getInteger("BgImage", RubikConfiguration.BACKGROUND_IMAGE_DEFAULT);

		// Color mode applies the stored color at once. Any other mode becomes an image request,
		// which is ignored if the index is not below the list length.
		if (mBgMode == RubikConfiguration.BACKGROUND_MODE_COLOR)
		{
			setBackgroundColorRequest(mBgColor_argb);
		} else
		{
			setBackgroundImageRequest(mBgImageIdx);
		}

		mShowCoordinate = _Prefs.getBoolean("ShowCoordinate", true);
		
		mShowCoordinate = true;
	}

	/**
	 * Writes under the keys readRubikPrefs reads. mInitCamera is saved too, so once reInitCamera
	 * has cleared it, later loads keep the stored pose.
	 */
	@Override
	protected void writeRubikPrefs(Preferences _Prefs)
	{
		_Prefs.putBoolean("InitCamera", mInitCamera);

		_Prefs.putFloat("CamPosX", mCamera.position.x);
		_Prefs.putFloat("CamPosY", mCamera.position.y);
		_Prefs.putFloat("CamPosZ", mCamera.position.z);

		_Prefs.putFloat("CamDirX", mCamera.direction.x);
		_Prefs.putFloat("CamDirY", mCamera.direction.y);
		_Prefs.putFloat("CamDirZ", mCamera.direction.z);
		
		_Prefs.putFloat("CamUpX", mCamera.up.x);
		_Prefs.putFloat("CamUpY", mCamera.up.y);
		_Prefs.putFloat("CamUpZ", mCamera.up.z);

		_Prefs.putInteger("RotationModus", mCamInputController.mRotationModus);
		_Prefs.putInteger("BgColor", mBgColor_argb);
		_Prefs.putInteger("BgMode", mBgMode);
		_Prefs.putInteger("BgImage", mBgImageIdx);

		_Prefs.putBoolean("ShowCoordinate", mShowCoordinate);
	}

	
	/**
	 * Scales a design font size by the width factor and truncates; on a 1080-wide screen the
	 * factor is 1.5, so 21 becomes 31.
	 */
	protected int getFontSize(int size)
	{
		return (int) (mFontFactor*size);
	}
	
	protected void createUI()
	{
		createUsedSize();
		
		mSkinBerubiker = mRubikResource.mSkinBerubiker;
		mSkin = mSkinBerubiker;

		mBitmapFontTitle = mRubikResource.mBitmapFontTitle;
		mBitmapFontTooltip = mRubikResource.mBitmapFontTooltip;
		mBitmapFontNotation = mRubikResource.mBitmapFontNotation;
		mBitmapFontSmall = mRubikResource.mBitmapFontSmall;
		mBitmapFont = mRubikResource.mBitmapFont;
		mBitmapFontButton = mRubikResource.mBitmapFontButton;
		mBitmapFontDigital = mRubikResource.mBitmapFontDigital;
		
		mLabelStyleStandard = mRubikResource.mLabelStyleStandard;
		mLabelStyleTitle = mRubikResource.mLabelStyleTitle;
		mLabelStyleDigital = mRubikResource.mLabelStyleDigital;
		mLabelStyleNotation = mRubikResource.mLabelStyleNotation;
		mLabelStyleSmall = mRubikResource.mLabelStyleSmall;
		mLabelStyleToolTip = mRubikResource.mLabelStyleToolTip;
		mLabelStyleGamesTitle = mRubikResource.mLabelStyleGamesTitle;
		
		mCheckBoxStyleMenu = mRubikResource.mCheckBoxStyleMenu;
		// This writes into the shared style object, so every screen that uses it gets the button
		// font.
		mCheckBoxStyleMenu.font = mBitmapFontButton;

		mSelectBoxStyleCase = mRubikResource.mSelectBoxStyleCase;
		mSelectBoxStyleGroup = mRubikResource.mSelectBoxStyleGroup;
		
		mTextButtonStyle = mRubikResource.mTextButtonStyle;
		mMenuButtonStyle = mRubikResource.mMenuButtonStyle;
		mLevelButtonStyle = mRubikResource.mLevelButtonStyle;
		mLevelTitleButtonStyle = mRubikResource.mLevelTitleButtonStyle;
		
		mDialogStyle = mRubikResource.mDialogStyle;
		
		// Each stage has its own ScreenViewport, but only mStage is updated in resize.
		mStage = new Stage(new ScreenViewport());
		mStageMenu = new Stage(new ScreenViewport());
		mStageDialog = new Stage(new ScreenViewport());
		mStageGamesResult = new Stage(new ScreenViewport());

		mStage.addActor(mTitleTable);
		
		mToolTip = new RubikToolTip(this);
	}
	
	/**
	 * Position is copied from mCamPosDefault and scaled in place, so the default vector stays
	 * unchanged. Direction and up are reset before lookAt so the aim starts from a known
	 * orientation, and update then rebuilds the matrices.
	 */
	protected void resetCamera(float _TableYpos)
	{
		mCamera.position.set( mCamPosDefault ).scl(mCamPosFactor);
		
		mCamera.direction.set(0,0,-1);
		mCamera.up.set(0,1,0);
		mCamera.lookAt(0,_TableYpos,0);
		
		mCamInputController.updateCoordSystem();

		mCamera.update();
	}
	
	/**
	 * A full reset happens only while mInitCamera is set, and the flag is cleared afterwards.
	 * Otherwise the pose loaded from preferences is kept and only made current.
	 */
	protected void reInitCamera(float _TableYpos)
	{
		if (mInitCamera)
		{
			mInitCamera = false;
			resetCamera(_TableYpos);
		} else
			mCamera.update();
		
		
	}

	protected void reInitCamera()
	{
		reInitCamera(-2.0f);
	}

	@Override
	protected int getMyWidth(int value)
	{
		return (int) (mWidthFactor * value);
	}

	@Override
	protected int getMyHeight(int value)
	{
		return (int) (mHeightFactor * value);
	}

	protected void createBackground()
	{}
}
