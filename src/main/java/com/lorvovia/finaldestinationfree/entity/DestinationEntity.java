/*
 * Goal entity: the base constructor gives its shape a white body and a separately colored inner
 * layer at 0.6 scale, and it draws both layers.
 */
package com.lorvovia.finaldestinationfree.entity;

import android.graphics.Canvas;

import com.lorvovia.finaldestinationfree.shape.Shape;

public class DestinationEntity extends Entity {

	public DestinationEntity()
	{
	}

	public DestinationEntity(String name, Shape figure)
	{
		super(name, figure, EntityType.destination);
	}

	@Override
	public void draw(Canvas gc)
	{
		getShape().drawLayered(gc);
	}
}
