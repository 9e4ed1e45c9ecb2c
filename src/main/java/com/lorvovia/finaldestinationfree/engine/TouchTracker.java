package com.lorvovia.finaldestinationfree.engine;

import android.view.MotionEvent;

public class TouchTracker {

	private Vector3 current;
	private Vector3 start;
	private Vector3 delta;
	/**
	 * handleEvent stores a state code here: 0 on down, 2 on move, 1 on release, -1 after reset.
	 */
	private int pointerId;
	private boolean normalized;
	private Integer scaleX = 1;
	private Integer scaleY = 1;
	
	private boolean pressed = false;
	
	public Vector3 getCurrent() {
		return current;
	}

	public void setPointerId(int pointerId) {
		this.pointerId = pointerId;
	}

	public int getPointerId() {
		return pointerId;
	}

	public TouchTracker() {
		super();
		current = new Vector3();
		start = new Vector3();
		pointerId = -1;
		normalized = true;
		delta = new Vector3();
	}

	public TouchTracker(boolean normalized) {
		this();
		this.normalized = normalized;
	}

	/**
	 * Move and release events are ignored unless a down was seen first.
	 */
	public void handleEvent(MotionEvent event) {
		// touch down
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			pressed = true;
			updateCurrent(event);
			updateStart(event);
			setPointerId(0);
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && pressed) {
			updateCurrent(event);
			setPointerId(2);			
		} else if ((event.getAction() == MotionEvent.ACTION_UP) && pressed) {
			updateCurrent(event);
			setPointerId(1);
			pressed = false;
		} else if (event.getAction() == MotionEvent.ACTION_POINTER_UP && pressed) {
			updateCurrent(event);
			setPointerId(1);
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
			// The scales default to 1, so normalized values equal pixels until setScaleX and
			// setScaleY are called. For example, x 540 with scale 1080 gives 0.5.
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

	public void reset() {
		current.setZero();
		start.setZero();
		pointerId = -1;
		
		pressed = false;
	}

	/**
	 * Returns the shared delta instance, which the next call overwrites, so copy it to keep a
	 * value.
	 */
	public Vector3 getOffset() {
		return delta.assignDifference(current, start);
	}
}
