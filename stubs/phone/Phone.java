package phone;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.telbezo.goatgame.GameActivity;
import com.telbezo.goatgame.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.music.Music;
import org.andengine.engine.Engine;
import org.andengine.opengl.view.RenderSurfaceView;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Stand-in for the phone: its touch screen, back key, tilt sensor, clock and display. It launches
 * the real GameActivity in Robolectric, the host here, reads one command a line from standard
 * input (wait S, tap X Y, back, tilt R, leave, return) and prints the screen after each. It is
 * started by its main(), not by surefire.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {
    private static final float FRAME_SECONDS = 1 / 60f;

    public static void main(final String[] pArguments) {
        final Result result = JUnitCore.runClasses(Phone.class);
        for (final Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private ActivityController<GameActivity> mController;
    private GameActivity mActivity;
    private Engine mEngine;
    private RenderSurfaceView mView;

    @Test
    public void play() throws Exception {
        this.start();
        final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !this.mActivity.isFinishing(); line = in.readLine()) {
            if (!this.command(line)) {
                System.out.println("unknown command: " + line);
                continue;
            }
            System.out.println("> " + line);
            for (final String drawn : this.screen()) {
                System.out.println("  " + drawn);
            }
            System.out.println("  ad " + (this.isAdShown() ? "shown" : "hidden") + ", music " + (this.isMusicPlaying() ? "plays" : "paused")
                    + ", sounds " + this.takeSounds());
        }
        if (this.mActivity.isFinishing()) {
            System.out.println("the activity finished");
        }
        this.mController.pause().stop().destroy();
    }

    /** Launches the game: create, start, resume and show. */
    public GameActivity start() {
        this.mController = Robolectric.buildActivity(GameActivity.class).setup();
        this.mActivity = this.mController.get();
        this.mEngine = this.mActivity.getEngine();
        this.mView = this.mActivity.findViewById(R.id.SurfaceViewId);
        return this.mActivity;
    }

    /** Carries out one command line; false when it is not one. */
    public boolean command(final String pLine) {
        final String[] words = pLine.trim().split("\\s+");
        switch (words[0]) {
            case "wait":
                for (int frame = Math.round(Float.parseFloat(words[1]) / FRAME_SECONDS); frame > 0; frame--) {
                    this.mEngine.onUpdate(FRAME_SECONDS);
                }
                return true;
            case "tap":
                this.touch(MotionEvent.ACTION_DOWN, words);
                this.touch(MotionEvent.ACTION_UP, words);
                return true;
            case "back":
                this.mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                this.mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                return true;
            case "tilt":
                this.mEngine.onOrientationReading(Float.parseFloat(words[1]));
                return true;
            case "leave":
                this.mController.pause();
                return true;
            case "return":
                this.mController.resume();
                return true;
            default:
                return false;
        }
    }

    private void touch(final int pAction, final String[] pWords) {
        final MotionEvent event = MotionEvent.obtain(0, 0, pAction, Float.parseFloat(pWords[1]), Float.parseFloat(pWords[2]), 0);
        this.mView.onTouchEvent(event);
        event.recycle();
    }

    /** What the renderer draws in a frame now, a line a sprite, text or background. */
    public List<String> screen() {
        return this.mView.drawFrame().getDrawn();
    }

    public boolean isAdShown() {
        return this.mActivity.findViewById(R.id.adViewId).getVisibility() == View.VISIBLE;
    }

    public boolean isMusicPlaying() {
        for (final Music music : this.mEngine.getMusicManager().getMusics()) {
            if (music.isPlaying()) {
                return true;
            }
        }
        return false;
    }

    /** The sounds played since the last call. */
    public List<String> takeSounds() {
        final List<String> played = this.mEngine.getSoundManager().getPlayed();
        final List<String> taken = new ArrayList<String>(played);
        played.clear();
        return taken;
    }
}
