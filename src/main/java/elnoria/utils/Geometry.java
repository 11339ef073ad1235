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
}
