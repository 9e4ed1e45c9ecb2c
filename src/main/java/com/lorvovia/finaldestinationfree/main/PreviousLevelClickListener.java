package com.lorvovia.finaldestinationfree.main;

import android.view.View;

import com.lorvovia.finaldestinationfree.state.GameState;

/**
 * Asks for the status of the previous casual level.
 */
class PreviousLevelClickListener implements View.OnClickListener {

	final PlayCasual casual;

	PreviousLevelClickListener(final PlayCasual activity) {
		this.casual = activity;
	}

	@Override
	public void onClick(final View v) {
		if (!casual.maze.isEffectActive()
				|| casual.maze.getEffectType() == GameState.none) {
			// Level 0 has no predecessor. queryPending blocks repeat queries until a reply clears it.
			if (casual.level > 0 && !casual.queryPending) {
				casual.sendQueryLevelStatus(casual.level - 1);
				casual.queryPending = true;
			}
		}
	}

}
