/*
 * Shows a completion screen with staggered title, message and button animations over a
 * MazeChallenge background that plays challenge maps with no player input. onCreate sets up the
 * background as a display-only view, loads its maps and wires the two buttons. onPause, onResume
 * and onDestroy pause, resume and release the background to match the activity's lifecycle.
 */
package com.lorvovia.finaldestinationfree.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.lorvovia.finaldestinationfree.R;

public class Pass extends Activity {

	private MazeChallenge background;
	private TextView titleText, messageText, premiumText;
	private Button sureButton, laterButton;

	/**
	 * Six rows of ten raw level resources, alternating between the 0051–0060 set and the 0061–0070
	 * set; the whole table is passed to loadMaps.
	 */
	private int[][] challengeLevels = {
			{ R.raw.challenge_0051, R.raw.challenge_0052, R.raw.challenge_0053,
					R.raw.challenge_0054, R.raw.challenge_0055,
					R.raw.challenge_0056, R.raw.challenge_0057,
					R.raw.challenge_0058, R.raw.challenge_0059,
					R.raw.challenge_0060 },
			{ R.raw.challenge_0061, R.raw.challenge_0062, R.raw.challenge_0063,
					R.raw.challenge_0064, R.raw.challenge_0065,
					R.raw.challenge_0066, R.raw.challenge_0067,
					R.raw.challenge_0068, R.raw.challenge_0069,
					R.raw.challenge_0070 },
			{ R.raw.challenge_0051, R.raw.challenge_0052, R.raw.challenge_0053,
					R.raw.challenge_0054, R.raw.challenge_0055,
					R.raw.challenge_0056, R.raw.challenge_0057,
					R.raw.challenge_0058, R.raw.challenge_0059,
					R.raw.challenge_0060 },
			{ R.raw.challenge_0061, R.raw.challenge_0062, R.raw.challenge_0063,
					R.raw.challenge_0064, R.raw.challenge_0065,
					R.raw.challenge_0066, R.raw.challenge_0067,
					R.raw.challenge_0068, R.raw.challenge_0069,
					R.raw.challenge_0070 },
			{ R.raw.challenge_0051, R.raw.challenge_0052, R.raw.challenge_0053,
					R.raw.challenge_0054, R.raw.challenge_0055,
					R.raw.challenge_0056, R.raw.challenge_0057,
					R.raw.challenge_0058, R.raw.challenge_0059,
					R.raw.challenge_0060 },
			{ R.raw.challenge_0061, R.raw.challenge_0062, R.raw.challenge_0063,
					R.raw.challenge_0064, R.raw.challenge_0065,
					R.raw.challenge_0066, R.raw.challenge_0067,
					R.raw.challenge_0068, R.raw.challenge_0069,
					R.raw.challenge_0070 } };

	/**
	 * Staggers the entrances: the title fades in from 250 to 500 ms, the message from 450 to 650,
	 * the upgrade text from 650 to 850, and both buttons together from 850 to 1050.
	 */
	private void startEntryAnimations() {
		Animation titleAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fade_in_from_bottom);
		titleAnimation.setDuration(250);
		titleAnimation.setStartOffset(250);
		titleText.setAnimation(titleAnimation);

		Animation messageAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fade_in_from_top);
		messageAnimation.setDuration(200);
		messageAnimation.setStartOffset(450);
		messageText.setAnimation(messageAnimation);

		Animation premiumAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fade_in_from_top);
		premiumAnimation.setDuration(200);
		premiumAnimation.setStartOffset(650);
		premiumText.setAnimation(premiumAnimation);

		Animation sureAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fade_in_from_left);
		sureAnimation.setDuration(200);
		sureAnimation.setStartOffset(850);
		sureButton.setAnimation(sureAnimation);

		Animation laterAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fade_in_from_right);
		laterAnimation.setDuration(200);
		laterAnimation.setStartOffset(850);
		laterButton.setAnimation(laterAnimation);

	}

	/**
	 * True only when neither button has an animation attached.
	 */
	final boolean animationsFinished() {
		return sureButton.getAnimation() == null
				&& laterButton.getAnimation() == null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pass);

		background = (MazeChallenge) findViewById(R.id.pass_background);
		titleText = (TextView) findViewById(R.id.pass_congratulation_title_textview);
		messageText = (TextView) findViewById(R.id.pass_congratulation_message_textview);
		premiumText = (TextView) findViewById(R.id.pass_premium_upgrade_textview);
		sureButton = (Button) findViewById(R.id.pass_sure_button);
		laterButton = (Button) findViewById(R.id.pass_later_button);

		// The background gets no focus, no pointer, a hidden player and no lose conditions, so it
		// just plays maps at a fixed speed.
		background.gameState = 0;
		background.setFocusable(false);
		background.setFocusableInTouchMode(false);
		background.setEnablePointer(false);
		background.loadMaps(challengeLevels);
		background.setSpeedLevel(75);
		background.setConstantSpeed(true);
		background.hidePlayer();
		background.clearLoseConditions();

		// Each listener receives this activity.
		sureButton.setOnClickListener(new SureClickListener(this));
		laterButton.setOnClickListener(new PassBackClickListener(this));

		startEntryAnimations();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The background's loop and resources are freed before the reference is dropped.
		background.release();
		background = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The background is paused and resumed with the activity.
		background.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		background.resume();
	}
}
