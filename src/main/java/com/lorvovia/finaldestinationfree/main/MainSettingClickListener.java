/*
 * On click, opens the "Setting" activity from Main, ignoring taps until Main's animations have
 * finished.
 */
package com.lorvovia.finaldestinationfree.main;

import android.content.Intent;
import android.view.View;

class MainSettingClickListener implements View.OnClickListener
{
	final Main main;
	
	MainSettingClickListener( Main main )
	{
		this.main = main;
	}
	
	@Override
	public void onClick( View v )
	{
		if( main.animationsFinished() )
			main.startActivity( new Intent( "Setting" ) );
	}
}
