/*
 * Runs an in-game settings menu: six tagged buttons on a panel that slides up from below the
 * screen, plus a close button in the bottom-right corner. The constructor sizes the viewport,
 * panel and corner hit box, records the language and builds the buttons. Each update passes key
 * and touch events to the panel, which calls back into onTagClick, onTouchUp and onKeyDown, and
 * then advances the phase state machine. Phase 0 slides in and 1 is idle; 2 slides out and 3 pops
 * the screen; 10 slides out and 11 pops to the root; 99 waits on the quit dialog.
 */
package uk.co.ixtaza.game;

import android.content.DialogInterface;
import android.opengl.GLES11;
import android.os.Message;
import android.view.KeyEvent;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.ixtaza.framework.Game;
import uk.co.ixtaza.framework.KeyEvent2;
import uk.co.ixtaza.framework.TouchEvent;
import uk.co.ixtaza.framework.graphics.Graphics;
import uk.co.ixtaza.framework.graphics.Viewport;
import uk.co.ixtaza.framework.impl.GLGame;
import uk.co.ixtaza.framework.impl.GLScreen;
import uk.co.ixtaza.framework.impl.ScreenManager;
import uk.co.ixtaza.mtmtwb.ui.ClickListener;
import uk.co.ixtaza.mtmtwb.ui.Icon;
import uk.co.ixtaza.mtmtwb.ui.MenuButton;
import uk.co.ixtaza.mtmtwb.ui.Panel;
import uk.co.ixtaza.mtmtwb.text.TextRenderer;

public class MenuScreen extends GLScreen implements DialogInterface.OnClickListener, ClickListener
{
	/**
	 * Time summed from update's deltaTime; in phases 1 and 99 it is zeroed once it reaches 0.016
	 * s.
	 */
	public float elapsed;
	
	public Animation soundOnIcon;
	public Animation soundOffIcon;
	public Animation musicOnIcon;
	public Animation musicOffIcon;
	public Animation vibrationOnIcon;
	public Animation vibrationOffIcon;
	public Animation defaultModeIcon;
	public Animation modeOneIcon;
	public Animation modeTwoIcon;
	public Animation modeThreeIcon;
	public Animation quitIcon;
	public Animation languagePanel;

	public Icon[] languageIcons;

	public boolean visibleNavigation = false;
	public boolean paused = false;

	public boolean finished;
	
	/**
	 * Indexed by the GameSettings control constants, so the controls button shows the icon for the
	 * current control setting.
	 */
	public Animation[] modeIcons = new Animation[4];

	/**
	 * There are only two entries, the language icons used by languageIcons[0] and [1].
	 */
	public int[] languageIconIds = {ScreenSetup.layout.firstLanguageIcon, ScreenSetup.layout.secondLanguageIcon};
	
	/**
	 * Tag of the button selected by the keyboard; onKeyDown keeps it in 1..6 to match the button
	 * tags.
	 */
	public int selectedIndex = 1;

	/**
	 * Whether the panel highlight is on; it lets update clear the highlight only once when
	 * switching to touch-only use.
	 */
	public boolean highlightShown = false;

	/**
	 * State of the update switch. animateMenu adds one when a slide ends, and cases 3 and 11 add
	 * one after popping, reaching 4 or 12, which no case handles.
	 */
	public int phase = 0;
	/**
	 * Phase in force before the quit dialog opened; the dialog's negative button restores it.
	 */
	public int savedPhase = 0;
	/**
	 * menuStartY, menuControlY and menuEndY are the start, control and end points of the quadratic
	 * curve that animateMenu follows; menuY is the latest result.
	 */
	public int menuY = 0;
	public int menuStartY = 0;
	public int menuControlY = 0;
	public int menuEndY = 0;
	public int overlayBaseY = 0;
	public int spareWidth = 0;
	public int spareHeight = 0;
	public int spareOffset = 0;
	
	public float phaseTime = 0;

	int spareX = 0, spareY = 0;
	int overlayX = 0;
	int overlayY = 0;
	
	public boolean exiting = false; 
	
	public int languageSnapshot = 0;

	public MenuScreen(Game game)
	{
		super(game);

		// The viewport maps the fixed viewSize onto the actual frame buffer, so all layout below
		// uses viewport units.
		viewport = new Viewport(viewSize, game.getFrameBufferWidth(), game.getFrameBufferHeight());
		batcher = new Graphics(viewSize, 500);

		// The panel covers the whole frame buffer and reports clicks back to this screen through
		// the ClickListener methods.
		panel = new Panel(0, 0, game.getFrameBufferWidth(), game.getFrameBufferHeight());
		panel.setListener(this);

		finished = false;
		exiting = false;
		
		paused = false;
		highlightShown = false;

		phase = 0;

		// The corner button sits 2 units in from the bottom-right. With a viewport width of 800
		// and a sprite width of 48, hitX is 750 and hitWidth is 50, so the box runs to the screen
		// edge.
		hitX = (int) (viewport.width - SpriteBank.getSpriteWidth(SpriteBank.cornerButtonSprite) - 2);
		hitY = (int) (viewport.height - SpriteBank.getSpriteHeight(SpriteBank.cornerButtonSprite) - 2);
		hitWidth = (int) (viewport.width - hitX);
		hitHeight = (int) (viewport.height - hitY);

		hovering = false;

		overlayBaseY = SplashScreen.logoY;
		
		// set snapshot flag
		
		languageSnapshot = GameSettings.getLanguage();
		
		// Must run after the viewport and panel exist, because it reads viewport size and adds
		// children to the panel.
		buildButtons();
	}
	
	/**
	 * Builds the six buttons again from the current settings. It is called after every toggle so
	 * that each button shows the icon for its new value.
	 */
	private void buildButtons()
	{
		int scrX = (int)viewport.width;
		int scrY = (int)viewport.height;

		int scrX2 = scrX / 2;
		int scrY2 = scrY / 2;

		// Removes the previous buttons first, so repeated rebuilds do not stack duplicates on the
		// panel.
		panel.clearChildren();

		// configuration flags
		soundOnIcon = new Animation(ScreenSetup.animations.pauseSoundOnIcon);
		soundOffIcon = new Animation(ScreenSetup.animations.pauseSoundOffIcon);

		musicOnIcon = new Animation(ScreenSetup.animations.playIcon);
		musicOffIcon = new Animation(ScreenSetup.animations.pauseIcon);

		vibrationOnIcon = new Animation(ScreenSetup.animations.pauseVibrationOnIcon);
		vibrationOffIcon = new Animation(ScreenSetup.animations.pauseVibrationOffIcon);

		// constants modes

		defaultModeIcon = new Animation(ScreenSetup.animations.pauseDefaultModeIcon); // MODE_ZERO

		modeOneIcon = new Animation(ScreenSetup.animations.pauseModeOneIcon); // MODE_ONE
		modeTwoIcon = new Animation(ScreenSetup.animations.pauseModeTwoIcon); // MODE_TWO
		modeThreeIcon = new Animation(ScreenSetup.animations.helpIcon); // MODE_THREE

		modeIcons[GameSettings.DEFAULT_MODE] = defaultModeIcon;
		modeIcons[GameSettings.MODE_ONE] = modeOneIcon;
		modeIcons[GameSettings.MODE_TWO] = modeTwoIcon;
		modeIcons[GameSettings.MODE_THREE] = modeThreeIcon;

		// constant buttons

		quitIcon = new Animation(ScreenSetup.animations.quitIcon);

		languagePanel = new Animation(ScreenSetup.animations.pauseLanguagePanel);
		// Only slots 0 and 1 are filled, so getLanguage() must stay 0 or 1 when used as an index
		// below.
		languageIcons = new Icon[6];

		languageIcons[0] = new Icon((languagePanel.getCurrentFrameWidth() - SpriteBank.getSpriteWidth(languageIconIds[0])) / 2, (languagePanel.getCurrentFrameHeight() - SpriteBank.getSpriteWidth(languageIconIds[0])) / 2);
		languageIcons[0].setFrames(languageIconIds[0], -1);

		languageIcons[1] = new Icon((languagePanel.getCurrentFrameWidth() - SpriteBank.getSpriteWidth(languageIconIds[0])) / 2, (languagePanel.getCurrentFrameHeight() - SpriteBank.getSpriteWidth(languageIconIds[0])) / 2);
		languageIcons[1].setFrames(languageIconIds[1], -1);

		// NOTE: set up button layout
		
		int rowWidth = (soundOnIcon.getCurrentFrameWidth() * 3) + (MainMenuScreen.buttonGap * 4);
		// A row is three icons plus two double gaps: 3w + 4g. With w 64, gap 10 and width 800,
		// rowWidth is 232 and rowX is 284. Centring holds only while the other icons are as wide as
		// soundOnIcon.
		int gridHeight = (soundOnIcon.getCurrentFrameHeight() * 2) + (MainMenuScreen.buttonGap * 2);
		// rowX is the left edge of both rows; the bottom row recomputes the same value.
		int rowX = (scrX - rowWidth) / 2;

		// top row

		int origin = (scrY - gridHeight) / 2;

		int ox = rowX;
		int oy = origin;

		MenuButton soundButton = new MenuButton(ox, oy);

		// The tag is the id that onTagClick switches on and that panel.selectTag highlights.
		soundButton.setTag(1);

		if(GameSettings.getSound() == GameSettings.DEFAULT_FLAG_ON)
			soundButton.setAnimation(soundOnIcon);
		else
			soundButton.setAnimation(soundOffIcon);

		soundButton.setListener(this);
		panel.addChild(soundButton);

		// Each next button moves right by the previous icon's width plus a double gap (gap << 1).
		// With 64 and 10, x goes 284, 368, 452.
		MenuButton musicButton = new MenuButton((ox = ox + soundOnIcon.getCurrentFrameWidth() + (MainMenuScreen.buttonGap << 1)), oy);

		musicButton.setTag(2);

		if(GameSettings.getMusic() == GameSettings.DEFAULT_FLAG_ON)
			musicButton.setAnimation(musicOnIcon);
		else
			musicButton.setAnimation(musicOffIcon);

		musicButton.setListener(this);
		panel.addChild(musicButton);

		MenuButton vibrationButton = new MenuButton((ox = ox + musicOnIcon.getCurrentFrameWidth() + (MainMenuScreen.buttonGap << 1)), oy);

		vibrationButton.setTag(3);

		if(GameSettings.getVibration() == GameSettings.DEFAULT_FLAG_ON)
			vibrationButton.setAnimation(vibrationOnIcon);
		else
			vibrationButton.setAnimation(vibrationOffIcon);

		vibrationButton.setListener(this);
		panel.addChild(vibrationButton);

		// bottom row

		MenuButton controlsButton = new MenuButton((ox = (scrX - rowWidth) / 2), (oy += soundOffIcon.getCurrentFrameHeight() + (MainMenuScreen.buttonGap << 1)));

		controlsButton.setTag(4);
		// getControls indexes the four slots of modeIcons, so it must stay in that range; tag
		// 4 wraps it after MODE_THREE.
		controlsButton.setAnimation(modeIcons[GameSettings.getControls()]); // { default, one, two, three }

		controlsButton.setListener(this);
		panel.addChild(controlsButton);

		MenuButton languageButton = new MenuButton((ox = ox + modeTwoIcon.getCurrentFrameWidth() + (MainMenuScreen.buttonGap << 1)), oy);

		languageButton.setTag(5);
		languageButton.setAnimation(languagePanel);
		languageButton.setIcon(languageIcons[GameSettings.getLanguage()]);

		languageButton.setListener(this);
		panel.addChild(languageButton);

		MenuButton quitButton = new MenuButton((ox = ox + languagePanel.getCurrentFrameWidth() + (MainMenuScreen.buttonGap << 1)), oy);

		quitButton.setTag(6);
		quitButton.setAnimation(quitIcon);

		quitButton.setListener(this);
		panel.addChild(quitButton);
	}

	@Override
	public void start()
	{
		phase = 0;
		elapsed = 0;

		// Each start puts the panel below the screen with phase 0, so the menu always slides in.
		resetMenuPosition();

		showBanner();
	}

	@Override
	public void pause()
	{
		hideBanner();

		// languageSnapshot was taken at construction. If the language setting changed since then, the
		// strings are reloaded and message 45 is shown.
		if(languageSnapshot != GameSettings.getLanguage())
		{
			AssetLoader.loadStrings(game);

			if(Config.USE_GAMESERVICE)
				game.getGameService().setHiscoreMessage(TextRenderer.getText(45));
		}
	}

	@Override
	public void update(float deltaTime)
	{
		elapsed += deltaTime;

		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		List<KeyEvent2> keyEvents = game.getInput().getKeyEvents();
		
		visibleNavigation = game.hasVisibleNavigation();
		
		int len = 0;

		len = keyEvents.size();
		for (int i = 0; i < len; i++) 
		{
			KeyEvent2 event = keyEvents.get(i);
			panel.dispatchKey(event);
		}
		
		len = touchEvents.size();
		for(int i = 0; i < len; i++)
		{
			TouchEvent event = touchEvents.get(i);
			panel.dispatchTouch(event);
		}
		
		// Slide phases (0, 2, 10) advance through animateMenu after 0.4 s. The pop phases (3, 11)
		// step to a phase with no case, so each pop happens once.
		switch(phase)
		{
			case 0: // slide in
				phaseTime += deltaTime;
				animateMenu(phaseTime);
				break;
			case 1: // idle
				
				if(elapsed >= 0.016f)
				{
					// reset screen frame
				
					elapsed = 0;
				}
				break;
			case 2: // slide out
				
				phaseTime += deltaTime;
				animateMenu(phaseTime);
				break;
			case 3:
				ScreenManager.getInstance().popScreen();

				phase++;
				break;
			case 11:
				phase++;

				ScreenManager.getInstance().popToRoot();
				break;
			case 10:
				phaseTime += deltaTime;
				animateMenu(phaseTime);
				break;
			// Waiting for the quit dialog. onTagClick ignores clicks here because it only acts in
			// phase 1.
			case 99:
				if(elapsed >= 0.016f)
				{
					// reset screen frame
				
					elapsed = 0;
				}
				break;
		}

		// show the selection highlight unless only touch input is in use

		if(!visibleNavigation && game.hasTouchscreen())
		{
			if(highlightShown)
			{
				highlightShown = false;
				// -999 matches none of the tags 1..6, so the highlight is cleared. The highlightShown
				// test makes this happen once rather than every frame.
				panel.selectTag(-999);
			}
		}
		else
		{
			// With navigation keys in use, the selected button is highlighted again every frame.
			highlightShown = true;
			panel.selectTag(selectedIndex);
		}
	}

	@Override
	public void render(float deltaTime)
	{
		// No drawing happens while the game is paused.
		if(game.isPaused())
			return;
		
		GLES11.glClear(GLES11.GL_COLOR_BUFFER_BIT);
		viewport.apply();

		GLES11.glEnable(GLES11.GL_TEXTURE_2D);

		if(Assets.splashRegion != null)
		{
			int backgroundX = (int) ((viewport.width - Assets.splashRegion.width) / 2);
			int backgroundY = (int) ((viewport.height - Assets.splashRegion.height) / 2);

			batcher.beginBatch(Assets.splashRegion.texture);
			batcher.drawRegion(backgroundX, backgroundY,
				Assets.splashRegion.width, Assets.splashRegion.height,
				Assets.splashRegion.angle, Assets.splashRegion);
			batcher.endBatch();
		}

		// render basic button layout (screen support)

		GLES11.glEnable(GLES11.GL_BLEND);
		GLES11.glBlendFunc(GLES11.GL_SRC_ALPHA, GLES11.GL_ONE_MINUS_SRC_ALPHA);

		if(Assets.splashLogoRegion != null)
		{
			overlayX = (int) ((viewport.width - Assets.splashLogoRegion.width) / 2);
			overlayY = overlayBaseY;

			batcher.beginBatch(Assets.splashLogoRegion.texture);
			batcher.drawRegion(overlayX, overlayY,
					Assets.splashLogoRegion.width, Assets.splashLogoRegion.height,
					Assets.splashLogoRegion.angle, Assets.splashLogoRegion);
			batcher.endBatch();
		}

		panel.render(this, batcher);

		// render overlay

		batcher.beginBatch(Assets.tileRegions[SpriteBank.cornerButtonPressedSprite].texture);

		if(hovering)
			batcher.drawRegion(hitX, hitY, Assets.tileRegions[SpriteBank.cornerButtonPressedSprite].width, Assets.tileRegions[SpriteBank.cornerButtonPressedSprite].height, Assets.tileRegions[SpriteBank.cornerButtonPressedSprite]);
		else
			batcher.drawRegion(hitX, hitY, Assets.tileRegions[SpriteBank.cornerButtonSprite].width, Assets.tileRegions[SpriteBank.cornerButtonSprite].height, Assets.tileRegions[SpriteBank.cornerButtonSprite]);
		batcher.endBatch();

		GLES11.glDisable(GLES11.GL_BLEND);
	}

	/**
	 * Leaving the screen marks it finished and exiting, hides the banner, and pauses the music and
	 * all sounds through GameScreen3.
	 */
	@Override
	public void hide()
	{
		hideBanner();
		
		finished = true;
		paused = true;
		
		exiting = true;

		GameScreen3.pauseMusic();
		GameScreen3.pauseAllSounds();
	}

	@Override
	public void dispose()
	{

	}

	@Override
	public void show()
	{
		showBanner();
	}

	// listener interface

	@Override // DialogInterface.OnClickListener
	public void onClick(DialogInterface dialog, int which)
	{
		if(which == DialogInterface.BUTTON_POSITIVE)
		{
			FlurryAgent.endTimedEvent("OnGameSessionStart");

			Map<String, String> eventParams = new HashMap<String, String>();
			eventParams.put("Level", "" + PlayerController.currentLevel);
			FlurryAgent.logEvent("PauseMenu_OnExit", eventParams);

			// save session score

			if(Config.USE_GAMESERVICE && PlayerController.score > 0)
			{
				// bestScore keeps the highest score submitted.
				if(GameSettings.bestScore < PlayerController.score)
					GameSettings.bestScore = PlayerController.score;

				game.getGameService().submitScore(Config.GAMESERVICE_LB_ID, PlayerController.score);
			}

			// Settings are saved before the slide begins, so changes persist even though the
			// screen then pops to the root.
			GameSettings.saveSettings(game);

			// Phase 10 slides out through animateMenu, then 11 pops to the root;
			// MainMenuScreen.transitionState is set to 1 at the same time.
			phase = 10;
			MainMenuScreen.transitionState = 1;
			
			setMenuClosed();
		}
		else if(which == DialogInterface.BUTTON_NEGATIVE)
		{
			// cancel dialog
			
			phase = savedPhase; // previous state

			dialog.cancel();
		}
	}
	
	/**
	 * Posts a message with arg1 1 and this screen as obj to the game's main handler. It parks the
	 * menu in phase 99 until onClick receives the answer.
	 */
	public void confirmQuit()
	{
		Message message = ((GLGame)game).mainHandler.obtainMessage();

		message.arg1 = 1;
		message.obj = this;

		// Must be saved before phase becomes 99, or cancelling would restore 99 and leave the menu
		// stuck.
		savedPhase = phase;
		phase = 99;

		((GLGame)game).mainHandler.sendMessage(message);
	}

	@Override
	public boolean onTagClick(int tag)
	{
		boolean enabled = false;

		// Clicks only count while idle, so buttons do nothing during slides or while the dialog is
		// open. The return value is true when a tag from 1 to 6 was handled.
		if(phase == 1)
		{
			switch(tag)
			{
				case 1:
					if(GameSettings.getSound() == GameSettings.DEFAULT_OFF)
						GameSettings.setSound(GameSettings.DEFAULT_FLAG_ON);
					else
						GameSettings.setSound(GameSettings.DEFAULT_OFF);
					buildButtons();
					enabled = true;
					break;
				case 2:
					if(GameSettings.getMusic() == GameSettings.DEFAULT_OFF)
						GameSettings.setMusic(GameSettings.DEFAULT_FLAG_ON);
					else
						GameSettings.setMusic(GameSettings.DEFAULT_OFF);
					buildButtons();
					enabled = true;
					break;
				case 3:
					// Without haptics the click is reported as handled, but the vibration setting
					// is left unchanged.
					if(game.getHaptics() == null)
						enabled = true;
					else
					{
						if(GameSettings.getVibration() == GameSettings.DEFAULT_OFF)
							GameSettings.setVibration(GameSettings.DEFAULT_FLAG_ON);
						else
							GameSettings.setVibration(GameSettings.DEFAULT_OFF);
						buildButtons();
						enabled = true;
					}
					break;
				case 4:
					// Steps through the control modes. If getControls returns MODE_THREE, index
					// goes past it and 0 is stored.
					int index = GameSettings.getControls() + 1;
					GameSettings.setControls(index > GameSettings.MODE_THREE ? 0 : index);
					buildButtons();
					enabled = true;
					break;
				case 5:
					index = GameSettings.getLanguage() + 1;
					// This wraps 0, 1, 0 so that languageIcons[getLanguage()] stays within the two
					// filled slots.
					GameSettings.setLanguage(index >= 2 ? 0 : index);
					AssetLoader.loadStrings(game); // refresh caption
					buildButtons();
					enabled = true;
					break;
				case 6:
					enabled = true;
					confirmQuit();

					break;
			}
		}

		return enabled;
	}

	@Override
	public boolean onTouchDown(TouchEvent event)
	{
		return false;
	}
	
	/**
	 * Bounds of the corner close button, set in the constructor and tested in hitTestButton.
	 */
	public int hitX, hitY, hitWidth, hitHeight;

	/**
	 * Set by hitTestButton; render draws the pressed corner sprite while it is true.
	 */
	public boolean hovering = false;

	/**
	 * A release inside the corner box saves the settings and slides out through phases 2 and 3 to
	 * pop the screen. Unlike onTagClick, it does not check the phase first.
	 */
	@Override
	public boolean onTouchUp(TouchEvent event)
	{
		if(hitTestButton(event.x, event.y))
		{
			GameSettings.saveSettings(game);

			// start closing slide
			
			setMenuClosed();

			phase = 2;

			return true;
		}
		else
			hovering = false;

		return false;
	}

	@Override
	public boolean onTouchClick(TouchEvent event)
	{
		return false;
	}

	@Override
	public boolean onKeyUp(KeyEvent2 event)
	{
		return false;
	}

	/**
	 * Back or P closes the menu like the corner button. Centre, space and enter activate the
	 * selected tag. Left/A and right/D cycle through 1..6 with wrap-around, so left from 1 gives
	 * 6.
	 */
	@Override
	public boolean onKeyDown(KeyEvent2 event)
	{
		if(event.keyCode == KeyEvent.KEYCODE_BACK ||
			event.keyCode == KeyEvent.KEYCODE_P ||
			event.keyCode == KeyEvent.KEYCODE_BACK)
		{
			GameSettings.saveSettings(game);

			// NOTE: initiate slide

			setMenuClosed();

			phase = 2;

			return true;
		}
		else if(event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
			event.keyCode == KeyEvent.KEYCODE_SPACE ||
			event.keyCode == KeyEvent.KEYCODE_ENTER)
		{
			onTagClick(selectedIndex);
		}
		else if(event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
			event.keyCode == KeyEvent.KEYCODE_A)
		{
			selectedIndex--;

			if(selectedIndex < 1)
				selectedIndex = 6;
		}
		else if(event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
			event.keyCode == KeyEvent.KEYCODE_D)
		{
			selectedIndex++;

			if(selectedIndex > 6)
				selectedIndex = 1;
		}

		// A final guard puts any out-of-range value back to 6, the quit button.
		if(selectedIndex < 1 || selectedIndex > 6)
			selectedIndex = 6;

		return false;
	}

	/**
	 * The test uses strict inequalities, so the edges miss. With hitX at 750, a touch at x 750 is
	 * not a hit but x 751 is.
	 */
	private boolean hitTestButton(int x, int y)
	{
		boolean hit = false;

		if(x > hitX && x < hitX + hitWidth &&
		   y > hitY && y < hitY + hitHeight)
		{
			// flag HOVERING mode

			hovering = hit = true;
		}
		else
			hovering = false;

		return hit;
	}
	
	/**
	 * Posts arg1 11 to the main handler, but only when ads and the pause-menu banner are both
	 * enabled in Config.
	 */
	public void showBanner()
	{
		if(Config.AD_SUPPORTED && Config.AD_USE_PAUSEMENU_BANNER)
		{
			Message message = ((GLGame)game).mainHandler.obtainMessage();

			message.arg1 = 11;
			((GLGame)game).mainHandler.sendMessage(message);
		}
	}
	
	/**
	 * Posts arg1 14 under the same Config conditions as showBanner.
	 */
	public void hideBanner()
	{
		if(Config.AD_SUPPORTED && Config.AD_USE_PAUSEMENU_BANNER)
		{
			Message message = ((GLGame)game).mainHandler.obtainMessage();

			message.arg1 = 14;

			((GLGame)game).mainHandler.sendMessage(message);
		}
	}

	/**
	 * Sets up the slide-in curve. With a height of 480 it runs from 500 through control point 502
	 * to 0. At t = 0.5: 0.25·500 + 0.5·502 + 0 = 376.
	 */
	public void resetMenuPosition()
	{
		phaseTime = 0;

		menuY = (int) (viewport.height + 20);
		menuStartY = menuY;
		menuEndY = 0;
		menuControlY = menuStartY + 2;
		
		panel.offsetY = menuY;
	}

	/**
	 * Reads Assets.splashLogoRegion.height with no null check, so that region must be loaded
	 * before the menu closes.
	 */
	public void setMenuClosed()
	{
		phaseTime = 0;

		menuY = 0;
		menuStartY = menuY;
		menuEndY = (int)(viewport.height + 20);
		// The close pulls toward a negative offset before ending 20 pixels past the bottom. With
		// height 480 and logo height 100, t = 0.5 gives 0.5·(-200) + 0.25·500 = 25.
		menuControlY = (int)(-Assets.splashLogoRegion.height * 2);
		
		panel.offsetY = menuY;
	}

	/**
	 * The curve result is clamped to -width..2·width. The end test reads the phaseTime field
	 * rather than time; once past 0.4 s it snaps the offset to menuEndY and moves the phase 0→1,
	 * 2→3 or 10→11.
	 */
	public void animateMenu(float time)
	{
		menuY = (int)easeBezier(time, 0.4f, menuStartY, menuControlY, menuEndY, -viewport.width, viewport.width * 2);
	
		panel.offsetY = menuY;

		if(phaseTime > 0.4f)
		{
			// terminate slide and set exit boundary

			panel.offsetY = menuEndY;

			phase++;
		}
	}

	public float clamp(float value, float min, float max)
	{
		if(value < min)
			return min;
		if(value > max)
			return max;
		return value;
	}

	/**
	 * Time is normalised by duration and clamped to 0..1, so any time past the duration returns
	 * exactly end. The result is then clamped to bottom..top.
	 */
	public float easeBezier(float time, float duration, float start, float control, float end, float bottom, float top)
	{
		// quadratic Bezier between start, control and end

		float t = time / duration;

		t = clamp(t, 0, 1);

		float b = 1.0f - t;
		float point = b * b * start + 2 * b * t * control + t * t * end;

		return clamp(point, bottom, top);
	}
}
