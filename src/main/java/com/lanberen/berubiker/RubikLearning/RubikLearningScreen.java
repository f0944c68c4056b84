/*
 * Runs the learning screen: it shows one case of an algorithm group, lets the user step or play
 * its notation on the cube, and stores the settings when the screen is left. The constructor must
 * build the environment, then the UI, then the cube, because createRubikCube fills
 * mSelectBoxGroup, which createUI_LearningButton creates. Group numbers count from 1 into
 * mCurrentGroupList, while the group select box counts from 0 and leaves out entry 0. Every play
 * button and every case or group change goes through mRubikCube.doMotion or startNewLearningSet,
 * and finished motions come back through onMotionFinished.
 */
package com.lanberen.berubiker.RubikLearning;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.lanberen.berubiker.BeRubikerGame;
import com.lanberen.berubiker.Common.BeginnerHolder;
import com.lanberen.berubiker.Common.BeginnerItem;
import com.lanberen.berubiker.Common.RubikConfiguration;
import com.lanberen.berubiker.RubikCube.Rubik;
import com.lanberen.berubiker.RubikCube.RubikString;

import java.util.ArrayList;
import java.util.List;

public class RubikLearningScreen extends RubikLearningScreenIf {
	private final static String LOGGER_TAG ="com.lanberen.berubiker.RubikLearning.RubikLearningScreen";
	protected SelectBox<Object> 			mSelectBoxGroup;
	/**
	 * Set to true only while setSelectBoxGroup replaces the group list, so that the select box's
	 * change listener does not take the refill as a user choice.
	 */
	protected boolean 						mSelectBoxSetNewList;
	protected List<String> 					mColorList;

	/**
	 * Field initializers run after super(game) returns and before the constructor body, so mPrefs
	 * is set when createEnvironment calls readPrefs, but not during the base constructor.
	 */
	Preferences mPrefs = Gdx.app.getPreferences("RubikLearning");
	
	/************************************
	 * 			Public Methods
	 ***********************************/
	public RubikLearningScreen (BeRubikerGame game) {
		super(game);
		mCameraPosOffset = -1.75f;
		mScreenMode = Rubik.BERUBIKER_MODE_LEARNING;
		createEnvironment();
		createUI();
		createRubikCube();
		createUsedInputProcessor();
	}
	

	@Override public void render (float delta) {
        // Rubik.mScreenMode is global; once another screen mode is chosen there, this screen saves
        // its settings and hands over instead of drawing the frame.
        if ( mScreenMode != Rubik.mScreenMode ) {
    		writePrefs();
        	mGame.setScreen(Rubik.mScreenMode);
        }
        else {
        	super.render(delta);
        }
	}

	@Override public void pause()	{
		writePrefs();
	}
	@Override public void resume(){
		readPrefs();
		reInitCamera(mCameraPosOffset);		
	}
	@Override public void hide()	{
		writePrefs();
	}

	@Override public void dispose() {
		super.dispose();
		writePrefs();
	}
	
	@Override public void resize (int width, int height) {
		// The first call only counts up mResizeCtr; later calls pass twice the height change to
		// updateUI_Title, for example 800 to 780 gives 40.
		if ( mResizeCtr > 0 ) {
			super.resize(width, height);
			updateUI_Title( ( mScreenHeightOld - mScreenHeight ) * 2 );
		}
		++mResizeCtr;
	}

	/***************************************
	 * 			Settings (Prefs) handling
	 ***************************************/
	void readPrefs() {
		readLearningPrefs();
		readRubikPrefs();
	}
	
	void writePrefs() {
		writeLearningPrefs();
		writeRubikPrefs();
		// One flush commits what both writers put into the same Preferences object.
		mPrefs.flush();
	}
		
	void writeRubikPrefs() { writeRubikPrefs(mPrefs); }
	void readRubikPrefs() { readRubikPrefs(mPrefs); }
	/**
	 * Both learning hooks are empty, so reading and writing the settings only covers the Rubik
	 * settings.
	 */
	void readLearningPrefs() { }
	void writeLearningPrefs() { }

	/*****************************************
	 * Callback method called when a algorithm
	 * is presusable finnished.
	 *****************************************/
	@Override
	public void onMotionAlgorithmFinished( int movementDone ) {
	}
	
	/*****************************************
	 * Callback method called when an
	 * animation is presusable finnished.
	 *****************************************/
	@Override
	public void onMotionFinished(int movementDone) {
		// 4 = play the algorithm forward
		if ( movementDone == 4 ) 	mOpListIterator.nextIndex();
		else 						mOpListIterator.previousIndex();								

		// The motion code is passed on as it is, so the notation shows the direction of the step
		// that just finished.
		updateNotation(movementDone);
	}

	/***************************************
	 * 			Dynamic UI creation
	 ***************************************/
	@Override protected void createUI() {
		// The base UI is built first, then the title, menu item, sound icon and play controls; the
		// last two are placed upward from RubikConfiguration.mOffsetY.
		super.createUI();
		createUI_Title();
		createUI_MenuItem();
		createUI_MenuIcon(RubikConfiguration.mOffsetY);
		createUI_LearningButton(RubikConfiguration.mOffsetY);
	}
	
	protected void createUI_Title() {
		mTitleTable.clear();

		Table table = new Table();
		mTitleTable.addActor(table);
		int titleWidth = mScreenWidth;
		int titleHeight = mTitleHeight;
		int width = mImageSize;
		int x;
		table.setSize((float)titleWidth,(float)titleHeight);
		table.setPosition(0, (float)(mScreenHeight - titleHeight));

		// The first of four tables: a wrapped, centred title label that spans the full width at
		// the top of the screen.
		mTitle = new Label("Title", mLabelStyleTitle);   
		mTitle.setWrap(true);
		mTitle.setAlignment(Align.center);
		table.add(mTitle).minSize(titleWidth,titleHeight).expandX();

		table = new Table();
		mTitleTable.addActor(table);
		titleHeight = mNotationHeight;
		// The case select box leaves room for one image plus padding on each side; with a screen
		// width of 720, an image size of 100 and padding of 10, it is 720 - 2*120 = 480 wide and
		// starts at x = 120.
		titleWidth = mScreenWidth - 2 * ( mImageSize + 2 * mPaddingSize );
		x = mImageSize + 2 * mPaddingSize;
		table.setSize((float)titleWidth,(float)titleHeight);
		// It sits below the title bar, lowered by three quarters of an image height.
		table.setPosition(x, (float)(mScreenHeight - ( width * 3 / 4 + mTitleHeight ) ) );
		
		mSelectBox = new SelectBox<Object>(mSelectBoxStyleCase);	 
		table.add(mSelectBox).minSize(titleWidth,titleHeight).expandX();
		mSelectBox.addListener (new ChangeListener() {
	        @Override
			public void changed (ChangeEvent event, Actor actor) {

	        	// Picking a case turns its text into a fresh notation list, and the new iterator
	        	// starts before the first move.
	        	mSelectedOpIdx = mSelectBox.getSelectedIndex();        	
	        	mOpList = RubikString.createNotationList(mSelectBox.getSelected().toString());        	
	        	mOpListIterator = mOpList.listIterator();        

	        	updateTitle();

	        	// The cube is always reset from the first entry of the box, whichever entry was
	        	// picked.
	        	String startCube = mSelectBox.getItems().first().toString();
	        	resetRubikTransformation(startCube);	        	
	        }
	    });		

		// Two image slots, placed in the top left and top right corners under the title bar.
		mAlgoImage = new Image[2];
		mAlgoImage[0] = new Image();
		mAlgoImage[1] = new Image();
		
		table = new Table();
		mTitleTable.addActor(table);
		width = mImageSize;
		table.setSize((float)width,(float)width);
		table.setPosition((float)mPaddingSize
				, (float)(mScreenHeight - (mTitleHeight+width) - mPaddingSize)
				);
		table.add(mAlgoImage[0]).minSize((float)width,(float)width).expandX();	

		table = new Table();
		mTitleTable.addActor(table);
		table.setSize((float)width,(float)width);
		table.setPosition((float)(mScreenWidth - (width + mPaddingSize))
				, (float)(mScreenHeight - (mTitleHeight+width) - mPaddingSize )
				);
		table.add(mAlgoImage[1]).minSize((float)width,(float)width).expandX();		
	}

	/**
	 * Group 0 is never offered in the select box, so group 1 is the lowest one reachable and
	 * hasPrevGroup stops there; cases count from 0.
	 */
	protected boolean hasNextGroup() { return ( mCurrentGroupNr+1 < mCurrentGroupList.size() ) ? true : false; }	
	protected boolean hasPrevGroup() { return (mCurrentGroupNr != 1)  ? true : false; }
	protected boolean hasNextCase() { return ( mCurrentItemNr+1 < mCurrentGroup.mItemList.size() ) ? true : false; }	
	protected boolean hasPrevCase() { return (mCurrentItemNr != 0 )  ? true : false; }

	/**
	 * Callers must check hasNextGroup first, since get throws on an index past the end; a group
	 * change always restarts at its first case.
	 */
	protected void setNextGroup() {
		++mCurrentGroupNr;
		mCurrentGroup = mCurrentGroupList.get(mCurrentGroupNr);
		mCurrentItemNr = 0;
		mCurrentItem = mCurrentGroup.getItem(mCurrentItemNr);
	}

	protected void setPrevGroup() {
		--mCurrentGroupNr;
		mCurrentGroup = mCurrentGroupList.get(mCurrentGroupNr);
		mCurrentItemNr = 0;
		mCurrentItem = mCurrentGroup.getItem(mCurrentItemNr);
	}
	
	/**
	 * Unlike the group setters, this reads mItemList directly; hasNextCase must be checked first.
	 */
	protected void setNextCase()  { 
		++mCurrentItemNr;
		mCurrentItem = mCurrentGroup.mItemList.get(mCurrentItemNr); 
	} 

	protected void setPrevCase()  { 
		--mCurrentItemNr;
		mCurrentItem = mCurrentGroup.mItemList.get(mCurrentItemNr); 
	} 
	
	protected void createUI_LearningButton(int offset) {
			// Each play button is the icon size plus 5 pixels on each side.
			int width = mIconSize + 2 * 5;	
			int tableWidth = mScreenWidth - 2*mPaddingSize;		
			
				
			mNotation = new Label("", mLabelStyleNotation);
			mNotation.setAlignment(Align.center);
			mNotation.setWrap(true);		
			
		mNotationTable = new Table();
		mStage.addActor(mNotationTable);
		mNotationTable.defaults().space(0);
		
		// The four buttons send motion codes to the cube: 4 plays the whole algorithm, 3 plays it
		// backwards, 1 steps one notation forward and 2 steps one back.
		ImageButton buttonPlaySingle = new ImageButton(mSkin, "play");
		ImageButton buttonPlaySolveBack = new ImageButton(mSkin, "play_back");
		ImageButton buttonPlayNext = new ImageButton(mSkin, "play_next");
		ImageButton buttonPlayPrev = new ImageButton(mSkin, "play_prev");
		
		buttonPlaySingle.addListener(new ActorGestureListener() {	        
			@Override
			public void tap(InputEvent event, float x, float y, int count, int button) {  

	        	// Play the algorithm
	        	mRubikCube.doMotion(4);
			}	

			// Returning true tells the gesture listener that the long press was handled after the
			// tooltip is shown.
			@Override public boolean longPress (Actor actor, float x, float y) {
				mToolTip.show("Play the algorithm",actor,x,y);
				return true;
			}
		});				
		
		buttonPlaySolveBack.addListener(new ActorGestureListener() {	        
			@Override
			public void tap(InputEvent event, float x, float y, int count, int button) {           	
	        	// Play the algorithm backwards
	        	mRubikCube.doMotion(3);
	        
			}
			@Override public boolean longPress (Actor actor, float x, float y) {
				mToolTip.show("Play back the algorithm",actor,x,y);
				return true;
			}
		});		
		
		buttonPlayNext.addListener(new ActorGestureListener() {	        
			@Override
			public void tap(InputEvent event, float x, float y, int count, int button) {  
	        	// Play the next notation
	        	mRubikCube.doMotion(1);
	        	          
			}	
			@Override public boolean longPress (Actor actor, float x, float y) {
				mToolTip.show("Play the next notation",actor,x,y);
				return true;
			}
			
		});			
		
		buttonPlayPrev.addListener(new ActorGestureListener() {	        
			@Override
			public void tap(InputEvent event, float x, float y, int count, int button) { 
	        	// Play the previous notation
	        	mRubikCube.doMotion(2);
			}	
			@Override public boolean longPress (Actor actor, float x, float y) {
				mToolTip.show("Play the previous notation",actor,x,y);
				return true;
			}
						
		});
		
		
		TextButton buttonPrevCase = new TextButton("Prev Case", mTextButtonStyle);  
		TextButton buttonNextCase = new TextButton("Next Case", mTextButtonStyle);  
		
		buttonPrevCase.addListener(new ActorGestureListener() {
			@Override public void tap(InputEvent event, float x, float y, int count, int button) {         	
	        	// At the first or last case a tap does nothing, so the index never leaves the item
	        	// list.
	        	if ( hasPrevCase() ) { 
	        		setPrevCase(); 
	        		startNewLearningSet();
	        	}
				
			}	

			@Override
			public boolean longPress (Actor actor, float x, float y) {
				mToolTip.show("Select the previous case within the group",actor,x,y);
				return true;
			}
		});				
		
		buttonNextCase.addListener(new ActorGestureListener() {
			@Override public void tap(InputEvent event, float x, float y, int count, int button) { 
	        	if ( hasNextCase() ) { 
	        		setNextCase(); 
	        		startNewLearningSet();
	        	}	            
			}
			@Override
			public boolean longPress (Actor actor, float x, float y) {
				mToolTip.show("Select the next case within the group",actor,x,y);
				return true;
			}
		});

		mSelectBoxGroup = new SelectBox<Object>(mSelectBoxStyleGroup);	 
		mSelectBoxGroup.addListener (new ChangeListener() {
	        @Override
			public void changed (ChangeEvent event, Actor actor) {
	        	// Select box index i stands for group i+1; choosing index 2 loads group 3 at case
	        	// 0. Choosing the group already shown does nothing.
	        	if ( !mSelectBoxSetNewList) {
	        		int selectedCaseIndex = mSelectBoxGroup.getSelectedIndex();
	        		
	        		if( selectedCaseIndex != (mCurrentGroupNr -1) ) {
	        			mCurrentGroupNr = selectedCaseIndex+1;
	        			mCurrentGroup = mCurrentGroupList.get(mCurrentGroupNr);
	        			mCurrentItemNr = 0;
	        			mCurrentItem = mCurrentGroup.getItem(mCurrentItemNr);
	        			startNewLearningSet();
	        			
	        		}
	        	}
	        }
	    });		

		Table table = new Table();
		mStage.addActor(table);
		int titlePos = mPaddingSize;
		int titleOffset = mPaddingSize;
		int titleHeight = mButtonHeight;		
		table.setSize((float)tableWidth,(float)titleHeight);
		// The group select box is the lowest row, one padding above the offset; the following rows
		// stack upward from it.
		table.setPosition((float)titlePos, (float)(offset + titlePos));
		table.add(mSelectBoxGroup).minSize((float)tableWidth,(float)titleHeight).expandX();


		table = new Table();
		mStage.addActor(table);		
		// Each case button is a quarter of the row width plus two margins; with a row width of 700
		// and a margin of 5 that is 185.
		int buttonWidth = tableWidth/4 + (2 * mMarginSize);
		int rowY = offset + titlePos + titleOffset + titleHeight;
		table.setSize((float)tableWidth,(float)titleHeight);		
		table.setPosition((float)titlePos, (float)rowY );
		table.add(buttonPrevCase).size((float)buttonWidth,(float)titleHeight).align(Align.right).space(mMarginSize);
		table.add(buttonNextCase).size((float)buttonWidth,(float)titleHeight).align(Align.left);

		table = new Table();
		mStage.addActor(table);
		rowY = rowY + mMarginSize + mButtonHeight;
		// The play row is 5*width wide and centred, so its left edge is half that span left of the
		// screen centre.
		titlePos = mScreenWidth/2 -(5*width/2);
		table.setSize((float)(2*5*width/2),(float)(width));
		table.setPosition((float)titlePos, (float)rowY );	
		table.add(buttonPlaySolveBack).minSize((float)width,(float)width).align(Align.center);
		table.add(buttonPlayPrev).minSize((float)width,(float)width).align(Align.right);
		table.add(buttonPlayNext).minSize((float)width,(float)width).align(Align.left);
		table.add(buttonPlaySingle).minSize((float)width,(float)width).align(Align.center);

		
		table = new Table();
		// The notation row sits above the play buttons, separated by padding and two margins.
		rowY = rowY + mPaddingSize + width + mMarginSize * 2;
		titlePos = mPaddingSize;
		table.setSize((float)tableWidth,(float)mNotationHeight);
		table.setPosition((float)titlePos, (float)rowY );
		table.add(mNotation).minSize((float)tableWidth,(float)mNotationHeight).align(Align.center);
		// mNotationTable is centred horizontally and set three quarters of a button height above
		// the notation row.
		mNotationTable.setPosition((float)(tableWidth/2)
				, (float)(rowY + width*3/4)
				);	
	}

	protected void createUI_MenuIcon(int offset) {
		int menuOffset = mPaddingSize;
		// The sound icon sits one button height plus padding above the given offset.
		int nextOffset = offset + mButtonHeight +  menuOffset; 
		
		createUI_ConfigSoundIcon(nextOffset);				
	}

	@Override protected void createEnvironment() {
		super.createEnvironment();
		// The settings are read before reInitCamera runs, so the camera is set up after they are
		// restored.
		readPrefs();
		reInitCamera(mCameraPosOffset);
  	  	// Eight lights of equal strength: one opposite pair along the diagonal, and one pair in
  	  	// both directions along each axis, so each face of the cube gets light.
  	  	mEnvironment.add(new DirectionalLight().set(0.8f, 0.8f, 0.8f, -10f, -10f, -10f));
  	  	mEnvironment.add(new DirectionalLight().set(0.8f, 0.8f, 0.8f, 10f, 10f, 10f));
  	  	mEnvironment.add(new DirectionalLight().set(0.8f, 0.8f, 0.8f, -10f, 0f, 0f));
  	  	
  	  	mEnvironment.add(new DirectionalLight().set(0.8f, 0.8f, 0.8f, 10f, 0f, 0f));
  	  	mEnvironment.add(new DirectionalLight().set(0.8f, 0.8f, 0.8f, 0f, -10f, 0f));
  	  	mEnvironment.add(new DirectionalLight().set(0.8f, 0.8f, 0.8f, 0f, 10f, 0f));
  	  	mEnvironment.add(new DirectionalLight().set(0.8f, 0.8f, 0.8f, 0f, 0f, -10f));  	  	
  	  	mEnvironment.add(new DirectionalLight().set(0.8f, 0.8f, 0.8f, 0f, 0f, 10f));
	}
	
	
	
	/****************************************
	 * 			Dynamic Rubik creation
	 ****************************************/
	protected void createRubikCube() {
		// Group, case and list are taken from RubikConfiguration; mGroupNumber and mItemNumber
		// must be valid indices or get throws.
		mCurrentGroupList = RubikConfiguration.mGroupList;
		mCurrentGroupNr = RubikConfiguration.mGroupNumber;
		mCurrentItemNr = RubikConfiguration.mItemNumber;
		mCurrentGroup =  RubikConfiguration.mGroupList.get(mCurrentGroupNr);
		mCurrentItem = mCurrentGroup.mItemList.get(mCurrentItemNr);
		
		// The group box is filled before the first learning set starts, so it already shows the
		// current group.
		setSelectBoxGroup();
		startNewLearningSet();		
	}
	
    protected void setSelectBoxGroup() {
		List<String> list = new ArrayList<String>();

		// The loop starts at 1, matching the group numbering used by the select box listener; each
		// title gets a leading space.
		for(int i=1; i<mCurrentGroupList.size(); i++ )
			list.add(" " +mCurrentGroupList.get(i).mTitle);
		
	      try {
	    	  mSelectBoxSetNewList = true;
	    	  mSelectBoxGroup.setItems(list.toArray());
	    	  mSelectBoxSetNewList = false;
	    	  // This runs after the flag is cleared, but the listener finds the index equal to
	    	  // mCurrentGroupNr-1 and changes nothing.
	    	  mSelectBoxGroup.setSelectedIndex(mCurrentGroupNr-1);
	      }
	      catch (Exception e) {
	    	  // Errors while filling the group list are ignored
	      }    	
	}
	/****************************************
	 * 			Dynamic Learning methods
	 ****************************************/
    @Override 
    void updateTitle() {
    	super.updateTitle();
    	
    	// Code 0 refreshes the notation without a finished move.
    	updateNotation(0);
    }
 
    void writeJSON() {
    	Json json = new Json();
    	// Make sure our lists get outputted as an array and not serialized the class name. 
        json.setOutputType(JsonWriter.OutputType.json);
    	// Tells Json that mItemList holds BeginnerItem objects, so the items are written as plain
    	// objects.
    	json.setElementType( BeginnerHolder.class, "mItemList", BeginnerItem.class );
    	String data = json.prettyPrint(RubikConfiguration.mGroupList);
    	// The file goes to local storage under a name built from the learning title, and
    	// writeString with false replaces any earlier content.
    	String Filename = "berubiker_"+ RubikConfiguration.mLearningTitle+".json";
    	FileHandle file = Gdx.files.local(Filename);
    	file.writeString(data, false);
    }
	
}
