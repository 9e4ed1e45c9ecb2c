/*
 * Rough surface that makes the device vibrate while a given entity's bounding circle overlaps it.
 */
package com.lorvovia.finaldestinationfree.entity;

import android.graphics.Canvas;
import android.os.Vibrator;

import com.lorvovia.finaldestinationfree.engine.CollisionGrid;
import com.lorvovia.finaldestinationfree.shape.Shape;

public class RoughPathEntity extends Entity {

	private Vibrator vibrator;
	private Shape contactShape;
	private int vibrationCounter = 0;

	public RoughPathEntity(String name, Shape figure)
	{
		super(name, figure, EntityType.roughpath);
	}

	@Override
	public void draw(Canvas gc)
	{
		getShape().draw(gc);
	}

	public void setVibrator(Vibrator vibrator)
	{
		this.vibrator = vibrator;
	}

	// Vibrates while the entity touches this path; stops the vibration once it leaves
	public boolean checkContact(Entity e)
	{
		boolean touching = false;
		contactShape = e.getShape();
		if (CollisionGrid.hitsCircle(contactShape.getPosition(), contactShape.getBoundRadius(), this))
		{
			touching = true;
			// Starting from 0, the first vibration needs 101 touching checks, and after each one
			// the counter restarts at 0, so steady contact fires again every 101 checks. A
			// non-touching check cancels and sets 100, so the next contact fires at once. If the
			// vibrator call throws, as before setVibrator, the counter keeps its value.
			if (vibrationCounter < 100)
				vibrationCounter++;
			else
				try
				{
					vibrator.vibrate(10000L);
					vibrationCounter = 0;
				}
				catch (Exception ex)
				{
				}
		}
		else if (vibrationCounter != 100)
			try
			{
				vibrator.cancel();
				vibrationCounter = 100;
			}
			catch (Exception ex)
			{
			}
		return touching;
	}
}
