package elnoria.utils;

/**
 * Plane and space geometry that MathTool builds on.
 */
public class Geometry {

    /**
     * 3-D cross product a x b: {1,0,0} x {0,1,0} gives {0,0,1}.
     */
    public static double[] computeCrossProduct(double[] a, double[] b) {
        return new double[]{a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0]};
    }

    /**
     * Positive when C and D lie on the same side of line AB, negative on opposite sides, zero when
     * one of them lies on the line.
     */
    public static double sameSide(double aX, double aY, double bX, double bY, double cX, double cY, double dX, double dY) {
        return MathTool.getPointToLinePosition(aX, aY, bX, bY, cX, cY)
                * MathTool.getPointToLinePosition(aX, aY, bX, bY, dX, dY);
    }

    /**
     * Distance between two points.
     */
    public static double length(double x1, double y1, double x2, double y2) {
        return Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * True only when (px, py) lies strictly inside the closed outline x, y, the edge from the last
     * point back to the first included; a point on an edge or on a node is not inside.
     */
    public static boolean isPointInsidePolygon(double[] x, double[] y, double px, double py) {
        boolean inside = false;
        for (int i = 0, j = x.length - 1; i < x.length; j = i++) {
            if ((x[j] - x[i]) * (py - y[i]) == (y[j] - y[i]) * (px - x[i])
                    && Math.min(x[i], x[j]) <= px && px <= Math.max(x[i], x[j])
                    && Math.min(y[i], y[j]) <= py && py <= Math.max(y[i], y[j]))
                return false;
            if ((y[i] > py) != (y[j] > py) && px < x[i] + (py - y[i]) / (y[j] - y[i]) * (x[j] - x[i]))
                inside = !inside;
        }
        return inside;
    }
}
