/*
 * Global screen dimensions that turn fractions into pixels by multiplying a ratio by the stored
 * width or height. setSize must be called first, since every result is zero until then. The target
 * size is only stored here.
 */
package com.lorvovia.finaldestinationfree.engine;

public class ScreenScale {
	public static Integer width = 0;

	public static Integer height = 0;
	
	public static Integer targetWidth = 0;

	public static Integer targetHeight = 0;
	
	public static void setTargetSize(int width, int height) {
		ScreenScale.targetWidth = width;
		ScreenScale.targetHeight = height;
	}
	
	public static void setSize(int width, int height) {
		ScreenScale.width = width;
		ScreenScale.height = height;
	}

	public static float scaleX(float ratio) {
		return ratio * ScreenScale.width;
	}

	public static float scaleX(double ratio) {
		return (float) (ratio * ScreenScale.width);
	}

	public static float scaleY(double ratio) {
		return (float) (ratio * ScreenScale.height);
	}
	
	/**
	 * Scales by the shorter side so square shapes stay square: on 480 by 800, 0.1 gives 48.
	 */
	public static float scaleMin(float ratio) {
		return (ScreenScale.width <= ScreenScale.height) ? 
				(ratio * ScreenScale.width) : (ratio * ScreenScale.height);
	}
	
	public static float scaleMin(double ratio) {
		return (ScreenScale.width <= ScreenScale.height) ? 
				(float) (ratio * ScreenScale.width) : (float) (ratio * ScreenScale.height);
	}
	
	/**
	 * Truncates toward zero: 0.25 of 479 gives 119.
	 */
	public static int scaleIntX(double ratio) {
		return (int) (ratio * ScreenScale.width);
	}
	
	public static int scaleIntY(double ratio) {
		return (int) (ratio * ScreenScale.height);
	}
}
