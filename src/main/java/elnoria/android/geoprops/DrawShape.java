/*
 * Sends a shape's coordinates to the renderer's drawing call that matches its type. Every HOLLOW_
 * type goes to drawHollowShape with both the outer and inner arrays, and CUSTOM_SHAPE goes to
 * drawCustomShape. All other listed types go to drawSimpleShape with only the outer array. A
 * ShapeType with no case here is silently not drawn.
 */
package elnoria.android.geoprops;

public class DrawShape {
	
	/**
	 * inner_coords is passed on only in the hollow cases, so for solid and custom shapes its value
	 * is never read by this method.
	 */
	public static void draw(GLRenderer renderer, ShapeType shape_type, double[] outer_coords, double[] inner_coords) {		
		switch (shape_type) {
		case TRIANGLE:
			renderer.drawSimpleShape(outer_coords);
			break;
		case HOLLOW_TRIANGLE:
			renderer.drawHollowShape(outer_coords, inner_coords);
			break;
		case RECTANGLE:
			renderer.drawSimpleShape(outer_coords);
			break;
		case CIRCLE:
			renderer.drawSimpleShape(outer_coords);
			break;
		case CIRCLE_SECTOR:
			renderer.drawSimpleShape(outer_coords);
			break;
		case CIRCLE_SEGMENT:
			renderer.drawSimpleShape(outer_coords);
			break;
		case ELLIPSE:
			renderer.drawSimpleShape(outer_coords);
			break;
		case HOLLOW_ELLIPSE:
			renderer.drawHollowShape(outer_coords, inner_coords);
			break;
		case HOLLOW_CIRCLE:
			renderer.drawHollowShape(outer_coords, inner_coords);
			break;
		case HOLLOW_RECTANGLE:
			renderer.drawHollowShape(outer_coords, inner_coords);
			break;
		case ROUNDED_RECTANGLE:
			renderer.drawSimpleShape(outer_coords);
			break;
		case HOLLOW_ROUNDED_RECTANGLE:
			renderer.drawHollowShape(outer_coords, inner_coords);
			break;
		case TRAPEZE:
			renderer.drawSimpleShape(outer_coords);
			break;
		case HOLLOW_TRAPEZE:
			renderer.drawHollowShape(outer_coords, inner_coords);
			break;
		case PROFILE_I:
			renderer.drawSimpleShape(outer_coords);
			break;
		case PROFILE_T:
			renderer.drawSimpleShape(outer_coords);
			break;
		case PROFILE_L:
			renderer.drawSimpleShape(outer_coords);
			break;
		case PROFILE_C:
			renderer.drawSimpleShape(outer_coords);
			break;			
		case PROFILE_Z:
			renderer.drawSimpleShape(outer_coords);
			break;
		case REGULAR_POLYGON:
			renderer.drawSimpleShape(outer_coords);
			break;
		case HOLLOW_REGULAR_POLYGON:
			renderer.drawHollowShape(outer_coords, inner_coords);
			break;			
		case STAR:
			renderer.drawSimpleShape(outer_coords);
			break;
		case HOLLOW_STAR:
			renderer.drawHollowShape(outer_coords, inner_coords);
			break;
		case CROSS:
			renderer.drawSimpleShape(outer_coords);
			break;
		// Custom shapes take their own renderer path and, like the solid shapes, pass only the
		// outer coordinates.
		case CUSTOM_SHAPE:
			renderer.drawCustomShape(outer_coords);
			break;
		}
	}

}
