package com.lorvovia.finaldestinationfree.countdown;

class TickNotifier implements Runnable {

	final TickTask outer;

	TickNotifier(TickTask outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		// The count is read when this post runs, not when the tick fired, so a later tick may
		// already have changed it.
		outer.outer.listener.onTick(outer.outer.count);
	}
}
