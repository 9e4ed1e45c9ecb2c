/*
 * Result listener for Main that ignores every result it receives.
 */
package com.lorvovia.finaldestinationfree.main;

class MainEmptyListener implements ResultListener
{
	final Main main;
	
	MainEmptyListener( Main main )
	{
		this.main = main;
	}
	
	@Override
	public void onResult( boolean result )
	{
	}
}
