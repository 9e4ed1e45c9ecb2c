package com.lorvovia.finaldestinationfree.main;

/**
 * Success advances a page. Failure resets the current page.
 */
class TutorialResultListener implements ResultListener {

	final Tutorial tutorial;

	TutorialResultListener(final Tutorial tutorial) {
		this.tutorial = tutorial;
	}

	@Override
	public void onResult(final boolean success) {
		if (success) {
			tutorial.pageIndex++;
			// Past the last page, the maze is reset, paused and released before the tutorial
			// finishes.
			if (tutorial.pageIndex >= tutorial.tutorialPages.length) {
				tutorial.maze.resetGame();
				tutorial.maze.pauseGame();
				tutorial.maze.release();
				tutorial.finish();
			} else {
				tutorial.showPage(tutorial.pageIndex);
				tutorial.maze.startGame();
			}
		} else if (!success) {
			if (tutorial.pageIndex == 0) {
				tutorial.maze.resetGame();
			} else {
				tutorial.maze.resetGame();
			}
		}
	}
}
