/*
 * Rectangles are queued into flat arrays as x, y, width, height plus a colour. end then draws them
 * one at a time through a single four-vertex buffer, each with its own glColor4f and draw call.
 * begin resets the queue, and end also empties it and turns texturing and white colour back on for
 * the sprite batcher.
 */
package uk.co.ixtaza.framework.graphics;

import android.opengl.GLES10;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import uk.co.ixtaza.framework.impl.ViewSize;

/**
 * Collects coloured rectangles between begin() and end(filled) and draws them untextured: filled
 * quads, or their outlines. Colours are 0xAARRGGBB; coordinates are the Viewport's.
 */
public class RectBatcher {
	final int maxRects;
	final float[] rects;
	final int[] colours;
	int numRects;
	final FloatBuffer vertices;

	public RectBatcher(ViewSize viewSize, int maxRects) {
		this.maxRects = maxRects;
		// Four floats per rectangle: rectangle i takes rects[i*4] to rects[i*4+3].
		this.rects = new float[maxRects * 4];
		this.colours = new int[maxRects];
		// Room for one rectangle only: 4 corners x 2 floats x 4 bytes = 32 bytes, refilled for
		// each rectangle.
		ByteBuffer buffer = ByteBuffer.allocateDirect(4 * 2 * 4);
		buffer.order(ByteOrder.nativeOrder());
		vertices = buffer.asFloatBuffer();
	}

	public void begin() {
		numRects = 0;
	}

	public void drawRect(float x, float y, float width, float height, int argb) {
		// When the queue is full, further rectangles are dropped without notice until begin or end
		// resets the count.
		if(numRects == maxRects)
			return;
		rects[numRects * 4] = x;
		rects[numRects * 4 + 1] = y;
		rects[numRects * 4 + 2] = width;
		rects[numRects * 4 + 3] = height;
		colours[numRects] = argb;
		numRects++;
	}

	public void end(boolean filled) {
		GLES10.glDisable(GL10.GL_TEXTURE_2D);
		GLES10.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		for(int i = 0; i < numRects; i++) {
			float x = rects[i * 4], y = rects[i * 4 + 1];
			float w = rects[i * 4 + 2], h = rects[i * 4 + 3];
			int c = colours[i];
			// Splits 0xAARRGGBB into 0..1 channels; for example 0x80FF0000 gives red 1, green 0,
			// blue 0, alpha 128/255 ≈ 0.5.
			GLES10.glColor4f(((c >> 16) & 0xff) / 255f, ((c >> 8) & 0xff) / 255f, (c & 0xff) / 255f, ((c >>> 24) & 0xff) / 255f);
			vertices.clear();
			vertices.put(new float[] { x, y, x + w, y, x + w, y + h, x, y + h });
			vertices.flip();
			GLES10.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
			// The corners run clockwise, so a triangle fan fills the quad and a line loop closes
			// its outline.
			GLES10.glDrawArrays(filled ? GL10.GL_TRIANGLE_FAN : GL10.GL_LINE_LOOP, 0, 4);
		}
		GLES10.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		// Opaque white keeps later textured draws from being tinted by the last rectangle's
		// colour.
		GLES10.glColor4f(1, 1, 1, 1);
		GLES10.glEnable(GL10.GL_TEXTURE_2D);
		numRects = 0;
	}
}
