package uk.co.ixtaza.framework.graphics;

import android.opengl.GLES10;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import uk.co.ixtaza.framework.impl.ViewSize;

/**
 * The sprite batcher: between beginBatch(image) and endBatch() it collects textured quads of one
 * image and draws them in one glDrawElements call. Coordinates are the Viewport's: (x, y) is the
 * top left, y down.
 */
public class Graphics {
	final float[] verticesBuffer;
	int bufferIndex;
	int numSprites;
	final int maxSprites;
	final FloatBuffer vertices;
	final ShortBuffer indices;
	Image texture;

	public Graphics(ViewSize viewSize, int maxSprites) {
		this.maxSprites = maxSprites;
		this.verticesBuffer = new float[maxSprites * 4 * 4];
		ByteBuffer buffer = ByteBuffer.allocateDirect(maxSprites * 4 * 4 * 4);
		buffer.order(ByteOrder.nativeOrder());
		vertices = buffer.asFloatBuffer();
		buffer = ByteBuffer.allocateDirect(maxSprites * 6 * 2);
		buffer.order(ByteOrder.nativeOrder());
		indices = buffer.asShortBuffer();

		short[] indicesArray = new short[maxSprites * 6];
		short j = 0;
		for(int i = 0; i < indicesArray.length; i += 6, j += 4) {
			indicesArray[i + 0] = (short) (j + 0);
			indicesArray[i + 1] = (short) (j + 1);
			indicesArray[i + 2] = (short) (j + 2);
			indicesArray[i + 3] = (short) (j + 2);
			indicesArray[i + 4] = (short) (j + 3);
			indicesArray[i + 5] = (short) (j + 0);
		}
		indices.put(indicesArray);
		indices.flip();
	}

	public void beginBatch(Image texture) {
		this.texture = texture;
		texture.bind();
		numSprites = 0;
		bufferIndex = 0;
	}

	public void endBatch() {
		if(numSprites > 0) {
			vertices.clear();
			vertices.put(verticesBuffer, 0, bufferIndex);
			vertices.flip();

			GLES10.glEnable(GL10.GL_TEXTURE_2D);
			texture.bind();
			GLES10.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			GLES10.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			vertices.position(0);
			GLES10.glVertexPointer(2, GL10.GL_FLOAT, 4 * 4, vertices);
			vertices.position(2);
			GLES10.glTexCoordPointer(2, GL10.GL_FLOAT, 4 * 4, vertices);
			indices.position(0);
			GLES10.glDrawElements(GL10.GL_TRIANGLES, numSprites * 6, GL10.GL_UNSIGNED_SHORT, indices);
			GLES10.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			GLES10.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		}
		numSprites = 0;
		bufferIndex = 0;
	}

	/** Draws region scaled to width x height with its top left at (x, y). */
	public void drawRegion(float x, float y, float width, float height, ImageRegion region) {
		addQuad(x, y, x + width, y, x + width, y + height, x, y + height,
				region.u1, region.v1, region.u2, region.v2);
	}

	/**
	 * Draws region as width x height turned by angle degrees (0, 90, 180 or 270), filling the box
	 * whose top left is (x, y): at 90 and 270 that box is height x width.
	 */
	public void drawRegion(float x, float y, float width, float height, float angle, ImageRegion region) {
		int quarterTurns = ((int) (angle / 90) % 4 + 4) % 4;
		float w = (quarterTurns % 2 == 0) ? width : height;
		float h = (quarterTurns % 2 == 0) ? height : width;
		// corners of the box, clockwise from the top left
		float[] cx = { x, x + w, x + w, x };
		float[] cy = { y, y, y + h, y + h };
		// the region's top-left texel goes to corner quarterTurns
		int a = quarterTurns, b = (quarterTurns + 1) % 4, c = (quarterTurns + 2) % 4, d = (quarterTurns + 3) % 4;
		addQuad(cx[a], cy[a], cx[b], cy[b], cx[c], cy[c], cx[d], cy[d],
				region.u1, region.v1, region.u2, region.v2);
	}

	/** Draws the top-left width x height part of region at its own scale, with its top left at (x, y). */
	public void drawRegionTopPart(float x, float y, float width, float height, ImageRegion region) {
		float u2 = region.u1 + (region.u2 - region.u1) * (width / region.width);
		float v2 = region.v1 + (region.v2 - region.v1) * (height / region.height);
		addQuad(x, y, x + width, y, x + width, y + height, x, y + height,
				region.u1, region.v1, u2, v2);
	}

	/** Draws the bottom-left width x height part of region (clipped from the top) at its own scale. */
	public void drawRegionBottomPart(float x, float y, float width, float height, ImageRegion region) {
		float u2 = region.u1 + (region.u2 - region.u1) * (width / region.width);
		float v1 = region.v2 - (region.v2 - region.v1) * (height / region.height);
		addQuad(x, y, x + width, y, x + width, y + height, x, y + height,
				region.u1, v1, u2, region.v2);
	}

	/** Adds one quad: corners clockwise from the one that gets texel (u1, v1). */
	private void addQuad(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4,
			float u1, float v1, float u2, float v2) {
		if(numSprites == maxSprites)
			endBatch();

		verticesBuffer[bufferIndex++] = x1;
		verticesBuffer[bufferIndex++] = y1;
		verticesBuffer[bufferIndex++] = u1;
		verticesBuffer[bufferIndex++] = v1;

		verticesBuffer[bufferIndex++] = x2;
		verticesBuffer[bufferIndex++] = y2;
		verticesBuffer[bufferIndex++] = u2;
		verticesBuffer[bufferIndex++] = v1;

		verticesBuffer[bufferIndex++] = x3;
		verticesBuffer[bufferIndex++] = y3;
		verticesBuffer[bufferIndex++] = u2;
		verticesBuffer[bufferIndex++] = v2;

		verticesBuffer[bufferIndex++] = x4;
		verticesBuffer[bufferIndex++] = y4;
		verticesBuffer[bufferIndex++] = u1;
		verticesBuffer[bufferIndex++] = v2;

		numSprites++;
	}
}
