/*
 * Tracks the run's score and the difficulty level it has reached, all through the one shared
 * instance returned by get(). incrementScore adds a point and then calls getLevel, which moves the
 * level index forward once the next threshold is met. calcMaxLeftWalls reads that index to size
 * the walls, and reset puts both score and index back to the start.
 */
package com.telbezo.goatgame;

public class Progress {

    enum Level {
        TRAINING(0, 4.0f),
        REALLY_EASY(5, 4.5f),
        EASY(10, 5.0f),
        BRONZE(15, 5.5f),
        SILVER(25, 6.0f),
        GOLD(50, 6.25f),
        PLATINUM(100, 6.5f);

        private int mScoreRequired;
        private float mMaxLeftWalls;

        Level(int scoreRequired, float maxLeftWalls) {
            mScoreRequired = scoreRequired;
            mMaxLeftWalls = maxLeftWalls;
        }

        int getScoreRequired() {
            return mScoreRequired;
        }

        float getMaxLeftWalls() {
            return mMaxLeftWalls;
        }

        /**
         * Returns the last level whose threshold does not exceed the score: 12 gives EASY, since
         * BRONZE needs 15, and any negative score gives TRAINING.
         */
        static Level fromScore(int inScore) {
            Level prevLevel = TRAINING;
            for (Level level : values()) {
                if (level.getScoreRequired() > inScore) {
                    return prevLevel;
                }
                prevLevel = level;
            }
            return prevLevel;
        }
    }

    private int mScore;
    private int mCurrLevelIdx;
    private final Level[] mLevels = Level.values();

    private static final Progress SINGLETON = new Progress();

    Level incrementScore() {
        ++mScore;
        return getLevel();
    }

    int getScore() {
        return mScore;
    }

    /**
     * Moves up at most one level per call; incrementScore calls it after every point, and
     * thresholds sit at least five apart, so the index keeps pace.
     */
    Level getLevel() {
        int nextLevelIdx = mCurrLevelIdx + 1;
        Level ret;
        if (nextLevelIdx >= mLevels.length) {
            ret = mLevels[mCurrLevelIdx];
        } else {
            if (mScore >= mLevels[nextLevelIdx].getScoreRequired()) {
                mCurrLevelIdx = nextLevelIdx;
            }
            ret = mLevels[mCurrLevelIdx];
        }

        return ret;
    }

    /**
     * Looks two points ahead, so the walls harden just before a level change: at EASY with score
     * 13, 15 reaches BRONZE and 5.5 is returned.
     */
    float calcMaxLeftWalls() {
        int scoreTwoAhead = mScore + 2;
        int nextLevelIdx = mCurrLevelIdx + 1;

        float ret;
        if (nextLevelIdx >= mLevels.length) {
            ret = mLevels[mCurrLevelIdx].getMaxLeftWalls();
        } else {
            if (mLevels[nextLevelIdx].getScoreRequired() <= scoreTwoAhead) {
                ret = mLevels[nextLevelIdx].getMaxLeftWalls();
            } else {
                ret = mLevels[mCurrLevelIdx].getMaxLeftWalls();
            }
        }

        return ret;
    }

    void reset() {
        mScore = 0;
        mCurrLevelIdx = 0;
    }

    static Progress get() {
        return SINGLETON;
    }
}
