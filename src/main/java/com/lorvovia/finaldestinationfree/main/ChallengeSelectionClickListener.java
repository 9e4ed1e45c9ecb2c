/*
 * Opens the challenge mode screen through an intent with the action PlayChallenge. A click is
 * dropped until the selection screen's animations have finished.
 */
package com.lorvovia.finaldestinationfree.main;

import android.content.Intent;
import android.view.View;

class ChallengeSelectionClickListener implements View.OnClickListener {

	final PlaySelection selection;

	ChallengeSelectionClickListener(final PlaySelection activity) {
		this.selection = activity;
	}

	@Override
	public void onClick(final View v) {
		if (selection.animationsFinished()) {
			selection.startActivity(new Intent("PlayChallenge"));
		}
	}
}
