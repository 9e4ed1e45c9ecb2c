/*
 * Tests whether a subject's bounding circle, at its current position, touches a destination entity
 * through the collision grid.
 */
package com.lorvovia.finaldestinationfree.game.goal;

import com.lorvovia.finaldestinationfree.engine.CollisionGrid;
import com.lorvovia.finaldestinationfree.entity.Entity;
import com.lorvovia.finaldestinationfree.shape.Shape;

public class Reachability {
	
	private static Shape probe;

	public static boolean canReach(Entity subject, Entity destination) {
		probe = subject.getShape();
		return CollisionGrid.hitsCircle(probe.getPosition(), probe.getBoundRadius(), destination);
	}
}
