/*
 * Handles YOLO results. A pass loads the next level and resumes play. The first failure stops the
 * timer, loads the fail maze and sets level to -1.
 */
package com.lorvovia.finaldestinationfree.main;

import com.lorvovia.finaldestinationfree.R;

class YoloResultListener implements ResultListener {

	final PlayYOLO yolo;

	YoloResultListener(final PlayYOLO activity) {
		this.yolo = activity;
	}

	@Override
	public void onResult(final boolean success) {
		if (success) {
			yolo.loadLevel(yolo.advanceLevel());
			yolo.maze.resume();
		} else {
			// A level of -1 marks the fail maze, so a failure there only restarts it.
			if (yolo.level == -1) {
				yolo.maze.restart();
			} else {
				yolo.maze.stopTimer();
				yolo.maze.loadLevel(R.raw.yolo_fail);
				yolo.maze.resume();
				yolo.level = -1;
			}
		}
	}
}
