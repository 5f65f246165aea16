package uk.co.ixtaza.framework.impl;

import android.opengl.GLSurfaceView;

/**
 * The GL view's size in device pixels, for glViewport.
 */
public class ViewSize {
	GLSurfaceView glView;

	public ViewSize(GLSurfaceView glView) {
		this.glView = glView;
	}

	public int getWidth() {
		return glView.getWidth();
	}

	public int getHeight() {
		return glView.getHeight();
	}
}
