/*
 * Runs every second: it decrements the shared count and posts a TickNotifier while the count is
 * zero or above. Below zero it clamps the count back to zero and posts nothing.
 */
package com.lorvovia.finaldestinationfree.countdown;

import java.util.TimerTask;

class TickTask extends TimerTask {

	final Countdown countdown;

	TickTask(Countdown countdown) {
		this.countdown = countdown;
	}

	@Override
	public void run() {
		countdown.count--;
		if (countdown.count < 0) {
			countdown.count = 0;
		} else {
			countdown.handler.post(new TickNotifier(this));
		}
	}
}
