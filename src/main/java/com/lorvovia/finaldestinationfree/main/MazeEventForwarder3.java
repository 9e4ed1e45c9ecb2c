package com.lorvovia.finaldestinationfree.main;

import com.lorvovia.finaldestinationfree.countdown.CountdownListener;

/**
 * Relays countdown ticks and start state to maze.timerListener, which must be set before any event
 * arrives.
 */
class MazeEventForwarder3 implements CountdownListener
{
	final Maze maze;
	
	MazeEventForwarder3( Maze maze )
	{
		this.maze = maze;
	}
	
	@Override
	public void onTick( int currentSeconds )
	{
		maze.timerListener.onTimeChanged( currentSeconds );
	}
	
	@Override
	public void onStateChanged( boolean hasStarted )
	{
		maze.timerListener.setTimerVisible( hasStarted );
	}
}
