/*
 * Callbacks that Countdown posts through its Handler: the state at start, then the count on each
 * tick.
 */
package com.lorvovia.finaldestinationfree.countdown;

public interface CountdownListener {

	public void onStateChanged(boolean countdownEnabled);
	
	public void onTick(int countdownCount);
}
