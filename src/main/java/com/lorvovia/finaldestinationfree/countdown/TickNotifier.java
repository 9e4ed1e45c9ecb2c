package com.lorvovia.finaldestinationfree.countdown;

class TickNotifier implements Runnable {

	final TickTask outer;
	// The count is taken when the tick fires, so a later tick cannot change what this post reports.
	final int count;

	TickNotifier(TickTask outer) {
		this.outer = outer;
		this.count = outer.outer.count;
	}

	@Override
	public void run() {
		outer.outer.listener.onTick(count);
	}
}
