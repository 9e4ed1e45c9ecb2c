/*
 * Exercises the level-creation screens. These are the file list that opens, creates, deletes,
 * refreshes and test-plays saved levels, and the editor that loads, saves and guards unsaved edits
 * along with its text tools and template. The launcher plays a typed config, and the debug casual
 * mode is covered too. Files go to the FinalDestination folder through the same writer and store
 * classes the screens read. Static fields on CreateMaze carry the chosen action, file and config
 * between screens, so tests set them before each launch.
 */
package com.lorvovia.finaldestinationfree.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lorvovia.finaldestinationfree.R;
import com.lorvovia.finaldestinationfree.engine.ConfigFileStore;
import com.lorvovia.finaldestinationfree.engine.ExternalFileWriter;
import com.lorvovia.finaldestinationfree.engine.RawResourceReader;
import com.lorvovia.finaldestinationfree.engine.TextReader;
import com.lorvovia.finaldestinationfree.engine.Vector3;
import com.lorvovia.finaldestinationfree.entity.Entity;
import com.lorvovia.finaldestinationfree.level.LevelStatus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

	/**
	 * A minimal level with an explorer ball at 0.2, 0.5, a destination at 0.8, 0.5 and the
	 * reach-destination objective. Its lines end in \n, while text read back from saved files ends
	 * in \r\n, so many assertions compare against LEVEL.replace.
	 */
	private static final String LEVEL = "circle ball 0.04 explorer\norigin ball 0.2 0.5\ncircle goal 0.06 destination\n"
			+ "origin goal 0.8 0.5\nobjective reachdestination\n";
	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void close() {
		Play.closeAll();
	}

	/**
	 * Writes a level into the external FinalDestination folder, which is where the file list
	 * screen reads.
	 */
	private void save(String name, String text) throws IOException {
		ExternalFileWriter writer = new ExternalFileWriter();
		writer.openExternal(context, "FinalDestination", name);
		writer.write(text);
		writer.close();
	}

	/**
	 * Reads a saved file back through ConfigFileStore. Line ends come back as \r\n.
	 */
	private String read(String name) throws IOException {
		ConfigFileStore store = new ConfigFileStore();
		store.open(context, "FinalDestination", name);
		String text = store.readAll();
		store.close();
		return text;
	}

	/**
	 * The bundled default template, read from the raw resource. The template editor shows it and
	 * apply-template inserts it while no template has been saved.
	 */
	private String template() throws IOException {
		RawResourceReader reader = new RawResourceReader();
		reader.openRaw(context, R.raw.default_template);
		String text = reader.readAll();
		reader.close();
		return text;
	}

	private String clip() {
		return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
	}

	private void click(View owner, int button) {
		owner.findViewById(button).performClick();
	}

	@Test
	public void fileListSelectsOpensCreatesDeletesRefreshesAndTestPlays() throws IOException {
		// b is saved before a, yet a is the first row, so the list is ordered by name.
		save("b.txt", LEVEL);
		save("a.txt", LEVEL);
		CreateMaze create = Play.launch(CreateMaze.class, null);
		View screen = create.getWindow().getDecorView();
		ListView list = create.findViewById(R.id.config_files_listview);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("a.txt", create.configFiles.get(0).getFileName());
		// Open with no selection only shows a toast. The first tap on a row selects it and shows
		// its name, and a second tap on the same row opens the editor with action open.
		click(screen, R.id.open_file_button);
		assertEquals("Please select a file", ShadowToast.getTextOfLatestToast());
		assertNull(Play.opened(create));
		list.performItemClick(null, 0, 0);
		assertEquals("a.txt", create.selectedFileText.getText().toString());
		list.performItemClick(null, 0, 0);
		assertEquals(CreateMazeEditor.class.getName(), Play.opened(create));
		assertEquals("open", CreateMaze.selectedAction);
		// New opens the editor with action new and empties the selection text.
		click(screen, R.id.new_file_button);
		assertEquals(CreateMazeEditor.class.getName(), Play.opened(create));
		assertEquals("new", CreateMaze.selectedAction);
		assertEquals("", create.selectedFileText.getText().toString());

		// Removing row 1 deletes b.txt from disk and from the list. A file saved behind the screen
		// appears only after refresh.
		list.performItemClick(null, 1, 0);
		click(screen, R.id.remove_file_button);
		assertFalse(new File(Environment.getExternalStorageDirectory(), "FinalDestination/b.txt").exists());
		assertEquals(1, list.getAdapter().getCount());
		save("c.txt", LEVEL);
		click(screen, R.id.refresh_file_button);
		assertEquals(2, list.getAdapter().getCount());

		// A long press loads that row's file, with \r\n line ends, into gameConfig and opens the
		// launcher to test-play it.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
		assertEquals(LEVEL.replace("\n", "\r\n"), CreateMaze.gameConfig);
		assertEquals(CreateMazeLauncher.class.getName(), Play.opened(create));
	}

	@Test
	public void editorOpensAFileSavesItAndAsksBeforeLeavingUnsavedWork() throws IOException {
		save("level.txt", LEVEL);
		CreateMaze.selectedAction = "open";
		CreateMaze.selectedFile = "level.txt";
		CreateMazeEditor editor = Play.launch(CreateMazeEditor.class, null);
		View screen = editor.getWindow().getDecorView();
		// Action open with a selected file fills both the text and the name field. Back with no
		// edits finishes at once.
		assertEquals(LEVEL.replace("\n", "\r\n"), editor.gameConfigEditText.getText().toString());
		assertEquals("level.txt", editor.filenameEditText.getText().toString());
		editor.onBackPressed();
		assertTrue(editor.isFinishing());

		CreateMaze.selectedAction = "new";
		editor = Play.launch(CreateMazeEditor.class, null);
		screen = editor.getWindow().getDecorView();
		assertEquals("", editor.gameConfigEditText.getText().toString());
		editor.gameConfigEditText.setText(LEVEL);
		// A blank name is refused. The bare name mine is saved as mine.txt, and old.txt.bak is
		// saved under exactly that name.
		editor.filenameEditText.setText("  ");
		click(screen, R.id.save_game_button);
		assertEquals("File name cannot be empty!", ShadowToast.getTextOfLatestToast());
		editor.filenameEditText.setText("mine");
		click(screen, R.id.save_game_button);
		assertEquals("Saved mine.txt", ShadowToast.getTextOfLatestToast());
		assertEquals(LEVEL.replace("\n", "\r\n"), read("mine.txt"));
		editor.filenameEditText.setText("old.txt.bak");
		click(screen, R.id.save_game_button);
		assertEquals("Saved old.txt.bak", ShadowToast.getTextOfLatestToast());

		editor.gameConfigEditText.setText(LEVEL + "rule singletouch\n");
		// A failed write leaves the edits unsaved, so leaving still asks.
		new File(Environment.getExternalStorageDirectory(), "FinalDestination/blocked.txt").mkdirs();
		editor.filenameEditText.setText("blocked");
		click(screen, R.id.save_game_button);
		editor.onBackPressed();
		assertFalse(editor.isFinishing());
		// Yes saves before leaving, so a failed write keeps the editor open.
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Play.idle(100);
		assertFalse(editor.isFinishing());
		editor.onBackPressed();
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// No leaves without saving, so old.txt.bak still holds the earlier LEVEL without the added
		// rule line.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Play.idle(100);
		assertTrue(editor.isFinishing());
		assertEquals(LEVEL.replace("\n", "\r\n"), read("old.txt.bak"));

		// Yes here saves kept.txt successfully, so the editor finishes.
		editor = Play.launch(CreateMazeEditor.class, null);
		editor.gameConfigEditText.setText(LEVEL);
		editor.filenameEditText.setText("kept");
		editor.onBackPressed();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Play.idle(100);
		assertTrue(editor.isFinishing());
		assertEquals(LEVEL.replace("\n", "\r\n"), read("kept.txt"));
	}

	@Test
	public void editorButtonsSizeClearCopyPasteApplyTheTemplateLaunchAndFlipByASwipe() throws IOException {
		CreateMaze.selectedAction = "new";
		CreateMazeEditor editor = Play.launch(CreateMazeEditor.class, null);
		View screen = editor.getWindow().getDecorView();
		EditText text = editor.gameConfigEditText;
		// Ten larger-font presses end at size 50, and ten smaller-font presses from there end at
		// 15.
		for (int i = 0; i < 10; i++)
			click(screen, R.id.larger_font_button);
		assertEquals(50, text.getTextSize(), 0.01);
		for (int i = 0; i < 10; i++)
			click(screen, R.id.smaller_font_button);
		assertEquals(15, text.getTextSize(), 0.01);

		// At offset 3 in "ab\n" the cursor's line is empty, so an empty string is copied. At
		// offset 3 in "ab\ncd" the line is cd.
		text.setText("ab\n");
		text.setSelection(3);
		click(screen, R.id.copy_line_button);
		assertEquals("", clip());
		text.setText("ab\ncd");
		text.setSelection(3);
		click(screen, R.id.copy_line_button);
		assertEquals("cd", clip());
		click(screen, R.id.copy_all_button);
		assertEquals("ab\ncd", clip());
		// Pasting "ab\ncd" at offset 1 puts it after the a and leaves the cursor at the end of the
		// insert, 1 + 5 = 6.
		text.setSelection(1);
		click(screen, R.id.paste_button);
		assertEquals("aab\ncdb\ncd", text.getText().toString());
		assertEquals(6, text.getSelectionStart());
		click(screen, R.id.clear_all_button);
		assertEquals("", text.getText().toString());

		// With no saved template, apply inserts the bundled default and also stores it as
		// game_config.template, which TextReader reads back here.
		click(screen, R.id.apply_template_button);
		assertEquals(template(), text.getText().toString());
		TextReader stored = new TextReader();
		stored.open(context, "game_config.template");
		assertEquals(template(), stored.readAll());
		click(screen, R.id.edit_template_button);
		assertEquals(CreateMazeConfigTemplate.class.getName(), Play.opened(editor));
		text.setText(LEVEL);
		// Launch copies the text as typed, with \n ends, into gameConfig before opening the
		// launcher.
		click(screen, R.id.launch_game_button);
		assertEquals(LEVEL, CreateMaze.gameConfig);
		assertEquals(CreateMazeLauncher.class.getName(), Play.opened(editor));

		ViewFlipper pages = editor.findViewById(R.id.viewflipper);
		// A swipe on the flipper from x 100 to 300 shows page 1, and the opposite swipe returns to
		// page 0.
		pages.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, 10, 0));
		assertEquals(1, pages.getDisplayedChild());
		pages.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 10, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 10, 0));
		assertEquals(0, pages.getDisplayedChild());
	}

	@Test
	public void templateEditorShowsTheDefaultThenSavesAndClearsTheStoredTemplate() throws IOException {
		CreateMazeConfigTemplate editor = Play.launch(CreateMazeConfigTemplate.class, null);
		View screen = editor.getWindow().getDecorView();
		// With nothing saved the field shows the default. Clear, copy-line and paste after the
		// save change only the field. A new template editor and the level editor's apply both get
		// the saved text with \r\n ends.
		assertEquals(template(), editor.templateEditText.getText().toString());
		editor.templateEditText.setText("# mine\n" + LEVEL);
		click(screen, R.id.template_save_button);
		assertEquals("Saved template", ShadowToast.getTextOfLatestToast());
		click(screen, R.id.clear_all_button);
		assertEquals("", editor.templateEditText.getText().toString());
		editor.templateEditText.setText("ab\ncd");
		// Offset 5 is the end of cd, and paste inserts the copied cd there.
		editor.templateEditText.setSelection(5);
		click(screen, R.id.copy_line_button);
		assertEquals("cd", clip());
		click(screen, R.id.paste_button);
		assertEquals("ab\ncdcd", editor.templateEditText.getText().toString());
		CreateMazeConfigTemplate again = Play.launch(CreateMazeConfigTemplate.class, null);
		assertEquals(("# mine\n" + LEVEL).replace("\n", "\r\n"), again.templateEditText.getText().toString());
		CreateMaze.selectedAction = "new";
		CreateMazeEditor level = Play.launch(CreateMazeEditor.class, null);
		click(level.getWindow().getDecorView(), R.id.apply_template_button);
		assertEquals(("# mine\n" + LEVEL).replace("\n", "\r\n"), level.gameConfigEditText.getText().toString());
	}

	@Test
	public void copyLineTakesTheCursorsLineAndNothingFromAnEmptyText() {
		CreateMazeConfigTemplate editor = Play.launch(CreateMazeConfigTemplate.class, null);
		View screen = editor.getWindow().getDecorView();
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// Each case pairs a text with a cursor and the line expected on the clipboard. A cursor at
		// the start or end of a line, including the very end, takes that line. Right after a
		// trailing newline or before a leading one it takes the empty line.
		String[] texts = { "ab\ncd\nef", "ab\ncd\nef", "ab\ncd\nef", "ab\ncd\nef", "ab\n", "\nab" };
		int[] cursors = { 0, 3, 5, 8, 3, 0 };
		String[] lines = { "ab", "cd", "cd", "ef", "", "" };
		for (int i = 0; i < texts.length; i++) {
			editor.templateEditText.setText(texts[i]);
			editor.templateEditText.setSelection(cursors[i]);
			click(screen, R.id.copy_line_button);
			assertEquals(lines[i], clip());
		}
		// With empty text nothing is copied, so the clip set beforehand remains.
		clipboard.setPrimaryClip(ClipData.newPlainText("copy", "kept"));
		editor.templateEditText.setText("");
		click(screen, R.id.copy_line_button);
		assertEquals("kept", clip());
	}

	@Test
	public void configFilesRoundTripSortedAndAMissingFileThrows() throws IOException {
		save("z.txt", "last");
		save("m.txt", "middle");
		ConfigFileStore store = new ConfigFileStore();
		File[] files = store.listFiles(context, "FinalDestination");
		// The test does not rely on the order listFiles returns, so it sorts the array first. A
		// written file reads back with a trailing \r\n, and opening a deleted file throws
		// FileNotFoundException.
		java.util.Arrays.sort(files);
		assertEquals("m.txt", files[0].getName());
		assertEquals("middle\r\n", read("m.txt"));
		assertTrue(files[1].delete());
		assertEquals(1, store.listFiles(context, "FinalDestination").length);
		try {
			store.open(context, "FinalDestination", "z.txt");
			throw new AssertionError("opened a deleted file");
		} catch (FileNotFoundException expected) {
		}
	}

	@Test
	public void launcherPlaysTheConfigClosesOnAWinRestartsOnALossAndRefusesABadConfig() {
		CreateMaze.gameConfig = LEVEL;
		CreateMazeLauncher launcher = Play.launch(CreateMazeLauncher.class, null);
		// The launcher plays gameConfig under a Testing title with the timer hidden. Dragging the
		// ball onto the goal wins, and the win finishes the launcher rather than leaving gameState
		// at 1.
		assertEquals("- Testing -", ((TextView) launcher.findViewById(R.id.casual_title_textview)).getText().toString());
		assertEquals(View.INVISIBLE, launcher.timerText.getVisibility());
		Maze maze = launcher.mazeView;
		Play.started(maze);
		Play.drag(maze, maze.player.getPosition().copy(), maze.destination.getPosition().copy());
		Play.until(maze, () -> launcher.isFinishing() || maze.gameState == 1);
		assertTrue(launcher.isFinishing());

		CreateMazeLauncher again = Play.launch(CreateMazeLauncher.class, null);
		// A reported loss sets gameState 1 and keeps the launcher open.
		again.mazeView.endGameListener.onResult(false);
		assertEquals(1, again.mazeView.gameState);
		assertFalse(again.isFinishing());

		// A config with an unknown line is refused with a toast, and the launcher closes.
		CreateMaze.gameConfig = "circle ball 0.04 explorer\nbogus line\n";
		CreateMazeLauncher bad = Play.launch(CreateMazeLauncher.class, null);
		assertEquals("Failed to launch! Game config has error!", ShadowToast.getTextOfLatestToast());
		assertTrue(bad.isFinishing());
	}

	@Test
	public void debugCasualStartsAtItsPointerReportsAWinAndAsksTheLevelSelection() throws InterruptedException {
		// LevelSelection is launched first so its levelStatusManager can be checked for the pass
		// the debug screen records.
		LevelSelection selection = Play.launch(LevelSelection.class, null);
		PlayCasualDebug debug = Play.launch(PlayCasualDebug.class, new Intent("PlayCasualDebug").putExtra("level", 0));
		MazeDebug maze = debug.maze;
		Play.stopLoop(maze);
		Play.started(maze);
		Vector3 home = maze.player.getPosition().copy();
		// The debug maze does not take a touch on the ball itself. It is steered from its pointer,
		// so each point of the level 1 route is shifted by the pointer's offset from the ball.
		assertFalse(Play.touch(maze, MotionEvent.ACTION_DOWN, home));
		Vector3 pointer = maze.pointer.getPosition().copy();
		Vector3[] fingers = new Vector3[LevelPlayTest.LEVEL_1_ROUTE.length];
		for (int i = 0; i < fingers.length; i++)
			fingers[i] = Vector3.sum(pointer, Vector3.subtract(LevelPlayTest.LEVEL_1_ROUTE[i], home));
		Play.drag(maze, pointer, fingers);
		// Winning level 0 moves to level 1, shown as title 2, and marks level 0 passed.
		assertTrue(Play.until(maze, () -> debug.level == 1));
		Play.stopLoop(maze);
		Play.idle(200);
		assertEquals("2", debug.titleView.getText().toString());
		assertEquals(LevelStatus.PASSED, selection.levelStatusManager.getLevelStatus(0));

		Play.started(maze);
		// Dragging by the offset from the ball to the first barrier runs the ball into it. The
		// state becomes 1 and the level stays 1.
		Entity wall = (Entity) maze.barriers.get(0);
		Play.drag(maze, maze.pointer.getPosition().copy(),
				Vector3.sum(maze.pointer.getPosition(), Vector3.subtract(wall.getPosition(), maze.player.getPosition())));
		assertTrue(Play.until(maze, () -> maze.state == 1));
		Play.stopLoop(maze);
		assertEquals(1, debug.level);

		Play.started(maze);
		// Previous steps back to 0 and next steps forward to 1. Another next leaves the level at
		// 1.
		debug.findViewById(R.id.debug_casual_previous_button).performClick();
		Play.idle(200);
		Play.stopLoop(maze);
		assertEquals(0, debug.level);
		Play.started(maze);
		debug.findViewById(R.id.debug_casual_next_button).performClick();
		Play.idle(200);
		Play.stopLoop(maze);
		assertEquals(1, debug.level);
		Play.started(maze);
		debug.findViewById(R.id.debug_casual_next_button).performClick();
		Play.idle(200);
		assertEquals(1, debug.level);
	}
}
