package com.lorvovia.finaldestinationfree.main;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.lorvovia.finaldestinationfree.R;
import com.lorvovia.finaldestinationfree.engine.Vector3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelPlayTest {

	private Boolean result;

	/**
	 * Touches the ball and drags it through the points (x, y pairs), then to the goal's centre if
	 * toGoal, in steps of 0.01 with a frame after each; returns how the level ended.
	 */
	private Boolean play(int level, boolean toGoal, double... points) {
		result = null;
		Maze maze = new Maze(RuntimeEnvironment.getApplication(), null);
		Play.size(maze, 300, 300);
		maze.setOnEndGameListener(r -> result = r);
		maze.setEnablePointer(true);
		maze.setVibrator((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE));
		maze.loadLevel(level);
		Play.started(maze);
		Vector3 at = maze.player.getPosition().copy();
		Play.touch(maze, MotionEvent.ACTION_DOWN, at);
		for (int i = 0; i <= points.length; i += 2) {
			Vector3 to = i < points.length ? new Vector3(points[i], points[i + 1]) : maze.destination.getPosition().copy();
			if (i == points.length && !toGoal)
				break;
			int steps = (int) (Vector3.distance(at, to) / 0.01) + 1;
			for (int s = 1; s <= steps && maze.gameState == 2; s++) {
				Play.touch(maze, MotionEvent.ACTION_MOVE, new Vector3(at.x + (to.x - at.x) * s / steps, at.y + (to.y - at.y) * s / steps));
				Play.frame(maze);
			}
			at = to;
		}
		Play.until(maze, () -> result != null);
		return result;
	}

	@Test
	public void firstLevelsAreWonByDraggingAlongTheCorridorToTheGoal() {
		assertEquals(Boolean.TRUE, play(R.raw.level_0001, true, 0.7, 0.9, 0.7, 0.1));
		assertEquals(Boolean.TRUE, play(R.raw.level_0002, true, 0.6, 0.9, 0.6, 0.525, 0.3, 0.525, 0.3, 0.1));
	}

	@Test
	public void firstLevelsAreLostByDraggingIntoAWall() {
		assertEquals(Boolean.FALSE, play(R.raw.level_0001, false, 0.15, 0.3));
		assertEquals(Boolean.FALSE, play(R.raw.level_0002, false, 0.15, 0.5));
	}
}
