package com.lorvovia.finaldestinationfree.main;

import com.lorvovia.finaldestinationfree.level.LevelEmptyListener;

class LevelSelectionListener implements LevelEmptyListener
{
	final LevelSelection selection;
	
	LevelSelectionListener( LevelSelection selection )
	{
		this.selection = selection;
	}
	
	/**
	 * Empty: running out of levels triggers nothing on this screen.
	 */
	@Override
	public void onLevelsEmpty()
	{
	}
}
