/*
 * Path entity: the base constructor colors its shape white, and it draws the plain shape.
 */
package com.lorvovia.finaldestinationfree.entity;

import android.graphics.Canvas;

import com.lorvovia.finaldestinationfree.shape.Shape;

public class PathEntity extends Entity {

	public PathEntity()
	{
	}

	public PathEntity(String name, Shape figure)
	{
		super(name, figure, EntityType.path);
	}

	@Override
	public void draw(Canvas gc)
	{
		getShape().draw(gc);
	}
}
