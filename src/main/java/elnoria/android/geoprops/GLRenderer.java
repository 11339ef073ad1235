package elnoria.android.geoprops;

import android.content.Context;
import android.opengl.GLSurfaceView;

import elnoria.utils.MathTool;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the kept shape, scaled to fit and centred, with its axes. The host calls the Renderer
 * methods on its GL thread; the draw methods replace the kept shape.
 */
public class GLRenderer implements GLSurfaceView.Renderer {

	private static final float[] BACK_COLOR = {0f, 0f, 0f, 1f};
	private static final float[] FILL_COLOR = {0.2f, 0.5f, 0.9f, 0.8f};

	private volatile GLHollowShape2d shape;
	private int width, height;

	public GLRenderer(Context context) {
	}

	public void drawHollowShape(double[] outer, double[] inner) {
		shape = new GLHollowShape2d(MathTool.doubleToFloat(outer), MathTool.doubleToFloat(inner), BACK_COLOR, FILL_COLOR);
	}

	/**
	 * A solid shape is a hollow one whose hole is a single point on its first vertex, so only its
	 * outer ring shows.
	 */
	public void drawSimpleShape(double[] outline) {
		drawHollowShape(outline, new double[] {outline[0], outline[1], outline[0], outline[1],
				outline[0], outline[1], outline[0], outline[1]});
	}

	public void drawCustomShape(double[] outline) {
		drawSimpleShape(outline);
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glClearColor(BACK_COLOR[0], BACK_COLOR[1], BACK_COLOR[2], BACK_COLOR[3]);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		setWidth(width);
		setHeight(height);
		gl.glViewport(0, 0, width, height);
		// The shorter side spans -1 to 1, so shapes keep their proportions.
		float ratio = (float) this.width / Math.max(this.height, 1);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		if (ratio >= 1)
			gl.glOrthof(-ratio, ratio, -1, 1, -1, 1);
		else
			gl.glOrthof(-1, 1, -1 / ratio, 1 / ratio, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		GLHollowShape2d current = shape;
		if (current != null) {
			current.draw(gl);
			current.getAxis2d().draw(gl);
		}
	}
}
