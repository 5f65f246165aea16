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
import uk.co.ixtaza.mtmtwb.ui.ClickListener;
import uk.co.ixtaza.mtmtwb.ui.Icon;
import uk.co.ixtaza.mtmtwb.ui.MenuButton;
import uk.co.ixtaza.mtmtwb.ui.Panel;
import uk.co.ixtaza.mtmtwb.text.TextRenderer;

/**
 * Settings menu screen. The panel slides in (SHOW), takes clicks (INTERACT), slides out (HIDE),
 * then pops itself (FINISHED). Each step moves on with state++.
 */
public class MenuScreen2 extends GLScreen implements ClickListener {

	public boolean				wasPaused		= false;
	public boolean				finished		= false;

	public Animation soundOnImage;
	public Animation soundOffImage;
	public Animation musicOnImage;
	public Animation musicOffImage;
	public Animation controlsTouchImage;
	public Animation controlsTiltImage;
	public Animation pressedTouchImage;
	public Animation pressedTiltImage;
	public Animation pressedMusicImage;
	public Animation pressedSoundImage;

	public Animation panelImage;
	public Animation[] modeIcons = new Animation[4];
	public Icon[] tileButtons;

	/**
	 * Indexed by GameSettings.getLanguage(). onTagClick keeps that value at 0 or 1, which matches the
	 * two entries here.
	 */
	public int[] tileButtonIds = new int[]{
	  ScreenSetup.layout.firstTileIcon,
	  ScreenSetup.layout.secondTileIcon
	};

	/**
	 * Holds a button tag from 1 to 5. onKeyDown wraps it back into that range.
	 */
	public int selectedItem	= 1;

	public boolean		wasHidden	= false;
	/**
	 * These values must stay consecutive and in this order, because animatePanel and the FINISHED
	 * case advance with state++.
	 */
	private static final int STATE_SHOW		= 0;
	private static final int STATE_INTERACT	= 1;
	private static final int STATE_HIDE		= 2;

	private static final int STATE_FINISHED	= 3;

	public int 			state		= STATE_SHOW;

	public int panelY = 0;
	public int panelFromY = 0;
	public int panelToY = 0;
	public int panelHiddenY = 0;

	public float stateTime = 0f;
	public float elapsedTime;
	public boolean paused;
	public boolean stopped;
	public int boardX;
	public int boardY;
	public int boardWidth;
	public int boardHeight;
	public boolean hovering;

	int tmpX = 0;
	int tmpY = 0;

	int	bottomX = 0;
	int bottomY = 0;

	/**
	 * The language when the screen was built. hide() compares it with the current value to
	 * decide whether strings need reloading.
	 */
	public int savedTileCount = 0;

	public MenuScreen2(Game game) {
			super(game);
			// Initialize game objects here
			graphics = new Viewport(viewSize, game.getFrameBufferWidth(), game.getFrameBufferHeight());
			batcher = new Graphics(viewSize, 500);

			root = new Panel(0, 0, game.getFrameBufferWidth(), game.getFrameBufferHeight());
			root.setListener(this);
			paused = false;
			stopped = false;
			finished = false;
			wasHidden = false;
			state = STATE_SHOW;
			// Area in the bottom right corner that closes the panel.
			boardX = (int) (graphics.width - SpriteBank.getSpriteWidth(SpriteBank.cornerButtonSprite) - 2);
			boardY = (int) (graphics.height - SpriteBank.getSpriteHeight(SpriteBank.cornerButtonSprite) - 2);
			boardWidth = (int) (graphics.width - boardX);
			boardHeight = (int) (graphics.height - boardY);
			hovering = false;
			savedTileCount = GameSettings.getLanguage();

			layoutButtons();
	}
	
	/**
	 * Rebuilds every button from the current settings. onTagClick calls it after each change, and
	 * clearChildren first stops repeated calls from stacking buttons.
	 */
	private void layoutButtons() {
		//
		// Main menu items.
		//
		int screenWidth = (int)(graphics.width);
		int screenHeight = (int)(graphics.height);
		int centreX = screenWidth / 2;
		int centreY = screenHeight / 2;
		root.clearChildren();
		//
		// Settings panel
		//
		musicOnImage = new Animation(ScreenSetup.graphics.musicOnIcon);
		musicOffImage = new Animation(ScreenSetup.graphics.musicOffIcon);
		soundOnImage = new Animation(ScreenSetup.graphics.soundOnIcon);
		soundOffImage = new Animation(ScreenSetup.graphics.soundOffIcon);
		controlsTouchImage = new Animation(ScreenSetup.graphics.controlsTouchIcon);
		controlsTiltImage = new Animation(ScreenSetup.graphics.controlsTiltIcon);
		pressedTouchImage = new Animation(ScreenSetup.graphics.defaultModeIcon);
		pressedTiltImage = new Animation(ScreenSetup.graphics.modeOneIcon);
		pressedSoundImage = new Animation(ScreenSetup.graphics.modeTwoIcon);
		pressedMusicImage = new Animation(ScreenSetup.graphics.modeThreeIcon);
		modeIcons[GameSettings.DEFAULT_MODE] = pressedTouchImage;
		modeIcons[GameSettings.MODE_ONE] = pressedTiltImage;
		modeIcons[GameSettings.MODE_TWO] = pressedSoundImage;
		modeIcons[GameSettings.MODE_THREE] = pressedMusicImage;
		panelImage = new Animation(ScreenSetup.graphics.tilePanelIcon);
		// Only slots 0 and 1 are filled. button4 indexes this array by getLanguage(), which case 5 of
		// onTagClick keeps at 0 or 1.
		tileButtons = new Icon[6];
		int tileImageWidth = SpriteBank.getSpriteWidth(tileButtonIds[0]);
		int tileImageHeight = SpriteBank.getSpriteHeight(tileButtonIds[0]);
		int tileX = (panelImage.getCurrentFrameTime() - tileImageWidth) / 2;
		int tileY = (panelImage.getCurrentFrameExtra() - tileImageHeight) / 2;
		tileButtons[0] = new Icon(tileX, tileY);
		tileButtons[0].setFrames(tileButtonIds[0], -1);
		tileButtons[1] = new Icon(tileX, tileY);
		tileButtons[1].setFrames(tileButtonIds[1], -1);
		// Five buttons of panel width plus four gaps, centred on screen. For example, a panel 100
		// wide with a gap of 10 gives 540, and on an 800 wide screen the offset is 130.
		int titleFullWidth = panelImage.getCurrentFrameTime() * 5 + MainMenuScreen.buttonGap * 4;
		int menuXOffset = (screenWidth - titleFullWidth) / 2;
		int imageY = (screenHeight - soundOnImage.getCurrentFrameExtra()) / 2;
		// Sound
		int tempX = menuXOffset;
		int tempY = imageY + MainMenuScreen.menuOffset;
		MenuButton button0 = new MenuButton(tempX, tempY);
		// Tags are 2 sound, 1 music, 3 controls, 4 mode and 5 bonus. onTagClick switches on these
		// values and selectedItem steps through them.
		button0.setTag(2);
		if (GameSettings.getMusic() == GameSettings.DEFAULT_FLAG_ON) {
				button0.setTextList(soundOnImage);
		}
		else {
			button0.setTextList(soundOffImage);
		}
		button0.setListener(this);
		root.addChild(button0);
		// Music
		tempX = tempX + soundOnImage.getCurrentFrameTime() + (MainMenuScreen.buttonGap << 0);
		MenuButton button1 = new MenuButton(tempX, tempY);
		button1.setTag(1);
		if (GameSettings.getSound() == GameSettings.DEFAULT_FLAG_ON) {
				button1.setTextList(musicOnImage);
		}
		else {
			button1.setTextList(musicOffImage);
		}
		button1.setListener(this);
		root.addChild(button1);
		// Controls
		tempX = tempX + musicOnImage.getCurrentFrameTime() + (MainMenuScreen.buttonGap << 0);
		MenuButton button2 = new MenuButton(tempX, tempY);
		button2.setTag(3);
		if (GameSettings.getVibration() == GameSettings.DEFAULT_FLAG_ON) {
				button2.setTextList(controlsTouchImage);
			}
			else {
				button2.setTextList(controlsTiltImage);
			}
		button2.setListener(this);
		root.addChild(button2);
		// Game Mode
		tempX = tempX + controlsTiltImage.getCurrentFrameTime() + (MainMenuScreen.buttonGap << 0);
		MenuButton button3 = new MenuButton(tempX, tempY);
		button3.setTag(4);
		// getControls() must be a valid index into modeIcons, which has 4 slots. Case 4 of
		// onTagClick wraps it after MODE_THREE.
		button3.setTextList(modeIcons[GameSettings.getControls()]);
		button3.setListener(this);
		root.addChild(button3);
		// Bonus
		tempX = tempX + pressedMusicImage.getCurrentFrameTime() + (MainMenuScreen.buttonGap << 0);
		MenuButton button4 = new MenuButton(tempX, tempY);
		button4.setTag(5);
		button4.setTextList(panelImage);
		button4.setIcon(tileButtons[GameSettings.getLanguage()]);
		button4.setListener(this);
		root.addChild(button4);
	}

	@Override
	public void show() {
		state = STATE_SHOW;
		elapsedTime = 0f;
		// Puts the panel below the screen and restarts the slide-in timer.
		resetPanel();
	}

	@Override
	public void hide() {
		//
		// Do we need to reload the text?
		//
		if(savedTileCount != GameSettings.getLanguage()){
			//
			// Reload our strings
			//
			AssetLoader.loadStrings(game);
			//
			// Display feedback.
			//
			if(Config.USE_GAMESERVICE){
				game.getGameService().setHiscoreMessage(TextRenderer.getText(45));
			}
		}
	}

	@Override
	public void update(float deltaTime) {
		elapsedTime += deltaTime;
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		List<KeyEvent2> keyEvents = game.getInput().getKeyEvents();
		wasPaused = game.hasHiddenNavigation();
		
		// Key events are dispatched before touch events on each frame.
		for(int i = 0; i < keyEvents.size(); i++){
			KeyEvent2 keyEvent = keyEvents.get(i);
			root.onTouchDown(keyEvent);	
		}// for
		
		for(int i = 0; i < touchEvents.size(); i++) {
			TouchEvent touchEvent = touchEvents.get(i);
			root.dispatchTouch(touchEvent);
		}// for
		switch (state) {
			case STATE_INTERACT:
				if (elapsedTime >= 0.016f)
					elapsedTime = 0f;
				break;

			case STATE_SHOW:
				stateTime += deltaTime;
				animatePanel(stateTime);
				break;

			case STATE_HIDE:
				stateTime += deltaTime;
				animatePanel(stateTime);
				break;

			case STATE_FINISHED:
				// Go to the previous screen
				ScreenManager.getInstance().popScreen();
				// This moves the state past every case, so popScreen runs only once.
				state++;
				break;
		}
		// With a touchscreen and no keyboard, the highlight is cleared once; -999 matches no tag.
		// Otherwise selectedItem is highlighted every frame and flagged to be cleared later.
		if (!wasPaused && game.isTouchless()) {
			if (wasHidden) {
				wasHidden = false;
				root.selectTag(-999);
			}
		}
		else {
			wasHidden = true;
			root.selectTag(selectedItem);
		}
	}

	@Override
	public void present(float deltaTime) {
		if (!game.isPaused()) {
			GLES11.glClear(GLES11.GL_COLOR_BUFFER_BIT);
			graphics.apply();

			//
			// Draw the background.
			//
			GLES11.glEnable(GLES11.GL_TEXTURE_2D);
			// The background is drawn without blending. Blending is switched on for everything
			// after it and off again at the end.
			if (Assets.splashRegion != null) {
				int imageX = (int) ((graphics.width - Assets.splashRegion.boundsWidth) / 2f);
				int imageY = (int) ((graphics.height - Assets.splashRegion.boundsHeight) / 2f);
				batcher.beginBatch(Assets.splashRegion.texture);
				batcher.drawRegion(imageX, imageY, Assets.splashRegion.width, Assets.splashRegion.height, Assets.splashRegion.angle, Assets.splashRegion);
				batcher.endBatch();
			}
			GLES11.glEnable(GLES11.GL_BLEND);
			GLES11.glBlendFunc(GLES11.GL_SRC_ALPHA, GLES11.GL_ONE_MINUS_SRC_ALPHA);
			if (Assets.splashLogoRegion != null) {
				bottomX = (int) ((graphics.width - Assets.splashLogoRegion.boundsWidth) / 2f);
				// Shares SplashScreen.logoY, so the overlay sits where it did on the splash
				// screen.
				bottomY = SplashScreen.logoY;
				batcher.beginBatch(Assets.splashLogoRegion.texture);
				batcher.drawRegion(bottomX, bottomY, Assets.splashLogoRegion.width, Assets.splashLogoRegion.height, Assets.splashLogoRegion.angle, Assets.splashLogoRegion);
				batcher.endBatch();
			}

			root.render(this, batcher);
			batcher.beginBatch(Assets.tileRegions[SpriteBank.cornerButtonPressedSprite].texture);
			if(hovering){
				batcher.drawRegion(boardX, boardY, Assets.tileRegions[SpriteBank.cornerButtonPressedSprite].width, Assets.tileRegions[SpriteBank.cornerButtonPressedSprite].height, Assets.tileRegions[SpriteBank.cornerButtonPressedSprite]);
			}
			else{
				batcher.drawRegion(boardX, boardY, Assets.tileRegions[SpriteBank.cornerButtonSprite].width, Assets.tileRegions[SpriteBank.cornerButtonSprite].height, Assets.tileRegions[SpriteBank.cornerButtonSprite]);
			}
			batcher.endBatch();
			GLES11.glDisable(GLES11.GL_BLEND);
		}
	}

	@Override
	public void pause() {
		paused = true;
		finished = true;
		stopped = true;
		GameScreen3.stopMusic();
		GameScreen3.pauseAllSounds();
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	@Override
	public boolean onTagClick(int tag) {
		boolean result = false;
		// Clicks only act while the panel is at rest. During either slide they return false.
		if (state == STATE_INTERACT) {
			int result2 = 0;
			switch (tag) {
				case 1:
					if(GameSettings.getSound() == GameSettings.DEFAULT_OFF){
						GameSettings.setSound(GameSettings.DEFAULT_FLAG_ON);
					}
					else{
						GameSettings.setSound(GameSettings.DEFAULT_OFF);
					}
					layoutButtons();
					result = true;
					break;
				case 2:
					if(GameSettings.getMusic() == GameSettings.DEFAULT_OFF){
						GameSettings.setMusic(GameSettings.DEFAULT_FLAG_ON);
					}
					else{
						GameSettings.setMusic(GameSettings.DEFAULT_OFF);
					}
					layoutButtons();
					result = true;
					break;
				case 3:
					// Without an accelerometer the controls can't be switched.
					if(game.getHaptics() == null){
						// The click is still reported as handled even though nothing changes.
						result = true;
					}
					else{
						if(GameSettings.getVibration() == GameSettings.DEFAULT_OFF){
							GameSettings.setVibration(GameSettings.DEFAULT_FLAG_ON);
						}
						else{
							GameSettings.setVibration(GameSettings.DEFAULT_OFF);
						}
						layoutButtons();
						result = true;
					}
					break;
				case 4:
						// Steps the mode up and wraps to 0 after MODE_THREE.
						result2 = GameSettings.getControls() + 1;
						if (result2 > GameSettings.MODE_THREE)
							result2 = 0;
						GameSettings.setControls(result2);
						layoutButtons();
						result = true;
						break;
				case 5:
						// Alternates between 0 and 1, the only filled tileButtons slots.
						result2 = GameSettings.getLanguage() + 1;
						if (result2 >= 2)
							result2 = 0;
						GameSettings.setLanguage(result2);
						layoutButtons();
						result = true;
						break;
				}
			}
		return result;
	}

	@Override
	public boolean onTouchDown(TouchEvent touchEvent) {
		return false;
	}

	@Override
	public boolean onTouchUp(TouchEvent touchEvent) {
		boolean result = false;
		// Releasing inside the board saves the settings and starts the slide-out. Any other
		// release clears the hover highlight.
		if (isInsideBoard(touchEvent.x, touchEvent.y)) {
			GameSettings.saveSettings(game);
			hidePanel();
			state = STATE_HIDE;
			result = true;
		}
		else {
			hovering = false;
		}
		return result;
	}

	@Override
	public boolean onTouchClick(TouchEvent touchEvent) {
		return false;
	}

	@Override
	public boolean onKeyUp(KeyEvent2 event) {
		return false;
	}

	@Override
	public boolean onKeyDown(KeyEvent2 event) {
		boolean eventConsumed = false;
		// Back or P closes the panel just as touching the board does. The other keys return false
		// so the event is not reported as consumed.
		if (event.keyCode == KeyEvent.KEYCODE_BACK || event.keyCode == KeyEvent.KEYCODE_P || event.keyCode == KeyEvent.KEYCODE_BACK) {
			GameSettings.saveSettings(game);
			hidePanel();
			state = STATE_HIDE;
			eventConsumed = true;
		}
		else if (event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER || event.keyCode == KeyEvent.KEYCODE_SPACE || event.keyCode == KeyEvent.KEYCODE_ENTER) {
			onTagClick(selectedItem);
			if (selectedItem < 1 || selectedItem > 5) {
				selectedItem = 5;
			}
			eventConsumed = false;
		}
		else if (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT || event.keyCode == KeyEvent.KEYCODE_A) {
			// Left wraps from 1 to 5, and right wraps from 5 to 1.
			selectedItem--;
			if (selectedItem < 1) {
				selectedItem = 5;
			}
			if (selectedItem < 1 || selectedItem > 5) {
				selectedItem = 5;
			}
			eventConsumed = false;
		}
		else if (event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || event.keyCode == KeyEvent.KEYCODE_D) {
			selectedItem++;
			if (selectedItem > 5) {
				selectedItem = 1;
			}
			if (selectedItem < 1 || selectedItem > 5) {
				selectedItem = 5;
			}
			eventConsumed = false;
		}
		else {
			if (selectedItem < 1 || selectedItem > 5) {
				selectedItem = 5;
			}
			eventConsumed = false;
		}
		return eventConsumed;
	}

	/**
	 * Edges are excluded because the comparisons are strict. As a side effect, the hover flag is
	 * updated on every call.
	 */
	private boolean isInsideBoard(int x, int y) {
		boolean result = false;
		if (x > boardX && x < (boardX + boardWidth) && y > boardY && y < (boardY + boardHeight)) {
			hovering = true;
			result = true;
		}
		else {
			hovering = false;
			result = false;
		}
		return result;
	}

	public void resetPanel() {
		stateTime = 0f;
		// The panel starts 20 px below the bottom edge and comes to rest at panelHiddenY, which is
		// 0 here.
		panelY = (int) (graphics.height + 20f);
		panelFromY = panelY;
		panelHiddenY = 0;
		panelToY = panelFromY + 2;
		root.offsetY = panelY;
	}

	public void hidePanel() {
		stateTime = 0f;
		panelY = 0;
		panelFromY = panelY;
		panelHiddenY = (int) (graphics.height + 20f);
		// Assets.splashLogoRegion must be loaded here, since it is read without a null check. The
		// control point is set above the top of the screen.
		panelToY = -((int) (Assets.splashLogoRegion.boundsHeight * 2f));
		root.offsetY = panelY;
	}

	/**
	 * The slide lasts 0.4 s. When it ends, the offset snaps to panelHiddenY and the state advances
	 * by one.
	 */
	public void animatePanel(float stateTime) {
		panelY = (int) interpolate(stateTime, 0.4f, panelFromY, panelToY, panelHiddenY, -200f, graphics.height * 2f);
		root.offsetY = panelY;
		if (this.stateTime > 0.4f) {
			root.offsetY = panelHiddenY;
			state++;
		}
	}

	/**
	 * Assumes a <= b.
	 */
	public float clamp(float v, float a, float b) {
		if (v < a)
			return a;
		else
			return v > b ? b : v;
	}

	// Quadratic Bezier from valueStart through valueChange to valueEnd, clamped to [min, max].
	public float interpolate(float timestamp, float effectDuration, float valueStart, float valueChange, float valueEnd, float min, float max) {
		float t = clamp(timestamp / effectDuration, 0f, 1f);
		float t2 = 1f - t;
		// For example, with a height of 480 the slide-in uses start 500, change 502 and end 0. At
		// t = 0.5 that gives 0.25*500 + 0.5*502 + 0.25*0 = 376, which is inside [-200, 960].
		float result = clamp(t * (valueEnd * t) + (t2 * (2f * valueChange) * t + valueStart * t2 * t2), min, max);
		return result;
	}
}
