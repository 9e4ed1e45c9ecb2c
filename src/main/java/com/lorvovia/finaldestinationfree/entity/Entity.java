/*
 * Holds a shape plus the motion state that moves it on each update call: travel along waypoints, a
 * circular orbit around a center, and a scale that changes between two bounds. update runs these
 * three in that order, each chosen by its own mode, and only while the entity is enabled. Movement
 * writes straight into the coordinates of the shape's position vector. Callers set steps,
 * waypoints, orbit center and scale range through the setters before updating, and reset returns
 * the motion state to its start. Subclasses override draw, and some also override update or reset.
 */
package com.lorvovia.finaldestinationfree.entity;

import android.graphics.Canvas;
import android.graphics.Color;

import com.lorvovia.finaldestinationfree.engine.Vector3;
import com.lorvovia.finaldestinationfree.shape.Shape;

import java.util.ArrayList;
import java.util.List;

public class Entity implements Cloneable
{
	/**
	 * The drawn figure; movement code assigns to the coordinates of the vector this shape returns
	 * from getPosition.
	 */
	private Shape shape;
	private String name;
	private EntityType kind;
	private boolean enabled;
	private boolean hidden;

	/**
	 * Largest distance moved per update on each axis towards a waypoint; the same value is the
	 * tolerance for snapping onto it.
	 */
	private double stepX;
	private double stepY;
	/**
	 * Scratch offset from the orbit center, recomputed by setOrbitCenter.
	 */
	private double offsetX;
	private double offsetY;
	/**
	 * Scratch offset from the current waypoint, rewritten on every movement step.
	 */
	private double diffX;
	private double diffY;
	/**
	 * Degrees added per update, kept non-negative; the sign comes from orbitDirection.
	 */
	private double angularSpeed;
	/**
	 * Radians, kept between -2π and 2π by orbit.
	 */
	private double orbitAngle;
	private double orbitRadius;
	private int orbitDirection;
	/**
	 * Index of the waypoint being approached; update pulls it back into the list bounds after each
	 * arrival.
	 */
	private int waypointIndex;
	private int waypointDirection;
	/**
	 * How far the index moves on each arrival; sensors set it to 1 or -1, and -1 walks the list
	 * backwards.
	 */
	private int waypointStep;
	/**
	 * Raw list; each element is cast to Vector3 when read, so it must hold only Vector3 points.
	 */
	private List waypoints;
	private Vector3 orbitCenter;

	private MoveMode moveMode;
	private RotationDirection rotationDirection;
	private PathMode pathMode;

	/**
	 * Per-axis arrival flags, cleared at the start of each movement step.
	 */
	private boolean reachedX;
	private boolean reachedY;

	private float scale;
	private float scaleTarget;
	private float scaleLimit;
	private float scaleSpeed;
	/**
	 * 1 while growing, -1 while shrinking.
	 */
	private short scaleDirection;

	public Entity()
	{
		shape = new Shape();
		name = "";
		kind = EntityType.unknown;
		enabled = true;
		hidden = false;
		stepX = 0.0;
		stepY = 0.0;
		reachedX = false;
		reachedY = false;
		waypoints = new ArrayList();
		waypointIndex = 0;
		waypointDirection = 1;
		waypointStep = 1;
		moveMode = MoveMode.unknown;
		orbitCenter = new Vector3();
		orbitDirection = 1;
		angularSpeed = 0;
		orbitAngle = 0;
		orbitRadius = 0;
		rotationDirection = RotationDirection.unknown;
		scale = 1;
		scaleTarget = 1;
		scaleLimit = 1;
		scaleSpeed = 1;
		scaleDirection = 1;
		pathMode = PathMode.unknown;
	}

	/**
	 * Starts from the same defaults as the no-argument constructor, then stores the arguments and
	 * recolors the given figure by kind. The figure object itself is changed, so it must not be
	 * null, and a shape shared between entities keeps the colors of the last one built. Kinds with
	 * no case here, such as label and unknown, keep the figure's own colors.
	 */
	public Entity(String name, Shape figure, EntityType kind)
	{
		this.shape = new Shape();
		this.name = "";
		this.kind = EntityType.unknown;
		this.enabled = true;
		this.hidden = false;
		this.stepX = 0.0;
		this.stepY = 0.0;
		this.reachedX = false;
		this.reachedY = false;
		this.waypoints = new ArrayList();
		this.waypointIndex = 0;
		this.waypointDirection = 1;
		this.waypointStep = 1;
		this.moveMode = MoveMode.unknown;
		this.orbitCenter = new Vector3();
		this.orbitDirection = 1;
		this.angularSpeed = 0;
		this.orbitAngle = 0;
		this.orbitRadius = 0;
		this.rotationDirection = RotationDirection.unknown;
		this.scale = 1;
		this.scaleTarget = 1;
		this.scaleLimit = 1;
		this.scaleSpeed = 1;
		this.scaleDirection = 1;
		this.pathMode = PathMode.unknown;
		this.name = name;
		this.shape = figure;
		this.kind = kind;
		switch (kind)
		{
			case explorer:
				figure.setColor(Color.argb(255, 185, 7, 0));
				break;
			case destination:
				figure.setInnerScale(0.6f);
				figure.setColor(Color.WHITE);
				figure.setInnerColor(Color.argb(255, 0, 172, 8));
				break;
			case path:
				figure.setColor(Color.WHITE);
				break;
			case obstacle:
				figure.setColor(Color.BLACK);
				break;
			case sensor:
				figure.setColor(0xff159ed1);
				break;
			case roughpath:
				figure.setColor(Color.GRAY);
				break;
			case star:
				figure.setColor(Color.YELLOW);
				break;
			case pointer:
				figure.setColor(Color.WHITE);
				figure.setInnerColor(Color.argb(255, 150, 150, 150));
				break;
			case spotlight:
				figure.setColor(Color.MAGENTA);
				break;
		}
	}

	// Moves the scale one step towards the current end of its range and clamps it there
	private void stepScale()
	{
		// Growing stops at the larger of target and limit, shrinking at the smaller, so the scale
		// never leaves the range between them. Example: target 1, limit 1.5, step 0.25, growing
		// from 1.5 gives 1.75, which is clamped back to 1.5.
		scale += scaleDirection * scaleSpeed;
		if (scaleDirection == 1)
		{
			if (scaleTarget >= scaleLimit)
			{
				if (scale >= scaleTarget)
					scale = scaleTarget;
			}
			else if (scale >= scaleLimit)
				scale = scaleLimit;
		}
		else if (scaleTarget <= scaleLimit)
		{
			if (scale <= scaleTarget)
				scale = scaleTarget;
		}
		else if (scale <= scaleLimit)
			scale = scaleLimit;
		shape.setScale(scale);
	}

	// Steps towards the current waypoint; returns true once both axes have reached it
	private boolean moveTowardWaypoint()
	{
		reachedX = false;
		reachedY = false;
		boolean arrived = false;
		// With an empty list or an index out of range nothing moves and no arrival is reported.
		if (waypointIndex < waypoints.size() && waypointIndex >= 0)
		{
			diffX = shape.getPosition().x - ((Vector3) waypoints.get(waypointIndex)).x;
			diffY = shape.getPosition().y - ((Vector3) waypoints.get(waypointIndex)).y;
			// An axis within one step of the waypoint snaps onto it, so it never overshoots.
			// Example: stepX 0.1, x 0.5, waypoint x 0.55: the gap 0.05 is at most 0.1, so x
			// becomes 0.55. With a step of 0 an axis arrives only if it already matches.
			if (Math.abs(diffX) <= stepX)
			{
				shape.getPosition().x = ((Vector3) waypoints.get(waypointIndex)).x;
				reachedX = true;
			}
			else if (shape.getPosition().x < ((Vector3) waypoints.get(waypointIndex)).x)
				shape.getPosition().x += stepX;
			else
				shape.getPosition().x -= stepX;
			if (Math.abs(diffY) <= stepY)
			{
				shape.getPosition().y = ((Vector3) waypoints.get(waypointIndex)).y;
				reachedY = true;
			}
			else if (shape.getPosition().y < ((Vector3) waypoints.get(waypointIndex)).y)
				shape.getPosition().y += stepY;
			else
				shape.getPosition().y -= stepY;
			arrived = reachedX && reachedY;
		}
		return arrived;
	}

	// Advances the angle around the orbit center and places the shape on the circle
	private void orbit()
	{
		// Example: angularSpeed 90 with direction 1 adds π/2 per update, so four updates go once
		// around. The radius stays 0 until setOrbitCenter runs, which keeps the shape on the
		// center.
		orbitAngle += orbitDirection * Math.toRadians(angularSpeed);
		if (orbitAngle > 2 * Math.PI)
		{
			orbitAngle -= 2 * Math.PI;
		}
		else if (orbitAngle < -2 * Math.PI)
			orbitAngle += 2 * Math.PI;
		shape.getPosition().x = orbitCenter.x + orbitRadius * Math.cos(orbitAngle);
		shape.getPosition().y = orbitCenter.y + orbitRadius * Math.sin(orbitAngle);
	}

	public void setAngularSpeed(double degrees)
	{
		// The direction of the orbit comes only from the rotation direction that update applies.
		angularSpeed = Math.abs(degrees);
	}

	public void setStepLimits(double sx, double sy)
	{
		stepX = sx;
		stepY = sy;
	}

	public void setScaleRange(float target, float limit, float step)
	{
		// Scale starts at the target and first heads towards limit. It grows when limit is at or above
		// the target and shrinks otherwise.
		scaleTarget = target;
		scaleLimit = limit;
		scale = scaleTarget;
		scaleSpeed = step;
		if (scaleLimit >= scaleTarget)
			scaleDirection = 1;
		else
			scaleDirection = -1;
		// The shape is scaled at once, before any update runs.
		shape.setScale(scaleTarget);
	}

	public void setWaypointStep(int step)
	{
		// Values above 1 skip waypoints on arrival; negative values walk the list backwards.
		waypointStep = step;
	}

	public void draw(Canvas gc)
	{
		shape.draw(gc);
	}

	public void setMoveMode(MoveMode mode)
	{
		moveMode = mode;
	}

	public void setRotationDirection(RotationDirection direction)
	{
		rotationDirection = direction;
	}

	public void setPathMode(PathMode mode)
	{
		pathMode = mode;
	}

	public void setShape(Shape figure)
	{
		shape = figure;
	}

	public void setPosition(Vector3 p)
	{
		shape.setPosition(p);
	}

	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * The list is stored as given, not copied; travel restarts at its first point while
	 * waypointDirection keeps its last value.
	 */
	public void setWaypoints(List p)
	{
		waypointIndex = 0;
		waypoints = p;
	}

	public void update()
	{
		// A disabled entity keeps its position and scale frozen; sensors switch this flag.
		if (enabled)
		{
			switch (moveMode)
			{
				case oneway:
					// oneway: past either end the index is clamped, so the entity parks on the
					// last point, or on the first with step -1, and later updates keep reporting
					// arrival without moving.
					if (moveTowardWaypoint())
					{
						waypointIndex += waypointStep;
						if (waypointIndex >= waypoints.size())
							waypointIndex = waypoints.size() - 1;
						else
						if (waypointIndex < 0)
							waypointIndex = 0;
					}
					break;

				case repeat:
					if (moveTowardWaypoint())
					{
						// repeat wraps. Example: three points, index 2, step 1 gives 3, which
						// becomes 0; step -1 from index 0 gives 2.
						waypointIndex += waypointStep;
						if (waypointIndex >= waypoints.size())
							waypointIndex = 0;
						else
						if (waypointIndex < 0)
							waypointIndex = waypoints.size() - 1;
					}
					break;

				case twoway:
					if (moveTowardWaypoint())
					{
						// twoway: on leaving the range the direction flips and the same step is
						// added back, so the index returns to the point just reached, whatever the
						// step. Example: three points, index 2: 3 is out of range, so the index
						// goes back to 2; the next update arrives at once and moves on to 1.
						waypointIndex += waypointDirection * waypointStep;
						if (waypointIndex >= waypoints.size() || waypointIndex < 0)
						{
							waypointDirection *= -1;
							waypointIndex += waypointDirection * waypointStep;
						}
					}
					break;
			}
			// Orbit runs after waypoint movement and sets both coordinates outright, so an
			// orbiting entity does not follow its waypoints.
			switch (rotationDirection)
			{
				case cw:
					orbitDirection = 1;
					orbit();
					break;

				case ccw:
					orbitDirection = -1;
					orbit();
					break;
			}
			switch (pathMode)
			{
				case oneway:
					// oneway moves to the limit and stays clamped there on every later update.
					stepScale();
					break;

				case twoway:
					// stepScale clamps exactly onto the ends, so this equality test catches them.
					// Example: target 1, limit 1.5, step 0.25: the first update flips to shrinking
					// and is clamped back to 1, the second flips again to 1.25, then 1.5, then
					// back down.
					if (scale == scaleLimit || scale == scaleTarget)
						scaleDirection *= -1;
					stepScale();
					break;
			}
		}
	}

	// Takes the current distance and angle to the new center as the orbit radius and start angle
	public void setOrbitCenter(double x, double y)
	{
		orbitCenter.x = x;
		orbitCenter.y = y;
		// Radius and angle are measured from the shape's current position, so place the shape
		// before calling.
		offsetX = shape.getPosition().x - orbitCenter.x;
		offsetY = shape.getPosition().y - orbitCenter.y;
		orbitRadius = Math.sqrt(offsetX * offsetX + offsetY * offsetY);
		orbitAngle = Math.atan2(offsetY, offsetX);
	}

	public void translate(float dx, float dy)
	{
		shape.setPosition(shape.getPosition().x + dx, shape.getPosition().y + dy);
	}

	public void drawOutline(Canvas gc)
	{
		shape.drawShadow(gc);
	}

	public void setEnabled(boolean state)
	{
		enabled = state;
	}

	public void reset()
	{
		try
		{
			// The shape resets first, so the orbit radius and angle recomputed at the end come
			// from its restored position and replace the orbitAngle of 0. Any exception silently
			// skips the remaining steps.
			shape.reset();
			waypointDirection = 1;
			// This drops any waypoint step a sensor has set.
			waypointStep = 1;
			waypointIndex = 0;
			orbitAngle = 0;
			scale = scaleTarget;
			if (scaleLimit >= scaleTarget)
				scaleDirection = 1;
			else
				scaleDirection = -1;
			setOrbitCenter(orbitCenter.getX(), orbitCenter.getY());
		}
		catch (Exception ex)
		{
		}
	}

	public void setHidden(boolean state)
	{
		hidden = state;
	}

	public Entity copy()
	{
		// Object.clone copies field references, so the copy shares its shape, waypoint list and
		// orbit center with this entity.
		Entity copy = null;
		try
		{
			copy = (Entity) super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			copy = this;
		}
		return copy;
	}

	public String getName()
	{
		return name;
	}

	public Shape getShape()
	{
		return shape;
	}

	public EntityType getKind()
	{
		return kind;
	}

	public Vector3 getPosition()
	{
		return shape.getPosition();
	}

	public Vector3 getHomePosition()
	{
		return shape.getStartPosition();
	}

	public MoveMode getMoveMode()
	{
		return moveMode;
	}

	public RotationDirection getRotationDirection()
	{
		return rotationDirection;
	}

	public PathMode getPathMode()
	{
		return pathMode;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public boolean isHidden()
	{
		return hidden;
	}

	public List getWaypoints()
	{
		return waypoints;
	}

	public double getStepX()
	{
		return stepX;
	}

	public double getStepY()
	{
		return stepY;
	}

	public float getScale()
	{
		return scale;
	}

	public float getScaleTarget()
	{
		return scaleTarget;
	}

	public float getScaleLimit()
	{
		return scaleLimit;
	}

	public float getScaleSpeed()
	{
		return scaleSpeed;
	}
}
