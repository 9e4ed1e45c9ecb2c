/*
 * Runs the challenge mode: a MazeChallenge view plays maps from ChallengeScores.challengeResIds
 * and reports distance, start, effect and end events to listeners built with this activity. Those
 * listeners work on package-visible fields such as distanceView, endGameSwitcher, handler and the
 * three runnables created in onCreate. showHighScores records the maze's distance in the
 * ChallengeScores store and fills the high-score panel. captureBitmap renders the current game
 * frame with the on-screen overlays. Back dismisses a visible high-score panel before leaving, and
 * music resumes only when the maze's gameState is not 0.
 */
package com.lorvovia.finaldestinationfree.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Activity for playing the challenge mode game.
 * 
 */
public class PlayChallenge extends Activity {
	// Game
	MazeChallenge challengeMaze;

	// Control views
	ViewSwitcher endGameSwitcher;

	// Information views
	LinearLayout instructionLayout;
	LinearLayout distanceLayout;
	TextView distanceView;
	/**
	 * Appended after every score shown, e.g. 120 becomes "120 M".
	 */
	private final String distanceUnit = " M";

	// High score views
	LinearLayout highScoreLayout;
	private TextView highScoreTitleView;
	private TextView firstHighScoreView;
	private TextView secondHighScoreView;
	private TextView thirdHighScoreView;
	/**
	 * Holds the first, second and third score views in rank order, so entry i of topScores maps to
	 * view i. topScores(3) keeps i within these three.
	 */
	private ArrayList highScoreViews;

	// Bottom views
	private LinearLayout iconLayout;
	private TextView dragInstructionView;
	private TextView releaseInstructionView;

	// Control buttons
	private Button highScoreButton;
	private Button replayButton;
	private Button shareButton;

	// Tasks
	Handler handler;
	/**
	 * Created once in onCreate and stored here so package code can post the same instances to
	 * handler.
	 */
	Runnable distanceUpdater;
	Runnable hideViewsRunnable;
	Runnable transitionRunnable;

	// Music control
	com.lorvovia.finaldestinationfree.audio.MusicManager musicPlayer;

	// Variables
	int distance = 0;

	// Managers
	private com.lorvovia.finaldestinationfree.challenge.ChallengeScores highScoreStore;
	private android.os.Vibrator vibrator;

	/**
	 * Play the view transitions for the views.
	 */
	private void animateIn() {
		{
			// The distance appears first at 0 ms; both instruction lines start together at 350 ms,
			// from opposite directions.
			Animation anim = AnimationUtils.loadAnimation(
					getApplicationContext(),
					com.lorvovia.finaldestinationfree.R.anim.fade_in_from_bottom);
			anim.setDuration(250);
			anim.setStartOffset(0);
			distanceView.setAnimation(anim);
		}
		{
			Animation anim = AnimationUtils.loadAnimation(
					getApplicationContext(),
					com.lorvovia.finaldestinationfree.R.anim.fade_in_from_bottom);
			anim.setDuration(200);
			anim.setStartOffset(350);
			dragInstructionView.setAnimation(anim);
		}
		{
			Animation anim = AnimationUtils.loadAnimation(
					getApplicationContext(),
					com.lorvovia.finaldestinationfree.R.anim.fade_in_from_top);
			anim.setDuration(200);
			anim.setStartOffset(350);
			releaseInstructionView.setAnimation(anim);
		}
	}

	/**
	 * Show high score views.
	 */
	final void showHighScores() {
		// Hide old values
		highScoreLayout.setVisibility(View.INVISIBLE);
		// All three rows start hidden, so rows left over from an earlier, longer list do not stay
		// on screen.
		for (TextView view : (ArrayList<TextView>) highScoreViews) {
			view.setVisibility(View.GONE);
		}

		// Add current distance
		highScoreStore.addScore(challengeMaze.getDistance());

		// Set layout title
		List topScores = highScoreStore.topScores(3);
		// The title is plural for two or more entries; the branches below may overwrite it.
		if (topScores.size() > 1) {
			highScoreTitleView.setText("HIGH SCORES");
		} else {
			highScoreTitleView.setText("HIGH SCORE");
		}

		// Empty-list case: shows "0 M" in white and leaves the panel itself invisible.
		if (topScores.size() == 0) { // no high score
			highScoreTitleView.setText("HIGH SCORE");
			firstHighScoreView.setText("0" + distanceUnit);
			firstHighScoreView.setVisibility(View.VISIBLE);
			firstHighScoreView.setTextColor(Color.WHITE);
		} else { // update new high scores
			// justScored limits the highlight to the first entry equal to the current distance.
			// For example, topScores [95, 95, 80] with distance 95 highlights only index 0.
			boolean justScored = false;
			for (int i = 0; i < topScores.size(); i++) {
				// Update text
				String text = topScores.get(i) + distanceUnit;
				((TextView) highScoreViews.get(i)).setText(text);
				((TextView) highScoreViews.get(i)).setVisibility(View.VISIBLE);

				// Highlight current score
				if ((Integer) topScores.get(i) == challengeMaze.getDistance()
						&& !justScored) {
					// Worked example: with topScores [120, 95, 80] and distance 95, index 1
					// matches, turns white, the title becomes "HIGH SCORES" and the panel is
					// shown, while 120 and 80 get the other color. A match at index 0 uses a
					// distinct color and the title "NEW RECORD".
					if (i == 0) {
						((TextView) highScoreViews.get(i))
								.setTextColor(-15360303);
						highScoreTitleView.setText("NEW RECORD");
					} else {
						((TextView) highScoreViews.get(i)).setTextColor(Color.WHITE);
						highScoreTitleView.setText("HIGH SCORES");
					}

					// The panel is made visible only here, so it stays invisible when the current
					// distance is not in the returned list.
					highScoreLayout.setVisibility(View.VISIBLE);
					justScored = true;
				} else {
					((TextView) highScoreViews.get(i)).setTextColor(-4473925);
				}
			}
		}
	}

	/**
	 * Create a bitmap and capture current game state.
	 * 
	 * @return The bitmap drawn on.
	 */
	public Bitmap captureBitmap() {
		// Draws the distance and icon layouts, then the high-score panel only if it is visible,
		// over a bitmap made from the maze's current frame; later layers paint over earlier ones.
		Bitmap bitmap = Bitmap.createBitmap(challengeMaze.getBitmap());
		Canvas canvas = new Canvas(bitmap);

		distanceLayout.draw(canvas);
		iconLayout.draw(canvas);
		if (highScoreLayout.getVisibility() == View.VISIBLE) {
			highScoreLayout.draw(canvas);
		}

		return bitmap;
	}

	/**
	 * Hide the high score view instead of exiting the game.
	 */
	@Override
	public void onBackPressed() {
		// Back hides a visible high-score panel; only when the panel is already hidden does back
		// close the activity.
		if (highScoreLayout.getVisibility() == View.VISIBLE) {
			highScoreLayout.setVisibility(View.INVISIBLE);
		} else {
			finish();
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.lorvovia.finaldestinationfree.R.layout.game_play_challenge);

		// Initialize managers
		highScoreStore = new com.lorvovia.finaldestinationfree.challenge.ChallengeScores(
				getApplicationContext());

		// Initialize handler
		handler = new android.os.Handler();

		// Initialize local objects
		iconLayout = (LinearLayout) this
				.findViewById(com.lorvovia.finaldestinationfree.R.id.challenge_icon_linear_layout);
		distanceLayout = (LinearLayout) this
				.findViewById(com.lorvovia.finaldestinationfree.R.id.challenge_distance_linear_layout);
		highScoreLayout = (LinearLayout) this
				.findViewById(com.lorvovia.finaldestinationfree.R.id.challenge_highscore_linear_layout);
		instructionLayout = (LinearLayout) this
				.findViewById(com.lorvovia.finaldestinationfree.R.id.challenge_instruction_linear_layout);
		distanceView = (TextView) this
				.findViewById(com.lorvovia.finaldestinationfree.R.id.challenge_distance_textview);
		highScoreTitleView = (TextView) this
				.findViewById(com.lorvovia.finaldestinationfree.R.id.challenge_highscore_title_textview);
		firstHighScoreView = (TextView) this
				.findViewById(com.lorvovia.finaldestinationfree.R.id.challenge_first_highscore_textview);
		secondHighScoreView = (TextView) this
				.findViewById(com.lorvovia.finaldestinationfree.R.id.challenge_second_highscore_textview);
		thirdHighScoreView = (TextView) this
				.findViewById(com.lorvovia.finaldestinationfree.R.id.challenge_third_highscore_textview);
		dragInstructionView = (TextView) this
				.findViewById(com.lorvovia.finaldestinationfree.R.id.challenge_drag_instruction_textview);
		releaseInstructionView = (TextView) this
				.findViewById(com.lorvovia.finaldestinationfree.R.id.challenge_release_instruction_textview);

		// Create high score views array list
		highScoreViews = new ArrayList();
		// The add order fixes the rank order that showHighScores relies on.
		highScoreViews.add(firstHighScoreView);
		highScoreViews.add(secondHighScoreView);
		highScoreViews.add(thirdHighScoreView);

		highScoreButton = (Button) this
				.findViewById(com.lorvovia.finaldestinationfree.R.id.challenge_highscore_button);
		replayButton = (Button) this
				.findViewById(com.lorvovia.finaldestinationfree.R.id.challenge_replay_button);
		shareButton = (Button) this
				.findViewById(com.lorvovia.finaldestinationfree.R.id.challenge_share_button);
		endGameSwitcher = (ViewSwitcher) this
				.findViewById(com.lorvovia.finaldestinationfree.R.id.challenge_end_game_view_switcher);

		challengeMaze = (MazeChallenge) this
				.findViewById(com.lorvovia.finaldestinationfree.R.id.challenge_game);
		vibrator = (android.os.Vibrator) this.getSystemService(VIBRATOR_SERVICE);

		// Create tasks
		distanceUpdater = new ChallengeDistanceUpdater(this);
		// The runnables exist before any maze listener is attached below.
		hideViewsRunnable = new HideChallengeViewsRunnable(this);
		transitionRunnable = new ChallengeTransitionRunnable(this);

		// Attach listeners
		challengeMaze.setOnEndGameListener(new ChallengeResultListener(this));
		challengeMaze.setOnEffectChangedListener(new ChallengeGameListener(
				this));
		challengeMaze.setOnGameStartedListener(new ChallengeStartedListener(this));
		challengeMaze
				.setOnDistanceChangedListener(new ChallengeScoreListener(this));
		highScoreButton.setOnClickListener(new ChallengeToggleClickListener(
				this));
		replayButton
				.setOnClickListener(new ChallengeStartClickListener(this));
		shareButton.setOnClickListener(new ChallengeShareClickListener(this));

		// Set variables
		challengeMaze.setEnablePointer(false);
		challengeMaze.setVibrator(vibrator);
		// Passes the whole challengeResIds list to the maze in one call, unlike casual mode's one
		// level per load.
		challengeMaze
				.loadMaps(com.lorvovia.finaldestinationfree.challenge.ChallengeScores.challengeResIds);

		// Initialize music player
		musicPlayer = new com.lorvovia.finaldestinationfree.audio.MusicManager(
				getApplicationContext());
		// Loaded and set looping here; playback starts in onResume, and only when gameState is not
		// 0.
		musicPlayer
				.loadTrack("challenge_background_music");
		musicPlayer.setLooping(true);

		// Play transitions
		animateIn();
	}

	@Override
	public void onDestroy() {
		// There is no receiver to unregister here; the maze, vibrator and music player are
		// released and their fields cleared.
		super.onDestroy();

		// Release resources
		challengeMaze.release();
		challengeMaze = null;
		vibrator.cancel();
		vibrator = null;

		// Separate try blocks let release run even if stop throws.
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

		// Only the music is paused on pause; the maze is left as is.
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

		try {
			// Music starts only if it is not already playing and challengeMaze.gameState is not 0;
			// exceptions are ignored.
			if (!musicPlayer.isPlaying()
					&& challengeMaze.gameState != 0) {
				musicPlayer.play();
			}
		} catch (Exception e) {
		}
	}
}
