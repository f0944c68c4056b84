/*
 * Runs an abstract learning screen for Rubik's cube cases on top of RubikCubeScreen. It draws the
 * learning cube, then the main stage, then a modal menu stage on top only while showMenu is set.
 * startNewLearningSet builds a fresh RubikCubeLearning, gives its help boxes to the camera
 * controller, fills the select box, title and algorithm images from mCurrentItem, and reverses the
 * first operator line so the cube starts before that algorithm. mOpList and mOpListIterator hold
 * the moves of the selected line, and updateNotation colours the moves done so far. mCurrentItem,
 * mCurrentGroup, mSelectBox, mTitle and mAlgoImage must be set before startNewLearningSet.
 */
package com.lanberen.berubiker.RubikLearning;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.lanberen.berubiker.BeRubikerGame;
import com.lanberen.berubiker.Common.BeginnerHolder;
import com.lanberen.berubiker.Common.BeginnerItem;
import com.lanberen.berubiker.Common.RubikConfiguration;
import com.lanberen.berubiker.RubikCube.RubikCubeScreen;
import com.lanberen.berubiker.RubikCube.RubikString;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public abstract class RubikLearningScreenIf extends RubikCubeScreen {

	// ui element
	protected Label mTitle;
	protected Label mNotation;
	protected Table mNotationTable;
	protected SelectBox mSelectBox;
	protected Image[] mAlgoImage;

	// custom
	protected int		mSelectedOpIdx;
	/**
	 * Moves of the selected operator line, rebuilt on every updateSelectBoxCase call.
	 */
	public List<String> 			mOpList;
	/**
	 * Its position marks how far the shown algorithm has run; a fresh iterator replaces it
	 * whenever mOpList is rebuilt, so progress restarts at the first move.
	 */
	public ListIterator<String> 	mOpListIterator;

	// menu
	protected Image mImageMenu;
	protected ImageButton mMenuButton;
	protected Table mTableMenuItem;

	// learning
    protected RubikCubeLearning mRubikCube;

	// navigation
	protected List<BeginnerHolder> mCurrentGroupList;
	protected BeginnerHolder mCurrentGroup;
	protected BeginnerItem 	mCurrentItem;

	/**
	 * Zero-based group and item indices; updateTitle shows the item number plus one.
	 */
	protected int	mCurrentGroupNr;
	protected int   mCurrentItemNr;

	// this boolean used to indicate if menu item is displayed
	protected boolean showMenu = false;

	/**
	 * Help notation boxes from createBox, registered with the camera controller in
	 * startNewLearningSet.
	 */
	ArrayList<ModelInstance> mHelpNotationModel = null;

    public RubikLearningScreenIf(BeRubikerGame game) {
        super(game);
    }


	protected void createUsedInputProcessor()
	{
		// The menu stage is added first, so it sees input before the main stage and camera
		// controller. While it is empty, events pass on to them.
		mInputMultiplexer = new InputMultiplexer();

		mInputMultiplexer.addProcessor(mStageMenu);

		mInputMultiplexer.addProcessor(mStage);
		mInputMultiplexer.addProcessor(mCamInputController);

		Gdx.input.setInputProcessor(mInputMultiplexer);
	}


	@Override
	public void render(float delta)
	{
		// Drawing order sets the layering: scene from super, then cube, then UI, then the menu
		// over everything.
		super.render(delta);

        mModelBatch.begin(mCamera);
		mRubikCube.render(mModelBatch, mEnvironment, delta);
        mModelBatch.end();

		mStage.act(Gdx.graphics.getDeltaTime());
		mStage.draw();

		if(showMenu)
		{
			mStageMenu.act(Gdx.graphics.getDeltaTime());
			mStageMenu.draw();
		}
	}
	// in menu item class
	protected void hideMenuItem()
	{
		showMenu = false;
		// Removes the background image and button table that the config tap added; the next tap
		// adds them again.
		mStageMenu.clear();
	}

	@Override
	protected void createEnvironment()
	{
		super.createEnvironment();
	}


	protected void createUI_ConfigSoundIcon(int y)
	{
		mMenuButton = new ImageButton(mSkin, "config");

		// The icon is 10 units larger than mIconSize and its right edge keeps mPaddingSize from
		// the screen edge. For example, width 800, padding 10 and icon 50 give size 60 and X =
		// 730.
		int iconSize = mIconSize + 10;

		Table menuTable = new Table();

			int X =  mScreenWidth - (mPaddingSize+ iconSize);

		{
			menuTable.setSize(iconSize, iconSize);
			menuTable.setPosition(X, y);
		}
		mStage.addActor(menuTable);

		menuTable.add(mMenuButton).minSize(iconSize, iconSize).expandX();

		mMenuButton.addListener(new ActorGestureListener() {
			@Override
			public void tap(InputEvent event, float x, float y, int count, int   npointer){
				// Relies on createUI_MenuItem having already built mImageMenu and mTableMenuItem.
				mStageMenu.addActor(mImageMenu);
				mStageMenu.addActor(mTableMenuItem);

				showMenu = true;
			}
		});
	}

	protected void createUI_MenuItem()
	{
		mImageMenu  = new Image(mRubikResource.mBackgroundStageTexture);
		// The full-screen background catches touches outside the buttons and closes the menu on
		// release.
		mImageMenu.setBounds(0, 0, mScreenWidth, mScreenHeight);
		mImageMenu.addListener(new InputListener(){
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				hideMenuItem();
			}

			// Returning true from touchDown is what makes scene2d deliver the later touchUp to
			// this listener.
			public boolean touchDown (InputEvent event, float x, float yb, int pointer, int button) {
				return true;
			}

		});


		mTableMenuItem = new Table();
		mTableMenuItem.setSize(mMenuButtonWidth, mButtonHeight);
		// Centres the table; with an 800x480 screen and a 300x60 button it sits at (250, 210).
		mTableMenuItem.setPosition((mScreenWidth / 2) - mMenuButtonWidth		/ 2,
								   (mScreenHeight / 2) - mButtonHeight 	/ 2);

		TextButton resetBtn = new TextButton("Cancel", mMenuButtonStyle);
		resetBtn.addListener(new InputListener(){
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				hideMenuItem();
			}

			public boolean touchDown (InputEvent event, float x, float yb, int pointer, int button) {
				return true;
			}
		});

		// Resets the camera on press and closes the menu on release.
		TextButton myResetBtn = new TextButton("Reset Rubik", mMenuButtonStyle);
		myResetBtn.addListener(new InputListener(){
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				hideMenuItem();
			}

			public boolean touchDown (InputEvent event, float x, float yb, int pointer, int button) {
				resetCamera(mCameraPosOffset);
				return true;
			}
		});

		// The label names the mode now in use. Index 0 goes with rotation mode 0 and index 1 with
		// mode 1.
		final String[] coorSysTex = {"Use CAMERA Coord. system", "Use WORLD Coord. system"};
		final TextButton coorSystemBtn = new TextButton("", mMenuButtonStyle);

		// rotation modus: 0 = camera, 1 = world
		if(mCamInputController.mRotationModus == 0)
		    coorSystemBtn.setText(coorSysTex[0]);
		else
			coorSystemBtn.setText(coorSysTex[1]);

		coorSystemBtn.addListener(new InputListener(){
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				hideMenuItem();
			}

			public boolean touchDown (InputEvent event, float x, float yb, int pointer, int button) {
				// Switches between modes 0 and 1; any value other than 0 is treated as 1 and
				// becomes 0.
				if(mCamInputController.mRotationModus == 0) {
					coorSystemBtn.setText(coorSysTex[1]);
					mCamInputController.mRotationModus = 1;
				}
				else {
					coorSystemBtn.setText(coorSysTex[0]);
					mCamInputController.mRotationModus = 0;
				}
				return true;
			}
		});

		// The label reads Hide while help notation is shown and Show while it is hidden.
		final String[] showCoorSysTex = {"Hide Help Notation", "Show Help Notation"};
		final TextButton showCoorSysBtn = new TextButton("", mMenuButtonStyle);

		if(mShowCoordinate)
			showCoorSysBtn.setText(showCoorSysTex[0]);
		else
			showCoorSysBtn.setText(showCoorSysTex[1]);

		showCoorSysBtn.addListener(new InputListener(){
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				hideMenuItem();
			}

			public boolean touchDown (InputEvent event, float x, float yb, int pointer, int button) {
				if(mShowCoordinate == false) {
					showCoorSysBtn.setText(showCoorSysTex[0]);
					mShowCoordinate = true;
				}
				else {
					showCoorSysBtn.setText(showCoorSysTex[1]);
					mShowCoordinate = false;
				}

				return true;
			}
		});

		// Each button gets its own row: reset, coordinate system, then cancel.
		mTableMenuItem.add(myResetBtn).minSize(mMenuButtonWidth, mButtonHeight).expandX();
		mTableMenuItem.row();
		mTableMenuItem.add(coorSystemBtn).minSize(mMenuButtonWidth, mButtonHeight).expandX();
		mTableMenuItem.row();

		mTableMenuItem.add(resetBtn).minSize(mMenuButtonWidth, mButtonHeight).expandX();
	}

	protected void updateSelectBoxCase()
	{
		updateSelectBoxCase(0);
	}
	/**
	 * Builds one select entry per operator line, with the custom operator as later lines, and
	 * prefixes each with a space. For example, operator "R U" with custom "L" gives " R U" and "
	 * L". Here idx 1 selects " L", while idx 5 is out of range and falls back to 0.
	 */
	protected void updateSelectBoxCase(int idx)
	{
		String operator = mCurrentItem.mOperator;

		// create one item per line from the operator and the optional custom operator
		List<String> listItem = RubikString.createListFromString(mCurrentItem.mCustOperator != null
				? operator + "\n" + mCurrentItem.mCustOperator : operator, "\n");
		for (int i = 0; i < listItem.size(); i++)
			listItem.set(i," " + listItem.get(i));

		if(idx < listItem.size())
			mSelectedOpIdx = idx;
		else
			mSelectedOpIdx = 0;

		// The notation list is parsed from the spaced entry, and the new iterator starts before
		// the first move.
		mOpList = RubikString.createNotationList(listItem.get(mSelectedOpIdx));
		mOpListIterator = mOpList.listIterator();

		mSelectBox.setItems(listItem.toArray());
		mSelectBox.setSelectedIndex(mSelectedOpIdx);
	}

	void startNewLearningSet()
	{
        mRubikCube = new RubikCubeLearning(this, mDimLength, mCubeModelFile, mAssets, mWithTexture);

		// The help boxes are handed to the camera controller before it updates its coordinate
		// system.
		mHelpNotationModel = mRubikCube.createBox();

		mCamInputController.addModelInstanceList(mHelpNotationModel);
		mCamInputController.updateCoordSystem();

		mRubikCube.setUnusedColor(mCurrentItem.mShowedFace);

		updateSelectBoxCase();
		updateTitle();

		// Reverses the first select entry, which is the plain operator line, so the cube shows the
		// state before that algorithm.
		resetRubikTransformation(mSelectBox.getItems().first().toString());
    }

	void updateTitle()
	{

		String text = RubikConfiguration.mLearningTitle + " / " + mCurrentGroup.mTitle;
		// For example, item index 2 of a 5-item group gives "Case 3/5".
		text += " : Case " + (mCurrentItemNr+1) + "/" + mCurrentGroup.mItemList.size();
		mTitle.setText(text);

		// Each image loads in its own try. A missing file or a one-entry mImageFile leaves that
		// image's old drawable and does not stop the other image. A replaced texture is disposed.
		try {
			// mImageFile entries are bare names; the path becomes image/<name>.png.
			String imageFile = "image/" + mCurrentItem.mImageFile[0] + ".png";

			Texture texture = new Texture(Gdx.files.internal(imageFile));
			TextureRegionDrawable tRegionDrawable = new TextureRegionDrawable(new TextureRegion(texture));

			// The old texture is disposed only after the new one has loaded, so a failed load
			// keeps the old image. This casts the drawable to TextureRegionDrawable.
			if (mAlgoImage[0].getDrawable() != null) ((TextureRegionDrawable) mAlgoImage[0].getDrawable()).getRegion().getTexture().dispose();
			mAlgoImage[0].setDrawable(tRegionDrawable);
		}
		catch (Exception e)
		{
		}

		try {
			String imageFile = "image/" + mCurrentItem.mImageFile[1] + ".png";

			Texture texture = new Texture(Gdx.files.internal(imageFile));
			TextureRegionDrawable tRegionDrawable = new TextureRegionDrawable(new TextureRegion(texture));

			if (mAlgoImage[1].getDrawable() != null) ((TextureRegionDrawable) mAlgoImage[1].getDrawable()).getRegion().getTexture().dispose();
			mAlgoImage[1].setDrawable(tRegionDrawable);
		}
		catch (Exception e)
		{
		}
	}

	protected void updateNotationLabel(int status)
	{
        String text = "", tmpText;

		int idx;

        // status 4: motion finished
        if(status == 4)
        {
            // For a finished motion, idx is the last move returned by next(). After two next()
            // calls it is 1, so the first two moves show black.
            idx = mOpListIterator.nextIndex();
            idx--;
        }
        else
            idx = mOpListIterator.previousIndex();

		for (int i = 0; i < mOpList.size(); i++)
		{
			String motion = mOpList.get(i);
			// Moves up to and including idx are tagged black as done; the rest are tagged white.
			if(i <= idx)
				tmpText = "[BLACK] " + motion;
			else
				tmpText = "[WHITE] " + motion;
			text += tmpText;
		}

		mNotation.setText(text);
	}

	protected void updateNotationLabel(String status)
	{
		// Shows a free status text, all in white, in place of the move list.
		String text = "[WHITE]" + status;
		mNotation.setText(text);
	}

	protected void updateNotation(int status)
	{
		String tmpText;


		int idx;

		// status 4: motion finished
		if(status == 4)
		{
			idx = mOpListIterator.nextIndex();
			idx--;
		}
		else
			idx = mOpListIterator.previousIndex();

		// The table is rebuilt from scratch, with one label per move.
		mNotationTable.clear();

		for (int i = 0; i < mOpList.size(); i++)
		{
			String motion = mOpList.get(i);
			if(i <= idx)
				tmpText = "[BLACK]" + motion;
			else
				tmpText = "[WHITE]" + motion;

			Label label = new Label(tmpText, mLabelStyleNotation);
			label.setAlignment(Align.center);

			// Starts a new row before every tenth move, including the first, so 23 moves give rows
			// of 10, 10 and 3.
			if (i%10 == 0)
				mNotationTable.row();

			// Each move gets a square cell of side mButtonHeight.
			mNotationTable.add(label).minSize(mButtonHeight, mButtonHeight);
		}
	}

	protected void resetRubikTransformation(String reverseOperator)
	{
		// An angle that does not have three components is replaced by the configured default, and
		// the item keeps that replacement.
		if (mCurrentItem.mRotateAngle.length != 3)
			mCurrentItem.mRotateAngle = RubikConfiguration.mVectorRotation;

		Vector3 vector3 = new Vector3(mCurrentItem.mRotateAngle);
		// Resets the cube to its start state for this item before any reverse motion is applied.
		mRubikCube.resetTransformation(vector3);

		// The item's own reset operator, if present, is reversed before the given operator line.
		if(mCurrentItem.mResetOperator != null
				&& !mCurrentItem.mResetOperator.isEmpty())
			mRubikCube.doReverseMotion(mCurrentItem.mResetOperator);

		mRubikCube.doReverseMotion(reverseOperator);
	}

    public abstract void onMotionFinished(int finished);
	public abstract void onMotionAlgorithmFinished(int finished);
}
