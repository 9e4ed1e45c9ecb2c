/*
 * Tracks one press from MotionEvents: handleEvent records where the press began and where it is
 * now, and getOffset returns current minus start. In normalized mode, the default, coordinates are
 * divided by scaleX and scaleY, which are both 1 until set.
 */
package com.lorvovia.finaldestinationfree.engine;

import android.view.MotionEvent;

public class TouchTracker {

	private Vector3 current;
	private Vector3 start;
	private Vector3 delta;
	/**
	 * handleEvent stores the last action here: down, move or up (also for a pointer up), -1 after reset.
	 */
	private int action;
	private boolean normalized;
	/**
	 * Divisors for normalized mode: with scaleX set to 480, a touch at x 240 gives 0.5.
	 */
	private Integer scaleX = 1;
	private Integer scaleY = 1;
	
	/**
	 * Set on down and cleared on up, so move and up events without a down before them are ignored.
	 */
	private boolean pressed = false;
	
	public Vector3 getCurrent() {
		return current;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public int getAction() {
		return action;
	}

	public TouchTracker() {
		super();
		current = new Vector3();
		start = new Vector3();
		action = -1;
		normalized = true;
		delta = new Vector3();
	}

	public TouchTracker(boolean normalized) {
		this();
		this.normalized = normalized;
	}

	/**
	 * Compares the raw action, pointer index bits included, so ACTION_POINTER_UP matches only when
	 * those bits are zero.
	 */
	public void handleEvent(MotionEvent event) {
		// touch down
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			pressed = true;
			// Current and start get the same point, so the offset starts at zero.
			updateCurrent(event);
			updateStart(event);
			setAction(MotionEvent.ACTION_DOWN);
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && pressed) {
			updateCurrent(event);
			setAction(MotionEvent.ACTION_MOVE);			
		} else if ((event.getAction() == MotionEvent.ACTION_UP) && pressed) {
			updateCurrent(event);
			setAction(MotionEvent.ACTION_UP);
			pressed = false;
		} else if (event.getAction() == MotionEvent.ACTION_POINTER_UP && pressed) {
			updateCurrent(event);
			setAction(MotionEvent.ACTION_UP);
			pressed = false;
		}
	}

	public void setScaleX(Integer scaleX) {
		this.scaleX = scaleX;
	}

	public void setScaleY(Integer scaleY) {
		this.scaleY = scaleY;
	}

	public void updateCurrent(MotionEvent event) {
		if (normalized) {
			current.x = event.getX() / this.scaleX;
			current.y = event.getY() / this.scaleY;
		} else {
			current.x = event.getX();
			current.y = event.getY();
		}
	}

	public void updateStart(MotionEvent event) {
		if (normalized) {
			start.x = event.getX() / this.scaleX;
			start.y = event.getY() / this.scaleY;
		} else {
			start.x = event.getX();
			start.y = event.getY();
		}
	}

	/**
	 * Clears pressed as well, so moves are ignored until the next down.
	 */
	public void reset() {
		current.setZero();
		start.setZero();
		action = -1;
		
		pressed = false;
	}

	public Vector3 getOffset() {
		// Each call reuses and overwrites the one delta vector, so a caller that keeps the result
		// must copy it.
		return delta.assignDifference(current, start);
	}
}
