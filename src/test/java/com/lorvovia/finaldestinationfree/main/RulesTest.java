/*
 * Robolectric tests of the game's rules. They cover the level status table and its broadcast
 * receiver, the countdown, entity motion, sensors, line outlines, view measuring, and whole games
 * played on a Maze. The maze helper loads a base script of an explorer ball and a destination goal
 * with extra lines appended, then runs the start effect through Play. Its end-game listener stores
 * the outcome in result, which game tests poll with Play.until. close runs Play.closeAll after
 * every test, so activities are destroyed and Main's static flags are reset.
 */
package com.lorvovia.finaldestinationfree.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import com.lorvovia.finaldestinationfree.countdown.Countdown;
import com.lorvovia.finaldestinationfree.countdown.CountdownListener;
import com.lorvovia.finaldestinationfree.engine.CollisionGrid;
import com.lorvovia.finaldestinationfree.engine.DatabaseHelper;
import com.lorvovia.finaldestinationfree.engine.ScreenScale;
import com.lorvovia.finaldestinationfree.engine.Vector3;
import com.lorvovia.finaldestinationfree.entity.Entity;
import com.lorvovia.finaldestinationfree.entity.EntityType;
import com.lorvovia.finaldestinationfree.entity.ExplorerEntity;
import com.lorvovia.finaldestinationfree.entity.LabelEntity;
import com.lorvovia.finaldestinationfree.entity.LabelType;
import com.lorvovia.finaldestinationfree.entity.MoveMode;
import com.lorvovia.finaldestinationfree.entity.PathMode;
import com.lorvovia.finaldestinationfree.entity.RotationDirection;
import com.lorvovia.finaldestinationfree.entity.SensorEntity;
import com.lorvovia.finaldestinationfree.entity.SensorTrigger;
import com.lorvovia.finaldestinationfree.game.trigger.PathChecker;
import com.lorvovia.finaldestinationfree.level.LevelStatus;
import com.lorvovia.finaldestinationfree.level.LevelStatusListener;
import com.lorvovia.finaldestinationfree.level.LevelStatusManager;
import com.lorvovia.finaldestinationfree.level.LevelStatusReceiver;
import com.lorvovia.finaldestinationfree.shape.CircleSprite;
import com.lorvovia.finaldestinationfree.shape.TrailShape;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Stays null until the game ends, then holds whether it was won. A test sets it back to null
	 * before playing another round.
	 */
	private Boolean result;

	@After
	public void close() {
		Play.closeAll();
	}

	private Maze maze(String script) {
		// The view is in no activity, so Play.size gives it its 960x960 size and sizes the canvas
		// that Play.frame draws on.
		Maze maze = new Maze(context, null);
		Play.size(maze, 960, 960);
		maze.setOnEndGameListener(won -> result = won);
		maze.setOnTimerChangedListener(new TimerListener() {
			public void onTimeChanged(int seconds) {
			}

			public void setTimerVisible(boolean visible) {
			}
		});
		maze.setEnablePointer(true);
		maze.setVibrator((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));
		// The ball starts at (0.2, 0.5) with radius 0.04 and the goal sits at (0.8, 0.5) with
		// 0.06, so a drag straight right along y 0.5 reaches the goal. Each test's own lines are
		// appended after these.
		maze.loadLevelByName("circle ball 0.04 explorer\norigin ball 0.2 0.5\ncircle goal 0.06 destination\n"
				+ "origin goal 0.8 0.5\nobjective reachdestination\n" + script);
		Play.started(maze);
		return maze;
	}

	private static Vector3 at(double x, double y) {
		return new Vector3(x, y);
	}

	@Test
	public void levelTableOpensLevelOneUnlocksAfterAPassFillsMissingRowsAndIgnoresDebug() {
		// A one-element array, so the listener lambda can set it.
		boolean[] empty = { false };
		LevelStatusManager levels = new LevelStatusManager(context);
		levels.setListener(() -> empty[0] = true);
		levels.initLevels();
		assertTrue(empty[0]);
		assertEquals(LevelStatus.WIP, levels.getLevelStatus(0));
		assertEquals(LevelStatus.RESTRICTED, levels.getLevelStatus(1));
		SharedPreferences casual = context.getSharedPreferences("Final Destination Casual Preference", 0);
		assertEquals(0, casual.getInt("CASUAL_PASSED_LEVEL", -1));
		levels.setLevelStatus(0, LevelStatus.PASSED);
		assertEquals(LevelStatus.WIP, levels.getLevelStatus(1));
		assertEquals(LevelStatus.RESTRICTED, levels.getLevelStatus(2));
		assertEquals(1, casual.getInt("CASUAL_PASSED_LEVEL", -1));

		// Deletes rows above 30 straight from the table so initLevels has to refill them. The
		// listener stays silent because the table is not empty, kept rows keep their status, and
		// refilled rows such as 39 come back RESTRICTED.
		new DatabaseHelper(context, "levelstatus", null, 1).getWritableDatabase()
				.delete("levelstatus", "level > ?", new String[] { "30" });
		empty[0] = false;
		LevelStatusManager reopened = new LevelStatusManager(context);
		reopened.setListener(() -> empty[0] = true);
		reopened.initLevels();
		assertFalse(empty[0]);
		assertEquals(LevelStatus.PASSED, reopened.getLevelStatus(0));
		assertEquals(LevelStatus.WIP, reopened.getLevelStatus(1));
		assertEquals(LevelStatus.RESTRICTED, reopened.getLevelStatus(39));
		assertEquals(LevelStatus.RESTRICTED, reopened.getLevelStatusAt(1, 19));

		// While Main.debugEnabled is on, levels read as DEBUG, and a status set then does not
		// reach the non-debug view. Level 1 is still WIP after reopened reloads. The flag is
		// cleared by hand before that reload, and closeAll clears it again.
		Main.debugEnabled = true;
		LevelStatusManager debug = new LevelStatusManager(context);
		debug.initLevels();
		assertEquals(LevelStatus.DEBUG, debug.getLevelStatus(1));
		debug.setLevelStatus(1, LevelStatus.PASSED);
		Main.debugEnabled = false;
		reopened.initLevels();
		assertEquals(LevelStatus.WIP, reopened.getLevelStatus(1));
	}

	private static Intent message(String action, String type, String status, int level) {
		Intent intent = new Intent(action).putExtra("type", type).putExtra("status", status);
		// A level of -1 leaves the extra out, so a message without a level can be sent.
		return level == -1 ? intent : intent.putExtra("level", level);
	}

	@Test
	public void levelStatusReceiverPassesOnEachMessageAndDropsTheRest() {
		List<String> heard = new ArrayList<>();
		LevelStatusReceiver receiver = new LevelStatusReceiver();
		receiver.setListener(new LevelStatusListener() {
			public void onLevelPlayed(int level) {
				heard.add("played " + level);
			}

			public void onLevelPassed(int level, LevelStatus status) {
				heard.add("passed " + level + " " + status);
			}

			public void onLevelQueried(int level) {
				heard.add("queried " + level);
			}

			public void onLevelPropagated(int level, LevelStatus status) {
				heard.add("propagated " + level + " " + status);
			}
		});
		// The intent action names the sender. PlayCasual's class name carries played, passed and
		// query messages, and LevelSelection's carries propagate.
		String casual = PlayCasual.class.getName();
		String selection = LevelSelection.class.getName();
		receiver.onReceive(context, message(casual, "played level", "", 3));
		receiver.onReceive(context, message(casual, "passed level", "PASSED", 3));
		receiver.onReceive(context, message(casual, "query level status", "", 4));
		receiver.onReceive(context, message(selection, "propagate level status", "WIP", 5));
		// The last four messages must all be dropped: an unknown action, a missing level, and a
		// status name that is not a LevelStatus, once for passed and once for propagate.
		receiver.onReceive(context, message("Other", "played level", "", 6));
		receiver.onReceive(context, message(casual, "played level", "", -1));
		receiver.onReceive(context, message(casual, "passed level", "GOLD", 7));
		receiver.onReceive(context, message(selection, "propagate level status", "GOLD", 8));
		assertEquals(Arrays.asList("played 3", "passed 3 PASSED", "queried 4", "propagated 5 WIP"), heard);
	}

	@Test
	public void countdownTicksToZeroAndThenTheClockLoses() throws Exception {
		Countdown clock = new Countdown(true, 1);
		List<Integer> ticks = new ArrayList<>();
		clock.setListener(new CountdownListener() {
			public void onStateChanged(boolean enabled) {
				// 100 stands for enabled and -100 for disabled, so the expected [100, 1, 0] means
				// one enabled report, ticks of 1 then 0, and no disabled report.
				ticks.add(enabled ? 100 : -100);
			}

			public void onTick(int count) {
				ticks.add(count);
			}
		});
		assertTrue(PathChecker.isActive(clock));
		clock.start();
		// Each round both sleeps in real time and idles the main looper, up to 60 rounds of 50 ms,
		// and stops once the count reaches 0.
		for (int wait = 0; wait < 60 && clock.getCount() > 0; wait++) {
			Thread.sleep(50);
			Play.idle(50);
		}
		assertEquals(Arrays.asList(100, 1, 0), ticks);
		assertFalse(PathChecker.isActive(clock));
		// A disabled countdown does not hold the path back: isActive is true for it even at count
		// 0.
		assertTrue(PathChecker.isActive(new Countdown(false, 0)));

		// With no touch the ball never moves, so the rule ontime 1 has to end the game within
		// until's 6 s, and it ends lost.
		Maze timed = maze("rule ontime 1\n");
		assertTrue(Play.until(timed, () -> result != null));
		assertFalse(result);
	}

	@Test
	public void gameControllerCyclesEndAndItsResetRestoresEveryEntity() {
		// The wall moves twoway along y 0.15 between x 0.5 and 0.9, across the second round's
		// drag. The star at (0.2, 0.7) is a corner of the first drag.
		Maze maze = maze("rule avoidobstacle\nsquare wall 0.1 obstacle\norigin wall 0.5 0.15\n"
				+ "move wall twoway 0.01 0.01 0.5 0.15 0.9 0.15\ncircle s 0.03 sensor\norigin s 0.3 0.85\n"
				+ "rectangle rough 0.2 0.1 roughpath\norigin rough 0.5 0.85\npentagram star 0.04 star\n"
				+ "origin star 0.2 0.7\nsquare floor 0.1 path\norigin floor 0.8 0.85\nhint tip \"Go\" 0.06 label\n"
				+ "origin tip 0.5 0.65\n");
		// Twenty frames before the drag let the wall leave its origin, so the check after the win
		// shows that the end of the game puts it back.
		for (int frame = 0; frame < 20; frame++)
			Play.frame(maze);
		Entity wall = (Entity) maze.obstacles.get(0);
		assertTrue(wall.getPosition().x > 0.55);
		// Goes through the star and on to the goal. There is no ACTION_UP, and reaching the goal
		// ends the game.
		Play.drag(maze, maze.player.getPosition().copy(), at(0.2, 0.7), at(0.8, 0.5));
		assertTrue(Play.until(maze, () -> result != null));
		assertTrue(result);
		// After the game ends, every entity but unknown and star kinds is back home at scale 1.
		// Stars are left out of the check.
		for (Object entity : maze.timedObjects) {
			if (((Entity) entity).getKind() != EntityType.unknown && ((Entity) entity).getKind() != EntityType.star) {
				assertEquals(((Entity) entity).getName(), 1.0, ((Entity) entity).getScale(), 1e-6);
				assertEquals(((Entity) entity).getName(), ((Entity) entity).getHomePosition().toString(),
						((Entity) entity).getPosition().toString());
			}
		}
		// The end-of-game reset keeps the entity's move mode.
		assertEquals(MoveMode.twoway, wall.getMoveMode());

		result = null;
		maze.restart();
		// The pointer grows by 0.03 a frame, once, as the exit of the start effect.
		maze.updateObjects();
		assertEquals(0.03f, maze.pointer.getScale(), 1e-6);
		Play.started(maze);
		// Dragging the ball up into the wall's row loses under avoidobstacle, and the ball is put
		// back home.
		Play.drag(maze, maze.player.getPosition().copy(), at(0.5, 0.15));
		assertTrue(Play.until(maze, () -> result != null));
		assertFalse(result);
		assertEquals(maze.player.getHomePosition().toString(), maze.player.getPosition().toString());
	}

	@Test
	public void starsMustAllBeCollectedBeforeTheGoalWins() {
		// The hidden star c cannot be collected, so it does not count.
		Maze maze = maze("pentagram a 0.06 star\norigin a 0.5 0.2\npentagram b 0.06 star\norigin b 0.5 0.8\n"
				+ "pentagram c 0.06 star\norigin c 0.2 0.2\ndummy c\n");
		// The ball reaches the goal while stars a and b are still uncollected, so the 30 frames
		// must end no game.
		Play.drag(maze, maze.player.getPosition().copy(), at(0.8, 0.5));
		for (int frame = 0; frame < 30; frame++)
			Play.frame(maze);
		assertNull(result);
		// Lifting and touching down again where the ball now is starts a fresh offset, since the
		// ball follows the finger's offset from where it touched down.
		Play.touch(maze, MotionEvent.ACTION_UP, at(0.8, 0.5));
		Play.drag(maze, at(0.8, 0.5), at(0.5, 0.2));
		assertEquals(1, maze.collectedCount);
		Play.touch(maze, MotionEvent.ACTION_UP, at(0.5, 0.2));
		// Collects b on the way down, and the goal then wins because both visible stars are in.
		Play.drag(maze, at(0.5, 0.2), at(0.5, 0.8), at(0.8, 0.5));
		assertEquals(2, maze.collectedCount);
		assertTrue(Play.until(maze, () -> result != null));
		assertTrue(result);
	}

	@Test
	public void entitiesMoveOneWayRepeatTwoWayOrbitAndScale() {
		Entity e = new Entity("e", new CircleSprite(0.1f), EntityType.obstacle);
		e.getShape().setStartPosition(new Vector3(0, 0));
		e.getShape().setPosition(new Vector3(0, 0));
		// The waypoints are 0.2 apart and the step limits are 0.2, so each update moves a whole
		// leg and x rounds to 0.2 or 0.4.
		e.setWaypoints(Arrays.asList(at(0.2, 0), at(0.4, 0)));
		e.setStepLimits(0.2, 0.2);
		List<Double> xs = new ArrayList<>();
		for (MoveMode mode : new MoveMode[] { MoveMode.oneway, MoveMode.repeat, MoveMode.twoway }) {
			e.reset();
			e.setMoveMode(mode);
			for (int i = 0; i < 5; i++) {
				e.update();
				xs.add(Math.round(e.getPosition().x * 10) / 10.0);
			}
		}
		// Five updates per mode, each run starting after reset. Oneway stops at 0.4, and repeat
		// jumps back to 0.2 after each 0.4. Twoway gives 0.2, 0.4, 0.4, 0.2, 0.2, so it stays one
		// extra update at each end before turning.
		assertEquals(Arrays.asList(0.2, 0.4, 0.4, 0.4, 0.4, 0.2, 0.4, 0.2, 0.4, 0.2, 0.2, 0.4, 0.4, 0.2, 0.2), xs);

		Entity moon = new Entity("m", new CircleSprite(0.1f), EntityType.obstacle);
		moon.getShape().setStartPosition(new Vector3(1, 0));
		moon.getShape().setPosition(new Vector3(1, 0));
		moon.setOrbitCenter(0, 0);
		// With speed -90 and cw, one update takes the moon from (1, 0) to y 1. Under ccw, two
		// updates take it from (0, 1) through (1, 0) to y -1, so the direction flips the sign of
		// the same 90 degree step.
		moon.setAngularSpeed(-90);
		moon.setRotationDirection(RotationDirection.cw);
		moon.update();
		assertEquals(1, moon.getPosition().y, 1e-9);
		moon.setRotationDirection(RotationDirection.ccw);
		moon.update();
		moon.update();
		assertEquals(-1, moon.getPosition().y, 1e-9);

		List<Float> scales = new ArrayList<>();
		// The range steps the scale between 1 and 0 by 0.5. Oneway gives 0.5, 0, 0 and stays at 0.
		// After the range is set again, twoway gives 1, 0.5, 0, 0.5, 1 and turns at 0.
		moon.setScaleRange(1f, 0f, 0.5f);
		moon.setPathMode(PathMode.oneway);
		for (int i = 0; i < 3; i++) {
			moon.update();
			scales.add(moon.getScale());
		}
		moon.setScaleRange(1f, 0f, 0.5f);
		moon.setPathMode(PathMode.twoway);
		for (int i = 0; i < 5; i++) {
			moon.update();
			scales.add(moon.getScale());
		}
		assertEquals(Arrays.asList(0.5f, 0f, 0f, 1f, 0.5f, 0f, 0.5f, 1f), scales);

		// translate adds to the last position, (0, -1): 0 + 0.5 = 0.5 and -1 + 0.25 = -0.75.
		moon.translate(0.5f, 0.25f);
		assertEquals(0.5, moon.getPosition().x, 1e-6);
		assertEquals(-0.75, moon.getPosition().y, 1e-6);
	}

	@Test
	public void gameViewsMeasureSquareAtTheSmallerSide() {
		int width = View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY);
		// Width is EXACTLY 500 and height AT_MOST 800, so both views take 500 for both sides.
		int height = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST);
		for (View view : new View[] { new Maze(context, null), new MazeDebug(context, null) }) {
			view.measure(width, height);
			assertEquals(500, view.getMeasuredWidth());
			assertEquals(500, view.getMeasuredHeight());
		}
	}

	@Test
	public void aDashLineOutlineLiesWhereTheLineIsDrawn() {
		// Both static scales are set to the 960 grid before the line is built and tested.
		ScreenScale.setSize(960, 960);
		CollisionGrid.setGridSize(960, 960);
		TrailShape line = new TrailShape(new ArrayList<>(Arrays.asList(at(0, 0), at(0.2, 0.2), at(-0.2, 0.2))), 0xFFFFB94A, 0.01f);
		line.setPosition(0.5, 0.3);
		LabelEntity label = new LabelEntity("line", line, LabelType.hint);
		// The test checks the label entity that wraps the line. A circle of radius 0.02 at y 0.45
		// must touch the outline, and one at y 0.15 must not.
		assertTrue(CollisionGrid.hitsCircle(at(0.5, 0.45), 0.02f, label));
		assertFalse(CollisionGrid.hitsCircle(at(0.5, 0.15), 0.02f, label));
	}

	@Test
	public void sensorsSwitchTheirTargetsByTrigger() {
		CollisionGrid.setGridSize(960, 960);
		ExplorerEntity ball = new ExplorerEntity("ball", new CircleSprite(0.04f));
		ball.getShape().setPosition(new Vector3(0.5, 0.5));
		List<String> seen = new ArrayList<>();
		for (SensorTrigger trigger : new SensorTrigger[] { SensorTrigger.triggeredon, SensorTrigger.triggeredoff,
				SensorTrigger.triggeredonceon, SensorTrigger.triggeredonceonwithreversemove }) {
			SensorEntity sensor = new SensorEntity("s", new CircleSprite(0.05f));
			sensor.getShape().setPosition(new Vector3(0.5, 0.5));
			Entity door = new Entity("door", new CircleSprite(0.05f), EntityType.obstacle);
			sensor.addTarget(door);
			sensor.setTrigger(trigger);
			sensor.reset();
			// Set again after reset, so that the sensor overlaps the ball at (0.5, 0.5) for the
			// first two checks.
			sensor.getShape().setPosition(new Vector3(0.5, 0.5));
			seen.add(door.isEnabled() + "");
			seen.add(sensor.checkTrigger(ball) + " " + door.isEnabled());
			seen.add(sensor.checkTrigger(ball) + "");
			sensor.getShape().setPosition(new Vector3(0.9, 0.9));
			seen.add(sensor.checkTrigger(ball) + " " + door.isEnabled());
		}
		// Four entries per trigger: the door before any check, the first overlapping check, a
		// repeat check while still overlapping, and a check after the sensor moves away. Every
		// trigger reports true only on the first overlap. triggeredon enables the door and
		// disables it on leaving, and triggeredoff does the reverse from an enabled door. Both
		// once variants enable the door and leave it enabled.
		assertEquals(Arrays.asList("false", "true true", "false", "false false", "true", "true false", "false",
				"false true", "false", "true true", "false", "false true", "false", "true true", "false",
				"false true"), seen);
	}
}
