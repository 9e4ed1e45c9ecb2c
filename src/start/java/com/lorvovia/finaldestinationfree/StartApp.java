/*
 * Walks a chain of activities starting from one intent. Each screen is built and stepped for six
 * virtual seconds, and while it has finished after starting another activity, that next intent is
 * launched. The last screen's MazeDebug views get their render loops stopped. They are then drawn
 * by hand over the decor for 90 frames into one bitmap, and the final frame is written as a PNG.
 */
package com.lorvovia.finaldestinationfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lorvovia.finaldestinationfree.main.Maze;
import com.lorvovia.finaldestinationfree.main.MazeDebug;
import com.lorvovia.finaldestinationfree.main.Play;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command, the host's part: runs the app in Robolectric from the manifest's
 * MAIN/LAUNCHER activity (or the activity of -Dstart.action=NAME), follows every activity it
 * opens through the manifest, lets the screen run, and saves it as target/start-NAME.png.
 * Robolectric gives game views no surface, so each frame is drawn with the view's own
 * updateAndDraw (through onDraw) or drawFrame where the surface would be.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// An empty property means starting from the launcher entry of this package.
		String action = System.getProperty("start.action", "");
		Intent intent = action.isEmpty()
				? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
						.setPackage(RuntimeEnvironment.getApplication().getPackageName())
				: new Intent(action);
		Activity activity = launch(intent);
		Intent next;
		// The chain ends at the first screen that is still open, or that finished without starting
		// anything.
		while (activity.isFinishing() && (next = shadowOf(activity).getNextStartedActivity()) != null) {
			activity = launch(next);
		}
		List<View> games = new ArrayList<>();
		// A screen that closed itself (a test play of a config that does not load) has no game to draw.
		if (!activity.isFinishing())
			collectGames(activity.getWindow().getDecorView(), games);
		View decor = activity.getWindow().getDecorView();
		// The decor's laid-out size sets the bitmap size. Every frame repaints the same bitmap, so
		// the saved image is the last frame.
		Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		for (int frame = 0; frame < 90; frame++) {
			// 90 steps of 50 ms move the virtual clock 4.5 seconds. The short real sleep gives
			// threads outside the looper a moment between frames.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
			drawScreen(decor, games, new Canvas(screen));
		}
		String name = "target/start-" + activity.getClass().getSimpleName() + ".png";
		try (FileOutputStream out = new FileOutputStream(name)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Reached " + activity.getClass().getName() + (activity.isFinishing() ? " (closed)" : "")
				+ ", screen saved as " + name);
	}

	private static Activity launch(Intent intent) throws Exception {
		// resolveActivity returns null when no manifest entry matches the intent, and the run then
		// ends with a NullPointerException.
		String name = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, 0).activityInfo.name;
		Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
				.setup().visible().get();
		// Robolectric runs view animations frame by frame as the clock moves on in small steps.
		for (int step = 0; step < 60; step++) {
			// 60 steps of 100 ms give each launched screen six virtual seconds before it is
			// inspected.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		return activity;
	}

	private static void collectGames(View view, List<View> games) throws InterruptedException {
		if (view instanceof Maze) {
			// Maze.onDraw runs updateAndDraw, so the hierarchy draws its frame in place.
			view.setWillNotDraw(false);
		}
		if (view instanceof MazeDebug) {
			// Its render thread would draw beside the host's frames on the same canvas: end it first.
			Play.stopLoop((MazeDebug) view);
			games.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectGames(((ViewGroup) view).getChildAt(i), games);
			}
		}
	}

	private static void drawScreen(View decor, List<View> games, Canvas canvas) {
		// The hierarchy is drawn first, so each game frame lands on top of it.
		decor.draw(canvas);
		for (View game : games) {
			int[] at = new int[2];
			game.getLocationInWindow(at);
			canvas.save();
			// Moving to the view's window position and clipping to its size lets drawFrame draw in
			// its own coordinates, as it would on its surface. restore undoes both before the next
			// game.
			canvas.translate(at[0], at[1]);
			canvas.clipRect(0, 0, game.getWidth(), game.getHeight());
			((MazeDebug) game).drawFrame(canvas);
			canvas.restore();
		}
	}
}
