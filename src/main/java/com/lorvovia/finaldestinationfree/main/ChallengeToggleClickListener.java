/*
 * Flips the high score panel between visible and invisible on each click.
 */
package com.lorvovia.finaldestinationfree.main;

import android.view.View;

class ChallengeToggleClickListener implements View.OnClickListener {

	final PlayChallenge challenge;

	ChallengeToggleClickListener(final PlayChallenge activity) {
		this.challenge = activity;
	}

	@Override
	public void onClick(final View v) {
		// Any state other than INVISIBLE, including GONE, counts as shown and becomes INVISIBLE.
		if (challenge.highScoreLayout.getVisibility() == View.INVISIBLE) {
			challenge.highScoreLayout.setVisibility(View.VISIBLE);
		} else {
			challenge.highScoreLayout.setVisibility(View.INVISIBLE);
		}
	}
}
