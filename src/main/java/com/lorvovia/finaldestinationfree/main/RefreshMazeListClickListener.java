/*
 * Click handler whose only effect is CreateMaze.loadFileList, whichever view was clicked.
 */
package com.lorvovia.finaldestinationfree.main;

import android.view.View;

/**
 * Click handler that asks CreateMaze to reload its file list.
 */
class RefreshMazeListClickListener implements View.OnClickListener
{
	final CreateMaze maze;
	
	RefreshMazeListClickListener( CreateMaze maze )
	{
		this.maze = maze;
	}
	
	@Override
	public void onClick( View view )
	{
		maze.loadFileList();
	}
}
