/*
 * Prepares and draws a hollow 2D shape with OpenGL ES 1.x. The outer and inner outlines are
 * copied, scaled together so the larger side of the outer bounding box fits the view, centred on
 * that box, and triangulated. Each triangle gets its own direct float buffer. draw fills the outer
 * triangles, outlines the outer loop in white, then paints the inner triangles in the back colour
 * with blending off and outlines the inner loop. The origin moves with every scale and centre
 * step, and the GLAxis2d is rebuilt at it.
 */
package elnoria.android.geoprops;

import android.graphics.PointF;

import elnoria.utils.MathTool;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class GLHollowShape2d {
	private float outerVertices[];
	private float innerVertices[];
	/**
	 * Filled by fill(); init() builds one buffer per entry, so fill must run before init and draw.
	 */
	List<PointF[]> trianglesFill;
	List<PointF[]> trianglesBack;
	private float fillColor[];	// RGBA
	private float backColor[];	// RGBA
	private FloatBuffer outerVertexBuffer;
	private FloatBuffer innerVertexBuffer;
	private FloatBuffer[] vertexBufferBack;
	private FloatBuffer[] vertexBufferFill;
	/**
	 * Set by scale and center from the outer vertices; indices 0 and 2 hold the x bounds, 1 and 3
	 * the y bounds.
	 */
	private float[] frame;	// bounding box
	private boolean[] isAxis;
	List<PointF> resultsFill;
	List<PointF> resultsBack;
	
	private GLAxis2d axis2d;
	private float[] origin;
	
	/**
	 * Colour arrays are kept by reference and each needs four RGBA values, which draw reads on
	 * every frame.
	 */
	public GLHollowShape2d(float[] outer_vertices, float[] inner_vertices, float[] back_color, float[] fill_color) {
		// Instantiates new array for vertices, otherwise it changes passed values
		outerVertices = outer_vertices.clone();
		innerVertices = inner_vertices.clone();
		fillColor = fill_color;
		backColor = back_color;
		
		axis2d = new GLAxis2d();
		origin = new float[] {0f, 0f};

		scale(0.725f);
		center();		
		
		// fill and init copy the vertex values as they stand now, so a later public call to scale
		// or center changes neither the triangles nor the GL buffers.
		fill();
		init();
	}

	public GLAxis2d getAxis2d() {
		return axis2d;
	}

	public void setAxis2d(GLAxis2d newAxis2d) {
		this.axis2d = newAxis2d;
	}

	public float[] getOrigin() {
		return origin;
	}

	public void setOrigin(float[] newOrigin) {
		this.origin = newOrigin;
	}

	/**
	 * Divides every coordinate by the larger side of the outer bounding box and multiplies by
	 * 2·factor; for example, factor 0.725 with a 10 by 4 box gives size 10, so the 10-unit side
	 * becomes 1.45. Inner vertices and the origin use the same divisor, so the hole keeps its
	 * proportions.
	 */
	public void scale(float factor) {
		// Skipped for outer arrays that are empty, hold one value or have an odd length, since
		// they can't be read as x,y pairs.
		if (outerVertices.length < 2 || outerVertices.length % 2 != 0)
			return;
		factor *= 2;	// -1 to 1 view, other factors should be corrected for value 2. 
		// scale to fit viewport size
		frame = MathTool.getBoundingBox(outerVertices);
		float size = Math.max(frame[2] - frame[0],  frame[3] - frame[1]);
		for (int i = 0; i < outerVertices.length; i++)
		    outerVertices[i] = outerVertices[i] / size * factor;
		for (int i = 0; i < innerVertices.length; i++)
		    innerVertices[i] = innerVertices[i] / size * factor;
		//same for the origin
		origin[0] = origin[0] / size * factor;
		origin[1] = origin[1] / size * factor;
		axis2d.update(origin);
	}
	
	/**
	 * Shifts every point so the centre of the outer bounding box lands at 0,0; for example, a box
	 * from (2,1) to (6,3) has centre (4,2), so 4 is taken from each x and 2 from each y.
	 */
	public void center() {
		if (outerVertices.length < 2 || outerVertices.length % 2 != 0)
			return;
		// center vertices
		frame = MathTool.getBoundingBox(outerVertices);
		float cx = (frame[0] + frame[2]) / 2;
		float cy = (frame[1] + frame[3]) / 2;
		for (int i = 0; i < outerVertices.length; i++)
		    outerVertices[i] = outerVertices[i] - ((i % 2 == 0)? cx : cy);
		for (int i = 0; i < innerVertices.length; i++)
		    innerVertices[i] = innerVertices[i] - ((i % 2 == 0)? cx : cy);
		// same for the origin
		origin[0] -= cx;
		origin[1] -= cy;
		axis2d.update(origin);
	}
	
	private void init() {
		// Four bytes per float, in native byte order, in a direct buffer that GL can read.
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(outerVertices.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		outerVertexBuffer = byteBuffer.asFloatBuffer();
		outerVertexBuffer.put(outerVertices);
		outerVertexBuffer.position(0);
		
		byteBuffer = ByteBuffer.allocateDirect(innerVertices.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		innerVertexBuffer = byteBuffer.asFloatBuffer();
		innerVertexBuffer.put(innerVertices);
		innerVertexBuffer.position(0);

	    // initialize vertex Buffers
		float[] coords;
	    ByteBuffer[] byteBuf = new ByteBuffer[trianglesFill.size()];
	    vertexBufferFill = new FloatBuffer[trianglesFill.size()];
	    for (int i=0; i<trianglesFill.size(); i++) {
			// Each triangle's three points go into their own six-float buffer, drawn one at a time
			// in draw.
			coords = new float[] {trianglesFill.get(i)[0].x, trianglesFill.get(i)[0].y, trianglesFill.get(i)[1].x, trianglesFill.get(i)[1].y, trianglesFill.get(i)[2].x, trianglesFill.get(i)[2].y};
			byteBuf[i] = ByteBuffer.allocateDirect(4*coords.length);
			byteBuf[i].order(ByteOrder.nativeOrder());
			vertexBufferFill[i] = byteBuf[i].asFloatBuffer();
			vertexBufferFill[i].put(coords);
			vertexBufferFill[i].position(0);
	    }
		
	    byteBuf = new ByteBuffer[trianglesBack.size()];
	    vertexBufferBack = new FloatBuffer[trianglesBack.size()];
	    for (int i=0; i<trianglesBack.size(); i++) {
			coords = new float[] {trianglesBack.get(i)[0].x, trianglesBack.get(i)[0].y, trianglesBack.get(i)[1].x, trianglesBack.get(i)[1].y, trianglesBack.get(i)[2].x, trianglesBack.get(i)[2].y}; 
			byteBuf[i] = ByteBuffer.allocateDirect(4*coords.length);
			byteBuf[i].order(ByteOrder.nativeOrder());
			vertexBufferBack[i] = byteBuf[i].asFloatBuffer();
			vertexBufferBack[i].put(coords);
			vertexBufferBack[i].position(0);
	    }	
	}
	
    public void fill() {
    	//get triangles to fill
    	List<PointF> poly = new ArrayList<PointF>();
		// The loop stops before the last x,y pair, leaving it out of the polygon; for 8 values,
		// meaning 4 points, only the first 3 points reach triangulate.
		for (int i=0; i<outerVertices.length - 3; i+=2) {
			poly.add(new PointF(outerVertices[i], outerVertices[i+1]));
		}
	    trianglesFill = MathTool.triangulate(poly);	
    	//get triangles to back fill
    	poly = new ArrayList<PointF>();
		for (int i=0; i<innerVertices.length - 3; i+=2) {
			poly.add(new PointF(innerVertices[i], innerVertices[i+1]));
		}
	    trianglesBack = MathTool.triangulate(poly);	
	}
	
	public void draw(GL10 gl) {
		// Draw
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        // Fill color
        gl.glColor4f(fillColor[0], fillColor[1], fillColor[2], fillColor[3]);
       	gl.glLineWidth(1);
        for (int i=0; i<trianglesFill.size(); i++) {
        	gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBufferFill[i]);
        	// A triangle fan over three vertices draws exactly one triangle.
        	gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, trianglesFill.get(i).length);
        }
        // The outline is drawn in opaque white over the fill and uses every outer vertex,
        // including the last pair that fill left out.
        gl.glColor4f(1f, 1f, 1f, 1f);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, outerVertexBuffer);
        gl.glDrawArrays(GL10.GL_LINE_LOOP, 0, outerVertices.length/2);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        
        // disable transparency (ONLY for back color)
        gl.glDisable(GL10.GL_BLEND);
        
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        // With blending off, the back colour replaces the fill pixels under the inner triangles,
        // so the hole hides the outer fill beneath it.
        gl.glColor4f(backColor[0], backColor[1], backColor[2], backColor[3]);
       	gl.glLineWidth(1);
        for (int i=0; i<trianglesBack.size(); i++) {
        	gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBufferBack[i]);
        	gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, trianglesBack.get(i).length);
        }
        gl.glColor4f(1f, 1f, 1f, 1f);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, innerVertexBuffer);
        gl.glDrawArrays(GL10.GL_LINE_LOOP, 0, innerVertices.length/2);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);

        // re-enable transparency
        gl.glEnable(GL10.GL_BLEND);
	}
	
}
