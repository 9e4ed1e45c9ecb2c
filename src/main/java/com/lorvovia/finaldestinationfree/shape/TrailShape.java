/*
 * Draws a polyline through points stored as offsets from the shape's position, scaled by scale,
 * stroked as a row of arrow-shaped stamps that turn with the line and round at corners; the shadow
 * version draws the closed outline in collision-grid coordinates with shadowPaint.
 */
package com.lorvovia.finaldestinationfree.shape;

import android.graphics.Canvas;
import android.graphics.ComposePathEffect;
import android.graphics.CornerPathEffect;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PathEffect;

import com.lorvovia.finaldestinationfree.engine.CollisionGrid;
import com.lorvovia.finaldestinationfree.engine.ScreenScale;
import com.lorvovia.finaldestinationfree.engine.Vector3;

import java.util.ArrayList;
import java.util.Iterator;

public class TrailShape extends Shape {

	private ArrayList points;
	private Path trailPath;
	private PathEffect dashEffect, cornerEffect;
	private float width = 0f;

	public TrailShape(ArrayList pointList, int color, float boxWidth) {
		points = new ArrayList();
		Iterator iterator = pointList.iterator();

		while (iterator.hasNext()) {
			Vector3 point = (Vector3) iterator.next();
			points.add(point.copy());
		}

		trailPath = new Path();

		fillPaint.setColor(color);

		width = boxWidth;
		// Each stamp is 1.5 widths long and 1 width thick, placed every 2 widths, leaving half a
		// width between stamps; ROTATE turns each stamp along the path.
		dashEffect = new PathDashPathEffect(
				buildDashShape(ScreenScale.scaleMin(width * 1.5), ScreenScale.scaleMin(width)),
				ScreenScale.scaleMin(width) * 2,
				0,
				PathDashPathEffect.Style.ROTATE);
		cornerEffect = new CornerPathEffect(ScreenScale.scaleMin(width * 6));

		// ComposePathEffect applies the inner corner effect first, so corners are rounded before
		// the stamps are laid along the path.
		PathEffect finalEffect = new ComposePathEffect(dashEffect, cornerEffect);
		fillPaint.setPathEffect(finalEffect);
	}

	/**
	 * Outlines an arrow: flat top and bottom edges, a point at x = length and a notch a quarter
	 * girth deep at the back, centered on the path line.
	 */
	private Path buildDashShape(float length, float girth) {
		Path dashShape = new Path();
		dashShape.moveTo(0, -girth / 2);
		dashShape.lineTo(length - girth / 4, -girth / 2);
		dashShape.lineTo(length, 0);
		dashShape.lineTo(length - girth / 4, girth / 2);
		dashShape.lineTo(0, girth / 2);
		dashShape.lineTo(0 + girth / 4, 0);
		dashShape.close();
		return dashShape;
	}

	@Override
	public void onDraw(Canvas canvas) {

		// Only drawn at scale 1 or more; smaller scales draw nothing, though the shadow still
		// does.
		if (scale < 1)
			return;

		trailPath.reset();
		trailPath.moveTo(ScreenScale.scaleX(position.x + ((Vector3) points.get(0)).x * scale), ScreenScale.scaleY(position.y + ((Vector3) points.get(0)).y * scale));
		for (int ind = 1; ind < points.size(); ind++) {
			trailPath.lineTo(ScreenScale.scaleX(position.x + ((Vector3) points.get(ind)).x * scale),
					ScreenScale.scaleY(position.y + ((Vector3) points.get(ind)).y * scale));
		}

		canvas.drawPath(trailPath, fillPaint);
	}

	@Override
	public void onDrawLayered(Canvas canvas) {
		onDraw(canvas);
	}

	@Override
	public void onDrawShadow(Canvas canvas) {
		trailPath.reset();
		trailPath.moveTo(CollisionGrid.scaleGridX(position.x + ((Vector3) points.get(0)).x * scale),
				CollisionGrid.scaleGridY(position.y + ((Vector3) points.get(0)).y * scale));
		for (int ind = 1; ind < points.size(); ind++) {
			trailPath.lineTo(CollisionGrid.scaleGridX(position.x + ((Vector3) points.get(ind)).x * scale),
					CollisionGrid.scaleGridY(position.y + ((Vector3) points.get(ind)).y * scale));
		}
		trailPath.close();

		canvas.drawPath(trailPath, shadowPaint);
	}
}
