/*
 * Handles taps in the maze file list. A first tap on an entry selects it, and a tap on the entry
 * already selected opens it by clicking the open button.
 */
package com.lorvovia.finaldestinationfree.main;

import android.view.View;
import android.widget.AdapterView;

class MazeItemClickListener implements AdapterView.OnItemClickListener {

	final CreateMaze maze;

	MazeItemClickListener(final CreateMaze activity) {
		this.maze = activity;
	}

	@Override
	public void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {
		final String selected = maze.configFiles.get(position)
				.getFileName();
		// The check is against the displayed name, so the view text and the static selectedFile
		// are kept equal.
		if (selected.equals(maze.selectedFileText.getText()
				.toString())) {
			maze.openButton.performClick();
		} else {
			maze.selectedFileText.setText(selected);
			CreateMaze.selectedFile = selected;
		}
	}
}
