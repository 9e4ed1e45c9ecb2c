/*
 * Shows one page of the level grid: it asks its level set for the levels on its page, wraps them
 * in a LevelAdapter, and wires a click listener that reads page and levelSet back from this
 * fragment. setPage and setLevelSet must be called before the view is created.
 */
package com.lorvovia.finaldestinationfree.main;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.lorvovia.finaldestinationfree.R;
import com.lorvovia.finaldestinationfree.level.LevelStatusManager;

import java.util.List;

public class LevelPageFragment extends Fragment
{
	int page;
	LevelStatusManager levelSet;
	private LevelAdapter adapter;
	private boolean animate = false;
	private boolean adapterReady = false;
	
	public void setPage( int page )
	{
		this.page = page;
	}	
	
	public void setLevelSet( LevelStatusManager set )
	{
		levelSet = set;
	}
	
	public void setAnimated( boolean animate )
	{
		this.animate  = animate;
	}
	
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		View rootView = inflater.inflate( R.layout.game_play_casual_selection_page, container, false );
		
		List list = levelSet.getPageLevels( page );
		adapter = new LevelAdapter( getActivity().getApplicationContext(), list );
		// Only the first view creation may animate; later recreations of this fragment's view show
		// cells without the fade-in.
		if( !adapterReady )
		{
			adapter.setAnimated( animate );
			adapterReady = true;
		}
		else
			adapter.setAnimated( false );
		GridView view = (GridView)rootView.findViewById( R.id.game_selection_page_gridview );
		view.setOnItemClickListener( new LevelItemClickListener(this) );
		view.setAdapter( adapter );

		return rootView;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Asks the grid to redraw its cells each time the fragment resumes.
		adapter.notifyDataSetChanged();
	}

}
