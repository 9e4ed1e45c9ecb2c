/*
 * Draws a text string centred horizontally on the shape's position, re-applying the scaled text
 * size and clearing the shader on every draw, so the paint state left by the constructor does not
 * matter; layered drawing reuses the plain path.
 */
package com.lorvovia.finaldestinationfree.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.lorvovia.finaldestinationfree.engine.ScreenScale;

public class TextShape extends Shape {

	private String text = "";
	private float textSize = 5f;
	
	public TextShape() {
		super();
		fillPaint = new Paint();
	}
	
	public TextShape(String pText, float pTextSize) {
		super();
		setText(pText);
		setTextSize(pTextSize);
		fillPaint = new Paint();
	}
	
	public void setText(String pText) {
		text = pText;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		if (scale != 0f) {
			fillPaint.setShader(null);
			fillPaint.setTextSize(ScreenScale.scaleX(textSize * scale));
			// The baseline sits textSize/3 world units below position, so size 6 moves it down 2.
			canvas.drawText(text, ScreenScale.scaleX(position.x) - fillPaint.measureText(text) / 2f, ScreenScale.scaleY(position.y + textSize / 3f), fillPaint);
		}
	}
	
	public void setTextSize(float pSize) {
		fillPaint.setTextSize(pSize);
		textSize = pSize;
	}
	
	@Override
	public void onDrawLayered(Canvas canvas) {
		//do not draw two overlapping texts
		onDraw(canvas);
	}

}
