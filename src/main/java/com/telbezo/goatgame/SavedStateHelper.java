/*
 * Keeps the best score in private app preferences and writes it only when a higher score arrives.
 */
package com.telbezo.goatgame;

import android.content.Context;
import android.content.SharedPreferences;

public class SavedStateHelper {

    private final static String SHARED_PREFERENCES = "sharedPrefs";
    private final static String TOP_SCORE = "topScoreNew";

    private SharedPreferences mSharedPreferences;

    public SavedStateHelper(Context inContext) {
        mSharedPreferences = inContext.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Returns the larger of the stored and given scores, treating a missing entry as 0; commit
     * writes synchronously before the method returns.
     */
    public int updateTopScore(int inScore) {
        int topScore = mSharedPreferences.getInt(TOP_SCORE, 0);
        if (inScore > topScore) {
            topScore = inScore;
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putInt(TOP_SCORE, topScore);
            editor.commit();
        }

        return topScore;
    }
}
