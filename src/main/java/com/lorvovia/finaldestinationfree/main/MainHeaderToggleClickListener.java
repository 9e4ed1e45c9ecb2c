package com.lorvovia.finaldestinationfree.main;

import android.view.View;

import com.lorvovia.finaldestinationfree.R;

class MainHeaderToggleClickListener implements View.OnClickListener
{
	final Main main;
	
	MainHeaderToggleClickListener( Main main )
	{
		this.main = main;
	}
	
	@Override
	public void onClick( View v )
	{
		main.header.pause();
		// Loads header 1 while header 2 is shown and header 2 otherwise, then flips the flag, so
		// taps alternate between the two.
		if( main.secondHeaderShown )
		{
			main.header.loadLevel( R.raw.main_header_1 );
		}
		else
		{
			main.header.loadLevel( R.raw.main_header_2 );
		}
		main.header.resetGame();
		main.header.resume();
		main.secondHeaderShown = !main.secondHeaderShown;
	}
}
