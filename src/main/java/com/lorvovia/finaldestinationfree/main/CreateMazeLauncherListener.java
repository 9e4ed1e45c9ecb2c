/*
 * Handles a boolean result for a CreateMazeLauncher: true pauses and resets its maze view and then
 * finishes the launcher, while false restarts the maze view.
 */
package com.lorvovia.finaldestinationfree.main;

class CreateMazeLauncherListener implements ResultListener
{
	final CreateMazeLauncher launcher;
	
	CreateMazeLauncherListener( CreateMazeLauncher launcher )
	{
		this.launcher = launcher;
	}
	
	@Override
	public void onResult( boolean result )
	{
		if( result )
		{
			launcher.mazeView.pause();
			launcher.mazeView.resetGame();
			launcher.finish();
		}
		else
			launcher.mazeView.restart();
	}
}
