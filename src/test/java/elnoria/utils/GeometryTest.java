package elnoria.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The rules that MathTool's calculations and triangulation rest on. */
public class GeometryTest {

	private static final double[] SQUARE_CCW = {0, 0, 1, 0, 1, 1, 0, 1, 0, 0};
	private static final double[] BOW_TIE = {0, 0, 10, 10, 10, 0, 0, 10, 0, 0};

	@Test
	public void crossingSegmentsAndOutlines() {
		assertTrue(Geometry.sameSide(0, 0, 10, 0, 1, 1, 5, 2) > 0);
		assertTrue(Geometry.sameSide(0, 0, 10, 0, 1, 1, 5, -2) < 0);
		assertEquals(0, Geometry.sameSide(0, 0, 10, 0, 1, 0, 5, -2), 0);
		assertTrue(MathTool.isOverlappingLines(0, 0, 10, 10, 10, 0, 0, 10));
		// Touching at an end is not crossing, but it is intersecting.
		assertFalse(MathTool.isOverlappingLines(0, 0, 10, 0, 10, 0, 10, 10));
		assertTrue(MathTool.isLineIntersectingLine(0, 0, 10, 0, 10, 0, 10, 10));
		assertFalse(MathTool.isLineIntersectingLine(0, 0, 10, 0, 0, 1, 10, 1));
		assertTrue(MathTool.ArePolygonLinesOverlapping(SQUARE_CCW));
		assertFalse(MathTool.ArePolygonLinesOverlapping(BOW_TIE));
	}

	@Test
	public void pointsInsideOutlines() {
		double[] x = {0, 2, 2, 1, 1, 0}, y = {0, 0, 1, 1, 2, 2};
		assertTrue(Geometry.isPointInsidePolygon(x, y, 0.5, 1.5));
		assertFalse(Geometry.isPointInsidePolygon(x, y, 1.5, 1.5));	// in the L's notch
		assertFalse(Geometry.isPointInsidePolygon(x, y, 1.5, 1));	// on an edge
		assertFalse(Geometry.isPointInsidePolygon(x, y, 0, 1));	// on the closing edge
		assertFalse(Geometry.isPointInsidePolygon(x, y, 1, 1));	// on a node
		// The diamond's centre is level with its left node, which only one of its edges counts.
		assertTrue(MathTool.isPointInsideOrOnEdgePolygon(new double[]{1, 2, 1, 0}, new double[]{0, 1, 2, 1}, 1, 1));
	}

	@Test
	public void orientationFollowsTheSignedArea() {
		assertTrue(MathTool.isCounterClockWise(SQUARE_CCW));
		assertFalse(MathTool.isCounterClockWise(MathTool.reverseVertices(SQUARE_CCW)));
		assertFalse(MathTool.isCounterClockWise(MathTool.createRectangle(0.0, 0, 100, 50)));
		// Area and moments take opposite signs, so radii of gyration come out real in either order.
		float[] square = MathTool.doubleToFloat(SQUARE_CCW);
		assertEquals(Math.sqrt(1 / 3.0), MathTool.getGirationRadiusX(square), 1e-6);
		assertEquals(Math.sqrt(1 / 3.0), MathTool.getGirationRadiusY(MathTool.doubleToFloat(MathTool.reverseVertices(SQUARE_CCW))), 1e-6);
	}

	@Test
	public void perimetersSumTheEdges() {
		assertEquals(4, MathTool.getLength(SQUARE_CCW, true), 1e-12);
		assertEquals(4, MathTool.getLength(new double[]{0, 0, 1, 0, 1, 1, 0, 1}, true), 1e-12);
		assertEquals(3, MathTool.getLength(new double[]{0, 0, 1, 0, 1, 1, 0, 1}, false), 1e-12);
	}

	@Test
	public void surfaceNormalAndSpatialCentroid() {
		assertArrayEquals(new double[]{0, 0, 1},
				MathTool.getSurfaceNormal(new double[]{0, 0, 5}, new double[]{1, 0, 5}, new double[]{0, 1, 5}), 0);
		assertArrayEquals(new double[]{0.5, 0.5, 1}, MathTool.getPolygon3dCentroid(
				new double[]{0, 1, 1, 0}, new double[]{0, 0, 1, 1}, new double[]{1, 1, 1, 1}), 1e-12);
	}

	@Test
	public void concaveOutlineIsTriangulatedInside() {
		// An L: its notch corner (1,1) must not be cut off.
		float[] l = {0, 0, 2, 0, 2, 1, 1, 1, 1, 2, 0, 2};
		List<PointF> points = new ArrayList<PointF>();
		for (int i = 0; i < l.length; i += 2)
			points.add(new PointF(l[i], l[i + 1]));
		List<PointF[]> triangles = MathTool.triangulate(points);
		assertEquals(4, triangles.size());
		double area = 0;
		for (PointF[] t : triangles)
			area += Math.abs(MathTool.getPolygonArea(new double[]{t[0].x, t[0].y, t[1].x, t[1].y, t[2].x, t[2].y}));
		assertEquals(3, area, 1e-6);
	}
}
