/*
 * Robolectric tests that open shapes from Main, type dimensions, calculate and read the lines of
 * the results screen. Expected numbers follow from hand calculation. Each kind of bad input is
 * checked for the error or toast it gives and for no results screen starting. Further tests cover
 * the node rows of a custom shape, the offset and rotation dialogs, the origin preference and the
 * tool bar hiding while the soft keyboard is open.
 */
package elnoria.android.geoprops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalculationTest {

	@Test
	public void rectangleGivesItsSectionProperties() {
		List<String> results = App.results(App.calculate(App.open("Rectangle", "100", "50")));
		assertEquals(16, results.size());
		assertEquals(Arrays.asList("A = 5000.0000 mm2", "P = 300.0000 mm"), results.subList(0, 2));
		// The origin is the centroid.
		assertEquals(0, App.value(results, "xg"), 0);
		assertEquals(0, App.value(results, "yg"), 0);
		// For b = 100 and h = 50: Ixx = 100·50³/12 = 1,041,667, Iyy = 50·100³/12 = 4,166,667, and
		// Izz is their sum. rx = √(Ixx/A) = 14.4338, wx = Ixx/25 and wy = Iyy/50. With Ixy zero
		// the principal axes are x and y, so θ is 0.
		assertEquals(Arrays.asList("M = 39.2500 kg/m", "Ixx = 1.0417E6 mm4", "Iyy = 4.1667E6 mm4", "Izz = 5.2083E6 mm4",
				"Ixy = 0.0000 mm4", "I1 = 1.0417E6 mm4", "I2 = 4.1667E6 mm4", "θ = 0.0000 °",
				"rx = 14.4338 mm", "ry = 28.8675 mm", "wx = 41666.6667 mm3", "wy = 83333.3333 mm3"), results.subList(4, 16));
	}

	@Test
	public void hollowShapesSubtractTheirHole() {
		List<String> circle = App.results(App.calculate(App.open("Hollow Circle", "100", "10")));
		// 360-gons of diameter 100 and 80: perimeters just under 100π and 80π.
		assertEquals("Po = 251.3242 mm", circle.get(2));
		// The area is close to π(50² − 40²) = 2827.43, lowered a little by the polygon.
		assertTrue(circle.get(0), circle.get(0).startsWith("A = 2827."));
		List<String> rectangle = App.results(App.calculate(App.open("Hollow Rectangle", "100", "50", "5")));
		// A 100 by 50 box with a wall 5 thick: 5000 − 90·40 = 1400, and Ixx = (100·50³ −
		// 90·40³)/12 = 561,667.
		assertEquals("A = 1400.0000 mm2", rectangle.get(0));
		assertEquals("Ixx = 5.6167E5 mm4", rectangle.get(6));
		// semi-axes 50 and 25, a wall 5 thick
		assertEquals(Math.PI * (50 * 25 - 45 * 20), App.value(App.results(App.calculate(App.open("Hollow Ellipse", "50", "25", "5"))), "A"), 0.1);
	}

	@Test
	public void profilesCalculate() {
		List<String> results = App.results(App.calculate(App.open("I Profile", "200", "10", "100", "10", "100", "10")));
		// These figures match a section 200 high with two 100 by 10 flanges and a web 10 thick:
		// 2·1000 + 180·10 = 3800, and Ixx = (100·200³ − 90·180³)/12 = 22,926,667.
		assertEquals("A = 3800.0000 mm2", results.get(0));
		assertEquals("Ixx = 2.2927E7 mm4", results.get(5));
		assertEquals("A = 1900.0000 mm2", App.results(App.calculate(App.open("L Profile", "100", "100", "10"))).get(0));
	}

	@Test
	public void customShapeOfThreeNodesCalculates() {
		ShapeCalculator calculator = App.open("Custom Shape", "0", "0");
		addNode(calculator, "40", "0");
		addNode(calculator, "0", "30");
		List<String> results = App.results(App.calculate(calculator));
		// A right triangle with legs 40 and 30: area 40·30/2 = 600, perimeter 40 + 30 + 50 = 120.
		assertEquals("A = 600.0000 mm2", results.get(0));
		assertEquals("P = 120.0000 mm", results.get(1));
	}

	@Test
	public void customShapeWhoseEdgesCrossIsRefused() {
		// Nodes 0,0 → 10,10 → 10,0 → 0,10 form a bow tie whose edges cross, so the toast shows and
		// no results screen starts.
		ShapeCalculator calculator = App.open("Custom Shape", "0", "0");
		addNode(calculator, "10", "10");
		addNode(calculator, "10", "0");
		addNode(calculator, "0", "10");
		App.tap(calculator.findViewById(R.id.bCalculate));
		assertEquals("Inconsistent Input Data", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(calculator).getNextStartedActivity());
	}

	@Test
	public void deletedNodeRowTakesItsFieldsAlong() {
		ShapeCalculator calculator = App.open("Custom Shape", "0", "0");
		addNode(calculator, "5", "5");
		addNode(calculator, "40", "0");
		addNode(calculator, "0", "30");
		// the delete button at the end of the second row
		android.widget.LinearLayout row = (android.widget.LinearLayout)
				((android.widget.LinearLayout) calculator.findViewById(R.id.lInput)).getChildAt(1);
		// Child 4 of the row is its delete button. Dropping node 5,5 leaves three rows and six
		// fields, renumbers the last row to 3: and gives the same triangle of area 600.
		App.tap(row.getChildAt(4));
		assertEquals(6, App.fields(calculator).size());
		App.find(calculator.findViewById(R.id.lInput), "3:");
		assertEquals("A = 600.0000 mm2", App.results(App.calculate(calculator)).get(0));
	}

	@Test
	public void inputsAreChecked() {
		ShapeCalculator calculator = App.open("Rectangle", "100");
		// Each fix below lets the next check fire on the first field: a missing value, then zero,
		// a negative value and text that isn't a number.
		App.tap(calculator.findViewById(R.id.bCalculate));
		assertEquals("Value is required.", App.fields(calculator).get(1).getError().toString());
		App.type(calculator, "0", "50");
		App.tap(calculator.findViewById(R.id.bCalculate));
		assertEquals("Non zero value is required.", App.fields(calculator).get(0).getError().toString());
		App.type(calculator, "-1", "50");
		App.tap(calculator.findViewById(R.id.bCalculate));
		assertEquals("Non negative value is required.", App.fields(calculator).get(0).getError().toString());
		App.type(calculator, "-", "50");
		App.tap(calculator.findViewById(R.id.bCalculate));
		assertEquals("Numeric value is required.", App.fields(calculator).get(0).getError().toString());
		assertNull(shadowOf(calculator).getNextStartedActivity());

		calculator = App.open("Hollow Rounded Rectangle", "100", "50", "5", "5");
		// The specific toast shows first and Inconsistent Input Data last.
		App.tap(calculator.findViewById(R.id.bCalculate));
		assertEquals("Inconsistent Input Data", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowToast.showedToast("Thickness must be smaller than radius."));
		calculator = App.open("Circle Sector", "10", "361");
		App.tap(calculator.findViewById(R.id.bCalculate));
		assertEquals("Inconsistent Input Data", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(calculator).getNextStartedActivity());
	}

	@Test
	public void offsetAndRotationMoveTheShape() {
		ShapeCalculator calculator = App.open("Rectangle", "100", "50");
		App.tap(calculator.findViewById(R.id.bOffset));
		Dialog offset = ShadowDialog.getLatestDialog();
		((EditText) offset.findViewById(R.id.etXOffset)).setText("10");
		((EditText) offset.findViewById(R.id.etYOffset)).setText("-20");
		App.tap(offset.findViewById(R.id.bOffsetDialogOk));
		List<String> results = App.results(App.calculate(calculator));
		assertEquals("xg = 10.0000 mm", results.get(2));
		assertEquals("yg = -20.0000 mm", results.get(3));
		// About the origin: 100·50³/12 + 5000·20²
		assertEquals("Ixx = 3.0417E6 mm4", results.get(5));

		App.tap(calculator.findViewById(R.id.bOffset));
		offset = ShadowDialog.getLatestDialog();
		// The button fills in the offset that brings the centroid to the origin: 0.0 here, because
		// the default origin already is the centroid.
		App.tap(offset.findViewById(R.id.bSetCentroidToOrigin));
		assertEquals("0.0", ((EditText) offset.findViewById(R.id.etXOffset)).getText().toString());
		App.tap(offset.findViewById(R.id.bOffsetDialogOk));
		App.tap(calculator.findViewById(R.id.bRotation));
		Dialog rotate = ShadowDialog.getLatestDialog();
		((EditText) rotate.findViewById(R.id.etRotate)).setText("90");
		App.tap(rotate.findViewById(R.id.bRotateDialogOk));
		// Turning the centred rectangle by 90° swaps its Ixx and Iyy.
		results = App.results(App.calculate(calculator));
		assertEquals(0, App.value(results, "xg"), 1e-9);
		assertEquals("Ixx = 4.1667E6 mm4", results.get(5));
		assertEquals("Iyy = 1.0417E6 mm4", results.get(6));
	}

	@Test
	public void dimensionOriginLeavesTheShapeWhereItsDimensionsPutIt() {
		Main main = App.start();
		shadowOf(main).clickMenuItem(R.id.menu_preferences);
		// On the dimensions' origin the rectangle sits with a corner at 0,0, so its centroid is at
		// 50,25 and Ixx about its bottom edge is 100·50³/3 = 4,166,667.
		PreferencesTest.choose(App.next(main, Preferences.class), "origin", "Origin of the dimensions");
		ShapeCalculator calculator = App.open("Rectangle", "100", "50");
		List<String> results = App.results(App.calculate(calculator));
		assertEquals("xg = 50.0000 mm", results.get(2));
		assertEquals("yg = 25.0000 mm", results.get(3));
		assertEquals("Ixx = 4.1667E6 mm4", results.get(5));

		App.tap(calculator.findViewById(R.id.bOffset));
		Dialog offset = ShadowDialog.getLatestDialog();
		App.tap(offset.findViewById(R.id.bSetCentroidToOrigin));
		// The centroid-to-origin offset is now -50 in x, and yg comes back to 0.
		assertEquals("-50.0", ((EditText) offset.findViewById(R.id.etXOffset)).getText().toString());
		App.tap(offset.findViewById(R.id.bOffsetDialogOk));
		assertEquals(0, App.value(App.results(App.calculate(calculator)), "yg"), 1e-9);
	}

	@Test
	public void toolBarHidesWhileTheKeyboardIsOpen() {
		ShapeCalculator calculator = App.open("Rectangle");
		android.view.View root = calculator.findViewById(R.id.dsf);
		android.view.View toolBar = calculator.findViewById(R.id.lToolBar);
		int height = root.getHeight();
		// The 250 drop below must exceed 100 dp times the display density for the helper to count
		// it as a keyboard.
		assertTrue(height > 300);
		// The window shrinks by the keyboard's height, then grows back.
		root.layout(0, 0, root.getWidth(), height - 250);
		// Dispatched by hand so that the helper's onGlobalLayout runs on the new height.
		root.getViewTreeObserver().dispatchOnGlobalLayout();
		assertEquals(android.view.View.GONE, toolBar.getVisibility());
		root.layout(0, 0, root.getWidth(), height);
		root.getViewTreeObserver().dispatchOnGlobalLayout();
		// Back at the tallest height seen, the helper reports the keyboard closed and the bar
		// shows again.
		assertEquals(android.view.View.VISIBLE, toolBar.getVisibility());
	}

	/**
	 * Taps Add node and fills the last two fields of all, which belong to the new row only when
	 * that row is appended last.
	 */
	static void addNode(ShapeCalculator calculator, String x, String y) {
		App.tap(calculator.findViewById(R.id.bAddNode));
		List<EditText> fields = App.fields(calculator);
		fields.get(fields.size() - 2).setText(x);
		fields.get(fields.size() - 1).setText(y);
	}
}
