package com.lorvovia.finaldestinationfree.countdown;

class TickNotifier implements Runnable {

	final TickTask task;
	// The count is taken when the tick fires, so a later tick cannot change what this post reports.
	final int count;

	TickNotifier(TickTask task) {
		this.task = task;
		this.count = task.countdown.count;
	}

	@Override
	public void run() {
		task.countdown.listener.onTick(count);
	}
}
