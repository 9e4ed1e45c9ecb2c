package com.lorvovia.finaldestinationfree.main;

import android.view.View;

import com.lorvovia.finaldestinationfree.state.GameState;
import com.lorvovia.finaldestinationfree.level.LevelStatusManager;

/**
 * Asks for the status of the next casual level.
 */
class NextLevelClickListener implements View.OnClickListener {

	final PlayCasual casual;

	NextLevelClickListener(final PlayCasual activity) {
		this.casual = activity;
	}

	@Override
	public void onClick(final View v) {
		if (!casual.maze.isEffectActive()
				|| casual.maze.getEffectType() == GameState.none) {
			// The bound keeps the level no higher than the last index. queryPending blocks repeat
			// queries until onLevelPropagated clears it.
			if (casual.level < LevelStatusManager.levelResources.length - 1
					&& !casual.queryPending) {
				casual.sendQueryLevelStatus(casual.level + 1);
				casual.queryPending = true;
			}
		}
	}
}
