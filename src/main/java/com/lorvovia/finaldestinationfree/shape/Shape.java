package com.lorvovia.finaldestinationfree.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.lorvovia.finaldestinationfree.engine.CollisionGrid;
import com.lorvovia.finaldestinationfree.engine.ScreenScale;
import com.lorvovia.finaldestinationfree.engine.Vector3;

import java.util.List;

/**
 * Base for drawable shapes. Subclasses override onDraw, onDrawLayered and onDrawShadow, and the
 * public draw methods wrap each call in a rotation about the shape's position.
 */
public class Shape implements Cloneable {
	protected float angle = 0;
	protected float startRotation = 0;
	protected float endRotation = 0;
	//overall scale of the shape when drawing to screen, where 1 = 100% = original size
	protected float scale = 1;
	//darker contour colour
	protected int color;
	//components of the contour colour
	protected int RED = 0;
	protected int GREEN = 0;
	protected int BLUE = 0;
	//the ratio of the inner shape size : outlined shape size
	protected float innerScale = 0.8f;
	//used in collision detection
	//a shape defines its collision radius with the furthest distance from the origin of the shape
	protected double radius = 1f;
	//radius used for bounding
	protected float boundRadius = 0f;
	
	protected Vector3 startPosition = new Vector3(0,0);
	protected Vector3 position = new Vector3(0,0);
	protected Vector3 lastPosition = new Vector3(0,0);
	
	protected Paint fillPaint;
	protected Paint innerPaint;
	protected Paint shadowPaint;

	
	public void setStartPosition(double pX, double pY) {
		startPosition.x = pX;
		startPosition.y = pY;
	}
	
	public void setScale(float pScale) {
		scale = pScale;
	}
	
	public void setStartPosition(float pX, float pY) {
		startPosition.x = pX;
		startPosition.y = pY;
	}
	
	public void setColor(int pColor) {
		//set brighter colour
        //use the provided colour
		fillPaint.setColor(pColor);		
        //set darker contour colour
        RED = (int) (Color.red(pColor) * 0.75);
        GREEN = (int) (Color.green(pColor) * 0.75);
        BLUE = (int) (Color.blue(pColor) * 0.75);
        color = Color.argb(255, RED, GREEN, BLUE); 				
		setInnerColor(color);
		
	}
	
	/**
	 * The canvas is rotated by startRotation, and endRotation is then added. The setters keep
	 * endRotation = 360 - startRotation, so the two turns add up to a full turn and the canvas
	 * ends as it began.
	 */
	public void draw(Canvas pCanvas) {
		pCanvas.rotate(startRotation, ScreenScale.scaleX(position.x), ScreenScale.scaleY(position.y));
		onDraw(pCanvas);
		pCanvas.rotate(endRotation, ScreenScale.scaleX(position.x), ScreenScale.scaleY(position.y));
	}

	protected void onDraw(Canvas canvas) {
		//to be overridden
	}

	/**
	 * setColor writes into whichever paint is set here, so replacing it after setColor loses that
	 * colour.
	 */
	public void setFillPaint(Paint fillPaint) {
		this.fillPaint = fillPaint;
	}
	
	public Shape() {
		fillPaint = new Paint();
		fillPaint.setDither(false);	
		innerPaint = new Paint();
		innerPaint.setDither(false);
		shadowPaint = new Paint();
		shadowPaint.setColor(Color.BLACK);
		shadowPaint.setDither(false);
		shadowPaint.setShader(null);
	}

	/**
	 * Stores the caller's vector itself, unlike the numeric overloads, which write into the
	 * current one.
	 */
	public void setStartPosition(Vector3 position) {
		this.startPosition = position;		
	}
	
	public Vector3 getStartPosition() {
		return startPosition;
	}	
	
	/**
	 * The radius is the largest distance of any vertex from the shape origin. For example, (3,4)
	 * gives 5, and an empty list gives 0.
	 */
	protected void updateRadius(List<Vector3> vertices) {
		double newRadius = 0f;
		for (Vector3 vertex : vertices) {
			newRadius = Math.max(newRadius, Math.sqrt(vertex.x * vertex.x + vertex.y * vertex.y));
		}
		radius = newRadius;
	}
	
	public float getBoundRadius() {
		return boundRadius;
	}
	
	/**
	 * This is a shallow clone, so the copy shares its Vector3 and Paint objects with the original.
	 * Moving the copy in place moves both.
	 */
	public Shape copy() {
		Shape shape;
		try {
			shape = (Shape)super.clone();
		} catch (CloneNotSupportedException e) {
			// Shape implements Cloneable, so this path returns the same object rather than a copy.
			shape = this;
		}
		return shape;
	}

	public void setPosition(double x, double y) {
		
		this.position.x = x;
		this.position.y = y;
		
	}
	
	/**
	 * The stored angle only takes effect on the next resetRotation.
	 */
	public void setAngle(float newAngle) {
		//positive angle towards right in Euclidean space
		//inverted for screen space
		angle = newAngle * -1f;

	}
	
	public void setPosition(float x, float y) {
		this.position.x = x;
		this.position.y = y;
		
	}

	public void setInnerColor(int pColor) {
		innerPaint.setColor(pColor);
		
	}
		
	public void drawLayered(Canvas pCanvas) {
		pCanvas.rotate(startRotation, ScreenScale.scaleX(position.x), ScreenScale.scaleY(position.y));
		onDrawLayered(pCanvas);
		pCanvas.rotate(endRotation, ScreenScale.scaleX(position.x), ScreenScale.scaleY(position.y));
	}
	
	protected void onDrawLayered(Canvas canvas) {
		//to be overridden
	}

	protected void onDrawShadow(Canvas canvas) {
		//to be overridden
		
	}
	
	/**
	 * Shadows rotate about the grid-scaled position, not the screen-scaled one.
	 */
	public void drawShadow(Canvas pCanvas) {
		pCanvas.rotate(startRotation, CollisionGrid.scaleGridX(position.x), CollisionGrid.scaleGridY(position.y));
		onDrawShadow(pCanvas);
		pCanvas.rotate(endRotation, CollisionGrid.scaleGridX(position.x), CollisionGrid.scaleGridY(position.y));
	}

	/**
	 * Only this overload records lastPosition. The new vector is kept by reference, so later
	 * changes to it move the shape.
	 */
	public void setPosition(Vector3 newPosition) {
		this.lastPosition.set(position);		
		this.position = newPosition;
	}
	
	public Vector3 getPosition() {
		return position;
	}
	
	public Vector3 getLastPosition() {
		return lastPosition;
	}
	
	public double getScale() {
		return scale;
	}
	
	/**
	 * Values are copied, so position and lastPosition never become the startPosition object.
	 */
	public void resetToStart() {
		this.position.x = this.startPosition.x;
		this.position.y = this.startPosition.y;		
		this.lastPosition.x = this.startPosition.x;
		this.lastPosition.y = this.startPosition.y;
		
	}
	
	/**
	 * For example, angle 30 gives startRotation 30 and endRotation 330.
	 */
	public void resetRotation() {
		startRotation = angle;
		endRotation = 360 - startRotation;
	}
	
	//resets both position and rotation to their start values
	public void reset() {
		resetToStart();
		resetRotation();
		
	}
	
	//angle of shape is reversed for screen space
	public void setRotation(float newAngle) {
		startRotation = -1f * newAngle;
		endRotation = 360 - startRotation;
	}

	/**
	 * Values outside 0 to 1 are ignored, and the previous innerScale is kept.
	 */
	public void setInnerScale(float pScale) {
		//0<=pScale<=1
		if (pScale >= 0f && pScale <= 1f) {
			innerScale = pScale;
		}
		
	}
}
