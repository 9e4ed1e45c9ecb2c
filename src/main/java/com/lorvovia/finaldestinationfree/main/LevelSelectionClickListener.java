/*
 * Opens the level selection screen through an intent with the action LevelSelection. A click is
 * ignored until the selection screen's animations have finished.
 */
package com.lorvovia.finaldestinationfree.main;

import android.content.Intent;
import android.view.View;

class LevelSelectionClickListener implements View.OnClickListener {

	final PlaySelection selection;

	LevelSelectionClickListener(final PlaySelection activity) {
		this.selection = activity;
	}

	@Override
	public void onClick(final View v) {
		if (selection.animationsFinished()) {
			selection.startActivity(new Intent("LevelSelection"));
		}
	}
}
