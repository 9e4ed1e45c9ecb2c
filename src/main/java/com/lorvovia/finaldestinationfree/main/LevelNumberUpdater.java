/*
 * Writes the level it was built with into the casual title as a one-based number, so level 4 shows
 * "5".
 */
package com.lorvovia.finaldestinationfree.main;

class LevelNumberUpdater implements Runnable {

	final PlayCasual casual;

	private final int level;

	LevelNumberUpdater(final PlayCasual activity, final int level) {
		this.casual = activity;
		this.level = level;
	}

	@Override
	public void run() {
		casual.titleView.setText(Integer.valueOf(level + 1).toString());
	}
}
