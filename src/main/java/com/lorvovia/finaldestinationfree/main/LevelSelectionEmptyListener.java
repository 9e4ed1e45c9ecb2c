/*
 * Bridges LevelEmptyListener to LevelSelection: when the level table reports that it is empty, the
 * selection screen starts the activity registered for the "Tutorial" action.
 */
package com.lorvovia.finaldestinationfree.main;

import android.content.Intent;

import com.lorvovia.finaldestinationfree.level.LevelEmptyListener;

class LevelSelectionEmptyListener implements LevelEmptyListener
{
	final LevelSelection selection;
	
	LevelSelectionEmptyListener( LevelSelection selection )
	{
		this.selection = selection;
	}
	
	/**
	 * An empty status table means the first visit, so the tutorial opens.
	 */
	@Override
	public void onLevelsEmpty()
	{
		// The intent names no class, so the manifest's intent filters decide which activity opens.
		selection.startActivity( new Intent( "Tutorial" ) );
	}
}
