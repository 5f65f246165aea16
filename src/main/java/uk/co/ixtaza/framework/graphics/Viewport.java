package uk.co.ixtaza.framework.graphics;

import android.opengl.GLES10;

import javax.microedition.khronos.opengles.GL10;

import uk.co.ixtaza.framework.impl.ViewSize;

/**
 * A 2-D camera of width x height units over the whole GL view: origin at the top left, y down.
 */
public class Viewport {
	final ViewSize viewSize;
	public float width;
	public float height;

	public Viewport(ViewSize viewSize, float width, float height) {
		this.viewSize = viewSize;
		this.width = width;
		this.height = height;
	}

	public void apply() {
		GLES10.glViewport(0, 0, viewSize.getWidth(), viewSize.getHeight());
		GLES10.glMatrixMode(GL10.GL_PROJECTION);
		GLES10.glLoadIdentity();
		GLES10.glOrthof(0, width, height, 0, 1, -1);
		GLES10.glMatrixMode(GL10.GL_MODELVIEW);
		GLES10.glLoadIdentity();
	}
}
