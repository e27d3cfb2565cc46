/*
 * Checks the game classes underneath GameJobsTest one at a time, with no activity running: how
 * Progress maps scores to levels and wall widths, how WallModifier sizes and places the two walls,
 * how SavedStateHelper keeps the top score, how VerticalParallaxBackground wraps and repeats a
 * layer, and how Sounds behaves when a file is missing. The score helper resets Progress before
 * counting up, so each check starts from a known score.
 */
package com.telbezo.goatgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telbezo.goatgame.Progress.Level;
import com.telbezo.goatgame.hacked.VerticalParallaxBackground;
import com.telbezo.goatgame.hacked.VerticalParallaxBackground.ParallaxEntity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.util.GLState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules and branches that the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private static void score(final int inScore) {
        // Resetting first lets a later call set a lower score, as at 393.
        Progress.get().reset();
        while (Progress.get().getScore() < inScore) {
            Progress.get().incrementScore();
        }
    }

    @Test
    public void progressLevelsAndTheirWallsLookTwoPointsAhead() {
        // Out-of-range scores are clamped: a negative score gives the lowest level and 500 the
        // highest.
        assertEquals(Level.TRAINING, Level.fromScore(-3));
        assertEquals(Level.BRONZE, Level.fromScore(20));
        assertEquals(Level.PLATINUM, Level.fromScore(500));

        score(3);
        assertEquals(Level.TRAINING, Progress.get().getLevel());
        // A score of 3 allows 4.5 left walls and a score of 2 allows 4.0; 120 allows 6.5.
        assertEquals(4.5f, Progress.get().calcMaxLeftWalls(), 0);
        score(2);
        assertEquals(4.0f, Progress.get().calcMaxLeftWalls(), 0);
        score(25);
        assertEquals(Level.SILVER, Progress.get().getLevel());
        score(120);
        assertEquals(Level.PLATINUM, Progress.get().getLevel());
        assertEquals(6.5f, Progress.get().calcMaxLeftWalls(), 0);
    }

    @Test
    public void getLevelRisesOneLevelACall() throws Exception {
        Progress.get().reset();
        // Setting mScore to 60 by reflection skips incrementScore. getLevel then climbs one level
        // per call, from REALLY_EASY up to GOLD, and stays there.
        final Field score = Progress.class.getDeclaredField("mScore");
        score.setAccessible(true);
        score.setInt(Progress.get(), 60);
        assertEquals(Level.REALLY_EASY, Progress.get().getLevel());
        assertEquals(Level.EASY, Progress.get().getLevel());
        assertEquals(Level.BRONZE, Progress.get().getLevel());
        assertEquals(Level.SILVER, Progress.get().getLevel());
        assertEquals(Level.GOLD, Progress.get().getLevel());
        assertEquals(Level.GOLD, Progress.get().getLevel());
    }

    @Test
    public void wallModifierKeepsOneBlockMoreThanTheLevelAndPlacesTheWalls() {
        final Sprite left = new Sprite(0, 0, new TextureRegion("stone-1.png", 64, 64), null);
        final Sprite right = new Sprite(0, 0, new TextureRegion("stone-2.png", 64, 64), null);
        final WallModifier wallModifier = new WallModifier(left, right);
        for (final int score : new int[]{0, 120}) {
            score(score);
            final float maxLeftWalls = Progress.get().calcMaxLeftWalls();
            // For 4.5 this gives 5 blocks and a fraction of 0.5. The pair then totals (5 + 2 ×
            // 0.5) × 64 + 768 = 1152 px, with each wall at least 480.
            final int blocks = (int) maxLeftWalls + 1;
            final float fraction = maxLeftWalls - (int) maxLeftWalls;
            for (int i = 0; i < 20; i++) {
                // Twenty loops check the rules over many repeated placements, not just one.
                wallModifier.onLoopStarted(null, i, -1);
                assertEquals((blocks + 2 * fraction) * 64 + 2 * 384, left.getWidth() + right.getWidth(), 0.01f);
                assertEquals(left.getWidth(), left.getTextureRegion().getWidth(), 0);
                assertTrue(left.getWidth() >= (1 + fraction) * 64 + 384);
                assertTrue(right.getWidth() >= (1 + fraction) * 64 + 384);
                // The left wall starts at -384 and the right wall ends at 1104, so 384 px of each
                // lies off screen.
                assertEquals(-384, left.getX(), 0);
                assertEquals(720 - right.getWidth() + 384, right.getX(), 0);
            }
        }
    }

    @Test
    public void savedStateHelperWritesOnlyAHigherScore() {
        final SavedStateHelper helper = new SavedStateHelper(RuntimeEnvironment.getApplication());
        // A lower score leaves the stored 5, and a new helper reads that same 5 back.
        assertEquals(5, helper.updateTopScore(5));
        assertEquals(5, helper.updateTopScore(3));
        assertEquals(5, new SavedStateHelper(RuntimeEnvironment.getApplication()).updateTopScore(0));
        assertEquals(7, helper.updateTopScore(7));
    }

    private static List<String> draw(final VerticalParallaxBackground inBackground) {
        final GLState glState = new GLState();
        inBackground.onDraw(glState, new Camera(0, 0, 720, 1280));
        // The first drawn line is skipped, leaving only the layer copies.
        return glState.getDrawn().subList(1, glState.getDrawn().size());
    }

    @Test
    public void parallaxWrapsItsOffsetAndFillsDownToTheCameraBottom() {
        final VerticalParallaxBackground background = new VerticalParallaxBackground(0, 0, 0);
        final UncoloredSprite layer = new UncoloredSprite(0, 0, new TextureRegion("layer", 10, 500), null);
        final ParallaxEntity entity = new ParallaxEntity(2, layer);
        background.attachParallaxEntity(entity);

        background.setParallaxValue(600);
        // With factor 2, a value of 600 moves the layer by 1200, which wraps to -300 within the
        // 500 px height. Copies are then drawn every 500 px while they start above 1280, so 1700
        // is left out. For -600 the copies are -200, 300 and 800.
        assertEquals(Arrays.asList("layer 0,-300", "layer 0,200", "layer 0,700", "layer 0,1200"), draw(background));
        background.setParallaxValue(-600);
        assertEquals(Arrays.asList("layer 0,-200", "layer 0,300", "layer 0,800"), draw(background));

        // A new entity with the same factor and sprite does not match the attached one, so nothing
        // is removed.
        assertFalse(background.detachParallaxEntity(new ParallaxEntity(2, layer)));
        assertEquals(3, draw(background).size());
        assertTrue(background.detachParallaxEntity(entity));
        assertEquals(Collections.emptyList(), draw(background));
    }

    @Test
    public void soundsThatFailToLoadAreLeftOutAndDoNothing() {
        final SoundManager soundManager = new SoundManager();
        // With a path that lacks the file, playing logs nothing and throws nothing. Initialising
        // again with mfx/ loads ring.wav.
        Sounds.get().initialise("missing/", soundManager, RuntimeEnvironment.getApplication());
        Sounds.get().play(Sounds.SoundType.RING);
        assertEquals(Collections.emptyList(), soundManager.getPlayed());

        Sounds.get().initialise("mfx/", soundManager, RuntimeEnvironment.getApplication());
        Sounds.get().play(Sounds.SoundType.RING);
        assertEquals(Collections.singletonList("ring.wav"), soundManager.getPlayed());
    }
}
