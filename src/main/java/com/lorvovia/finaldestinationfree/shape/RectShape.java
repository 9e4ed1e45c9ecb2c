/*
 * Draws an axis-aligned rectangle centred on the shape's position, in three modes that the base
 * class wraps in a canvas rotation: a plain fill, a layered fill and a black shadow. In the
 * layered fill, a darker full-size rectangle is overdrawn by an inner one shrunk by innerScale.
 * The shadow is mapped through CollisionGrid instead of ScreenScale. One RectF is refilled by each
 * mode before its drawRect, and the collision radius is fixed at construction from the
 * half-extents.
 */
package com.lorvovia.finaldestinationfree.shape;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.lorvovia.finaldestinationfree.engine.CollisionGrid;
import com.lorvovia.finaldestinationfree.engine.ScreenScale;
import com.lorvovia.finaldestinationfree.engine.Vector3;

import java.util.ArrayList;
import java.util.List;

public class RectShape extends Shape {

	private double width = 0;
	private double height = 0;	
	//bounds are created once and reused for every draw
	private RectF bounds;

	public RectShape(double pWidth, double pHeight) {
		super();
		width = pWidth;
		height = pHeight;
		bounds = new RectF();
		// All four entries are the same corner, so the radius is that corner's distance from the
		// centre; a 4 by 3 rectangle gives sqrt(2² + 1.5²) = 2.5.
		List<Vector3> vertices = new ArrayList<Vector3>();
		Vector3 topRight = new Vector3(width/2.0, height/2.0);
		vertices.add(topRight);
		vertices.add(topRight);
		vertices.add(topRight);
		vertices.add(topRight);
		updateRadius(vertices);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		// Clears any shader left on the paint, so only its solid colour fills the rectangle.
		fillPaint.setShader(null);		
		bounds.left = ScreenScale.scaleX(position.x - (width / 2f * scale));
		bounds.right = ScreenScale.scaleX(position.x + (width / 2f * scale));
		bounds.top = ScreenScale.scaleY(position.y - (height / 2f * scale));
		bounds.bottom = ScreenScale.scaleY(position.y + (height / 2f * scale));
		canvas.drawRect(bounds, fillPaint);

	}
	
	@Override
	public void onDrawLayered(Canvas canvas) {		
		// The darker innerPaint rectangle is drawn first at full size so that the smaller
		// fillPaint one drawn over it leaves a border; width 10 with innerScale 0.8 and scale 1
		// leaves 1 world unit on each side.
		bounds.left = ScreenScale.scaleX(position.x - (width / 2f * scale));
		bounds.right = ScreenScale.scaleX(position.x + (width / 2f * scale));
		bounds.top = ScreenScale.scaleY(position.y - (height / 2f * scale));
		bounds.bottom = ScreenScale.scaleY(position.y + (height / 2f * scale));
		canvas.drawRect(bounds, innerPaint);

		//draw main shape
		bounds.left = ScreenScale.scaleX(position.x - (width * innerScale / 2f * scale));
		bounds.right = ScreenScale.scaleX(position.x + (width  * innerScale / 2f * scale));
		bounds.top = ScreenScale.scaleY(position.y - (height  * innerScale / 2f * scale));
		bounds.bottom = ScreenScale.scaleY(position.y + (height * innerScale / 2f * scale));
		canvas.drawRect(bounds, fillPaint);

	}
	
	@Override
	public void onDrawShadow(Canvas canvas) {
		bounds.left = CollisionGrid.scaleGridX(position.x - (width / 2f * scale));
		bounds.right = CollisionGrid.scaleGridX(position.x + (width / 2f * scale));
		bounds.top = CollisionGrid.scaleGridY(position.y - (height / 2f * scale));
		bounds.bottom = CollisionGrid.scaleGridY(position.y + (height / 2f * scale));
		canvas.drawRect(bounds, shadowPaint);

	}

}
