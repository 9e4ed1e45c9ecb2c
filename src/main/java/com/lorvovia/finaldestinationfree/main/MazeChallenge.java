/*
 * Runs an endless vertical-scrolling challenge on top of Maze: map scripts are loaded, shuffled by
 * group and stacked above the screen, and each entity moves one way toward a point below the
 * bottom edge. loadMaps builds the master list, and rebuildObjects copies it into the working list
 * that updateObjects moves and renderFrame draws. When nothing is left on screen the list is
 * rebuilt, so the same maps scroll past again. The distance counter grows every update, and every
 * 100 units the speed level goes up unless constant speed is set. Touch input drags the player and
 * pauses or resumes play.
 */
package com.lorvovia.finaldestinationfree.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.lorvovia.finaldestinationfree.engine.CollisionGrid;
import com.lorvovia.finaldestinationfree.engine.ScreenScale;
import com.lorvovia.finaldestinationfree.engine.Vector3;
import com.lorvovia.finaldestinationfree.entity.Entity;
import com.lorvovia.finaldestinationfree.entity.EntityType;
import com.lorvovia.finaldestinationfree.entity.ExplorerEntity;
import com.lorvovia.finaldestinationfree.entity.MoveMode;
import com.lorvovia.finaldestinationfree.entity.PointerEntity;
import com.lorvovia.finaldestinationfree.entity.RoughPathEntity;
import com.lorvovia.finaldestinationfree.entity.SensorEntity;
import com.lorvovia.finaldestinationfree.entity.Seeker;
import com.lorvovia.finaldestinationfree.game.trigger.Trigger;
import com.lorvovia.finaldestinationfree.parser.ScriptFacade;
import com.lorvovia.finaldestinationfree.shape.CircleShape;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MazeChallenge extends Maze {

    /**
     * The speed level starts at 1; distanceMilestone is the last multiple of 100 reached by
     * distance that has already raised the speed.
     */
    private int speedLevel = 1, distanceMilestone = 0;

    /**
     * Scroll step per update is baseSpeed + speedIncrement * speedLevel, for example 0.005 +
     * 0.0005 * 1 = 0.0055 at level 1.
     */
    private final double baseSpeed = 0.005, speedIncrement = 0.0005;

    private boolean allOffscreen;

    private boolean constantSpeed;

    private int firstMapOffset = 1;

    private double distance = 0.0;

    private float aspectRatio = 0f;

    /**
     * Master list of every loaded map entity, kept so that rebuildObjects can refill timedObjects
     * after each pass.
     */
    private ArrayList loadedObjects = new ArrayList();

    protected ValueListener speedChangedListener = null;

    protected IndexListener distanceChangedListener = null;

    public MazeChallenge (Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        allOffscreen = true;
        constantSpeed = false;
        timedObjects = new ArrayList();
        loseConditions = new ArrayList<>();
        activeCollectibles = new ArrayList();
        activeSensors = new ArrayList();
        activeRoughPaths = new ArrayList();
        player = new ExplorerEntity("map_0_explorer", new CircleShape(0.04f, 0.02f));
        player.getTrail().setParticleCount(50);
        player.getTrail().setMinDistance(0.1);
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Rect screen = new Rect();
        display.getRectSize(screen);
        final float screenHeight = screen.height();
        final float screenWidth = screen.width();
        // Positions are scaled by screen width, so the visible area is 1 wide and aspectRatio
        // tall; a 1080 x 1920 screen gives 1.777…, and the player starts at (0.5, 0.888…).
        aspectRatio = screenHeight / screenWidth;
        float centerX = 0.5f, centerY = aspectRatio / 2f;
        player.translate(centerX, centerY);
        player.getShape().setStartPosition(centerX, centerY);
        startPoint.x = centerX;
        startPoint.y = centerY;
        // The avoidobstacle lose condition is added only while the debug switch Main.debugEnabled
        // is off.
        if (!Main.debugEnabled)
            loseConditions.add(Trigger.avoidobstacle);
    }

    /**
     * Gives each timed entity except the pointer a fixed one-way step equal to the current scroll
     * speed. The player trail is offset by the same amount, so it streams down with the map while
     * the player itself stays put.
     */
    private void updateSpeed () {
        double currentSpeed = baseSpeed + (speedIncrement * speedLevel);
        player.setTrailOffset(0f, (float) currentSpeed);
        for (Entity e : timedObjects) {
            if(!e.equals(pointer)) {
                e.setMoveMode(MoveMode.oneway);
                e.setStepLimits(currentSpeed, currentSpeed);
            }
        }
    }

    private void increaseSpeed () {
        speedLevel++;
        if (speedChangedListener != null)
            speedChangedListener.onValueSelected(speedLevel);

        updateSpeed();
    }

    /**
     * The steps run in this order: refill from the master list, apply the current speed so
     * re-added entities move at the present rate, set up star paths and the pointer, then reset
     * every entity and rebuild the active star, sensor and rough-path lists from the entities that
     * are not hidden.
     */
    private void rebuildObjects () {
        timedObjects.clear();
        timedObjects.addAll(loadedObjects);
        updateSpeed();
        setupStarPaths();
        addPointerObject();
        registerObjects();
        activeCollectibles.clear();
        activeSensors.clear();
        activeRoughPaths.clear();

        // Entities that report isHidden are kept out of the active collectible, sensor and
        // obstacle lists.
        for (Entity o : timedObjects) {
            o.reset();
            if (o.getKind() == EntityType.star) {
                if (!o.isHidden())
                    activeCollectibles.add((Seeker) o);
            }
            else if (o.getKind() == EntityType.sensor) {
                if (!o.isHidden())
                    activeSensors.add((SensorEntity) o);
            }
            else if (o.getKind() == EntityType.roughpath) {
                if (!o.isHidden())
                    activeRoughPaths.add((RoughPathEntity) o);
            }
        }
    }

    @Override
    public void updateAndDraw (Canvas screenCanvas) {
        updateObjects();
        renderFrame();
        // The loss is reported only once, because gameState leaves 2 here, and only after every
        // running effect has finished.
        if (!checkEffects() && !isAlive() && gameState == 2) {
            gameState = 0;
            endGameListener.onResult(false);
            effectPlayer.playSound("die");
            if (effectListener != null)
                effectListener.onEffect("die");

            vibrator.cancel();
        }
        // The player is drawn after renderFrame, so it appears above the scrolling map.
        player.draw(canvas);
        screenCanvas.drawBitmap(bitmap, srcRect, dstRect, null);
    }

    /**
     * The caller's array is shuffled in place: each group swaps with a random group, but the map
     * ids inside a group keep their order. Each map is then placed one unit higher than the
     * previous one, starting at firstMapOffset.
     */
    public void loadMaps (int[][] ids) {
        double startY = firstMapOffset;
        loadedObjects.clear();
        // shuffle the map groups
        for (int i = 0 ; i < ids.length ; i++) {
            int j = new Random().nextInt(ids.length);
            int[] temp = ids[j];
            ids[j] = ids[i];
            ids[i] = temp;
        }
        for (int i = 0 ; i < ids.length ; i++) {
            for (int j = 0 ; j < ids[i].length ; j++) {
                // A fresh loader is used for each map id and is released once the map's elements
                // have been copied out.
                levelLoader = new ScriptFacade(getContext(), ids[i][j]);
                levelLoader.load();
                collectList = levelLoader.getStars();
                roughPaths = levelLoader.getRoughPaths();

                ArrayList loadList = new ArrayList();
                loadList.addAll(levelLoader.getElements());
                // stack each map above the previous one and let it scroll down past the screen
                for (Object o : loadList) {
                    ((Entity) o).setName("map_" + startY + "_" + ((Entity) o).getName());
                    ((Entity) o).getPosition().y -= startY;
                    ((Entity) o).getHomePosition().y -= startY;
                    ((Entity) o).setMoveMode(MoveMode.oneway);
                    ((Entity) o).setStepLimits(speedIncrement, speedIncrement);
                    ArrayList waypoints = new ArrayList();
                    // The target lies 1.2 below the bottom of the visible area, past the y >=
                    // aspectRatio + 1 cutoff that renderFrame uses, so entities leave the screen
                    // before they stop.
                    waypoints.add(new Vector3(((Entity) o).getPosition().x, aspectRatio + 1.2));
                    ((Entity) o).setWaypoints(waypoints);
                }
                for (Seeker q : (List<Seeker>) collectList) {
                    q.setTarget(destination);
                }
                for (RoughPathEntity r : (List<RoughPathEntity>) roughPaths) {
                    r.setVibrator(vibrator);
                }
                startY++;
                loadedObjects.addAll(loadList);
                levelLoader.release();
                levelLoader = null;
            }
        }
        resetGame();
        rebuildObjects();
    }

    @Override
    public void resetGame () {
        // resetSpeed keeps the current level when constant speed is on; distance always returns to
        // 0.
        resetSpeed();
        resetDistance();
        input.reset();
        player.reset();
        for (Entity o : timedObjects) {
            o.reset();
        }
        startPoint = player.getHomePosition().copy();
        collectedCount = 0;
        gameState = 2;
        try {
            canvas = new Canvas();
        }
        catch (Exception ex) {
        }
    }

    @Override
    protected void addPointerObject () {
        // The pointer is only created while the game is not in state 2, so the resetGame call
        // inside loadMaps, which sets state 2 first, keeps rebuildObjects from creating it.
        if (pointerEnabled && gameState != 2) {
            pointer = new PointerEntity("pointer");
            pointer.setTarget(player);
            pointer.followTarget(0.0f, 0.3f);
            pointer.buildVerticalPath(0.01f);
        }
    }

    public int getDistance () {
        return (int)distance;
    }

    @Override
    protected void registerObjects () {
    }

    @Override
    public void updateObjects () {
        super.updateObjects();
        // At level 1 this adds 0.055 each update, so the first 100-unit milestone takes about 1819
        // updates.
        distance += ((baseSpeed + (speedIncrement * speedLevel)) * 10);
        if (distanceChangedListener != null)
            distanceChangedListener.onIndexSelected((int)distance);
    }

    @Override
    protected void renderFrame () {
        canvas.setMatrix(null);
        canvas.setBitmap(bitmap);
        bitmap.eraseColor(Color.WHITE);
        allOffscreen = true;

        // Entities at or past y = aspectRatio + 1 are skipped as already scrolled away. The loop
        // stops at the first entity at or above y = -1, so later entries in the list are not drawn
        // that frame.
        for (int i = 0 ; i < timedObjects.size() ;  i++) {
            if (timedObjects.get(i).getPosition().y >= aspectRatio + 1f)
                continue;
            if (timedObjects.get(i).getPosition().y <= -1.0)
                break;

            timedObjects.get(i).draw(canvas);
            allOffscreen = false;
        }

        // If nothing was drawn this frame, the whole set is rebuilt and reset to its start
        // positions for another pass.
        if (allOffscreen)
            refreshObjects();

        // Only one level is added per frame, even if the distance has passed more than one
        // milestone.
        if (distance - distanceMilestone >= 100.0 && !constantSpeed) {
            distanceMilestone += 100;
            if (!constantSpeed)
                increaseSpeed();
        }
    }

    @Override
    protected boolean isPointerEnabled () {
        // With the pointer off, a touch down is always accepted. With it on, the touch must land
        // within twice the pointer's outer radius, and any exception, such as a missing pointer,
        // counts as a miss.
        if (pointerEnabled) {
            try {
                pointerDistance = Vector3.distance(input.getCurrent(), pointer.getPosition());
                if (pointerDistance <= ((CircleShape) pointer.getShape()).getOuterRadius() * 2.0) {
                    return true;
                }
                return false;
            }
            catch (Exception ex) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged (int w, int h, int wOld, int hOld) {
        super.onSizeChanged(w, h, wOld, hOld);
        width = w;
        height = h;

        // Both axes are scaled by width, which matches the width-based coordinates that set
        // aspectRatio.
        input.setScaleX(width);
        input.setScaleY(width);

        ScreenScale.setSize(width, width);
        ScreenScale.setTargetSize(width, height);
        CollisionGrid.setGridSize(width, width);
        CollisionGrid.setOffset(width, height);
        // Frames are drawn into this off-screen bitmap and then copied to the view with the source
        // and destination rectangles below.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        srcRect.top = 0;
        srcRect.bottom = bitmap.getHeight();
        srcRect.left = 0;
        srcRect.right = bitmap.getWidth();
        dstRect.top = 0;
        dstRect.bottom = getHeight();
        dstRect.left = 0;
        dstRect.right = getWidth();
        gameState = 2;
    }

    @Override
    public boolean onTouchEvent (MotionEvent event) {
        input.handleEvent(event);
        boolean result = false;
        if (gameState == 2) {
            // A move drags the player by the touch offset from startPoint; a down starts play
            // only on the pointer; a release stores the position and pauses unless singletouch is a
            // lose condition.
            if (input.getAction() == MotionEvent.ACTION_MOVE) {
                // The new position is startPoint plus the drag offset. Because ACTION_UP stores
                // the last position in startPoint, the next drag continues from where the player
                // was released.
                player.setPosition(player.getPosition().assignSum(startPoint, input.getOffset()));
            }
            else if (input.getAction() == MotionEvent.ACTION_DOWN) {
                if (!isPointerEnabled())
                    return result;
                player.setPosition(player.getPosition().assignSum(startPoint, input.getOffset()));
                pointer.collapse();
                effectPlayer.playSound("pointer");
                resume();
            }
            else if (input.getAction() == MotionEvent.ACTION_UP) {
                // When singletouch is a lose condition, lifting the finger does not pause the
                // game; the touch is left for that trigger to handle.
                if (!loseConditions.contains(Trigger.singletouch)) {
                    startPoint.x = player.getPosition().x;
                    startPoint.y = player.getPosition().y;
                    pause();
                }
            }
            result = true;
        }
        return result;
    }

    public void setConstantSpeed (boolean value) {
        constantSpeed = value;
    }

    public void setOnDistanceChangedListener (IndexListener listener) {
        distanceChangedListener = listener;
    }

    public void setOnSpeedChangedListener (ValueListener listener) {
        speedChangedListener = listener;
    }

    /**
     * Values of zero or below are ignored, so the level stays at 1 or higher.
     */
    public void setSpeedLevel (int value) {
        if (value > 0) {
            speedLevel = value;
            if (speedChangedListener != null)
                speedChangedListener.onValueSelected(speedLevel);
            updateSpeed();
        }
    }

    @Override
    public void surfaceCreated (SurfaceHolder holder) {
        drawFrame();
        // The loop thread is created only once; later surface creations reuse it.
        if (gameThread == null)
            gameThread = new GameLoopThread(this, surfaceHolder, this);
    }

    public void hidePlayer () {
        // A scale of zero hides the player's shape without removing the player.
        player.getShape().setScale(0f);
    }

    public void clearLoseConditions () {
        loseConditions.clear();
    }

    public void refreshObjects () {
        rebuildObjects();
    }

    public void resetSpeed () {
        if (!constantSpeed) {
            speedLevel = 1;
            if (speedChangedListener != null)
                speedChangedListener.onValueSelected(speedLevel);
        }
    }

    public void resetDistance () {
        distance = 0.0;
        distanceMilestone = 0;
        if (distanceChangedListener != null)
            distanceChangedListener.onIndexSelected((int)distance);
    }

}
