package com.lorvovia.finaldestinationfree.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lorvovia.finaldestinationfree.engine.CollisionGrid;
import com.lorvovia.finaldestinationfree.engine.ScreenScale;
import com.lorvovia.finaldestinationfree.engine.TouchTracker;
import com.lorvovia.finaldestinationfree.engine.Vector3;
import com.lorvovia.finaldestinationfree.game.trigger.PathChecker;
import com.lorvovia.finaldestinationfree.game.trigger.Trigger;
import com.lorvovia.finaldestinationfree.countdown.Countdown;
import com.lorvovia.finaldestinationfree.entity.DestinationEntity;
import com.lorvovia.finaldestinationfree.entity.Entity;
import com.lorvovia.finaldestinationfree.entity.ExplorerEntity;
import com.lorvovia.finaldestinationfree.entity.LabelEntity;
import com.lorvovia.finaldestinationfree.entity.LabelType;
import com.lorvovia.finaldestinationfree.entity.PathMode;
import com.lorvovia.finaldestinationfree.entity.PointerEntity;
import com.lorvovia.finaldestinationfree.entity.RoughPathEntity;
import com.lorvovia.finaldestinationfree.entity.Seeker;
import com.lorvovia.finaldestinationfree.entity.SensorEntity;
import com.lorvovia.finaldestinationfree.game.goal.Goal;
import com.lorvovia.finaldestinationfree.game.goal.Reachability;
import com.lorvovia.finaldestinationfree.parser.ScriptFacade;
import com.lorvovia.finaldestinationfree.state.GameController;
import com.lorvovia.finaldestinationfree.state.GameState;

import java.util.ArrayList;
import java.util.List;

/**
 * SurfaceView that owns one level. It loads entities through ScriptFacade, runs a GameLoopThread
 * loop, and draws each frame into an offscreen bitmap that is then copied to the surface.
 */
public class Maze extends SurfaceView implements SurfaceHolder.Callback
{
    protected SurfaceHolder surfaceHolder;
    protected ScriptFacade levelLoader;
    protected TouchTracker input;
    protected Countdown levelTimer;
    protected List winConditions;
    protected List loseConditions;
    protected List<Entity> timedObjects;
    protected Vibrator vibrator;
    protected ExplorerEntity player;
    protected DestinationEntity destination;
    protected PointerEntity pointer;
    protected List obstacles;
    protected List paths;
    protected List roughPaths;
    protected List activeCollectibles; // active collectibles list
    protected List activeSensors; // active sensors list
    protected List activeRoughPaths;
    protected List sensorList;
    protected List collectList;
    protected List hintList;
    /**
     * Touches are handled only in state 2. Win and lose are checked only outside state 1. State 0
     * stops obstacle, sensor and collectible checks.
     */
    protected int gameState = 1; // 1 starting, 2 running, 0 ended
    protected boolean pointerEnabled = false; // pointerEnabled
    protected GameController effectPlayer; // effectPlayer sound effects
    protected boolean soundOn = true;
    protected Bitmap bitmap; // screen bitmap
    protected Integer width = 0; // screen width
    protected Integer height = 0; // screen height
    protected Canvas canvas = new Canvas(); // screen canvas
    protected final Rect srcRect = new Rect(); // src rectangle
    protected final Rect dstRect = new Rect(); // display rectangle
    protected int collectedCount = 0; // no of collected collectibles/items
    protected GameLoopThread gameThread = null; // game loop thread
    protected Vector3 startPoint = new Vector3(); // drag start point
    protected double pointerDistance = 0.0;
    protected ResultListener endGameListener = null;
    private CompletionListener gameStartedListener = null;
    protected EffectListener effectListener = null;
    TimerListener timerListener = null;

    public Maze(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setFocusable(false);
        setFocusableInTouchMode(true);
        this.surfaceHolder = this.getHolder();
        this.surfaceHolder.addCallback(this);

        // initialize input, timer, entities and lists
        this.input = new TouchTracker(true);
        // Default timer, so reset, start and stop work even when a level supplies no timer of its
        // own.
        this.levelTimer = new Countdown(false, 0);
        this.winConditions = new ArrayList();
        this.loseConditions = new ArrayList();
        this.timedObjects = new ArrayList();
        this.player = new ExplorerEntity();
        this.destination = new DestinationEntity();
        this.pointer = new PointerEntity();
        this.obstacles = new ArrayList();
        this.paths = new ArrayList();
        this.roughPaths = new ArrayList();
        this.sensorList = new ArrayList();
        this.collectList = new ArrayList();
        this.hintList = new ArrayList();
        this.effectPlayer = new GameController(context);
        this.levelTimer.setListener(new MazeEventForwarder(this));
    }

    /**
	 * Release allocated memory.
	 */
	public void release()
	{
		// Stop the loop and wait for it first so no frame draws into the bitmap after it is recycled. Each field
		// is nulled after release, so a second call skips it.
		try
    	{
			if(gameThread != null)
			{
				this.gameThread.stopLoop();
				this.gameThread.join();
		    	this.gameThread = null;
			}
	    	if(levelTimer != null)
	    	{
	    		levelTimer.stop();
	    		levelTimer = null;
	    	}
	    	if(effectPlayer != null)
	    	{
	    		effectPlayer.dispose();
		    	this.effectPlayer = null;
	    	}
	    	if(bitmap != null)
	    	{
		    	this.bitmap.recycle();
		    	this.bitmap = null;
		    	this.destroyDrawingCache();
	    	}
	    	if(vibrator != null)
	    	{
		    	this.vibrator.cancel();
	    		this.vibrator = null;
	    	}
    	}
		catch(Exception ex)
		{
			
		}
	}
    
    /**
     * Load level
     * @param levelId ID for level data
     */
    public void loadLevel(int levelId)
    {
    	// load level data
    	this.levelLoader = new ScriptFacade(this.getContext(), levelId);
    	// The level data must be loaded before any getter below is read.
    	this.levelLoader.load();
        this.winConditions = this.levelLoader.getGoals();
        this.loseConditions = this.levelLoader.getRules();
        this.timedObjects = this.levelLoader.getElements();
        this.player = this.levelLoader.getExplorer();
        this.destination = this.levelLoader.getDestination();
        this.obstacles = this.levelLoader.getObstacles();
        this.sensorList = this.levelLoader.getSensors();
        this.collectList = this.levelLoader.getStars();
        this.hintList = this.levelLoader.getLabels();
        this.paths = this.levelLoader.getPaths();
        this.roughPaths = this.levelLoader.getRoughPaths();
        // The player is updated and drawn separately. Left in this list, it would be updated twice
        // per frame.
        this.timedObjects.remove(this.player); // don't update/draw
        for(Object collect : this.collectList)
        	((Seeker)collect).setTarget(this.destination);
        // Rough paths receive whatever vibrator is set at this moment, which may be null.
        for(Object roughPath : this.roughPaths)
        	((RoughPathEntity)roughPath).setVibrator(this.vibrator);
        // only process active entities
        this.activeCollectibles = new ArrayList();
        for(Object collect : this.collectList)
        {
        	if(((Seeker)collect).isHidden() == false)
        		this.activeCollectibles.add(collect);
        }
        this.activeSensors = new ArrayList();
        for(Object sense : this.sensorList)
        {
        	if(((SensorEntity)sense).isHidden() == false)
        		this.activeSensors.add(sense);
        }
        this.activeRoughPaths = new ArrayList();
        for(Object obs : this.roughPaths)
        {
        	if(((RoughPathEntity)obs).isHidden() == false)
        		this.activeRoughPaths.add(obs);
        }
        // A level timer replaces the current one only when the level defines one.
        if(this.levelLoader.getTimer() != null)
        {
        	this.levelTimer = this.levelLoader.getTimer();
        	this.levelTimer.setListener(new MazeEventForwarder(this));
        }
        // The pointer must exist before registerObjects passes it on. The reset needs the
        // level's timer and player. The loader is released only after every getter has been read.
        this.setupStarPaths();
        this.addPointerObject();
        this.registerObjects();
		this.resetGame();
		this.levelLoader.release();
		this.levelLoader = null;
    }

    /**
     * Update and draw objects onto level canvas.
     * @param screenCanvas Canvas to draw objects on
     */
    public void updateAndDraw(Canvas screenCanvas)
    {
        // Order per frame: update, render, evaluate win or lose, draw the player, then copy the
        // bitmap to the view.
        updateObjects();
        renderFrame();

        // check if game lost
        if (checkEffects())
        {
        	// do nothing
        }
        else if (!isAlive() && gameState == 2)
        {
            // State 0 freezes further checks. Once the lose effect finishes, checkEffects reports
            // the result.
            gameState = 0;
            if (effectListener != null)
                effectListener.onEffect("lose");
            effectPlayer.setState(GameState.lose);
            vibrator.cancel();
            levelTimer.stop();
        }
        else if (isWon()) // check if game won
        {
            // A win also needs every collectible that is not hidden to be collected.
            if (collectedCount == this.activeCollectibles.size() && gameState == 2)
            {
                gameState = 0;
                if (effectListener != null)
                    effectListener.onEffect("win");
                effectPlayer.setState(GameState.win);
                vibrator.cancel();
                levelTimer.stop();
            }
        }
        // The player is drawn after the avoidobstacle check, so the bitmap read by that check
        // holds only the level objects, not the player.
        this.player.draw(this.canvas); // draw player object
        screenCanvas.drawBitmap(this.bitmap, srcRect, dstRect, null);
    }

    /**
     * Load level (by name) data.
     * @param name Name of archived level data
     */
    public void loadLevelByName(String name)
    {
    	// load level data
    	this.levelLoader = new ScriptFacade(this.getContext(), name);
    	// Same sequence as loadLevel, with the level read by name and a different timer listener.
    	this.levelLoader.load();
        this.winConditions = this.levelLoader.getGoals();
        this.loseConditions = this.levelLoader.getRules();
        this.timedObjects = this.levelLoader.getElements();
        this.player = this.levelLoader.getExplorer();
        this.destination = this.levelLoader.getDestination();
        this.obstacles = this.levelLoader.getObstacles();
        this.sensorList = this.levelLoader.getSensors();
        this.collectList = this.levelLoader.getStars();
        this.hintList = this.levelLoader.getLabels();
        this.paths = this.levelLoader.getPaths();
        this.roughPaths = this.levelLoader.getRoughPaths();
        this.timedObjects.remove(this.player); // don't update/draw player
        for(Object collect : this.collectList)
        	((Seeker)collect).setTarget(this.destination);
        for(Object roughPath : this.roughPaths)
        	((RoughPathEntity)roughPath).setVibrator(this.vibrator);
        // only process active entities
        this.activeCollectibles = new ArrayList();
        for(Object collect : this.collectList)
        {
        	if(((Seeker)collect).isHidden() == false)
        		this.activeCollectibles.add(collect);
        }
        this.activeSensors = new ArrayList();
        for(Object sense : this.sensorList)
        {
        	if(((SensorEntity)sense).isHidden() == false)
        		this.activeSensors.add(sense);
        }
        this.activeRoughPaths = new ArrayList();
        for(Object obs : this.roughPaths)
        {
        	if(((RoughPathEntity)obs).isHidden() == false)
        		this.activeRoughPaths.add(obs);
        }
        if(this.levelLoader.getTimer() != null)
        {
        	this.levelTimer = this.levelLoader.getTimer();
        	this.levelTimer.setListener(new MazeEventForwarder(this));
        }
        this.setupStarPaths();
        this.addPointerObject();
        this.registerObjects();
		this.resetGame();
		this.levelLoader.release();
		this.levelLoader = null;
    }

    /**
     * Pause level. This is triggered on activity sleep.
     */
    public void pause()
    {
    	try
		{
	        // disable vibrator
	        vibrator.cancel();

	        // stop game loop
	        if(this.gameThread != null)
	        {
				this.gameThread.stopLoop();
				this.gameThread = null;
	        }
		}
		catch(Exception ex)
		{
			
		}
    }

	/**
     * Resume level when activity wakes up.
     */
    public void resume()
    {
        // Reuse the existing loop thread and start it only if it is not already looping. The
        // started listener fires on every resume.
        if(this.gameThread == null)
        {
        	this.gameThread = new GameLoopThread(this, this.surfaceHolder, this);
        }
        if(this.gameThread.looping == false)
        {
			this.gameThread.startLoop();
        }
        if(this.gameStartedListener != null)
        {
        	this.gameStartedListener.onComplete();
        }
    }

    /**
     * Restart level.
     */
    public void restart()
    {
    	this.resetGame();
    	this.resume();
    }

    /**
     * Reset game for replay.
     */
    public void resetGame()
    {
    	// reset touch input
        this.input.reset();
    	// reset player position
        this.player.reset();
    	// reset timed objects
        for(Object o : timedObjects)
        {
        	((Entity)o).reset();
        }
        this.pointer.reset();
        // reset drag start point
        this.startPoint.set(this.player.getHomePosition());
        // reset counters
        this.collectedCount = 0;
        // reset timer
        this.levelTimer.reset();
        // The timer is reset, then started, so every replay runs for the full duration.
        this.levelTimer.start();
        // reset states
        this.gameState = 1;
        if (this.effectListener != null)
            this.effectListener.onEffect("start");
        this.effectPlayer.setState(GameState.start);
        // reset screen
        try
        {
        	// A fresh canvas is safe here because renderFrame reattaches the bitmap every frame.
        	this.canvas = new Canvas();
        }
        catch(Exception ex)
        {
        	
        }
    }

    /**
     * Stops game timer.
     */
    public void stopTimer()
    {
    	this.levelTimer.stop();
    }

	/**
	 * Creates the pointer. It stays out of timed objects, as it is updated, drawn and reset on its
	 * own.
	 */
    protected void addPointerObject()
    {
    	if(this.pointerEnabled)
    	{
    		this.pointer = new PointerEntity();
    	}
    	else
    	{
    		this.pointer = new PointerEntity();
    	}
	}
  
    /**
     * Gets current screen bitmap.
     * @return Current screen bitmap
     */
    public Bitmap getBitmap()
    {
    	return this.bitmap;
    }

    /**
     * Get current state of effect.
     * @return Return type of current effect
     */
    public GameState getEffectType()
    {
        return effectPlayer.getState();
    }

    /**
     * Gives each star its short up-and-down path.
     */
    protected void setupStarPaths()
    {
        for(Object star : this.collectList)
        	((Seeker)star).setupBody(0.02f);
    }

    /**
     * Initialize collision detection between objects.
     */
    protected void registerObjects()
    {
        // Clear first, so bodies from a previous level are not kept.
        this.effectPlayer.clearBodies(); // reset any previous bodies
        this.effectPlayer.setExplorer(this.player);
        this.effectPlayer.setDestination(this.destination);
        this.effectPlayer.setPointer(this.pointer);
        this.effectPlayer.setObstacles(this.obstacles);
        this.effectPlayer.setSensors(this.sensorList);
        this.effectPlayer.setStars(this.collectList);
        this.effectPlayer.setLabels(this.hintList);
        this.effectPlayer.setRoughPaths(this.roughPaths);
        this.effectPlayer.setPaths(this.paths);
    }

    /**
     * Updates all objects and checks sensors and collectibles against the player.
     */
    public void updateObjects()
    {
    	// update timed objects
        for(int i = 0; i < this.timedObjects.size(); i++)
        {
        	((Entity) this.timedObjects.get(i)).update();
        }
        this.player.update(); // update player
        this.pointer.update(); // update pointer
        // update active rough paths
        for(int i = 0; i < this.activeRoughPaths.size(); i++)
        {
            // Rough paths check contact with the player only until the game ends.
            if(this.gameState != 0)
                ((RoughPathEntity)this.activeRoughPaths.get(i)).checkContact(this.player);
        }
        // scan for sensors
        for(int i = 0; i < this.activeSensors.size(); i++)
        {
            if (this.gameState != 0) // only register if game has not ended
            {
                if(((SensorEntity)this.activeSensors.get(i)).checkTrigger(this.player))
                {
                    if (this.effectListener != null)
                        this.effectListener.onEffect("sensor");
                    this.effectPlayer.playSound("sensor");
                }
            }
        }
        // check objects
        for(int i = 0; i < this.activeCollectibles.size(); i++)
        {
            // A collectible is tested against the player only after isReached returns
            // false.
            if (((Seeker)this.activeCollectibles.get(i)).isReached() == false)
            {
            	// check collectible against player
                if (this.gameState != 0)
                {
                    if(((Seeker)this.activeCollectibles.get(i)).chase(this.player))
                    {
                        if (this.effectListener != null)
                            this.effectListener.onEffect("collect");
                        this.effectPlayer.playSound("collect");
                        // This count is compared with activeCollectibles.size() to decide a win.
                        this.collectedCount += 1;
                    }
                }
            }
        }
    }

    /**
     * Draw objects onto canvas.
     */
    protected void renderFrame()
    {
        // resets canvas drawing position
    	this.canvas.setMatrix(null); 
        // The bitmap is reattached every frame, because onSizeChanged may replace the bitmap and
        // resetGame replaces the canvas.
        this.canvas.setBitmap(this.bitmap);
        this.bitmap.eraseColor(Color.WHITE);
        for(int i = 0; i < this.timedObjects.size(); i++)
        {
        	(((Entity) this.timedObjects.get(i))).draw(this.canvas);
        }
        this.pointer.draw(this.canvas); // draw pointer on top
    }

    /**
     * Check for game win.
     * @return Goal reached
     */
    protected boolean isWon()
    {
        // Any satisfied reachdestination goal wins, and other goal types are ignored. An empty
        // list never wins.
        for(int i = 0; i < this.winConditions.size(); i++)
        {

            switch ((Goal)this.winConditions.get(i))
            {
            case reachdestination:
                if (Reachability.canReach(this.player, this.destination))
                    return true;
                else
                    continue;
            default:
                continue;
            }
        }
        return false;
    }

	/**
	 * Checks for player death.
	 * @return Player is alive
	 */
    protected boolean isAlive()
    {
        // Any failing trigger means death. An empty list is always alive, and trigger types not
        // listed here pass.
        for(int i = 0; i < this.loseConditions.size(); i++)
        {
            switch ((Trigger)this.loseConditions.get(i))
            {
                case singletouch:
                    if (!PathChecker.isNotStopped(this.input))
                        return false;
                    else
                        continue;
                case avoidobstacle:
                    if (!PathChecker.isClearOfObstacles(this.bitmap, this.player))
                        return false;
                    else
                        continue;
                case ontime:
                    if (!PathChecker.isActive(this.levelTimer))
                        return false;
                    else
                        continue;
            }
        }
        return true;
    }

    /**
     * Checks if pointer is enabled.
     * @return Pointer is enabled
     */
    protected boolean isPointerEnabled()
    {
        return this.pointerEnabled;
    }

    /**
     * True is effect is still playing.
     * @return Effect is playing
     */
    protected boolean checkEffects()
    {
        // Returns true while an effect plays, which blocks win and lose checks in updateAndDraw.
        if (!this.effectPlayer.update())
        {
            switch (this.effectPlayer.getState())
            {
                case none:
                    // The none and start states open the game for input by setting state 2.
                    this.gameState = 2;
                    return false;
                case win:
                    this.effectPlayer.reset();
                    // endGameListener is not null-checked, so it must be set before a win or a
                    // loss can occur.
                    this.endGameListener.onResult(true);
                    if (this.effectListener != null)
                    	this.effectListener.onEffectEnded();
                    return false;
                case lose:
                    this.effectPlayer.reset();
                    this.endGameListener.onResult(false);
                    if (this.effectListener != null)
                    	this.effectListener.onEffectEnded();
                    return false;
                case start:
                    this.gameState = 2;
                    this.effectPlayer.reset();
                    if (this.effectListener != null)
                    	this.effectListener.onEffectEnded();
                    return false;
                default:
                    return false;
            }
        }
        else // block commands while playing sound effects
            return true;
    }

    /**
     * Handler to catch frame draw event.
     */
	@Override
    public void onDraw(Canvas screenCanvas)
    {
		this.updateAndDraw(screenCanvas);
    }

	/**
	 * Keeps the view square using the smaller of the two measure values.
	 */
	@Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getSize(widthMeasureSpec) > MeasureSpec.getSize(heightMeasureSpec))
        	setMeasuredDimension(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        else
        	setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(widthMeasureSpec));
    }

	/**
	 * Handler called when screen is resized.
	 * Store and resize current width and height values.
	 * Initialize correct scale values.
	 */
	@Override
    public void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight)
    {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        // The stored size drives input scaling, screen scaling, the collision grid and the bitmap
        // size.
        this.width = newWidth;
        this.height = newHeight;
        // update input scale
        this.input.setScaleX(newWidth);
        this.input.setScaleY(newHeight);
        // update scale values
        ScreenScale.setSize(this.width.intValue(), this.height.intValue());
        ScreenScale.setTargetSize(this.width.intValue(), this.height.intValue());
        CollisionGrid.setGridSize(this.width.intValue(), this.height.intValue());
        CollisionGrid.setOffset(this.width, this.height);

        // set up canvas
        this.bitmap = Bitmap.createBitmap(this.width.intValue(), this.height.intValue(), Bitmap.Config.RGB_565);
	    // source rectangle covers the bitmap, destination the view
	    this.srcRect.top = 0;
	    this.srcRect.bottom = this.bitmap.getHeight();
	    this.srcRect.left = 0;
	    this.srcRect.right = this.bitmap.getWidth();
	    this.dstRect.top = 0;
	    this.dstRect.bottom = this.getHeight();
	    this.dstRect.left = 0;
	    this.dstRect.right = this.getWidth();
    }

	/**
	 * Handler to monitor touch event.
	 * Update relevant states.
	 * @param event Input event
	 * @return Touch event is handled
	 */
	@Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // With the pointer off nobody plays, so the touch goes to the view's own click handling.
        if (!this.pointerEnabled)
            return super.onTouchEvent(event);
        // check for touch event
        this.input.handleEvent(event);
        // only handle touches while the game is running
        if (this.gameState == 2)
        {
            // A move drags the player to startPoint plus the touch offset. A release records the
            // start point. A down places the pointer.
            if (this.input.getAction() == MotionEvent.ACTION_MOVE)
            {
                this.player.setPosition(this.player.getPosition().assignSum(this.startPoint, this.input.getOffset()));
            }
            else if (this.input.getAction() == MotionEvent.ACTION_DOWN) // set pointer destination
            {
                if (this.isPointerEnabled()) // enable pointer
                {
                    this.player.setPosition(this.player.getPosition().assignSum(this.startPoint, this.input.getOffset()));
                    this.pointer.collapse();
                    for(Object hint : this.hintList)
                    {
                        // Hints whose getLabelType returns LabelType.hint switch to a
                        // one-way path that scales down.
                        if (((LabelEntity)hint).getLabelType() == LabelType.hint)
                        {
                            ((LabelEntity)hint).setPathMode(PathMode.oneway);
                            ((LabelEntity)hint).setScaleRange(1.0f, 0.0f, 0.2f);
                        }
                    }
                    if (this.effectListener != null)
                        this.effectListener.onEffect("pointer");
                    this.effectPlayer.playSound("pointer");
                }
                else
                    return false;
            }
            else if (this.input.getAction() == MotionEvent.ACTION_UP) // set drag start point to player position
            {
                // With a singletouch lose condition, startPoint is not updated here, so it stays
                // at the home position set by resetGame.
                if (!this.loseConditions.contains(Trigger.singletouch))
                {
                	this.startPoint.x = this.player.getPosition().x;
                	this.startPoint.y = this.player.getPosition().y;
                }
            }
            return true;
        }
        else // block while not running
            return false;
    }
    
    /**
     * Checks if effect is currently playing.
     * @return Effect is active
     */
    public boolean isEffectActive()
    {
    	return this.effectPlayer.isActive();
    }

	/**
     * Draw a single frame for current frame.
     */
	public void drawFrame()
	{
		// Draws one frame without updating objects or checking win and lose. unlockCanvasAndPost
		// must always follow lockCanvas.
		Canvas screenCanvas = this.surfaceHolder.lockCanvas();
		this.renderFrame();
		this.player.draw(this.canvas);
		try
		{
			screenCanvas.drawBitmap(this.bitmap, this.srcRect, this.dstRect, null);
		}
		catch(Exception e)
		{
			
		}
		this.surfaceHolder.unlockCanvasAndPost(screenCanvas);
	}

	/**
	 * Sets whether the pointer is enabled.
	 * @param enablePointer Enable pointer
	 */
	public void setEnablePointer(boolean enablePointer)
    {
    	this.pointerEnabled = enablePointer;
    }
	
	/**
	 * @param listener Event listener for effect changed event
	 */
	public void setOnEffectChangedListener(EffectListener listener)
	{
		this.effectListener = listener;
	}
	
	/**
	 * @param listener Event listener for end game event
	 */
	public void setOnEndGameListener(ResultListener listener)
	{
		this.endGameListener = listener;
	}
	
	/**
	 * @param listener Event listener for game started event
	 */
	public void setOnGameStartedListener(CompletionListener listener)
	{
		this.gameStartedListener = listener;
	}
	
	/**
	 * @param listener Event listener for level timer update
	 */
	public void setOnTimerChangedListener(TimerListener listener)
	{
		this.timerListener = listener;
	}
	
	/**
	 * Allow access to vibration service.
	 * @param vibrator Phone vibration service
	 */
	public void setVibrator(Vibrator vibrator)
    {
    	this.vibrator = vibrator;
    }

	/**
	 * Handler called when surface changes.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		
	}

	/**
	 * Handler called when surface is first created.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		// starts the game loop
		if (this.gameThread == null)
		{
			// A thread is created here only if resume has not already created one.
			this.gameThread = new GameLoopThread(this, this.surfaceHolder, this);
			this.gameThread.startLoop();
		}
	}

	/**
	 * Releases allocated memory for the game play.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		// Wait for the loop to stop before releasing the surface, so no frame locks a released
		// surface.
		if (this.gameThread != null)
		{
			// stops the game play
			this.gameThread.stopLoop();
			// wait until the game is stopped
			while (this.gameThread.isRunning())
			{
				
			}
			
			this.gameThread = null;
		}
		
		// release surface
		holder.getSurface().release();
	}
}
