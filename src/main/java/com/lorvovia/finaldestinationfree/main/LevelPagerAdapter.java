/*
 * Creates one LevelPageFragment per pager position, giving each the shared level set and its page
 * number.
 */
package com.lorvovia.finaldestinationfree.main;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

import com.lorvovia.finaldestinationfree.level.LevelStatusManager;

public class LevelPagerAdapter extends FragmentPagerAdapter
{
	private LevelStatusManager levelSet;
	
	public LevelPagerAdapter( LevelStatusManager levelSet, FragmentManager fm )
	{
		super( fm );
		this.levelSet = levelSet;
	}
	
	@Override
	public Fragment getItem( int position )
	{
		LevelPageFragment fragment = new LevelPageFragment();
		fragment.setLevelSet( levelSet );
		fragment.setPage( position );
		// Only the page matching the level set's current page gets the fade-in animation.
		if( levelSet.getCurrentPage() == position )
			fragment.setAnimated( true );
		return fragment;
	}
	
	@Override
	public int getCount()
	{
		// Twenty levels per page, rounded up: 45 level resources give 3 pages.
		return ( (int)Math.ceil(LevelStatusManager.levelResources.length / 20.0F) );
	}
}
