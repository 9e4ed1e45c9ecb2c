package com.lorvovia.finaldestinationfree.main;

import com.lorvovia.finaldestinationfree.countdown.CountdownListener;

/**
 * Relays countdown ticks and start state to debugMaze.timerChangedListener, which must be set
 * before events arrive.
 */
class MazeDebugEventForwarder2 implements CountdownListener
{
	final MazeDebug debugMaze;
	
	MazeDebugEventForwarder2( MazeDebug debugMaze )
	{
		this.debugMaze = debugMaze;
	}
	
	@Override
	public void onTick( int currentSeconds )
	{
		debugMaze.timerChangedListener.onTimeChanged( currentSeconds );
	}
	
	@Override
	public void onStateChanged( boolean hasStarted )
	{
		debugMaze.timerChangedListener.setTimerVisible( hasStarted );
	}
}
