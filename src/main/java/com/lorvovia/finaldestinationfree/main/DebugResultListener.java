/*
 * Handles a finished debug level through onToggle. A pass records the current level, then loads
 * and starts the next one. A failure restarts the game.
 */
package com.lorvovia.finaldestinationfree.main;

class DebugResultListener implements ToggleListener {

	final PlayCasualDebug debug;

	DebugResultListener(final PlayCasualDebug activity) {
		this.debug = activity;
	}

	@Override
	public void onToggle(final boolean success) {
		if (success) {
			debug.sendPassedLevel(debug.level);
			debug.loadLevel(debug.advanceLevel());
			debug.maze.startGame();
		} else {
			debug.maze.restartGame();
		}
	}

}
