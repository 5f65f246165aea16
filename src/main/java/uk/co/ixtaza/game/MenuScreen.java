package uk.co.ixtaza.game;

import android.content.DialogInterface;
import android.opengl.GLES11;
import android.os.Message;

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

/**
 * A settings overlay that slides in from below, with six buttons (tags 1..6) and a corner close
 * button. phase drives it: 0 slide in, 1 idle, 2 slide out then 3 removes the screen, 10 slide out
 * then 11 pops to root, 99 waits on the dialog.
 */
public class MenuScreen extends GLScreen implements DialogInterface.OnClickListener, ClickListener
{
	public float elapsed;
	
	public Animation leftIcon;
	public Animation rightIcon;
	public Animation playIcon;
	public Animation pauseIcon;
	public Animation soundIcon;
	public Animation musicIcon;
	public Animation backIcon;
	public Animation exitIcon;
	public Animation retryIcon;
	public Animation helpIcon;
	public Animation titleIcon;
	public Animation panelSprite;

	public Icon[] buttonWidgets;

	public boolean inGame = false;
	public boolean paused = false;

	public boolean finished;
	
	public Animation[] buttonSprites = new Animation[4];

	/**
	 * There are only two entries, the on and off frames used by buttonWidgets[0] and [1].
	 */
	public int[] buttonIds = {ScreenSetup.layout.firstTileIcon, ScreenSetup.layout.secondTileIcon};
	
	/**
	 * This is keyboard focus and always holds one of the button tags 1..6.
	 */
	public int selectedIndex = 1;

	public boolean menuVisible = false;

	public int phase = 0;
	public int savedPhase = 0;
	public int menuY = 0;
	public int menuStartY = 0;
	public int menuTargetY = 0;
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
	
	public int levelSnapshot = 0;

	public MenuScreen(Game game)
	{
		super(game);

		graphics = new Viewport(viewSize, game.getFrameBufferWidth(), game.getFrameBufferHeight());
		batch = new Graphics(viewSize, 500);

		panel = new Panel(0, 0, game.getFrameBufferWidth(), game.getFrameBufferHeight());
		panel.setListener(this);

		finished = false;
		exiting = false;
		
		paused = false;
		menuVisible = false;

		phase = 0;

		int mux = SpriteBank.getSpriteWidth(SpriteBank.cornerButtonSprite);
		int muy = SpriteBank.getSpriteHeight(SpriteBank.cornerButtonSprite);

		// The corner hit box sits 2 pixels in from the right and bottom edges. For example, width
		// 800 with a 32-wide sprite gives hitX 766 and hitWidth 34, which reaches the edge.
		hitX = (int) (graphics.width - mux - 2);
		hitY = (int) (graphics.height - muy - 2);
		hitWidth = (int) (graphics.width - hitX);
		hitHeight = (int) (graphics.height - hitY);

		hovering = false;

		overlayBaseY = SplashScreen.logoY;
		
		// set snapshot flag
		
		levelSnapshot = GameSettings.getLanguage();
		
		buildButtons();
	}
	
	/**
	 * Rebuilds every button from the current settings; each toggle calls this so the icons match.
	 * Clearing first keeps the panel from holding two sets.
	 */
	private void buildButtons()
	{
		int scrX = (int)graphics.width;
		int scrY = (int)graphics.height;

		int scrX2 = scrX / 2;
		int scrY2 = scrY / 2;

		panel.clearChildren();

		// configuration flags
		leftIcon = new Animation(ScreenSetup.graphics.leftIcon);
		rightIcon = new Animation(ScreenSetup.graphics.rightIcon);

		playIcon = new Animation(ScreenSetup.graphics.playIcon);
		pauseIcon = new Animation(ScreenSetup.graphics.pauseIcon);

		soundIcon = new Animation(ScreenSetup.graphics.soundIcon);
		musicIcon = new Animation(ScreenSetup.graphics.musicIcon);

		// constants modes

		backIcon = new Animation(ScreenSetup.graphics.backIcon); // MODE_ZERO

		exitIcon = new Animation(ScreenSetup.graphics.exitIcon); // MODE_ONE
		retryIcon = new Animation(ScreenSetup.graphics.retryIcon); // MODE_TWO
		helpIcon = new Animation(ScreenSetup.graphics.helpIcon); // MODE_THREE

		buttonSprites[GameSettings.DEFAULT_MODE] = backIcon;
		buttonSprites[GameSettings.MODE_ONE] = exitIcon;
		buttonSprites[GameSettings.MODE_TWO] = retryIcon;
		buttonSprites[GameSettings.MODE_THREE] = helpIcon;

		// constant buttons

		titleIcon = new Animation(ScreenSetup.graphics.titleIcon);

		panelSprite = new Animation(ScreenSetup.graphics.panelSprite);
		// Only slots 0 and 1 are filled, so getLanguage() must stay 0 or 1 when used as an index
		// below.
		buttonWidgets = new Icon[6];

		buttonWidgets[0] = new Icon((panelSprite.getCurrentFrameTime() - SpriteBank.getSpriteWidth(buttonIds[0])) / 2, (panelSprite.getCurrentFrameExtra() - SpriteBank.getSpriteWidth(buttonIds[0])) / 2);
		buttonWidgets[0].setFrames(buttonIds[0], -1);

		buttonWidgets[1] = new Icon((panelSprite.getCurrentFrameTime() - SpriteBank.getSpriteWidth(buttonIds[0])) / 2, (panelSprite.getCurrentFrameExtra() - SpriteBank.getSpriteWidth(buttonIds[0])) / 2);
		buttonWidgets[1].setFrames(buttonIds[1], -1);

		// NOTE: set up button layout
		
		int fixX = (leftIcon.getCurrentFrameTime() * 3) + (MainMenuScreen.buttonGap * 4);
		// A row is three icons plus two double gaps: 3w + 4g. With w 64, gap 10 and width 800,
		// fixX is 232 and fixT is 284. Centring holds only while the other icons are as wide as
		// leftIcon.
		int fixY = (leftIcon.getCurrentFrameExtra() * 2) + (MainMenuScreen.buttonGap * 2);
		int fixT = (scrX - fixX) / 2;

		// top row

		int origin = (scrY - fixY) / 2;

		int ox = fixT;
		int oy = origin;

		MenuButton nextAddressButton = new MenuButton(ox, oy);

		nextAddressButton.setTag(1);

		if(GameSettings.getSound() == GameSettings.DEFAULT_FLAG_ON)
			nextAddressButton.setTextList(leftIcon);
		else
			nextAddressButton.setTextList(rightIcon);

		nextAddressButton.setListener(this);
		panel.addChild(nextAddressButton);

		MenuButton nextLayeringMode = new MenuButton((ox = ox + leftIcon.getCurrentFrameTime() + (MainMenuScreen.buttonGap << 1)), oy);

		nextLayeringMode.setTag(2);

		if(GameSettings.getMusic() == GameSettings.DEFAULT_FLAG_ON)
			nextLayeringMode.setTextList(playIcon);
		else
			nextLayeringMode.setTextList(pauseIcon);

		nextLayeringMode.setListener(this);
		panel.addChild(nextLayeringMode);

		MenuButton nextInterpolationMode = new MenuButton((ox = ox + playIcon.getCurrentFrameTime() + (MainMenuScreen.buttonGap << 1)), oy);

		nextInterpolationMode.setTag(3);

		if(GameSettings.getVibration() == GameSettings.DEFAULT_FLAG_ON)
			nextInterpolationMode.setTextList(soundIcon);
		else
			nextInterpolationMode.setTextList(musicIcon);

		nextInterpolationMode.setListener(this);
		panel.addChild(nextInterpolationMode);

		// bottom row

		MenuButton decreaseDummyWorkload = new MenuButton((ox = (scrX - fixX) / 2), (oy += rightIcon.getCurrentFrameExtra() + (MainMenuScreen.buttonGap << 1)));

		decreaseDummyWorkload.setTag(4);
		// getControls indexes the four slots of buttonSprites, so it must stay in that range; tag
		// 4 wraps it after MODE_THREE.
		decreaseDummyWorkload.setTextList(buttonSprites[GameSettings.getControls()]); // { back, exit, retry, help }

		decreaseDummyWorkload.setListener(this);
		panel.addChild(decreaseDummyWorkload);

		MenuButton increaseDummyWorkload = new MenuButton((ox = ox + retryIcon.getCurrentFrameTime() + (MainMenuScreen.buttonGap << 1)), oy);

		increaseDummyWorkload.setTag(5);
		increaseDummyWorkload.setTextList(panelSprite);
		increaseDummyWorkload.setIcon(buttonWidgets[GameSettings.getLanguage()]);

		increaseDummyWorkload.setListener(this);
		panel.addChild(increaseDummyWorkload);

		MenuButton resetMetrics = new MenuButton((ox = ox + panelSprite.getCurrentFrameTime() + (MainMenuScreen.buttonGap << 1)), oy);

		resetMetrics.setTag(6);
		resetMetrics.setTextList(titleIcon);

		resetMetrics.setListener(this);
		panel.addChild(resetMetrics);
	}

	@Override
	public void start()
	{
		phase = 0;
		elapsed = 0;

		// Zeroes phaseTime and parks the panel below the screen, which the phase 0 slide starts
		// from.
		resetMenuPosition();

		postSignal11();
	}

	@Override
	public void pause()
	{
		postSignal14();

		// levelSnapshot was taken at construction. If the language setting changed since then, the
		// strings are reloaded and message 45 is shown.
		if(levelSnapshot != GameSettings.getLanguage())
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
		
		inGame = game.hasHiddenNavigation();
		
		int len = 0;

		len = keyEvents.size();
		for (int i = 0; i < len; i++) 
		{
			KeyEvent2 event = keyEvents.get(i);
			panel.onTouchDown(event);
		}
		
		len = touchEvents.size();
		for(int i = 0; i < len; i++)
		{
			TouchEvent event = touchEvents.get(i);
			panel.dispatchTouch(event);
		}
		
		// Slide phases advance themselves through animateMenu after 0.4 s. Phases 3 and 11 advance
		// at once, so removeScreen and popToRoot run only once. Phases 1 and 99 just wait.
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
			case 99:
				if(elapsed >= 0.016f)
				{
					// reset screen frame
				
					elapsed = 0;
				}
				break;
		}

		// show the selection highlight unless only touch input is in use

		if(!inGame && game.isTouchless())
		{
			if(menuVisible)
			{
				menuVisible = false;
				// -999 matches none of the tags 1..6, so the highlight is cleared. The menuVisible
				// test makes this happen once rather than every frame.
				panel.selectTag(-999);
			}
		}
		else
		{
			menuVisible = true;
			panel.selectTag(selectedIndex);
		}
	}

	@Override
	public void render(float deltaTime)
	{
		if(game.isPaused())
			return;
		
		GLES11.glClear(GLES11.GL_COLOR_BUFFER_BIT);
		graphics.apply();

		GLES11.glEnable(GLES11.GL_TEXTURE_2D);

		if(Assets.splashRegion != null)
		{
			int backgroundX = (int) ((graphics.width - Assets.splashRegion.width) / 2);
			int backgroundY = (int) ((graphics.height - Assets.splashRegion.height) / 2);

			batch.beginBatch(Assets.splashRegion.texture);
			batch.drawRegion(backgroundX, backgroundY,
				Assets.splashRegion.width, Assets.splashRegion.height,
				Assets.splashRegion.angle, Assets.splashRegion);
			batch.endBatch();
		}

		// render basic button layout (screen support)

		GLES11.glEnable(GLES11.GL_BLEND);
		// Blending starts after the opaque background, so only the overlay, panel and corner
		// button blend. It is switched off at the end so the next background draws without it.
		GLES11.glBlendFunc(GLES11.GL_SRC_ALPHA, GLES11.GL_ONE_MINUS_SRC_ALPHA);

		if(Assets.splashLogoRegion != null)
		{
			overlayX = (int) ((graphics.width - Assets.splashLogoRegion.width) / 2);
			overlayY = overlayBaseY;

			batch.beginBatch(Assets.splashLogoRegion.texture);
			batch.drawRegion(overlayX, overlayY,
					Assets.splashLogoRegion.width, Assets.splashLogoRegion.height,
					Assets.splashLogoRegion.angle, Assets.splashLogoRegion);
			batch.endBatch();
		}

		panel.render(this, batch);

		// render overlay

		batch.beginBatch(Assets.tileRegions[SpriteBank.cornerButtonPressedSprite].texture);

		if(hovering)
			batch.drawRegion(hitX, hitY, Assets.tileRegions[SpriteBank.cornerButtonPressedSprite].width, Assets.tileRegions[SpriteBank.cornerButtonPressedSprite].height, Assets.tileRegions[SpriteBank.cornerButtonPressedSprite]);
		else
			batch.drawRegion(hitX, hitY, Assets.tileRegions[SpriteBank.cornerButtonSprite].width, Assets.tileRegions[SpriteBank.cornerButtonSprite].height, Assets.tileRegions[SpriteBank.cornerButtonSprite]);
		batch.endBatch();

		GLES11.glDisable(GLES11.GL_BLEND);
	}

	@Override
	public void hide()
	{
		postSignal14();
		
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
		postSignal11();
	}

	// listener interface

	@Override // DialogInterface.OnClickListener
	public void onClick(DialogInterface dialog, int which)
	{
		if(which == DialogInterface.BUTTON_POSITIVE)
		{
			// Closes the timed session event and logs the exit with the current level.
			FlurryAgent.endTimedEvent("OnGameSessionStart");

			Map<String, String> articleParams = new HashMap<String, String>();
			articleParams.put("Level", "" + PlayerController.currentLevel);
			FlurryAgent.logEvent("PauseMenu_OnExit", articleParams);

			// save session score

			if(Config.USE_GAMESERVICE && PlayerController.score > 0)
			{
				// bestScore keeps the highest score submitted.
				if(GameSettings.bestScore < PlayerController.score)
					GameSettings.bestScore = PlayerController.score;

				game.getGameService().submitScore(Config.GAMESERVICE_LB_ID, PlayerController.score);
			}

			GameSettings.saveSettings(game);

			// Phase 10 slides the menu out and phase 11 then pops to the root screen.
			// setMenuClosed resets phaseTime and the curve for that slide.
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
	
	public void requestRestart()
	{
		// The main handler receives arg1 1 with this screen as obj. Phase 99 stops any slide and
		// makes onTagClick ignore input until onClick restores savedPhase or moves to 10.
		Message message = ((GLGame)game).mainHandler.obtainMessage();

		message.arg1 = 1;
		message.obj = this;

		savedPhase = phase;
		phase = 99;

		((GLGame)game).mainHandler.sendMessage(message);
	}

	@Override
	public boolean onTagClick(int tag)
	{
		boolean enabled = false;

		// Clicks act only while idle, so taps during a slide or while the dialog is pending do
		// nothing.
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
					// Without a vibrator, the click is reported as handled but the setting is left
					// alone.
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
					// index is declared here and reused in case 5, because all cases share the
					// switch block's scope. Wrapping this case in braces would need a new
					// declaration in case 5.
					int index = GameSettings.getControls() + 1;
					GameSettings.setControls(index > GameSettings.MODE_THREE ? 0 : index);
					buildButtons();
					enabled = true;
					break;
				case 5:
					index = GameSettings.getLanguage() + 1;
					// This wraps 0, 1, 0 so that buttonWidgets[getLanguage()] stays within the two
					// filled slots.
					GameSettings.setLanguage(index >= 2 ? 0 : index);
					AssetLoader.loadStrings(game); // refresh caption
					buildButtons();
					enabled = true;
					break;
				case 6:
					enabled = true;
					requestRestart();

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
	
	public int hitX, hitY, hitWidth, hitHeight;

	public boolean hovering = false;

	@Override
	public boolean onTouchUp(TouchEvent event)
	{
		// The corner button closes the menu from any phase and saves settings first.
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

	@Override
	public boolean onKeyDown(KeyEvent2 event)
	{
		// Back and P close the menu exactly as the corner button does.
		if(event.keyCode == 4 || // KEYCODE_BACK
			event.keyCode == 44 || // KEYCODE_P
			event.keyCode == 4)
		{
			GameSettings.saveSettings(game);

			// NOTE: initiate slide

			setMenuClosed();

			phase = 2;

			return true;
		}
		else if(event.keyCode == 23 || // KEYCODE_DPAD_CENTER
			event.keyCode == 62 || // KEYCODE_SPACE
			event.keyCode == 66) // KEYCODE_ENTER
		{
			onTagClick(selectedIndex);
		}
		else if(event.keyCode == 21 || // KEYCODE_DPAD_LEFT
			event.keyCode == 29) // KEYCODE_A
		{
			// Left and right cycle focus through tags 1..6 with wrap-around.
			selectedIndex--;

			if(selectedIndex < 1)
				selectedIndex = 6;
		}
		else if(event.keyCode == 22 || // KEYCODE_DPAD_RIGHT
			event.keyCode == 32) // KEYCODE_D
		{
			selectedIndex++;

			if(selectedIndex > 6)
				selectedIndex = 1;
		}

		// Any other out-of-range value falls back to tag 6.
		if(selectedIndex < 1 || selectedIndex > 6)
			selectedIndex = 6;

		return false;
	}

	private boolean hitTestButton(int x, int y)
	{
		boolean mod = false;

		// The comparisons are strict, so points on the box edges do not count as hits.
		if(x > hitX && x < hitX + hitWidth &&
		   y > hitY && y < hitY + hitHeight)
		{
			// flag HOVERING mode

			hovering = mod = true;
		}
		else
			hovering = false;

		return mod;
	}
	
	/**
	 * The message goes to the main handler only when signals are both supported and enabled.
	 */
	public void postSignal11()
	{
		if(Config.AD_SUPPORTED && Config.AD_USE_PAUSEMENU_BANNER)
		{
			Message message = ((GLGame)game).mainHandler.obtainMessage();

			message.arg1 = 11;
			((GLGame)game).mainHandler.sendMessage(message);
		}
	}
	
	public void postSignal14()
	{
		if(Config.AD_SUPPORTED && Config.AD_USE_PAUSEMENU_BANNER)
		{
			Message message = ((GLGame)game).mainHandler.obtainMessage();

			message.arg1 = 14;

			((GLGame)game).mainHandler.sendMessage(message);
		}
	}

	public void resetMenuPosition()
	{
		phaseTime = 0;

		// The slide in runs from 20 pixels below the bottom to offset 0. The control point lies 2
		// pixels past the start, so the slide starts almost at rest. With height 480, t = 0.5
		// gives 0.25·500 + 0.5·502 = 376.
		menuY = (int) (graphics.height + 20);
		menuStartY = menuY;
		menuEndY = 0;
		menuTargetY = menuStartY + 2;
		
		panel.offsetY = menuY;
	}

	public void setMenuClosed()
	{
		phaseTime = 0;

		menuY = 0;
		menuStartY = menuY;
		menuEndY = (int)(graphics.height + 20);
		// The close pulls toward a negative offset before ending 20 pixels past the bottom. With
		// height 480 and logo height 100, t = 0.5 gives 0.5·(-200) + 0.25·500 = 25.
		menuTargetY = (int)(-Assets.splashLogoRegion.height * 2);
		
		panel.offsetY = menuY;
	}

	public void animateMenu(float time)
	{
		// The result is clamped to -width..2·width.
		menuY = (int)easeBezier(time, 0.4f, menuStartY, menuTargetY, menuEndY, -graphics.width, graphics.width * 2);
	
		panel.offsetY = menuY;

		// The end test reads the phaseTime field, not time. Past 0.4 s the panel snaps to menuEndY
		// and the phase advances by exactly one.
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

	public float easeBezier(float time, float duration, float start, float target, float end, float bottom, float top)
	{
		// quadratic Bezier between start, target and end

		float t = time / duration;

		// Clamping t makes the curve rest at end once duration has passed.
		t = clamp(t, 0, 1);

		float b = 1.0f - t;
		float c2 = b * b * start + 2 * b * t * target + t * t * end;

		return clamp(c2, bottom, top);
	}
}
