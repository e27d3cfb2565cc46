/*
 * Drives the game activity from launch through a Phone object that takes text commands (wait, tap,
 * tilt, back, leave, return) and reports the screen as text lines, the sounds played, and whether
 * music plays or an ad shows. Each test advances time with wait commands, then checks drawn lines
 * of the form "name x,y", which drawn and drawnAll pick out by prefix. The helpers build shared
 * sequences: startGame taps play once the menu has settled, crash tilts the goat into a wall, and
 * steer flies it through the gaps one frame at a time. Some tests set the score directly through
 * Progress.get() to reach later stages quickly.
 */
package com.telbezo.goatgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

/**
 * One test a job of the game, each from the launch, driven as a player would through the phone
 * stand-in: time, taps, the back key, tilt, leaving and returning.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own Phone and launch.
     */
    private final Phone mPhone = new Phone();
    private GameActivity mActivity;

    @Before
    public void launch() {
        mActivity = mPhone.start();
    }

    /**
     * A false result from command fails the test, with the command text as the message.
     */
    private void run(final String... inCommands) {
        for (final String command : inCommands) {
            assertTrue(command, mPhone.command(command));
        }
    }

    /** The first drawn line that starts with the prefix, or null. */
    private String drawn(final String inPrefix) {
        final List<String> lines = drawnAll(inPrefix);
        return lines.isEmpty() ? null : lines.get(0);
    }

    /**
     * The lines keep the order of screen(), so drawn returns the earliest matching line.
     */
    private List<String> drawnAll(final String inPrefix) {
        final List<String> lines = new ArrayList<>();
        for (final String line : mPhone.screen()) {
            if (line.startsWith(inPrefix)) {
                lines.add(line);
            }
        }
        return lines;
    }

    private void startGame() {
        // Eleven seconds lets the splash and the menu slide-in finish, and the tap lands on the
        // play button that the menu test finds at 210,1180.
        run("wait 11", "tap 360 1215");
        // Drops the sounds logged so far, so a later takeSounds in the test sees only what the
        // game played after this point.
        mPhone.takeSounds();
    }

    /** Tilts hard right once the goat is down, so that the first wall pair hits it. */
    private void crash() {
        // The play test finds the goat at its drop height 3.1 s into play, so this tilt is read
        // after the drop; the last 5 s give the collision time to happen.
        run("wait 3.5", "tilt 100", "wait 5");
    }

    /**
     * Returns the first AnimatedSprite child of the scene, or null if there is none; the tests
     * treat it as the goat.
     */
    private AnimatedSprite goat() {
        final Scene scene = mActivity.getEngine().getScene();
        for (int i = 0; i < scene.getChildCount(); i++) {
            if (scene.getChildByIndex(i) instanceof AnimatedSprite) {
                return (AnimatedSprite) scene.getChildByIndex(i);
            }
        }
        return null;
    }

    /**
     * Plays for the seconds given, tilting the goat towards the gap of the wall pair after next
     * as far as the next pair's gap allows.
     */
    private void steer(final float inSeconds) {
        final Scene scene = mActivity.getEngine().getScene();
        final AnimatedSprite goat = goat();
        float lastX = goat.getX();
        // Each frame sends one tilt and then waits 0.0167 s, so 6.4 s gives 384 frames.
        for (int frame = Math.round(inSeconds * 60); frame > 0; frame--) {
            final List<float[]> gaps = new ArrayList<>();
            // The bound i + 1 keeps the read of child i + 1 in range, because the right stone of a
            // pair is taken to be the child attached right after its left stone.
            for (int i = 0; i + 1 < scene.getChildCount(); i++) {
                final IEntity child = scene.getChildByIndex(i);
                // Only left stones sit at negative x (RulesTest pins them at -384). A pair
                // qualifies while the bottom of its 64 px block is still below the goat's y.
                if (child instanceof Sprite && ((Sprite) child).getTextureRegion().getName().startsWith("stone") && child.getX() < 0
                        && child.getY() + 64 > goat.getY()) {
                    // Holds the pair's y, then the gap's left edge (the left stone's right side),
                    // then the gap's right edge (the right stone's x).
                    gaps.add(new float[]{child.getY(), child.getX() + ((Sprite) child).getWidth(), scene.getChildByIndex(i + 1).getX()});
                }
            }
            // After sorting by y, index 0 is the nearest pair the goat has not yet passed. At
            // least one such pair must be in the scene, or get(0) throws.
            gaps.sort((inA, inB) -> Float.compare(inA[0], inB[0]));
            final float[] next = gaps.get(0);
            final float[] afterNext = gaps.size() > 1 ? gaps.get(1) : next;
            // Aims at the middle of the following gap, held 60 px inside the nearest one. For
            // example, with a nearest gap of 300..500 and a following gap of 100..260, the
            // midpoint is 180; it is raised to 360.
            final float target = Math.max(next[1] + 60, Math.min(next[2] - 60, (afterNext[1] + afterNext[2]) / 2));
            final float x = goat.getX();
            // Works like a spring with a damper: 25 times the distance error, minus 10 times the
            // velocity in px/s, divided by 22.4. That divisor is the px/s² of one tilt unit (0.7
            // m/s² at 32 px a metre). With an error of 40 and no motion, the result is 1000 / 22.4
            // ≈ 44.6.
            final float roll = (25 * (target - x - 70) - 10 * (x - lastX) * 60) / 22.4f;
            lastX = x;
            // Tilt is kept within ±20, so the 44.6 of that example is sent as 20.
            run("tilt " + Math.max(-20, Math.min(20, roll)), "wait 0.0167");
        }
    }

    @Test
    public void startShowsTheSplashOnBlackThenTheMenu() {
        final EngineOptions options = mActivity.getEngine().getEngineOptions();
        // The camera is 720×1280, and every pixel position in these tests is in camera pixels.
        assertEquals(720, options.getCamera().getWidth(), 0);
        assertEquals(1280, options.getCamera().getHeight(), 0);
        assertEquals(ScreenOrientation.PORTRAIT_FIXED, options.getScreenOrientation());

        run("wait 2");
        // The first screen line is the background, which is black during the splash.
        assertEquals("background rgb(0.00,0.00,0.00) 0,0", mPhone.screen().get(0));
        final Sprite splash = (Sprite) mActivity.getEngine().getScene().getChildByIndex(0);
        assertEquals("splash.png", splash.getTextureRegion().getName());
        assertEquals(1.5f / 4, splash.getAlpha(), 0.01f);
        assertEquals(1.5f / 3, splash.getScale(), 0.01f);
        assertTrue(mPhone.isMusicPlaying());

        // At 8.3 s the splash is still drawn; by 8.7 s the menu has taken its place.
        run("wait 6.3");
        assertNotNull(drawn("splash.png"));
        run("wait 0.4");
        assertNull(drawn("splash.png"));
        assertNotNull(drawn("menu_play.png"));
    }

    @Test
    public void menuSlidesItsPartsInWithMusicAndNoAd() {
        run("wait 11");
        assertEquals("goat.png 152,70", drawn("goat.png"));
        assertEquals("game.png 268,165", drawn("game.png"));
        // Only the position is fixed here; the rotation value after it is not checked.
        assertTrue(drawn("parachuteGoatLrg.png").contains(" 151,380 rotation="));
        assertEquals("menu_play.png 210,1180", drawn("menu_play.png"));
        assertEquals("question.png 620,1180", drawn("question.png"));
        assertTrue(mPhone.isMusicPlaying());
        assertFalse(mPhone.isAdShown());
    }

    @Test
    public void aboutPanelClosesOnItsLowerThirdOrTheBackKey() {
        // 657,1215 falls on the question button drawn at 620,1180.
        run("wait 11", "tap 657 1215");
        assertEquals("menu_about.png 134,290", drawn("menu_about.png"));
        assertNull(drawn("menu_play.png"));
        assertNull(drawn("question.png"));

        // A tap at y 700 inside the panel leaves it open, while one at y 900 closes it and brings
        // the menu buttons back.
        run("tap 360 700");
        assertNotNull(drawn("menu_about.png"));
        run("tap 360 900");
        assertNull(drawn("menu_about.png"));
        assertEquals("menu_play.png 210,1180", drawn("menu_play.png"));
        assertEquals("question.png 620,1180", drawn("question.png"));

        // The back key closes the about panel instead of finishing the activity.
        run("tap 657 1215", "back", "wait 0.1");
        assertNull(drawn("menu_about.png"));
        assertNotNull(drawn("menu_play.png"));
        assertFalse(mActivity.isFinishing());
    }

    @Test
    public void playDropsTheGoatScrollsWallsAndScores() {
        startGame();
        // Text lines are the only lines that start with a quote, and the score is the first of
        // them.
        assertEquals("\"0\" 325,0", drawn("\""));
        assertEquals("instructions.png 60,1280", drawn("instructions.png"));
        run("wait 1.6");
        assertEquals("instructions.png 60,1215", drawn("instructions.png"));
        // Each wall pair is two stone sprites, hence the halving: three pairs wait at y 1280, and
        // 1.5 s later one of them has left that row.
        assertEquals(3, drawnAll("stone").stream().filter(line -> line.endsWith(",1280")).count() / 2);
        run("wait 1.5");
        assertEquals(209.2f, goat().getY(), 0.1f);
        assertEquals(2, drawnAll("stone").stream().filter(line -> line.endsWith(",1280")).count() / 2);
        run("wait 1.5");
        assertNull(drawn("instructions.png"));

        run("wait 1.6");
        assertEquals("\"0\"", drawn("\"").split(" ")[0]);
        run("wait 0.2");
        // The score turns to 1 between 6.2 s and 6.4 s into play, with one ring.wav.
        assertEquals("\"1\"", drawn("\"").split(" ")[0]);
        assertEquals(Collections.singletonList("ring.wav"), mPhone.takeSounds());
        run("wait 2");
        assertEquals("\"2\"", drawn("\"").split(" ")[0]);
    }

    @Test
    public void tiltSetsSidewaysGravityAndTiltsTheGoat() {
        startGame();
        // A reading of 2 rotates the goat by 1.2.
        run("wait 3.2", "tilt 2");
        final float x = goat().getX();
        assertEquals(1.2f, goat().getRotation(), 0.001f);
        run("wait 1");
        // 2 x 0.7 = 1.4 m/s² for one second: half of 1.4 m, at 32 px a metre.
        assertEquals(x + 0.7f * 32, goat().getX(), 1f);

        // The invisible left side wall, a Box2D body at x -384, stops the goat.
        run("tilt -100", "wait 1");
        // The goat settles with its x within 3 of -382, and 0.3 s later it has not moved.
        assertEquals(-382, goat().getX(), 3);
        run("wait 0.3");
        assertEquals(-382, goat().getX(), 3);
    }

    @Test
    public void levelUpsDropTheirGemsWithTheLevelUpSound() {
        startGame();
        // The first 6.4 s reach the walls. Each threshold is then met by setting the score one
        // below it and steering 2 s, so that one passed pair crosses it; after 99, one more pair
        // makes 100.
        steer(6.4f);
        final int[] thresholds = {15, 25, 50, 100};
        for (final int threshold : thresholds) {
            while (Progress.get().getScore() < threshold - 1) {
                Progress.get().incrementScore();
            }
            steer(2);
        }
        steer(1);
        assertEquals(100, Progress.get().getScore());
        assertEquals(4, Collections.frequency(mPhone.takeSounds(), "level-up.wav"));
        // The four gems sit 40 px apart along y 25.
        assertEquals("Gem-1.png 510,25", drawn("Gem-1.png"));
        assertEquals("Gem-2.png 550,25", drawn("Gem-2.png"));
        assertEquals("Gem-3.png 590,25", drawn("Gem-3.png"));
        assertEquals("Gem-4.png 630,25", drawn("Gem-4.png"));
    }

    @Test
    public void crashEndsTheGameOnceWithScoresGemsAndAd() {
        startGame();
        while (Progress.get().getScore() < 20) {
            Progress.get().incrementScore();
        }
        crash();
        run("wait 5");
        assertEquals(Collections.singletonList("goat.mp3"), mPhone.takeSounds());
        assertNull(drawn("parachuteGoatBlinking.png"));
        assertEquals(Collections.singletonList("menu_fail.png 134,390"), drawnAll("menu_fail.png"));
        // Two text lines of "20" start at x 450, and two Gem-1 sprites sit at x 380 on the fail
        // panel.
        assertEquals(2, drawnAll("\"20\" 450,").size());
        assertEquals(2, drawnAll("Gem-1.png 380,").size());
        assertTrue(mPhone.isAdShown());
        // updateTopScore returns the stored top score when the argument is lower, so 20 shows that
        // the crash saved it.
        assertEquals(20, new SavedStateHelper(mActivity).updateTopScore(0));
    }

    @Test
    public void failPanelOpensTheMenuOrANewGame() {
        startGame();
        crash();
        // A tap at 234,490 falls inside the panel and does nothing. 234,690 opens the menu, and
        // 434,690 starts a new game with the ad hidden.
        run("tap 234 490");
        assertNotNull(drawn("menu_fail.png"));
        run("tap 234 690");
        assertNull(drawn("menu_fail.png"));
        assertNotNull(drawn("menu_play.png"));

        startGame();
        crash();
        run("tap 434 690");
        assertNull(drawn("menu_fail.png"));
        assertEquals("instructions.png 60,1280", drawn("instructions.png"));
        assertFalse(mPhone.isAdShown());
    }

    @Test
    public void backKeyPausesResumesAndQuits() {
        startGame();
        run("wait 4", "back");
        final List<String> paused = mPhone.screen();
        assertTrue(paused.contains("menu_resume.png 210,569"));
        assertTrue(paused.contains("menu_quit.png 210,640"));
        assertFalse(mPhone.isMusicPlaying());
        assertTrue(mPhone.isAdShown());
        // While paused, tilting and waiting leave every drawn line as it was.
        run("tilt 10", "wait 2");
        assertEquals(paused, mPhone.screen());

        run("back");
        assertNull(drawn("menu_resume.png"));
        assertTrue(mPhone.isMusicPlaying());
        assertFalse(mPhone.isAdShown());
        run("wait 0.5");
        assertNotEquals(paused, mPhone.screen());

        // The resume button sits at y 600 and the quit button at y 675.
        run("back", "tap 360 600");
        assertNull(drawn("menu_resume.png"));
        run("back", "tap 360 675");
        assertNotNull(drawn("menu_play.png"));

        startGame();
        crash();
        // After a crash, back goes to the menu, and back on the menu finishes the activity.
        run("back");
        assertNotNull(drawn("menu_play.png"));
        run("wait 3", "back");
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void leavingPausesAndReturningKeepsTheGameFrozen() {
        run("wait 11", "leave");
        assertFalse(mPhone.isMusicPlaying());
        // On the menu, returning restarts the music.
        run("return");
        assertTrue(mPhone.isMusicPlaying());

        run("tap 360 1215", "wait 4", "leave");
        assertFalse(mPhone.isMusicPlaying());
        // During play, returning keeps the pause panel up with the music off until resume is
        // tapped.
        run("return");
        final List<String> frozen = mPhone.screen();
        assertTrue(frozen.contains("menu_resume.png 210,569"));
        assertFalse(mPhone.isMusicPlaying());
        run("wait 1");
        assertEquals(frozen, mPhone.screen());
        run("tap 360 600", "wait 0.5");
        assertNull(drawn("menu_resume.png"));
        assertNotEquals(frozen, mPhone.screen());
    }

    @Test
    public void parallaxLayersScrollRepeatedDownTheScreen() {
        run("wait 11");
        final List<String> middle = drawnAll("middle.png 240,");
        final List<String> front = drawnAll("front.png 0,");
        assertEquals(Collections.singletonList("background.png 0,0"), drawnAll("background.png"));
        run("wait 1");
        // The middle layer repeats every 640 px from top 0 and moves 30 px a second; the front
        // layer repeats every 300 px from top 980 and moves 100.
        assertCopies(middle, drawnAll("middle.png 240,"), 640, 0, -30);
        assertCopies(front, drawnAll("front.png 0,"), 300, 980, -100);

        run("tap 360 1215", "wait 1");
        final List<String> gameFront = drawnAll("front.png 0,");
        run("wait 1");
        assertCopies(gameFront, drawnAll("front.png 0,"), 300, 980, -100);
    }

    /** Copies a layer height apart, down past the screen's bottom, moved by the shift a second. */
    private static void assertCopies(final List<String> inBefore, final List<String> inAfter, final int inHeight, final int inTop, final int inShift) {
        final float first = y(inAfter.get(0));
        assertTrue(first > inTop - inHeight && first <= inTop);
        assertTrue(y(inAfter.get(inAfter.size() - 1)) + inHeight - inTop >= 1280);
        for (int i = 1; i < inAfter.size(); i++) {
            assertEquals(inHeight, y(inAfter.get(i)) - y(inAfter.get(i - 1)), 0);
        }
        // Java's % keeps the dividend's sign, so a wrapped remainder near -height counts as a
        // match after abs. For example, a front copy moving from 950 to 850 gives (850 - 950 +
        // 100) % 300 = 0.
        final float shiftMismatch = Math.abs((first - y(inBefore.get(0)) - inShift) % inHeight);
        assertTrue(shiftMismatch <= 1 || shiftMismatch >= inHeight - 1);
    }

    private static float y(final String inLine) {
        // The y is the part after the comma in the second space-separated field, so this works
        // only for names without spaces.
        return Float.parseFloat(inLine.split(" ")[1].split(",")[1]);
    }
}
