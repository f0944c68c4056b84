/*
 * Shows a paged help screen. Four help images are loaded into a list, and each frame draws the one
 * at mHelpIdx full-screen, then draws a bottom button bar on top. The constructor's call order
 * matters: createAssets loads textures synchronously before createBackground fetches them,
 * createBackground sets mBackgroundStageTexture before createUI builds an Image from it, and
 * createUI creates both stages before createEnvironment registers them for input. Back and Next
 * keep mHelpIdx between 0 and the list size minus one. Home, or Back pressed on the first page,
 * hands control to mGame.setRubikTrainingScreen.
 */
package com.lanberen.berubiker.RubikHelp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.lanberen.berubiker.BeRubikerGame;

import java.util.ArrayList;
import java.util.List;

public class RubikHelpTrainingScreen implements Screen
{
    private static final String LOGGER_TAG = RubikHelpTrainingScreen.class.getName();

    protected BeRubikerGame mGame;

    public PerspectiveCamera mCamera;
    protected final float mFieldOfView = 67f;

    protected Stage mStage;
    protected Stage mStageBg;
    protected Skin mSkin;

    protected SpriteBatch mSpriteBatch;

    protected Texture mBackgroundTexture;
    protected Texture mBackgroundStageTexture;

    protected InputMultiplexer mInputMultiplexer;

    protected int mScreenHeight;
    protected int mScreenWidth;

    protected int mDimLength = 3;

    protected String mBackgroundFile = "Cloud_2.jpg";
    protected String mBackgroundStageFile = "bg_dark.png";

    public AssetManager mAssets;

    /**
     * Index into mHelpList of the page drawn each frame; it is changed only by the Back and Next
     * listeners and reset to 0 in createBackground.
     */
    protected int mHelpIdx;

    protected List<Texture> mHelpList = new ArrayList<Texture>();

    /**
     * Leaves the stages, batch, assets and help list empty, so render and dispose need the fields
     * that the other constructor sets up.
     */
    public RubikHelpTrainingScreen()
    {
    }

    public RubikHelpTrainingScreen(BeRubikerGame game)
    {
        mGame = game;
        // createAssets must run first because createBackground reads the loaded textures from
        // mAssets.
        createAssets();
        createBackground();
        createUI();
        createEnvironment();
    }

    public PerspectiveCamera getCamera()
    {
        /* Return background camera */
        return mCamera;
    }

    @Override
    public void render(float delta)
    {
        // Clear the depth buffer and set our clear color
        Gdx.gl.glClearColor(1f, 1f, 1f, 0.5f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Specify the actual rectangle within the window that we will draw into
        Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // Clear the color buffer, and clear the depth buffers
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
        Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
        Gdx.gl.glEnable(GL20.GL_TEXTURE);

        /* Background drawing */
        mSpriteBatch.begin();
        // Stretches the current page to the size captured once in createUI; resize does nothing,
        // so a later window size change is not applied here.
        mSpriteBatch.draw(mHelpList.get(mHelpIdx), 0, 0, mScreenWidth, mScreenHeight);
        mSpriteBatch.end();

        /* UI will be placed here */
        mStageBg.act(Gdx.graphics.getDeltaTime());
        // mStageBg is drawn before mStage so the button table appears over the dark bar.
        mStageBg.draw();

        mStage.act(Gdx.graphics.getDeltaTime());
        mStage.draw();
    }

    @Override
    public void show()
    {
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
        mSpriteBatch.dispose();
        mAssets.dispose();
        mBackgroundTexture.dispose();
        mBackgroundStageTexture.dispose();
        // The help textures are created with new Texture rather than through mAssets, so each one
        // is disposed here individually.
        for (Texture help : mHelpList) help.dispose();
        mStage.dispose();
        mStageBg.dispose();
    }

    public AssetManager getAssets()
    {
        return mAssets;
    }

    protected void createAssets()
    {
        // Both files are queued and finishLoading blocks until they are ready, so get in
        // createBackground returns immediately.
        mAssets = new AssetManager();
        mAssets.load(mBackgroundFile, Texture.class);
        mAssets.load(mBackgroundStageFile, Texture.class);

        /* Wait for the textures to be actually be loaded */
        mAssets.finishLoading();
    }

    protected void createEnvironment()
    {
        mInputMultiplexer = new InputMultiplexer();
        // mStage is added first, so buttons see touches before the background stage; an event
        // handled by one processor is not passed to the next.
        mInputMultiplexer.addProcessor(mStage);
        mInputMultiplexer.addProcessor(mStageBg);
        Gdx.input.setInputProcessor(mInputMultiplexer);
    }

    protected void createUI()
    {
        mStage = new Stage(new ScreenViewport());
        mStageBg = new Stage(new ScreenViewport());
        mScreenHeight = Gdx.graphics.getHeight();
        mScreenWidth = Gdx.graphics.getWidth();

        /* Background */
        Image imageBg = new Image(mBackgroundStageTexture);
        // The bar is 85 pixels tall at the bottom of the screen, enough to sit behind the 75-pixel
        // button row placed at y = 4.
        imageBg.setBounds(0, 0, mScreenWidth, 85);

        // Returning true from touchDown makes the bar handle the touch, so touches on the bar that
        // miss the buttons are consumed by mStageBg.
        imageBg.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
            }
        });

        mStageBg.addActor(imageBg);

        /* Init button skin */
        Skin skin = new Skin(Gdx.files.internal("skin/glassy/skin/glassy-ui.json"));
        BitmapFont font = skin.getFont("font-big");
        // Scaling the font data changes every widget in this skin that uses font-big.
        font.getData().setScale(0.55f);

        /* Create a table for navigation buttons */
        Table table = new Table();
        // The table spans the screen width but is shifted 10 pixels right and 4 pixels up.
        table.setSize(mScreenWidth, 75);
        table.setPosition(10.0f, 4.0f);

        mStage.addActor(table);

        /* Buttons */
        TextButton returnButton = new TextButton("Back", skin, "berubiker");

        returnButton.addListener(new InputListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Steps back one page, so index 2 becomes 1; on the first page (index 0) Back
                // leaves this screen instead.
                if (mHelpIdx > 0) {
                    mHelpIdx--;
                } else {
                    mGame.setRubikTrainingScreen();
                }

                return (true);
            }
        });

        TextButton nextButton = new TextButton("Next", skin, "berubiker");

        nextButton.addListener(new InputListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // With four pages the index stops at 3, and further Next presses leave it
                // unchanged.
                if (mHelpIdx < (mHelpList.size() - 1)) {
                    mHelpIdx++;
                }

                return (true);
            }
        });
        
        /* Return home button */
        ImageButton homeButton = new ImageButton(new TextureRegionDrawable(
                new TextureRegion(new Texture(Gdx.files.internal("icon/ic_home.png")))));

        // Leaves the screen from any page without changing mHelpIdx.
        homeButton.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                mGame.setRubikTrainingScreen();

                return (true);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
            }
        });

        /* Place buttons */
        table.add(returnButton).minSize(mScreenWidth / 3, 75).expandX();
        // Like the Back cell, each cell is at least mScreenWidth / 3 wide using integer division
        // (1080 gives 360) and 75 tall; expandX shares any extra width among the three cells.
        table.add(homeButton).minSize(mScreenWidth / 3, 75).expandX();
        table.add(nextButton).minSize(mScreenWidth / 3, 75).expandX();
    }

    protected void createBackground()
    {
        /* Create background render objects */
        mSpriteBatch = new SpriteBatch();
        mBackgroundTexture = mAssets.get(mBackgroundFile, Texture.class);
        mBackgroundStageTexture = mAssets.get(mBackgroundStageFile, Texture.class);

        // The order of these adds sets the page order, so index 0 shows training_1 and index 3
        // shows training_4.
        mHelpList.add(new Texture(Gdx.files.internal("help/training_1.png")));
        mHelpList.add(new Texture(Gdx.files.internal("help/training_2.png")));
        mHelpList.add(new Texture(Gdx.files.internal("help/training_3.png")));
        mHelpList.add(new Texture(Gdx.files.internal("help/training_4.png")));

        // Opens on the first page, which is the page where Back leaves the screen.
        mHelpIdx = 0;
    }
}
