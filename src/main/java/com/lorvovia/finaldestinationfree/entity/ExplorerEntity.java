/*
 * Entity that leaves a particle trail behind its shape. Each draw adds a trail particle at the
 * current position and scale, each update moves the entity and then shifts the trail, and reset
 * empties the trail.
 */
package com.lorvovia.finaldestinationfree.entity;

import android.graphics.Canvas;

import com.lorvovia.finaldestinationfree.shape.CircleShape;
import com.lorvovia.finaldestinationfree.shape.Shape;

public class ExplorerEntity extends Entity {

	private TrailEmitter trail;
	private int[] colors;
	private float radius;

	public ExplorerEntity()
	{
		trail = new TrailEmitter();
		colors = new int[] { 0xed1c24, 0xf26522, 0xf7941d, 0xfff200, 0x8dc73f, 0x39b54a, 0x00a651, 0x00a99d, 0x00aeef, 0x0072bc,
				0x0054a6, 0x2e3192, 0x662d91, 0x92278f, 0xec008c, 0xed145b };
		radius = 0;
	}

	public ExplorerEntity(String name, Shape figure)
	{
		super(name, figure, EntityType.explorer);
		trail = new TrailEmitter();
		colors = new int[] { 0xed1c24, 0xf26522, 0xf7941d, 0xfff200, 0x8dc73f, 0x39b54a, 0x00a651, 0x00a99d, 0x00aeef, 0x0072bc,
				0x0054a6, 0x2e3192, 0x662d91, 0x92278f, 0xec008c, 0xed145b };
		// The trail is sized from the shape: its minimum distance is twice the bound radius, and
		// the pool shape is built from 0.9 and 0.2 of the radius, for example 0.045 and 0.01 when
		// the radius is 0.05.
		radius = figure.getBoundRadius();
		trail.setParticleCount(50);
		trail.setMinDistance(radius * 2);
		trail.setColors(colors);
		trail.initPool(new CircleShape(radius - radius / 10f, radius / 5f));
	}

	public TrailEmitter getTrail()
	{
		return trail;
	}

	public void setTrailOffset(float x, float y)
	{
		trail.setOffset(x, y);
	}

	@Override
	public void draw(Canvas gc)
	{
		trail.emit(getPosition(), (float) getShape().getScale());
		// The trail is drawn before the shape so that the shape paints over it.
		trail.draw(gc);
		getShape().draw(gc);
	}

	public void setTrailPaused(boolean paused)
	{
		trail.setPaused(paused);
	}

	@Override
	public void update()
	{
		super.update();
		trail.shift();
	}

	@Override
	public void reset()
	{
		super.reset();
		trail.clear();
	}
}
