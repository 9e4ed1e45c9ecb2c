package com.lorvovia.finaldestinationfree.countdown;

class StartNotifier implements Runnable {

	final Countdown outer;

	StartNotifier(Countdown outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		// This is posted through the handler, so a listener must be set before start() is called.
		outer.listener.onStateChanged(outer.enabled);
	}
}
