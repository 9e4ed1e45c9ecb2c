package com.lorvovia.finaldestinationfree.main;

import android.view.View;

import com.lorvovia.finaldestinationfree.state.GameState;

/**
 * Moves to the next tutorial page.
 */
class TutorialNextClickListener implements View.OnClickListener {

	final Tutorial tutorial;

	TutorialNextClickListener(final Tutorial tutorial) {
		this.tutorial = tutorial;
	}

	@Override
	public void onClick(final View v) {
		if (!tutorial.maze.isEffectActive()
				|| tutorial.maze.getEffectType() == GameState.none) {
			// On the last page the tutorial finishes instead of advancing, so pageIndex never
			// passes the last index.
			if (tutorial.pageIndex < tutorial.tutorialPages.length - 1) {
				tutorial.pageIndex++;
				tutorial.showPage(tutorial.pageIndex);
				tutorial.maze.startGame();
			} else {
				tutorial.finish();
			}
		}
	}
}
