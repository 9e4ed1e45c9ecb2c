/*
 * Draws a five-pointed star whose outline is built once into two paths, one in screen coordinates
 * and one in collision-grid coordinates. Both paths use the radius and the position current at
 * construction. Draw calls do not rebuild the outline: they scale the stored path about the origin
 * with a Matrix, translate it by the current position and draw the result from a reused scratch
 * path. Rounded corners come from the CornerPathEffects set on fillPaint and innerPaint.
 */
package com.lorvovia.finaldestinationfree.shape;

import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.lorvovia.finaldestinationfree.engine.CollisionGrid;
import com.lorvovia.finaldestinationfree.engine.ScreenScale;
import com.lorvovia.finaldestinationfree.engine.Vector3;

/**
 * Five-pointed star shape with rounded corners.
 */
public class StarShape extends Shape {

    private Path shadowPath;
    private Path screenPath;
    private Path scratchPath;
    private Matrix matrix;

    /**
     * This is the distance from the centre to each point in unscaled units; the constructor also
     * copies it into boundRadius.
     */
    private float starRadius = 0;

    /**
     * Creates a new StarShape instance.
     *
     * @param radius
     *            Radius of the shape.
     */
    public StarShape(float radius) {
        starRadius = radius;
        screenPath = new Path();
        shadowPath = new Path();
        scratchPath = new Path();
        matrix = new Matrix();

        boundRadius = starRadius;
        // The paths are built only here, so later moves change just the translation applied at
        // draw time, not the stored vertices.
        buildPaths();
    }

    private void buildPaths() {
        // Star points 72 degrees apart, starting at the top (90 degrees)
        Vector3 north = new Vector3(Math.cos(1.5707963267948966),
                Math.sin(1.5707963267948966));
        Vector3 northwest = new Vector3(Math.cos(2.827433388230814),
                Math.sin(2.827433388230814));
        Vector3 southwest = new Vector3(Math.cos(4.084070449666731),
                Math.sin(4.084070449666731));
        Vector3 southeast = new Vector3(Math.cos(5.340707511102648),
                Math.sin(5.340707511102648));
        Vector3 northeast = new Vector3(Math.cos(6.5973445725385655),
                Math.sin(6.5973445725385655));

        // Screen path
        screenPath.reset();

        // The vertices are visited NW, NE, SW, N, SE and back to NW, each line skipping one point
        // so the five lines cross to form the star. y is subtracted, so positive y points up.
        screenPath.moveTo(
                ScreenScale.scaleX(position.x + (starRadius * northwest.x)),
                ScreenScale.scaleY(position.y - (starRadius * northwest.y)));
        screenPath.lineTo(
                ScreenScale.scaleX(position.x + (starRadius * northeast.x)),
                ScreenScale.scaleY(position.y - (starRadius * northeast.y)));
        screenPath.lineTo(
                ScreenScale.scaleX(position.x + (starRadius * southwest.x)),
                ScreenScale.scaleY(position.y - (starRadius * southwest.y)));
        screenPath.lineTo(
                ScreenScale.scaleX(position.x + (starRadius * north.x)),
                ScreenScale.scaleY(position.y - (starRadius * north.y)));
        screenPath.lineTo(
                ScreenScale.scaleX(position.x + (starRadius * southeast.x)),
                ScreenScale.scaleY(position.y - (starRadius * southeast.y)));
        screenPath.lineTo(
                ScreenScale.scaleX(position.x + (starRadius * northwest.x)),
                ScreenScale.scaleY(position.y - (starRadius * northwest.y)));
        screenPath.close();

        // Shadow path
        shadowPath.reset();

        shadowPath.moveTo(
                CollisionGrid.scaleGridX(position.x + (starRadius * northwest.x)),
                CollisionGrid.scaleGridY(position.y - (starRadius * northwest.y)));
        shadowPath.lineTo(
                CollisionGrid.scaleGridX(position.x + (starRadius * northeast.x)),
                CollisionGrid.scaleGridY(position.y - (starRadius * northeast.y)));
        shadowPath.lineTo(
                CollisionGrid.scaleGridX(position.x + (starRadius * southwest.x)),
                CollisionGrid.scaleGridY(position.y - (starRadius * southwest.y)));
        shadowPath.lineTo(
                CollisionGrid.scaleGridX(position.x + (starRadius * north.x)),
                CollisionGrid.scaleGridY(position.y - (starRadius * north.getY())));
        shadowPath.lineTo(
                CollisionGrid.scaleGridX(position.x + (starRadius * southeast.x)),
                CollisionGrid.scaleGridY(position.y - (starRadius * southeast.y)));
        shadowPath.lineTo(
                CollisionGrid.scaleGridX(position.x + (starRadius * northwest.x)),
                CollisionGrid.scaleGridY(position.y - (starRadius * northwest.y)));
        shadowPath.close();

        // Fill corners are rounded by a tenth of the radius and innerPaint corners by half of it:
        // radius 20 gives 2 and 10 before ScreenScale.scaleMin.
        fillPaint.setPathEffect(new CornerPathEffect(ScreenScale
                .scaleMin(starRadius / 10.0f)));
        innerPaint.setPathEffect(new CornerPathEffect(ScreenScale
                .scaleMin(starRadius / 2.0f)));
    }

    /**
     * Draw the star at a given scale.
     *
     * @param canvas
     *            Canvas in which to draw this star.
     * @param s
     *            Scale factor applied to the star path.
     * @param p
     *            Paint to use.
     */
    public void drawScaled(Canvas canvas, float s, Paint p) {
        // The scale is applied about (0, 0), not the star's centre, so coordinates already baked
        // into screenPath are scaled too before the translation to the screen position.
        matrix.setScale(s, s, 0f, 0f);
        matrix.postTranslate(ScreenScale.scaleX(position.x),
                ScreenScale.scaleY(position.y));
        // transform writes into scratchPath and leaves screenPath unchanged for the next call,
        // without allocating a Path per frame.
        screenPath.transform(matrix, scratchPath);
        canvas.drawPath(scratchPath, p);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Clearing the shader makes fillPaint draw its flat colour. Unlike the other two passes,
        // onDraw has no zero-scale check.
        fillPaint.setShader(null);
        drawScaled(canvas, scale, fillPaint);
    }

    @Override
    public void onDrawLayered(Canvas canvas) {
        if (scale == 0) {
            return;
        }

        innerPaint.setAntiAlias(true);
        fillPaint.setAntiAlias(true);
        // Order matters: the full-size rim goes first, then the fill shrunk by innerScale on
        // top, leaving a ring of innerPaint visible.
        drawScaled(canvas, scale, innerPaint);
        drawScaled(canvas, innerScale * scale, fillPaint);
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        if (scale == 0) {
            return;
        }

        // This repeats the scale-then-translate of drawScaled, but uses grid coordinates and
        // shadowPath.
        matrix.setScale(scale, scale, 0f, 0f);
        matrix.postTranslate(CollisionGrid.scaleGridX(position.x),
                CollisionGrid.scaleGridY(position.y));
        shadowPath.transform(matrix, scratchPath);
        canvas.drawPath(scratchPath, shadowPaint);
    }
}
