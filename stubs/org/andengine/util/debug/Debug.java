package org.andengine.util.debug;

import android.util.Log;

/**
 * Stand-in for AndEngine's debug log: writes to Android's log.
 */
public final class Debug {
    private Debug() {
    }

    public static void e(final Throwable pThrowable) {
        Log.e("AndEngine", String.valueOf(pThrowable.getMessage()), pThrowable);
    }
}
