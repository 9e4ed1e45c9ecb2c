/*
 * Handles level status replies for the casual play screen, and only onLevelPropagated acts. A
 * playable status swaps in the requested level while the maze is paused. Every reply clears
 * queryPending, so the next or previous buttons can send a new query.
 */
package com.lorvovia.finaldestinationfree.main;

import com.lorvovia.finaldestinationfree.level.LevelStatus;
import com.lorvovia.finaldestinationfree.level.LevelStatusListener;

class CasualLevelListener implements LevelStatusListener {

	final PlayCasual casual;

	CasualLevelListener(final PlayCasual activity) {
		this.casual = activity;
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
		// RESTRICTED or UNKNOWN leave the current level and maze untouched; only the pending flag
		// is cleared.
		if (status != LevelStatus.RESTRICTED
				&& status != LevelStatus.UNKNOWN) {
			casual.maze.pause();
			try {
				Thread.sleep(50L);
			} catch (final InterruptedException e) {
				e.printStackTrace();
			}
			casual.level = level;
			casual.loadLevel(level);
			casual.maze.resume();
		}
		casual.queryPending = false;
	}

}
