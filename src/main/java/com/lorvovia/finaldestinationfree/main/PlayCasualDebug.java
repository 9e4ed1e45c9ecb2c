package com.lorvovia.finaldestinationfree.main;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Debug version of {@link PlayCasual}.
 * 
 */
public class PlayCasualDebug extends Activity {
	MazeDebug maze;
	TextView titleView;
	TextView timerView;
	private Button nextButton;
	private Button previousButton;
	private android.os.Handler handler;
	int level = 0;
	boolean queryPending = false;

	// Private object
	private com.lorvovia.finaldestinationfree.level.LevelStatusReceiver receiver;
	private android.os.Vibrator vibrator;

	/**
	 * Same bound as in PlayCasual: past the last index it finishes, starts "Pass" and returns -1.
	 */
	final int advanceLevel() {
		if (level < com.lorvovia.finaldestinationfree.level.LevelStatusManager.levelResources.length - 1) {
			level++;
			return level;
		} else { // no more level is available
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
		Intent intent = new Intent();
		// Sent as PlayCasual, the only sender that the level selection and its receiver accept.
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
		// -1 loads the blank maze instead of indexing levelResources.
		if (level == -1) { // no level to load
			maze.loadLevel(com.lorvovia.finaldestinationfree.R.raw.level_blank);
			maze.stopTimer();
			handler.post(new DebugResetTimerRunnable(this));
		} else {
			timerView.setVisibility(View.INVISIBLE);
			maze.stopTimer();
			handler.post(new DebugLevelNumberUpdater(this, level));
			maze.loadLevel(com.lorvovia.finaldestinationfree.level.LevelStatusManager.levelResources[level]);
			sendPlayedLevel(level);
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.lorvovia.finaldestinationfree.R.layout.game_play_casual_debug);

		// Initialize handler
		handler = new android.os.Handler();

		// Initialize local objects
		level = this.getIntent().getIntExtra("level", 17);
		titleView = (TextView) this
				.findViewById(com.lorvovia.finaldestinationfree.R.id.debug_casual_title_textview);
		timerView = (TextView) this
				.findViewById(com.lorvovia.finaldestinationfree.R.id.debug_casual_timer_textview);
		nextButton = (Button) this
				.findViewById(com.lorvovia.finaldestinationfree.R.id.debug_casual_next_button);
		previousButton = (Button) this
				.findViewById(com.lorvovia.finaldestinationfree.R.id.debug_casual_previous_button);
		maze = (MazeDebug) this
				.findViewById(com.lorvovia.finaldestinationfree.R.id.debug_casual_game);
		vibrator = (android.os.Vibrator) this.getSystemService(VIBRATOR_SERVICE);

		// Attach listeners
		nextButton.setOnClickListener(new DebugNextLevelClickListener(this));
		previousButton
				.setOnClickListener(new DebugPreviousLevelClickListener(this));
		maze.setOnEndGameListener(new DebugResultListener(this));
		maze.setOnTimerChangedListener(new DebugTimerListener(this));

		// Set variables
		maze.setEnablePointer(true);
		maze.setVibrator(vibrator);

		// Load level
		loadLevel(level);

		// Initialize broadcast receivers
		receiver = new com.lorvovia.finaldestinationfree.level.LevelStatusReceiver();
		IntentFilter intentFilter = new IntentFilter(LevelSelection.class
				.getName());
		intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
		// Listens on LevelSelection's action; it must be unregistered in onDestroy or the
		// registration outlives the activity.
		this.registerReceiver(receiver, intentFilter);

		receiver.setListener(new DebugLevelListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater()
				.inflate(com.lorvovia.finaldestinationfree.R.menu.main,
						menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Unregister Broadcast Receivers
		unregisterReceiver(receiver);

		// Release resources
		maze.release();
		maze = null;
		// Cancel any running vibration before dropping the reference, so it does not outlive the
		// screen.
		vibrator.cancel();
		vibrator = null;
	}

	@Override
	public void onPause() {
		super.onPause();

		// Pause stops the game; onResume then resets and starts it, the same pair that runs on
		// first showing.
		maze.pauseGame();
	}

	@Override
	public void onResume() {
		super.onResume();

		maze.resetGame();
		maze.startGame();
	}
}
