/*
 * Holds static checks: whether a moving shape's swept path and end position avoid black pixels in
 * a collision bitmap and stay on screen, whether a countdown still allows play, and whether the
 * last touch action was not a release.
 */
package com.lorvovia.finaldestinationfree.game.trigger;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import com.lorvovia.finaldestinationfree.engine.ScreenScale;
import com.lorvovia.finaldestinationfree.engine.TouchTracker;
import com.lorvovia.finaldestinationfree.engine.Vector3;
import com.lorvovia.finaldestinationfree.countdown.Countdown;
import com.lorvovia.finaldestinationfree.entity.Entity;
import com.lorvovia.finaldestinationfree.shape.Shape;

public class PathChecker {

	private static Vector3 from, to;
	private static Shape currentShape;
	private static double radius, distance, stepX, stepY, px, py;
	private static int steps;

	public static boolean isClearOfObstacles(Bitmap collisionMap, Entity check) {

		currentShape = check.getShape();
		from = currentShape.getLastPosition();
		to = currentShape.getPosition();
		radius = currentShape.getBoundRadius();
		distance = Vector3.distance(to, from);
		// Samples the move in steps about one radius long; for distance 0.05 and radius 0.02,
		// steps is 2 and only the halfway center is tested.
		steps = (int) (distance / radius);

		// sample the path between the last and the current position
		if (steps > 1) {
			stepX = (to.x - from.x) / steps;
			stepY = (to.y - from.y) / steps;

			for (short currentPart = 1; currentPart < steps; currentPart++) {
				for (float angle = 0f; angle < Math.PI * 2; angle += 0.03490658503988659) {
					px = radius * Math.cos(angle) + from.x + stepX * currentPart;
					py = radius * Math.sin(angle) + from.y + stepY * currentPart;
					// Negative intermediate points are skipped here, while the final check below
					// treats them as blocked.
					if (px < 0 || py < 0)
						continue;

					try {
						if (collisionMap.getPixel(ScreenScale.scaleIntX(px), ScreenScale.scaleIntY(py)) == Color.BLACK) {
							// On a hit the shape is moved back to the blocked sample's center
							// before returning.
							currentShape.setPosition(from.x + stepX * currentPart, from.y + stepY * currentPart);
							return false;
						}
					} catch (Exception invalid) {
						// point lies outside the collision map
					}
				}
			}
		}

		// The ring at the end position fails for any point left of or above the screen or past the
		// target size; getPixel errors are ignored, so such a point counts as clear.
		for (float angle = 0f; angle < Math.PI * 2; angle += 0.03490658503988659) {
			px = radius * Math.cos(angle) + to.x;
			py = radius * Math.sin(angle) + to.y;

			if (px < 0 || py < 0)
				return false;

			if (ScreenScale.scaleIntX(px) >= ScreenScale.targetWidth || ScreenScale.scaleIntY(py) >= ScreenScale.targetHeight)
				return false;

			try {
				if (collisionMap.getPixel(ScreenScale.scaleIntX(px), ScreenScale.scaleIntY(py)) == Color.BLACK)
					return false;
			} catch (Exception invalid) {
				// point lies outside the collision map
			}
		}

		return true;
	}
	
	/**
	 * True when the clock is disabled or still has time left.
	 */
	public static boolean isActive(Countdown clock) {
		return !clock.isEnabled() || clock.getCount() > 0;
	}
	
	public static boolean isNotStopped(TouchTracker touch) {
		// False only when the last action was a release.
		return touch.getAction() != MotionEvent.ACTION_UP;
	}
}
