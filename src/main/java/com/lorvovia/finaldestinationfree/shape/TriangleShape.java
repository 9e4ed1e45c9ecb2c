/*
 * Draws a triangle from three vertices given relative to the shape's position, rebuilding one
 * reused Path per call in screen space for the plain and layered modes and in collision-grid space
 * for the shadow. Vertex y values are subtracted from position.y, so positive y points up on
 * screen. Drawing reads the vertex fields set from copy() of each argument, while the collision
 * radius comes from the arguments themselves held in the list.
 */
package com.lorvovia.finaldestinationfree.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.lorvovia.finaldestinationfree.engine.CollisionGrid;
import com.lorvovia.finaldestinationfree.engine.ScreenScale;
import com.lorvovia.finaldestinationfree.engine.Vector3;

import java.util.ArrayList;

public class TriangleShape extends Shape {

	private Vector3 vertex1;
	private Vector3 vertex2;
	private Vector3 vertex3;
	private Path path;
	private ArrayList vertices;
	
	public TriangleShape(Vector3 pVertex1, Vector3 pVertex2, Vector3 pVertex3) {
		super();
		vertex1 = pVertex1.copy();
		vertex2 = pVertex2.copy();
		vertex3 = pVertex3.copy();
		//the original vertices are kept in a list to compute the collision radius
		vertices = new ArrayList();
		vertices.add(pVertex1);
		vertices.add(pVertex2);
		vertices.add(pVertex3);
		path = new Path();
		fillPaint = new Paint();
		// The radius is the largest vertex distance from the origin, so (0,2), (-1,-1) and (1,-1)
		// give 2.
		updateRadius(vertices);
	}

	@Override
	public void onDraw(Canvas canvas) {
		
		//the path is reset and reused rather than recreated for every draw
		path.reset();
		path.moveTo(ScreenScale.scaleX(position.x + (vertex1.x * scale)), ScreenScale.scaleY(position.y - (vertex1.y * scale)));
		path.lineTo(ScreenScale.scaleX(position.x + (vertex2.x * scale)), ScreenScale.scaleY(position.y - (vertex2.y * scale)));
		path.lineTo(ScreenScale.scaleX(position.x + (vertex3.x * scale)), ScreenScale.scaleY(position.y - (vertex3.y * scale)));
		path.close();
		
		canvas.drawPath(path, fillPaint);

	}
	
	@Override
	public void onDrawLayered(Canvas canvas) {		
				
		//draw inner shape
		path.reset();
		path.moveTo(ScreenScale.scaleX(position.x + (vertex1.x * scale)), ScreenScale.scaleY(position.y - (vertex1.y * scale)));
		path.lineTo(ScreenScale.scaleX(position.x + (vertex2.x * scale)), ScreenScale.scaleY(position.y - (vertex2.y * scale)));
		path.lineTo(ScreenScale.scaleX(position.x + (vertex3.x * scale)), ScreenScale.scaleY(position.y - (vertex3.y * scale)));
		path.close();
		canvas.drawPath(path, innerPaint);

		//draw main shape
		path.reset();
		// The inner triangle is scaled about position rather than about its centroid, so the
		// darker border is wider along edges lying farther from position.
		path.moveTo(ScreenScale.scaleX(position.x + (vertex1.x * innerScale * scale)), ScreenScale.scaleY(position.y - (vertex1.y * innerScale * scale)));
		path.lineTo(ScreenScale.scaleX(position.x + (vertex2.x * innerScale * scale)), ScreenScale.scaleY(position.y - (vertex2.y * innerScale * scale)));
		path.lineTo(ScreenScale.scaleX(position.x + (vertex3.x * innerScale * scale)), ScreenScale.scaleY(position.y - (vertex3.y * innerScale * scale)));
		path.close();

		canvas.drawPath(path, fillPaint);

	}
	
	@Override
	public void onDrawShadow(Canvas canvas) {
				
		path.reset();
		// The shadow ignores innerScale and uses the full-size triangle.
		path.moveTo(CollisionGrid.scaleGridX(position.x + (vertex1.x * scale)), CollisionGrid.scaleGridY(position.y - (vertex1.y * scale)));
		path.lineTo(CollisionGrid.scaleGridX(position.x + (vertex2.x * scale)), CollisionGrid.scaleGridY(position.y - (vertex2.y * scale)));
		path.lineTo(CollisionGrid.scaleGridX(position.x + (vertex3.x * scale)), CollisionGrid.scaleGridY(position.y - (vertex3.y * scale)));
		path.close();
		canvas.drawPath(path, shadowPaint);

	}

}
