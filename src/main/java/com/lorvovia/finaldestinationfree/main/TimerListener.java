/*
 * Callback interface for a timer's seconds value and its visibility.
 */
package com.lorvovia.finaldestinationfree.main;

public interface TimerListener
{
	public void onTimeChanged( int currentSeconds );
	public void setTimerVisible( boolean visible );
}
