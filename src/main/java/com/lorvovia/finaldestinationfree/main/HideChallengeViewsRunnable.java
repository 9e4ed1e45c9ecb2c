/*
 * Hides both the challenge instructions and the high score panel. Both use INVISIBLE, so the
 * layout does not shift.
 */
package com.lorvovia.finaldestinationfree.main;

import android.view.View;

class HideChallengeViewsRunnable implements Runnable {

	final PlayChallenge challenge;

	HideChallengeViewsRunnable(final PlayChallenge activity) {
		this.challenge = activity;
	}

	@Override
	public void run() {
		challenge.instructionLayout.setVisibility(View.INVISIBLE);
		challenge.highScoreLayout.setVisibility(View.INVISIBLE);
	}
}
