/*
 * Helpers for Robolectric tests that stand in for the game loop and the user. size lays a view out
 * and swaps in a same-sized shared canvas, and frame, until and drag draw frames onto that canvas.
 * touch turns game coordinates into pixels. Controllers built by resumed stay in a static list
 * until closeAll destroys them and restores the static Main flags, so closeAll has to run after
 * every test. idle advances the main looper in 50 ms steps.
 */
package com.lorvovia.finaldestinationfree.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lorvovia.finaldestinationfree.engine.Vector3;
import com.lorvovia.finaldestinationfree.entity.Entity;
import com.lorvovia.finaldestinationfree.entity.EntityType;
import com.lorvovia.finaldestinationfree.parser.ScriptFacade;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives the game views as their loop thread and the touch screen would: Robolectric gives them
 * no surface, so frames are drawn by calling the views' own updateAndDraw or drawFrame.
 */
public class Play {

	/**
	 * Every controller made by resumed, in creation order. The list is static, so it spans tests
	 * until closeAll empties it.
	 */
	private static final List<ActivityController<?>> opened = new ArrayList<>();

	/**
	 * The one canvas frame draws on, shared by every view. It is 1x1 until size replaces it, so
	 * the last view sized sets the canvas for all.
	 */
	private static Canvas screen = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));

	/** Gives a view that is not laid out by an activity its size. */
	public static void size(View view, int width, int height) {
		// Measuring and then laying out sets getWidth and getHeight, which touch uses to scale
		// game coordinates to pixels.
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
		screen = new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
	}

	/** Robolectric's TextureView has no surface, so the caller draws the frames, not the loop. */
	public static void stopLoop(MazeDebug maze) throws InterruptedException {
		// Read before pauseGame so the thread object is kept whatever pauseGame does to the field.
		// join waits at most 2 s, and then the caller goes on even if the thread still runs.
		RenderThread loop = maze.gameLoop;
		maze.pauseGame();
		if (loop != null)
			loop.join(2000);
	}

	public static void frame(View view) {
		// Any view that is not a Maze is cast to MazeDebug, so another view type throws
		// ClassCastException.
		if (view instanceof Maze)
			((Maze) view).updateAndDraw(screen);
		else
			((MazeDebug) view).drawFrame(screen);
	}

	/** Draws frames until the condition holds; the effects are timed by the wall clock. */
	public static boolean until(View view, BooleanSupplier condition) {
		// A 6 s budget. On timeout or interrupt the method returns false instead of failing, so
		// callers must assert the result themselves.
		long end = System.currentTimeMillis() + 6000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				return false;
			frame(view);
			try {
				// The 2 ms pause between frames lets effects timed by the wall clock advance.
				Thread.sleep(2);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return true;
	}

	/** Runs the start effect of a freshly loaded or reset maze to its end. */
	public static void started(Maze maze) {
		// The until result is dropped, so if gameState never reaches 2 with no effect active, this
		// simply returns after 6 s.
		until(maze, () -> maze.gameState == 2 && !maze.isEffectActive());
	}

	public static void started(MazeDebug maze) {
		until(maze, () -> maze.state == 2 && !maze.isEffectActive());
	}

	/** Sends a touch at a point of the game's own coordinates. */
	public static boolean touch(View view, int action, Vector3 at) {
		// On a MazeChallenge, y is scaled by the width too, so both axes use width units. Other
		// views map y to the height. On a 960x960 Maze, (0.5, 0.25) becomes pixel (480, 240).
		float scaleY = view instanceof MazeChallenge ? view.getWidth() : view.getHeight();
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, (float) at.x * view.getWidth(), (float) at.y * scaleY, 0);
		return view.onTouchEvent(event);
	}

	/**
	 * Touches down at one point and drags through the others in small steps, a frame after each.
	 * The ball follows the finger's offset from where it touched down.
	 */
	public static void drag(View view, Vector3 from, Vector3... through) {
		touch(view, MotionEvent.ACTION_DOWN, from);
		for (Vector3 to : through) {
			// One move per 0.005 of distance, plus one so that a zero-length leg still sends a
			// move. A leg of 0.6 gives about 120 moves, and because i runs up to steps, the last
			// move lands exactly on the target.
			int steps = (int) (Vector3.distance(from, to) / 0.005) + 1;
			for (int i = 1; i <= steps; i++) {
				touch(view, MotionEvent.ACTION_MOVE, new Vector3(from.x + (to.x - from.x) * i / steps, from.y + (to.y - from.y) * i / steps));
				frame(view);
			}
			// The next leg starts where this one ended. No ACTION_UP is sent, so the finger is
			// still down when drag returns.
			from = to;
		}
	}

	/** The names and home positions of a scene's entities, to tell which script a maze holds. */
	public static String scene(List entities) {
		// The TreeSet sorts and drops duplicates, so the string does not depend on the order of
		// the entities.
		TreeSet<String> scene = new TreeSet<>();
		for (Object e : entities) {
			if (((Entity) e).getKind() != EntityType.explorer && ((Entity) e).getKind() != EntityType.unknown)
				scene.add(((Entity) e).getName() + " " + ((Entity) e).getHomePosition());
		}
		return scene.toString();
	}

	public static String scene(int script) {
		// Loads the script resource with the game's own parser, so its result can be compared with
		// scene of a maze's entity list.
		ScriptFacade facade = new ScriptFacade(RuntimeEnvironment.getApplication(), script);
		facade.load();
		return scene(facade.getElements());
	}

	/** An activity created and resumed but not drawn yet, so its entry animations have not run. */
	public static <T extends Activity> ActivityController<T> resumed(Class<T> type, Intent intent) {
		// postCreate gets no saved state, and visible is not called.
		ActivityController<T> activity = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume();
		opened.add(activity);
		return activity;
	}

	public static <T extends Activity> T launch(Class<T> type, Intent intent) {
		return shown(resumed(type, intent));
	}

	/**
	 * Destroys the activities a test opened. Robolectric's SurfaceView has no surface, so a
	 * resumed maze's loop thread would otherwise spin until the end of the run.
	 */
	public static void closeAll() {
		for (ActivityController<?> activity : opened) {
			try {
				// A RuntimeException from any controller, such as one a test already destroyed, is
				// swallowed so the remaining activities still close.
				activity.pause().stop().destroy();
			} catch (RuntimeException alreadyClosed) {
			}
		}
		opened.clear();
		// Main's flags are static and outlive the activities, so a flag one test changes would
		// otherwise leak into the next.
		freshInstall();
	}

	/** Shows a resumed activity and lets its entry animations run to their end. */
	public static <T extends Activity> T shown(ActivityController<T> activity) {
		activity.visible();
		// This is 6000 ms of looper time, run as 120 steps of 50 ms.
		idle(6000);
		return activity.get();
	}

	/** The app's static settings as a fresh install has them. */
	public static void freshInstall() {
		Main.createGameEnabled = false;
		Main.debugEnabled = false;
		Main.soundEnabled = true;
		Main.musicEnabled = true;
	}

	/**
	 * The activity class that the manifest maps the next intent started by an activity to, or
	 * the intent's action when nothing in the manifest takes it, or null when nothing was started.
	 */
	public static String opened(Activity from) {
		// getNextStartedActivity removes the intent from the shadow's queue, so each call consumes
		// one started activity.
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null)
			return null;
		ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
		return target == null ? next.getAction() : target.activityInfo.name;
	}

	/** Lets the main looper run posted work, broadcasts and view animations for a while. */
	public static void idle(long millis) {
		// Counts in 50 ms steps, so any positive value rounds up to a multiple of 50. For example,
		// 120 runs three steps, which is 150 ms, and 0 runs none.
		for (long t = 0; t < millis; t += 50)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}
}
