/*
 * Loads the asset for each SoundType into one shared map reached through get(), and plays sounds
 * by type. initialise must run before play can produce any sound. A type whose file fails to load
 * is logged and stays silent.
 */
package com.telbezo.goatgame;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.audio.sound.SoundManager;
import org.andengine.util.debug.Debug;

public class Sounds {
    public static enum SoundType {
        RING("ring.wav"),
        GOAT("goat.mp3"),
        LEVEL_UP("level-up.wav");

        private final String mFilename;

        private SoundType(String inFilename) {
            mFilename = inFilename;
        }

        public String getFilename() {
            return mFilename;
        }
    }

    private static final Sounds INSTANCE = new Sounds();

    private Map<SoundType, Sound> mMap;

    private Sounds() {
        mMap = new HashMap<>();
    }

    public static Sounds get() {
        return INSTANCE;
    }

    /**
     * Clears old entries first, so a repeat call replaces the sounds instead of mixing old and new
     * ones; the asset base path is set on SoundFactory before any load.
     */
    public void initialise(String inAssetBase, SoundManager inSoundManager, Context inContext) {
        mMap.clear();

        SoundFactory.setAssetBasePath(inAssetBase);

        for (SoundType soundType : SoundType.values()) {
            Sound sound;
            try {
                sound = SoundFactory.createSoundFromAsset(inSoundManager, inContext, soundType.getFilename());
            } catch (IOException e) {
                Debug.e(e);
                continue;
            }
            mMap.put(soundType, sound);
        }
    }

    public void play(SoundType inSoundType) {
        // A missing entry, left by a failed load or by initialise never running, is silently
        // ignored.
        Sound sound = mMap.get(inSoundType);
        if (sound != null) {
            sound.play();
        }
    }
}
