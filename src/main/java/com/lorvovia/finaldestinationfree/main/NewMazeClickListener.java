/*
 * Starts a new maze: any selection is cleared and the static selectedAction is set to "new" before
 * the editor activity is launched.
 */
package com.lorvovia.finaldestinationfree.main;

import android.content.Intent;
import android.view.View;

class NewMazeClickListener implements View.OnClickListener {

	final CreateMaze maze;

	NewMazeClickListener(final CreateMaze activity) {
		this.maze = activity;
	}

	@Override
	public void onClick(final View v) {
		maze.clearSelection();
		CreateMaze.selectedAction = "new";
		maze.startActivity(new Intent("CreateGameEditor"));
	}
}
