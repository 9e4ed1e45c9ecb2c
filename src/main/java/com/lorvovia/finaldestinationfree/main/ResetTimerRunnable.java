/*
 * Hides the casual timer and empties the level title, clearing what the timer listener and
 * LevelNumberUpdater show.
 */
package com.lorvovia.finaldestinationfree.main;

import android.view.View;

class ResetTimerRunnable implements Runnable {

	final PlayCasual casual;

	ResetTimerRunnable(final PlayCasual activity) {
		this.casual = activity;
	}

	@Override
	public void run() {
		casual.timerView.setVisibility(View.INVISIBLE);
		casual.titleView.setText("");
	}
}
