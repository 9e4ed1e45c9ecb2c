/*
 * Plays the first two casual levels on a 960 by 960 maze by dragging the ball through fixed
 * points. A path along each corridor wins, and a path into a wall loses.
 */
package com.lorvovia.finaldestinationfree.main;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Vibrator;

import com.lorvovia.finaldestinationfree.R;
import com.lorvovia.finaldestinationfree.engine.Vector3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelPlayTest {

	/** Level 1's corridor from the ball to the goal's centre. */
	static final Vector3[] LEVEL_1_ROUTE = { new Vector3(0.7, 0.9), new Vector3(0.7, 0.1), new Vector3(0.15, 0.1) };

	/**
	 * Set by the end-game listener. null means the level has not ended yet.
	 */
	private Boolean result;

	/** Touches the ball, drags it through the points and returns how the level ended. */
	private Boolean play(int level, Vector3... route) {
		// Reset first so the previous call's result is not read as this one's. Play.until runs
		// until the listener fires, and the value it set is returned: true on a win, false on a
		// loss.
		result = null;
		Maze maze = new Maze(RuntimeEnvironment.getApplication(), null);
		Play.size(maze, 960, 960);
		maze.setOnEndGameListener(r -> result = r);
		maze.setEnablePointer(true);
		maze.setVibrator((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE));
		maze.loadLevel(level);
		Play.started(maze);
		Play.drag(maze, maze.player.getPosition().copy(), route);
		Play.until(maze, () -> result != null);
		return result;
	}

	@Test
	public void firstLevelsAreWonByDraggingAlongTheCorridorToTheGoal() {
		assertEquals(Boolean.TRUE, play(R.raw.level_0001, LEVEL_1_ROUTE));
		assertEquals(Boolean.TRUE, play(R.raw.level_0002, new Vector3(0.6, 0.9), new Vector3(0.6, 0.525),
				new Vector3(0.3, 0.525), new Vector3(0.3, 0.1), new Vector3(0.15, 0.1)));
	}

	@Test
	public void firstLevelsAreLostByDraggingIntoAWall() {
		// Each single point lies off the corridor, so the drag meets a wall.
		assertEquals(Boolean.FALSE, play(R.raw.level_0001, new Vector3(0.15, 0.3)));
		assertEquals(Boolean.FALSE, play(R.raw.level_0002, new Vector3(0.15, 0.5)));
	}
}
