/*
 * Click handler that reads the name in CreateMaze.selectedFileText and asks CreateMaze to delete
 * the config file with that name.
 */
package com.lorvovia.finaldestinationfree.main;

import android.view.View;

class DeleteMazeClickListener implements View.OnClickListener
{
	final CreateMaze createMaze;
	
	DeleteMazeClickListener( CreateMaze createMaze )
	{
		this.createMaze = createMaze;
	}
	
	@Override
	public void onClick( View view )
	{
		final String text = createMaze.selectedFileText.getText().toString();
		// Blank or whitespace-only names are ignored; the untrimmed text is what gets passed on.
		if( !text.trim().equals( "" ) )
		{
			createMaze.deleteConfigFile( text );
		}
	}
}
