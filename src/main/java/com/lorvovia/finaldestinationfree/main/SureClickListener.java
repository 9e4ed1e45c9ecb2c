/*
 * Click handler on Pass that sends the user to this app's market: page once
 * Pass.animationsFinished returns true, the same way RateAppClickListener does for PlaySelection.
 */
package com.lorvovia.finaldestinationfree.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SureClickListener implements View.OnClickListener
{
	final Pass pass;
	
	SureClickListener( Pass pass ) 
	{
		this.pass = pass;
	}

	@Override
	public void onClick( View v ) 
	{
		// Clicks are ignored until the animations have finished; the upgrade is offered on the
		// app's store page.
		if( pass.animationsFinished() )
		{
			pass.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "market://details?id=" + pass.getPackageName() ) ) );
		}
	}
}
