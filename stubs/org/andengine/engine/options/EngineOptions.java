package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

/**
 * Stand-in for AndEngine's engine options: holds what the game gives.
 */
public class EngineOptions {
    /**
     * The fullscreen flag and the policy are stored, but this stub has no isFullscreen or
     * getResolutionPolicy as AndEngine has.
     */
    private final boolean mFullscreen;
    private final ScreenOrientation mScreenOrientation;
    private final RatioResolutionPolicy mResolutionPolicy;
    private final Camera mCamera;
    private final AudioOptions mAudioOptions = new AudioOptions();
    private final RenderOptions mRenderOptions = new RenderOptions();

    /**
     * Takes only a RatioResolutionPolicy, where AndEngine accepts any IResolutionPolicy.
     */
    public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final RatioResolutionPolicy pResolutionPolicy, final Camera pCamera) {
        this.mFullscreen = pFullscreen;
        this.mScreenOrientation = pScreenOrientation;
        this.mResolutionPolicy = pResolutionPolicy;
        this.mCamera = pCamera;
    }

    public ScreenOrientation getScreenOrientation() {
        return this.mScreenOrientation;
    }

    public Camera getCamera() {
        return this.mCamera;
    }

    public AudioOptions getAudioOptions() {
        return this.mAudioOptions;
    }

    public RenderOptions getRenderOptions() {
        return this.mRenderOptions;
    }

    public static class AudioOptions {
        private boolean mNeedsMusic;
        private boolean mNeedsSound;

        public AudioOptions setNeedsMusic(final boolean pNeedsMusic) {
            this.mNeedsMusic = pNeedsMusic;
            return this;
        }

        public AudioOptions setNeedsSound(final boolean pNeedsSound) {
            this.mNeedsSound = pNeedsSound;
            return this;
        }
    }

    public static class RenderOptions {
        private boolean mDithering;

        public RenderOptions setDithering(final boolean pDithering) {
            this.mDithering = pDithering;
            return this;
        }
    }
}
