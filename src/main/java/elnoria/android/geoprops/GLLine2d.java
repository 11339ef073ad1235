/*
 * Keeps a line's two end points, x0, y0, x1, y1, in a direct float buffer; update rewrites them in
 * place and draw renders them as one GL_LINES segment.
 */
package elnoria.android.geoprops;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * One line from x0,y0 to x1,y1, drawn in the current colour.
 */
public class GLLine2d {

	private FloatBuffer vertexBuffer;

	public GLLine2d(float[] vertices) {
		// Four bytes per float, in native order, as the GL vertex pointer reads it.
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		vertexBuffer = byteBuffer.asFloatBuffer();
		update(vertices);
	}

	public void update(float[] vertices) {
		vertexBuffer.clear();
		vertexBuffer.put(vertices);
		// Rewinds so GL reads from the first coordinate.
		vertexBuffer.position(0);
	}

	public void draw(GL10 gl) {
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glDrawArrays(GL10.GL_LINES, 0, 2);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}
}
