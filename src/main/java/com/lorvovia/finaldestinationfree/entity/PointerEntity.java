/*
 * Marker placed relative to a copy of another entity: it can move up and down around its home, be
 * set at an offset from the target, or shrink away.
 */
package com.lorvovia.finaldestinationfree.entity;

import android.graphics.Canvas;

import com.lorvovia.finaldestinationfree.engine.Vector3;
import com.lorvovia.finaldestinationfree.shape.SegmentFigure;

import java.util.ArrayList;

public class PointerEntity extends Entity {

	private Entity target;
	private boolean visible = true;
	private boolean active = true;

	public PointerEntity()
	{
	}

	public PointerEntity(String name)
	{
		super(name, new SegmentFigure(0.05f), EntityType.pointer);
	}

	public void collapse()
	{
		active = false;
		setPathMode(PathMode.oneway);
		// The scale starts at 1 and heads down with step 1, so the next enabled update sets it to
		// 0 and keeps it there.
		setScaleRange(1.0f, 0.0f, 1.0f);
	}

	public void buildVerticalPath(float pathLength)
	{
		setMoveMode(MoveMode.twoway);
		// Example: pathLength 0.1 puts both points 0.05 from home, 100 updates away at this step;
		// the first point is home y plus half the length.
		setStepLimits(0.0005f, 0.0005f);
		ArrayList       waypoints = new ArrayList();
		waypoints.add(new Vector3(getHomePosition().getX(), getHomePosition().getY() + pathLength / 2));
		waypoints.add(new Vector3(getHomePosition().getX(), getHomePosition().getY() - pathLength / 2));
		setWaypoints(waypoints);
	}

	// Places the pointer at the target's offset, mirroring the offset when it would land near the edge
	public void steerTo(final float cx, final float cy)
	{
		// Needs setTarget first. Example: home y 0.9, cy 0.08 gives 0.98, above 0.95, so y becomes
		// 0.82.
		Vector3 pos = Vector3.sum(target.getHomePosition(), new Vector3(cx, cy));
		if (pos.y > 0.95)
			pos.y -= 2 * cy;
		else if (pos.y < 0.05)
			pos.y += 2 * cy;
		if (pos.x > 0.95)
			pos.x -= 2 * cx;
		else if (pos.x < 0.05)
			pos.x += 2 * cx;
		setPosition(pos.copy());
		getShape().setStartPosition(pos.copy());
	}

	@Override
	public void draw(Canvas gc)
	{
		getShape().drawLayered(gc);
	}

	public void setTarget(Entity e)
	{
		// The copy shares the original's shape, so the home position read later follows the
		// original's start position.
		target = e.copy();
	}

	public void followTarget(final float cx, final float cy)
	{
		Vector3 pos = Vector3.sum(target.getHomePosition(), new Vector3(cx, cy));
		setPosition(pos.copy());
		getShape().setStartPosition(pos.copy());
	}
}
