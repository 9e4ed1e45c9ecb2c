/*
 * Puts the challenge screen into its end state. The switcher brings in its next child with a fade
 * from the bottom, and the distance bar turns dark with white text. The instructions are hidden
 * and high scores are shown. ChallengeResultListener posts it through the activity's handler.
 */
package com.lorvovia.finaldestinationfree.main;

import android.graphics.Color;
import android.view.View;

import com.lorvovia.finaldestinationfree.R;

class ChallengeTransitionRunnable implements Runnable {

	final PlayChallenge challenge;

	ChallengeTransitionRunnable(final PlayChallenge activity) {
		this.challenge = activity;
	}

	@Override
	public void run() {
		challenge.endGameSwitcher.setInAnimation(
				challenge.getApplicationContext(), R.anim.fade_in_from_bottom);
		challenge.endGameSwitcher.setOutAnimation(
				challenge.getApplicationContext(), R.anim.fade_out);
		challenge.endGameSwitcher.showNext();
		challenge.distanceLayout.setBackgroundColor(0xAA333333);
		challenge.distanceView.setTextColor(Color.WHITE);
		challenge.instructionLayout.setVisibility(View.INVISIBLE);
		challenge.showHighScores();
	}
}
