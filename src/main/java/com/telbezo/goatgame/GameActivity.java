/*
 * Runs a portrait parachute-goat game on AndEngine: resources are loaded once, then a splash scene
 * hands over to a menu scene, and the play button builds a new game scene each time. In a game,
 * the device's roll sets sideways gravity in a Box2D world that moves the goat's body, while three
 * pairs of stone sprites loop up the screen and a per-frame check on a narrow rectangle that
 * follows the goat ends the game on contact. mIsAlive is shared by the collision check, the score
 * timers, pausing and the back key, so game over fires once and scoring stops after it. Every
 * scene stores a SceneType as user data, and onPauseGame, onResumeGame and onKeyDown read it to
 * choose between pausing, resuming music and going back to the menu.
 */
package com.telbezo.goatgame;

import android.view.KeyEvent;
import android.view.View;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.telbezo.goatgame.Progress.Level;
import com.telbezo.goatgame.hacked.AutoVerticalParallaxBackground;
import com.telbezo.goatgame.hacked.VerticalParallaxBackground;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.MenuScene.IOnMenuItemClickListener;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.sensor.orientation.IOrientationListener;
import org.andengine.input.sensor.orientation.OrientationData;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.LayoutGameActivity;
import org.andengine.util.adt.io.in.IInputStreamOpener;
import org.andengine.util.color.Color;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseCubicInOut;
import org.andengine.util.modifier.ease.EaseCubicOut;
import org.andengine.util.modifier.ease.EaseElasticOut;
import org.andengine.util.modifier.ease.EaseStrongIn;

public class GameActivity extends LayoutGameActivity implements IOrientationListener
{
    /**
     * Both fonts render these digit glyphs ahead of time so score text never needs new glyphs
     * mid-game, and the array length (10) is the maximum character count for every score Text, so
     * any int score fits.
     */
    private static final char[] NUMBERS_LOAD = "0123456789".toCharArray();

    /**
     * Item IDs that onMenuItemClicked switches on; they must stay distinct for the switch to tell
     * Resume from Quit.
     */
    private static final int MENU_RESUME = 0;
    private static final int MENU_QUIT = MENU_RESUME + 1;

    /**
     * Stays null if loading the asset throws IOException, which is why pauseMusic and resumeMusic
     * check it before use.
     */
    private Music mMusic;

    // Menu
    private MenuScene mMenuScene;

    /**
     * Created in onCreateEngineOptions; the in-game menu scene is bound to it and menu() reads its
     * height to start the play button just below the screen.
     */
    private Camera mCamera;

    private ITextureRegion mSplashTexture;

    /**
     * The large goat frames are used only for the swinging goat on the menu; gameplay uses
     * mTiledGoatTexture.
     */
    private TiledTextureRegion mTiledGoatTextureLarge;
    /**
     * Replaced by each startGame. Its user data holds the narrow collision Rectangle set by
     * attachNarrowBox, which generateWallPair casts back, so attachNarrowBox must run before the
     * walls are generated.
     */
    private AnimatedSprite mGoatSprite;
    private TiledTextureRegion mTiledGoatTexture;

    /**
     * Base layer of the parallax background, loaded as its own texture through extract.
     */
    private ITextureRegion mBackgroundTexture;
    private ITextureRegion mParallaxLayerMid;
    private ITextureRegion mParallaxLayerFront;
    private BitmapTextureAtlas mAutoParallaxBackgroundTexture;

    /**
     * Rebuilt and overwritten on every attachParallaxBackground call, so it always refers to the
     * current scene's background.
     */
    private AutoVerticalParallaxBackground mAutoParallaxBackground;

    /**
     * Each stone region sits alone at 0,0 in its own 64 by 64 atlas with repeating texture
     * options.
     */
    private ITextureRegion mStoneTexture;
    private ITextureRegion mStone2Texture;
    private ITextureRegion mStone3Texture;
    private ITextureRegion mStone4Texture;
    private ITextureRegion mStone5Texture;
    private ITextureRegion mStone6Texture;
    private BitmapTextureAtlas mStoneTextureAtlas;
    private BitmapTextureAtlas mStone2TextureAtlas;
    private BitmapTextureAtlas mStone3TextureAtlas;
    private BitmapTextureAtlas mStone4TextureAtlas;
    private BitmapTextureAtlas mStone5TextureAtlas;
    private BitmapTextureAtlas mStone6TextureAtlas;

    /**
     * Gems 1 to 4 go with the BRONZE, SILVER, GOLD and PLATINUM levels, as mapped in getGem and
     * dropGem.
     */
    private ITextureRegion mGem1;
    private ITextureRegion mGem2;
    private ITextureRegion mGem3;
    private ITextureRegion mGem4;

    private ITextureRegion mGoatWord;
    private ITextureRegion mGameWord;
    private ITextureRegion mInstructions;
    private ITextureRegion mPlayButton;
    private ITextureRegion mResumeButton;
    private ITextureRegion mQuitButton;

    private ITextureRegion mAbout;
    private ITextureRegion mQuestionButton;

    private ITextureRegion mMenuFail;

    /**
     * The large font draws the in-game score; the regular font draws the score and best score on
     * the game-over panel.
     */
    private Font mLargeFont;
    private Font mRegularFont;

    /**
     * Null until the first startGame, and replaced on each later one. onOrientationChanged uses
     * it, so the orientation sensor is enabled only after a world exists.
     */
    private PhysicsWorld mPhysicsWorld;
    /**
     * Created in onCreateScene; gameOver asks it to update the stored top score.
     */
    private SavedStateHelper mSavedStateHelper;

    /**
     * True while the about panel is open on the menu, so the back key closes the panel instead of
     * falling through to the default handling.
     */
    private boolean mIsDisplayingAbout;

    /**
     * True during a live game. It is atomic because the update thread (walls, timers) and the UI
     * thread (key and pause callbacks) both touch it, and getAndSet(false) in the collision check
     * lets exactly one caller reach gameOver.
     */
    private final AtomicBoolean mIsAlive = new AtomicBoolean(true);

    @Override
    public EngineOptions onCreateEngineOptions()
    {
        // Every coordinate in this class, such as the centre at 360, 640, assumes this camera's
        // size. The ratio policy keeps the ratio on any screen.
        mCamera = new Camera(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT);

        // The first argument asks for fullscreen; portrait is fixed so the tilt-to-roll mapping in
        // onOrientationChanged stays consistent.
        final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
                new RatioResolutionPolicy(Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT), mCamera);
        // Music and sound support must be requested here, or MusicFactory and the sound manager
        // used in onCreateResources are unavailable.
        engineOptions.getAudioOptions().setNeedsMusic(true);
        engineOptions.getAudioOptions().setNeedsSound(true);
        engineOptions.getRenderOptions().setDithering(true);
        return engineOptions;
    }

    @Override
    public void onPopulateScene(final Scene pScene, final OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception
    {
        // Nothing is added at this stage because onCreateScene already builds the complete splash
        // scene, so the callback fires straight away.
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    @Override
    protected int getLayoutID()
    {
        // The layout holds the render surface and the view looked up by adViewId in showAds and
        // hideAds.
        return R.layout.game_layout;
    }

    @Override
    protected int getRenderSurfaceViewID()
    {
        return R.id.SurfaceViewId;
    }

    @Override
    public void onCreateResources(final OnCreateResourcesCallback pOnCreateResourcesCallback)
    {
        // extract opens assets directly, without any factory base path, so the folder must be part
        // of the name.
        mSplashTexture = extract("gfx/splash.png");

        // A failure here is only logged, so the game runs without music and every music call is
        // guarded against null.
        MusicFactory.setAssetBasePath("mfx/");
        try
        {
            mMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "song.mp3");
            mMusic.setLooping(true);
            mMusic.setVolume(0.8f);
        }
        catch (final IOException e)
        {
            Debug.e(e);
        }

        // Sound effects share the mfx folder with the music; later play calls go through this same
        // singleton.
        Sounds.get().initialise("mfx/", mEngine.getSoundManager(), this);

        FontFactory.setAssetBasePath("font/");
        // Each font gets its own 256 by 256 bilinear texture; both are drawn with a white fill and
        // a 2 px black stroke, at 100 and 50 px.
        final ITexture largeFontTexture = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        mLargeFont = FontFactory.createStrokeFromAsset(getFontManager(), largeFontTexture, getAssets(), "foo.ttf", 100.0F, true, android.graphics.Color.WHITE, 2.0F, android.graphics.Color.BLACK);
        mLargeFont.load();
        mLargeFont.prepareLetters(NUMBERS_LOAD);
        final ITexture regularFontTexture = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        mRegularFont = FontFactory.createStrokeFromAsset(getFontManager(), regularFontTexture, getAssets(), "foo.ttf", 50.0F, true, android.graphics.Color.WHITE, 2.0F, android.graphics.Color.BLACK);
        mRegularFont.load();
        mRegularFont.prepareLetters(NUMBERS_LOAD);

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        // Buildable atlases place their sources through buildAndLoad instead of at fixed offsets.
        // The 2 by 1 tiling gives two frames, matching the two durations passed to animate.
        final BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(getTextureManager(), 281, 234, TextureOptions.NEAREST);
        mTiledGoatTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                buildableBitmapTextureAtlas, this, "parachuteGoatBlinking.png", 2, 1);

        buildAndLoad(buildableBitmapTextureAtlas);

        // The same two-frame layout as the small goat, in an atlas sized for the larger image.
        final BuildableBitmapTextureAtlas buildableBitmapTextureAtlas2 = new BuildableBitmapTextureAtlas(getTextureManager(), 839, 700, TextureOptions.NEAREST);
        mTiledGoatTextureLarge = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                buildableBitmapTextureAtlas2, this, "parachuteGoatLrg.png", 2, 1);

        buildAndLoad(buildableBitmapTextureAtlas2);

        // Each of these images gets a whole texture of its own through extract rather than a
        // shared atlas.
        mBackgroundTexture = extract("gfx/background.png");
        mGoatWord = extract("gfx/goat.png");
        mGameWord = extract("gfx/game.png");
        mInstructions = extract("gfx/instructions.png");

        // The four gems fill the 128 by 128 atlas as 64 by 64 quadrants at (0,0), (0,64), (64,0)
        // and (64,64), so each gem image must fit in 64 by 64.
        final BitmapTextureAtlas gemAtlas = new BitmapTextureAtlas(getTextureManager(), 128, 128, TextureOptions.BILINEAR);
        mGem1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gemAtlas, this, "Gem-1.png", 0, 0);
        mGem2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gemAtlas, this, "Gem-2.png", 0, 64);
        mGem3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gemAtlas, this, "Gem-3.png", 64, 0);
        mGem4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gemAtlas, this, "Gem-4.png", 64, 64);
        gemAtlas.load();

        // The fail panel sits at y 0 and the about panel at y 500, so the fail panel may be at
        // most 500 px tall and the about panel at most 700.
        final BitmapTextureAtlas panelAtlas = new BitmapTextureAtlas(getTextureManager(), 452, 1200, TextureOptions.BILINEAR);
        mMenuFail = BitmapTextureAtlasTextureRegionFactory.createFromAsset(panelAtlas, this, "menu_fail.png", 0, 0);
        mAbout = BitmapTextureAtlasTextureRegionFactory.createFromAsset(panelAtlas, this, "menu_about.png", 0, 500);
        panelAtlas.load();

        // The three buttons are stacked 71 px apart at y 0, 71 and 142; 3 × 71 = 213 exactly fills
        // the atlas height.
        final BitmapTextureAtlas menuAtlas = new BitmapTextureAtlas(getTextureManager(), 300, 213, TextureOptions.BILINEAR);
        mPlayButton = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas, this, "menu_play.png", 0, 0);
        mResumeButton = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas, this, "menu_resume.png", 0, 71);
        mQuitButton = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas, this, "menu_quit.png", 0, 142);
        menuAtlas.load();

        final BitmapTextureAtlas littleButtonsAtlas = new BitmapTextureAtlas(getTextureManager(), 75, 71, TextureOptions.BILINEAR);
        mQuestionButton = BitmapTextureAtlasTextureRegionFactory.createFromAsset(littleButtonsAtlas, this, "question.png", 0, 0);
        littleButtonsAtlas.load();

        final BitmapTextureAtlas reallyUnusedAtlas = new BitmapTextureAtlas(getTextureManager(), 300, 71, TextureOptions.BILINEAR);
        reallyUnusedAtlas.load();

        // The front layer sits at x 0 and the middle layer at x 720, so the front image may be at
        // most 720 px wide. This atlas takes the default texture options.
        mAutoParallaxBackgroundTexture = new BitmapTextureAtlas(getTextureManager(), 1200, 1280);
        mParallaxLayerFront = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mAutoParallaxBackgroundTexture, this, "front.png", 0, 0);
        mParallaxLayerMid = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mAutoParallaxBackgroundTexture, this, "middle.png", 720, 0);

        mAutoParallaxBackgroundTexture.load();

        // Each stone atlas uses repeating, premultiplied-alpha bilinear options.
        mStoneTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 64, 64, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        mStoneTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStoneTextureAtlas, this, "stone-1.png", 0, 0);
        mStoneTextureAtlas.load();

        mStone2TextureAtlas = new BitmapTextureAtlas(getTextureManager(), 64, 64, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        mStone2Texture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStone2TextureAtlas, this, "stone-2.png", 0, 0);
        mStone2TextureAtlas.load();

        mStone3TextureAtlas = new BitmapTextureAtlas(getTextureManager(), 64, 64, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        mStone3Texture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStone3TextureAtlas, this, "stone-2.png", 0, 0);
        mStone3TextureAtlas.load();

        mStone4TextureAtlas = new BitmapTextureAtlas(getTextureManager(), 64, 64, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        mStone4Texture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStone4TextureAtlas, this, "stone-2.png", 0, 0);
        mStone4TextureAtlas.load();

        mStone5TextureAtlas = new BitmapTextureAtlas(getTextureManager(), 64, 64, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        mStone5Texture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStone5TextureAtlas, this, "stone-2.png", 0, 0);
        mStone5TextureAtlas.load();

        mStone6TextureAtlas = new BitmapTextureAtlas(getTextureManager(), 64, 64, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        mStone6Texture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStone6TextureAtlas, this, "stone-1.png", 0, 0);
        mStone6TextureAtlas.load();

        // Must come after every load above, since the engine goes on to onCreateScene, which uses
        // these regions.
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    /**
     * Packs every source added to the atlas with zero border, spacing and padding, then uploads
     * it. A packing failure is rethrown unchecked, so an image that does not fit stops startup
     * instead of leaving an empty region.
     */
    void buildAndLoad(final BuildableBitmapTextureAtlas inBuildable)
    {
        try
        {
            inBuildable.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
            inBuildable.load();
        }
        catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e)
        {
            throw new IllegalStateException("wtf: faildog millionaire", e);
        }
    }

    @Override
    public void onCreateScene(final OnCreateSceneCallback pOnCreateSceneCallback)
    {
        // The pause menu is built first because it needs the button regions from
        // onCreateResources. The splash scene is then handed to the engine as the first scene.
        createInGameMenuScene();

        mSavedStateHelper = new SavedStateHelper(GameActivity.this);

        final Scene splashScene = splashScreen();
        pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
    }

    /**
     * Built once and reused: pause() attaches it as a child of the running game scene, and its
     * items either call resume() or rebuild the main menu through menu().
     */
    private void createInGameMenuScene()
    {
        mMenuScene = new MenuScene(mCamera);

        SpriteMenuItem resumeMenuItem = new SpriteMenuItem(MENU_RESUME, mResumeButton, getVertexBufferObjectManager());
        // Standard non-premultiplied alpha blending, so the transparent parts of the button images
        // blend with the game drawn behind.
        resumeMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        mMenuScene.addMenuItem(resumeMenuItem);

        SpriteMenuItem quitMenuItem = new SpriteMenuItem(MENU_QUIT, mQuitButton, getVertexBufferObjectManager());
        quitMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        mMenuScene.addMenuItem(quitMenuItem);

        // Lays the items out with the menu's default animator, so it must come after every
        // addMenuItem call.
        mMenuScene.buildAnimations();

        // With no background of its own, the frozen game scene stays visible behind the two
        // buttons.
        mMenuScene.setBackgroundEnabled(false);

        mMenuScene.setOnMenuItemClickListener(new IOnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY)
            {
                // Returning true marks the click as handled; an unknown ID returns false.
                switch (pMenuItem.getID())
                {
                    case MENU_RESUME:
                        resume();
                        return true;
                    case MENU_QUIT:
                        menu();
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Undoes pause(): the menu child scene is removed so the game scene updates again, and the
     * sensor is re-enabled so tilt drives gravity once more.
     */
    private void resume()
    {
        hideAds();
        mMenuScene.back();
        resumeMusic();
        enableOrientationSensor(this);
    }

    /**
     * Builds a fresh menu scene on every call. It is reached when the splash ends, from the Quit
     * item, from the left part of the game-over panel, and from the back key after death; setScene
     * replaces whatever scene was running.
     */
    private void menu()
    {
        hideAds();
        resumeMusic();
        final Scene scene = new Scene();
        scene.setUserData(SceneType.MENU);

        attachParallaxBackground(scene);

        // Scroll in the menu letters
        final Sprite goatWordSprite = new Sprite(-mGoatWord.getWidth(), 70, mGoatWord, getVertexBufferObjectManager());
        // The game word starts past the right edge and 95 px below the goat word, so the two words
        // slide in from opposite sides.
        final Sprite gameWordSprite = new Sprite(Constants.CAMERA_WIDTH + mGameWord.getWidth(), goatWordSprite.getY() + 95, mGameWord, getVertexBufferObjectManager());

        scene.attachChild(goatWordSprite);
        scene.attachChild(gameWordSprite);

        // Both moves last 1 second and end 58 px either side of the goat word's centred X, so the
        // two words finish 116 px apart around one point.
        goatWordSprite.registerEntityModifier(new MoveXModifier(1, -mGoatWord.getWidth(), SpriteUtils.centreX(goatWordSprite) - 58));
        gameWordSprite.registerEntityModifier(new MoveXModifier(1, Constants.CAMERA_WIDTH + mGameWord.getWidth(), SpriteUtils.centreX(goatWordSprite) + 58));

        // Starts above and left of the screen; the X is centred just below and the Y is animated
        // in.
        final AnimatedSprite goatSprite = new AnimatedSprite(
                -mTiledGoatTextureLarge.getWidth(),
                -mTiledGoatTexture.getHeight(),
                mTiledGoatTextureLarge, getVertexBufferObjectManager());

        // Wooo swing the poor goat
        goatSprite.setRotationCenterX(goatSprite.getWidth() / 2);
        // Pivoting at the top middle makes the goat swing under its parachute, looping from −5° to
        // 5° and back over 3 seconds each way.
        goatSprite.setRotationCenterY(0);
        goatSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
                new RotationModifier(3, -5, 5, EaseCubicInOut.getInstance()),
                new RotationModifier(3, 5, -5, EaseCubicInOut.getInstance())
        )));
        goatSprite.setX(SpriteUtils.centreX(goatSprite));
        // Drops over 2 seconds to 90 px below the vertical centre, with an elastic ease that
        // overshoots and settles.
        goatSprite.registerEntityModifier(new MoveYModifier(2, -mTiledGoatTexture.getHeight(), SpriteUtils.centreY(goatSprite) + 90, EaseElasticOut.getInstance()));
        // The first frame shows for 250 ms and the second for 2000 ms, and the animation loops.
        goatSprite.animate(new long[]{250, 2000});
        scene.attachChild(goatSprite);

        // Hidden play button menu display
        final ButtonSprite playButton = new ButtonSprite(
                360 - mPlayButton.getWidth() / 2,
                mCamera.getHeight(),
                mPlayButton, getVertexBufferObjectManager());
        // Waits 1 second, then rises from the bottom edge to y 1180 with an elastic ease.
        playButton.registerEntityModifier(new SequenceEntityModifier(
                new DelayModifier(1),
                new MoveYModifier(1,
                        mCamera.getHeight(),
                        1180,
                        EaseElasticOut.getInstance())));
        playButton.setOnClickListener(new ButtonSprite.OnClickListener()
        {
            @Override
            public void onClick(ButtonSprite inPButtonSprite, float inPTouchAreaLocalX, float inPTouchAreaLocalY)
            {
                // Leaves the menu for a brand new game scene.
                restart();
            }
        });

        // Starts at the right edge, off-screen, and after 1.5 seconds slides to x 620 in half a
        // second.
        final ButtonSprite questionButton = new ButtonSprite(
                Constants.CAMERA_WIDTH, 1180,
                mQuestionButton, getVertexBufferObjectManager());
        questionButton.setOnClickListener(new ButtonSprite.OnClickListener()
        {
            @Override
            public void onClick(ButtonSprite inPButtonSprite, float inPTouchAreaLocalX, float inPTouchAreaLocalY)
            {
                // Both menu buttons are passed so the about panel can hide them now and restore
                // them when it closes.
                displayAboutScene(scene, playButton, questionButton);
            }
        });
        questionButton.registerEntityModifier(new SequenceEntityModifier(
                new DelayModifier(1.5F),
                new MoveXModifier(0.5F, Constants.CAMERA_WIDTH, 620)));

        scene.attachChild(playButton);
        scene.attachChild(questionButton);

        // Touch areas are registered at once, even though both buttons are still off-screen while
        // they animate in.
        enableButtons(scene, playButton, questionButton);

        mEngine.setScene(scene);
    }

    /**
     * The menu buttons are only hidden, keeping them attached, while a new about panel is centred
     * at 360, 640. Closing the panel detaches it and shows and re-registers the hidden buttons.
     * onKeyDown relies on this visible/hidden split to close the panel with the back key.
     */
    private void displayAboutScene(final Scene inScene, final ButtonSprite... inButtonsToToggle)
    {
        mIsDisplayingAbout = true;
        disableButtons(inScene, false, inButtonsToToggle);
        final ButtonSprite aboutPanel = new ButtonSprite(
                360 - mAbout.getWidth() / 2,
                640 - mAbout.getHeight() / 2,
                mAbout, getVertexBufferObjectManager());
        aboutPanel.setOnClickListener(new ButtonSprite.OnClickListener()
        {
            @Override
            public void onClick(ButtonSprite inPButtonSprite, float inX, float inY)
            {
                // Ignore taps on the upper two thirds of the panel
                if (inY < 2 * aboutPanel.getHeight() / 3)
                {
                    // Taps are in panel-local coordinates; for a 600 px tall panel, any tap with y
                    // below 400 does nothing.
                    return;
                }
                // Cleared before the swap so the back key no longer treats the panel as open.
                mIsDisplayingAbout = false;
                disableButtons(inScene, true, aboutPanel);
                enableButtons(inScene, inButtonsToToggle);
            }
        });
        inScene.attachChild(aboutPanel);

        // The panel's own touch area must be registered, or its close tap never arrives.
        enableButtons(inScene, aboutPanel);
    }

    /**
     * Shows each button and registers its touch area; used both to set up the menu buttons and to
     * bring them back after the about panel closes.
     */
    private void enableButtons(Scene inScene, ButtonSprite... inButtonsToEnable)
    {
        for (ButtonSprite buttonToReEnable : inButtonsToEnable)
        {
            buttonToReEnable.setVisible(true);
            inScene.registerTouchArea(buttonToReEnable);
        }
    }

    /**
     * The touch area is always removed first. inIsDetach true drops the button from the scene for
     * good; false only hides it, so enableButtons() can bring it back.
     */
    private void disableButtons(Scene inScene, boolean inIsDetach, ButtonSprite... inButtonsToDisable)
    {
        for (ButtonSprite buttonToDisable : inButtonsToDisable)
        {
            inScene.unregisterTouchArea(buttonToDisable);
            if (inIsDetach)
            {
                buttonToDisable.detachSelf();
            }
            else
            {
                buttonToDisable.setVisible(false);
            }
        }
    }

    /**
     * Black scene with the splash image centred at 360, 640, starting invisible and at zero scale.
     * The sequence runs 0.5 s delay, a parallel fade-in (4 s) and scale-up (3 s) that lasts 4 s, a
     * 1 s delay, a 2 s fade-out and a 1 s delay: 8.5 s in total before the outer listener calls
     * menu().
     */
    private Scene splashScreen()
    {
        final Scene scene = new Scene();

        scene.setUserData(SceneType.SPLASH);

        scene.setBackground(new Background(new Color(0, 0, 0)));

        final Sprite splashSprite = new Sprite(360 - mSplashTexture.getWidth() / 2,
                640 - mSplashTexture.getHeight() / 2, mSplashTexture, getVertexBufferObjectManager());

        splashSprite.setScale(0);
        splashSprite.setAlpha(0);
        splashSprite.registerEntityModifier(new SequenceEntityModifier(
                new IEntityModifierListener()
                {
                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
                    {
                        // We're done with this scene so transition to the menu
                        menu();
                    }

                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
                    {
                    }
                },
                new DelayModifier(0.5f),
                new ParallelEntityModifier(
                        new IEntityModifierListener()
                        {
                            @Override
                            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
                            {
                            }

                            @Override
                            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
                            {
                                // Music starts when the fade-in begins, 0.5 s into the splash.
                                resumeMusic();
                            }

                        },
                        new FadeInModifier(4), new ScaleModifier(3, 0, 1)),
                new DelayModifier(1),
                new FadeOutModifier(2),
                new DelayModifier(1)));

        scene.attachChild(splashSprite);

        return scene;
    }

    /**
     * Reads the SceneType tag set by splashScreen, menu and startGame. The paused menu is a child
     * scene, so the engine scene, and therefore the type, stays GAME while paused.
     */
    private SceneType getSceneType()
    {
        return (SceneType) mEngine.getScene().getUserData();
    }

    /**
     * Builds one complete game: resets score and the alive flag, creates a new physics world,
     * drops the goat in, generates the walls, starts scoring and shows the instructions. The
     * returned scene is set by restart().
     */
    private Scene startGame()
    {
        // 1. Reset progress
        Progress.get().reset();
        // Must be reset because the previous game's collision ended with it false, which would
        // block scoring and collisions.
        mIsAlive.set(true);
        hideAds();

        // 2. Initialise the scene and physics
        final Scene scene = new Scene();
        scene.setUserData(SceneType.GAME);

        // Each game gets a fresh world with zero gravity, and the last game's world is freed.
        // Gravity stays zero until the first orientation event.
        if (mPhysicsWorld != null)
        {
            mPhysicsWorld.dispose();
        }
        // The second argument turns off body sleeping, so the goat keeps reacting to gravity
        // changes even after resting.
        mPhysicsWorld = new PhysicsWorld(new Vector2(0, 0), false);
        // The world is stepped only by this scene's updates, so it freezes while the pause menu
        // runs modally.
        scene.registerUpdateHandler(mPhysicsWorld);

        final VertexBufferObjectManager vertexBufferObjectManager = getVertexBufferObjectManager();

        // off-screen
        final Rectangle left = new Rectangle(-Constants.MAX_LEFT_RIGHT, 0, 2, Constants.CAMERA_HEIGHT, vertexBufferObjectManager);
        final Rectangle right = new Rectangle(Constants.CAMERA_WIDTH + Constants.MAX_LEFT_RIGHT, 0, 2, Constants.CAMERA_HEIGHT, vertexBufferObjectManager);

        // Density 10, with no elasticity and no friction, so the goat stops against a side wall
        // without bouncing.
        final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(10, 0, 0);

        // Starts centred just above the top of the screen.
        mGoatSprite = new AnimatedSprite(-mTiledGoatTexture.getWidth(),
                -mTiledGoatTexture.getHeight(),
                mTiledGoatTexture,
                getVertexBufferObjectManager());

        mGoatSprite.animate(new long[]{250, 2000});
        mGoatSprite.setX(SpriteUtils.centreX(mGoatSprite));

        // Rests one fifth of the free height down: for a 200 px tall goat and a 1280 px camera,
        // (1280 − 200) / 5 = 216.
        final float finalGoatY = (Constants.CAMERA_HEIGHT - mGoatSprite.getHeight()) / 5;

        // Note that box2d positions use the centre of the body as the anchor point, not the top left
        final Body goatBody = registerGoatPhysics();

        // Enabled only after the world and the goat body exist, because onOrientationChanged uses
        // both.
        enableOrientationSensor(GameActivity.this);

        // 32 px per metre. Box2D positions the body's centre, so half the goat's height is added
        // to the top-edge Y: a 200 px goat resting at 216 px gives 6.75 + 3.125 = 9.875 m.
        final float halfGoatHeightInMetres = (mGoatSprite.getHeight() / 2) / 32;
        final float finalGoatYInMetres = (finalGoatY / 32) + halfGoatHeightInMetres;

        // Over 3 seconds the sprite drops from above the screen to finalGoatY. The listener then
        // places the body at the matching metre position, so the connector, which copies the
        // body's position onto the sprite, keeps the goat there.
        mGoatSprite.registerEntityModifier(new MoveYModifier(3, -mTiledGoatTexture.getHeight(), finalGoatY,
                new IEntityModifierListener()
                {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
                    {

                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
                    {
                        float goatX = goatBody.getPosition().x;
                        // Limits the body to −6..28.5 m, that is −192..912 px; a body at 30 m is
                        // placed at 28.5 m.
                        goatX = goatX < -6 ? -6 : goatX > 28.5f ? 28.5f : goatX;
                        goatBody.setTransform(goatX, finalGoatYInMetres, 0);

                        // Construct walls
                        PhysicsFactory.createBoxBody(mPhysicsWorld, left, BodyType.StaticBody, wallFixtureDef);
                        // Created here, after the drop, so the walls exist only once the goat is
                        // in its playing position.
                        PhysicsFactory.createBoxBody(mPhysicsWorld, right, BodyType.StaticBody, wallFixtureDef);
                    }
                }, EaseElasticOut.getInstance()));

        // Scale from the bottom edge, rotate around the top edge
        mGoatSprite.setScaleCenterY(mGoatSprite.getHeight());
        mGoatSprite.setRotationCenterY(0);

        // Must precede generateWalls, which reads the collision rectangle from the goat's user
        // data.
        attachNarrowBox(mGoatSprite);

        attachParallaxBackground(scene);

        // 3. Generate some walls!
        final WallPair[] wallPairs = generateWalls();
        // Adds both stones of every pair to the scene before any movement starts.
        for (final WallPair wallPair : wallPairs)
        {
            attachWalls(wallPair, scene);
        }
        // Starts each pair's movement at a staggered delay.
        animateWalls(wallPairs);

        keepScore(scene);

        // Attached after the walls and the score so the goat is drawn over them.
        scene.attachChild(mGoatSprite);

        // Instructions overlay.
        final Sprite instructions = new Sprite(SpriteUtils.centreX(mInstructions), Constants.CAMERA_HEIGHT,
                mInstructions, getVertexBufferObjectManager());
        // Slides up to y 1215 in 1.5 s, stays 2 s, fades out in 1 s and then detaches itself from
        // the scene.
        instructions.registerEntityModifier(new SequenceEntityModifier(
                new MoveYModifier(1.5F, Constants.CAMERA_HEIGHT, 1215, EaseCubicOut.getInstance()),
                new DelayModifier(2),
                new FadeOutModifier(1, new IEntityModifierListener()
                {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
                    {

                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
                    {
                        instructions.detachSelf();
                    }
                })));
        scene.attachChild(instructions);

        return scene;
    }

    /**
     * Gives the scene a new three-layer background with factors 0, −6 and −20 for the base, middle
     * and front layers. The middle layer is aligned to the right edge and the front layer to the
     * bottom edge.
     */
    private void attachParallaxBackground(Scene inScene)
    {
        // Auto parallax background
        mAutoParallaxBackground = new AutoVerticalParallaxBackground(0, 0, 0, 5);
        mAutoParallaxBackground.attachParallaxEntity(
                new VerticalParallaxBackground.ParallaxEntity(0.0f,
                        new UncoloredSprite(0, 0,
                                mBackgroundTexture, getVertexBufferObjectManager())));
        mAutoParallaxBackground.attachParallaxEntity(
                new VerticalParallaxBackground.ParallaxEntity(-6.0f,
                        new UncoloredSprite(Constants.CAMERA_WIDTH - mParallaxLayerMid.getWidth(), 0, mParallaxLayerMid,
                                getVertexBufferObjectManager())));
        mAutoParallaxBackground.attachParallaxEntity(new VerticalParallaxBackground.ParallaxEntity(-20.0f,
                new UncoloredSprite(0, Constants.CAMERA_HEIGHT - mParallaxLayerFront.getHeight(), mParallaxLayerFront,
                        getVertexBufferObjectManager())));
        inScene.setBackground(mAutoParallaxBackground);
    }

    /**
     * The goat's fixture has zero density, elasticity and friction. The connector's flags copy the
     * body's position onto the sprite but not its rotation, which onOrientationChanged sets
     * directly.
     */
    private Body registerGoatPhysics()
    {
        final FixtureDef goatFixture = PhysicsFactory.createFixtureDef(0f, 0f, 0f);
        final Body goatBody = createGoatShape(mPhysicsWorld, BodyType.DynamicBody, goatFixture);

        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mGoatSprite, goatBody, true, false));
        return goatBody;
    }

    /**
     * Builds a 50 px wide, full-height rectangle centred on the goat and stores it as the sprite's
     * user data. It is never attached to a scene and serves only for collidesWith; for a 140 px
     * wide goat the offset is (140 − 50) / 2 = 45.
     */
    private void attachNarrowBox(Sprite inSprite)
    {
        final float collisionBoxHeight = inSprite.getHeight();
        final float collisionBoxWidth = 50;
        final float collisionBoxXOffset = (inSprite.getWidth() - collisionBoxWidth) / 2;

        final Rectangle narrowBody = new Rectangle(inSprite.getX() + collisionBoxXOffset, inSprite.getY(),
                collisionBoxWidth, collisionBoxHeight,
                getVertexBufferObjectManager());
        narrowBody.setRotationCenterY(inSprite.getRotationCenterY());

        inSprite.setUserData(narrowBody);
    }

    /**
     * Builds a five-point outline in metres around the sprite's centre from its scaled size: a top
     * point, two side points 20% of the half-height above centre, and two feet at ±40% of the
     * half-width on the bottom edge. For a 140 by 200 sprite: (0, −3.125), (2.1875, −0.625),
     * (0.875, 3.125), (−0.875, 3.125), (−2.1875, −0.625).
     */
    private Body createGoatShape(final PhysicsWorld pPhysicsWorld, final BodyType pBodyType, final FixtureDef pFixtureDef)
    {
        final float halfWidth = mGoatSprite.getWidthScaled() * 0.5f / 32;
        final float halfHeight = mGoatSprite.getHeightScaled() * 0.5f / 32;
        final float top = -halfHeight;
        final float bottom = halfHeight;
        final float left = -halfWidth;
        final float right = halfWidth;
        final float balloonEdgeHeight = top * 0.2f;
        final float footOffset = 0.4f * halfWidth;
        final float leftFoot = -footOffset;
        final float rightFoot = footOffset;

        final Vector2[] vertices =
        {
                new Vector2(0, top),
                new Vector2(right, balloonEdgeHeight),
                new Vector2(rightFoot, bottom),
                new Vector2(leftFoot, bottom),
                new Vector2(left, balloonEdgeHeight)
        };

        return PhysicsFactory.createPolygonBody(pPhysicsWorld, mGoatSprite, vertices, pBodyType, pFixtureDef);
    }

    /**
     * The score text sits at the top centre. After a one-shot 6.3 s delay, one point is scored and
     * a repeating 2 s timer takes over, so points arrive at 6.3, 8.3, 10.3 seconds and so on. Both
     * timers check mIsAlive, so scoring stops at game over.
     */
    private void keepScore(final Scene scene)
    {
        // Set up text
        final Text scoreText = new Text(0, 0,
                mLargeFont, "0", NUMBERS_LOAD.length, getVertexBufferObjectManager());
        scoreText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        updateScoreText(scoreText);
        scene.attachChild(scoreText);

        final float offset = 0.3F;
        final TimerHandler scoreTimer = new TimerHandler(2, true, new ITimerCallback()
        {
            // Held per game inside the timer, so a gem drops only on the first tick after the
            // level returned by incrementScore changes.
            private Level mCurrLevel = Level.TRAINING;

            @Override
            public void onTimePassed(final TimerHandler pTimerHandler)
            {
                if (mIsAlive.get())
                {
                    final Level level = incrementScore(scoreText);
                    if (mCurrLevel != level)
                    {
                        mCurrLevel = level;
                        dropGem(mCurrLevel, scene);
                    }
                }
            }
        });

        final TimerHandler initialDelayTimer = new TimerHandler(6 + offset, false, new ITimerCallback()
        {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler)
            {
                if (mIsAlive.get())
                {
                    scene.registerUpdateHandler(scoreTimer);
                    // This first point does not pass through the level check; levels are compared
                    // only in the repeating timer.
                    incrementScore(scoreText);
                }
            }
        });

        scene.registerUpdateHandler(initialDelayTimer);
    }

    /**
     * TRAINING drops nothing. The higher levels drop their gem 40 px further right each, so the
     * gems collect in a row from x 510.
     */
    private void dropGem(Level inCurrLevel, Scene inScene)
    {
        switch (inCurrLevel)
        {
            case BRONZE:
                dropGem(mGem1, 0, inScene);
                break;
            case SILVER:
                dropGem(mGem2, 40, inScene);
                break;
            case GOLD:
                dropGem(mGem3, 80, inScene);
                break;
            case PLATINUM:
                dropGem(mGem4, 120, inScene);
                break;

            case TRAINING:
            default:
                break;
        }
    }

    /**
     * Returns null for TRAINING; gameOver uses that null to skip drawing a gem and to leave its
     * text unshifted.
     */
    private ITextureRegion getGem(Level inLevel)
    {
        ITextureRegion region = null;
        switch (inLevel)
        {
            case BRONZE:
                region = mGem1;
                break;
            case SILVER:
                region = mGem2;
                break;
            case GOLD:
                region = mGem3;
                break;
            case PLATINUM:
                region = mGem4;
                break;

            case TRAINING:
            default:
                break;
        }
        return region;
    }

    /**
     * The gem starts just above the screen at x 510 plus the offset and falls to y 25 in 1 second
     * with an elastic ease, with the level-up sound.
     */
    private void dropGem(ITextureRegion inGem, int inLeftOffset, Scene inScene)
    {
        final Sprite sprite = new Sprite(inLeftOffset + 510, -inGem.getHeight(), inGem,
                getVertexBufferObjectManager());
        Sounds.get().play(Sounds.SoundType.LEVEL_UP);
        inScene.attachChild(sprite);

        sprite.registerEntityModifier(new MoveYModifier(
                1, sprite.getY(), 25, EaseElasticOut.getInstance()));
    }

    /**
     * Progress keeps the score and returns the level after the increment; the ring sound plays on
     * every point.
     */
    private Level incrementScore(final Text inScoreText)
    {
        final Level level = Progress.get().incrementScore();
        Sounds.get().play(Sounds.SoundType.RING);
        updateScoreText(inScoreText);
        return level;
    }

    /**
     * Re-centred after every change because the width grows with the digit count: 360 minus half
     * the text width.
     */
    private void updateScoreText(final Text inScoreText)
    {
        inScoreText.setText(String.valueOf(Progress.get().getScore()));
        inScoreText.setPosition(360 - inScoreText.getWidth() / 2, 0);
    }

    /**
     * Each call builds a fresh scene, so handlers, timers and walls from the last game go away
     * with the replaced scene.
     */
    private void restart()
    {
        mEngine.setScene(startGame());
    }

    /**
     * The three pairs use the stone regions two at a time and get indices 0, 1 and 2.
     */
    private WallPair[] generateWalls()
    {
        return new WallPair[]{
                generateWallPair(0, mStoneTexture, mStone2Texture),
                generateWallPair(1, mStone3Texture, mStone4Texture),
                generateWallPair(2, mStone5Texture, mStone6Texture)
        };
    }

    /**
     * Create a pair of off-screen walls that end the game when the goat touches either of them.
     */
    private WallPair generateWallPair(final int inPosition,
                                      final ITextureRegion inLeftTextureRegion,
                                      final ITextureRegion inRightTextureRegion)
    {
        // The left stone starts just past the left edge and the right stone at the right edge,
        // both just below the screen.
        final Sprite leftWall = new Sprite(0 - inLeftTextureRegion.getWidth(), Constants.CAMERA_HEIGHT,
                inLeftTextureRegion, getVertexBufferObjectManager());
        final Sprite rightWall = new Sprite(Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT,
                inRightTextureRegion, getVertexBufferObjectManager());

        // The same rectangle is shared by the handlers of all three pairs.
        final Rectangle narrowBody = (Rectangle) mGoatSprite.getUserData();
        final float collisionBoxXOffset = (mGoatSprite.getWidth() - narrowBody.getWidth()) / 2;

        // Check who crashed
        leftWall.registerUpdateHandler(new IUpdateHandler()
        {
            @Override
            public void reset()
            {
            }

            @Override
            public void onUpdate(final float inPSecondsElapsed)
            {
                // The rectangle is not a child of the goat, so it is moved to the goat's current
                // position and rotation every frame before testing.
                narrowBody.setPosition(mGoatSprite.getX() + collisionBoxXOffset, mGoatSprite.getY());
                narrowBody.setRotation(mGoatSprite.getRotation());
                // getAndSet(false) returns true only for the first collision, so gameOver runs
                // once even though three handlers run each frame.
                if ((leftWall.collidesWith(narrowBody) || rightWall.collidesWith(narrowBody)) &&
                        mIsAlive.getAndSet(false))
                {
                    gameOver();
                }
            }
        });

        return new WallPair(leftWall, rightWall);
    }

    /**
     * Both stones become direct children of the scene, so they are drawn under the goat attached
     * later.
     */
    private void attachWalls(WallPair inWallPair, Scene inScene)
    {
        inScene.attachChild(inWallPair.getLeftWall());
        inScene.attachChild(inWallPair.getRightWall());
    }

    /**
     * Starts the three pairs in order, with delays that depend on their index.
     */
    private void animateWalls(final WallPair[] inWallPairs)
    {
        animateWallPair(0, inWallPairs);
        animateWallPair(1, inWallPairs);
        animateWallPair(2, inWallPairs);
    }

    /**
     * The left stone loops endlessly from the bottom edge to just above the top, taking SPEED
     * seconds each pass; the right stone copies its Y each frame. The delay is START_DELAY + index
     * × SPEED / 3, so the pairs run a third of a cycle apart: with START_DELAY 2 and SPEED 6,
     * pairs start at 2, 4 and 6 s.
     */
    private void animateWallPair(final int inPosition, final WallPair[] inWallPairs)
    {
        final float wallStartY = Constants.CAMERA_HEIGHT;
        // The first stone's height sets the end point for every pair.
        final float wallFinishY = 0 - mStoneTexture.getHeight();

        WallPair wallPair = inWallPairs[inPosition];
        final Sprite leftWall = wallPair.getLeftWall();
        final Sprite rightWall = wallPair.getRightWall();

        final float delayDuration = Constants.START_DELAY + ((inPosition * Constants.SPEED) / inWallPairs.length);

        // Start them up
        leftWall.registerEntityModifier(new SequenceEntityModifier(
                new DelayModifier(delayDuration),
                new LoopEntityModifier(
                        new MoveYModifier(Constants.SPEED, wallStartY, wallFinishY), -1, new WallModifier(leftWall, rightWall))));

        rightWall.registerUpdateHandler(new IUpdateHandler()
        {
            @Override
            public void reset()
            {
            }

            @Override
            public void onUpdate(float inSecondsElapsed)
            {
                // Only the left stone carries the move modifier; the right one follows, which
                // keeps the pair level.
                rightWall.setY(leftWall.getY());
            }
        });
    }

    /**
     * Loads one asset file as a whole texture of its own. The constructor reads the image, so an
     * IOException there is rethrown unchecked with the asset name, and a missing image stops
     * loading.
     */
    protected ITextureRegion extract(final String inTexture)
    {
        final ITexture texture;
        try
        {
            texture = new BitmapTexture(getTextureManager(), new IInputStreamOpener()
            {
                @Override
                public InputStream open() throws IOException
                {
                    return getAssets().open(inTexture);
                }
            });
        }
        catch (final IOException ioe)
        {
            throw new IllegalStateException("Unexpected failure loading: " + inTexture, ioe);
        }

        texture.load();
        return TextureRegionFactory.extractFromTexture(texture);
    }

    /**
     * Runs on the update thread from the collision handler. The goat is flung down, sideways, spun
     * and enlarged over 1 second and then hidden, while the score panel drops into the middle of
     * the screen.
     */
    void gameOver()
    {
        // Stops tilt input, so the roll no longer sets gravity or the goat's rotation.
        disableOrientationSensor();

        mGoatSprite.clearEntityModifiers();
        mGoatSprite.clearUpdateHandlers();

        // Trash the goat!
        Sounds.get().play(Sounds.SoundType.GOAT);
        // The target is one screen height below the goat, but never above the bottom edge: Y 216
        // goes to 1496, while Y −100 would give 1180 and is raised to 1280.
        float moveToY = mGoatSprite.getY() + Constants.CAMERA_HEIGHT;
        if (moveToY < Constants.CAMERA_HEIGHT)
        {
            moveToY = Constants.CAMERA_HEIGHT;
        }
        // X is tripled: 300 goes to 900, and a goat near 0 stays near 0. EaseStrongIn starts
        // slowly and then speeds up.
        final MoveModifier moveModifier = new MoveModifier(1,
                mGoatSprite.getX(), mGoatSprite.getX() * 3,
                mGoatSprite.getY(), moveToY,
                EaseStrongIn.getInstance()
        );
        // Lets the move modifier remove itself when done rather than staying registered on the
        // goat.
        moveModifier.setAutoUnregisterWhenFinished(true);

        // startGame attaches the goat directly to the game scene, so its parent is the scene that
        // receives the panel.
        final Scene scene = (Scene) mGoatSprite.getParent();

        final ButtonSprite buttonSprite = new ButtonSprite(
                360 - mMenuFail.getWidth() / 2,
                Constants.CAMERA_HEIGHT,
                mMenuFail, getVertexBufferObjectManager());

        final IEntityModifierListener onFinishedTrashingGoat = new IEntityModifierListener()
        {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
            {
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
            {
                // Runs once the 1 second parallel modifier ends: the goat is hidden and the ad
                // view shown.
                mGoatSprite.setVisible(false);
                showAds();
            }
        };

        // Moves, rotates from the current angle to 45° and scales from 1 to 4, all over 1 second.
        mGoatSprite.registerEntityModifier(new ParallelEntityModifier(
                onFinishedTrashingGoat,
                moveModifier,
                new RotationModifier(1, mGoatSprite.getRotation(), 45),
                new ScaleModifier(1, 1, 4)
        ));

        final int score = Progress.get().getScore();
        // The value returned is what the panel shows as the best score and what picks its gem.
        final int topScore = mSavedStateHelper.updateTopScore(score);

        // Positions are in panel coordinates: half the panel's width plus 20. When a gem is drawn
        // there, its text is moved 70 px right; a 452 px panel gives 246, or 316 with a gem.
        final float xPos = buttonSprite.getWidth() / 2 + 20;
        final float yPos = buttonSprite.getHeight() / 2;

        final ITextureRegion gem = getGem(Progress.get().getLevel());
        final ITextureRegion topScoreGem = getGem(Level.fromScore(topScore));

        float textXPos = gem == null ? xPos : xPos + 70;
        float bestScoreXPos = topScoreGem == null ? xPos : xPos + 70;

        // The score sits 55 px above the panel's vertical centre and the best score 17 px below;
        // both are children of the panel, so they move with it.
        final Text scoreText = new Text(textXPos, yPos - 55,
                mRegularFont, String.valueOf(score), NUMBERS_LOAD.length, getVertexBufferObjectManager());
        scoreText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        buttonSprite.attachChild(scoreText);
        attachGem(scoreText, gem, xPos, buttonSprite);

        final Text bestScoreText = new Text(bestScoreXPos, yPos + 17,
                mRegularFont, String.valueOf(topScore), NUMBERS_LOAD.length, getVertexBufferObjectManager());
        bestScoreText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        attachGem(bestScoreText, topScoreGem, xPos, buttonSprite);
        buttonSprite.attachChild(bestScoreText);

        // Taps are in panel-local coordinates: below y 244 they go to the left half of the panel
        // at x < 165, which returns to the menu, or to the right half, which restarts; above that
        // line they do nothing.
        buttonSprite.setOnClickListener(new ButtonSprite.OnClickListener()
        {
            @Override
            public void onClick(final ButtonSprite inPButtonSprite, final float inPTouchAreaLocalX, final float inPTouchAreaLocalY)
            {
                // Disable trophy button
                if (inPTouchAreaLocalY < 244)
                {
                    return;
                }

                if (inPTouchAreaLocalX < 165)
                {
                    menu();
                }
                else
                {
                    // Try again...
                    restart();
                }
            }
        });
        // Registered at once, so the panel takes taps while it is still dropping in.
        scene.registerTouchArea(buttonSprite);
        scene.attachChild(buttonSprite);
        // Waits 0.5 s, then drops from just above the screen to vertical centre over 2 s with a
        // bouncing ease.
        buttonSprite.registerEntityModifier(new SequenceEntityModifier(
                new DelayModifier(0.5f),
                new MoveYModifier(2, 0 - mMenuFail.getHeight(),
                        640 - mMenuFail.getHeight() / 2,
                        EaseBounceOut.getInstance())));
    }

    /**
     * Puts the gem 3 px above its text at 80% scale; for a null region, as for TRAINING, nothing
     * is drawn.
     */
    private void attachGem(Text inScoreText, ITextureRegion inGem, float inXPos, ButtonSprite inSprite)
    {
        // Add some glisten
        if (inGem != null)
        {
            final Sprite gemSprite = new Sprite(inXPos, inScoreText.getY() - 3, inGem, getVertexBufferObjectManager());
            gemSprite.setScale(0.8F);
            inSprite.attachChild(gemSprite);
        }
    }

    /**
     * View visibility may only change on the Android UI thread, while game over is reached from
     * the update thread.
     */
    private void showAds()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                findViewById(R.id.adViewId).setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * GONE also frees the view's layout space, unlike INVISIBLE; this is called from both the UI
     * and update threads.
     */
    private void hideAds()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                findViewById(R.id.adViewId).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onOrientationAccuracyChanged(OrientationData pOrientationData)
    {
    }

    /**
     * Roll times 0.7 becomes horizontal gravity, with none vertical, and roll times 0.6 becomes
     * the sprite's rotation in degrees, because the connector does not copy rotation. A roll of 10
     * gives 7 m/s² sideways and a 6° tilt. The vector comes from the pool and goes back straight
     * away.
     */
    @Override
    public void onOrientationChanged(OrientationData pOrientationData)
    {
        final Vector2 gravity = Vector2Pool.obtain(pOrientationData.getRoll() * 0.7f, 0);
        mPhysicsWorld.setGravity(gravity);
        Vector2Pool.recycle(gravity);

        mGoatSprite.setRotation(pOrientationData.getRoll() * 0.6f);
    }

    /**
     * During a live game the music stays paused, because the pause menu is showing and the Resume
     * item restarts it. On any other scene, or after death, it resumes here.
     */
    @Override
    public void onResumeGame()
    {
        super.onResumeGame();
        if (getSceneType() != SceneType.GAME || !mIsAlive.get())
        {
            resumeMusic();
        }
    }

    /**
     * A live game is paused into the in-game menu; the music is paused in every case.
     */
    @Override
    public void onPauseGame()
    {
        super.onPauseGame();
        if (getSceneType() == SceneType.GAME && mIsAlive.get())
        {
            pause();
        }
        pauseMusic();
    }

    /**
     * In setChildScene the flags are modal draw false, modal update true and modal touch true: the
     * game scene stays drawn underneath, but it stops updating (physics, walls, timers) and gets
     * no touches until resume().
     */
    private void pause()
    {
        disableOrientationSensor();
        pauseMusic();
        mEngine.getScene().setChildScene(mMenuScene, false, true, true);
        showAds();
    }

    private void pauseMusic()
    {
        if (mMusic != null)
        {
            mMusic.pause();
        }
    }

    private void resumeMusic()
    {
        if (mMusic != null)
        {
            mMusic.resume();
        }
    }

    /**
     * In a game, back toggles the pause menu while alive and returns to the menu after death. On
     * the menu with the about panel open, back closes the panel. Every other case goes to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent)
    {
        if (pKeyCode == KeyEvent.KEYCODE_BACK)
        {
            if (getSceneType() == SceneType.GAME)
            {
                if (mIsAlive.get())
                {
                    if (mEngine.getScene().hasChildScene())
                    {
                        /* Remove the menu and reset it. */
                        resume();
                    }
                    else
                    {
                        pause();
                    }
                }
                else
                {
                    // Go on to the menu
                    menu();
                }

                return true;
            }
            else if (mIsDisplayingAbout)
            {
                // While the about panel is open, the visible ButtonSprite is the panel and the
                // hidden ones are play and question. Swapping the two states closes it.
                // Key events come on the UI thread, so the scene is changed on the update thread.
                final Scene scene = mEngine.getScene();
                // The visible ButtonSprite, the panel, is detached and the hidden menu buttons are
                // shown and re-registered, the same swap as tapping the panel's lower part.
                mEngine.runOnUpdateThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        for (int idx = 0; idx < scene.getChildCount(); idx++)
                        {
                            final IEntity entity = scene.getChildByIndex(idx);
                            if (ButtonSprite.class.isAssignableFrom(entity.getClass()))
                            {
                                if (entity.isVisible())
                                {
                                    disableButtons(scene, true, (ButtonSprite) entity);
                                }
                                else
                                {
                                    enableButtons(scene, (ButtonSprite) entity);
                                }
                            }
                        }
                    }
                });
                // Cleared right away on the UI thread, even though the swap itself runs later on
                // the update thread.
                mIsDisplayingAbout = false;
                return true;
            }
        }
        return super.onKeyDown(pKeyCode, pEvent);
    }

    /**
     * Stored as each scene's user data and read back through getSceneType.
     */
    private enum SceneType
    {
        SPLASH,
        MENU,
        GAME
    }
}
