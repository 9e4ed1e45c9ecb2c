/*
 * Leaves a fading trail behind a moving point by recycling a fixed pool of shape copies. initPool
 * and setColors must run before emit, which moves the pool's front shape to the new position, puts
 * it first in the active list and rotates it to the pool's back; draw shrinks and drops active
 * shapes, and shift moves them all by the set offset.
 */
package com.lorvovia.finaldestinationfree.entity;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.lorvovia.finaldestinationfree.engine.ScreenScale;
import com.lorvovia.finaldestinationfree.engine.Vector3;
import com.lorvovia.finaldestinationfree.shape.Shape;

import java.util.ArrayList;

public class TrailEmitter {

	private ArrayList active, pool;
	private ArrayList paints;
	private Shape current;
	private Vector3 lastPoint;
	private int particleCount, alpha = 255, colorIndex;
	private float offsetX = 0, offsetY = 0;
	private double minDistance = 0.01;
	private boolean paused = false;

	public TrailEmitter() {
		colorIndex = 0;
		particleCount = 50;
		active = new ArrayList();
		pool = new ArrayList();
		paints = new ArrayList();
		lastPoint = new Vector3(-99, -99);
	}

	public void clear() {
		active.clear();
		setPaused(false);
	}

	public void setMinDistance(double dist) {
		if (dist >= 0.0) {
			minDistance = dist;
		}
	}

	public void setOffset(float newX, float newY) {
		offsetX = newX;
		offsetY = newY;
	}

	public void setParticleCount(int count) {
		particleCount = count;
	}

	public void draw(Canvas canvas) {

		// Each call takes 1/particleCount off the scale: with 50, a shape emitted at scale 1 loses
		// 0.02 per draw and is dropped after about 50 draws.
		for (int i = active.size() - 1; i >= 0; i--) {
			if (((Shape) active.get(i)).getScale() <= 0.0) {
				active.remove(i);
			} else {
				((Shape) active.get(i)).setScale((float) ((Shape) active.get(i)).getScale() - (1f / particleCount));
				((Shape) active.get(i)).draw(canvas);
			}
		}
	}

	public void initPool(Shape shape) {

		for (int i = 0; i < particleCount; i++) {
			shape.setStartPosition(new Vector3());
			shape.setPosition(new Vector3());
			pool.add(shape.copy());
		}
	}

	public void emit(Vector3 position, float scale) {

		if (active.size() > 0) {
			// Spacing is measured from the newest active shape at index 0, so a shape is added
			// only once the point has moved more than minDistance from it.
			if (Vector3.distance(((Shape) active.get(0)).getPosition(), position) > minDistance && !paused) {

				current = (Shape) pool.get(0);
				current.setFillPaint((Paint) paints.get(colorIndex % paints.size()));
				current.setStartPosition(position.x, position.y);
				current.setPosition(position.x, position.y);
				current.setScale(scale);

				// Pool shapes are reused, so the chosen one may still be in the active list; it is
				// moved to the front instead of being added twice.
				if (active.contains(current)) {
					active.remove(current);
					active.add(0, current);
				} else {
					active.add(0, current);
				}

				colorIndex++;
				lastPoint.set(position);

				pool.add(pool.get(0));
				pool.remove(0);
			}
		} else {
			// With nothing active, any position that differs from the last emitted one starts a
			// new trail.
			if (Vector3.distance(lastPoint, position) > 0 && !paused) {

				current = (Shape) pool.get(0);
				current.setFillPaint((Paint) paints.get(colorIndex % paints.size()));
				current.setStartPosition(position.x, position.y);
				current.setPosition(position.x, position.y);
				current.setScale(scale);

				if (active.contains(current)) {
					active.remove(current);
					active.add(0, current);
				} else {
					active.add(0, current);
				}

				colorIndex++;
				lastPoint.set(position);

				pool.add(pool.get(0));
				pool.remove(0);
			}
		}

		// With 3 paints, an emit at index 2 uses the third paint and the index wraps from 3 to 0.
		if (colorIndex >= paints.size())
			colorIndex -= paints.size();
	}

	public void setPaused(boolean pause) {
		paused = pause;
	}

	public void setColors(int[] colors) {
		for (int color : colors) {
			Paint newPaint = new Paint();
			newPaint.setColor(color);
			newPaint.setStyle(Paint.Style.STROKE);
			newPaint.setStrokeWidth(ScreenScale.scaleMin(0.01));
			newPaint.setAlpha(alpha);
			paints.add(newPaint);
		}
	}

	public void shift() {
		for (int ind = 0; ind < active.size(); ind++) {
			((Shape) active.get(ind)).getPosition().x += offsetX;
			((Shape) active.get(ind)).getPosition().y += offsetY;
		}
	}
}
