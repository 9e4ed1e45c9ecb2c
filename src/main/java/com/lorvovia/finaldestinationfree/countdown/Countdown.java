/*
 * Counts down once per second on a java.util.Timer thread and delivers listener calls through a
 * Handler bound to the constructing thread's Looper. Set the listener before start, which resets
 * the count and schedules ticks again.
 */
package com.lorvovia.finaldestinationfree.countdown;

import android.os.Handler;

import java.util.Timer;

public class Countdown {
	
	boolean enabled = false;
	private int initialCount = 0;
	int count = 0;
	private Timer timer;
	CountdownListener listener = null;
	Handler handler;

	public Countdown(boolean enabled, int initialCount) {
		this.enabled = enabled;
		// Both are stored one above the requested count because the first tick fires at once and
		// decrements first: 10 becomes 11, and the first onTick reports 10.
		this.initialCount = initialCount + 1;
		this.count = initialCount + 1;
		timer = new Timer();
		handler = new Handler();
	}

	public void setListener(CountdownListener listener) {
		this.listener = listener;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public int getCount() {
		return this.count;
	}
	
	public void start() {
		if (enabled == true) {
			handler.post(new StartNotifier(this));
			reset();
			timer = new Timer();
			timer.scheduleAtFixedRate(new TickTask(this), 0, 1000);
		}
	}
	
	public void stop() {
		if (timer != null) {
			try {
				timer.cancel();
				timer.purge();
				timer = null;
			} catch (Exception e) {
				//ignore
			}
		}
	}
	
	public void reset() {
		stop();
		count = initialCount;
	}
}
