/*
 * Click handler that checks CreateMaze.selectedFileText. It either warns with a toast, or sets
 * CreateMaze.selectedAction to "open" and starts the activity registered for "CreateGameEditor".
 */
package com.lorvovia.finaldestinationfree.main;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Opens the selected file in the editor.
 */
class OpenMazeClickListener implements View.OnClickListener {

	final CreateMaze maze;

	OpenMazeClickListener(final CreateMaze activity) {
		this.maze = activity;
	}

	@Override
	public void onClick(final View v) {
		// A blank or whitespace-only selection shows a toast and opens nothing.
		if (maze.selectedFileText.getText().toString().trim().equals("")) {
			Toast.makeText(maze.getApplicationContext(),
					"Please select a file", Toast.LENGTH_SHORT).show();
		} else {
			// The static selectedAction tells the editor to open, not create.
			CreateMaze.selectedAction = "open";
			// The intent carries only the action, with no file name.
			maze.startActivity(new Intent("CreateGameEditor"));
		}
	}
}
