/*
 * Moves the tutorial to its next page when a page is passed, and resets the game view on failure.
 */
package com.lorvovia.finaldestinationfree.main;

class TutorialResultListener implements ResultListener {

	final Tutorial tutorial;

	TutorialResultListener(final Tutorial tutorial) {
		this.tutorial = tutorial;
	}

	@Override
	public void onResult(final boolean success) {
		if (success) {
			tutorial.currentPageIndex++;
			// Past the last page, the view is reset, paused and released before the activity
			// finishes. With three pages, a pass on index 2 moves the index to 3 and ends the
			// tutorial.
			if (tutorial.currentPageIndex >= tutorial.tutorialPages.length) {
				tutorial.tutorialView.resetGame();
				tutorial.tutorialView.pause();
				tutorial.tutorialView.release();
				tutorial.finish();
			} else {
				tutorial.showPage(tutorial.currentPageIndex);
				tutorial.tutorialView.resume();
			}
		} else if (!success) {
			if (tutorial.currentPageIndex == 0) {
				tutorial.tutorialView.resetGame();
			} else {
				tutorial.tutorialView.resetGame();
			}
		}
	}
}
