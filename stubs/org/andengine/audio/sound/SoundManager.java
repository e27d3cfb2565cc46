package org.andengine.audio.sound;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndEngine's sound manager: holds the names of the sounds played, in order.
 */
public class SoundManager {
    private final List<String> mPlayed = new ArrayList<String>();

    public List<String> getPlayed() {
        return this.mPlayed;
    }
}
