/*
 * Copies the first visible row index of the maze list into the activity's firstVisibleIndex on
 * each scroll callback. Scroll state changes are ignored.
 */
package com.lorvovia.finaldestinationfree.main;

import android.widget.AbsListView;

class MazeListScrollListener implements AbsListView.OnScrollListener {

	final CreateMaze maze;

	MazeListScrollListener(final CreateMaze activity) {
		this.maze = activity;
	}

	@Override
	public void onScrollStateChanged(final AbsListView view,
			final int scrollState) {

	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {
		// remember the scroll position
		maze.firstVisibleIndex = firstVisibleItem;
	}
}
