/*
 * Shows the casual timer as minutes and seconds and switches it between visible and invisible.
 */
package com.lorvovia.finaldestinationfree.main;

import android.view.View;

class CasualTimerListener implements TimerListener {

	final PlayCasual casual;

	CasualTimerListener(final PlayCasual activity) {
		this.casual = activity;
	}

	@Override
	public void onTimeChanged(final int seconds) {
		final int minutes = seconds / 60;
		final int remainder = seconds % 60;
		// Seconds below ten get a leading zero, so 125 gives "2:05". Minutes are never padded, so
		// 600 gives "10:00".
		if (remainder < 10) {
			casual.timerView.setText(new StringBuilder().append(minutes)
					.append(":0").append(remainder).toString());
		} else {
			casual.timerView.setText(new StringBuilder().append(minutes)
					.append(":").append(remainder).toString());
		}
	}

	@Override
	public void setTimerVisible(final boolean visible) {
		// Hiding uses INVISIBLE, so the timer keeps its space in the layout.
		if (visible) {
			casual.timerView.setVisibility(View.VISIBLE);
		} else {
			casual.timerView.setVisibility(View.INVISIBLE);
		}
	}

}
