/*
 * Callbacks that LevelStatusReceiver calls, one for each broadcast kind it recognises; level is
 * the number carried by the broadcast.
 */
package com.lorvovia.finaldestinationfree.level;

public interface LevelStatusListener {
	public void onLevelPlayed( int level ) ;
	public void onLevelPassed( int level , LevelStatus newStatus ) ;
	public void onLevelQueried( int level ) ;
	public void onLevelPropagated( int level , LevelStatus newStatus ) ;
}
