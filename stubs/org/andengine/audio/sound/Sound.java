package org.andengine.audio.sound;

/**
 * Stand-in for AndEngine's sound: there is no sound device, so playing it is logged in its
 * manager.
 */
public class Sound {
    private final SoundManager mSoundManager;
    private final String mName;

    Sound(final SoundManager pSoundManager, final String pName) {
        this.mSoundManager = pSoundManager;
        this.mName = pName;
    }

    public void play() {
        this.mSoundManager.getPlayed().add(this.mName);
    }
}
