/*
 * Tests whether a circle touches an entity's outline. It draws the outline black on a shared
 * low-resolution white bitmap, then samples points on the circle's edge. All state is static,
 * positions are fractions of the grid size, and setGridSize must run before hitsCircle.
 */
package com.lorvovia.finaldestinationfree.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.lorvovia.finaldestinationfree.entity.Entity;

public class CollisionGrid {

	public static Bitmap bitmap;
	public static int cellSize = 16;
	
	public static int gridWidth = 1;
	public static int gridHeight = 1;
	public static int offsetX = 0;
	public static int offsetY = 0;
	
	public static final Canvas canvas = new Canvas();
	
	
	private static double probeX;
	private static double probeY;
	
	public static void setGridSize(int width, int height) {
		// Integer division drops remainders: 480 by 800 with 16-pixel cells gives a 30 by 50
		// bitmap.
		gridWidth = width / cellSize;
		gridHeight = height / cellSize;
		bitmap = Bitmap.createBitmap(gridWidth, gridHeight, 
				Bitmap.Config.RGB_565);
	}
	
	public static void setOffset(Integer x, Integer y) {
		offsetX = x;
		offsetY = y;
	}
	
	public static float scaleGridX(double ratio) {
		return (float) (ratio * gridWidth);
	}
	
	public static float scaleGridY(double ratio) {
		return (float) (ratio * gridHeight);
	}
	
	public static float scaleGridMin(double ratio) {
		return (gridWidth <= gridHeight) ? 
				(float) (ratio * gridWidth) : (float) (ratio * gridHeight);
	}
	
	/**
	 * Truncates toward zero: 0.5 on a 30-cell grid gives 15.
	 */
	public static int toGridX(double x) {
		return (int) (x * gridWidth);
	}
	
	public static int toGridY(double y) {
		return (int) (y * gridHeight);
	}
	
	public static boolean hitsCircle(Vector3 center, float radius, Entity entity) {
		canvas.setBitmap(bitmap);
		
		//clear grid
		bitmap.eraseColor(Color.WHITE);
		//draw outline on grid
		entity.drawOutline(canvas);
		//check for border collisions
		for (float angle = 0f; angle < (2 * Math.PI); angle += 
				(Math.PI / 30f)) {
			
			// Probes are pi/30 radians apart, about 60 around the edge.
			probeX = (radius * Math.cos(angle)) + center.x;
			probeY = (radius * Math.sin(angle)) + center.y;
			
			//if hits border
			try {
				// A probe off the bitmap makes getPixel throw, and the catch just skips that
				// probe.
				if (bitmap.getPixel(toGridX(probeX), 
						toGridY(probeY)) == Color.BLACK) {
					return true;
				}
			} catch (Exception e) {
				//swallow
			}
		}
		
		return false;
	}
}
