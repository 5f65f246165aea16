/*
 * The opening screen. render clears the frame, draws the background region centred and then the
 * overlay centred horizontally at logoY, skipping any region that is not loaded. update adds up
 * elapsed time, passes input to the panel and, once splashDuration is reached, replaces this
 * screen with MainMenuScreen. A touch release or a key press does the same replacement at once
 * through onTouchUp and onKeyDown. show restarts the timer and starts the music.
 */
package uk.co.ixtaza.game;

import android.opengl.GLES11;

import java.util.List;

import uk.co.ixtaza.framework.Game;
import uk.co.ixtaza.framework.KeyEvent2;
import uk.co.ixtaza.framework.TouchEvent;
import uk.co.ixtaza.framework.graphics.Graphics;
import uk.co.ixtaza.framework.graphics.Viewport;
import uk.co.ixtaza.framework.impl.GLScreen;
import uk.co.ixtaza.mtmtwb.ui.Panel;

/**
 * Shows the background and the overlay. MainMenuScreen replaces it (so the menu is the root that
 * popToRoot returns to) after splashDuration seconds, or on any touch release or key press.
 */
public class SplashScreen extends GLScreen {
	/**
	 * Static so that MenuScreen2 can read it and draw the overlay at the same height.
	 */
	public static int logoY = 12;
	private float elapsed;
	/**
	 * Seconds before update replaces the screen. The comparison is >=, so reaching exactly 2.5 s
	 * is enough.
	 */
	public static float splashDuration = 2.5f;

	public SplashScreen(Game game) {
		super(game);
		// Initialize game objects here
		viewport = new Viewport(viewSize, game.getFrameBufferWidth(), game.getFrameBufferHeight());
		batcher = new Graphics(viewSize, 50);

		panel = new Panel(0, 0, game.getFrameBufferWidth(), game.getFrameBufferHeight());
		panel.setListener(this);
	}

	@Override
	public void show() {
		elapsed = 0f;
		game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		// Music starts when the splash is shown, through GameScreen3.
		GameScreen3.startMusic();
	}

	@Override
	public void hide() {
		dispose();
	}

	@Override
	public void update(float deltaTime) {
		elapsed += deltaTime;
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		List<KeyEvent2> keyEvents = game.getInput().getKeyEvents();
		for(int i = 0; i < keyEvents.size(); i++){
			KeyEvent2 keyEvent = keyEvents.get(i);
			panel.dispatchKey(keyEvent);	
		}// for
		for(int i = 0; i < touchEvents.size(); i++) {
			TouchEvent touchEvent = touchEvents.get(i);
			panel.dispatchTouch(touchEvent);
		}// for
		if (elapsed >= splashDuration) {
			game.replaceScreen(new MainMenuScreen(game));
		}
	}

	@Override
	public void render(float deltaTime) {
		//
		// First clear the background.
		//
		GLES11.glClear(GLES11.GL_COLOR_BUFFER_BIT);
		// Now set up the projection to render the image
		viewport.apply();

		//
		// Now render it to the screen.
		//
		GLES11.glEnable(GLES11.GL_TEXTURE_2D);
		float fX = 0;
		float fY = 0;
		// A region that is not loaded is skipped, and the cleared background shows in its place.
		if (Assets.splashRegion != null) {
			fX = (viewport.width - Assets.splashRegion.boundsWidth) / 2f;
			fY = (viewport.height - Assets.splashRegion.boundsHeight) / 2f;
			batcher.beginBatch(Assets.splashRegion.texture);
			batcher.drawRegion(fX, fY, Assets.splashRegion.width, Assets.splashRegion.height, Assets.splashRegion.angle, Assets.splashRegion);
			batcher.endBatch();
		}
		// Blending is switched on only around the overlay so its alpha is honoured, and it is
		// switched off before the frame ends.
		GLES11.glEnable(GLES11.GL_BLEND);
		GLES11.glBlendFunc(GLES11.GL_SRC_ALPHA, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		if (Assets.splashLogoRegion != null) {
			fX = (viewport.width - Assets.splashLogoRegion.boundsWidth) / 2f;
			fY = logoY;
			batcher.beginBatch(Assets.splashLogoRegion.texture);
			batcher.drawRegion(fX, fY, Assets.splashLogoRegion.width, Assets.splashLogoRegion.height, Assets.splashLogoRegion.angle, Assets.splashLogoRegion);
			batcher.endBatch();
		}
		GLES11.glDisable(GLES11.GL_BLEND);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	@Override
	public boolean onTouchUp(TouchEvent touchEvent) {
		game.replaceScreen(new MainMenuScreen(game));
		return true;
	}

	@Override
	public boolean onKeyDown(KeyEvent2 keyEvent) {
		game.replaceScreen(new MainMenuScreen(game));
		return true;
	}
}
