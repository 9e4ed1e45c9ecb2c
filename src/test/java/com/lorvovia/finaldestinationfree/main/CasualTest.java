/*
 * Robolectric tests of the casual play flow: level pages and their locks, the first-visit
 * tutorial, the YOLO run, the Pass screen, and PlayCasual's win, loss, navigation and timer. Play,
 * a helper in this package, launches screens, reports which activity a screen opened, and drives
 * games by frames, drags and idle time. Level statuses written by one screen are read back through
 * LevelSelection's LevelStatusManager.
 */
package com.lorvovia.finaldestinationfree.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lorvovia.finaldestinationfree.R;
import com.lorvovia.finaldestinationfree.countdown.Countdown;
import com.lorvovia.finaldestinationfree.entity.Entity;
import com.lorvovia.finaldestinationfree.level.LevelStatus;
import com.lorvovia.finaldestinationfree.level.LevelStatusManager;
import com.lorvovia.finaldestinationfree.parser.ScriptFacade;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CasualTest {

	@After
	public void close() {
		Play.closeAll();
	}

	private static Intent level(int index) {
		// The level extra is a 0-based index into the level list, so level(0) is the screen titled
		// 1.
		return new Intent("PlayCasual").putExtra("level", index);
	}

	/** The grid of the level page that the pager shows. */
	private static GridView shownPage(LevelSelection selection) {
		// The pager may hold several pages as children at once, so the shown page is found by its
		// first label. Page p starts at p * 20 + 1, so page 1 starts at 21, and null comes back
		// when no child matches.
		for (int i = 0; i < selection.pager.getChildCount(); i++) {
			GridView grid = (GridView) selection.pager.getChildAt(i);
			TextView first = grid.getChildAt(0).findViewById(R.id.level_textView);
			if (first.getText().toString().equals(String.valueOf(selection.pager.getCurrentItem() * 20 + 1)))
				return grid;
		}
		return null;
	}

	@Test
	public void levelSelectionPagesFortyLevelsAndOpensOnlyOpenOnes() {
		LevelSelection selection = Play.launch(LevelSelection.class, null);
		// 40 levels at 20 a page make 2 pages.
		assertEquals(2, selection.pager.getAdapter().getCount());
		// A fresh table opens the first level and locks the last one.
		assertEquals(LevelStatus.WIP, selection.levelStatusManager.getLevelStatus(0));
		assertEquals(LevelStatus.RESTRICTED, selection.levelStatusManager.getLevelStatus(39));
		GridView page = shownPage(selection);
		assertEquals(20, page.getAdapter().getCount());
		// Takes the activity that the first visit opened, so the later null check concerns only
		// the click.
		Play.opened(selection);
		// Level 2 is still locked, so clicking it opens nothing.
		page.performItemClick(page.getChildAt(1), 1, 0);
		assertNull(Play.opened(selection));
		page.performItemClick(page.getChildAt(0), 0, 0);
		// Level 1 is open, so the click sends an intent carrying index 0 that the manifest
		// resolves to PlayCasual.
		Intent play = shadowOf(selection).getNextStartedActivity();
		assertEquals(0, play.getIntExtra("level", -1));
		assertEquals(PlayCasual.class.getName(), selection.getPackageManager().resolveActivity(play, 0).activityInfo.name);

		selection.pager.setCurrentItem(1, false);
		// Idle time lets the pager lay out the page it turned to.
		Play.idle(500);
		assertEquals("21", ((TextView) shownPage(selection).getChildAt(0).findViewById(R.id.level_textView)).getText().toString());
	}

	@Test
	public void firstVisitOpensTheTutorialWhichAdvancesResetsAndCloses() {
		LevelSelection first = Play.launch(LevelSelection.class, null);
		// The empty table on the first launch opens the tutorial. The second launch opens nothing,
		// so the table is no longer empty after the first visit.
		assertEquals(Tutorial.class.getName(), Play.opened(first));
		assertNull(Play.opened(Play.launch(LevelSelection.class, null)));

		Tutorial tutorial = Play.launch(Tutorial.class, null);
		assertEquals(Play.scene(R.raw.tutorial_0001), Play.scene(tutorial.tutorialView.timedObjects));
		Play.started(tutorial.tutorialView);
		// OK moves from the first tutorial page to the second.
		tutorial.findViewById(R.id.ok_button).performClick();
		assertEquals(Play.scene(R.raw.tutorial_0002), Play.scene(tutorial.tutorialView.timedObjects));
		// A win advances the page, here to index 2 and the third scene.
		tutorial.tutorialView.endGameListener.onResult(true);
		assertEquals(2, tutorial.currentPageIndex);
		assertEquals(Play.scene(R.raw.tutorial_0003), Play.scene(tutorial.tutorialView.timedObjects));
		Play.started(tutorial.tutorialView);
		Play.drag(tutorial.tutorialView, tutorial.tutorialView.player.getPosition().copy(), new com.lorvovia.finaldestinationfree.engine.Vector3(0.5, 0.5));
		// A loss keeps page 2, leaves gameState at 1 and returns the player to its home position.
		tutorial.tutorialView.endGameListener.onResult(false);
		assertEquals(2, tutorial.currentPageIndex);
		assertEquals(1, tutorial.tutorialView.gameState);
		assertEquals(tutorial.tutorialView.player.getHomePosition().toString(), tutorial.tutorialView.player.getPosition().toString());

		// On the last page a win finishes the tutorial, and so does OK in a freshly launched one.
		tutorial.currentPageIndex = tutorial.tutorialPages.length - 1;
		tutorial.showPage(tutorial.currentPageIndex);
		tutorial.tutorialView.endGameListener.onResult(true);
		assertTrue(tutorial.isFinishing());
		Tutorial again = Play.launch(Tutorial.class, null);
		again.currentPageIndex = again.tutorialPages.length - 1;
		Play.started(again.tutorialView);
		again.findViewById(R.id.ok_button).performClick();
		assertTrue(again.isFinishing());
	}

	@Test
	public void yoloPlaysLevelsInOrderAndSendsALossToTheFailLevel() {
		PlayYOLO yolo = Play.launch(PlayYOLO.class, null);
		TextView title = yolo.findViewById(R.id.yolo_title_textview);
		assertEquals("1", title.getText().toString());
		// Each win moves to the next level in order, changing the title and the scene together.
		yolo.maze.endGameListener.onResult(true);
		assertEquals("2", title.getText().toString());
		assertEquals(Play.scene(LevelStatusManager.levelResources[1]), Play.scene(yolo.maze.timedObjects));
		// A loss sets level to -1 and loads yolo_fail. Further losses stay there, and a win from
		// there restarts at level 0 with level_0001 and title 1.
		yolo.maze.endGameListener.onResult(false);
		assertEquals(-1, yolo.level);
		assertEquals(Play.scene(R.raw.yolo_fail), Play.scene(yolo.maze.timedObjects));
		yolo.maze.endGameListener.onResult(false);
		assertEquals(Play.scene(R.raw.yolo_fail), Play.scene(yolo.maze.timedObjects));
		yolo.maze.endGameListener.onResult(true);
		assertEquals(0, yolo.level);
		assertEquals("1", title.getText().toString());
		assertEquals(Play.scene(R.raw.level_0001), Play.scene(yolo.maze.timedObjects));

		// A win on the last level opens Pass and closes the run.
		yolo.level = LevelStatusManager.levelResources.length - 1;
		yolo.maze.endGameListener.onResult(true);
		assertEquals(Pass.class.getName(), Play.opened(yolo));
		assertTrue(yolo.isFinishing());
	}

	@Test
	public void passBackgroundRunsAtSpeed75WithoutLosingAndItsButtonsWaitForTheAnimations() {
		ActivityController<Pass> controller = Play.resumed(Pass.class, null);
		Pass pass = controller.get();
		// The animations have not finished before Play.shown, so both buttons do nothing.
		pass.findViewById(R.id.pass_sure_button).performClick();
		pass.findViewById(R.id.pass_later_button).performClick();
		assertNull(Play.opened(pass));
		assertFalse(pass.isFinishing());
		Play.shown(controller);
		MazeChallenge background = pass.findViewById(R.id.pass_background);
		// Run for 400 frames at 0.425 a frame, the distance is 400 * 0.425 = 170.
		for (int frame = 0; frame < 400; frame++)
			Play.frame(background);
		assertEquals(2, background.gameState);
		// Speed level 75 scrolls (0.005 + 0.0005 * 75) * 10 = 0.425 distance units a frame.
		assertEquals(170, background.getDistance());
		// Once the animations are done, Sure opens the store page of the app's own package and
		// Later closes Pass.
		pass.findViewById(R.id.pass_sure_button).performClick();
		Intent store = shadowOf(pass).getNextStartedActivity();
		assertEquals("market://details?id=com.lorvovia.finaldestinationfree", store.getDataString());
		pass.findViewById(R.id.pass_later_button).performClick();
		assertTrue(pass.isFinishing());
	}
	/**
	 * Loads a level's script directly and returns its timer, which is null for an untimed level.
	 */
	private static Countdown timer(int index) {
		ScriptFacade script = new ScriptFacade(RuntimeEnvironment.getApplication(), LevelStatusManager.levelResources[index]);
		script.load();
		return script.getTimer();
	}

	@Test
	public void casualLevelIsWonByADragReportedPassedAndTheNextLoads() {
		LevelSelection selection = Play.launch(LevelSelection.class, null);
		// The controller is resumed and then made visible, so the title and the instruction layout
		// can be checked after 200 ms of idle time.
		ActivityController<PlayCasual> controller = Play.resumed(PlayCasual.class, level(0));
		controller.visible();
		PlayCasual casual = controller.get();
		Play.idle(200);
		assertEquals("1", casual.titleView.getText().toString());
		assertEquals(View.VISIBLE, casual.instructionLayout.getVisibility());
		Play.started(casual.maze);
		Play.drag(casual.maze, casual.maze.player.getPosition().copy(), LevelPlayTest.LEVEL_1_ROUTE);
		// The instructions show until the game starts and are hidden after the drag along the
		// first level's route.
		assertEquals(View.INVISIBLE, casual.instructionLayout.getVisibility());
		// The win lands asynchronously, so Play.until keeps the maze running until level turns 1.
		assertTrue(Play.until(casual.maze, () -> casual.level == 1));
		Play.idle(200);
		assertEquals("2", casual.titleView.getText().toString());
		assertEquals(Play.scene(R.raw.level_0002), Play.scene(casual.maze.timedObjects));
		// The win is stored: level 1 is passed and level 2 is opened, and a new LevelSelection
		// reads the same statuses back.
		assertEquals(LevelStatus.PASSED, selection.levelStatusManager.getLevelStatus(0));
		assertEquals(LevelStatus.WIP, selection.levelStatusManager.getLevelStatus(1));
		LevelSelection restarted = Play.launch(LevelSelection.class, null);
		assertEquals(LevelStatus.PASSED, restarted.levelStatusManager.getLevelStatus(0));
		assertEquals(LevelStatus.WIP, restarted.levelStatusManager.getLevelStatus(1));
	}

	@Test
	public void casualWallRestartsTheLevelAndTheButtonsMoveOnlyToOpenLevels() {
		LevelSelection selection = Play.launch(LevelSelection.class, null);
		PlayCasual casual = Play.launch(PlayCasual.class, level(0));
		Play.started(casual.maze);
		Entity wall = (Entity) casual.maze.obstacles.get(0);
		// Dragging onto the first obstacle loses. gameState is 0 right after, then returns to 1
		// with the player at home and the level unchanged.
		Play.drag(casual.maze, casual.maze.player.getPosition().copy(), wall.getPosition().copy());
		assertEquals(0, casual.maze.gameState);
		assertTrue(Play.until(casual.maze, () -> casual.maze.gameState == 1));
		assertEquals(casual.maze.player.getHomePosition().toString(), casual.maze.player.getPosition().toString());
		assertEquals(0, casual.level);

		Play.started(casual.maze);
		// Next does nothing while the current level is not passed. Once level 0 is marked passed,
		// Next moves to level 1 with title 2, and Previous goes back to level 0.
		casual.findViewById(R.id.casual_next_button).performClick();
		Play.idle(200);
		assertEquals(0, casual.level);
		selection.levelStatusManager.setLevelStatus(0, LevelStatus.PASSED);
		casual.findViewById(R.id.casual_next_button).performClick();
		Play.idle(200);
		assertEquals(1, casual.level);
		assertEquals("2", casual.titleView.getText().toString());
		Play.started(casual.maze);
		casual.findViewById(R.id.casual_previous_button).performClick();
		Play.idle(200);
		assertEquals(0, casual.level);
	}

	@Test
	public void casualTimerShowsForTimedLevelsAndTheLastWinOpensPass() {
		int timed = 0;
		// Searches the level list for the first level whose script has a timer.
		while (timer(timed) == null)
			timed++;
		PlayCasual casual = Play.launch(PlayCasual.class, level(timed));
		assertEquals(View.VISIBLE, casual.timerView.getVisibility());
		// The timer text shows minutes, a colon and two digits of seconds, as in 1:05.
		assertTrue(casual.timerView.getText().toString().matches("\\d+:\\d\\d"));

		PlayCasual last = Play.launch(PlayCasual.class, level(LevelStatusManager.levelResources.length - 1));
		// A win on the last casual level opens Pass and finishes PlayCasual, as at the end of the
		// YOLO run.
		last.maze.endGameListener.onResult(true);
		assertEquals(Pass.class.getName(), Play.opened(last));
		assertTrue(last.isFinishing());
	}
}
