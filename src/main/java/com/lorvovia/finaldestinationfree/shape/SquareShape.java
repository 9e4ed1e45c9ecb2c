/*
 * Draws a square centred on the shape's position, following the same three paths as the rectangle
 * shape: a fillPaint square, a layered pair and a shadow in collision-grid coordinates. In the
 * layered pair, a full-size darker square is overdrawn by one shrunk by innerScale. size and side
 * hold the same value and act as the horizontal and vertical extents. A single RectF is refilled
 * before each drawRect, and the collision radius is computed once in the constructor.
 */
package com.lorvovia.finaldestinationfree.shape;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.lorvovia.finaldestinationfree.engine.CollisionGrid;
import com.lorvovia.finaldestinationfree.engine.ScreenScale;
import com.lorvovia.finaldestinationfree.engine.Vector3;

import java.util.ArrayList;
import java.util.List;

public class SquareShape extends Shape {
	
	private double size = 0;
	//a square has a width and a height which are also known as sides, the name side is used
	private double side = 0;	
	//bounds are created once and reused for every draw
	private RectF bounds;

	public SquareShape(double pSize) {
		super();
		size = pSize;
		side = pSize;
		bounds = new RectF();
		List<Vector3> vertices = new ArrayList<Vector3>();
		// The radius is the half-diagonal, so size 2 gives sqrt(1 + 1) ≈ 1.414; the four identical
		// entries give the same maximum as one would.
		Vector3 topRight = new Vector3(size/2.0, side/2.0);
		vertices.add(topRight);
		vertices.add(topRight);
		vertices.add(topRight);
		vertices.add(topRight);
		updateRadius(vertices);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Clears any shader left on the paint, so only its solid colour fills the square.
		fillPaint.setShader(null);		
		bounds.left = ScreenScale.scaleX(position.x - (size / 2f * scale));
		bounds.right = ScreenScale.scaleX(position.x + (size / 2f * scale));
		bounds.top = ScreenScale.scaleY(position.y - (side / 2f * scale));
		bounds.bottom = ScreenScale.scaleY(position.y + (side / 2f * scale));
		canvas.drawRect(bounds, fillPaint);

	}
	
	@Override
	public void onDrawLayered(Canvas canvas) {		
		//draw inner shape
		bounds.left = ScreenScale.scaleX(position.x - (size / 2f * scale));
		bounds.right = ScreenScale.scaleX(position.x + (size / 2f * scale));
		bounds.top = ScreenScale.scaleY(position.y - (side / 2f * scale));
		bounds.bottom = ScreenScale.scaleY(position.y + (side / 2f * scale));
		canvas.drawRect(bounds, innerPaint);

		//draw main shape
		bounds.left = ScreenScale.scaleX(position.x - (size * innerScale / 2f * scale));
		bounds.right = ScreenScale.scaleX(position.x + (size  * innerScale / 2f * scale));
		bounds.top = ScreenScale.scaleY(position.y - (side  * innerScale / 2f * scale));
		bounds.bottom = ScreenScale.scaleY(position.y + (side * innerScale / 2f * scale));

		canvas.drawRect(bounds, fillPaint);

	}
	
	/**
	 * Uses the collision grid's scaling and the black shadow paint, and ignores innerScale.
	 */
	@Override
	public void onDrawShadow(Canvas canvas) {		
		bounds.left = CollisionGrid.scaleGridX(position.x - (size / 2f * scale));
		bounds.right = CollisionGrid.scaleGridX(position.x + (size / 2f * scale));
		bounds.top = CollisionGrid.scaleGridY(position.y - (side / 2f * scale));
		bounds.bottom = CollisionGrid.scaleGridY(position.y + (side / 2f * scale));
		canvas.drawRect(bounds, shadowPaint);

	}

}
