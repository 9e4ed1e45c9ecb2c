/*
 * Runs the casual mode: a Maze view plays one level at a time, chosen by index into
 * LevelStatusManager.levelResources, starting from the launching intent's "level" extra (0 if
 * absent). loadLevel is the single entry point for switching levels. advanceLevel moves the index
 * forward and, past the last level, finishes the activity and starts a "Pass" intent instead.
 * Progress goes out as broadcasts whose action is PlayCasual's class name, while a
 * LevelStatusReceiver registered for LevelSelection's class name hands incoming intents to a
 * CasualLevelListener. Listeners and runnables are built with this activity and share its
 * package-visible fields such as maze, timerView and level.
 */
package com.lorvovia.finaldestinationfree.main;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Activity for playing the casual mode game.
 * 
 */
public class PlayCasual extends Activity {
	// Game
	Maze maze;

	// Views
	TextView titleView;
	/**
	 * loadLevel sets this INVISIBLE whenever a real level starts loading.
	 */
	TextView timerView;
	private Button nextButton;
	private Button previousButton;

	LinearLayout instructionLayout;
	private TextView firstInstructionView;
	private TextView secondInstructionView;

	// Music control
	com.lorvovia.finaldestinationfree.audio.MusicManager musicPlayer;

	// Variables
	int level = 0;
	boolean queryPending = false;

	// Managers
	private com.lorvovia.finaldestinationfree.level.LevelStatusReceiver receiver;
	private android.os.Vibrator vibrator;

	// Tasks
	private android.os.Handler handler;

	/**
	 * Play the view transitions for the views.
	 */
	private void playIntroAnimations() {
		{
			// Start offsets stagger the entrance: the title at 0 ms, both arrow buttons together
			// at 200 ms, the instruction box at 400 ms and its two lines at 500 ms.
			Animation anim = AnimationUtils.loadAnimation(
					getApplicationContext(),
					com.lorvovia.finaldestinationfree.R.anim.fade_in_from_bottom);
			anim.setDuration(200);
			anim.setStartOffset(0);
			titleView.setAnimation(anim);
		}
		{
			Animation anim = AnimationUtils.loadAnimation(
					getApplicationContext(),
					com.lorvovia.finaldestinationfree.R.anim.fade_in_from_right);
			anim.setDuration(250);
			anim.setStartOffset(200);
			previousButton.setAnimation(anim);
		}
		{
			Animation anim = AnimationUtils.loadAnimation(
					getApplicationContext(),
					com.lorvovia.finaldestinationfree.R.anim.fade_in_from_left);
			anim.setDuration(250);
			anim.setStartOffset(200);
			nextButton.setAnimation(anim);
		}
		{
			Animation anim = AnimationUtils.loadAnimation(
					getApplicationContext(),
					com.lorvovia.finaldestinationfree.R.anim.fade_in);
			anim.setDuration(250);
			anim.setStartOffset(400);
			instructionLayout.setAnimation(anim);
		}
		{
			Animation anim = AnimationUtils.loadAnimation(
					getApplicationContext(),
					com.lorvovia.finaldestinationfree.R.anim.fade_in_from_bottom);
			anim.setDuration(250);
			anim.setStartOffset(500);
			firstInstructionView.setAnimation(anim);
		}
		{
			Animation anim = AnimationUtils.loadAnimation(
					getApplicationContext(),
					com.lorvovia.finaldestinationfree.R.anim.fade_in_from_top);
			anim.setDuration(250);
			anim.setStartOffset(500);
			secondInstructionView.setAnimation(anim);
		}
	}

	/**
	 * Advance game to next level.
	 * 
	 * @return The level number for the next level. Returns -1 if there is
	 *         currently no next level.
	 */
	final int advanceLevel() {
		// Worked bound: with 20 level resources, indices 0 to 18 step to the next index. At 19 the
		// activity ends and -1 is returned, the same value loadLevel treats as the blank-level
		// case.
		if (level < com.lorvovia.finaldestinationfree.level.LevelStatusManager.levelResources.length - 1) {
			level++;
			return level;
		} else { // no more level is available
			// finish() only schedules teardown, so "Pass" is started from an activity that is
			// already closing and will later run onDestroy.
			finish();
			startActivity(new Intent("Pass"));

			return -1;
		}
	}

	/**
	 * Broadcast a intent that a level has been played.
	 * 
	 * @param level
	 */
	private void sendPlayedLevel(int level) {
		// All three broadcasts share this shape: action PlayCasual's class name, the default
		// category, and extras "type", "status" and "level". Only "type" and "status" differ
		// between them.
		Intent intent = new Intent();
		intent.setAction(PlayCasual.class.getName());
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.putExtra("type", "played level");
		intent.putExtra("status", "");
		intent.putExtra("level", level);
		sendBroadcast(intent);
	}

	/**
	 * Broadcast a intent that a level has been cleared.
	 * 
	 * @param level
	 */
	final void sendPassedLevel(int level) {
		Intent intent = new Intent();
		intent.setAction(PlayCasual.class.getName());
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// Status carries LevelStatus.PASSED as a string, whereas the played and query messages
		// send an empty status.
		intent.putExtra("type", "passed level");
		intent.putExtra(
				"status",
				com.lorvovia.finaldestinationfree.level.LevelStatus.PASSED
						.toString());
		intent.putExtra("level", level);
		sendBroadcast(intent);
	}

	/**
	 * Broadcast an intent asking for the passed status of the level.
	 * 
	 * @param level
	 */
	final void sendQueryLevelStatus(int level) {
		Intent intent = new Intent();
		intent.setAction(PlayCasual.class.getName());
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.putExtra("type", "query level status");
		intent.putExtra("status", "");
		intent.putExtra("level", level);
		sendBroadcast(intent);
	}

	/**
	 * Load and start the level.
	 * 
	 * @param level
	 *            - The level index.
	 */
	public void loadLevel(int level) {
		// -1 is the value advanceLevel returns past the last level. A blank level is loaded so the
		// view still has a map, and the timer reset is posted to the handler, so it runs after
		// this call returns.
		if (level == -1) { // no level to load
			maze.loadLevel(com.lorvovia.finaldestinationfree.R.raw.level_blank);
			maze.stopTimer();
			handler.post(new ResetTimerRunnable(this));
		} else {
			// For a real level the timer is hidden and stopped before the new map loads and the
			// level number update is posted. Only then is the level announced with a "played
			// level" broadcast.
			timerView.setVisibility(View.INVISIBLE);
			maze.stopTimer();
			handler.post(new LevelNumberUpdater(this, level));
			// level must be a valid index into levelResources here. advanceLevel's bound keeps
			// that true for forward moves.
			maze.loadLevel(com.lorvovia.finaldestinationfree.level.LevelStatusManager.levelResources[level]);
			sendPlayedLevel(level);
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.lorvovia.finaldestinationfree.R.layout.game_play_casual);

		// Initialize handler
		handler = new android.os.Handler();

		// Initialize local objects
		level = this.getIntent().getIntExtra("level", 0);
		titleView = (TextView) this
				.findViewById(com.lorvovia.finaldestinationfree.R.id.casual_title_textview);
		timerView = (TextView) this
				.findViewById(com.lorvovia.finaldestinationfree.R.id.casual_timer_textview);
		nextButton = (Button) this
				.findViewById(com.lorvovia.finaldestinationfree.R.id.casual_next_button);
		previousButton = (Button) this
				.findViewById(com.lorvovia.finaldestinationfree.R.id.casual_previous_button);

		instructionLayout = (LinearLayout) this
				.findViewById(com.lorvovia.finaldestinationfree.R.id.casual_instruction_linear_layout);
		firstInstructionView = (TextView) this
				.findViewById(com.lorvovia.finaldestinationfree.R.id.casual_instruction_first_textview);
		secondInstructionView = (TextView) this
				.findViewById(com.lorvovia.finaldestinationfree.R.id.casual_instruction_second_textview);
		maze = (Maze) this.findViewById(com.lorvovia.finaldestinationfree.R.id.casual_game);
		vibrator = (android.os.Vibrator) this.getSystemService(VIBRATOR_SERVICE);

		// Attach listeners
		instructionLayout.setOnClickListener(new HideHintClickListener(this));
		nextButton.setOnClickListener(new NextLevelClickListener(this));
		previousButton.setOnClickListener(new PreviousLevelClickListener(this));
		maze.setOnEndGameListener(new CasualResultListener(this));
		maze.setOnEffectChangedListener(new CasualGameListener(this));
		maze.setOnTimerChangedListener(new CasualTimerListener(this));

		// Set variables
		maze.setEnablePointer(true);
		maze.setVibrator(vibrator);

		// Load level
		loadLevel(level);

		// Initialize broadcast receivers
		receiver = new com.lorvovia.finaldestinationfree.level.LevelStatusReceiver();
		// Registered only after the first level has been loaded and announced. It listens for
		// intents whose action is LevelSelection's class name in the default category.
		IntentFilter intentFilter = new IntentFilter(LevelSelection.class
				.getName());
		intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
		this.registerReceiver(receiver, intentFilter);

		receiver.setListener(new CasualLevelListener(this));

		// Music is loaded and set to loop here but is started in onResume, which follows onCreate.
		musicPlayer = new com.lorvovia.finaldestinationfree.audio.MusicManager(
				getApplicationContext());
		musicPlayer
				.loadTrack("casual_background_music");
		musicPlayer.setLooping(true);

		// Post the runnable to hide the layout after a few seconds
		new android.os.Handler().postDelayed(new HideHintRunnable(this), 3000);

		// Play transitions
		playIntroAnimations();
	}

	@Override
	public void onDestroy() {
		// Removes the receiver registered in onCreate; unregisterReceiver throws
		// IllegalArgumentException for a receiver that is not registered.
		super.onDestroy();

		// Unregister Broadcast Receivers
		unregisterReceiver(receiver);

		// Release resources
		maze.release();
		maze = null;
		vibrator.cancel();
		vibrator = null;

		// Stop and release sit in separate try blocks, so a failing stop still lets release run;
		// exceptions are discarded.
		try {
			musicPlayer.stop();
		} catch (Exception e) {
		}
		try {
			musicPlayer.release();
		} catch (Exception e) {
		}
		musicPlayer = null;
	}

	@Override
	public void onPause() {
		super.onPause();

		// The maze is paused first, and the music is paused only if it is currently playing.
		maze.pause();
		try {
			if (musicPlayer.isPlaying()) {
				musicPlayer.pause();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Every resume, including the first one after onCreate, calls resetGame before resume.
		// Music starts only if it is not already playing, and any exception is swallowed.
		maze.resetGame();
		maze.resume();
		try {
			if (!musicPlayer.isPlaying()) {
				musicPlayer.play();
			}
		} catch (Exception e) {
		}
	}
}
