/*
 * Obstacle entity: the base constructor colors its shape black, and it draws the plain shape with
 * no extra layers.
 */
package com.lorvovia.finaldestinationfree.entity;

import android.graphics.Canvas;

import com.lorvovia.finaldestinationfree.shape.Shape;

public class ObstacleEntity extends Entity {

	public ObstacleEntity()
	{
	}

	public ObstacleEntity(String name, Shape figure)
	{
		super(name, figure, EntityType.obstacle);
	}

	@Override
	public void draw(Canvas gc)
	{
		getShape().draw(gc);
	}
}
