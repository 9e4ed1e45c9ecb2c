/*
 * Entity tagged with a label variant, hint by default; the base constructor has no label case, so
 * its shape keeps its own colors, and it draws the plain shape.
 */
package com.lorvovia.finaldestinationfree.entity;

import android.graphics.Canvas;

import com.lorvovia.finaldestinationfree.shape.Shape;

public class LabelEntity extends Entity {

	private LabelType type;

	public LabelEntity(String name, Shape figure)
	{
		super(name, figure, EntityType.label);
		type = LabelType.hint;
	}

	public LabelEntity(String name, Shape figure, LabelType type)
	{
		super(name, figure, EntityType.label);
		this.type = type;
	}

	public LabelType getLabelType()
	{
		return type;
	}

	@Override
	public void draw(Canvas gc)
	{
		getShape().draw(gc);
	}
}
