package com.lorvovia.finaldestinationfree.countdown;

import java.util.TimerTask;

class TickTask extends TimerTask {

	final Countdown outer;

	TickTask(Countdown outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.count--;
		// Once the count passes zero it stays at 0 and no more ticks are posted, though the timer
		// keeps running.
		if (outer.count < 0) {
			outer.count = 0;
		} else {
			outer.handler.post(new TickNotifier(this));
		}
	}
}
