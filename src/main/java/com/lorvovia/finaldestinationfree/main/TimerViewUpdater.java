/*
 * Shows timer values in a CreateMazeLauncher's timerText as minutes and seconds, and shows or
 * hides that text.
 */
package com.lorvovia.finaldestinationfree.main;

import android.view.View;

class TimerViewUpdater implements TimerListener
{
	final CreateMazeLauncher launcher;
	
	TimerViewUpdater( CreateMazeLauncher launcher )
	{
		this.launcher = launcher;
	}
	
	@Override
	public void onTimeChanged( int time )
	{
		final int minutes = time / 60;
		final int seconds = time % 60;
		// Seconds below ten get a leading zero: 65 gives 1:05, and 600 gives 10:00.
		if( seconds < 10 )
			launcher.timerText.setText( minutes + ":0" + seconds );
		else
			launcher.timerText.setText( minutes + ":" + seconds );
	}
	
	@Override
	public void setTimerVisible( boolean visible )
	{
		// Hidden text uses INVISIBLE, which keeps its space in the layout.
		if( visible )
			launcher.timerText.setVisibility( View.VISIBLE );
		else
			launcher.timerText.setVisibility( View.INVISIBLE );
	}
}
