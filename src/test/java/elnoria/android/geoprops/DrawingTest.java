/*
 * Checks, under Robolectric, what the shape picture draws once it is switched to its GL view. The
 * frame helper pulls the activity's private renderer out by reflection. It feeds that renderer a
 * GL10 proxy that records each glDrawArrays call as the primitive's name and vertex count, and it
 * runs one create, resize and draw cycle on the test thread. Tests open a shape through the App
 * helpers, tap the picture, then count entries in that record.
 */
package elnoria.android.geoprops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.PointF;
import android.widget.ViewSwitcher;

import elnoria.utils.MathTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class DrawingTest {

	@Test
	public void tappingThePictureDrawsTheShape() throws Exception {
		ShapeCalculator calculator = App.open("Rectangle", "100", "50");
		ViewSwitcher switcher = calculator.findViewById(R.id.viewSwitcher);
		// The switcher starts on the dimensioned picture; a tap on the picture shows the GL view,
		// and a tap on the GL view switches back.
		assertEquals(R.id.dimview, switcher.getCurrentView().getId());
		App.tap(calculator.findViewById(R.id.dimview));
		assertEquals(R.id.glview, switcher.getCurrentView().getId());
		List<String> frame = frame(calculator);
		// The whole record is the failure message. The fill appears as at least two three-vertex
		// fans, the outline as one five-vertex loop, and there are exactly two two-vertex line
		// draws.
		assertTrue(frame.toString(), Collections.frequency(frame, "fan 3") >= 2);
		assertTrue(frame.contains("loop 5"));
		assertEquals(2, Collections.frequency(frame, "lines 2"));

		App.tap(calculator.findViewById(R.id.glview));
		assertEquals(R.id.dimview, switcher.getCurrentView().getId());
	}

	@Test
	public void hollowCustomAndResultShapesAreDrawn() throws Exception {
		ShapeCalculator hollow = App.open("Hollow Rectangle", "100", "50", "5");
		App.tap(hollow.findViewById(R.id.dimview));
		// the outline and the hole
		assertEquals(2, Collections.frequency(frame(hollow), "loop 5"));

		ShapeCalculator custom = App.open("Custom Shape", "0", "0");
		// One starting node plus two added nodes gives three nodes, which are outlined by a loop
		// of four vertices.
		CalculationTest.addNode(custom, "40", "0");
		CalculationTest.addNode(custom, "0", "30");
		App.tap(custom.findViewById(R.id.dimview));
		assertTrue(frame(custom).contains("loop 4"));

		// The results screen holds a renderer field of its own, so frame works on it too.
		List<String> frame = frame(App.calculate(App.open("Triangle", "100", "50")));
		assertTrue(frame.contains("fan 3"));
		assertTrue(frame.contains("loop 4"));
	}

	@Test
	public void iProfileFillCoversItsSectionOnly() throws Exception {
		ShapeCalculator calculator = App.open("I Profile", "200", "10", "100", "20", "60", "15");
		App.tap(calculator.findViewById(R.id.dimview));
		// The private shape field is read after the tap. Summing the absolute areas of its fill
		// triangles gives the covered area, which would grow if a triangle spilled outside the
		// section or overlapped another. Absolute values are needed because the signed area flips
		// with the winding. The expected value is 4550 × (1.45/200)² ≈ 0.23916.
		Field field = GLRenderer.class.getDeclaredField("shape");
		field.setAccessible(true);
		double area = 0;
		for (PointF[] t : ((GLHollowShape2d) field.get(renderer(calculator))).trianglesFill)
			area += Math.abs(MathTool.getPolygonArea(new double[]{t[0].x, t[0].y, t[1].x, t[1].y, t[2].x, t[2].y}));
		// 4550 mm2, drawn with its 200 mm height spanning 1.45
		assertEquals(4550 * Math.pow(1.45 / 200, 2), area, 1e-5);
	}

	static GLRenderer renderer(Activity activity) throws Exception {
		// getDeclaredField looks only at the runtime class, so the renderer field must be declared
		// there and not inherited; otherwise it throws NoSuchFieldException.
		Field field = activity.getClass().getDeclaredField("renderer");
		field.setAccessible(true);
		return (GLRenderer) field.get(activity);
	}

	/** Draws one frame of the activity's renderer, as the GL thread would, and lists the draws. */
	static List<String> frame(Activity activity) throws Exception {
		GLRenderer renderer = renderer(activity);
		final List<String> draws = new ArrayList<String>();
		// Every GL call returns null, which only fits methods that return void or an object; a
		// method returning a primitive would throw on unboxing.
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
				(proxy, method, args) -> {
					if (method.getName().equals("glDrawArrays")) {
						// glDrawArrays takes mode, first and count, so args[2] is the vertex
						// count. Modes other than the three named ones are recorded by their
						// number.
						int mode = (Integer) args[0];
						draws.add((mode == GL10.GL_TRIANGLE_FAN ? "fan " : mode == GL10.GL_LINE_LOOP ? "loop "
								: mode == GL10.GL_LINES ? "lines " : mode + " ") + args[2]);
					}
					return null;
				});
		// The calls follow the order a GL surface uses: created, then sized to 480 by 320, then
		// drawn. The config argument is null.
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, 480, 320);
		renderer.onDrawFrame(gl);
		return draws;
	}
}
