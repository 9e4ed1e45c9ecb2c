package com.lorvovia.finaldestinationfree.main;

import android.view.View;

class CreditsLinkClickListener3 implements View.OnClickListener
{
	final Credits credits;
	
	CreditsLinkClickListener3( Credits credits )
	{
		this.credits = credits;
	}

	@Override
	public void onClick( View v )
	{
		// Clicks are ignored until the button animations have finished.
		if( credits.areButtonAnimationsDone() )
		{
			credits.openUrl( "http://www.studio.example" );
		}
	}
}
