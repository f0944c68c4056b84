/*
 * Base screen that clears each frame, draws the background and sizes the UI relative to a 720 by
 * 1480 design. Background changes are requests: the setters record the mode and a pending flag,
 * and render loads a pending image on the next frame. The preference methods store and reload the
 * mode, color and image index. The background texture lives in the shared resource singleton,
 * which dispose releases.
 */
package com.lanberen.berubiker.RubikCube;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.lanberen.berubiker.BeRubikerGame;
import com.lanberen.berubiker.Common.RubikConfiguration;
import com.lanberen.berubiker.Common.RubikSingleton;

public class RubikCubeScreenIf implements Screen
{
	// Screen size
	protected int mScreenHeight, mScreenWidth;

	// sizing for needed width using absolute one
	protected int	mMenuButtonWidth, 
					mLevelButtonWidth, 
					mSubLevelButtonWidth, 
					mCaseButtonWidth, 
					mButtonWidth, 
					mButtonHeight, 
					mIconSize, // Size of one Icon
					mBigIconSize;

	// Size of one Image
	protected int mImageSize;

	protected int mTitleHeight, 
					mNotationHeight, 
					mTitleGamesHeight,
					mMarginSize, 
					mPaddingSize;

	protected float mWidthFactor, mHeightFactor, mFontFactor;

	protected RubikToolTip mToolTip;

	protected RubikSingleton mRubikResource;
	
	protected int mBgColor_argb, mBgImageIdx;
	protected Color mBgColor;
	protected boolean mNewBgColorReq = false, mNewBgImageReq = false;
	protected int mBgMode = 1;
	protected BeRubikerGame mGame;
	protected int mScreenHeightOld;
	
	public RubikCubeScreenIf(BeRubikerGame game)
	{
		mGame = game;
		mBgColor = new Color(1,1,1,0.5f);
		
		// The scale factors must exist before the singleton is fetched, because it receives
		// mFontFactor.
		createUsedSize();
		
		mRubikResource = RubikSingleton.getInstance(mFontFactor);
		
		mScreenHeightOld = mScreenHeight;
	}
	
	@Override
	public void show()
	{
	}

	@Override
	public void render(float delta)
	{
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		
		// The clear color is mBgColor, which in color mode holds the chosen background color.
		Gdx.gl.glClearColor(mBgColor.r, mBgColor.g, mBgColor.b, mBgColor.a);
		
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

		Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
		Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
		Gdx.gl.glEnable(GL20.GL_TEXTURE);

		if (mNewBgColorReq)
		{
			mNewBgColorReq = false;
		}
		
		if (mNewBgImageReq)
		{
			// A pending image request is turned into a texture here, on the frame after it was
			// made.
			setBackgroundImage(mBgImageIdx);
			
			mNewBgImageReq = false;
		}
		
		if (!mNewBgColorReq && !mNewBgImageReq && (mRubikResource.mBackgroundTexture != null))
		{
			// Image mode draws the texture stretched over the whole screen; in color mode the
			// clear color alone forms the background.
			if (mBgMode == RubikConfiguration.BACKGROUND_MODE_IMAGE)
			{
				mRubikResource.mSpriteBatch.begin();
				mRubikResource.mSpriteBatch.draw(mRubikResource.mBackgroundTexture, 0, 0, mScreenWidth, mScreenHeight);
				mRubikResource.mSpriteBatch.end();
			}
		}
		
		
	}

	@Override
	public void resize(int width, int height)
	{
	}

	@Override
	public void pause()
	{
	}

	@Override
	public void resume()
	{
	}

	@Override
	public void hide()
	{
	}

	@Override
	public void dispose()
	{
		mRubikResource.dispose();
	}

	protected int getMyWidth(int value)
	{
		return (int) (mWidthFactor * value);
	}

	protected int getMyHeight(int value)
	{
		return (int) (mHeightFactor * value);
	}

	protected void createUsedSize()
	{
		mScreenHeight = Gdx.graphics.getHeight();
		mScreenWidth = Gdx.graphics.getWidth();

		// For a 1080 by 2220 screen both factors are 1.5, so mButtonWidth is 375 and mButtonHeight
		// is 120, truncated to int.
		mWidthFactor = mScreenWidth / (float) 720;
		mHeightFactor = mScreenHeight / (float) 1480;

		mMenuButtonWidth = getMyWidth(500);
		mLevelButtonWidth = getMyWidth(400);
		mSubLevelButtonWidth = getMyWidth(500);
		mCaseButtonWidth = getMyWidth(230);
		mButtonWidth = getMyWidth(250);
		mButtonHeight = getMyHeight(80);
		mIconSize = getMyWidth(80);
		mBigIconSize = getMyWidth(90);
		mImageSize = getMyWidth(120);
		mTitleHeight = getMyHeight(125);
		mNotationHeight = getMyHeight(80);
		mTitleGamesHeight = getMyHeight(100);
		mPaddingSize = getMyHeight(5);
		// Font scaling follows the width only.
		mFontFactor = mWidthFactor;
		mMarginSize = getMyWidth(15);
	}
	
	private void setBackgroundColor(Color _color)
	{
		// A 64 by 64 pixmap is filled with one color. The old texture is disposed before the new
		// one replaces it, and the pixmap is freed once its pixels are in the texture.
		Pixmap pixmap = new Pixmap( 64, 64, Pixmap.Format.RGBA8888 );
		
		pixmap.setColor(_color);
		pixmap.fill();
		
		resetBackground();

		mRubikResource.mBackgroundTexture = new Texture( pixmap );
		pixmap.dispose();
		
	}

	private void setBackgroundImage(int _idx)
	{
		resetBackground();

    	// _idx indexes mBgFileList; setBackgroundImageRequest only lets through indices below its
    	// length.
    	mRubikResource.mBackgroundTexture = new Texture(RubikConfiguration.mBgFileList[_idx]);
	}
	
	public void setBackgroundColorRequest(int _argb8888)
	{
		mBgMode = RubikConfiguration.BACKGROUND_MODE_COLOR;
		mBgColor_argb = _argb8888;
		mNewBgColorReq = true;
		
		// The color is converted right away so the next render clears with it.
		Color.argb8888ToColor(mBgColor, mBgColor_argb);
	}
	
	public void setBackgroundImageRequest(int _idx)
	{
		if (_idx < RubikConfiguration.mBgFileList.length)
		{
			mBgMode = RubikConfiguration.BACKGROUND_MODE_IMAGE;
			mBgImageIdx = _idx;
			mNewBgImageReq = true;
		}
	}

	public int getBackgroundColor()
	{
		return mBgColor_argb;
	}
	
	/**
	 * Disposes and clears the shared texture, so render skips drawing until a new texture exists.
	 */
	protected void resetBackground()
	{
		if (mRubikResource.mBackgroundTexture != null)
		{
			mRubikResource.mBackgroundTexture.dispose();
			mRubikResource.mBackgroundTexture = null;
		}
	}
	
	protected void readRubikPrefs(Preferences _Prefs)
	{
		// Missing keys fall back to the configured defaults, and any mode other than color is
		// taken as an image request.
		mBgMode = _Prefs.getInteger("BgMode", RubikConfiguration.BACKGROUND_MODE_DEFAULT);
		mBgColor_argb = _Prefs.getInteger("BgColor", RubikConfiguration.BACKGROUND_COLOR_DEFAULT);
		mBgImageIdx = _Prefs.getInteger("BgImage", RubikConfiguration.BACKGROUND_IMAGE_DEFAULT);

		if (mBgMode == RubikConfiguration.BACKGROUND_MODE_COLOR)
		{
			setBackgroundColorRequest(mBgColor_argb);
		} else
		{
			setBackgroundImageRequest(mBgImageIdx);
		}
	}

	protected void writeRubikPrefs(Preferences _Prefs)
	{
		_Prefs.putInteger("BgColor", mBgColor_argb);
		_Prefs.putInteger("BgMode", mBgMode);
		_Prefs.putInteger("BgImage", mBgImageIdx);
	}

}
