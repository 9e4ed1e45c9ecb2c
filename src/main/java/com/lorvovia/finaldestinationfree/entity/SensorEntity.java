/*
 * Switches a set of target entities on or off when an entity's bounding circle touches the sensor.
 * On contact checkTrigger applies the trigger's active state to every target; off contact,
 * triggeredon and triggeredoff undo it while the once variants leave targets as they are.
 * setTrigger, disarming and reset put targets into the resting state, the opposite of the active
 * one.
 */
package com.lorvovia.finaldestinationfree.entity;

import android.graphics.Canvas;

import com.lorvovia.finaldestinationfree.engine.CollisionGrid;
import com.lorvovia.finaldestinationfree.shape.Shape;

import java.util.ArrayList;

public class SensorEntity extends Entity {

	/**
	 * Stays true from a reported contact until contact ends or reset, so each touch is reported
	 * once.
	 */
	private boolean triggered;
	/**
	 * Set only if at least one target was handled; with no targets or an unknown trigger nothing
	 * is reported.
	 */
	private boolean pending;
	private boolean armed;
	private ArrayList targets;
	private SensorTrigger trigger;
	private Shape contactShape;

	public SensorEntity(String name, Shape figure)
	{
		super(name, figure, EntityType.sensor);
		triggered = false;
		pending = false;
		armed = true;
		trigger = SensorTrigger.triggeredon;
		targets = new ArrayList();
	}

	// Puts every target back into its untriggered state
	private void restoreTargets()
	{
		for (Entity target : (ArrayList<Entity>) targets)
		{
			switch (trigger)
			{
				case triggeredon:
					target.setEnabled(false);
					target.setWaypointStep(1);
					break;

				case triggeredoff:
					target.setEnabled(true);
					target.setWaypointStep(1);
					break;

				case triggeredonceon:
					target.setEnabled(false);
					target.setWaypointStep(1);
					break;

				case triggeredonceoff:
					target.setEnabled(true);
					target.setWaypointStep(1);
					break;

				// Rests disabled but already on step -1, so once enabled the target walks its
				// waypoints backwards.
				case triggeredonceonwithreversemove:
					target.setEnabled(false);
					target.setWaypointStep(-1);
					break;
			}
		}
	}

	@Override
	public void draw(Canvas gc)
	{
		getShape().draw(gc);
	}

	public void addTarget(Entity e)
	{
		targets.add(e);
	}

	public void setTrigger(SensorTrigger trigger)
	{
		// Targets are restored under the old trigger before the new one is stored, so they rest by
		// the new rules only after reset or disarming.
		for (Entity target : (ArrayList<Entity>) targets)
		{
			switch (this.trigger)
			{
				case triggeredon:
					target.setEnabled(false);
					target.setWaypointStep(1);
					break;

				case triggeredoff:
					target.setEnabled(true);
					target.setWaypointStep(1);
					break;

				case triggeredonceon:
					target.setEnabled(false);
					target.setWaypointStep(1);
					break;

				case triggeredonceoff:
					target.setEnabled(true);
					target.setWaypointStep(1);
					break;

				case triggeredonceonwithreversemove:
					target.setEnabled(false);
					target.setWaypointStep(-1);
					break;
			}
		}
		this.trigger = trigger;
	}

	public void setArmed(Boolean mode)
	{
		// Arming applies nothing until the next contact; a null argument fails when unboxed.
		armed = mode;
		if (!armed)
			restoreTargets();
	}

	// Applies the trigger to all targets while the entity touches the sensor; returns true only on the first contact
	public boolean checkTrigger(Entity e)
	{
		if (armed)
		{
			contactShape = e.getShape();
			if (CollisionGrid.hitsCircle(contactShape.getPosition(), contactShape.getBoundRadius(), this))
			{
				pending = false;
				for (Entity target : (ArrayList<Entity>) targets)
				{
					switch (trigger)
					{
						case triggeredon:
							target.setEnabled(true);
							target.setWaypointStep(1);
							pending = true;
							break;

						case triggeredoff:
							target.setEnabled(false);
							target.setWaypointStep(1);
							pending = true;
							break;

						case triggeredonceon:
							target.setEnabled(true);
							target.setWaypointStep(1);
							pending = true;
							break;

						case triggeredonceoff:
							target.setEnabled(false);
							target.setWaypointStep(1);
							pending = true;
							break;

						case triggeredonceonwithreversemove:
							target.setEnabled(true);
							target.setWaypointStep(-1);
							pending = true;
							break;
					}
				}
				if (pending && !triggered)
				{
					triggered = true;
					return true;
				}
				return false;
			}
			// No contact: clearing triggered lets the next touch be reported again.
			for (Entity target : (ArrayList<Entity>) targets)
			{
				switch (trigger)
				{
					case triggeredon:
						target.setEnabled(false);
						break;

					case triggeredoff:
						target.setEnabled(true);
						break;
				}
			}
			pending = false;
			triggered = false;
			return false;
		}
		return false;
	}

	@Override
	public void reset()
	{
		super.reset();
		pending = false;
		triggered = false;
		restoreTargets();
	}
}
