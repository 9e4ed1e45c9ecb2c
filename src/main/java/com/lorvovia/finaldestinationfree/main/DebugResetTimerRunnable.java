/*
 * Hides the debug timer and clears the level title, undoing what the timer and level number
 * updaters show.
 */
package com.lorvovia.finaldestinationfree.main;

import android.view.View;

class DebugResetTimerRunnable implements Runnable {

	final PlayCasualDebug debug;

	DebugResetTimerRunnable(final PlayCasualDebug activity) {
		this.debug = activity;
	}

	@Override
	public void run() {
		debug.timerView.setVisibility(View.INVISIBLE);
		debug.titleView.setText("");
	}
}
