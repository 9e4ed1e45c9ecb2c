/*
 * Starts the casual play screen for a tapped level on a LevelPageFragment's grid, passing the
 * index from the fragment's level set under the extra "level".
 */
package com.lorvovia.finaldestinationfree.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorvovia.finaldestinationfree.level.LevelStatus;

class LevelItemClickListener implements AdapterView.OnItemClickListener
{
	final LevelPageFragment fragment;
	
	LevelItemClickListener( LevelPageFragment levelPageFragment )
	{
		fragment = levelPageFragment;
	}
	
	@Override
	public void onItemClick( AdapterView<?> parent, View view, int position, long id )
	{
		// Taps are ignored while the tapped cell has an animation attached.
		if( view.getAnimation() == null )
		{
			// RESTRICTED and UNKNOWN levels cannot be opened; every other status starts play.
			if( fragment.levelSet.getLevelStatusAt( fragment.page, position ) != LevelStatus.RESTRICTED &&
				fragment.levelSet.getLevelStatusAt( fragment.page, position ) != LevelStatus.UNKNOWN )
			{
				Intent intent = new Intent( "PlayCasual" );
				intent.putExtra( "level", fragment.levelSet.getLevelIndex( fragment.page, position ) );
				fragment.startActivity( intent );
			}
		}
	}
	
}
