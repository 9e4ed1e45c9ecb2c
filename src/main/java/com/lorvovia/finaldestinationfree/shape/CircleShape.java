package com.lorvovia.finaldestinationfree.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.lorvovia.finaldestinationfree.engine.CollisionGrid;
import com.lorvovia.finaldestinationfree.engine.ScreenScale;

/**
 * Ring drawn with a stroke. The draw methods are overridden directly, so no canvas rotation is
 * applied.
 */
public class CircleShape extends Shape {

	private float ringRadius = 0f;
	
	private float strokeWidth = 0f;
	
	public CircleShape (float pRadius, float pThickness) {
		//pThickness is the thickness of the circle when it draws itself
		ringRadius = pRadius;		
		strokeWidth = pThickness;
		// The STROKE style makes the fill paint draw only the ring, not a disc.
		fillPaint.setStyle(Paint.Style.STROKE);
		//the calculated radius of the circle is the radius of the empty inner circumference
		//plus half the drawn thickness to obtain the outer circumference
		boundRadius = getOuterRadius();
	}
	
	/**
	 * For example, radius 10 and thickness 4 give an outer radius of 12.
	 */
	public float getOuterRadius() {
		return ringRadius + strokeWidth/ 2f ;
	}

	
	@Override
	public void draw(Canvas canvas) {
		fillPaint.setShader(null);
		// Width and radius both use scaleY, so the ring keeps its proportions whatever the x scale
		// is.
		fillPaint.setStrokeWidth(ScreenScale.scaleY(strokeWidth * scale));
		canvas.drawCircle(ScreenScale.scaleX(position.x), ScreenScale.scaleY(position.y), ScreenScale.scaleY(ringRadius * scale), fillPaint);

	}
	
	@Override 
	public void drawLayered(Canvas pCanvas) {
		// A zero scale draws nothing.
		if (scale != 0f) {
			innerPaint.setAntiAlias(true);
			fillPaint.setAntiAlias(true);
			//draw the circle border or outline
			fillPaint.setStrokeWidth(ScreenScale.scaleY(strokeWidth * scale));
			// innerPaint keeps Paint's default fill style, so this is a solid disc. The stroked
			// ring is then drawn over it at innerScale of the radius.
			pCanvas.drawCircle(ScreenScale.scaleX(position.x), ScreenScale.scaleY(position.y), ScreenScale.scaleY(ringRadius * scale), innerPaint);
			pCanvas.drawCircle(ScreenScale.scaleX(position.x), ScreenScale.scaleY(position.y), ScreenScale.scaleY(ringRadius * innerScale * scale), fillPaint);
		}
	}
	
	@Override
	public void drawShadow(Canvas pCanvas) {
		// The same grid scaling is used for stroke width and radius, so the shadow stays round.
		shadowPaint.setStyle(Paint.Style.STROKE);
		shadowPaint.setStrokeWidth(CollisionGrid.scaleGridMin(strokeWidth * scale));
		pCanvas.drawCircle(CollisionGrid.scaleGridX(position.x), CollisionGrid.scaleGridY(position.y), CollisionGrid.scaleGridMin(ringRadius * scale), shadowPaint);
	}

}
