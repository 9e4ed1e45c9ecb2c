/*
 * Click handler on PlaySelection that opens the market: URI of this app's own package once
 * PlaySelection.animationsFinished reports true.
 */
package com.lorvovia.finaldestinationfree.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RateAppClickListener implements View.OnClickListener
{
	final PlaySelection selection;
	
	RateAppClickListener( PlaySelection selection ) 
	{
		this.selection = selection;
	}

	@Override
	public void onClick( View v ) 
	{
		// Clicks are ignored until the animations have finished; the store page is the app's own.
		if( selection.animationsFinished() )
		{
			selection.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "market://details?id=" + selection.getPackageName() ) ) );
		}
	}
}
