/*
 * Runs a drag-to-move maze game on a square TextureView: loadLevel pulls entities and win and lose
 * rules from a level script and registers them with a GameController, then resetGame starts the
 * clock and an intro effect. Each drawFrame updates entities, paints them to the screen and to an
 * offscreen bitmap, and then decides the outcome once no effect is running. The state field links
 * these steps: 1 while the intro plays, 2 while playing, 0 once an outcome is set. Touches move
 * the player only in state 2, as startPoint plus the drag offset. setEnablePointer and setVibrator
 * must be called before loadLevel, because loadLevel reads both.
 */
package com.lorvovia.finaldestinationfree.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;

import com.lorvovia.finaldestinationfree.game.trigger.PathChecker;
import com.lorvovia.finaldestinationfree.game.trigger.Trigger;
import com.lorvovia.finaldestinationfree.countdown.Countdown;
import com.lorvovia.finaldestinationfree.engine.CollisionGrid;
import com.lorvovia.finaldestinationfree.engine.ScreenScale;
import com.lorvovia.finaldestinationfree.engine.TouchTracker;
import com.lorvovia.finaldestinationfree.engine.Vector3;
import com.lorvovia.finaldestinationfree.entity.DestinationEntity;
import com.lorvovia.finaldestinationfree.entity.Entity;
import com.lorvovia.finaldestinationfree.entity.ExplorerEntity;
import com.lorvovia.finaldestinationfree.entity.LabelEntity;
import com.lorvovia.finaldestinationfree.entity.LabelType;
import com.lorvovia.finaldestinationfree.entity.PathMode;
import com.lorvovia.finaldestinationfree.entity.PointerEntity;
import com.lorvovia.finaldestinationfree.entity.RoughPathEntity;
import com.lorvovia.finaldestinationfree.entity.SensorEntity;
import com.lorvovia.finaldestinationfree.entity.Seeker;
import com.lorvovia.finaldestinationfree.game.goal.Goal;
import com.lorvovia.finaldestinationfree.game.goal.Reachability;
import com.lorvovia.finaldestinationfree.parser.ScriptFacade;
import com.lorvovia.finaldestinationfree.shape.SegmentFigure;
import com.lorvovia.finaldestinationfree.state.GameController;
import com.lorvovia.finaldestinationfree.state.GameState;

import java.util.ArrayList;
import java.util.List;

/**
 * The list fields are raw and are cast to their element types in each loop; the annotation
 * silences those unchecked casts.
 */
@SuppressWarnings("unchecked")
public class MazeDebug extends TextureView implements TextureView.SurfaceTextureListener {

  protected Vibrator vibrator;
  protected ScriptFacade levelLoader;

  /**
   * Offscreen copy of the scene, created in onSizeChanged at the view's size; drawScene repaints
   * it every frame, and the avoidobstacle lose check and getBitmap read it.
   */
  protected Bitmap bitmap;
  /**
   * Goal values; checkWin is true as soon as any one of them holds.
   */
  protected List winConditions;
  /**
   * Trigger values; isAlive is false as soon as any one of them fails.
   */
  protected List loseConditions;
  /**
   * Everything updated and drawn in the per-frame loops except the player, which loadLevel removes
   * from this list.
   */
  protected List drawables;
  protected ExplorerEntity player;
  protected DestinationEntity destination;
  protected PointerEntity pointer;
  protected List barriers;
  /**
   * Full level lists, hidden entries included; these go to effects, while the visible subsets
   * below are checked each frame.
   */
  protected List sensorList;
  protected List collectibleList;

  protected List activeSensors;
  protected List collectibles;
  protected List paths;
  protected List roughPaths;
  protected List hints;

  /**
   * 1 = intro effect running, 2 = playing, 0 = ended; only state 2 allows touch movement and an
   * outcome.
   */
  protected int state = 1;
  protected boolean enablePointer = false;
  protected boolean touchable = true;
  protected Integer viewWidth = 0;
  protected Integer viewHeight = 0;
  protected Canvas canvas = new Canvas();
  protected final Rect bitmapBounds = new Rect();
  protected final Rect viewBounds = new Rect();
  protected Countdown gameClock;

  protected TouchTracker touchTracker;
  /**
   * Compared with collectibles.size(), so only visible items count toward a win.
   */
  protected int collectedCount = 0;
  protected RenderThread gameLoop = null;
  protected List activeRoughPaths;
  /**
   * Anchor of the drag: the player is placed at startPoint plus the tracker's offset.
   */
  protected Vector3 startPoint = new Vector3();
  protected double pointerDistance = 0;
  protected GameController effects;
  /**
   * Called with true on a win and false on a loss from processEffects, and must be set before a
   * game can end.
   */
  protected ToggleListener endGameListener = null;
  private ActionListener gameStartedListener = null;
  TimerListener timerChangedListener = null;

  /**
   * Sets empty defaults so the view can measure, draw and receive surface callbacks before any
   * level is loaded.
   */
  public MazeDebug(Context context, AttributeSet attrs) {
    super(context, attrs);
    setFocusable(false);
    setFocusableInTouchMode(true);
    setSurfaceTextureListener(this);
    setOpaque(false);

    touchTracker = new TouchTracker(true);
    gameClock = new Countdown(false, 0);

    winConditions = new ArrayList<>();
    loseConditions = new ArrayList<>();
    drawables = new ArrayList<>();

    player = new ExplorerEntity();
    destination = new DestinationEntity();
    pointer = new PointerEntity();
    barriers = new ArrayList<>();
    paths = new ArrayList<>();
    roughPaths = new ArrayList<>();

    sensorList = new ArrayList<>();
    collectibleList = new ArrayList<>();
    hints = new ArrayList<>();

    effects = new GameController(context);

    // loadLevel attaches a new forwarder again when the level provides its own timer.
    gameClock.setListener(new MazeDebugEventForwarder(this));
  }

  /**
   * Stops the loop, clock and effects, frees the bitmap and cancels vibration, nulling each field
   * so a second call skips it; the methods that use gameClock or effects must not run after this.
   */
  public void release() {
    try {
      if (gameLoop != null) {
        gameLoop.end();
        gameLoop = null;
      }

      if (gameClock != null) {
        gameClock.stop();
        gameClock = null;
      }

      if (effects != null) {
        effects.dispose();
        effects = null;
      }

      if (bitmap != null) {
        bitmap.recycle();
        bitmap = null;
        destroyDrawingCache();
      }

      if (vibrator != null) {
        vibrator.cancel();
        vibrator = null;
      }
    } catch (Exception e) {
    }
  }

  /**
   * Every list is replaced by the level's own, so the entities created in the constructor are
   * discarded.
   */
  public void loadLevel(int levelResource) {
    levelLoader = new ScriptFacade(getContext(), levelResource);
    levelLoader.load();

    winConditions = levelLoader.getGoals();
    loseConditions = levelLoader.getRules();

    drawables = levelLoader.getElements();
    player = levelLoader.getExplorer();
    destination = levelLoader.getDestination();
    barriers = levelLoader.getObstacles();

    sensorList = levelLoader.getSensors();
    collectibleList = levelLoader.getStars();
    hints = levelLoader.getLabels();
    paths = levelLoader.getPaths();
    roughPaths = levelLoader.getRoughPaths();

    // The player is updated and drawn on its own (drawn last in drawFrame), so leaving it here
    // would process it twice per frame.
    drawables.remove(player);

    // Every collectible, hidden ones too, gets the destination as its target.
    for (Seeker e : (List<Seeker>) collectibleList) {
      e.setTarget(destination);
    }
    for (RoughPathEntity r : (List<RoughPathEntity>) roughPaths) {
      r.setVibrator(vibrator);
    }

    // Only visible items go into the per-frame lists and count toward the win total; hidden ones
    // are still registered with effects.
    collectibles = new ArrayList<>();
    for (Seeker e : (List<Seeker>) collectibleList) {
      if (!e.isHidden()) {
        collectibles.add(e);
      }
    }
    activeSensors = new ArrayList<>();
    for (SensorEntity s : (List<SensorEntity>) sensorList) {
      if (!s.isHidden()) {
        activeSensors.add(s);
      }
    }
    activeRoughPaths = new ArrayList<>();
    for (RoughPathEntity s : (List<RoughPathEntity>) roughPaths) {
      if (!s.isHidden()) {
        activeRoughPaths.add(s);
      }
    }

    // A level timer replaces the default clock; it is a different object, so the forwarder must be
    // attached to it again.
    if (levelLoader.getTimer() != null) {
      gameClock = levelLoader.getTimer();
      gameClock.setListener(new MazeDebugEventForwarder(this));
    }

    // Order matters: createPointer may add the pointer to drawables, and registerSprites must come
    // after it so effects receives the final pointer object.
    setupStarPaths();
    createPointer();
    registerSprites();

    resetGame();
    // Everything needed has been copied into fields by now, so the loader is released and dropped.
    levelLoader.release();
    levelLoader = null;
  }

  /**
   * Clears both targets to white and draws each drawable twice, once to the screen and once to the
   * offscreen bitmap.
   */
  protected void drawScene(Canvas screenCanvas) {
    final Canvas offCanvas = canvas;
    screenCanvas.drawColor(Color.WHITE);
    // Rebinding every frame is needed because onSizeChanged replaces the bitmap and resetGame
    // replaces the canvas.
    offCanvas.setBitmap(bitmap);
    bitmap.eraseColor(Color.WHITE);
    for (Entity d : (List<Entity>) drawables) {
      d.draw(screenCanvas);
      d.draw(offCanvas);
    }
    // Drawn after the drawables so it sits on top of them.
    pointer.draw(offCanvas);
    pointer.draw(screenCanvas);
  }

  /**
   * The clock keeps running; stopTimer stops it separately.
   */
  public void pauseGame() {
    try {
      vibrator.cancel();
      if (gameLoop != null) {
        gameLoop.end();
        gameLoop = null;
      }
    } catch (Exception e) {
    }
  }

  /**
   * Called once per tick; the player is drawn after the outcome check and only on the screen
   * canvas, so the bitmap given to the obstacle check never contains the player.
   */
  public void drawFrame(Canvas screenCanvas) {
    updateFrame();
    drawScene(screenCanvas);

    // Outcomes are checked only when no effect is running. state == 2 keeps the intro from ending
    // the game and an ended game from ending again.
    if (!processEffects()) {
      // Loss is tested first, so a frame that meets both the lose and the win conditions ends as a
      // loss.
      if (!isAlive() && state == 2) {
        state = 0;
        effects.setState(GameState.lose);
        vibrator.cancel();
        gameClock.stop();
      } else if (checkWin() && collectedCount == collectibles.size() && state == 2) {
        state = 0;
        effects.setState(GameState.win);
        vibrator.cancel();
        gameClock.stop();
      }
    }

    player.draw(screenCanvas);
  }

  /**
   * Reuses an existing loop and starts it only if it is not active; the started listener fires on
   * every call, even if the loop was already running.
   */
  public void startGame() {
    if (gameLoop == null) {
      gameLoop = new RenderThread(this, this);
    }
    if (!gameLoop.active) {
      gameLoop.begin();
    }

    if (gameStartedListener != null) {
      gameStartedListener.onTrigger();
    }
  }

  public void restartGame() {
    resetGame();
    startGame();
  }

  /**
   * Returns every entity, the touch tracker and the clock to their starting values and sets state
   * 1; processEffects moves to state 2 when the start effect ends.
   */
  public void resetGame() {
    touchTracker.reset();

    player.reset();
    for (Entity obj : (List<Entity>) drawables) {
      obj.reset();
    }

    pointer.reset();
    // startPoint is later changed field by field on a release, so it must not share its object
    // with the home position.
    startPoint = player.getHomePosition().copy();
    collectedCount = 0;

    gameClock.reset();
    gameClock.start();

    state = 1;
    effects.setState(GameState.start);

    try {
      canvas = new Canvas();
    } catch (Exception e) {
    }
  }

  public void stopTimer() {
    gameClock.stop();
  }

  /**
   * With the pointer enabled, a named pointer follows the player and is drawn separately in
   * drawScene; otherwise a plain pointer is added to drawables and goes through the common loops.
   */
  protected void createPointer() {
    if (enablePointer) {
      pointer = new PointerEntity("pointer");
      pointer.setTarget(player);
      pointer.steerTo(0, 0.3f);
      pointer.buildVerticalPath(0.01f);
    } else {
      pointer = new PointerEntity();
      drawables.add(pointer);
    }
  }

  @Override
  public Bitmap getBitmap() {
    return bitmap;
  }

  public GameState getEffectType() {
    return effects.getState();
  }

  protected void setupStarPaths() {
    for (Seeker s : (List<Seeker>) collectibleList) {
      s.setupBody(0.02F);
    }
  }

  /**
   * Bodies are cleared first so a reload does not add to the previous level's; the full lists are
   * passed, hidden entries included.
   */
  protected void registerSprites() {
    effects.clearBodies();
    effects.setExplorer(player);
    effects.setDestination(destination);
    effects.setPointer(pointer);
    effects.setObstacles(barriers);
    effects.setSensors(sensorList);
    effects.setStars(collectibleList);
    effects.setLabels(hints);
    effects.setRoughPaths(roughPaths);
    effects.setPaths(paths);
  }

  /**
   * Animations keep updating after the game ends, but contacts, sensor triggers and pickups are
   * checked only while state is not 0.
   */
  public void updateFrame() {
    for (Entity x : (List<Entity>) drawables) {
      x.update();
    }
    player.update();
    pointer.update();

    for (RoughPathEntity roughPath : (List<RoughPathEntity>) activeRoughPaths) {
      if (state != 0) {
        roughPath.checkContact(player);
      }
    }

    for (SensorEntity behaviour : (List<SensorEntity>) activeSensors) {
      if (state != 0) {
        if (behaviour.checkTrigger(player)) {
          effects.playSound("sensor");
        }
      }
    }

    // count every item the player picks up in this frame
    for (Seeker c : (List<Seeker>) collectibles) {
      // Items already reached are skipped, so each one counts once; two items caught in the same
      // frame add 2.
      if (!c.isReached()) {
        if (state != 0) {
          if (c.chase(player)) {
            effects.playSound("collect");
            collectedCount++;
          }
        }
      }
    }
  }

  /**
   * Only reachdestination is evaluated, and other goals leave result false; an empty goal list
   * therefore never allows a win.
   */
  protected boolean checkWin() {
    boolean result = false;
    for (Goal condition : (List<Goal>) winConditions) {
      switch (condition) {
        case reachdestination:
          result = Reachability.canReach(player, destination);
          break;
      }

      if (result) {
        break;
      }
    }
    return result;
  }

  /**
   * An empty list means the player is always alive; the loop stops at the first rule that fails.
   */
  protected boolean isAlive() {
    boolean result = true;
    for (Trigger condition : (List<Trigger>) loseConditions) {
      switch (condition) {
        case ontime:
          result = PathChecker.isActive(gameClock);
          break;
        case singletouch:
          result = PathChecker.isNotStopped(touchTracker);
          break;
        case avoidobstacle:
          result = PathChecker.isClearOfObstacles(bitmap, player);
          break;
      }

      if (!result) {
        break;
      }
    }
    return result;
  }

  /**
   * A hit is a touch within twice the pointer shape's size, e.g. size 10 allows a distance up to
   * 20; an exception or a disabled pointer gives false.
   */
  protected boolean checkPointerHit() {
    boolean result = false;
    if (enablePointer) {
      try {
        pointerDistance = Vector3.distance(touchTracker.getCurrent(), pointer.getPosition());
        if (pointerDistance <= ((SegmentFigure) pointer.getShape()).getSize() * 2) {
          result = true;
        }
      } catch (Exception e) {
      }
    }
    return result;
  }

  /**
   * Returns true while an effect is still running; when it finishes, acts on that effect's state
   * and returns false so drawFrame may check the outcome.
   */
  protected boolean processEffects() {
    boolean result = true;

    if (!effects.update()) {
      switch (effects.getState()) {
        case lose:
          effects.reset();
          endGameListener.onToggle(false);
          break;

        case win:
          effects.reset();
          endGameListener.onToggle(true);
          break;

        // The end of the intro effect is what starts play.
        case start:
          state = 2;
          effects.reset();
          break;

        case none:
          state = 2;
          break;
      }
      result = false;
    }
    return result;
  }

  public boolean isEffectActive() {
    return effects.isActive();
  }

  /**
   * Forces a square whose side is the smaller spec size: a 1080 × 1920 spec measures 1080 × 1080.
   */
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (MeasureSpec.getSize(widthMeasureSpec) > MeasureSpec.getSize(heightMeasureSpec)) {
      setMeasuredDimension(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    } else {
      setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(widthMeasureSpec));
    }
  }

  /**
   * Sizes the static scale and collision grid and rebuilds the offscreen bitmap to match, so the
   * bitmap always has the view's current size.
   */
  @Override
  public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
    super.onSizeChanged(width, height, oldWidth, oldHeight);

    viewWidth = width;
    viewHeight = height;
    touchTracker.setScaleX(width);
    touchTracker.setScaleY(height);

    ScreenScale.setSize(viewWidth, viewHeight);
    ScreenScale.setTargetSize(viewWidth, viewHeight);
    CollisionGrid.setGridSize(viewWidth, viewHeight);
    CollisionGrid.setOffset(viewWidth, viewHeight);

    bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);

    bitmapBounds.top = 0;
    bitmapBounds.bottom = bitmap.getHeight();
    bitmapBounds.left = 0;
    bitmapBounds.right = bitmap.getWidth();

    viewBounds.top = 0;
    viewBounds.bottom = getHeight();
    viewBounds.left = 0;
    viewBounds.right = getWidth();
  }

  /**
   * Starts drawing as soon as the surface exists if no loop was created by startGame.
   */
  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    if (this.gameLoop == null) {
      this.gameLoop = new RenderThread(this, this);
      this.gameLoop.begin();
    }
  }

  /**
   * The loop must have stopped before the surface goes away; returning true lets the view release
   * the SurfaceTexture.
   */
  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    if (this.gameLoop != null) {
      this.gameLoop.end();
      // wait until the loop has stopped running
      while (this.gameLoop.isRunning()) {
      }
      this.gameLoop = null;
    }
    return true;
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {
  }

  /**
   * Every event updates the tracker, but it moves the player only in state 2; returning true keeps
   * the rest of the gesture coming to this view.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean result = false;
    touchTracker.handleEvent(event);
    if (state == 2) {
      // A move drags the player by the tracked offset from startPoint.
      if (touchTracker.getAction() == MotionEvent.ACTION_MOVE) {
        // For example, startPoint (100, 200) and offset (15, −5) put the player at (115, 195).
        player.setPosition(Vector3.sum(startPoint, touchTracker.getOffset()));

      } else if (touchTracker.getAction() == MotionEvent.ACTION_DOWN) {
        // On a down, the player moves only when the touch lands near the pointer; a miss leaves the
        // event unconsumed.
        if (checkPointerHit()) {
          player.setPosition(Vector3.sum(startPoint, touchTracker.getOffset()));

          pointer.collapse();
          for (LabelEntity h : (List<LabelEntity>) hints) {
            if (h.getLabelType() == LabelType.hint) {
              h.setPathMode(PathMode.oneway);
              h.setScaleRange(1, 0, 0.2f);
            }
          }

          effects.playSound("pointer");
        } else {
          // Returning false on a down means Android sends this view no further events of that
          // gesture.
          return result;
        }

      } else if (touchTracker.getAction() == MotionEvent.ACTION_UP) {
        // A release rebases the drag on the player's current spot, so the next drag continues from
        // there. Levels that lose on a lifted touch keep the old start point.
        if (!loseConditions.contains(Trigger.singletouch)) {
          startPoint.x = player.getPosition().x;
          startPoint.y = player.getPosition().y;
        }

      }
      result = true;
    }
    return result;
  }

  /**
   * Must be set before loadLevel, where createPointer reads it.
   */
  public void setEnablePointer(boolean enabled) {
    this.enablePointer = enabled;
  }

  public void setOnEndGameListener(ToggleListener endGameListener) {
    this.endGameListener = endGameListener;
  }

  public void setOnGameStartedListener(ActionListener gameStartedListener) {
    this.gameStartedListener = gameStartedListener;
  }

  public void setOnTimerChangedListener(TimerListener timerChangedListener) {
    this.timerChangedListener = timerChangedListener;
  }

  /**
   * Must be set before loadLevel, which passes it to each rough path.
   */
  public void setVibrator(Vibrator vibratorService) {
    this.vibrator = vibratorService;
  }
}
