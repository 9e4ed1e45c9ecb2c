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
		if (!tutorial.tutorialView.isEffectActive()
				|| tutorial.tutorialView.getEffectType() == GameState.none) {
			// On the last page the tutorial finishes instead of advancing, so currentPageIndex never
			// passes the last index.
			if (tutorial.currentPageIndex < tutorial.tutorialPages.length - 1) {
				tutorial.currentPageIndex++;
				tutorial.showPage(tutorial.currentPageIndex);
				tutorial.tutorialView.resume();
			} else {
				tutorial.finish();
			}
		}
	}
}
