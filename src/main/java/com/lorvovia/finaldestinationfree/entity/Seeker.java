/*
 * Keeps an entity on a two-way move between two waypoints until another entity's bounding circle
 * touches it, then sends it one way to its target's position and sets a scale range from 1 down to
 * 0. setTarget must run before chase can hit, since the hit branch reads the target, and reset
 * clears the reached flag.
 */
package com.lorvovia.finaldestinationfree.entity;

import android.graphics.Canvas;

import com.lorvovia.finaldestinationfree.engine.CollisionGrid;
import com.lorvovia.finaldestinationfree.engine.Vector3;
import com.lorvovia.finaldestinationfree.shape.Shape;

import java.util.ArrayList;

public class Seeker extends Entity {

	private Entity target;
	private Shape body;
	/**
	 * Set by chase on a hit and cleared only by reset.
	 */
	private boolean reached = false;

	public Seeker(String name, Shape body) {
		super(name, body, EntityType.star);
	}

	private void clearReached() {
		reached = false;
	}

	public void setupBody(float length) {
		
		setMoveMode(MoveMode.twoway);
		setStepLimits(0.001f, 0.001f);

		ArrayList points = new ArrayList();
		// Waypoints sit length/2 above and below home: home (0.5, 0.5) and length 0.2 give (0.5,
		// 0.6) and (0.5, 0.4).
		points.add(new Vector3(getHomePosition().getX(), getHomePosition().getY() + length / 2));
		points.add(new Vector3(getHomePosition().getX(), getHomePosition().getY() - length / 2));
		setWaypoints(points);
	}

	@Override
	public void draw(Canvas canvas) {
		getShape().drawLayered(canvas);
	}

	@Override
	public void reset() {
		super.reset();
		// Cleared so that a later chase can report a hit again.
		clearReached();
	}

	public void setTarget(Entity t) {
		target = t;
	}

	public boolean isReached() {
		return reached;
	}

	public boolean chase(Entity check) {
		body = check.getShape();
		if (CollisionGrid.hitsCircle(body.getPosition(), body.getBoundRadius(), this)) {
			setRotationDirection(RotationDirection.unknown);
			setMoveMode(MoveMode.oneway);
			Vector3 oneFrame = Vector3.scaleToLargest(getPosition(), target.getHomePosition(), 0.03);
			setStepLimits(oneFrame.getX(), oneFrame.getY());
			ArrayList points = new ArrayList();
			points.add(target.getPosition());
			setWaypoints(points);
			setPathMode(PathMode.oneway);
			setScaleRange(1.0f, 0.0f, 0.03f);
			reached = true;

			return true;
		}
		return false;
	}
}
