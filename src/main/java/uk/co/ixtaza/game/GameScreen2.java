/*
 * Shows a centred splash image, a scroll view of text on a root panel, and a corner button. The
 * panel slides in from the right over 0.4 seconds and waits. It slides back out when the button is
 * hit or Back is released, and the screen then pops itself. phase drives this: 0 sliding in, 1
 * idle, 2 sliding out, 3 pop, then 4 with nothing left to do. slidePanel moves the panel along the
 * curve set up by resetPanel or beginSlideOut and bumps phase when time runs out.
 */
package uk.co.ixtaza.game;

import android.opengl.GLES11;
import android.view.KeyEvent;

import java.util.List;

import uk.co.ixtaza.framework.Game;
import uk.co.ixtaza.framework.KeyEvent2;
import uk.co.ixtaza.framework.TouchEvent;
import uk.co.ixtaza.framework.graphics.Graphics;
import uk.co.ixtaza.framework.graphics.Viewport;
import uk.co.ixtaza.framework.impl.GLScreen;
import uk.co.ixtaza.framework.impl.ScreenManager;
import uk.co.ixtaza.mtmtwb.ui.Panel;
import uk.co.ixtaza.mtmtwb.ui.ScrollView;
import uk.co.ixtaza.mtmtwb.text.TextRenderer;

public class GameScreen2 extends GLScreen {

	/**
	 * Static, and overwritten by each constructor with 20 times the game scale.
	 */
	public static int margin = 20;

	// Screen state

	public float timer;

	public boolean paused = false;
	public boolean exiting = false;
	public boolean restarted = false;

	public int phase = 0;
	public int panelX = 0, panelFromX = 0, panelControlX = 0, panelTargetX = 0;
	public float phaseTime = 0;
	
	int lastX = 0, lastY = 0;
	
	public int buttonX, buttonY, buttonWidth, buttonHeight;
	public boolean hovered;
	
	public boolean finished;
	public boolean started;

	public GameScreen2(Game game) {
		super(game);

		margin = (int)(20.0f * ScreenSetup.game.getScale());

		viewport = new Viewport(viewSize, game.getFrameBufferWidth(), game.getFrameBufferHeight());
		batcher = new Graphics(viewSize, 800);
		
		// Create the root panel with the full view size accessible
		
		panel = new Panel(0, 0, game.getFrameBufferWidth(), game.getFrameBufferHeight());
		panel.setListener(this);
		
		// Set the button area
		
		// The button sits in the bottom-right corner; its width comes out as the sprite width + 2.
		buttonX = (int)(viewport.width - SpriteBank.getSpriteWidth(SpriteBank.cornerButtonSprite) - 2.0f);
		buttonY = (int)(viewport.height - SpriteBank.getSpriteHeight(SpriteBank.cornerButtonSprite) - 2.0f);
		buttonWidth = (int)(viewport.width - buttonX);
		buttonHeight = (int)(viewport.height - buttonY);
		hovered = false;
		
		String text = TextRenderer.getText(10);
        // The view's bottom meets the button's top: a 480-high viewport, margin 20 and a 34-high
        // button give height 426, ending at 446, which equals buttonY.
        ScrollView scrollView = new ScrollView(TextRenderer.getText(38),
                text, margin, margin,
                (int)viewport.width - (margin * 2), (int)viewport.height - margin - buttonHeight);
        scrollView.initPaint();
        panel.addChild(scrollView);
        
        // Start state
        
        finished = false;
        started = false;
        exiting = false;
        restarted = false;
        
        phase = 0;
	}

	@Override
	public void start() {
		phase = 0;
		timer = 0;
		// Re-entering the screen replays the slide-in from off-screen.
		resetPanel();
		
		game.getInput().setUseGestures(true);
		GameScreen3.startMusic();
	}

	@Override
	public void pause() {
		GameScreen3.pauseMusic();
		
		game.getInput().setUseGestures(false);
	}

	@Override
	public void update(float deltaTime) {

		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		List<KeyEvent2> keyEvents = game.getInput().getKeyEvents();

		int len = keyEvents.size();
		for(int i=0; i<len; i++) {
			KeyEvent2 keyEvent = keyEvents.get(i);
			// Each key goes to the panel before the Back check; after a Back release the rest of
			// this frame's events are dropped.
			panel.dispatchKey(keyEvent);
			if(isBackKeyUp(keyEvent)) {
				beginSlideOut();
				return;
			}
		}
		
		// Traverse all touch events
	    len = touchEvents.size();
	    for(int i=0; i<len; i++) {
	    	panel.dispatchTouch(touchEvents.get(i));
	    	// Touches are handled the same way: the panel sees each one first, and a slide-out
	    	// ends the loop.
	    	if(handleTouch(touchEvents.get(i))) return;
	    }

		// Update the screen state based on the current phase

	    switch(phase) {
	    case 0: // Slide the panel in

	    	phaseTime += deltaTime;
	    	slidePanel(phaseTime);
	    	return;

 	    case 2: // Slide the panel out

 	    	phaseTime += deltaTime;
 	    	slidePanel(phaseTime);
 	    	return;

 	    // Moving to phase 4 stops popScreen from running again on later updates.
 	    case 3: // Leave this screen

	    	ScreenManager.getInstance().popScreen();

 	    	phase++;
	    	return;
	    }
	}

	@Override
	public void render(float deltaTime) {
		
		GLES11.glClear(GLES11.GL_COLOR_BUFFER_BIT);

		// Set things up
		viewport.apply();
		GLES11.glEnable(GLES11.GL_TEXTURE_2D);
		
		// Centres the splash: a 480-wide viewport and a 400-wide region give imageX 40.
		int imageX = (int)((viewport.width - Assets.finalSplashRegion.width) / 2.0f);
		int imageY = (int)((viewport.height - Assets.finalSplashRegion.height) / 2.0f);
		
		// Draw the final splash
		batcher.beginBatch(Assets.finalSplashRegion.texture);
		batcher.drawRegion(imageX, imageY, Assets.finalSplashRegion.width, Assets.finalSplashRegion.height, Assets.finalSplashRegion.angle, Assets.finalSplashRegion);
		batcher.endBatch();
		
		GLES11.glEnable(GLES11.GL_BLEND);
		GLES11.glBlendFunc(GLES11.GL_SRC_ALPHA, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		
		panel.render(this, batcher);
		
		// The batch is bound to the pressed sprite's texture, so both button regions must share
		// it.
		batcher.beginBatch(Assets.tileRegions[SpriteBank.cornerButtonPressedSprite].texture);
		if(hovered)
		{
			batcher.drawRegion(buttonX, buttonY, Assets.tileRegions[SpriteBank.cornerButtonPressedSprite].width, Assets.tileRegions[SpriteBank.cornerButtonPressedSprite].height, Assets.tileRegions[SpriteBank.cornerButtonPressedSprite]);
		}
		else
		{
			batcher.drawRegion(buttonX, buttonY, Assets.tileRegions[SpriteBank.cornerButtonSprite].width, Assets.tileRegions[SpriteBank.cornerButtonSprite].height, Assets.tileRegions[SpriteBank.cornerButtonSprite]);
		}
		
		batcher.endBatch();
		
		GLES11.glDisable(GLES11.GL_BLEND);
	}

	@Override
	public void hide() {
		game.getInput().setUseGestures(false);
	}

	@Override
	public void show() {
		game.getInput().setUseGestures(true);
	}

	@Override
	public void dispose() {

    }
	
	// Check if the finish button was clicked
	private boolean isOverButton(int x, int y)
	{
		// Strict bounds, so a touch exactly on an edge misses; hovered is updated as a side
		// effect.
		if (x > buttonX && x < buttonX +  buttonWidth && y > buttonY && y < buttonY + buttonHeight) {
			hovered = true;
			return true;
		}
		hovered = false;
		return false;
	}
	
	// Back key released
	private boolean isBackKeyUp(KeyEvent2 event) {
		return event.keyCode == KeyEvent.KEYCODE_BACK &&
				event.type == 1;
	}
	
	private boolean handleTouch(TouchEvent event) {
		
		// Types 1 and 8 over the button start the slide-out, and 0 and 7 only refresh the
		// highlight. A type 1 away from the button clears it.
		if(event.type == 1) {
			
			if(isOverButton(event.x, event.y)) {
				beginSlideOut();
				return true;
			}
			hovered = false;
		} else if(event.type == 7 || 
			      event.type == 0) {
			isOverButton(event.x, event.y);
		} else if(event.type == 8) {
			if(isOverButton(event.x, event.y)) {
				beginSlideOut();
				return true;
			}
		}
		
		return false;
	}
	
	public void resetPanel() {
		
		phaseTime = 0;
		phase = 0;

		// Starts 20 pixels past the right edge; control 100 makes the curve ease into 0.
		panelX = (int)(viewport.width + 20);
		panelControlX = panelTargetX = 0;
		panelFromX = panelX;
		panelControlX += 100;
	}
	
	public void beginSlideOut() {
		phaseTime = 0;
		phase = 2;

		panelX = 0;
		panelFromX = panelX;
		panelTargetX = (int)(viewport.width + 20);
		// Mirror of resetPanel: with width 800 the panel runs from 0 through control 720 to 820.
		panelControlX = panelTargetX - 100;
	}
	
	public void slidePanel(float phaseTime) {

		// The result is clamped to -width..2*width. The argument drives the curve while the end
		// test reads the field, and callers pass the field, so the two agree.
		panelX = (int)interpolate(phaseTime, 0.4f, panelFromX, panelControlX, panelTargetX, -viewport.width, viewport.width * 2.0f);
		panel.offsetX = panelX;

		if(this.phaseTime > 0.4f) {
			// After 0.4 s offsetX snaps to the exact target and phase moves from 0 to 1 or from 2
			// to 3.
			panel.offsetX = panelTargetX;
			phase++;
		}
	}
	
	// Clamp a value to the range min..max

	public float clamp(float value, float min, float max) {

		return(( value < min ) ? min : (( value > max) ? max : value));
	}

	// Interpolate a value using the Bezier formula to ease in/out

	public float interpolate(float curTime, float fullTime, float from, float control, float target, float min, float max) {

		// Past fullTime, t stays 1, so the result is target.
		final float t = clamp(curTime / fullTime, 0.0f, 1.0f);
		final float _t = 1 - t;

		// Quadratic Bezier. With from 820, control 100, target 0 and t 0.5: 205 + 50 + 0 = 255.
		final float floatResult = from * _t * _t + 2 * control * _t * t + target * t * t;

		return clamp(floatResult, min, max);
	}
}
