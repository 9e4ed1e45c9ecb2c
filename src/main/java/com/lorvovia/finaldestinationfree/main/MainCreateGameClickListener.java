/*
 * On click, starts the activity for the "CreateGame" intent action from Main, with no animation
 * check.
 */
package com.lorvovia.finaldestinationfree.main;

import android.content.Intent;
import android.view.View;

class MainCreateGameClickListener implements View.OnClickListener
{
	final Main main;
	
	MainCreateGameClickListener( Main main )
	{
		this.main = main;
	}
	
	@Override
	public void onClick( View v )
	{
		main.startActivity( new Intent( "CreateGame" ) );
	}
}
