/*
 * Handles level status replies for the debug play screen, and only onLevelPropagated acts. A
 * playable status loads the given level and starts the game. RESTRICTED or UNKNOWN keep the
 * current level.
 */
package com.lorvovia.finaldestinationfree.main;

import com.lorvovia.finaldestinationfree.level.LevelStatus;
import com.lorvovia.finaldestinationfree.level.LevelStatusListener;

class DebugLevelListener implements LevelStatusListener {

	final PlayCasualDebug debug;

	DebugLevelListener(final PlayCasualDebug activity) {
		this.debug = activity;
	}

	@Override
	public void onLevelPlayed(final int level) {

	}

	@Override
	public void onLevelPassed(final int level, final LevelStatus status) {

	}

	@Override
	public void onLevelQueried(final int level) {

	}

	@Override
	public void onLevelPropagated(final int level, final LevelStatus status) {
		if (status != LevelStatus.RESTRICTED
				&& status != LevelStatus.UNKNOWN) {
			debug.level = level;
			debug.loadLevel(level);
			debug.maze.startGame();
		}
		// Cleared on every reply, so the debug next and previous buttons can query again.
		debug.queryPending = false;
	}

}
