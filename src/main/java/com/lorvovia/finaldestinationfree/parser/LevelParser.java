/*
 * Builds a level from a list of parsed commands. parseCommands sends each Command by type to a
 * handler. Some handlers create an entity with a shape; others look up an existing entity by name
 * and set its position, motion, scaling, sensor link, spotlight or visibility. All handlers share
 * the elements list, and new entities go to its front, so a command that changes an entity only
 * works after the command that created it. Rules and goals are kept in their own lists, and an
 * ontime rule also sets the countdown timer. After parsing, the getters filter the element list by
 * entity kind for the game.
 */
package com.lorvovia.finaldestinationfree.parser;

import android.content.Context;

import com.lorvovia.finaldestinationfree.R;
import com.lorvovia.finaldestinationfree.countdown.Countdown;
import com.lorvovia.finaldestinationfree.game.goal.Goal;
import com.lorvovia.finaldestinationfree.game.trigger.Trigger;
import com.lorvovia.finaldestinationfree.engine.Vector3;
import com.lorvovia.finaldestinationfree.entity.DestinationEntity;
import com.lorvovia.finaldestinationfree.entity.Entity;
import com.lorvovia.finaldestinationfree.entity.EntityType;
import com.lorvovia.finaldestinationfree.entity.ExplorerEntity;
import com.lorvovia.finaldestinationfree.entity.LabelEntity;
import com.lorvovia.finaldestinationfree.entity.LabelType;
import com.lorvovia.finaldestinationfree.entity.MoveMode;
import com.lorvovia.finaldestinationfree.entity.ObstacleEntity;
import com.lorvovia.finaldestinationfree.entity.PathEntity;
import com.lorvovia.finaldestinationfree.entity.PathMode;
import com.lorvovia.finaldestinationfree.entity.RotationDirection;
import com.lorvovia.finaldestinationfree.entity.RoughPathEntity;
import com.lorvovia.finaldestinationfree.entity.SensorEntity;
import com.lorvovia.finaldestinationfree.entity.SensorTrigger;
import com.lorvovia.finaldestinationfree.entity.Seeker;
import com.lorvovia.finaldestinationfree.entity.SpotlightOverlay;
import com.lorvovia.finaldestinationfree.shape.CircleShape;
import com.lorvovia.finaldestinationfree.shape.CircleSprite;
import com.lorvovia.finaldestinationfree.shape.PolygonShape;
import com.lorvovia.finaldestinationfree.shape.RectShape;
import com.lorvovia.finaldestinationfree.shape.Shape;
import com.lorvovia.finaldestinationfree.shape.SquareShape;
import com.lorvovia.finaldestinationfree.shape.StarShape;
import com.lorvovia.finaldestinationfree.shape.TextShape;
import com.lorvovia.finaldestinationfree.shape.TrailShape;
import com.lorvovia.finaldestinationfree.shape.TriangleShape;

import java.util.ArrayList;
import java.util.List;

public class LevelParser {
	/**
	 * Used only to read the text scaling dimension for hint and sticker labels.
	 */
	private Context context;
	/**
	 * Holds Entity objects, newest first: creation adds at index 0, and the spotlight overlay is
	 * inserted just ahead of its source. Name lookups scan from the front, so with duplicate names
	 * the most recently added entity is the one found.
	 */
	private ArrayList elements;
	/**
	 * Holds Trigger values without duplicates, filled by rule commands.
	 */
	private ArrayList rules;
	/**
	 * Holds Goal values without duplicates, filled by objective commands.
	 */
	private ArrayList goals;
	/**
	 * Stays null until an ontime rule is parsed.
	 */
	private Countdown timer;
	
	/**
	 * These empty lists are replaced with new ones at the start of each parseCommands call.
	 */
	public LevelParser(Context context) {
		this.context = context;
		elements = new ArrayList();
		rules = new ArrayList();
		goals = new ArrayList();
	}
	
	/**
	 * Returns the position of the first entity with the given name, scanning from the front, or
	 * -1. The spotlight handler uses it to choose where to insert the overlay.
	 */
	private int indexOfElement(String name) {
		for (int i=0;i<elements.size();i++) {
			if (((Entity)elements.get(i)).getName().equals(name)) { return i;	}
		}
		return -1;
	}
	
	/**
	 * Hints, stickers and dashlines use this instead of addElementOfKind, because they always
	 * become a LabelEntity whatever kind they name.
	 */
	private void addFirstElement(Entity e) {
		elements.add(0,e);
	}
	
	/**
	 * Moves the entity that was at index, and every entity after it, back by one place.
	 */
	private void insertElement(Entity e, int index) {
		elements.add(index,e);
	}	
	
	/**
	 * Maps a kind to its entity class; for example, star becomes a Seeker. Kinds without a case
	 * get a plain Entity that carries the kind. Every entity goes to the front, so the kind
	 * getters below see the last-defined entity first.
	 */
	private void addElementOfKind(String name, Shape shape, EntityType kind) {
		switch (kind) {
			case explorer:
				elements.add(0,new ExplorerEntity(name,shape));
				break;
			case destination:
				elements.add(0,new DestinationEntity(name,shape));
				break;
			case path:
				elements.add(0,new PathEntity(name,shape));
				break;
			case obstacle:
				elements.add(0,new ObstacleEntity(name,shape));
				break;
			case sensor:
				elements.add(0,new SensorEntity(name,shape));
				break;
			case roughpath:
				elements.add(0,new RoughPathEntity(name,shape));
				break;
			case star:
				elements.add(0,new Seeker(name,shape));
				break;
			case label:
				elements.add(0,new LabelEntity(name,shape));
				break;
			default:
				elements.add(0,new Entity(name,shape,kind));
				break;
		}
	}
	
	/**
	 * Modifier handlers call this before findElement, so findElement's null result is never
	 * dereferenced.
	 */
	private boolean hasElement(String name) {
		for (Entity e: (ArrayList<Entity>)elements) {
			if (e.getName().equals(name)) { return true; }
		}
		return false;
	}
	
	/**
	 * Names that match no Goal are skipped without error, and repeats are added once. This method
	 * therefore always returns true, even for an empty argument list.
	 */
	private boolean parseGoals(List args) {
		for (String arg: (List<String>)args) {
			for (Goal goal: Goal.values()) {
				if (goal.toString().equals(arg) && !goals.contains(goal)) { 
					goals.add(goal);
				}
			}
		}
		return true;
	}
	
	/**
	 * Returns the first match in list order, which is the most recent entity with that name, or
	 * null.
	 */
	private Entity findElement(String name) {
		for (Entity e: (ArrayList<Entity>)elements) {
			if (e.getName().equals(name)) { return e; }
		}
		return null;
	}
	
	/**
	 * Only the first argument selects a rule, and an already-added rule is ignored; "ontime" needs
	 * a second, integer argument for its Countdown, and a non-numeric value throws out of
	 * parseCommands.
	 */
	private boolean parseRules(List args) {
		int last=args.size()-1;
		if (last<0) { return false; }
		// A first argument that names no Trigger, or a rule that is already present, still returns
		// true with nothing added.
		for (Trigger rule: Trigger.values()) {
			if (rule.toString().equals(args.get(0)) && !rules.contains(rule)) {
				if (rule.toString()=="ontime") {
					if (last<1) { return false; }
					timer = new Countdown(true,Integer.parseInt((String)args.get(1)));
				}
				rules.add(rule);
				break;
			}
		}
		return true;
	}	
	
	/**
	 * ring: name, radius, thickness, kind; arguments beyond the fourth are ignored.
	 */
	private boolean parseRingElement(List args) {
		// All numbers are parsed before the kind is checked, so a malformed number throws even
		// when the kind is unknown. An unknown kind returns false and adds nothing; the other
		// shape handlers behave the same way.
		if (args.size()>=4) {
			String name = (String)args.get(0);
			float radius = Float.parseFloat((String)args.get(1));
			float thickness = Float.parseFloat((String)args.get(2));
			String type  = (String)args.get(3);
			for (EntityType kind : EntityType.values()) {
				if (kind.toString().equals(type)) {	
					this.addElementOfKind(name,new CircleShape(radius,thickness),kind);
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * circle: name, radius, kind; builds a CircleSprite from the radius alone.
	 */
	private boolean parseCircleElement(List args) {
		if (args.size()>=3) {
			String name = (String)args.get(0);
			float radius = Float.parseFloat((String)args.get(1));
			String type  = (String)args.get(2);
			for (EntityType kind : EntityType.values()) {
				if (kind.toString().equals(type)) {	
					this.addElementOfKind(name,new CircleSprite(radius),kind);
					return true;
				}
			}
		}
		return false;		
	}	
	
	/**
	 * square: name, size, kind.
	 */
	private boolean parseSquareElement(List args) {
		if (args.size()>=3) {
			String name = (String)args.get(0);
			double size = Double.parseDouble((String)args.get(1));
			String type  = (String)args.get(2);
			for (EntityType kind : EntityType.values()) {
				if (kind.toString().equals(type)) {	
					this.addElementOfKind(name,new SquareShape(size),kind);
					return true;
				}
			}
		}
		return false;		
	}	
	
	/**
	 * rectangle: name, width, height, kind.
	 */
	private boolean parseRectangleElement(List args) {
		if (args.size()>=4) {
			String name = (String)args.get(0);
			double width = Double.parseDouble((String)args.get(1));
			double height = Double.parseDouble((String)args.get(2));
			String type  = (String)args.get(3);
			for (EntityType kind : EntityType.values()) {
				if (kind.toString().equals(type)) {	
					this.addElementOfKind(name,new RectShape(width,height),kind);
					return true;
				}
			}
		}
		return false;		
	}	
	
	/**
	 * triangle: name, three x y pairs, kind. All 8 arguments are required, and any beyond them are
	 * ignored.
	 */
	private boolean parseTriangleElement(List args) {
		if (args.size()>=8) {
			String name = (String)args.get(0);
			Vector3 v1 = new Vector3(Double.parseDouble((String)args.get(1)),Double.parseDouble((String)args.get(2)));
			Vector3 v2 = new Vector3(Double.parseDouble((String)args.get(3)),Double.parseDouble((String)args.get(4)));
			Vector3 v3 = new Vector3(Double.parseDouble((String)args.get(5)),Double.parseDouble((String)args.get(6)));
			String type  = (String)args.get(7);
			for (EntityType kind : EntityType.values()) {
				if (kind.toString().equals(type)) {	
					this.addElementOfKind(name,new TriangleShape(v1,v2,v3),kind);
					return true;
				}
			}
		}
		return false;		
	}	
	
	private boolean parsePolygonElement(List args) {
		// polygon: name, x y pairs, kind. An even count of at least 8 means at least three
		// vertices: 8 arguments are the name, 3 pairs and the kind.
		if (args.size()<8 || args.size()%2==1) { return false; }
		String name = (String)args.get(0);
		ArrayList vertices = new ArrayList();
		// The bound size-2 stops before the kind. With 8 arguments, i runs 1, 3, 5 and reads pairs
		// at indices 1-2, 3-4 and 5-6.
		for (int i=1;i<args.size()-2;i+=2) {
			Vector3 v = new Vector3(Double.parseDouble((String)args.get(i)),Double.parseDouble((String)args.get(i+1)));
			vertices.add(v);
		}		
		String type  = (String)args.get(args.size()-1);
		for (EntityType kind : EntityType.values()) {
			if (kind.toString().equals(type)) {
				this.addElementOfKind(name,new PolygonShape(vertices),kind);
				return true;
			}
		}		
		return false;		
	}		

	private boolean parseDashlineElement(List args) {
		// dashline: name, width, x y pairs, kind. The count must be odd and at least 7, which
		// means at least two points; 7 arguments give pairs at indices 2-3 and 4-5.
		if (args.size()<7 || args.size()%2==0) { return false; }
		String name = (String)args.get(0);
		float width = Float.parseFloat((String)args.get(1));		
		ArrayList vertices = new ArrayList();
		for (int i=2;i<args.size()-2;i+=2) {
			Vector3 v = new Vector3(Double.parseDouble((String)args.get(i)),Double.parseDouble((String)args.get(i+1)));
			vertices.add(v);
		}		
		String type  = (String)args.get(args.size()-1);
		// The kind must name an EntityType, but the result is always a hint LabelEntity drawing a
		// TrailShape through the points with this width and a fixed colour.
		for (EntityType kind : EntityType.values()) {
			if (kind.toString().equals(type)) {
				this.addFirstElement(new LabelEntity(name,new TrailShape(vertices,0xFFFFB94A,width),LabelType.hint));
				return true;
			}
		}		
		return false;		
	}
	
	/**
	 * pentagram: name, radius, kind; built as a StarShape.
	 */
	private boolean parsePentagramElement(List args) {
		if (args.size()>=3) {
			String name = (String)args.get(0);
			float radius = Float.parseFloat((String)args.get(1));
			String type  = (String)args.get(2);
			for (EntityType kind : EntityType.values()) {
				if (kind.toString().equals(type)) {	
					this.addElementOfKind(name,new StarShape(radius),kind);
					return true;
				}
			}
		}
		return false;		
	}	
	
	/**
	 * hint: name, text, size, kind. As with dashline, the kind only has to be a valid EntityType.
	 */
	private boolean parseHintLabel(List args) {
		if (args.size()>=4) {
			String name = (String)args.get(0);
			String label = (String)args.get(1);
			float size = Float.parseFloat((String)args.get(2));			
			String type  = (String)args.get(3);
			for (EntityType kind : EntityType.values()) {
				if (kind.toString().equals(type)) {
					// Multiplies the size by the dimension resource in pixels, then divides by
					// three. If the resource resolves to 30 px, a size of 2 gives 30*2/3 = 20.
					float textSize=this.context.getResources().getDimensionPixelSize(R.dimen.maze_text_scaling_factor)*size/3; 
					TextShape shape = new TextShape(label,textSize);
					this.addFirstElement(new LabelEntity(name,shape,LabelType.hint));
					return true;
				}
			}
		}
		return false;		
	}	
	
	/**
	 * sticker: takes the same arguments and text sizing as hint, but the label type is sticker.
	 */
	private boolean parseStickerLabel(List args) {
		if (args.size()>=4) {
			String name = (String)args.get(0);
			String content = (String)args.get(1);
			float size = Float.parseFloat((String)args.get(2));			
			String type  = (String)args.get(3);
			for (EntityType kind : EntityType.values()) {
				if (kind.toString().equals(type)) {
					float textSize=this.context.getResources().getDimensionPixelSize(R.dimen.maze_text_scaling_factor)*size/3; 
					TextShape letters = new TextShape(content,textSize);
					this.addFirstElement(new LabelEntity(name,letters,LabelType.sticker));
					return true;
				}
			}
		}
		return false;		
	}		
	
	/**
	 * origin: name, x, y, and an optional angle that defaults to 0. Numbers are parsed before the
	 * name is checked, so a malformed number throws even for an unknown name.
	 */
	private boolean parseOriginElement(List args) {
		if (args.size()<3) { return false; }
		String name = (String)args.get(0);
		double x = Double.parseDouble((String)args.get(1));
		double y = Double.parseDouble((String)args.get(2));
		float angle = 0;
		if (args.size()>3) { angle = Float.parseFloat((String)args.get(3)); }
		if (!this.hasElement(name)) { return false; }
		// Start and current position get the same point, and angle and rotation get the same
		// value, so the entity begins in its start state.
		this.findElement(name).getShape().setStartPosition(new Vector3(x,y));
		this.findElement(name).getShape().setPosition(new Vector3(x,y));	
		this.findElement(name).getShape().setAngle(angle);
		this.findElement(name).getShape().setRotation(angle);
		return true;
	}	
	
	/**
	 * move: name, MoveMode, step x, step y, then x y pairs. At least 5 and an even count means at
	 * least one waypoint; 8 arguments give 2.
	 */
	private boolean parseMoveElement(List args) {
		if (args.size()<5) { return false; }
		String name = (String)args.get(0);
        String type  = (String)args.get(1);
        double stepX = Double.parseDouble((String)args.get(2));
        double stepY = Double.parseDouble((String)args.get(3));
        
        // After the four fixed arguments, an odd total would leave an x with no y.
        if (args.size()%2==1) { return false; }
        List<Vector3> waypoints = new ArrayList<Vector3>();
        double x=0,y=0;
        // Even indices hold x and odd indices hold y, and a waypoint is added once its y is read.
        // With 8 arguments, i runs 4 to 7 and gives waypoints from indices (4,5) and (6,7).
        for (int i=4;i<args.size();i++) {
        	if (i%2==0) {
        		x=Double.parseDouble((String)args.get(i));
        	} else {
        		y=Double.parseDouble((String)args.get(i));
        		waypoints.add(new Vector3(x,y));
        	}
        }

        // Waypoints and step limits are stored before the mode is matched, so an unknown mode
        // returns false after the entity has already been changed.
        if (!hasElement(name)) { return false; }
        findElement(name).setWaypoints(waypoints);
        findElement(name).setStepLimits(stepX,stepY);
        
        for (MoveMode mode : MoveMode.values()) {
        	if (mode.toString().equals(type)) {
        		findElement(name).setMoveMode(mode);
                return true;
        	}
        }
        return false;        
	}
	
	/**
	 * rotate: name, RotationDirection, angular speed, orbit centre x and y; extra arguments are
	 * ignored.
	 */
	private boolean parseRotateElement(List args) {
		if (args.size()<5) { return false; }
        String name = (String)args.get(0);
        String type = (String)args.get(1);
        double delta = Double.parseDouble((String)args.get(2));
        double cx = Double.parseDouble((String)args.get(3));
        double cy = Double.parseDouble((String)args.get(4));
        
        // The orbit centre and speed are set before the direction is matched, so a failed match
        // leaves them in place.
        if (!hasElement(name)) { return false; }
        findElement(name).setOrbitCenter(cx,cy);
        findElement(name).setAngularSpeed(delta);
        
        for (RotationDirection direction : RotationDirection.values()) {
        	if (direction.toString().equals(type)) {
        		findElement(name).setRotationDirection(direction);
                return true;
        	}
        }
        return false;        
	}	
	
	/**
	 * scale: name, PathMode, target, limit, step; range is applied before the mode is
	 * matched.
	 */
	private boolean parseScaleElement(List args) {
		if (args.size()<5) { return false; }
        String name = (String)args.get(0);
        String type = (String)args.get(1);
        float target = Float.parseFloat((String)args.get(2));
        float limit = Float.parseFloat((String)args.get(3));
        float step = Float.parseFloat((String)args.get(4));
        
        if (!hasElement(name)) { return false; }
        findElement(name).setScaleRange(target,limit,step);
        
        for (PathMode mode : PathMode.values()) {
        	if (mode.toString().equals(type)) {
        		findElement(name).setPathMode(mode);
                return true;
        	}
        }
        return false;        
	}	
	
	/**
	 * hook: name, related name, SensorTrigger. Exactly one of the two entities must be a sensor,
	 * in either order; two sensors or none return false.
	 */
	private boolean linkSensor(List args) {
		if (args.size()<3) { return false; }		
		String name = (String)args.get(0);
		String related = (String)args.get(1);	
		String trigger = (String)args.get(2);	
		
		if (!hasElement(name) || !hasElement(related)) { return false; }
		
		if (findElement(name).getKind()==EntityType.sensor && findElement(related).getKind()!=EntityType.sensor) {
			SensorEntity sensor = (SensorEntity)findElement(name);
			for (SensorTrigger mode : SensorTrigger.values()) {
				if (mode.toString().equals(trigger)) {
					// Each successful hook adds one more target to the sensor and passes this
					// command's trigger, so one sensor can be linked to several entities.
					sensor.addTarget(findElement(related));
					sensor.setTrigger(mode);
					return true;
				}
			}			
		} else if (findElement(name).getKind()!=EntityType.sensor && findElement(related).getKind()==EntityType.sensor) {
			SensorEntity sensor = (SensorEntity)findElement(related);
			for (SensorTrigger mode : SensorTrigger.values()) {
				if (mode.toString().equals(trigger)) {
					sensor.addTarget(findElement(name));
					sensor.setTrigger(mode);
					return true;
				}
			}				
		}
		return false;
	}
	
	/**
	 * spotlight: name, radius, optional integer lag defaulting to 0. Only one overlay, named
	 * "spotlight", ever exists: the first call creates it and later calls only retarget it.
	 */
	private boolean parseSpotlight(List args) {
		if (args.size()<2) { return false; }		
		String name = (String)args.get(0);
		double radius = Double.parseDouble((String)args.get(1));
		int lag = 0;
		if (args.size()>2) {
			lag = Integer.parseInt((String)args.get(2));
		}

		if (!hasElement(name)) { return false; }
		if (!hasElement("spotlight")) {
			SpotlightOverlay entity = new SpotlightOverlay("spotlight",radius,lag);
			entity.setSource(findElement(name));
			// insert the overlay right before the target in the element list
			int index=indexOfElement(name);
			if (index==-1) { return false; }
			// For example, if the source is at index 2, the overlay takes index 2 and the source
			// moves to 3.
			insertElement(entity,index);
		} else {
			((SpotlightOverlay)findElement("spotlight")).setSource(findElement(name));
		}
		return true;
	}	
	
	/**
	 * dummy: one or more names, each of which is hidden. Names are handled in order, so names
	 * before a missing one stay hidden when the method returns false.
	 */
	private boolean parseDummyElement(List args) {
		if (args.size()<1) { return false; }
		
		for (String name: (List<String>)args) {
			if (!hasElement(name)) { return false; }
			findElement(name).setHidden(true);
		}
		return true;
	}	
	
	/**
	 * Returns the live list. The next parseCommands call assigns a new list rather than clearing
	 * this one, so a reference taken earlier keeps the old rules.
	 */
	public ArrayList getRules(){
		return rules;
	}

	/**
	 * Commands run in order, so modifiers must follow the shape they name; the first failure
	 * returns false and leaves the entities built so far in place. Elements, rules and goals are
	 * reset, but the timer keeps the value from an earlier call unless an ontime rule replaces it.
	 */
	public boolean parseCommands(List commands){
		elements = new ArrayList();
		rules = new ArrayList();
		goals = new ArrayList();
		// Each element of commands must be a Command, or the cast in this loop fails.
		for (Command command: (List<Command>)commands) {
			switch (command.getType()) {
				case hint:
					if (!this.parseHintLabel(command.getArguments())) { return false; }
					break;
				case sticker:
					if (!this.parseStickerLabel(command.getArguments())) { return false; }
					break;
				case circle:
					if (!this.parseCircleElement(command.getArguments())) { return false; }
					break;
				case square:
					if (!this.parseSquareElement(command.getArguments())) { return false; }
					break;
				case triangle:
					if (!this.parseTriangleElement(command.getArguments())) { return false; }
					break;					
				case rectangle:
					if (!this.parseRectangleElement(command.getArguments())) { return false; }
					break;
				case polygon:
					if (!this.parsePolygonElement(command.getArguments())) { return false; }
					break;
				case dashline:
					if (!this.parseDashlineElement(command.getArguments())) { return false; }
					break;
				case pentagram:
					if (!this.parsePentagramElement(command.getArguments())) { return false; }
					break;				
				case origin:
					if (!this.parseOriginElement(command.getArguments())) { return false; }
					break;
				case move:
					if (!this.parseMoveElement(command.getArguments())) { return false; }
					break;					
				case rotate:
					if (!this.parseRotateElement(command.getArguments())) { return false; }
					break;
				case scale:
					if (!this.parseScaleElement(command.getArguments())) { return false; }
					break;
				case ring:
					if (!this.parseRingElement(command.getArguments())) { return false; }
					break;
				case hook:
					if (!this.linkSensor(command.getArguments())) { return false; }
					break;
				case objective:
					if (!this.parseGoals(command.getArguments())) { return false; }
					break;
				case rule:
					if (!this.parseRules(command.getArguments())) { return false; }
					break;
				case spotlight:
					if (!this.parseSpotlight(command.getArguments())) { return false; }
					break;
				case dummy:
					if (!this.parseDummyElement(command.getArguments())) { return false; }
					break;
				// Any command type without a case above fails the whole parse.
				default:
					return false;
			}
		}
		return true;
	}
	
	/**
	 * Returns the live list, in the same way as getRules.
	 */
	public ArrayList getGoals()
	{
		return goals;
	}

	/**
	 * Returns the first explorer in list order, which is the last one defined because entities are
	 * added at the front, or null if there is none.
	 */
	public ExplorerEntity getExplorer() {
		for (Entity e: (ArrayList<Entity>)elements) {
			if (e.getKind()==EntityType.explorer) { return (ExplorerEntity)e; }
		}
		return null;
	}
	
	/**
	 * Searches the same way as getExplorer, for the destination kind.
	 */
	public DestinationEntity getDestination() {
		for (Entity e: (ArrayList<Entity>)elements) {
			if (e.getKind()==EntityType.destination) { return (DestinationEntity)e; }
		}
		return null;
	}
	
	/**
	 * Builds a new list on each call and keeps list order, newest first; the other kind getters
	 * below work the same way.
	 */
	public List getObstacles() {
		ArrayList result = new ArrayList();
		for (Entity e: (ArrayList<Entity>)elements) {
			if (e.getKind()==EntityType.obstacle) { result.add((ObstacleEntity)e); }
		}
		return result;
	}	
	
	public List getPaths() {
		ArrayList result = new ArrayList();
		for (Entity e: (ArrayList<Entity>)elements) {
			if (e.getKind()==EntityType.path) { result.add((PathEntity)e); }
		}
		return result;
	}		
	
	public List getRoughPaths() {
		ArrayList result = new ArrayList();
		for (Entity e: (ArrayList<Entity>)elements) {
			if (e.getKind()==EntityType.roughpath) { result.add((RoughPathEntity)e); }
		}
		return result;
	}	
	
	public List getSensors() {
		ArrayList result = new ArrayList();
		for (Entity e: (ArrayList<Entity>)elements) {
			if (e.getKind()==EntityType.sensor) { result.add((SensorEntity)e); }
		}
		return result;
	}	
	
	/**
	 * The star kind holds Seeker entities, since addElementOfKind creates them for that kind.
	 */
	public List getStars() {
		ArrayList result = new ArrayList();
		for (Entity e: (ArrayList<Entity>)elements) {
			if (e.getKind()==EntityType.star) {	result.add((Seeker)e); }
		}
		return result;
	}	
	
	/**
	 * Returns only entities whose kind is label.
	 */
	public List getLabels() {
		ArrayList result = new ArrayList();
		for (Entity e: (ArrayList<Entity>)elements) {
			if (e.getKind()==EntityType.label) {	result.add((LabelEntity)e); }
		}
		return result;
	}	
	
	/**
	 * Returns the live internal list in front-first order, including the spotlight overlay and
	 * hidden dummy entities.
	 */
	public List getElements() {
		return elements;
	}	
	
	/**
	 * Null until the first ontime rule is parsed on this instance.
	 */
	public Countdown getTimer() {										   
		return timer;
	}
	
}
