/*
 * Shows the YOLO timer as minutes and seconds and switches it between visible and invisible.
 */
package com.lorvovia.finaldestinationfree.main;

import android.view.View;

class YoloTimerListener implements TimerListener {

	final PlayYOLO yolo;

	YoloTimerListener(final PlayYOLO activity) {
		this.yolo = activity;
	}

	@Override
	public void onTimeChanged(final int seconds) {
		final int minutes = seconds / 60;
		final int remainder = seconds % 60;
		// Seconds below ten get a leading zero, so 61 gives "1:01" and 75 gives "1:15". Minutes
		// are not padded.
		if (remainder < 10) {
			yolo.timerView.setText(new StringBuilder().append(minutes)
					.append(":0").append(remainder).toString());
		} else {
			yolo.timerView.setText(new StringBuilder().append(minutes)
					.append(":").append(remainder).toString());
		}
	}

	@Override
	public void setTimerVisible(final boolean visible) {
		if (visible) {
			yolo.timerView.setVisibility(View.VISIBLE);
		} else {
			yolo.timerView.setVisibility(View.INVISIBLE);
		}
	}
}
