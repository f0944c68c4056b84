/*
 * Holds one lazily built, process-wide set of shared UI and audio resources. The constructor loads
 * the cube model, skin, sounds, stage texture and language bundle synchronously through an
 * AssetManager, then generates FreeType fonts scaled by mFontFactor and installs them into skin
 * styles, then creates a SpriteBatch. Screens reach it through getInstance, which builds it on the
 * first call, so getInstance(float) must come first for its font factor to matter. The cube
 * renderers are built on first request and reused afterwards. dispose releases the resources and
 * clears the instance so the next getInstance starts over.
 */
package com.lanberen.berubiker.Common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.I18NBundle;
import com.lanberen.berubiker.RubikGames.RubikCubeGames;
import com.lanberen.berubiker.RubikGames.RubikPracticeScreen;

//- SINGLETONS
public class RubikSingleton {
    /**
     * Scale applied when fonts are generated; it is read only while the constructor runs, so it
     * has to be set before the first getInstance call to have any effect.
     */
    public static float mFontFactor = 1.f;
    private static final String LOGGER_TAG = RubikSingleton.class.getCanonicalName();
    /**
     * Guarded by the synchronized getInstance methods; dispose resets it to null.
     */
    private static RubikSingleton uniqueInstance = null;
    public I18NBundle	mLangBundle;

    public Texture			mBackgroundStageTexture = null;
    public Texture			mBackgroundTexture = null;
    public SpriteBatch 		mSpriteBatch;
    public Sound 			mSoundSuccess;
    public Sound 			mSoundSuccessShort;
    public Sound 			mSoundFailedShort;
    public Sound 			mCubeSound;
    public AssetManager 	mAssets = null;
    /**
     * Built on the first getRubikCube call and kept for the life of this instance.
     */
    com.lanberen.berubiker.RubikCube.RubikCubeAnimation mRubikCube;
    /**
     * Built on the first getRubikCubePractice call, with its callbacks bound to that call's
     * screen.
     */
    RubikCubeGames mRubikCubePractice;
    public String 			mSoundTrainingSuccess = "sound/gift_sound.mp3";
    public String 			mFileSoundSuccess = "sound/success.mp3";
    public String 			mFileSoundFailed = "sound/failed.mp3";
    public String 			mCubeSoundFile = "sound/rubikturn.wav";
    public String 			mBackgroundStageFile = "bg_trans.png";

    public BitmapFont 		mBitmapFont    = null;
    public BitmapFont 		mBitmapFontButton    = null;
    public BitmapFont 		mBitmapFontTitle    = null;
    public BitmapFont 		mBitmapFontNotation    = null;
    public BitmapFont 		mBitmapFontSmall    = null;
    public BitmapFont 		mBitmapFontTooltip    = null;
    public BitmapFont 		mBitmapFontDigital    = null;

    public Label.LabelStyle		mLabelStyleStandard;
    public Label.LabelStyle		mLabelStyleGamesTitle;
    public Label.LabelStyle		mLabelStyleTitle;
    public Label.LabelStyle 	mLabelStyleNotation;
    public Label.LabelStyle 	mLabelStyleSmall;
    public Label.LabelStyle 	mLabelStyleToolTip;
    public Label.LabelStyle 	mLabelStyleDigital;
    public TextButton.TextButtonStyle mCheckBoxStyleMenu;
    public TextButton.TextButtonStyle mTextButtonStyle;
    public TextButton.TextButtonStyle mMenuButtonStyle;
    public SelectBox.SelectBoxStyle mSelectBoxStyleCase;
    public SelectBox.SelectBoxStyle mSelectBoxStyleGroup;
    public TextButton.TextButtonStyle mLevelButtonStyle;
    public TextButton.TextButtonStyle mLevelTitleButtonStyle;

    public Skin mSkin;
    public Skin mSkinBerubiker;

    public Window.WindowStyle mDialogStyle;

    private String mSkinFile = "skin/berubiker/berubiker-ui.json";
    public String mCubeModelFile = "singlecube05_with_texture.g3db";

    // set Private Constructor
    private RubikSingleton() {
        // Both steps create GL-backed resources, so construction has to happen on the libGDX
        // rendering thread after the application has started.
        this.createAssets();
        this.mSpriteBatch = new SpriteBatch();
    }

    // synchronized the getInstance method.
    public static synchronized RubikSingleton getInstance() {
        // Synchronized so concurrent first calls still build only one instance.
        if (uniqueInstance == null) {
            uniqueInstance = new RubikSingleton();
        }
        return uniqueInstance;
    }

    // synchronized the getInstance method.
    public static synchronized RubikSingleton getInstance(float fontFactor) {
        // The factor is stored even when the instance already exists, but fonts were generated at
        // construction, so a later value changes no existing font.
        RubikSingleton.mFontFactor = fontFactor;
        if (uniqueInstance == null) {
            uniqueInstance = new RubikSingleton();
        }
        return uniqueInstance;
    }

    // implements finalize method.
    @Override
    public void finalize() {
        // Only logs and releases nothing, so dispose still has to be called explicitly.
        Gdx.app.log(LOGGER_TAG, "Finalize ");
    }

    //- FONTS
    protected int getFontSize(int size) { return (int)((float)size * RubikSingleton.mFontFactor); }

    /**
     * Each load call only queues a file; finishLoading blocks until all are loaded, and get may be
     * used only after that or it throws. loadTTF runs last because it edits styles inside the
     * loaded skin.
     */
    protected void createAssets() {
        mAssets = new AssetManager();
        mAssets.load(mCubeModelFile, Model.class);
        mAssets.load(mSkinFile, Skin.class);
        mAssets.load(mCubeSoundFile, Sound.class);
        mAssets.load(mSoundTrainingSuccess, Sound.class);
        mAssets.load(mFileSoundSuccess, Sound.class);
        mAssets.load(mFileSoundFailed, Sound.class);
        mAssets.load(mBackgroundStageFile, Texture.class);
        mAssets.load("i18n/" + "MyBundle", I18NBundle.class);

        mAssets.finishLoading();
        mLangBundle = mAssets.get("i18n/" + "MyBundle", I18NBundle.class);

        mBackgroundStageTexture = mAssets.get(mBackgroundStageFile, Texture.class);
        mSoundSuccess = mAssets.get(mSoundTrainingSuccess, Sound.class);
        mCubeSound = mAssets.get(mCubeSoundFile, Sound.class);
        mSoundSuccessShort = mAssets.get(mFileSoundSuccess, Sound.class);
        mSoundFailedShort = mAssets.get(mFileSoundFailed, Sound.class);
        // mSkin and mSkinBerubiker are the same object, so styles fetched or edited through either
        // one are shared.
        mSkinBerubiker = mAssets.get(mSkinFile);
        mSkin = mSkinBerubiker;

        loadTTF();
    }

    /**
     * Generates seven fonts from three TTF files, disposing each generator once its fonts exist,
     * then installs those fonts into label, button, select box, list and window styles. Base sizes
     * before scaling are title 39, notation 38, tooltip 36, small 30, regular 36, button 36 and
     * digital 60.
     */
    private void loadTTF() {
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/Roboto-Regular.ttf"));

        FreeTypeFontGenerator.FreeTypeFontParameter parameter;

        parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // getFontSize truncates toward zero: with a factor of 1.5, 39 gives 58.5, used as 58.
        parameter.size = this.getFontSize(36 + 3);
        parameter.color = Color.WHITE;
        mBitmapFontTitle = generator.generateFont(parameter);

        parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = this.getFontSize(36);
        parameter.color = Color.WHITE;
        mBitmapFontTooltip = generator.generateFont(parameter);

        parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = this.getFontSize(36 + 2);
        mBitmapFontNotation = generator.generateFont(parameter);
        // Markup lets colour tags in the text change colour, and breakChars lets wrapped lines
        // break after hyphens.
        mBitmapFontNotation.getData().markupEnabled = true;
        mBitmapFontNotation.getData().breakChars = new char[]{'-'};

        parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = this.getFontSize(30);
        mBitmapFontSmall = generator.generateFont(parameter);
        mBitmapFontSmall.getData().markupEnabled = true;
        mBitmapFontSmall.getData().breakChars = new char[]{'-'};
        // Disposing the generator leaves the fonts already generated from it usable.
        generator.dispose();

        generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/RobotoCondensed-Regular.ttf"));
        parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = this.getFontSize(36);
        parameter.color = Color.BLUE;
        parameter.borderColor = Color.BLACK;
        // With a border width of 0 no border is drawn, so the black border colour has no visible
        // effect.
        parameter.borderWidth = 0f;
        parameter.shadowOffsetX = 0;
        parameter.shadowOffsetY = 0;
        mBitmapFont = generator.generateFont(parameter);

        parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = this.getFontSize(36);
        parameter.color = Color.WHITE;
        mBitmapFontButton = generator.generateFont(parameter);
        generator.dispose();

        generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/digital-7__mono_.ttf"));
        parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = this.getFontSize(60);
        parameter.color = Color.WHITE;
        parameter.borderColor = Color.BLUE;
        mBitmapFontDigital = generator.generateFont(parameter);
        generator.dispose();

        // Registers the regular font under the name font_regular so skin lookups by that name find
        // it.
        mSkinBerubiker.add("font_regular", mBitmapFont, BitmapFont.class);
        mLabelStyleStandard = new Label.LabelStyle();
        mLabelStyleStandard.font = mBitmapFont;
        mLabelStyleTitle = new Label.LabelStyle(mBitmapFontTitle, Color.BLUE);
        mLabelStyleTitle.background = mSkinBerubiker.getDrawable("button");
        mLabelStyleDigital = new Label.LabelStyle();
        mLabelStyleDigital.font = mBitmapFontDigital;
        mLabelStyleDigital.background = mSkinBerubiker.getDrawable("button_focused_holo");

        mLabelStyleNotation = new Label.LabelStyle();
        mLabelStyleNotation.font = mBitmapFontNotation;
        mLabelStyleNotation.background = mSkinBerubiker.getDrawable("button_trans");

        mLabelStyleSmall = new Label.LabelStyle();
        mLabelStyleSmall.font = mBitmapFontSmall;
        mLabelStyleSmall.background = mSkin.getDrawable("button_down");

        // Skin.get returns the skin's stored style object, so assigning the font here changes it
        // for every widget using the tooltip style, not just for this field.
        mLabelStyleToolTip = mSkin.get("tooltip", Label.LabelStyle.class);
        mLabelStyleToolTip.font = mBitmapFontTooltip;

        mLabelStyleGamesTitle = new Label.LabelStyle(mBitmapFontNotation, Color.BLUE);
        mLabelStyleGamesTitle.background = mSkinBerubiker.getDrawable("button");

        // Kept only as a local: the edit lands on the skin's shared trans style, so it still
        // applies to later widgets that use that style.
        Label.LabelStyle labelStyleTrans = mSkin.get("trans", Label.LabelStyle.class);
        labelStyleTrans.font = mBitmapFontNotation;

        // Checkbox
        mCheckBoxStyleMenu = mSkinBerubiker.get("checkbox", TextButton.TextButtonStyle.class);
        mCheckBoxStyleMenu.font = mBitmapFontButton;

        // One scroll style and one list style are shared by both select box styles below.
        ScrollPane.ScrollPaneStyle scrollStyle = mSkin.get("scroll", ScrollPane.ScrollPaneStyle.class);
        List.ListStyle listStyle =  mSkin.get("plain", List.ListStyle.class);
        listStyle.font = mBitmapFont;

        mSelectBoxStyleCase = mSkinBerubiker.get("blue", SelectBox.SelectBoxStyle.class);
        mSelectBoxStyleCase.font = mBitmapFontButton;
        mSelectBoxStyleCase.listStyle = listStyle;
        mSelectBoxStyleCase.scrollStyle = scrollStyle;

        mSelectBoxStyleGroup = mSkinBerubiker.get("blue-v2", SelectBox.SelectBoxStyle.class);
        mSelectBoxStyleGroup.font = mBitmapFontButton;
        mSelectBoxStyleGroup.listStyle = listStyle;
        mSelectBoxStyleGroup.scrollStyle = scrollStyle;

        // Button
        mTextButtonStyle = mSkinBerubiker.get("small", TextButton.TextButtonStyle.class);
        mTextButtonStyle.font = mBitmapFontButton;
        // Both button fields fetch the small style and therefore hold the same object; a change
        // made through one shows through the other.
        mMenuButtonStyle = mSkinBerubiker.get("small", TextButton.TextButtonStyle.class);
        mMenuButtonStyle.font = mBitmapFontButton;
        mLevelButtonStyle  = mSkinBerubiker.get("trans", TextButton.TextButtonStyle.class);
        mLevelButtonStyle.font = mBitmapFontButton;
        mLevelTitleButtonStyle  = mSkinBerubiker.get("holo_normal", TextButton.TextButtonStyle.class);
        mLevelTitleButtonStyle.font = mBitmapFontButton;

        // Edited in place without a field, so widgets that use holo_focused pick up the notation
        // font.
        mSkinBerubiker.get("holo_focused", TextButton.TextButtonStyle.class).font = mBitmapFontNotation;

        mSkinBerubiker.get("tooltip", TextButton.TextButtonStyle.class).font = mBitmapFontButton;
        mSkinBerubiker.get("tooltip", TextButton.TextButtonStyle.class).font = mBitmapFontButton;

        // Image Text Buttons
        mSkinBerubiker.get("locked_btn", ImageTextButton.ImageTextButtonStyle.class).font = mBitmapFontButton;
        mSkinBerubiker.get("unlocked_unplayed_btn", ImageTextButton.ImageTextButtonStyle.class).font = mBitmapFontButton;
        mSkinBerubiker.get("unlocked_played_btn", ImageTextButton.ImageTextButtonStyle.class).font = mBitmapFontButton;

        // Dialog Style
        mDialogStyle = mSkinBerubiker.get(Window.WindowStyle.class);
        // The style is the skin's default WindowStyle, so this title font applies to every window
        // that uses that default.
        mDialogStyle.titleFont = mBitmapFont;
    }

    /**
     * Built once: dimension is used only on the first call, and later calls return the existing
     * cube whatever dimension they pass. Synchronized so two first callers cannot both build one.
     */
    public synchronized com.lanberen.berubiker.RubikCube.RubikCubeAnimation getRubikCube(int dimension) {
        if (mRubikCube == null) {
            mRubikCube = new com.lanberen.berubiker.RubikCube.RubikCubeAnimation(dimension, mCubeModelFile, mAssets, true);
        }

        return mRubikCube;
    }

    /**
     * Like getRubikCube, built once: screen.mDimLength and the screen itself come from the first
     * caller, and the callbacks keep referring to that screen even when a later call passes a
     * different one.
     */
    public synchronized RubikCubeGames getRubikCubePractice(final RubikPracticeScreen screen) {
        if (mRubikCubePractice == null) {
            mRubikCubePractice = new RubikCubeGames(screen.mDimLength, mCubeModelFile, mAssets, true) {
                // Plays the turn sound at the start of each rotation unless mCubeSound is null or
                // the bound screen has sound disabled.
                public void onStartCubeRotating() {
                    if (!(RubikSingleton.this.mCubeSound == null)
                            && !screen.mDisabledSound)
                        RubikSingleton.this.mCubeSound.play();
                }

                // Forwards success to the bound screen; the failure callback below does nothing.
                public void onSuccessCubeMotion() { screen.onSuccessEndGames(); }

                public void onFailedCubeMotion() {
                }
            };
        }
        return mRubikCubePractice;
    }

    /**
     * All releases sit in one try block, so an exception from any call skips the calls after it
     * and is swallowed.
     */
    public void dispose() {
        try {
            mAssets.dispose();
            mBackgroundStageTexture.dispose();
            mSpriteBatch.dispose();
            if (mBackgroundTexture != null) mBackgroundTexture.dispose();
            mSoundSuccess.dispose();
            mSoundFailedShort.dispose();
            mSoundSuccessShort.dispose();
            mCubeSound.dispose();
            mSkinBerubiker.dispose();
            mBitmapFontTitle.dispose();
            mBitmapFontTooltip.dispose();
            mBitmapFontNotation.dispose();
            mBitmapFontSmall.dispose();
            mBitmapFontButton.dispose();
            mBitmapFontDigital.dispose();
        }
        catch (Exception e){};

        // Cleared even after an exception, so the next getInstance builds a fresh instance,
        // including new fonts and cubes.
        uniqueInstance = null;
    }
}
