package com.lorvovia.finaldestinationfree.entity;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.lorvovia.finaldestinationfree.engine.ScreenScale;
import com.lorvovia.finaldestinationfree.engine.Vector3;

import java.util.ArrayList;

/**
 * Covers the whole screen in black except a circular hole that trails a source entity. setSource
 * must run before draw or update, since both read source and points.
 */
public class SpotlightOverlay extends Entity {

	private Entity source;
	private Path path = new Path();
	private Paint paint;
	private ArrayList points;
	private double radius;
	private int pointCount;

	public SpotlightOverlay(String name, double radius, int pointCount) {
		this.radius = radius;
		this.pointCount = pointCount;
		points = new ArrayList();
		paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
	}

	@Override
	public void draw(Canvas canvas) {

		// darkens the whole screen except a circle around the oldest tracked point
		path.reset();
		path.addRect(0, 0, ScreenScale.width, ScreenScale.height, Path.Direction.CCW);
		// The hole follows the source's scale but never shrinks below a quarter of the base size.
		// For example, with a scaled base of 100 px and a source scale of 0.1, the radius is
		// max(10, 25) = 25 px.
		path.addCircle(((Vector3) points.get(0)).getX() * ScreenScale.width, ((Vector3) points.get(0)).getY() * ScreenScale.height, Math.max(ScreenScale.scaleMin(radius
				* source.getScale()), ScreenScale.scaleMin(radius) / 4f), Path.Direction.CCW);
		// EVEN_ODD makes the circle, which overlaps the rectangle, count as outside the fill, so
		// the hole stays uncovered.
		path.setFillType(Path.FillType.EVEN_ODD);
		canvas.drawPath(path, paint);
	}

	public void setSource(Entity source) {

		this.source = source;
		points.clear();
		
		// the circle lags pointCount updates behind the source
		if (pointCount == 0)
			points.add(this.source.getPosition().copy());
		else {
			// Using <= stores pointCount + 1 entries, so the front entry is pointCount updates
			// old.
			for (int ind = 0; ind <= pointCount; ind++) {
				points.add(this.source.getPosition().copy());
			}
		}
	}

	@Override
	public void update() {
		// Removing one entry and adding one keeps the list length fixed.
		points.remove(0);
		points.add(source.getPosition().copy());
	}

}
