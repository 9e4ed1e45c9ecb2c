/*
 * Shows a level in the debug title as a one-based number, so level 0 appears as "1".
 */
package com.lorvovia.finaldestinationfree.main;

class DebugLevelNumberUpdater implements Runnable {

	final PlayCasualDebug debug;

	private final int level;

	DebugLevelNumberUpdater(final PlayCasualDebug activity, final int level) {
		this.debug = activity;
		this.level = level;
	}

	@Override
	public void run() {
		debug.titleView.setText(Integer.valueOf(level + 1).toString());
	}

}
