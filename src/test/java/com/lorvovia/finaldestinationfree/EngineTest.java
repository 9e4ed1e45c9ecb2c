/*
 * Robolectric tests of the engine pieces. Sound effects and music are checked through the shadows
 * Robolectric puts behind SoundPool and MediaPlayer, touch tracking through synthetic
 * MotionEvents, and Vector3 arithmetic directly. Each test builds its own objects, and
 * Play.closeAll runs after every test.
 */
package com.lorvovia.finaldestinationfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.MotionEvent;

import com.lorvovia.finaldestinationfree.audio.MusicManager;
import com.lorvovia.finaldestinationfree.audio.SoundEffects;
import com.lorvovia.finaldestinationfree.engine.TouchTracker;
import com.lorvovia.finaldestinationfree.engine.Vector3;
import com.lorvovia.finaldestinationfree.main.Main;
import com.lorvovia.finaldestinationfree.main.Play;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void close() {
		Play.closeAll();
	}

	@Test
	public void soundEffectsPlayOnlyKnownSoundsAndOnlyWhileSoundIsOn() throws Exception {
		SoundEffects effects = new SoundEffects(context);
		// soundPool is private, so reflection fetches it to reach the shadow that records
		// playbacks.
		Field pool = SoundEffects.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		ShadowSoundPool host = shadowOf((SoundPool) pool.get(effects));
		assertTrue(effects.playSound("die"));
		assertTrue(host.wasResourcePlayed(R.raw.sound_die));
		assertFalse(effects.playSound("thunder"));
		// A count of one shows that asking for the unknown name added no die playback.
		assertEquals(1, host.getResourcePlaybacks(R.raw.sound_die).size());
		// A selected sound that never played has nothing to stop.
		effects.selectSound("victory");
		effects.stopCurrent();
		// Main.soundEnabled is the sound-effect switch that the Sound button sets.
		Main.soundEnabled = false;
		assertFalse(effects.playSound("collect"));
		assertFalse(host.wasResourcePlayed(R.raw.sound_collect));
	}

	@Test
	public void musicStartsOnlyAKnownTrackAndOnlyWhileMusicIsOn() {
		// Every data source reports a 60000 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		List<MediaPlayer> players = new ArrayList<>();
		// Recording every MediaPlayer that is created lets the test look at the one MusicManager
		// is driving.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		MusicManager music = new MusicManager(context);
		assertTrue(music.loadTrack("casual_background_music"));
		music.play();
		assertTrue(music.isPlaying());
		// An unknown track name returns false and leaves the loaded track playing.
		assertFalse(music.loadTrack("opera"));
		assertTrue(music.isPlaying());
		// The newest player is taken as the one behind the playing track.
		MediaPlayer first = players.get(players.size() - 1);
		assertTrue(first.isPlaying());
		// As on a device, a call in the wrong state puts the player in its error state.
		shadowOf(first).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		// A stop followed by a play must still end up playing, even though calls in the wrong
		// state now fail as they do on a device.
		music.stop();
		music.play();
		assertTrue(music.isPlaying());
		// Loading the next track stops the one playing.
		music.loadTrack("challenge_background_music");
		assertFalse(first.isPlaying());
		music.stop();
		// Main.musicEnabled is the music switch that the Music button sets.
		Main.musicEnabled = false;
		// A manager built after the switch goes off still loads a track, but play leaves both the
		// manager and its newest player silent.
		MusicManager silent = new MusicManager(context);
		silent.loadTrack("challenge_background_music");
		silent.play();
		assertFalse(silent.isPlaying());
		assertFalse(players.get(players.size() - 1).isPlaying());
	}

	@Test
	public void touchTrackerFollowsDownMoveAndUpAndIgnoresMovesWithoutADown() {
		// With a scale of 200 by 100, the down at (20, 10) gives x = 20 / 200 = 0.1. The move to
		// (60, 30) then gives offsets of 40 / 200 = 0.2 and 20 / 100 = 0.2.
		TouchTracker touch = new TouchTracker(true);
		touch.setScaleX(200);
		touch.setScaleY(100);
		// A move before any down leaves the action at -1.
		touch.handleEvent(event(MotionEvent.ACTION_MOVE, 50, 50));
		assertEquals(-1, touch.getAction());
		touch.handleEvent(event(MotionEvent.ACTION_DOWN, 20, 10));
		assertEquals(MotionEvent.ACTION_DOWN, touch.getAction());
		assertEquals(0.1, touch.getCurrent().x, 1e-6);
		touch.handleEvent(event(MotionEvent.ACTION_MOVE, 60, 30));
		assertEquals(MotionEvent.ACTION_MOVE, touch.getAction());
		assertEquals(0.2, touch.getOffset().x, 1e-6);
		assertEquals(0.2, touch.getOffset().y, 1e-6);
		touch.handleEvent(event(MotionEvent.ACTION_UP, 60, 30));
		assertEquals(MotionEvent.ACTION_UP, touch.getAction());
		// After the up, a move changes neither the action nor the position, so x stays at 60 / 200
		// = 0.3.
		touch.handleEvent(event(MotionEvent.ACTION_MOVE, 100, 100));
		assertEquals(MotionEvent.ACTION_UP, touch.getAction());
		assertEquals(0.3, touch.getCurrent().x, 1e-6);
	}

	@Test
	public void vectorStepsKeepTheRatioAtTheLargerAxisAndDistancesAreEuclidean() {
		// The larger axis, 30, is scaled to 6 and the other keeps the 3 : 1 ratio, so 10 becomes
		// 2.
		Vector3 step = Vector3.scaleToLargest(new Vector3(-30, 10), new Vector3(0, 0), 6);
		assertEquals(6, step.x, 1e-6);
		assertEquals(2, step.y, 1e-6);
		// With equal axes, both become the step length of 0.5.
		step = Vector3.scaleToLargest(new Vector3(1, 1), new Vector3(0, 0), 0.5);
		assertEquals(0.5, step.x, 1e-6);
		assertEquals(0.5, step.y, 1e-6);
		assertEquals(5, Vector3.distance(new Vector3(3, 4), new Vector3(0, 0)), 1e-6);
		Vector3 a = new Vector3(1, 2);
		// sum returns a new vector and leaves a as it was. assignSum writes (1, 2) + (1, 1) = (2,
		// 3) into a and returns a itself.
		Vector3 sum = Vector3.sum(a, new Vector3(3, 4));
		assertEquals(4, sum.x, 1e-6);
		assertEquals(1, a.x, 1e-6);
		assertTrue(a.assignSum(a, new Vector3(1, 1)) == a);
		assertEquals(3, a.y, 1e-6);
	}

	private static MotionEvent event(int action, float x, float y) {
		// Down time, event time and meta state are all 0, since only the action and the position
		// matter here.
		return MotionEvent.obtain(0, 0, action, x, y, 0);
	}
}
