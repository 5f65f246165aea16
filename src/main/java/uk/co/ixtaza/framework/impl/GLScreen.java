package uk.co.ixtaza.framework.impl;

import uk.co.ixtaza.framework.Game;
import uk.co.ixtaza.framework.Screen;
import uk.co.ixtaza.framework.graphics.Graphics;
import uk.co.ixtaza.framework.graphics.Viewport;
import uk.co.ixtaza.mtmtwb.ui.Panel;

/**
 * A screen drawn with OpenGL. Each screen builds its own viewport, sprite batcher and
 * root panel in its constructor.
 */
public abstract class GLScreen extends Screen {
	public Game glGame;
	public ViewSize viewSize;
	public Viewport viewport;

	public Graphics batcher;

	public Panel panel;

	public GLScreen(Game game) {
		super(game);
		this.glGame = game;
		this.viewSize = ((GLGame) game).getViewSize();
	}

	public Viewport getViewport() {
		return viewport;
	}
}
