/*
 * Groups three PointF values: two control points and a vertex.
 */
package animation.model;

import android.graphics.PointF;

public final class CurveData {
    public final PointF controlPoint1;
    public final PointF controlPoint2;
    public final PointF vertex;

    /**
     * Starts all three as separate PointF objects at the origin; the fields are final, but each
     * PointF stays mutable.
     */
    public CurveData() {
        this(new PointF(), new PointF(), new PointF());
    }

    public CurveData(PointF controlPoint1, PointF controlPoint2, PointF vertex) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
        this.vertex = vertex;
    }
}
