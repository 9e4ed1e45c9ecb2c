/*
 * Shows the mode-selection screen: four buttons, each given a click listener built with this
 * activity, under a title that animates in with them. animationsFinished lets package code check
 * whether entrance animations are still attached to the buttons.
 */
package com.lorvovia.finaldestinationfree.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

/**
 * 
 * Activity for selecting game modes.
 * 
 */
public class PlaySelection extends Activity {
	// Views
	private TextView titleView;
	private Button casualButton;
	private Button challengeButton;
	private Button yoloButton;
	private Button rateButton;

	/**
	 * Play the view transitions for the views.
	 */
	private void playIntroAnimations() {
		{
			// Each entry starts as the previous one ends: title 0–250 ms, casual 250–450 ms,
			// challenge 450–650 ms, rate 650–850 ms. The yolo button gets no animation here.
			Animation anim = AnimationUtils.loadAnimation(
					getApplicationContext(),
					com.lorvovia.finaldestinationfree.R.anim.fade_in_from_bottom);
			anim.setDuration(250);
			anim.setStartOffset(0);
			titleView.setAnimation(anim);
		}
		{
			Animation anim = AnimationUtils.loadAnimation(
					getApplicationContext(),
					com.lorvovia.finaldestinationfree.R.anim.fade_in_from_top);
			anim.setDuration(200);
			anim.setStartOffset(250);
			casualButton.setAnimation(anim);
		}
		{
			Animation anim = AnimationUtils.loadAnimation(
					getApplicationContext(),
					com.lorvovia.finaldestinationfree.R.anim.fade_in_from_top);
			anim.setDuration(200);
			anim.setStartOffset(450);
			challengeButton.setAnimation(anim);
		}
		{
			Animation anim = AnimationUtils.loadAnimation(
					getApplicationContext(),
					com.lorvovia.finaldestinationfree.R.anim.fade_in_from_top);
			anim.setDuration(200);
			anim.setStartOffset(650);
			rateButton.setAnimation(anim);
		}
	}

	/**
	 * @return True if all animations have finished.
	 */
	final boolean animationsFinished() {
		// Returns false while any of the four buttons, yolo included, still reports an attached
		// animation. It returns true only when all four return null from getAnimation; the title
		// is not checked.
		if (casualButton.getAnimation() != null
				|| challengeButton.getAnimation() != null
				|| yoloButton.getAnimation() != null
				|| rateButton.getAnimation() != null)
			return false;

		return true;
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.lorvovia.finaldestinationfree.R.layout.game_selection);

		// Get views
		titleView = (TextView) this
				.findViewById(com.lorvovia.finaldestinationfree.R.id.select_mode_textview);
		casualButton = (Button) this
				.findViewById(com.lorvovia.finaldestinationfree.R.id.casual_game_button);
		challengeButton = (Button) this
				.findViewById(com.lorvovia.finaldestinationfree.R.id.challenge_game_button);
		yoloButton = (Button) this
				.findViewById(com.lorvovia.finaldestinationfree.R.id.yolo_game_button);
		rateButton = (Button) this
				.findViewById(com.lorvovia.finaldestinationfree.R.id.rate_this_app_button);

		// Attach listeners
		casualButton.setOnClickListener(new LevelSelectionClickListener(this));
		// Each listener receives this activity, so it can reach package members such as
		// animationsFinished.
		challengeButton
				.setOnClickListener(new ChallengeSelectionClickListener(this));
		yoloButton.setOnClickListener(new YoloSelectionClickListener(this));
		rateButton.setOnClickListener(new RateAppClickListener(this));

		// Play the animations
		playIntroAnimations();
	}
}
