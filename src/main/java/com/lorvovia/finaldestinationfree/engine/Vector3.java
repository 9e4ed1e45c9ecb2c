/*
 * Mutable vector of three doubles, used here for touch positions and circle centers. Methods named
 * assign write into this and return it, and add changes this. The static methods return new
 * vectors, so callers choose between reusing an object and allocating one.
 */
package com.lorvovia.finaldestinationfree.engine;

public class Vector3 implements Cloneable {
	public double x = 0.0;
	public double y = 0.0;
	public double z = 0.0;

	public Vector3() {
		super();
	}

	/**
	 * z stays 0.0 for 2D use.
	 */
	public Vector3(double x, double y) {
		this.x = x;
		this.y = y;
	}
	
	public Vector3(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	public float getX() {
		return (float) x;
	}
	
	public float getY() {
		return (float) y;
	}
	
	public void setZero() {
		x = 0.0;
		y = 0.0;
		z = 0.0;
	}

	public Vector3 assignSum(Vector3 a, Vector3 b) {
		x = a.x + b.x;
		y = a.y + b.y;
		z = a.z + b.z;
		return this;
	}
	
	public void add(Vector3 v) {
		x += v.x;
		y += v.y;
		z += v.z;
	}

	public static Vector3 sum(Vector3 a, Vector3 b) {
		// Copying a first leaves both inputs unchanged.
		Vector3 result = a.copy();
		result.add(b);
		
		return result;
	}
	
	public Vector3 assignDifference(Vector3 a, Vector3 b) {
		x = a.x - b.x;
		y = a.y - b.y;
		z = a.z - b.z;
		return this;
	}

	public static Vector3 subtract(Vector3 a, Vector3 b) {
		return new Vector3(a.x - b.x, a.y - b.y, a.z - b.z);
	}
	
	/**
	 * Resizes the absolute difference a - b so that the larger of x and y equals the given count,
	 * keeping the ratio: (30, -10) with 100 gives (100, 33.3). Signs are dropped, z keeps the raw
	 * difference, and equal magnitudes, zero included, give (count, count).
	 */
	public static Vector3 scaleToLargest(Vector3 a, Vector3 b, double largestCoordinatePixelCount) {
		Vector3 result = Vector3.subtract(a, b);
		
		double absX = Math.abs(result.x);
		double absY = Math.abs(result.y);
		
		if (absX > absY) {
			double scaleY = absX / largestCoordinatePixelCount;
			
			result.y = absY / scaleY;
			result.x = largestCoordinatePixelCount;
		} else if (absY > absX) {
			double scaleX = absY / largestCoordinatePixelCount;
			
			result.x = absX / scaleX;
			result.y = largestCoordinatePixelCount;
		} else {
			result.x = largestCoordinatePixelCount;
			result.y = largestCoordinatePixelCount;
		}
		
		return result;
	}

	public static double computeDistance(Vector3 a, Vector3 b) {
		return Math.sqrt(((a.x - b.x) * (a.x - b.x)) + ((a.y - b.y) * (a.y - b.y)) + ((a.z - b.z) * (a.z - b.z)));
	}

	public static double distance(Vector3 a, Vector3 b) {
		return Vector3.computeDistance(a, b);
	}
	
	@Override
	public String toString() {
		return new StringBuilder().append(x).append(", ").append(y).append(", ").append(z).toString();
	}

	public Vector3 copy() {
		// Starts as this so that this is returned if clone throws. Because the class is Cloneable,
		// clone succeeds and copies all three doubles.
		Vector3 newVector3 = this;
		
		try {
			newVector3 = (Vector3) super.clone();
		} catch (CloneNotSupportedException e) {
			//ignore
		}
		
		return newVector3;
	}
	
	public void set(Vector3 newVector3) {
		this.x = newVector3.x;
		this.y = newVector3.y;
		this.z = newVector3.z;
	}
}
