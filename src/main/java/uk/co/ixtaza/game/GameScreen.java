/*
 * Shows a scrolling text dialog over a centred splash image. The dialog slides in from the right
 * edge, and the screen leaves when the bottom-right corner button is activated or Back is
 * released. update drains key and touch input before advancing the slide state machine. Phase 0
 * slides in and becomes 1, which is idle. Phase 2 slides out and becomes 3, and phase 3 pops the
 * screen and becomes 4. Gesture input is on from start and show until pause or hide, so touch
 * types 3 to 8 arrive while the screen is visible.
 */
package uk.co.ixtaza.game;

import android.opengl.GLES11;
import android.view.KeyEvent;

import java.util.Iterator;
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

public class GameScreen extends GLScreen {	
	/**
	 * Static, so each construction rescales them for all code that reads them; getScale 1.5 makes
	 * them 30 and 90.
	 */
	public static int cellSize = 20;
	public static int buttonSize = 60;
	public float elapsed;
	public boolean hasStarted = false;	
	public boolean paused = false;
	public int speed = 1;
	public boolean finished = false;
	/**
	 * phase runs from 0 to 4; only 0, 2 and 3 have named constants, and 1 and 4 are resting states
	 * where update does nothing more.
	 */
	public int phase = 0;
	/**
	 * slideBase, slideControl and slideTarget are the start, control and end points of the slide
	 * curve; slideX holds the latest result.
	 */
	public int slideX = 0;
	public int slideBase = 0;
	public int slideControl = 0;
	public int slideTarget = 0;
	public float phaseTime = 0.0F;
	
	int pendingX = 0;
	int pendingY = 0;
	
	public int buttonX;
	public int buttonY;
	public int buttonWidth;
	public int buttonHeight;
	public boolean buttonHeld = false;
	
	public boolean isReady = false;
	public boolean isDone = false;
	

	public GameScreen(Game game) {
		super(game);
		
		GameScreen.cellSize = (int)(20 * ScreenSetup.game.getScale());
		GameScreen.buttonSize = (int)(60 * ScreenSetup.game.getScale());
		
		viewport = new Viewport(viewSize, game.getFrameBufferWidth(), game.getFrameBufferHeight());
		batcher = new Graphics(viewSize, 800);
	
		panel = new Panel(0, 0, game.getFrameBufferWidth(), game.getFrameBufferHeight());
		panel.setListener(this);
		
		// The sprite is drawn at buttonX, buttonY, 2 pixels in from the corner, and the hit box
		// runs from there to the viewport edge: width 800 and a 64-pixel sprite give buttonX 734
		// and buttonWidth 66.
		buttonX = (int)(viewport.width - SpriteBank.getSpriteWidth(SpriteBank.cornerButtonSprite) - 2);
		buttonY = (int)(viewport.height - SpriteBank.getSpriteHeight(SpriteBank.cornerButtonSprite) - 2);
		buttonWidth = (int)(viewport.width - buttonX);
		buttonHeight = (int)(viewport.height - buttonY);
		buttonHeld = false;
		
		String name = TextRenderer.getText(9);
		String description = TextRenderer.getText(39);
		
		// The dialog is inset by cellSize at left, top and right, and its bottom lands exactly on
		// buttonY, so it stops above the corner button's strip.
		ScrollView dialog = new ScrollView(description, name, cellSize, cellSize, (int)viewport.width - cellSize * 2, (int)viewport.height - cellSize - buttonHeight);
		dialog.initPaint();
		
		panel.addChild(dialog);

		isReady = false;
		isDone = false;
		paused = false;
		finished = false;
		phase = PHASE_SLIDE_IN;
	}

	@Override
	public void start() {
		phase = PHASE_SLIDE_IN;
		elapsed = 0;
		enterSlideIn();
		
		// Gesture mode is needed for the type 7 and 8 events that handleTouch reacts to.
		game.getInput().setUseGestures(true);
	}

	@Override
	public void pause() {
		game.getInput().setUseGestures(false);
	}

	@Override
	public void update(float deltaTime) {
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		List<KeyEvent2> keyEvents = game.getInput().getKeyEvents();
		
		KeyEvent2 event;
		for (Iterator<KeyEvent2> iterator = keyEvents.iterator(); iterator.hasNext();)
		{
			event = iterator.next();
			panel.dispatchKey(event);
			// Back acts on release, and returning skips the remaining events and this frame's
			// phase update.
			if (isBackKeyUp(event)) {
				enterSlideOut();
				return;
			}
		}
		// The panel sees each touch before the button check, so a tap on the button also reaches
		// the dialog.
		for (int i = 0; i < touchEvents.size(); i++)	
		{		
			panel.dispatchTouch(touchEvents.get(i));
			if (handleTouch(touchEvents.get(i)))
				return;
		}
		
		switch (phase)
		{
		case PHASE_SLIDE_IN:
			phaseTime += deltaTime;
			updateSlide(phaseTime);
			break;
		
		case PHASE_SLIDE_OUT:
			phaseTime += deltaTime;
			updateSlide(phaseTime);
			break;
			
		case PHASE_FINISH_SLIDE_OUT:
			ScreenManager.getInstance().popScreen();
			// Moving past 3 makes popScreen run only once.
			phase++;
			break;
		}
	}

	@Override
	public void render(float deltaTime) {
		GLES11.glClear(GLES11.GL_COLOR_BUFFER_BIT);
		viewport.apply();
		
		GLES11.glEnable(GLES11.GL_TEXTURE_2D);
		// Centres the background: viewport 800 and region 640 give x 80, and a larger region gives
		// a negative offset.
		int backgroundX = (int)((viewport.width - Assets.splashRegion.width) / 2.0F);
		int backgroundY = (int)((viewport.height - Assets.splashRegion.height) / 2.0F);
		batcher.beginBatch(Assets.splashRegion.texture);
		batcher.drawRegion(backgroundX, backgroundY, Assets.splashRegion.width, Assets.splashRegion.height, Assets.splashRegion.angle, Assets.splashRegion);
		batcher.endBatch();	
		
		// Blending is on only for the panel and button and is turned off at the end, so the next
		// frame's background draws without it.
		GLES11.glEnable(GLES11.GL_BLEND);
		GLES11.glBlendFunc(GLES11.GL_SRC_ALPHA, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		panel.render(this, batcher);
		
		// One batch bound to the pressed sprite's texture draws whichever button sprite matches
		// buttonHeld.
		batcher.beginBatch(Assets.tileRegions[SpriteBank.cornerButtonPressedSprite].texture);
		if(buttonHeld){
			batcher.drawRegion(buttonX, buttonY, Assets.tileRegions[SpriteBank.cornerButtonPressedSprite].width, Assets.tileRegions[SpriteBank.cornerButtonPressedSprite].height, Assets.tileRegions[SpriteBank.cornerButtonPressedSprite]);
		}else{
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
	
    private boolean isInsideButton(int x, int y) 
    {    	
    	// The strict tests exclude the box edges, and every call also sets buttonHeld, so a plain
    	// hit test changes how the button draws.
    	if(x > buttonX && x < buttonX + buttonWidth && y > buttonY && y < buttonY + buttonHeight){
    		buttonHeld = true;
    		return true;
    	}
    	
    	buttonHeld = false;
    	return false;
    }
    
    private boolean isBackKeyUp(KeyEvent2 keyEvent)
    {
	    // Only the release of Back counts, so holding it does nothing until it is let go.
	    return (keyEvent.keyCode == KeyEvent.KEYCODE_BACK) && (keyEvent.type == 1);
    }
    
    private boolean handleTouch(TouchEvent event)
    {
	    // 1 = touch up
	    if (event.type == 1)
	    {
	    	if (isInsideButton(event.x, event.y))
		    {
			    enterSlideOut();
			    return true;
		    }
	    	buttonHeld = false;
	    }
	    // 7 = show-press gesture, 0 = touch down
	    else if(event.type == 7 || event.type == 0)
	    {
	    	isInsideButton(event.x, event.y);
	    }
	    // 8 = single tap gesture
	    else if (event.type == 8)
	    {	    	
		    if (isInsideButton(event.x, event.y))
		    {
			    enterSlideOut();
			    return true;
		    }
		}
    
	    return false;
    }
    
	public void enterSlideIn()
	{
		phaseTime = 0.0F;
		phase = PHASE_SLIDE_IN;
		// Starts just past the right edge (width 480 gives 500) and eases to 0, with the control
		// point 100 pixels past the target.
		this.slideX = ((int)(viewport.width + 20.0F));
		this.slideBase = this.slideX;
		slideTarget = 0;
		slideControl = (slideTarget + 100);
	}
	
	public void enterSlideOut()
	{
		phaseTime = 0.0F;
		phase = PHASE_SLIDE_OUT;
		slideX = 0;
		slideBase = slideX;
		// Mirror of the slide-in: from 0 out to width + 20, with the control point 100 short of
		// the target; width 480 at 0.2 s gives 125 + 200 = 325.
		slideTarget = ((int)(viewport.width + 20.0F));
		slideControl = (slideTarget - 100);
	}
	
    public void updateSlide(float time)
    {
	    slideX = (int)computeSlideOffset(time, 0.4F, slideBase, slideControl, slideTarget, -viewport.width, viewport.width * 2.0F);
	    panel.offsetX = slideX;
	    // After 0.4 s the panel snaps to the exact target and the phase moves on, from 0 to 1 or
	    // from 2 to 3.
	    if (phaseTime > 0.4F)
	    {
		    panel.offsetX = slideTarget;
		    phase += 1;
	    }
    }
    
    public float clamp(float from, float min, float max)
    {
	    // Returns min when from is below it and max when it is above; otherwise from is returned
	    // unchanged.
	    return from < min ? min : from > max ? max : from;
    }
    
    // Quadratic Bezier interpolation between the three targets, clamped to [min, max]
    public float computeSlideOffset(float time, float duration, float start, float control, float end, float min, float max)
    {
	    // f is progress from 0 to 1, and the result is f²·end + 2fg·control + g²·start. Slide-in at
	    // 0.2 s with width 480 gives f 0.5, so 0 + 50 + 125 = 175.
	    float f = clamp(time / duration, 0.0F, 1.0F);
	    float g = 1.0F - f;
	    return clamp(f * (end * f) + (g * (2.0F * control) * f + start * g * g), min, max);
    }
	
	public static final int PHASE_SLIDE_IN = 0;
	public static final int PHASE_SLIDE_OUT = 2;
	public static final int PHASE_FINISH_SLIDE_OUT = 3;
}
