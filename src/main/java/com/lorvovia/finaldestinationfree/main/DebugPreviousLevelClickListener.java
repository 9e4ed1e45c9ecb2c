/*
 * Asks for the status of the level before the current debug level. This only happens when no
 * effect is active or the effect type is none.
 */
package com.lorvovia.finaldestinationfree.main;

import android.view.View;

import com.lorvovia.finaldestinationfree.state.GameState;

class DebugPreviousLevelClickListener implements View.OnClickListener {

	final PlayCasualDebug debug;

	DebugPreviousLevelClickListener(final PlayCasualDebug activity) {
		this.debug = activity;
	}

	@Override
	public void onClick(final View v) {
		if (!debug.maze.isEffectActive()
				|| debug.maze.getEffectType() == GameState.none) {
			// The game pauses even when no query follows, for example on level 0 or while a query
			// is pending.
			debug.maze.pauseGame();
			// queryPending blocks repeat queries until DebugLevelListener clears it.
			if (debug.level > 0 && !debug.queryPending) {
				debug.sendQueryLevelStatus(debug.level - 1);
				debug.queryPending = true;
			}
		}
	}
}
