/*
 * Drives challenge mode under Robolectric through a whole run from the first touch to the crash,
 * then the score page, sharing and replay. Other tests cover the top-score list kept in
 * preferences, the speed level that climbs at each distance milestone, and the pixel check that
 * stops the ball at black. Each test builds its own activity or view through the Play helpers.
 * close() runs after every test so launched activities do not carry into the next one.
 */
package com.lorvovia.finaldestinationfree.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorvovia.finaldestinationfree.R;
import com.lorvovia.finaldestinationfree.challenge.ChallengeScores;
import com.lorvovia.finaldestinationfree.engine.ScreenScale;
import com.lorvovia.finaldestinationfree.engine.Vector3;
import com.lorvovia.finaldestinationfree.entity.Entity;
import com.lorvovia.finaldestinationfree.entity.EntityType;
import com.lorvovia.finaldestinationfree.entity.ExplorerEntity;
import com.lorvovia.finaldestinationfree.game.trigger.PathChecker;
import com.lorvovia.finaldestinationfree.shape.CircleSprite;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {

	/**
	 * The Robolectric application. The scores test passes it to two ChallengeScores instances to
	 * show that the list outlives the first one.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void close() {
		Play.closeAll();
	}

	/**
	 * The lowest obstacle still above the ball, which scrolls down onto it next; one away from
	 * the screen's edges, where the ball would leave the screen.
	 */
	private static Entity nextWall(MazeChallenge maze) {
		Entity next = null;
		for (Entity e : maze.timedObjects) {
			// A candidate must sit more than 0.1 above the ball and between 0.1 and 0.9 across.
			// Among candidates the largest y wins, which is the nearest wall above the ball. With
			// no candidate the method returns null and the run test fails at wall.getPosition().
			if (e.getKind() == EntityType.obstacle && e.getPosition().y < maze.player.getPosition().y - 0.1
					&& e.getPosition().x > 0.1 && e.getPosition().x < 0.9
					&& (next == null || e.getPosition().y > next.getPosition().y))
				next = e;
		}
		return next;
	}

	@Test
	public void challengeRunEndsOnBlackShowsTheScoresReplaysAndShares() {
		PlayChallenge challenge = Play.launch(PlayChallenge.class, null);
		MazeChallenge maze = challenge.challengeMaze;
		Vector3 ball = maze.player.getPosition().copy();
		// A press starts the game thread, lifting the finger clears it, and a second press starts
		// it again. The run below needs that live thread.
		Play.touch(maze, MotionEvent.ACTION_DOWN, ball);
		assertNotNull(maze.gameThread);
		Play.touch(maze, MotionEvent.ACTION_UP, ball);
		assertNull(maze.gameThread);
		Play.touch(maze, MotionEvent.ACTION_DOWN, ball);
		assertNotNull(maze.gameThread);
		Play.idle(100);
		assertEquals(View.INVISIBLE, challenge.instructionLayout.getVisibility());
		assertEquals(0, challenge.endGameSwitcher.getDisplayedChild());
		Entity wall = nextWall(maze);
		// Moving the finger to the wall's x puts the ball in its path. The loop runs while
		// gameState is 2 and stops when it reaches 0, the ended run. The 3000-frame cap makes a
		// miss fail instead of hanging the test.
		Play.touch(maze, MotionEvent.ACTION_MOVE, new Vector3(wall.getPosition().x, ball.y));
		for (int frame = 0; frame < 3000 && maze.gameState == 2; frame++)
			Play.frame(maze);
		assertEquals(0, maze.gameState);
		Play.idle(500);
		// After the end delay the switcher shows child 1, the score page. With empty preferences
		// the first score is a new record and fills the first high-score slot.
		assertEquals(1, challenge.endGameSwitcher.getDisplayedChild());
		assertTrue(maze.getDistance() > 0);
		assertEquals(maze.getDistance() + " M", challenge.distanceView.getText().toString());
		assertEquals("NEW RECORD", ((TextView) challenge.findViewById(R.id.challenge_highscore_title_textview)).getText().toString());
		assertEquals(maze.getDistance() + " M", ((TextView) challenge.findViewById(R.id.challenge_first_highscore_textview)).getText().toString());
		assertEquals(View.VISIBLE, challenge.highScoreLayout.getVisibility());
		challenge.findViewById(R.id.challenge_highscore_button).performClick();
		assertEquals(View.INVISIBLE, challenge.highScoreLayout.getVisibility());
		// A second click shows the panel again, and back then only hides it instead of closing the
		// activity.
		challenge.findViewById(R.id.challenge_highscore_button).performClick();
		challenge.onBackPressed();
		assertEquals(View.INVISIBLE, challenge.highScoreLayout.getVisibility());
		assertFalse(challenge.isFinishing());

		// Share starts a chooser that wraps an ACTION_SEND of a PNG stream.
		challenge.findViewById(R.id.challenge_share_button).performClick();
		Intent chooser = shadowOf(challenge).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/png", share.getType());
		assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(".png"));

		// Replay returns to page 0, zeroes the distance, sets gameState back to 2 and shows the
		// instructions again.
		challenge.findViewById(R.id.challenge_replay_button).performClick();
		Play.idle(500);
		assertEquals(0, challenge.endGameSwitcher.getDisplayedChild());
		assertEquals(0, maze.getDistance());
		assertEquals(2, maze.gameState);
		assertEquals(View.VISIBLE, challenge.instructionLayout.getVisibility());
		Vector3 home = maze.player.getHomePosition();
		// The pixel just right of the ball's home spot, with both coordinates scaled by the width,
		// must not be white after the replay.
		assertNotEquals(Color.WHITE, maze.getBitmap().getPixel((int) ((home.x + 0.04) * maze.getWidth()), (int) (home.y * maze.getWidth())));
		// With the score page gone, back finishes the activity.
		challenge.onBackPressed();
		assertTrue(challenge.isFinishing());
	}

	@Test
	public void challengeScoresKeepTheTopThreeAcrossInstances() {
		ChallengeScores scores = new ChallengeScores(context);
		assertTrue(scores.topScores(3).isEmpty());
		// The four scores arrive unsorted and come back in descending order. topScores(n) returns
		// at most n, and 0 returns all four. Preferences hold only the top three as a
		// space-separated string, yet a new instance still returns all four.
		for (int score : new int[] { 40, 90, 10, 70 })
			scores.addScore(score);
		assertEquals(Arrays.asList(90, 70, 40), scores.topScores(3));
		assertEquals(Arrays.asList(90), scores.topScores(1));
		assertEquals(4, scores.topScores(0).size());
		assertEquals("90 70 40", context.getSharedPreferences("Final Destination Challenge Preference", 0)
				.getString("CHALLENGE_TOP_RECORDS", null));
		assertEquals(Arrays.asList(90, 70, 40, 10), new ChallengeScores(context).topScores(9));
	}

	@Test
	public void challengeSpeedRisesAtEachMilestoneUnlessConstant() {
		MazeChallenge maze = new MazeChallenge(context, null);
		Play.size(maze, 300, 500);
		int[] speed = { 0 };
		maze.setOnSpeedChangedListener(value -> speed[0] = value);
		maze.loadMaps(new int[][] { { R.raw.challenge_0001 } });
		// Clearing the lose conditions lets the maze scroll without ending. The listener keeps the
		// last speed level it was told.
		maze.clearLoseConditions();
		maze.setSpeedLevel(100);
		// Level 100 scrolls (0.005 + 0.0005 * 100) * 10 = 0.55 a frame: 100 after 182 frames.
		for (int frame = 0; frame < 181; frame++)
			Play.frame(maze);
		// At 181 frames the distance is 99 and the level is still 100. The 182nd frame reaches 100
		// and reports 101.
		assertEquals(99, maze.getDistance());
		assertEquals(100, speed[0]);
		Play.frame(maze);
		assertEquals(101, speed[0]);
		// Constant speed holds the level through 200 more frames, and resetGame zeroes the
		// distance without reporting a new level.
		maze.setConstantSpeed(true);
		for (int frame = 0; frame < 200; frame++)
			Play.frame(maze);
		assertEquals(101, speed[0]);
		maze.resetGame();
		assertEquals(0, maze.getDistance());
		assertEquals(101, speed[0]);
		// After a reset the milestones count from the start again.
		maze.setConstantSpeed(false);
		maze.setSpeedLevel(100);
		for (int frame = 0; frame < 182; frame++)
			Play.frame(maze);
		// 182 frames after the reset reach distance 100 again and report 101 from level 100.
		assertEquals(101, speed[0]);
	}

	@Test
	public void obstacleCheckFindsBlackAlongTheMoveAndOffTheScreen() {
		ScreenScale.setSize(100, 100);
		ScreenScale.setTargetSize(100, 100);
		Bitmap frame = Bitmap.createBitmap(100, 100, Bitmap.Config.RGB_565);
		frame.eraseColor(Color.WHITE);
		Paint black = new Paint();
		black.setColor(Color.BLACK);
		// The white 100 by 100 frame at scale 1 gets a black band over pixels 49 and 50. The
		// shape's position at 0.2 is the ball's previous spot, and setPosition gives the spot it
		// moves to.
		new Canvas(frame).drawRect(49, 0, 51, 100, black);
		ExplorerEntity ball = new ExplorerEntity("ball", new CircleSprite(0.05f));
		ball.getShape().setPosition(new Vector3(0.2, 0.2));
		ball.setPosition(new Vector3(0.3, 0.3));
		// A move to 0.3 stays on white and passes.
		assertTrue(PathChecker.isClearOfObstacles(frame, ball));
		ball.setPosition(new Vector3(0.8, 0.3));
		// A move to 0.8 crosses the band and fails, and the ball is left short of the band.
		assertFalse(PathChecker.isClearOfObstacles(frame, ball));
		assertTrue(ball.getPosition().x < 0.5);
		// At 0.97 or 0.02 the 0.05 circle reaches past the screen edge, and both count as blocked.
		ball.setPosition(new Vector3(0.97, 0.5));
		assertFalse(PathChecker.isClearOfObstacles(frame, ball));
		ball.setPosition(new Vector3(0.02, 0.5));
		assertFalse(PathChecker.isClearOfObstacles(frame, ball));
	}
}
