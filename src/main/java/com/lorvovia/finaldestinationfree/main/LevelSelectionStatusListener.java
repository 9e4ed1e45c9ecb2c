/*
 * Routes level events into LevelSelection. A played level turns the pager to its page, a passed
 * level's status is stored, a query sends the stored status out again, and propagated statuses are
 * ignored.
 */
package com.lorvovia.finaldestinationfree.main;

import com.lorvovia.finaldestinationfree.level.LevelStatus;
import com.lorvovia.finaldestinationfree.level.LevelStatusListener;

class LevelSelectionStatusListener implements LevelStatusListener
{
	final LevelSelection selection;
	
	LevelSelectionStatusListener( LevelSelection selection )
	{
		this.selection = selection;
	}
	
	@Override
	public void onLevelPropagated( int index, LevelStatus status )
	{
		// Do nothing
	}
	
	@Override
	public void onLevelPlayed( int index )
	{
		// Levels are grouped 20 per page, as in LevelPagerAdapter, so index 45 maps to page 2.
		selection.pager.setCurrentItem( index / 20, false );
	}
	
	@Override
	public void onLevelPassed( int index, LevelStatus status )
	{
		// A passed level's new status is stored through the selection's LevelStatusManager.
		selection.levelStatusManager.setLevelStatus( index, status );
	}
	
	@Override
	public void onLevelQueried( int index )
	{
		// Answers the query by having the selection send out the status of that index.
		selection.broadcastLevelStatus( index );
	}
}
