/*
 * Posted by Countdown.start to report the enabled flag to the listener, which must already be set.
 */
package com.lorvovia.finaldestinationfree.countdown;

class StartNotifier implements Runnable {

	final Countdown countdown;

	StartNotifier(Countdown countdown) {
		this.countdown = countdown;
	}

	@Override
	public void run() {
		countdown.listener.onStateChanged(countdown.enabled);
	}
}
