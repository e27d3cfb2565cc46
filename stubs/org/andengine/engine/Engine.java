package org.andengine.engine;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.sensor.orientation.IOrientationListener;
import org.andengine.input.sensor.orientation.OrientationData;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.util.ArrayList;

/**
 * Stand-in for AndEngine's engine: holds the scene and the managers, runs a frame's update while
 * started, draws a frame, and hands on touches and orientation readings. The host calls
 * onUpdate, onDrawFrame, onTouch and onOrientationReading; there is no update thread, so what is
 * posted with runOnUpdateThread runs at the start of the next update pass.
 */
public class Engine {
    private final EngineOptions mEngineOptions;
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private final MusicManager mMusicManager = new MusicManager();
    private final SoundManager mSoundManager = new SoundManager();
    private Scene mScene;
    private boolean mRunning;
    private IOrientationListener mOrientationListener;
    private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();

    public Engine(final EngineOptions pEngineOptions) {
        this.mEngineOptions = pEngineOptions;
    }

    public void start() {
        this.mRunning = true;
    }

    public void stop() {
        this.mRunning = false;
    }

    public EngineOptions getEngineOptions() {
        return this.mEngineOptions;
    }

    public Camera getCamera() {
        return this.mEngineOptions.getCamera();
    }

    public Scene getScene() {
        return this.mScene;
    }

    public void setScene(final Scene pScene) {
        this.mScene = pScene;
    }

    public TextureManager getTextureManager() {
        return this.mTextureManager;
    }

    public FontManager getFontManager() {
        return this.mFontManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return this.mVertexBufferObjectManager;
    }

    public MusicManager getMusicManager() {
        return this.mMusicManager;
    }

    public SoundManager getSoundManager() {
        return this.mSoundManager;
    }

    public void enableOrientationSensor(final IOrientationListener pOrientationListener) {
        this.mOrientationListener = pOrientationListener;
    }

    public void disableOrientationSensor() {
        this.mOrientationListener = null;
    }

    public void runOnUpdateThread(final Runnable pRunnable) {
        this.mUpdateThreadRunnables.add(pRunnable);
    }

    /** One frame's update pass, while the engine is started: the posted runnables, then the scene. */
    public void onUpdate(final float pSecondsElapsed) {
        if (!this.mRunning) {
            return;
        }
        while (!this.mUpdateThreadRunnables.isEmpty()) {
            this.mUpdateThreadRunnables.remove(0).run();
        }
        if (this.mScene != null) {
            this.mScene.onUpdate(pSecondsElapsed);
        }
    }

    /** One frame's drawing, as the renderer would do it. */
    public void onDrawFrame(final GLState pGLState) {
        if (this.mScene != null) {
            this.mScene.onDraw(pGLState, this.getCamera());
        }
    }

    /** A touch at camera pixels, with a MotionEvent action. */
    public boolean onTouch(final int pAction, final float pX, final float pY) {
        return this.mScene != null && this.mScene.onSceneTouchEvent(pAction, pX, pY);
    }

    /** An orientation reading; it reaches the listener only while one is enabled. */
    public void onOrientationReading(final float pRoll) {
        if (this.mOrientationListener != null) {
            this.mOrientationListener.onOrientationChanged(new OrientationData(pRoll));
        }
    }
}
