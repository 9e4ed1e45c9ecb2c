/*
 * Draws a circle at a shape's position, scaled to screen or collision-grid coordinates, with its
 * radius times the current scale.
 */
package com.lorvovia.finaldestinationfree.shape;

import android.graphics.Canvas;

import com.lorvovia.finaldestinationfree.engine.CollisionGrid;
import com.lorvovia.finaldestinationfree.engine.ScreenScale;

public class CircleSprite extends Shape {

	private float radius;

	public CircleSprite(float r) {
		radius = r;
		// The bound radius is set once from the unscaled radius, so scale changes do not alter it
		// here.
		boundRadius = radius;
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawCircle(ScreenScale.scaleX(position.x), ScreenScale.scaleY(position.y), ScreenScale.scaleMin(radius * scale), fillPaint);
	}

	@Override
	public void drawLayered(Canvas canvas) {

		// At scale zero nothing is drawn; otherwise the inner circle, innerScale of the outer one,
		// is drawn in fillPaint over the outer one in innerPaint.
		if (scale != 0) {
			innerPaint.setAntiAlias(true);
			fillPaint.setAntiAlias(true);

			canvas.drawCircle(ScreenScale.scaleX(position.x), ScreenScale.scaleY(position.y), ScreenScale.scaleMin(radius * scale), innerPaint);
			canvas.drawCircle(ScreenScale.scaleX(position.x), ScreenScale.scaleY(position.y), ScreenScale.scaleMin(radius * innerScale * scale), fillPaint);
		}
	}

	@Override
	public void drawShadow(Canvas canvas) {
		canvas.drawCircle(CollisionGrid.scaleGridX(position.x),
				CollisionGrid.scaleGridY(position.y),
				CollisionGrid.scaleGridMin(radius * scale),
				shadowPaint);
	}
}
