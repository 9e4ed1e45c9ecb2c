package com.lorvovia.finaldestinationfree.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.IOException;

/**
 * A long press opens the chosen file, reads it and then launches it.
 */
class MazeItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final CreateMaze maze;

	MazeItemLongClickListener(final CreateMaze activity) {
		this.maze = activity;
	}

	@Override
	public boolean onItemLongClick(final AdapterView parent, final View view,
			final int position, final long id) {
		final String selected = maze.configFiles.get(position)
				.getFileName();
		// The config is read only after open succeeds.
		try {
			maze.configFileStore.open(maze.getApplicationContext(),
					"FinalDestination", selected);
			CreateMaze.gameConfig = maze.configFileStore.readAll();
			maze.startActivity(new Intent("CreateGameLauncher"));
			// Returning true consumes the long press. On IOException false is returned and nothing
			// launches.
			return true;
		} catch (final IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
