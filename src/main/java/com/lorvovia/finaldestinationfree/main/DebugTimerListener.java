/*
 * Drives the debug screen's timer view: onTimeChanged writes the time as text and setTimerVisible
 * shows or hides it.
 */
package com.lorvovia.finaldestinationfree.main;

import android.view.View;

class DebugTimerListener implements TimerListener {

	final PlayCasualDebug debug;

	DebugTimerListener(final PlayCasualDebug activity) {
		this.debug = activity;
	}

	/**
	 * Formats seconds as m:ss. For example, 65 gives "1:05" and 70 gives "1:10".
	 */
	@Override
	public void onTimeChanged(final int seconds) {
		// Minutes are neither padded nor capped, so 600 seconds gives "10:00" and 3600 gives
		// "60:00".
		final int minutes = seconds / 60;
		final int remainder = seconds % 60;
		if (remainder < 10) {
			debug.timerView.setText(new StringBuilder().append(minutes)
					.append(":0").append(remainder).toString());
		} else {
			debug.timerView.setText(new StringBuilder().append(minutes)
					.append(":").append(remainder).toString());
		}
	}

	@Override
	public void setTimerVisible(final boolean enabled) {
		// Hiding uses INVISIBLE, so the timer keeps its space in the layout.
		if (enabled) {
			debug.timerView.setVisibility(View.VISIBLE);
		} else {
			debug.timerView.setVisibility(View.INVISIBLE);
		}
	}

}
