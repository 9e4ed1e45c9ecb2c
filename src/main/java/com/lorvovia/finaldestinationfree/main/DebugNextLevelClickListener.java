package com.lorvovia.finaldestinationfree.main;

import android.view.View;

import com.lorvovia.finaldestinationfree.state.GameState;
import com.lorvovia.finaldestinationfree.level.LevelStatusManager;

/**
 * Debug variant. It pauses the game before the bounds check, so the game pauses even when no level
 * change follows.
 */
class DebugNextLevelClickListener implements View.OnClickListener {

	final PlayCasualDebug debug;

	DebugNextLevelClickListener(final PlayCasualDebug activity) {
		this.debug = activity;
	}

	@Override
	public void onClick(final View v) {
		if (!debug.maze.isEffectActive()
				|| debug.maze.getEffectType() == GameState.none) {
			debug.maze.pauseGame();
			// The bound keeps the level no higher than the last index. queryPending blocks repeat
			// queries until a reply arrives.
			if (debug.level < LevelStatusManager.levelResources.length - 1
					&& !debug.queryPending) {
				debug.sendQueryLevelStatus(debug.level + 1);
				debug.queryPending = true;
			}
		}
	}

}
