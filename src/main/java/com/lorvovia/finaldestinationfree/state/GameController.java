package com.lorvovia.finaldestinationfree.state;

import android.content.Context;

import com.lorvovia.finaldestinationfree.audio.SoundEffects;
import com.lorvovia.finaldestinationfree.entity.DestinationEntity;
import com.lorvovia.finaldestinationfree.entity.Entity;
import com.lorvovia.finaldestinationfree.entity.ExplorerEntity;
import com.lorvovia.finaldestinationfree.entity.LabelEntity;
import com.lorvovia.finaldestinationfree.entity.LabelType;
import com.lorvovia.finaldestinationfree.entity.MoveMode;
import com.lorvovia.finaldestinationfree.entity.ObstacleEntity;
import com.lorvovia.finaldestinationfree.entity.PathEntity;
import com.lorvovia.finaldestinationfree.entity.PathMode;
import com.lorvovia.finaldestinationfree.entity.PointerEntity;
import com.lorvovia.finaldestinationfree.entity.RotationDirection;
import com.lorvovia.finaldestinationfree.entity.RoughPathEntity;
import com.lorvovia.finaldestinationfree.entity.SensorEntity;
import com.lorvovia.finaldestinationfree.entity.Seeker;
import com.lorvovia.finaldestinationfree.engine.Vector3;
import com.lorvovia.finaldestinationfree.main.Main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Controls the game state and the win / lose / start animations of the game elements.
 */
public class GameController {
	private GameState state = GameState.none;
	private ExplorerEntity explorer;
	private DestinationEntity destination;
	private boolean active = false;
	private PointerEntity pointer;
	private List obstacles;
	private List sensors;
	private List roughPaths;
	private List paths;
	private List stars;
	private List labels;

	private long startTime = 0;
	private long duration = 0;
	
	/**
	 * Snapshots keyed by entity name, shared by every category. An entity whose name repeats
	 * another, even in a different list, overwrites that snapshot, and both are then restored from
	 * the last one stored.
	 */
	private HashMap bodies;
	private SoundEffects soundEffects;
	
	/**
	 * Restores an entity from the snapshot stored under its name. The name must have been
	 * registered through one of the setters, or the lookup yields null and this throws. reset()
	 * runs last so it acts on the restored modes, scale range, step limits and waypoints.
	 */
	private void copyBodyState(Entity entity) {
		String name = entity.getName();
		entity.setPathMode(((Entity)(bodies.get(name))).getPathMode());
		entity.setMoveMode(((Entity)(bodies.get(name))).getMoveMode());
		entity.setRotationDirection(((Entity)(bodies.get(name))).getRotationDirection());
		entity.setShape(((Entity)(bodies.get(name))).getShape());
		entity.setEnabled(((Entity)(bodies.get(name))).isEnabled());

		float scaleTarget = ((Entity)(bodies.get(name))).getScaleTarget();
		float scaleLimit = ((Entity)(bodies.get(name))).getScaleLimit();
		float scaleSpeed = ((Entity)(bodies.get(name))).getScaleSpeed();
		double stepX = ((Entity)(bodies.get(name))).getStepX();
		double stepY = ((Entity)(bodies.get(name))).getStepY();
		List waypoints = ((Entity)(bodies.get(name))).getWaypoints();
		
		entity.setScaleRange(scaleTarget, scaleLimit, scaleSpeed);
		entity.setStepLimits(stepX, stepY);
		entity.setWaypoints(waypoints);
		
		entity.reset();
	}
	
	/**
	 * Compares scale, not an angle, and uses exact float equality. update() therefore finishes
	 * only when the scale animation lands exactly on the value.
	 */
	private boolean isScaledTo(Entity entity, float value) {
		if (entity.getScale() == value) return true;
		return false;
	}
	
	private boolean isSamePosition(Entity entity1, Entity entity2) {
		// Exact zero distance is required, so a mover that stops short of its waypoint keeps the
		// animation active.
		if (Vector3.computeDistance(entity1.getPosition(), entity2.getPosition()) == 0) return true;
		return false;
	}
	
	/**
	 * Compares the current scale with the scale captured when the entity was registered.
	 */
	private boolean isAtStartScale(Entity entity) {
		if (entity.getScale() == ((Entity)(bodies.get(entity.getName()))).getScale()) return true;
		return false;
	}
	
	private boolean isAtOrigin(Entity entity) {
		// Compares the current position with the snapshot's home position, not the live entity's.
		if (Vector3.computeDistance(entity.getPosition(), ((Entity)(bodies.get(entity.getName()))).getHomePosition()) == 0) return true;
		return false;
	}

	/**
	 * Constructor to create a Game Controller object. A Sound Effects object is automatically
	 * created to facilitate playing sound.
	 *
	 * @param context	The application main context.
	 */
	public GameController(Context context) {
		soundEffects = new SoundEffects(context);
		bodies = new HashMap();
	}
	
	/**
	 * Release resources allocated by the Game Controller object.
	 */
	public void dispose() {
		// Stopping is attempted on its own, so a failure here does not prevent the release below.
		// If release() throws, soundEffects stays set and the bodies are not cleared.
		try {
			soundEffects.stopCurrent();
		} catch(Exception exception) {}
		
		try {
			soundEffects.release();
			soundEffects = null;
			clearBodies();
		} catch(Exception exception) {}
	}

	/**
	 * Change the game state and set up the animation of the elements for win, lose or start.
	 *
	 * @param state		Next state to transition into.
	 */
	public void setState(GameState state) {
		// The explorer, pointer, destination and all six lists must already be set, or the loops below throw.
		this.state = state;

		switch(state) {
		case start:
			startTime = System.currentTimeMillis();
			// The intro lasts at least 500 ms even when the scale and move animations finish
			// sooner.
			duration = 500L;
			
			explorer.setEnabled(true);
			explorer.getShape().setScale(0.1f);
			explorer.setMoveMode(MoveMode.unknown);
			explorer.setRotationDirection(RotationDirection.unknown);
			explorer.setPathMode(PathMode.oneway);
			// The explorer grows from 0.1 to 1.0 by 0.03 per step, which is 0.9 / 0.03 = 30 steps.
			// update() waits for exactly 1.0f.
			explorer.setScaleRange(0.1f, 1.0f, 0.03f);
			
			pointer.setEnabled(true);
			pointer.setMoveMode(MoveMode.oneway);
			pointer.setStepLimits(0.015f, 0.015f);
			// Declared here but visible to the whole switch block. The win and lose branches
			// assign it before use.
			List waypoints = new ArrayList();
			waypoints.add(pointer.getHomePosition().copy());
			// The pointer starts on the explorer's home position and travels to its own home position
			// while growing from 0 to 1.
			pointer.setPosition(explorer.getHomePosition().copy());
			pointer.getShape().setScale(0.0f);
			pointer.setWaypoints(waypoints);
			pointer.setRotationDirection(RotationDirection.unknown);
			pointer.setPathMode(PathMode.oneway);
			pointer.setScaleRange(0.0f, 1.0f, 0.03f);
			
			/** Disable the dangerous sensors & stars. */
			for (Iterator i = sensors.iterator(); i.hasNext(); ) {
				SensorEntity entity = (SensorEntity)(i.next());
				entity.setArmed(false);
				entity.setEnabled(false);
			}
			for (Iterator i = roughPaths.iterator(); i.hasNext(); ) {
				RoughPathEntity entity = (RoughPathEntity)(i.next());
				entity.setEnabled(false);
			}
			for (Iterator i = paths.iterator(); i.hasNext(); ) {
				PathEntity entity = (PathEntity)(i.next());
				entity.setEnabled(false);
			}
			for (Iterator i = stars.iterator(); i.hasNext(); ) {
				Seeker entity = (Seeker)(i.next());
				entity.setEnabled(false);
			}
			for (Iterator i = labels.iterator(); i.hasNext(); ) {
				LabelEntity entity = (LabelEntity)(i.next());
				// Only labels of the hint type are shown and grown. Other labels are left as they
				// are.
				if (entity.getLabelType() == LabelType.hint) {
					entity.setEnabled(true);
					entity.getShape().setScale(0.1f);
					entity.setMoveMode(MoveMode.unknown);
					entity.setRotationDirection(RotationDirection.unknown);
					entity.setPathMode(PathMode.oneway);
					entity.setScaleRange(0.1f, 1.0f, 0.1f);
				}
			}
			for (Iterator i = obstacles.iterator(); i.hasNext(); ) {
				ObstacleEntity entity = (ObstacleEntity)(i.next());
				entity.setEnabled(false);
			}
			
			break;
		case win:
			// The 2750 ms window plays only when music is off and sound is on, together with
			// the victory sound. Every other combination uses 1250 ms with no sound.
			if (!Main.musicEnabled) {
				if (Main.soundEnabled) {
					soundEffects.playSound("victory");
					startTime = System.currentTimeMillis();
					duration = 2750L;
				} else {
					startTime = System.currentTimeMillis();
					duration = 1250L;
				}
			} else {
				startTime = System.currentTimeMillis();
				duration = 1250L;
			}
			
			explorer.setEnabled(true);
			explorer.setRotationDirection(RotationDirection.unknown);
			explorer.setMoveMode(MoveMode.oneway);
			explorer.setStepLimits(0.005f, 0.005f);
			waypoints = new ArrayList();
			waypoints.add(destination.getPosition().copy());
			explorer.setWaypoints(waypoints);
			explorer.setPathMode(PathMode.oneway);
			// The explorer shrinks from its current scale toward 0.5 by 0.0125 per step while it
			// crawls 0.005 per step onto the destination's position.
			explorer.setScaleRange(explorer.getScale(), 0.5f, 0.0125f);
			explorer.setTrailPaused(true);
			
			for (Iterator i = sensors.iterator(); i.hasNext(); ) {
				SensorEntity entity = (SensorEntity)(i.next());
				entity.setArmed(false);
				entity.setEnabled(true);
				entity.setPathMode(PathMode.oneway);
				// Every other element shrinks to 0 at 0.05 per step from whatever scale it has
				// now.
				entity.setScaleRange(entity.getScale(), 0.0f, 0.05f);
			}
			for (Iterator i = roughPaths.iterator(); i.hasNext(); ) {
				RoughPathEntity entity = (RoughPathEntity)(i.next());
				entity.setEnabled(true);
				entity.setPathMode(PathMode.oneway);
				entity.setScaleRange(entity.getScale(), 0.0f, 0.05f);
			}
			for (Iterator i = paths.iterator(); i.hasNext(); ) {
				PathEntity entity = (PathEntity)(i.next());
				entity.setEnabled(true);
				entity.setPathMode(PathMode.oneway);
				entity.setScaleRange(entity.getScale(), 0.0f, 0.05f);
			}
			for (Iterator i = stars.iterator(); i.hasNext(); ) {
				Seeker entity = (Seeker)(i.next());
				entity.setEnabled(true);
				entity.setPathMode(PathMode.oneway);
				entity.setScaleRange(entity.getScale(), 0.0f, 0.05f);
			}
			for (Iterator i = labels.iterator(); i.hasNext(); ) {
				LabelEntity entity = (LabelEntity)(i.next());
				entity.setEnabled(true);
				entity.setPathMode(PathMode.oneway);
				entity.setScaleRange(entity.getScale(), 0.0f, 0.05f);
			}
			for (Iterator i = obstacles.iterator(); i.hasNext(); ) {
				Entity entity = (Entity)(i.next());
				entity.setEnabled(true);
				entity.setPathMode(PathMode.oneway);
				entity.setScaleRange(entity.getScale(), 0.0f, 0.05f);
			}
			break;
		case lose:
			// Unlike win, this sound plays whatever the music setting.
			soundEffects.playSound("die");
			
			explorer.setEnabled(true);
			explorer.setRotationDirection(RotationDirection.unknown);
			explorer.setMoveMode(MoveMode.oneway);
			Vector3 step = Vector3.scaleToLargest(explorer.getPosition(), explorer.getHomePosition(), 0.04d);
			explorer.setStepLimits(step.getX(), step.getY());
			waypoints = new ArrayList();
			waypoints.add(explorer.getHomePosition().copy());
			explorer.setWaypoints(waypoints);
			explorer.setPathMode(PathMode.oneway);
			// The explorer goes from 1.0 down to 0.1, the exact value update() checks with isScaledTo
			// before ending the lose animation.
			explorer.setScaleRange(1.0f, 0.1f, 0.03f);
			explorer.setTrailPaused(true);
			
			for (Iterator i = sensors.iterator(); i.hasNext(); ) {
				SensorEntity entity = (SensorEntity)(i.next());
				// Sensors stay disarmed while they slide home. reset() re-arms them.
				entity.setArmed(false);
				entity.setEnabled(true);
				entity.setRotationDirection(RotationDirection.unknown);
				entity.setMoveMode(MoveMode.oneway);
				step = Vector3.scaleToLargest(entity.getPosition(), entity.getHomePosition(), 0.05d);
				entity.setStepLimits(step.getX(), step.getY());
				waypoints = new ArrayList();
				waypoints.add(entity.getHomePosition().copy());
				entity.setWaypoints(waypoints);
				entity.setPathMode(PathMode.oneway);
				// Scales back to the target stored in the snapshot, so this throws if the entity
				// was never registered.
				entity.setScaleRange(entity.getScale(), ((Entity)(bodies.get(entity.getName()))).getScaleTarget(), 0.05f);
			}
			for (Iterator i = roughPaths.iterator(); i.hasNext(); ) {
				RoughPathEntity entity = (RoughPathEntity)(i.next());
				entity.setEnabled(true);
				entity.setRotationDirection(RotationDirection.unknown);
				entity.setMoveMode(MoveMode.oneway);
				step = Vector3.scaleToLargest(entity.getPosition(), entity.getHomePosition(), 0.05d);
				entity.setStepLimits(step.getX(), step.getY());
				waypoints = new ArrayList();
				waypoints.add(entity.getHomePosition().copy());
				entity.setWaypoints(waypoints);
				entity.setPathMode(PathMode.oneway);
				entity.setScaleRange(entity.getScale(), ((Entity)(bodies.get(entity.getName()))).getScaleTarget(), 0.05f);
			}
			for (Iterator i = paths.iterator(); i.hasNext(); ) {
				PathEntity entity = (PathEntity)(i.next());
				entity.setEnabled(true);
				entity.setRotationDirection(RotationDirection.unknown);
				entity.setMoveMode(MoveMode.oneway);
				step = Vector3.scaleToLargest(entity.getPosition(), entity.getHomePosition(), 0.05d);
				entity.setStepLimits(step.getX(), step.getY());
				waypoints = new ArrayList();
				waypoints.add(entity.getHomePosition().copy());
				entity.setWaypoints(waypoints);
				entity.setPathMode(PathMode.oneway);
				entity.setScaleRange(entity.getScale(), ((Entity)(bodies.get(entity.getName()))).getScaleTarget(), 0.05f);
			}
			for (Iterator i = stars.iterator(); i.hasNext(); ) {
				Seeker entity = (Seeker)(i.next());
				entity.setEnabled(true);
				entity.setRotationDirection(RotationDirection.unknown);
				entity.setMoveMode(MoveMode.oneway);
				// Stars return more slowly than the other elements, at 0.03 instead of 0.05 for
				// both step and scale speed.
				step = Vector3.scaleToLargest(entity.getPosition(), entity.getHomePosition(), 0.03d);
				entity.setStepLimits(step.getX(), step.getY());
				waypoints = new ArrayList();
				waypoints.add(entity.getHomePosition().copy());
				entity.setWaypoints(waypoints);
				entity.setPathMode(PathMode.oneway);
				entity.setScaleRange(entity.getScale(), ((Entity)(bodies.get(entity.getName()))).getScaleTarget(), 0.03f);
			}
			for (Iterator i = obstacles.iterator(); i.hasNext(); ) {
				ObstacleEntity entity = (ObstacleEntity)(i.next());
				entity.setEnabled(true);
				entity.setRotationDirection(RotationDirection.unknown);
				entity.setMoveMode(MoveMode.oneway);
				step = Vector3.scaleToLargest(entity.getPosition(), entity.getHomePosition(), 0.05d);
				entity.setStepLimits(step.getX(), step.getY());
				waypoints = new ArrayList();
				waypoints.add(entity.getHomePosition().copy());
				entity.setWaypoints(waypoints);
				entity.setPathMode(PathMode.oneway);
				entity.setScaleRange(entity.getScale(), ((Entity)(bodies.get(entity.getName()))).getScaleTarget(), 0.05f);
			}
			break;
		}
		// Set for every state, including none. The next update() clears it again for none.
		active = true;
	}

	/**
	 * Retrieve current state of game.
	 *
	 * @return	State of game.
	 */
	public GameState getState() {
		return state;
	}

	/**
	 * Determine if animation is playing.
	 *
	 * @return	True if animation is currently playing.
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * Check whether the animation of the current state is still running.
	 * During win state, it is completed once the explorer has reached the destination and the
	 * minimum duration has passed.
	 * During lose state, it is completed once the explorer and all obstacles are back at their
	 * original positions and scales.
	 * During start state, it is completed once explorer and pointer are fully scaled, the pointer is
	 * at its original position and the minimum duration has passed.
	 *
	 * @return	True if there are ongoing processing.
	 */
	public boolean update() {
		
		switch(state) {
		case start:
			// The intro ends only when both explorer and pointer are exactly at scale 1.0, the pointer is
			// exactly home, and the minimum duration has passed.
			if ((explorer.getScale() == 1.0f) && (pointer.getScale() == 1.0f) && (isAtOrigin(pointer)) && (System.currentTimeMillis() >= startTime + duration)) {
				active = false;
			} else {
				active = true;
			}
			break;
		case win:
			// The win ends only when the explorer sits exactly on the destination and the chosen duration
			// has elapsed.
			if ((isSamePosition(explorer, destination)) && (System.currentTimeMillis() >= startTime + duration)) {
				active = false;
			} else {
				active = true;
			}
			break;
		case lose:
			// Labels are not checked here, so their position and scale do not delay the end of the
			// lose animation. Empty lists count as settled.
			boolean isObstaclesAtOrigin = true;
			for (Iterator i = obstacles.iterator(); i.hasNext(); ) {
				ObstacleEntity obstacle = (ObstacleEntity)(i.next());
				if ((!isAtOrigin(obstacle)) || (!isAtStartScale(obstacle))) {
					isObstaclesAtOrigin = false;
					break;
				}
			}
			for (Iterator i = sensors.iterator(); i.hasNext(); ) {
				SensorEntity sensor = (SensorEntity)(i.next());
				if ((!isAtOrigin(sensor)) || (!isAtStartScale(sensor))) {
					isObstaclesAtOrigin = false;
					break;
				}
			}
			for (Iterator i = roughPaths.iterator(); i.hasNext(); ) {
				RoughPathEntity roughPath = (RoughPathEntity)(i.next());
				if ((!isAtOrigin(roughPath)) || (!isAtStartScale(roughPath))) {
					isObstaclesAtOrigin = false;
					break;
				}
			}
			for (Iterator i = paths.iterator(); i.hasNext(); ) {
				PathEntity path = (PathEntity)(i.next());
				if ((!isAtOrigin(path)) || (!isAtStartScale(path))) {
					isObstaclesAtOrigin = false;
					break;
				}
			}
			for (Iterator i = stars.iterator(); i.hasNext(); ) {
				Seeker star = (Seeker)(i.next());
				if ((!isAtOrigin(star)) || (!isAtStartScale(star))) {
					isObstaclesAtOrigin = false;
					break;
				}
			}
			
			// The explorer must be home and at exactly 0.1 scale, the end values set up by
			// setState(lose).
			if ((isAtOrigin(explorer)) && (isScaledTo(explorer, 0.1f)) && (isObstaclesAtOrigin)) {
				active = false;
			} else {
				active = true;
			}
			break;
		default:
			// In the none state nothing is animating.
			active = false;
			break;
		}
		
		return active;
	}

	/**
	 * Play a sound effect without any further checks.
	 *
	 * @param reference	Reference of the resource to retrieve sound from.
	 */
	public void playSound(String reference) {
			// Must not be called after dispose(), which leaves soundEffects null.
			soundEffects.playSound(reference);
	}

	/**
	 * Store the destination and keep a copy of its initial state for later reset.
	 *
	 * @param destination	Reference of the destination.
	 */
	public void setDestination(DestinationEntity destination) {
		// The snapshot reflects the entity at the time of this call, so register entities before
		// anything moves them.
		bodies.put(destination.getName(), destination.copy());
		this.destination = destination;
	}

	/**
	 * Store the explorer and keep a copy of its initial state for later reset.
	 *
	 * @param explorer	Reference of the explorer.
	 */
	public void setExplorer(ExplorerEntity explorer) {
		bodies.put(explorer.getName(), explorer.copy());
		this.explorer = explorer;
	}

	/**
	 * Store the pointer and keep a copy of its initial state for later reset.
	 *
	 * @param pointer	Reference of the pointer.
	 */
	public void setPointer(PointerEntity pointer) {
		bodies.put(pointer.getName(), pointer.copy());
		this.pointer = pointer;
	}

	/**
	 * Store the rough paths and keep a copy of their initial state for later reset.
	 *
	 * @param objects	Collection of rough paths.
	 */
	public void setRoughPaths(List objects) {
		// The list itself is kept, so later changes to it are seen by setState and update. The
		// snapshots, however, cover only the elements present now.
		this.roughPaths = objects;
		for (Iterator i = objects.iterator(); i.hasNext(); ) {
			Entity entity = (Entity)(i.next());
			bodies.put(entity.getName(), entity.copy());
		}
	}

	/**
	 * Store the paths and keep a copy of their initial state for later reset.
	 *
	 * @param objects	Collection of paths to set.
	 */
	public void setPaths(List objects) {
		this.paths = objects;
		for (Iterator i = objects.iterator(); i.hasNext(); ) {
			Entity entity = (Entity)(i.next());
			bodies.put(entity.getName(), entity.copy());
		}
	}

	/**
	 * Store the sensors and keep a copy of their initial state for later reset.
	 *
	 * @param objects	Collection of sensors to set.
	 */
	public void setSensors(List objects) {
		this.sensors = objects;
		for (Iterator i = objects.iterator(); i.hasNext(); ) {
			Entity entity = (Entity)(i.next());
			bodies.put(entity.getName(), entity.copy());
		}
	}

	/**
	 * Store the stars and keep a copy of their initial state for later reset.
	 *
	 * @param objects	Collection of stars.
	 */
	public void setStars(List objects) {
		this.stars = objects;
		for (Iterator i = objects.iterator(); i.hasNext(); ) {
			Entity entity = (Entity)(i.next());
			bodies.put(entity.getName(), entity.copy());
		}
	}

	/**
	 * Store the labels and keep a copy of their initial state for later reset.
	 *
	 * @param objects	Collection of hint objects to set.
	 */
	public void setLabels(List objects) {
		this.labels = objects;
		for (Iterator i = objects.iterator(); i.hasNext(); ) {
			Entity entity = (Entity)(i.next());
			bodies.put(entity.getName(), entity.copy());
		}
	}

	/**
	 * Store the obstacles and keep a copy of their initial state for later reset.
	 *
	 * @param objects	Collection of obstacles to set.
	 */
	public void setObstacles(List objects) {
		this.obstacles = objects;
		for (Iterator i = objects.iterator(); i.hasNext(); ) {
			Entity entity = (Entity)(i.next());
			bodies.put(entity.getName(), entity.copy());
		}
	}

	/**
	 * Remove all stored body information.
	 */
	public void clearBodies() {
		// After this, reset() and setState(lose) fail on lookups until the entities are registered
		// again.
		bodies.clear();
	}

	/**
	 * Reset internal game state information, by restoring body information for explorer,
	 * destination, pointer and additional elements to its original state.
	 */
	public void reset() {
		// Every category is restored, including labels, which update() never waits for.
		copyBodyState(explorer);
		copyBodyState(destination);
		copyBodyState(pointer);
		for (Iterator i = obstacles.iterator(); i.hasNext(); ) {
			copyBodyState((Entity)(i.next()));
		}
		for (Iterator i = roughPaths.iterator(); i.hasNext(); ) {
			copyBodyState((Entity)(i.next()));
		}
		for (Iterator i = paths.iterator(); i.hasNext(); ) {
			copyBodyState((Entity)(i.next()));
		}
		for (Iterator i = sensors.iterator(); i.hasNext(); ) {
			SensorEntity sensor = (SensorEntity)(i.next());
			copyBodyState(sensor);
			// Re-armed after restoring, because start, win and lose all disarm sensors.
			sensor.setArmed(true);
		}
		for (Iterator i = stars.iterator(); i.hasNext(); ) {
			copyBodyState((Entity)(i.next()));
		}
		for (Iterator i = labels.iterator(); i.hasNext(); ) {
			copyBodyState((Entity)(i.next()));
		}

		// Returns to none, so update() reports inactive until setState is called.
		state = GameState.none;
		active = false;
	}
}
