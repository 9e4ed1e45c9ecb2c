/*
 * Checks the menu screens under Robolectric: settings that persist sound and music, the credits
 * links, the play-mode selection, and the main menu with its animated header. Clicks before
 * Play.shown has brought a screen fully in do not open anything. Each test therefore clicks once
 * too early and expects no effect, then clicks again after shown. close() closes every launched
 * activity after each test.
 */
package com.lorvovia.finaldestinationfree.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.lorvovia.finaldestinationfree.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@After
	public void close() {
		Play.closeAll();
	}

	@Test
	public void settingsToggleSoundAndMusicAndTheNextStartRestoresThem() {
		ActivityController<Setting> controller = Play.resumed(Setting.class, null);
		Setting setting = controller.get();
		Button sound = setting.findViewById(R.id.setting_sound_button);
		Button music = setting.findViewById(R.id.setting_music_button);
		// A click before Play.shown still changes the label. After it, another click turns sound
		// off, and music stays on until its own button is pressed.
		sound.performClick();
		assertEquals("Sound ON", sound.getText().toString());
		Play.shown(controller);
		sound.performClick();
		assertEquals("Sound OFF", sound.getText().toString());
		assertFalse(Main.soundEnabled);
		assertTrue(Main.musicEnabled);
		music.performClick();
		assertEquals("Music OFF", music.getText().toString());
		assertFalse(Main.musicEnabled);
		// Both choices are written to the settings preferences under SOUND and MUSIC.
		SharedPreferences stored = setting.getSharedPreferences("Final Destination Setting Preference", Context.MODE_PRIVATE);
		assertFalse(stored.getBoolean("SOUND", true));
		assertFalse(stored.getBoolean("MUSIC", true));

		// Launching Main after Play.freshInstall reads sound and music back as off, and debug is
		// off.
		Play.freshInstall();
		Play.launch(Main.class, null);
		assertFalse(Main.soundEnabled);
		assertFalse(Main.musicEnabled);
		assertFalse(Main.debugEnabled);
	}

	@Test
	public void creditsOpenTheButtonDesignerOnlyAfterTheListFadedIn() {
		ActivityController<Credits> controller = Play.resumed(Credits.class, null);
		Credits credits = controller.get();
		int[] links = { R.id.credits_button_design_textview, R.id.credits_button_design_owner_textview,
				R.id.credits_button_design_link_textview };
		// Before Play.shown no intent starts. Afterwards each of the three views starts the same
		// ACTION_VIEW intent.
		credits.findViewById(links[0]).performClick();
		assertNull(shadowOf(credits).getNextStartedActivity());
		Play.shown(controller);
		for (int link : links) {
			credits.findViewById(link).performClick();
			Intent open = shadowOf(credits).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, open.getAction());
			assertEquals("http://www.studio.example", open.getDataString());
		}
	}

	@Test
	public void playSelectionOpensEachModeOnlyAfterTheAnimations() {
		ActivityController<PlaySelection> controller = Play.resumed(PlaySelection.class, null);
		PlaySelection selection = controller.get();
		// Each mode button opens its activity only after Play.shown, and rate starts an
		// ACTION_VIEW intent for the store.
		selection.findViewById(R.id.casual_game_button).performClick();
		assertNull(Play.opened(selection));
		Play.shown(controller);
		selection.findViewById(R.id.casual_game_button).performClick();
		assertEquals(LevelSelection.class.getName(), Play.opened(selection));
		selection.findViewById(R.id.challenge_game_button).performClick();
		assertEquals(PlayChallenge.class.getName(), Play.opened(selection));
		selection.findViewById(R.id.yolo_game_button).performClick();
		assertEquals(PlayYOLO.class.getName(), Play.opened(selection));
		selection.findViewById(R.id.rate_this_app_button).performClick();
		Intent rate = shadowOf(selection).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.lorvovia.finaldestinationfree", rate.getDataString());
	}

	@Test
	public void mainMenuFadesInThenOpensItsScreensAndHidesCreateGameUnlessEnabled() {
		ActivityController<Main> controller = Play.resumed(Main.class, null);
		Main main = controller.get();
		// Create game is gone by default. The header title animates until Play.shown, and play
		// does nothing before that.
		assertEquals(View.GONE, main.findViewById(R.id.create_game).getVisibility());
		assertNotNull(main.findViewById(R.id.header_title_17_textview).getAnimation());
		main.findViewById(R.id.play).performClick();
		assertNull(Play.opened(main));
		Play.shown(controller);
		assertNull(main.findViewById(R.id.header_title_17_textview).getAnimation());
		main.findViewById(R.id.play).performClick();
		assertEquals(PlaySelection.class.getName(), Play.opened(main));
		main.findViewById(R.id.setting).performClick();
		assertEquals(Setting.class.getName(), Play.opened(main));
		main.findViewById(R.id.about).performClick();
		assertEquals(Credits.class.getName(), Play.opened(main));

		// The header plays main_header_1, and its end of game changes nothing on the menu.
		assertEquals(Play.scene(R.raw.main_header_1), Play.scene(main.header.timedObjects));
		main.header.endGameListener.onResult(true);
		main.header.endGameListener.onResult(false);
		assertNull(Play.opened(main));
		assertFalse(main.isFinishing());

		// Set before a new Main is launched, the flag makes create game visible and it opens
		// CreateMaze.
		Main.createGameEnabled = true;
		Main withCreate = Play.launch(Main.class, null);
		assertEquals(View.VISIBLE, withCreate.findViewById(R.id.create_game).getVisibility());
		withCreate.findViewById(R.id.create_game).performClick();
		assertEquals(CreateMaze.class.getName(), Play.opened(withCreate));
	}

	@Test
	public void tappingTheHeaderSwitchesBetweenItsTwoScenes() {
		// Each tap switches the header to the other scene. The check compares the objects it plays
		// against each raw scene file.
		Main main = Play.launch(Main.class, null);
		tap(main.header);
		assertEquals(Play.scene(R.raw.main_header_2), Play.scene(main.header.timedObjects));
		tap(main.header);
		assertEquals(Play.scene(R.raw.main_header_1), Play.scene(main.header.timedObjects));
	}

	/**
	 * Sends a down and an up at the same point 10 ms apart, then idles 100 ms so the scene change
	 * can run.
	 */
	private static void tap(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 20, 20, 0));
		Play.idle(100);
	}
}
