package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import org.andengine.engine.Engine;
import org.andengine.input.sensor.orientation.IOrientationListener;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

/**
 * Stand-in for AndEngine's game activity. On create it makes the engine from the game's options,
 * shows the content view and creates the game once: resources, scene (set on the engine), then
 * populating it, each after the last one's callback. Once the game exists, every activity resume
 * calls onResumeGame(), which starts the engine, and every pause onPauseGame(), which stops it.
 */
public abstract class BaseGameActivity extends Activity implements IGameInterface {
    protected Engine mEngine;
    protected RenderSurfaceView mRenderSurfaceView;
    private boolean mGameCreated;

    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        this.mEngine = new Engine(this.onCreateEngineOptions());
        this.onSetContentView();
        run(() -> this.onCreateResources(() -> run(() -> this.onCreateScene(pScene -> {
            this.mEngine.setScene(pScene);
            run(() -> this.onPopulateScene(pScene, () -> this.mGameCreated = true));
        }))));
    }

    protected abstract void onSetContentView();

    @Override
    protected void onResume() {
        super.onResume();
        if (this.mGameCreated) {
            this.onResumeGame();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.mGameCreated) {
            this.onPauseGame();
        }
    }

    @Override
    public void onResumeGame() {
        this.mEngine.start();
    }

    @Override
    public void onPauseGame() {
        this.mEngine.stop();
    }

    public Engine getEngine() {
        return this.mEngine;
    }

    public TextureManager getTextureManager() {
        return this.mEngine.getTextureManager();
    }

    public FontManager getFontManager() {
        return this.mEngine.getFontManager();
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return this.mEngine.getVertexBufferObjectManager();
    }

    public void enableOrientationSensor(final IOrientationListener pOrientationListener) {
        this.mEngine.enableOrientationSensor(pOrientationListener);
    }

    public void disableOrientationSensor() {
        this.mEngine.disableOrientationSensor();
    }

    private interface Step {
        void run() throws Exception;
    }

    private static void run(final Step pStep) {
        try {
            pStep.run();
        } catch (final RuntimeException e) {
            throw e;
        } catch (final Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
