package org.andengine.audio.music;

/**
 * Stand-in for AndEngine's music: there is no sound device, so it only keeps whether it plays.
 */
public class Music {
    private boolean mPlaying;
    private boolean mLooping;
    private float mVolume = 1;

    public void setLooping(final boolean pLooping) {
        this.mLooping = pLooping;
    }

    public void setVolume(final float pVolume) {
        this.mVolume = pVolume;
    }

    /** Starts playback, also when the music never played. */
    public void resume() {
        this.mPlaying = true;
    }

    public void pause() {
        this.mPlaying = false;
    }

    public boolean isPlaying() {
        return this.mPlaying;
    }
}
