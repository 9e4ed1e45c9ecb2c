/*
 * Draws a closed polygon from its own list of vertices, rebuilding one shared Path on every call.
 * Each draw method maps a vertex (vx, vy) to position.x + vx * scale and position.y - vy * scale,
 * so positive y points up on screen. Screen passes convert the result through ScreenScale and the
 * shadow pass through CollisionGrid. The layered pass draws the full outline in innerPaint, then a
 * copy shrunk by innerScale in fillPaint on top of it.
 */
package com.lorvovia.finaldestinationfree.shape;

import android.graphics.Canvas;
import android.graphics.Path;

import com.lorvovia.finaldestinationfree.engine.CollisionGrid;
import com.lorvovia.finaldestinationfree.engine.ScreenScale;
import com.lorvovia.finaldestinationfree.engine.Vector3;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Polygon shape presenting a polygon with a given set of vertex points.
 */
public class PolygonShape extends Shape {

    private Path path;
    /**
     * Each vertex is stored as the result of its copy() call, not as the caller's Vector3 object.
     */
    private ArrayList points = new ArrayList();

    /**
     * Creates a new PolygonShape instance.
     *
     * @param vertices
     *            List of vertices.
     */
    public PolygonShape(ArrayList vertices) {
        for (Iterator i = vertices.iterator(); i.hasNext();) {
            points.add(((Vector3) i.next()).copy());
        }
        // One Path is shared by all three draw methods, and each resets it before use, so only one
        // draw call may be building it at a time.
        path = new Path();
        updateRadius(vertices);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Worked example: position (100, 50), first vertex (2, 3) and scale 10 give (120, 20)
        // before ScreenScale. An empty vertex list makes get(0) throw IndexOutOfBoundsException.
        path.reset();
        path.moveTo(ScreenScale.scaleX(position.x
                + ((Vector3) points.get(0)).x
                        * scale),
                ScreenScale.scaleY(position.y
                        - ((Vector3) points.get(0)).y
                                * scale));
        for (int i = 1; i < points.size(); i++) {
            path.lineTo(ScreenScale.scaleX(position.x
                    + ((Vector3) points.get(i)).x
                            * scale),
                    ScreenScale.scaleY(position.y
                            - ((Vector3) points.get(i)).y
                                    * scale));
        }
        // close() joins the last vertex back to the first, so the vertex list need not repeat its
        // starting point.
        path.close();
        canvas.drawPath(path, fillPaint);
    }

    @Override
    public void onDrawLayered(Canvas canvas) {
        // Outer
        path.reset();
        path.moveTo(ScreenScale.scaleX(position.x
                + ((Vector3) points.get(0)).x
                        * scale), ScreenScale.scaleY(position.y
                                - ((Vector3) points.get(0)).y
                                        * scale));
        for (int i = 1; i < points.size(); i++) {
            path.lineTo(ScreenScale.scaleX(position.x
                    + ((Vector3) points.get(i)).x
                            * scale), ScreenScale.scaleY(position.y
                                    - ((Vector3) points.get(i)).y
                                            * scale));
        }
        path.close();
        // The full-size outline in innerPaint goes down first, so the smaller fillPaint copy drawn
        // next leaves a rim of innerPaint showing around it.
        canvas.drawPath(path, innerPaint);

        // Inner
        path.reset();
        // The reset above is needed: without it the inner outline would be appended to the outer
        // one and fillPaint would cover both. Vertices scaled by innerScale * scale shrink
        // toward position, not toward the polygon's centroid.
        path.moveTo(ScreenScale.scaleX(position.x
                + ((Vector3) points.get(0)).x
                        * innerScale * scale), ScreenScale.scaleY(position.y
                                - ((Vector3) points.get(0)).y
                                        * innerScale * scale));
        // With innerScale 0.5 and the example above, vertex (2, 3) lands at (110, 35), halfway
        // between position and its full-size place.
        for (int i = 1; i < points.size(); i++) {
            path.lineTo(ScreenScale.scaleX(position.x
                    + ((Vector3) points.get(i)).x
                            * innerScale * scale), ScreenScale.scaleY(position.y
                                    - ((Vector3) points.get(i)).y
                                            * innerScale * scale));
        }
        path.close();
        canvas.drawPath(path, fillPaint);
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        // This uses the same vertex mapping as onDraw, but CollisionGrid scaling places the
        // outline in grid coordinates before it is drawn with shadowPaint.
        path.reset();
        path.moveTo(CollisionGrid.scaleGridX(position.x
                + ((Vector3) points.get(0)).x
                        * scale), CollisionGrid.scaleGridY(position.y
                                - ((Vector3) points.get(0)).y
                                        * scale));
        for (int i = 1; i < points.size(); i++) {
            path.lineTo(CollisionGrid.scaleGridX(position.x
                    + ((Vector3) points.get(i)).x
                            * scale), CollisionGrid.scaleGridY(position.y
                                    - ((Vector3) points.get(i)).y
                                            * scale));
        }
        path.close();
        canvas.drawPath(path, shadowPaint);
    }
}
