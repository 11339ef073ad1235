/*
 * Builds a horizontal and a vertical line segment that cross at an origin and draws them with GL
 * through two GLLine2d objects. update moves the origin and rebuilds the coordinate arrays, and
 * draw copies those arrays into the lines before drawing, so a change takes effect on the next
 * frame.
 */
package elnoria.android.geoprops;

import javax.microedition.khronos.opengles.GL10;

public class GLAxis2d {

	float[] vHoriz, vVert;
	
	private float[] origin = new float[] {0.0f, 0.0f};
	
	GLLine2d horiz_line;
	GLLine2d vert_line;
	
	
	public GLAxis2d() {
		// Create line buffers
		init(0.85f);
		horiz_line = new GLLine2d(vHoriz);
		vert_line = new GLLine2d(vVert);
	}
	
	private void scale(float factor) {
		// initialized for a axis of size 1.7
		factor *= 2;	
		for (int i=0; i<vHoriz.length; i++) { vHoriz[i] *= factor; vVert[i] *= factor; }		
	}
	
	/**
	 * With size 0.85, d is 1.7, so each axis runs from 0.17 before the origin to 1.53 past it.
	 */
	private void init(float size) {
		// use size
		float d = 2 * size;
		vHoriz = new float[] { origin[0] - 0.1f * d, origin[1],  
				origin[0] + 0.9f * d, origin[1] };
		vVert = new float[] { origin[0], origin[1] - 0.1f * d,
				origin[0], origin[1] + 0.9f * d };	
	}
	
	public void draw(GL10 gl) {
		horiz_line.update(vHoriz);
		vert_line.update(vVert);
		horiz_line.draw(gl);
		vert_line.draw(gl);
	}
	
	public void update(float[] newOrigin) {
		origin = newOrigin;
		// re-initialize buffer...
		init(0.85f);
	}
}
