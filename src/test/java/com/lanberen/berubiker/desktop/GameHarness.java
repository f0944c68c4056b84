/*
 * Starts the game with the desktop backend on a background thread and gives a test a blocking
 * handle on it: each call posts work to the render thread and waits on a latch until a frame has
 * run it, so frames(n) just waits out n empty tasks. Input is replayed by calling the current
 * screen's input processor directly, and actors are found by walking every Stage among its
 * multiplexer's processors. The constructor blocks until a screen exists and must come first;
 * exit() ends the app and puts back System.out, which the constructor wraps to record printed
 * lines. Failures on either thread reach the test as AssertionErrors.
 */
package com.lanberen.berubiker.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.ScreenUtils;
import com.lanberen.berubiker.BeRubikerGame;
import com.lanberen.berubiker.Common.RubikSingleton;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

/**
 * Runs the real game on the desktop start (DesktopLauncher) in a window under Xvfb and lets a
 * test act on the render thread: taps and drags go through the screen's own input processors.
 */
public class GameHarness {
    public final BeRubikerGame game;
    /**
     * Owns the Lwjgl3Application, whose constructor runs the whole main loop, so this thread ends
     * only after exit().
     */
    private final Thread mThread;
    /**
     * Set by the app thread if starting or running the app throws; checked while waiting for the
     * start, on a stalled call and at exit.
     */
    private final AtomicReference<Throwable> mFailure = new AtomicReference<>();
    /**
     * A synchronized buffer, because lines are appended on whichever thread prints while printed()
     * reads on the test thread.
     */
    private final StringBuffer mPrinted = new StringBuffer();
    /**
     * The console stream from before the harness; the wrapper forwards to it and exit() restores
     * it.
     */
    private final PrintStream mOut;

    public GameHarness(int mode) throws Exception {
        // what the service stand-ins print
        mOut = System.out;
        // Only println(String) is recorded; other print methods reach the console without being
        // recorded.
        System.setOut(new PrintStream(mOut, true) {
            @Override
            public void println(String line) {
                mPrinted.append(line).append('\n');
                super.println(line);
            }
        });
        game = DesktopLauncher.createGame(mode);
        mThread = new Thread(() -> {
            try {
                // Does not return until the loop stops, so an error during start or in any later
                // frame lands in mFailure.
                new Lwjgl3Application(game, DesktopLauncher.createConfiguration());
            } catch (Throwable t) {
                mFailure.set(t);
            }
        });
        mThread.start();
        // Polls every 50 ms for up to 60 s until both Gdx.app and the first screen exist; an error
        // from the app thread is rethrown at once rather than after the timeout.
        long end = System.currentTimeMillis() + 60000;
        while (Gdx.app == null || game.getScreen() == null) {
            if (mFailure.get() != null) throw new AssertionError(mFailure.get());
            if (System.currentTimeMillis() > end) throw new AssertionError("the game did not start");
            Thread.sleep(50);
        }
        // Lets the first screen render a few frames before the test acts on it.
        frames(3);
    }

    /** The lines printed so far. */
    public String printed() {
        return mPrinted.toString();
    }

    /** Runs on the render thread and waits for the result. */
    public <T> T call(Callable<T> task) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        // The runnable runs in a later pass of the loop on the render thread, so this call also
        // waits for that frame.
        Gdx.app.postRunnable(() -> {
            try {
                result.set(task.call());
            } catch (Throwable t) {
                error.set(t);
            }
            // Counted down whether or not the task threw, so a failing task still releases the
            // waiting test thread.
            done.countDown();
        });
        // A hung loop fails the test after 60 s, with any recorded app-thread failure as the
        // cause.
        if (!done.await(60, TimeUnit.SECONDS)) throw new AssertionError("render thread stalled", mFailure.get());
        // The task's own exception becomes the cause, so the test shows the render-thread stack.
        if (error.get() != null) throw new AssertionError(error.get());
        return result.get();
    }

    public void run(Runnable task) throws Exception {
        call(() -> {
            task.run();
            return null;
        });
    }

    /** Lets n frames render. */
    public void frames(int n) throws Exception {
        // Each empty task needs its own pass of the loop, so frames(3) returns after three passes.
        for (int i = 0; i < n; i++) run(() -> { });
    }

    /** Lets frames render until the condition holds on the render thread. */
    public void until(Callable<Boolean> condition, int maxFrames) throws Exception {
        for (int i = 0; i < maxFrames; i++) {
            // Checked once per frame, starting with the next one, so maxFrames bounds both the
            // checks and the wait.
            if (call(condition)) return;
        }
        throw new AssertionError("condition not reached in " + maxFrames + " frames");
    }

    public void exit() throws Exception {
        // exit() only asks the loop to stop; join waits up to 30 s, and the console is restored
        // afterwards whether or not the thread has ended.
        Gdx.app.exit();
        mThread.join(30000);
        System.setOut(mOut);
        // Reported only after the cleanup above, so System.out is back even when the test fails
        // here.
        if (mFailure.get() != null) throw new AssertionError(mFailure.get());
    }

    public InputProcessor input() {
        // Read at each call, so it follows the screen that is current; all input helpers below go
        // through it rather than through window events.
        return Gdx.input.getInputProcessor();
    }

    public List<Stage> stages() {
        List<Stage> stages = new ArrayList<>();
        // The cast needs the screen to install an InputMultiplexer; non-Stage processors are
        // skipped and stages keep the multiplexer's order, which is the order find() searches them
        // in.
        for (InputProcessor p : ((InputMultiplexer) input()).getProcessors()) {
            if (p instanceof Stage) stages.add((Stage) p);
        }
        return stages;
    }

    /** The first actor on any of the screen's stages that matches. */
    @SuppressWarnings("unchecked")
    public <A extends Actor> A find(Class<A> type, Predicate<A> match) {
        for (Stage stage : stages()) {
            A found = find(stage.getRoot(), type, match);
            if (found != null) return found;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <A extends Actor> A find(Group group, Class<A> type, Predicate<A> match) {
        for (Actor actor : group.getChildren()) {
            // Depth-first in child order; only the actor's own visibility is checked, so a visible
            // actor inside a hidden group can still match.
            if (type.isInstance(actor) && actor.isVisible() && match.test((A) actor)) return (A) actor;
            if (actor instanceof Group) {
                A found = find((Group) actor, type, match);
                if (found != null) return found;
            }
        }
        return null;
    }

    public ImageButton imageButton(String style) {
        // Matches by identity with the skin's style object, so a button built with a copy of that
        // style does not match.
        ImageButton.ImageButtonStyle s = RubikSingleton.getInstance().mSkin.get(style, ImageButton.ImageButtonStyle.class);
        return find(ImageButton.class, b -> b.getStyle() == s);
    }

    public TextButton textButton(String text) {
        // The button text is trimmed, then compared exactly and case-sensitively.
        return find(TextButton.class, b -> b.getText().toString().trim().equals(text));
    }

    public Label label(Predicate<String> text) {
        return find(Label.class, l -> text.test(l.getText().toString()));
    }

    /** A tap at the middle of the actor, through the screen's input processors. */
    public void tap(Actor actor) throws Exception {
        if (actor == null) throw new AssertionError("nothing to tap");
        // Computed on the render thread: the centre in local coordinates goes to stage, then to
        // screen coordinates, whose y runs down as touch input expects.
        Vector2 pos = call(() -> actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2))));
        tap((int) pos.x, (int) pos.y);
    }

    public void tap(int x, int y) throws Exception {
        // Down and up come in separate frames, with one frame between them and two after, so the
        // screen has handled the release before the caller checks.
        run(() -> input().touchDown(x, y, 0, 0));
        frames(1);
        run(() -> input().touchUp(x, y, 0, 0));
        frames(2);
    }

    /** A drag in steps, as a finger makes it. */
    public void drag(int x0, int y0, int x1, int y1) throws Exception {
        run(() -> input().touchDown(x0, y0, 0, 0));
        // Eight equal steps with integer division; from 0 to 100 the points are 12, 25, 37, 50,
        // 62, 75, 87, 100, so the last one lands exactly on the end.
        for (int i = 1; i <= 8; i++) {
            int x = x0 + (x1 - x0) * i / 8, y = y0 + (y1 - y0) * i / 8;
            run(() -> input().touchDragged(x, y, 0));
        }
        run(() -> input().touchUp(x1, y1, 0, 0));
        frames(1);
    }

    /**
     * Turns a layer as a finger does: a drag across a face of the cube that the camera sees (it
     * looks from +x +y +z). Face and slice turns, with ' or 2.
     */
    public void turn(Camera camera, String move) throws Exception {
        // a wide turn is its face with the slice next to it
        int wide = move.indexOf('w');
        // Rw: 'R' is at 1 in LRDUFB, giving M, and at 3 in LDFRUB, not below 3, giving M'; so R
        // then M'. For Rw' the face is R' and M' is inverted to M.
        if (wide > 0) {
            String face = move.substring(0, wide) + move.substring(wide + 1);
            String slice = "MMEESS".charAt("LRDUFB".indexOf(move.charAt(0))) + ("LDFRUB".indexOf(move.charAt(0)) < 3 ? "" : "'");
            turn(camera, face);
            turn(camera, move.contains("'") ? (slice.endsWith("'") ? slice.substring(0, 1) : slice + "'") : slice);
            return;
        }
        // A 2 suffix repeats the same quarter drag; a prime is handled only through the sign
        // below.
        int turns = move.endsWith("2") ? 2 : 1;
        char layer = move.charAt(0);
        // world axis of the turn and the layer's coordinate on it, as RubikCube.rotate(String)
        int axis = "RLM".indexOf(layer) >= 0 ? 0 : "UDE".indexOf(layer) >= 0 ? 1 : 2;
        float coordinate = "RUF".indexOf(layer) >= 0 ? 2 : "LDB".indexOf(layer) >= 0 ? -2 : 0;
        // R, U, F and S turn about the negative axis, the rest about the positive one, and a prime
        // flips it: R' gives sign +1 and turnAxis (1, 0, 0).
        float sign = "RUFS".indexOf(layer) >= 0 ? -1 : 1;
        if (move.contains("'")) sign = -sign;
        Vector3 turnAxis = new Vector3(axis == 0 ? sign : 0, axis == 1 ? sign : 0, axis == 2 ? sign : 0);
        // a face the camera sees, across the layer; the drag goes along axis x normal
        Vector3 normal = axis == 2 ? new Vector3(0, 1, 0) : new Vector3(0, 0, 1);
        // The start sits on the face plane at 2.98 along the normal, with its axis coordinate set
        // to the layer's; R gives (2, 0, 2.98).
        Vector3 start = new Vector3(normal).scl(2.98f);
        if (axis == 0) start.x = coordinate; else if (axis == 1) start.y = coordinate; else start.z = coordinate;
        // For R, turnAxis (-1, 0, 0) crossed with (0, 0, 1) is (0, 1, 0), so the end is (2, 1.2,
        // 2.98): an upward drag on the front face.
        Vector3 end = new Vector3(turnAxis).crs(normal).scl(1.2f).add(start);
        for (int i = 0; i < turns; i++) {
            // Projected on the render thread and again for each repeat, so it uses the camera as
            // it is at that moment.
            Vector3 from = call(() -> camera.project(new Vector3(start)));
            Vector3 to = call(() -> camera.project(new Vector3(end)));
            // camera.project gives y up from the bottom while touch input counts y down, hence h
            // minus y.
            int h = Gdx.graphics.getHeight();
            drag((int) from.x, h - (int) from.y, (int) to.x, h - (int) to.y);
        }
    }

    public boolean isChecked(Button button) throws Exception {
        return call(button::isChecked);
    }

    /** The colour the window shows at x, y (from the bottom left), after two more frames. */
    public Color color(int x, int y) throws Exception {
        // Two frames first, so a change just made has been drawn before the pixel is read.
        frames(2);
        return call(() -> {
            // One pixel of the current framebuffer with y from the bottom as GL counts; the alpha
            // read is dropped and set to 1.
            byte[] rgba = ScreenUtils.getFrameBufferPixels(x, y, 1, 1, false);
            return new Color((rgba[0] & 255) / 255f, (rgba[1] & 255) / 255f, (rgba[2] & 255) / 255f, 1);
        });
    }

    /** Saves what the window shows (for a look at it). */
    public void screenshot(String file) throws Exception {
        run(() -> {
            int w = Gdx.graphics.getBackBufferWidth(), h = Gdx.graphics.getBackBufferHeight();
            // flipY true turns GL's bottom-up rows into the top-down order a Pixmap and the PNG
            // use.
            byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, w, h, true);
            Pixmap pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
            // Every fourth byte from index 3 is alpha; setting it to 255 makes the PNG opaque
            // whatever the framebuffer held.
            for (int i = 3; i < pixels.length; i += 4) pixels[i] = (byte) 255;
            // Rewinds the pixel buffer after the put so it is read from its start.
            pixmap.getPixels().put(pixels).position(0);
            PixmapIO.writePNG(Gdx.files.local(file), pixmap);
            // A Pixmap holds native memory, which is freed here.
            pixmap.dispose();
        });
    }
}
