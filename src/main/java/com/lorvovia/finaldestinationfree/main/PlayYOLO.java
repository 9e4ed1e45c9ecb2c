package com.lorvovia.finaldestinationfree.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

/**
 * Activity for playing the You Only Live Once (YOLO) mode game.
 * 
 */
public class PlayYOLO extends Activity {
	// Game
	com.lorvovia.finaldestinationfree.main.Maze maze;

	// Views
	private TextView titleView;
	TextView timerView;

	// Variables
	int level = 0;

	// Managers
	private android.os.Vibrator vibrator;

	/**
	 * Same bound as in casual mode: past the last index it finishes, starts "Pass" and returns -1.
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
	 * Load and start the level.
	 * 
	 * @param level
	 *            - The level index.
	 */
	public void loadLevel(int level) {
		// -1 loads the blank maze and clears the title instead of indexing levelResources.
		if (level == -1) { // no level to load
			maze.loadLevel(com.lorvovia.finaldestinationfree.R.raw.level_blank);
			maze.stopTimer();
			timerView.setVisibility(View.INVISIBLE);
			titleView.setText("");
		} else {
			timerView.setVisibility(View.INVISIBLE);
			maze.stopTimer();
			// The title shows a 1-based number: index 0 reads "1".
			titleView.setText((level + 1) + "");
			maze.loadLevel(com.lorvovia.finaldestinationfree.level.LevelStatusManager.levelResources[level]);
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.lorvovia.finaldestinationfree.R.layout.game_play_yolo);

		// Initialize local objects
		titleView = (TextView) this
				.findViewById(com.lorvovia.finaldestinationfree.R.id.yolo_title_textview);
		timerView = (TextView) this
				.findViewById(com.lorvovia.finaldestinationfree.R.id.yolo_timer_textview);
		maze = (Maze) this
				.findViewById(com.lorvovia.finaldestinationfree.R.id.yolo_game);
		vibrator = (android.os.Vibrator) this.getSystemService(VIBRATOR_SERVICE);

		// Attach listeners
		maze.setOnEndGameListener(new YoloResultListener(this));
		maze.setOnTimerChangedListener(new YoloTimerListener(this));

		// Set variables
		maze.setEnablePointer(true);
		maze.setVibrator(vibrator);

		// Load level
		loadLevel(level);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater()
				.inflate(com.lorvovia.finaldestinationfree.R.menu.main,
						menu);
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Reset so a later instance does not inherit the index.
		level = 0;

		// Release resources
		maze.release();
		maze = null;
		vibrator.cancel();
		vibrator = null;
	}

	@Override
	public void onPause() {
		super.onPause();

		maze.pause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// -1 means advanceLevel ran past the last level; the next return to the screen starts over
		// from index 0.
		if (level == -1) {
			level = 0;
			loadLevel(level);
		}

		// Reset then resume on every showing, the first one included.
		maze.resetGame();
		maze.resume();
	}
}
