/*
 * Ends a casual level: a pass records the current level, then loads the next one and resumes. A
 * failure restarts the maze.
 */
package com.lorvovia.finaldestinationfree.main;

class CasualResultListener implements ResultListener {

	final PlayCasual casual;

	CasualResultListener(final PlayCasual activity) {
		this.casual = activity;
	}

	@Override
	public void onResult(final boolean success) {
		if (success) {
			// Sent before advanceLevel, so the level that was just played is the one reported.
			casual.sendPassedLevel(casual.level);
			casual.loadLevel(casual.advanceLevel());
			casual.maze.resume();
		} else {
			casual.maze.restart();
		}
	}
}
