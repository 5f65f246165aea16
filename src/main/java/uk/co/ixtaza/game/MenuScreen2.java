/*
 * A settings overlay that slides a row of five buttons up from below the screen. It lets the
 * player change sound, music, vibration, control mode and language, then slides out and pops
 * itself off the screen stack. update feeds input to the panel, which calls back onTagClick and
 * the touch and key handlers. Each click writes to GameSettings and rebuilds the buttons through
 * layoutButtons so their images match the new values. state steps from STATE_SHOW to
 * STATE_INTERACT, and later from STATE_HIDE to STATE_FINISHED, as animatePanel ends each 0.4 s
 * slide.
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
import uk.co.ixtaza.mtmtwb.ui.ClickListener;
import uk.co.ixtaza.mtmtwb.ui.Icon;
import uk.co.ixtaza.mtmtwb.ui.MenuButton;
import uk.co.ixtaza.mtmtwb.ui.Panel;
import uk.co.ixtaza.mtmtwb.text.TextRenderer;

public class MenuScreen2 extends GLScreen implements ClickListener {

	/**
	 * Refreshed on every update. While it is true, or when the device has no touchscreen, the
	 * button whose tag equals selectedItem is highlighted.
	 */
	public boolean				visibleNavigation		= false;
	public boolean				finished		= false;

	public Animation soundOnImage;
	public Animation soundOffImage;
	public Animation musicOnImage;
	public Animation musicOffImage;
	public Animation vibrationOnImage;
	public Animation vibrationOffImage;
	public Animation defaultModeImage;
	public Animation modeOneImage;
	public Animation modeThreeImage;
	public Animation modeTwoImage;

	public Animation languagePanelImage;
	public Animation[] modeIcons = new Animation[4];
	public Icon[] languageIcons;

	/**
	 * Indexed by GameSettings.getLanguage(). onTagClick keeps that value at 0 or 1, which matches the
	 * two entries here.
	 */
	public int[] languageIconIds = new int[]{
	  ScreenSetup.layout.firstLanguageIcon,
	  ScreenSetup.layout.secondLanguageIcon
	};

	/**
	 * The key-navigation selection. onKeyDown keeps it in 1..5 so that it matches the five button
	 * tags.
	 */
	public int selectedItem	= 1;

	public boolean		highlightShown	= false;
	private static final int STATE_SHOW		= 0;
	private static final int STATE_INTERACT	= 1;
	private static final int STATE_HIDE		= 2;

	private static final int STATE_FINISHED	= 3;

	/**
	 * animatePanel advances this with state++, so the order of the STATE_ constants is also the
	 * order of the phases.
	 */
	public int 			state		= STATE_SHOW;

	/**
	 * Slide parameters for interpolate. panelY is the current offset, and resetPanel and hidePanel
	 * set the from, control and end values.
	 */
	public int panelY = 0;
	public int panelFromY = 0;
	public int panelControlY = 0;
	public int panelEndY = 0;

	/**
	 * Seconds since the current slide began. resetPanel and hidePanel reset it, and update
	 * advances it only in the two slide states.
	 */
	public float stateTime = 0f;
	public float elapsedTime;
	public boolean paused;
	public boolean stopped;
	/**
	 * Bounds of the corner close button in viewport coordinates, tested by isInsideButton.
	 */
	public int buttonX;
	public int buttonY;
	public int buttonWidth;
	public int buttonHeight;
	/**
	 * Set by isInsideButton. While it is true, render draws the pressed corner sprite.
	 */
	public boolean hovering;

	int tmpX = 0;
	int tmpY = 0;

	int	logoX = 0;
	int logoY = 0;

	/**
	 * The language when the screen was built. hide() compares it with the current value to
	 * decide whether strings need reloading.
	 */
	public int savedLanguage = 0;

	public MenuScreen2(Game game) {
			super(game);
			// Initialize game objects here
			viewport = new Viewport(viewSize, game.getFrameBufferWidth(), game.getFrameBufferHeight());
			batcher = new Graphics(viewSize, 500);

			panel = new Panel(0, 0, game.getFrameBufferWidth(), game.getFrameBufferHeight());
			panel.setListener(this);
			paused = false;
			stopped = false;
			finished = false;
			highlightShown = false;
			state = STATE_SHOW;
			// Area in the bottom right corner that closes the panel.
			buttonX = (int) (viewport.width - SpriteBank.getSpriteWidth(SpriteBank.cornerButtonSprite) - 2);
			buttonY = (int) (viewport.height - SpriteBank.getSpriteHeight(SpriteBank.cornerButtonSprite) - 2);
			buttonWidth = (int) (viewport.width - buttonX);
			buttonHeight = (int) (viewport.height - buttonY);
			hovering = false;
			savedLanguage = GameSettings.getLanguage();

			// The buttons are built here once, and onTagClick rebuilds them after each change.
			layoutButtons();
	}
	
	/**
	 * Rebuilds every button and its animations from the current GameSettings values. clearChildren
	 * runs first, so repeated calls replace the buttons instead of adding a second set.
	 */
	private void layoutButtons() {
		//
		// Main menu items.
		//
		int screenWidth = (int)(viewport.width);
		int screenHeight = (int)(viewport.height);
		int centreX = screenWidth / 2;
		int centreY = screenHeight / 2;
		panel.clearChildren();
		//
		// Settings panel
		//
		musicOnImage = new Animation(ScreenSetup.animations.musicOnIcon);
		musicOffImage = new Animation(ScreenSetup.animations.musicOffIcon);
		soundOnImage = new Animation(ScreenSetup.animations.soundOnIcon);
		soundOffImage = new Animation(ScreenSetup.animations.soundOffIcon);
		vibrationOnImage = new Animation(ScreenSetup.animations.vibrationOnIcon);
		vibrationOffImage = new Animation(ScreenSetup.animations.vibrationOffIcon);
		defaultModeImage = new Animation(ScreenSetup.animations.defaultModeIcon);
		modeOneImage = new Animation(ScreenSetup.animations.modeOneIcon);
		modeTwoImage = new Animation(ScreenSetup.animations.modeTwoIcon);
		modeThreeImage = new Animation(ScreenSetup.animations.modeThreeIcon);
		modeIcons[GameSettings.DEFAULT_MODE] = defaultModeImage;
		modeIcons[GameSettings.MODE_ONE] = modeOneImage;
		modeIcons[GameSettings.MODE_TWO] = modeTwoImage;
		modeIcons[GameSettings.MODE_THREE] = modeThreeImage;
		languagePanelImage = new Animation(ScreenSetup.animations.languagePanelIcon);
		// Only slots 0 and 1 are filled. button4 indexes this array by getLanguage(), which case 5 of
		// onTagClick keeps at 0 or 1.
		languageIcons = new Icon[6];
		int iconWidth = SpriteBank.getSpriteWidth(languageIconIds[0]);
		int iconHeight = SpriteBank.getSpriteHeight(languageIconIds[0]);
		int iconX = (languagePanelImage.getCurrentFrameWidth() - iconWidth) / 2;
		int iconY = (languagePanelImage.getCurrentFrameHeight() - iconHeight) / 2;
		// Both language icons share one offset, centred inside the language panel using the first
		// icon's size.
		languageIcons[0] = new Icon(iconX, iconY);
		languageIcons[0].setFrames(languageIconIds[0], -1);
		languageIcons[1] = new Icon(iconX, iconY);
		languageIcons[1].setFrames(languageIconIds[1], -1);
		// The row is sized as five language-panel widths plus four gaps. For example, a 100 px
		// frame, a gap of 10 and an 800 px screen give a row 540 wide that starts at x 130.
		int rowWidth = languagePanelImage.getCurrentFrameWidth() * 5 + MainMenuScreen.buttonGap * 4;
		int menuXOffset = (screenWidth - rowWidth) / 2;
		// Centred vertically on the sound image height, then shifted by MainMenuScreen.menuOffset.
		int imageY = (screenHeight - soundOnImage.getCurrentFrameHeight()) / 2;
		// Sound
		int itemX = menuXOffset;
		int itemY = imageY + MainMenuScreen.menuOffset;
		MenuButton button0 = new MenuButton(itemX, itemY);
		// Tags are 1 sound, 2 music, 3 vibration, 4 controls and 5 language. onTagClick switches on these
		// values and selectedItem steps through them.
		button0.setTag(2);
		if (GameSettings.getMusic() == GameSettings.DEFAULT_FLAG_ON) {
				button0.setAnimation(soundOnImage);
		}
		else {
			button0.setAnimation(soundOffImage);
		}
		button0.setListener(this);
		panel.addChild(button0);
		// Music
		itemX = itemX + soundOnImage.getCurrentFrameWidth() + (MainMenuScreen.buttonGap << 0);
		MenuButton button1 = new MenuButton(itemX, itemY);
		button1.setTag(1);
		if (GameSettings.getSound() == GameSettings.DEFAULT_FLAG_ON) {
				button1.setAnimation(musicOnImage);
		}
		else {
			button1.setAnimation(musicOffImage);
		}
		button1.setListener(this);
		panel.addChild(button1);
		// Vibration
		itemX = itemX + musicOnImage.getCurrentFrameWidth() + (MainMenuScreen.buttonGap << 0);
		MenuButton button2 = new MenuButton(itemX, itemY);
		button2.setTag(3);
		if (GameSettings.getVibration() == GameSettings.DEFAULT_FLAG_ON) {
				button2.setAnimation(vibrationOnImage);
			}
			else {
				button2.setAnimation(vibrationOffImage);
			}
		button2.setListener(this);
		panel.addChild(button2);
		// Controls
		itemX = itemX + vibrationOffImage.getCurrentFrameWidth() + (MainMenuScreen.buttonGap << 0);
		MenuButton button3 = new MenuButton(itemX, itemY);
		button3.setTag(4);
		// getControls() must be a valid index into modeIcons, which has 4 slots. Case 4 of
		// onTagClick wraps it after MODE_THREE.
		button3.setAnimation(modeIcons[GameSettings.getControls()]);
		button3.setListener(this);
		panel.addChild(button3);
		// Language
		itemX = itemX + modeThreeImage.getCurrentFrameWidth() + (MainMenuScreen.buttonGap << 0);
		MenuButton button4 = new MenuButton(itemX, itemY);
		button4.setTag(5);
		button4.setAnimation(languagePanelImage);
		button4.setIcon(languageIcons[GameSettings.getLanguage()]);
		button4.setListener(this);
		panel.addChild(button4);
	}

	@Override
	public void show() {
		// Every time the screen is shown, the slide-in restarts from below the screen.
		state = STATE_SHOW;
		elapsedTime = 0f;
		resetPanel();
	}

	/**
	 * Strings are reloaded only when the language differs from the one captured in the
	 * constructor. The game service message is set after that reload.
	 */
	@Override
	public void hide() {
		//
		// Do we need to reload the text?
		//
		if(savedLanguage != GameSettings.getLanguage()){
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

	/**
	 * Input is dispatched before the state switch, so callbacks in this frame see the state left
	 * by the previous update. Keys reach the panel before touches.
	 */
	@Override
	public void update(float deltaTime) {
		elapsedTime += deltaTime;
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		List<KeyEvent2> keyEvents = game.getInput().getKeyEvents();
		visibleNavigation = game.hasVisibleNavigation();
		
		for(int i = 0; i < keyEvents.size(); i++){
			KeyEvent2 keyEvent = keyEvents.get(i);
			panel.dispatchKey(keyEvent);	
		}// for
		
		for(int i = 0; i < touchEvents.size(); i++) {
			TouchEvent touchEvent = touchEvents.get(i);
			panel.dispatchTouch(touchEvent);
		}// for
		switch (state) {
			case STATE_INTERACT:
				if (elapsedTime >= 0.016f)
					elapsedTime = 0f;
				break;

			case STATE_SHOW:
				stateTime += deltaTime;
				// The same animatePanel call drives both slides. panelFromY, panelControlY and
				// panelEndY decide the direction.
				animatePanel(stateTime);
				break;

			case STATE_HIDE:
				stateTime += deltaTime;
				animatePanel(stateTime);
				break;

			case STATE_FINISHED:
				// Go to the previous screen
				ScreenManager.getInstance().popScreen();
				// Moves state past STATE_FINISHED, which has no case, so popScreen is not called
				// again on a later update.
				state++;
				break;
		}
		// On a touchscreen with no visible navigation, the highlight is cleared once using a tag
		// that none of the five buttons carry. Otherwise the selected button is highlighted every
		// frame.
		if (!visibleNavigation && game.hasTouchscreen()) {
			if (highlightShown) {
				highlightShown = false;
				panel.selectTag(-999);
			}
		}
		else {
			highlightShown = true;
			panel.selectTag(selectedItem);
		}
	}

	@Override
	public void render(float deltaTime) {
		// Nothing is drawn while the game is paused. The background goes first, then the blended
		// logo, the panel and the corner button on top.
		if (!game.isPaused()) {
			GLES11.glClear(GLES11.GL_COLOR_BUFFER_BIT);
			viewport.apply();

			//
			// Draw the background.
			//
			GLES11.glEnable(GLES11.GL_TEXTURE_2D);
			if (Assets.splashRegion != null) {
				int imageX = (int) ((viewport.width - Assets.splashRegion.boundsWidth) / 2f);
				int imageY = (int) ((viewport.height - Assets.splashRegion.boundsHeight) / 2f);
				batcher.beginBatch(Assets.splashRegion.texture);
				batcher.drawRegion(imageX, imageY, Assets.splashRegion.width, Assets.splashRegion.height, Assets.splashRegion.angle, Assets.splashRegion);
				batcher.endBatch();
			}
			GLES11.glEnable(GLES11.GL_BLEND);
			GLES11.glBlendFunc(GLES11.GL_SRC_ALPHA, GLES11.GL_ONE_MINUS_SRC_ALPHA);
			if (Assets.splashLogoRegion != null) {
				logoX = (int) ((viewport.width - Assets.splashLogoRegion.boundsWidth) / 2f);
				// Shares SplashScreen.logoY, so the overlay sits where it did on the splash
				// screen.
				logoY = SplashScreen.logoY;
				batcher.beginBatch(Assets.splashLogoRegion.texture);
				batcher.drawRegion(logoX, logoY, Assets.splashLogoRegion.width, Assets.splashLogoRegion.height, Assets.splashLogoRegion.angle, Assets.splashLogoRegion);
				batcher.endBatch();
			}

			panel.render(this, batcher);
			batcher.beginBatch(Assets.tileRegions[SpriteBank.cornerButtonPressedSprite].texture);
			// hovering selects the pressed corner sprite.
			if(hovering){
				batcher.drawRegion(buttonX, buttonY, Assets.tileRegions[SpriteBank.cornerButtonPressedSprite].width, Assets.tileRegions[SpriteBank.cornerButtonPressedSprite].height, Assets.tileRegions[SpriteBank.cornerButtonPressedSprite]);
			}
			else{
				batcher.drawRegion(buttonX, buttonY, Assets.tileRegions[SpriteBank.cornerButtonSprite].width, Assets.tileRegions[SpriteBank.cornerButtonSprite].height, Assets.tileRegions[SpriteBank.cornerButtonSprite]);
			}
			batcher.endBatch();
			GLES11.glDisable(GLES11.GL_BLEND);
		}
	}

	@Override
	public void pause() {
		// Sets all three flags and silences music and sounds through GameScreen3. resume leaves
		// these flags unchanged.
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
		// Outside STATE_INTERACT a click changes nothing and is reported as unhandled, so clicks
		// during a slide have no effect.
		boolean result = false;
		if (state == STATE_INTERACT) {
			int next = 0;
			switch (tag) {
				case 1:
					// In this case and in cases 2 and 3, any value other than DEFAULT_OFF counts
					// as on and is switched to DEFAULT_OFF.
					if(GameSettings.getSound() == GameSettings.DEFAULT_OFF){
						GameSettings.setSound(GameSettings.DEFAULT_FLAG_ON);
					}
					else{
						GameSettings.setSound(GameSettings.DEFAULT_OFF);
					}
					// The layout is rebuilt so that the button shows the image for the new value.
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
					// Without a vibrator the vibration can't be switched.
					if(game.getHaptics() == null){
						// The click is still reported as handled, even though the setting stays
						// the same.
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
						next = GameSettings.getControls() + 1;
						if (next > GameSettings.MODE_THREE)
							next = 0;
						GameSettings.setControls(next);
						layoutButtons();
						result = true;
						break;
				case 5:
						// Alternates between 0 and 1, the only filled languageIcons slots.
						next = GameSettings.getLanguage() + 1;
						if (next >= 2)
							next = 0;
						GameSettings.setLanguage(next);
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
		// Releasing inside the button saves the settings and starts the slide-out. Any other
		// release clears the hover highlight.
		if (isInsideButton(touchEvent.x, touchEvent.y)) {
			// Within this screen, settings are written only when it is closed, either here or
			// through Back or P in onKeyDown.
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
		// Back or P closes the panel just as touching the button does. The other keys return false
		// so the event is not reported as consumed.
		if (event.keyCode == KeyEvent.KEYCODE_BACK || event.keyCode == KeyEvent.KEYCODE_P || event.keyCode == KeyEvent.KEYCODE_BACK) {
			GameSettings.saveSettings(game);
			hidePanel();
			state = STATE_HIDE;
			eventConsumed = true;
		}
		else if (event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER || event.keyCode == KeyEvent.KEYCODE_SPACE || event.keyCode == KeyEvent.KEYCODE_ENTER) {
			// Enter-type keys act as a click on the selected button, but the event is still
			// returned as unconsumed.
			onTagClick(selectedItem);
			if (selectedItem < 1 || selectedItem > 5) {
				selectedItem = 5;
			}
			eventConsumed = false;
		}
		else if (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT || event.keyCode == KeyEvent.KEYCODE_A) {
			// Left wraps 1 to 5 and right wraps 5 to 1. For example, selectedItem 1 becomes 0 and
			// then 5.
			selectedItem--;
			if (selectedItem < 1) {
				selectedItem = 5;
			}
			// This second check also repairs a value that was out of range before the key. For
			// example, 9 becomes 8 and then 5.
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
	 * The strict comparisons leave the edges out: with buttonX 734 and width 66, x from 735 to 799
	 * counts. The method also updates hovering as a side effect.
	 */
	private boolean isInsideButton(int x, int y) {
		boolean result = false;
		if (x > buttonX && x < (buttonX + buttonWidth) && y > buttonY && y < (buttonY + buttonHeight)) {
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
		// The panel starts 20 px below the bottom edge and comes to rest at panelEndY, which is
		// 0 here.
		panelY = (int) (viewport.height + 20f);
		panelFromY = panelY;
		panelEndY = 0;
		panelControlY = panelFromY + 2;
		// Applied at once, so the panel is already off-screen before the first animatePanel call.
		panel.offsetY = panelY;
	}

	public void hidePanel() {
		stateTime = 0f;
		// The slide-out starts at rest at 0 and ends 20 px below the bottom edge.
		panelY = 0;
		panelFromY = panelY;
		panelEndY = (int) (viewport.height + 20f);
		// Assets.splashLogoRegion must be loaded here, since it is read without a null check. The
		// control point is set above the top of the screen.
		panelControlY = -((int) (Assets.splashLogoRegion.boundsHeight * 2f));
		panel.offsetY = panelY;
	}

	/**
	 * The slide lasts 0.4 s. When it ends, the offset snaps to panelEndY and the state advances
	 * by one.
	 */
	public void animatePanel(float stateTime) {
		// The offset is clamped between -200 and twice the viewport height, which keeps the
		// control-point overshoot within bounds.
		panelY = (int) interpolate(stateTime, 0.4f, panelFromY, panelControlY, panelEndY, -200f, viewport.height * 2f);
		panel.offsetY = panelY;
		// This tests the field rather than the parameter; update passes the field, so the two
		// agree. The same increment ends STATE_SHOW in STATE_INTERACT and STATE_HIDE in
		// STATE_FINISHED.
		if (this.stateTime > 0.4f) {
			panel.offsetY = panelEndY;
			state++;
		}
	}

	/**
	 * Returns a when v is below a, and otherwise the smaller of v and b.
	 */
	public float clamp(float v, float a, float b) {
		if (v < a)
			return a;
		else
			return v > b ? b : v;
	}

	// Quadratic Bezier from valueStart through valueControl to valueEnd, clamped to [min, max].
	public float interpolate(float timestamp, float effectDuration, float valueStart, float valueControl, float valueEnd, float min, float max) {
		// Past effectDuration, t stays at 1, so the result settles at valueEnd within min and max.
		float t = clamp(timestamp / effectDuration, 0f, 1f);
		float t2 = 1f - t;
		// For example, with a height of 480 the slide-in uses start 500, control 502 and end 0. At
		// t = 0.5 that gives 0.25*500 + 0.5*502 + 0.25*0 = 376, which is inside [-200, 960].
		return clamp(t * (valueEnd * t) + (t2 * (2f * valueControl) * t + valueStart * t2 * t2), min, max);
	}
}
