/*
 * Builds a figure from rectangles and circles and draws it relative to position: a top bar, a tall
 * right stem, three edges side by side and a base bar under the edges. Round caps sit on both ends
 * of the bar, the stem and each edge, and a square joint sits at one end of the top bar. The
 * constructor derives every part size from size split into segmentCount units, and builds a
 * second, inner set of parts from size * innerScale. Each draw pass places the top bar first,
 * derives the stem from it and the edges from the stem, then centres the base on averages of the
 * stem and edge positions. setScale and setColor forward to every part, outer and inner.
 */
package com.lorvovia.finaldestinationfree.shape;

import android.graphics.Canvas;

import com.lorvovia.finaldestinationfree.engine.Vector3;

import java.util.ArrayList;
import java.util.List;

/**
 * Shape presenting a collection of segments.
 */
public class SegmentFigure extends Shape {

    /**
     * size is divided by this, so unit, stem and edge are each a fifth of size. segmentCount - 2
     * is the divisor that averages the three edge heights.
     */
    private final int segmentCount = 5;

    private float size = 0;
    private float unit = 0;
    private float barWidth = 0;
    private float barLength = 0;
    private float stem = 0;
    private float stemWidth = 0;
    private float stemLength = 0;
    private float edge = 0;
    private float edgeWidth = 0;
    private float edgeLength = 0;

    private float innerSize = 0;
    private float innerUnit = 0;
    private float innerBarWidth = 0;
    private float innerBarLength = 0;
    private float innerStem = 0;
    private float innerStemWidth = 0;
    private float innerStemLength = 0;
    private float innerEdge = 0;
    private float innerEdgeWidth = 0;
    private float innerEdgeLength = 0;

    /**
     * These are running sums that become averages during onDraw and onDrawLayered. After a call
     * they hold the last computed base centre.
     */
    private float avgX = 0;
    private float avgY = 0;

    private RectShape topSegment;
    private RectShape rightSegment;
    private RectShape bottomSegment;
    private RectShape baseSegment;

    private RectShape joint;

    private CircleSprite topCap;
    private CircleSprite rightCap;
    private CircleSprite bottomCap;

    private RectShape innerTopSegment;
    private RectShape innerRightSegment;
    private RectShape innerBottomSegment;
    private RectShape innerBaseSegment;

    private RectShape innerJoint;

    private CircleSprite innerTopCap;
    private CircleSprite innerRightCap;
    private CircleSprite innerBottomCap;

    /**
     * Creates a new SegmentFigure instance.
     *
     * @param size
     *            Size of the shape.
     */
    public SegmentFigure(float size) {
        this.size = size;
        // Worked example for size 10: unit, stem and edge are 2, barLength is 4, barWidth is 4,
        // stemLength is 16, stemWidth is 4, edgeLength is 8 and edgeWidth is 4.
        unit = size / segmentCount;

        stem = size / segmentCount;
        edge = size / segmentCount;

        barLength = size - (unit * 3);
        barWidth = unit * 2;
        // The stem spans twice (size - stem), which makes it the longest piece: 16 against an edge
        // of 8 for size 10.
        stemLength = (size - stem) * 2;
        stemWidth = stem * 2;
        edgeLength = size - edge;
        edgeWidth = edge * 2;

        topSegment = new RectShape(barWidth, barLength);
        rightSegment = new RectShape(stemWidth, stemLength);
        bottomSegment = new RectShape(edgeWidth, edgeLength);
        float totalEdgeWidth = 0;
        for (int i = 0; i < 3; i++) {
            totalEdgeWidth += edgeWidth;
        }
        // The base spans the widths of all three edges laid side by side, 12 for size 10, with a
        // thickness of one edge.
        baseSegment = new RectShape(totalEdgeWidth, edge);

        joint = new RectShape((unit * 2), (unit * 2));

        topCap = new CircleSprite(unit);
        rightCap = new CircleSprite(stem);
        bottomCap = new CircleSprite(edge);

        // The inner parts repeat the outer proportions at innerSize, using the inherited
        // innerScale.
        innerSize = size * innerScale;
        innerUnit = innerSize / segmentCount;

        innerStem = innerSize / segmentCount;
        innerEdge = innerSize / segmentCount;

        innerBarLength = innerSize - (innerUnit * 3);
        innerBarWidth = innerUnit * 2;
        innerStemLength = (innerSize - innerStem) * 2;
        innerStemWidth = innerStem * 2;
        innerEdgeLength = innerSize - innerEdge;
        innerEdgeWidth = innerEdge * 2;

        innerTopSegment = new RectShape(innerBarWidth, innerBarLength);
        // The inner stem and inner edge each get two extra innerStem or innerEdge of length, so
        // they are not a pure rescale of the outer parts. For size 10 and innerScale 0.5,
        // innerSize is 5, innerStem is 1 and the inner stem is 8 + 1 + 1 = 10 long.
        innerRightSegment = new RectShape(innerStemWidth, innerStemLength
                + innerStem + innerStem);
        innerBottomSegment = new RectShape(innerEdgeWidth, innerEdgeLength
                + innerEdge + innerEdge);
        totalEdgeWidth = 0;
        for (int i = 0; i < 3; i++) {
            totalEdgeWidth += innerEdgeWidth;
        }
        // The inner base is three inner edge widths plus two innerEdge wide and four innerEdge
        // tall: 8 by 4 when innerSize is 5.
        innerBaseSegment = new RectShape(totalEdgeWidth + innerEdge + innerEdge,
                innerEdge * 4);

        innerJoint = new RectShape((innerUnit * 2), (innerUnit * 2));

        innerTopCap = new CircleSprite(innerUnit);
        innerRightCap = new CircleSprite(innerStem);
        innerBottomCap = new CircleSprite(innerEdge);

        List<Vector3> vertices = new ArrayList<Vector3>();
        // updateRadius gets only four identical points at (size, size), unlike PolygonShape, which
        // passes its real vertices.
        vertices.add(new Vector3(this.size, this.size));
        vertices.add(new Vector3(this.size, this.size));
        vertices.add(new Vector3(this.size, this.size));
        vertices.add(new Vector3(this.size, this.size));
        updateRadius(vertices);
    }

    /**
     * Returns the size given to the constructor, widened to double; scale does not affect it.
     */
    public double getSize() {
        return size;
    }

    @Override
    public void setScale(float scale) {

        // The same factor goes to all sixteen parts, outer and inner, so each part sizes itself.
        // The draw methods scale part positions separately, using the inherited scale.
        topSegment.setScale(scale);
        rightSegment.setScale(scale);
        bottomSegment.setScale(scale);
        baseSegment.setScale(scale);

        topCap.setScale(scale);
        rightCap.setScale(scale);
        bottomCap.setScale(scale);

        joint.setScale(scale);

        innerTopSegment.setScale(scale);
        innerRightSegment.setScale(scale);
        innerBottomSegment.setScale(scale);
        innerBaseSegment.setScale(scale);

        innerTopCap.setScale(scale);
        innerRightCap.setScale(scale);
        innerBottomCap.setScale(scale);
        innerJoint.setScale(scale);
    }

    @Override
    public void setColor(int color) {
        super.setColor(color);

        // The inner parts also receive the outer colour here. setInnerColor only updates the
        // inherited inner colour and recolours no part.
        topSegment.setColor(color);
        rightSegment.setColor(color);
        bottomSegment.setColor(color);
        baseSegment.setColor(color);

        topCap.setColor(color);
        rightCap.setColor(color);
        bottomCap.setColor(color);

        joint.setColor(color);

        innerTopSegment.setColor(color);
        innerRightSegment.setColor(color);
        innerBottomSegment.setColor(color);
        innerBaseSegment.setColor(color);

        innerTopCap.setColor(color);
        innerRightCap.setColor(color);
        innerBottomCap.setColor(color);
        innerJoint.setColor(color);
    }

    @Override
    public void setInnerColor(int color) {
        super.setInnerColor(color);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A zero scale draws nothing. Without this check, every offset below would collapse onto
        // position.
        if (scale == 0) {
            return;
        }

        avgX = 0;
        avgY = 0;

        // Worked example for size 10, scale 1 and position (0, 0): topPoint is (-8, 4), rightPoint
        // is (-4, 0) and the first bottomPoint is (0, 4).
        Vector3 topPoint = new Vector3(position.x
                - ((size - (barWidth / 2)) * scale), position.y
                + (((stemLength - barLength) / 2) - unit) * scale);
        topSegment.setPosition(new Vector3(topPoint.x, topPoint.y));
        topSegment.onDraw(canvas);

        // The caps sit at both ends of the bar, half its length either side of its centre.
        topCap.setPosition(new Vector3(topPoint.x, topPoint.y + ((barLength / 2)
                * scale)));
        topCap.draw(canvas);
        topCap.setPosition(new Vector3(topPoint.x, topPoint.y - ((barLength / 2)
                * scale)));
        topCap.draw(canvas);

        // The joint is offset one unit in x from the bar centre and sits at the bar's +y end.
        joint.setPosition(new Vector3(topPoint.x + (unit * scale), topPoint.y
                + ((barLength / 2) * scale)));
        joint.draw(canvas);

        Vector3 rightPoint = new Vector3(topPoint.x
                + (((barWidth / 2) + (stemWidth / 2)) * scale), position.y);
        rightSegment.setPosition(new Vector3(rightPoint.x, rightPoint.y));
        rightSegment.onDraw(canvas);

        rightCap.setPosition(new Vector3(rightPoint.x,
                rightPoint.y + ((stemLength / 2) * scale)));
        rightCap.draw(canvas);
        rightCap.setPosition(new Vector3(rightPoint.x,
                rightPoint.y - ((stemLength / 2) * scale)));
        rightCap.draw(canvas);

        // The stem x is the first of the four x values that avgX averages.
        avgX += rightPoint.x;

        Vector3 bottomPoint = new Vector3(rightPoint.x
                + (((stemWidth / 2) + (edgeWidth / 2)) * scale), position.y
                + (((stemLength - edgeLength) / 2) * scale));

        // Horizontal Plane
        for (int i = 0; i < 3; i++) {

            bottomSegment.setPosition(new Vector3(bottomPoint.x,
                    bottomPoint.y));

            // Each edge adds its centre x and its +y end to the sums. In the example the x values
            // are 0, 4 and 8, and every +y end is 8.
            avgX += bottomPoint.x;
            avgY += (bottomPoint.y + ((edgeLength / 2) * scale));
            bottomSegment.onDraw(canvas);

            bottomCap.setPosition(new Vector3(bottomPoint.x, bottomPoint.y
                    + ((edgeLength / 2) * scale)));
            bottomCap.draw(canvas);
            bottomCap.setPosition(new Vector3(bottomPoint.x, bottomPoint.y
                    - ((edgeLength / 2) * scale)));
            bottomCap.draw(canvas);
            // Stepping by one edge width lays the three edges side by side, touching.
            bottomPoint.x = bottomPoint.x + (edgeWidth * scale);
        }
        // Four x values (the stem plus three edges) and three y values: the example gives avgX =
        // (-4 + 0 + 4 + 8) / 4 = 2 and avgY = 8.
        avgX /= 4;
        avgY /= (segmentCount - 2);

        // The base is centred half an edge beyond the edges' +y ends, at (2, 9) in the example.
        baseSegment
                .setPosition(new Vector3(avgX, avgY + ((edge / 2) * scale)));
        baseSegment.onDraw(canvas);
    }

    @Override
    public void onDrawLayered(Canvas canvas) {
        if (scale == 0) {
            return;
        }

        // Before the rim pass, the outer parts take innerPaint's colour, and they keep it after
        // this call returns.
        topSegment.setColor(innerPaint.getColor());
        rightSegment.setColor(innerPaint.getColor());
        bottomSegment.setColor(innerPaint.getColor());
        baseSegment.setColor(innerPaint.getColor());

        topCap.setColor(innerPaint.getColor());
        rightCap.setColor(innerPaint.getColor());
        bottomCap.setColor(innerPaint.getColor());

        joint.setColor(innerPaint.getColor());

        avgX = 0;
        avgY = 0;

        // Placement matches onDraw, but each position is stored in its part through setPosition(x,
        // y) so later steps can read it back.
        topSegment.setPosition(position.x - ((size - (barWidth / 2)) * scale),
                position.y + (((stemLength - barLength) / 2) - unit) * scale);
        topSegment.onDraw(canvas);

        topCap.setPosition(
                topSegment.getPosition().x, topSegment.getPosition().y
                        + ((barLength / 2) * scale));
        topCap.draw(canvas);
        topCap.setPosition(
                topSegment.getPosition().x, topSegment.getPosition().y
                        - ((barLength / 2) * scale));
        topCap.draw(canvas);

        joint.setPosition(
                topSegment.getPosition().x + (unit * scale),
                topSegment.getPosition().y + ((barLength / 2) * scale));
        joint.draw(canvas);

        // The stem's x is read from topSegment, so the top bar must be placed before this line.
        rightSegment.setPosition(
                topSegment.getPosition().x + (((barWidth / 2) + (stemWidth / 2)) * scale),
                position.y);
        rightSegment.onDraw(canvas);

        rightCap.setPosition(
                rightSegment.getPosition().x, rightSegment.getPosition().y
                        + ((stemLength / 2) * scale));
        rightCap.draw(canvas);
        rightCap.setPosition(
                rightSegment.getPosition().x, rightSegment.getPosition().y
                        - ((stemLength / 2) * scale));
        rightCap.draw(canvas);

        avgX += rightSegment.getPosition().x;

        // bottomSegment is positioned once here, and the loop below then steps it along.
        bottomSegment.setPosition(
                rightSegment.getPosition().x + (((stemWidth / 2) + (edgeWidth / 2)) * scale),
                position.y + (((stemLength - edgeLength) / 2) * scale));

        // Horizontal Plane
        for (int i = 0; i < 3; i++) {

            avgX += bottomSegment.getPosition().x;
            avgY += (bottomSegment.getPosition().y + ((edgeLength / 2) * scale));
            bottomSegment.onDraw(canvas);

            bottomCap.setPosition(
                    bottomSegment.getPosition().x, bottomSegment.getPosition().y
                            + ((edgeLength / 2) * scale));
            bottomCap.draw(canvas);
            bottomCap.setPosition(
                    bottomSegment.getPosition().x, bottomSegment.getPosition().y
                            - ((edgeLength / 2) * scale));
            bottomCap.draw(canvas);
            // The loop advances by writing x through getPosition(). This moves the segment only if
            // getPosition returns the stored vector itself. The segment is left three edge widths
            // along, and the next setPosition overwrites that.
            bottomSegment.getPosition().x = bottomSegment.getPosition().x
                    + (edgeWidth * scale);
        }
        avgX /= 4;
        avgY /= (segmentCount - 2);

        baseSegment
                .setPosition(avgX, avgY + ((edge / 2) * scale));
        baseSegment.onDraw(canvas);

        // ----- INNER SHAPE -----

        topSegment.setColor(fillPaint.getColor());
        rightSegment.setColor(fillPaint.getColor());
        bottomSegment.setColor(fillPaint.getColor());
        baseSegment.setColor(fillPaint.getColor());

        topCap.setColor(fillPaint.getColor());
        rightCap.setColor(fillPaint.getColor());
        bottomCap.setColor(fillPaint.getColor());

        joint.setColor(fillPaint.getColor());

        avgX = 0;
        avgY = 0;

        // Each inner piece reuses the position read back from its outer piece, so it is centred on
        // that piece.
        innerTopSegment.setPosition(
                topSegment.getPosition().x,
                topSegment.getPosition().y);
        innerTopSegment.onDraw(canvas);

        innerTopCap.setPosition(
                topSegment.getPosition().x, topSegment.getPosition().y
                        + ((barLength / 2) * scale));
        innerTopCap.draw(canvas);
        innerTopCap.setPosition(
                topSegment.getPosition().x, topSegment.getPosition().y
                        - ((barLength / 2) * scale));
        innerTopCap.draw(canvas);

        innerJoint.setPosition(
                topSegment.getPosition().x + (unit * scale),
                topSegment.getPosition().y + ((barLength / 2) * scale));
        innerJoint.draw(canvas);

        innerRightSegment.setPosition(
                rightSegment.getPosition().x,
                rightSegment.getPosition().y);
        innerRightSegment.onDraw(canvas);

        innerRightCap.setPosition(
                rightSegment.getPosition().x, rightSegment.getPosition().y
                        + ((stemLength / 2) * scale));
        innerRightCap.draw(canvas);
        innerRightCap.setPosition(
                rightSegment.getPosition().x, rightSegment.getPosition().y
                        - ((stemLength / 2) * scale));
        innerRightCap.draw(canvas);

        avgX += rightSegment.getPosition().x;

        // The inner edges start where the outer edges did and step by the outer edgeWidth, which
        // keeps each one centred on its outer edge.
        innerBottomSegment.setPosition(rightSegment.getPosition().x
                + (((stemWidth / 2) + (edgeWidth / 2)) * scale), position.y
                + (((stemLength - edgeLength) / 2) * scale));

        // Horizontal Plane
        for (int i = 0; i < 3; i++) {

            avgX += innerBottomSegment.getPosition().x;
            avgY += (innerBottomSegment.getPosition().y + ((edgeLength / 2) * scale));
            innerBottomSegment.onDraw(canvas);

            innerBottomCap.setPosition(innerBottomSegment.getPosition().x,
                    innerBottomSegment.getPosition().y
                            + ((edgeLength / 2) * scale));
            innerBottomCap.draw(canvas);
            innerBottomCap.setPosition(innerBottomSegment.getPosition().x,
                    innerBottomSegment.getPosition().y
                            - ((edgeLength / 2) * scale));
            innerBottomCap.draw(canvas);
            innerBottomSegment.getPosition().x = innerBottomSegment.getPosition().x
                    + (edgeWidth * scale);
        }
        avgX /= 4;
        avgY /= (segmentCount - 2);

        // The inner base sits innerEdge * scale toward -y from the averaged edge ends, while the
        // outer base sits edge / 2 * scale toward +y.
        innerBaseSegment.setPosition(avgX, avgY
                - (((innerEdge * 2) - innerEdge) * scale));
        innerBaseSegment.onDraw(canvas);

    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        if (scale == 0) {
            return;
        }

        // For the shadow pass the outer parts are recoloured with shadowPaint's colour, and the
        // inner parts are not drawn.
        topSegment.setColor(shadowPaint.getColor());
        rightSegment.setColor(shadowPaint.getColor());
        bottomSegment.setColor(shadowPaint.getColor());
        baseSegment.setColor(shadowPaint.getColor());

        topCap.setColor(shadowPaint.getColor());
        rightCap.setColor(shadowPaint.getColor());
        bottomCap.setColor(shadowPaint.getColor());

        joint.setColor(shadowPaint.getColor());

        // The shadow pass sums into locals and leaves avgX / avgY untouched
        float sumX = 0;
        float sumY = 0;

        // The positions follow the same formulas as onDraw, so the shadow lines up with the outer
        // figure.
        Vector3 topPoint = new Vector3(position.x - ((size - (barWidth / 2)) * scale),
                position.y
                        + (((stemLength - barLength) / 2) - unit) * scale);
        topSegment.setPosition(new Vector3(topPoint.x,
                topPoint.y));
        topSegment.onDraw(canvas);

        topCap.setPosition(new Vector3(
                topPoint.x, topPoint.y + ((barLength / 2) * scale)));
        topCap.draw(canvas);
        topCap.setPosition(new Vector3(
                topPoint.x, topPoint.y - ((barLength / 2) * scale)));
        topCap.draw(canvas);

        joint.setPosition(new Vector3(
                topPoint.x + (unit * scale), topPoint.y + ((barLength / 2) * scale)));
        joint.draw(canvas);

        Vector3 rightPoint = new Vector3(topPoint.x
                + (((barWidth / 2) + (stemWidth / 2)) * scale), position.y);
        rightSegment.setPosition(new Vector3(rightPoint.x,
                rightPoint.y));
        rightSegment.onDraw(canvas);

        rightCap.setPosition(new Vector3(
                rightPoint.x, rightPoint.y + ((stemLength / 2) * scale)));
        rightCap.draw(canvas);
        rightCap.setPosition(new Vector3(
                rightPoint.x, rightPoint.y - ((stemLength / 2) * scale)));
        rightCap.draw(canvas);

        sumX += rightPoint.x;

        Vector3 bottomPoint = new Vector3(rightPoint.x
                + (((stemWidth / 2) + (edgeWidth / 2)) * scale), position.y
                + (((stemLength - edgeLength) / 2) * scale));

        // Horizontal Plane
        for (int i = 0; i < 3; i++) {

            bottomSegment.setPosition(new Vector3(bottomPoint.x,
                    bottomPoint.y));

            sumX += bottomPoint.x;
            sumY += (bottomPoint.y + ((edgeLength / 2) * scale));
            bottomSegment.onDraw(canvas);

            bottomCap.setPosition(new Vector3(
                    bottomPoint.x, bottomPoint.y + ((edgeLength / 2) * scale)));
            bottomCap.draw(canvas);
            bottomCap.setPosition(new Vector3(
                    bottomPoint.x, bottomPoint.y - ((edgeLength / 2) * scale)));
            bottomCap.draw(canvas);
            bottomPoint.x = bottomPoint.x + (edgeWidth * scale);
        }

        // The averages are taken inline, four x values and three y values, with half an edge
        // added, as in onDraw.
        baseSegment.setPosition(new Vector3(sumX / 4,
                sumY / (segmentCount - 2) + ((edge / 2) * scale)));
        baseSegment.onDraw(canvas);
    }
}
