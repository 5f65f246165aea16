/*
 * Runs the main menu as a state machine driven by update: input goes to a panel of tagged buttons,
 * then the current state advances. render draws the splash background, the sliding logo, the panel
 * and an optional corner icon. A button tag picks a slide-out state; updatePanelSlide adds one to
 * state when its 0.4-second Bezier slide ends, the next state opens a screen, link or leaderboard,
 * and the one after idles. State 0 slides the menu in and ends in state 1, the only state where
 * onTagClick acts. The static transitionState decides whether the logo slides with the panel.
 */
package uk.co.ixtaza.game;

import android.content.DialogInterface;
import android.opengl.GLES11;
import android.os.Message;
import android.view.KeyEvent;

import com.flurry.android.FlurryAgent;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import uk.co.ixtaza.framework.Game;
import uk.co.ixtaza.framework.KeyEvent2;
import uk.co.ixtaza.framework.TouchEvent;
import uk.co.ixtaza.framework.graphics.Graphics;
import uk.co.ixtaza.framework.graphics.Viewport;
import uk.co.ixtaza.framework.impl.GLGame;
import uk.co.ixtaza.framework.impl.GLScreen;
import uk.co.ixtaza.framework.impl.ScreenManager;
import uk.co.ixtaza.mtmtwb.ui.ClickListener;
import uk.co.ixtaza.mtmtwb.ui.MenuButton;
import uk.co.ixtaza.mtmtwb.ui.Panel;

public class MainMenuScreen extends GLScreen implements DialogInterface.OnClickListener, ClickListener
{
	/**
	 * Spacing in pixels between menu buttons in createButtons; some gaps use twice this value.
	 */
	public static int buttonGap = 20;
	public static int menuOffset = 60;
	/**
	 * Highest keyboard option number; selectedOption wraps between 1 and this value.
	 */
	public static int optionCount = 8;
	/**
	 * When true, openLevelSelect passes hitCounter on unchanged as the unlocked count; when false
	 * it is capped at 3.
	 */
	public static boolean unlockAll = true;
	public boolean visibleNavigation = false;
	public boolean refreshPending = false;
	/**
	 * Keyboard focus as a button tag from 1 to optionCount, where 6 stands for the corner icon
	 * rather than a panel button. Starts on 3, the play button.
	 */
	public int selectedOption = 3;
	/**
	 * True while the focus highlight is shown, so the touch branch of update clears it only once.
	 */
	public boolean highlightShown = false;
	public int state = 0;
	/**
	 * Current panel slide offset; copied into panel.offsetY and added to the corner icon's y in
	 * render, so the icon moves with the panel.
	 */
	public int offsetY = 0;
	/**
	 * Start, control and end points of the panel's quadratic Bezier slide, set by
	 * resetPanelSlideIn or startPanelSlideOut.
	 */
	public int startOffsetY = 0;
	public int controlOffsetY = 0;
	public int endOffsetY = 0;
	public int logoY = 0;
	/**
	 * Start, control and end points of the logo's slide, set by resetLogoSlideIn or
	 * startLogoSlideOut.
	 */
	public int startLogoY = 0;
	public int controlLogoY = 0;
	public int endLogoY = 0;
	/**
	 * Seconds since the current slide began; each reset and start method sets it back to 0.
	 */
	public float stateTime = 0;
	/**
	 * Static, so it outlives this screen. A value of 1 keeps the logo image in place and slides
	 * only the panel; 2 slides both. show and resume read it to decide how the menu comes back.
	 */
	public static int transitionState = 1;
	/**
	 * Seconds accumulated since the last reset; the idle states zero it once it reaches 0.016.
	 */
	public float animTime;
	public Animation playButton;
	public Animation settingsButton;
	public Animation moreGamesButton;
	public Animation aboutButton;
	public Animation helpButton;
	public Animation leaderboardButton;
	public Animation facebookButton;
	public Animation developerButton;
	int spareA = 0;
	int spareB = 0;
	int spareC = 0;
	int spareD = 0;
	/**
	 * Position within the 16-call cycle of showAds.
	 */
	int adCounter = 0;
	/**
	 * Set by pause and hide; checkResume always clears resumePending, and clears wasPaused only
	 * once the game is no longer paused.
	 */
	public boolean resumePending;
	public boolean wasPaused;

	// More games icon bounds and highlight:
	public float moreGamesX;
	public float moreGamesY;
	public float moreGamesWidth;
	public float moreGamesHeight;
	public boolean moreGamesHighlighted;

	/**
	 * Set when onTouchUp opens the store link and cleared on every update after touch dispatch, so
	 * at most one link opens per update.
	 */
	public boolean linkOpened;

	public MainMenuScreen(Game game)
	{
		super(game);
		this.viewport = new Viewport(viewSize, game.getFrameBufferWidth(), game.getFrameBufferHeight());

		this.batcher = new Graphics(this.viewSize, 50);
		this.panel = new Panel(0, 0, game.getFrameBufferWidth(), game.getFrameBufferHeight());
		this.panel.setListener(this);

		this.resumePending = false;
		this.wasPaused = false;
		this.refreshPending = false;
		this.highlightShown = false;

		this.state = 0;
		// Writes the static field, so building a new menu resets the logo transition to
		// stay-in-place.
		this.transitionState = 1;
		this.adCounter = 0;

		if (Config.USE_FEATURE_MORE_GAMES)
		{
			// The icon sits 2 pixels in from the right and far edges of the view, and its hit area
			// runs to the edge. For example, view width 800 and sprite width 64 give moreGamesX 734
			// and moreGamesWidth 66.
			this.moreGamesX = this.viewport.width - SpriteBank.getSpriteWidth(SpriteBank.moreGamesSprite) - 2;
			this.moreGamesY = this.viewport.height - SpriteBank.getSpriteHeight(SpriteBank.moreGamesSprite) - 2;
			this.moreGamesWidth = this.viewport.width - this.moreGamesX;
			this.moreGamesHeight = this.viewport.height - this.moreGamesY;
			this.moreGamesHighlighted = false;
		}

		// Takes the logo's resting y from SplashScreen, which show and the logo slide-in also use
		// as the logo's end position.
		this.logoY = SplashScreen.logoY;

		this.createButtons();
	}

	/**
	 * Builds the tagged panel buttons, whose tags match the cases in onTagClick. Positions are
	 * view pixels derived from the frame sizes of the button animations.
	 */
	private void createButtons()
	{
		int maxWidth = (int) this.viewport.width;
		int maxHeight = (int) this.viewport.height;
		int centreY = maxHeight / 2;

		this.playButton = new Animation(ScreenSetup.animations.playIcon);
		this.settingsButton = new Animation(ScreenSetup.animations.settingsIcon);
		this.moreGamesButton = new Animation(ScreenSetup.animations.moreGamesIcon);
		this.aboutButton = new Animation(ScreenSetup.animations.aboutIcon);
		this.helpButton = new Animation(ScreenSetup.animations.helpIcon);
		this.leaderboardButton = new Animation(ScreenSetup.animations.leaderboardIcon);
		this.facebookButton = new Animation(ScreenSetup.animations.facebookIcon);
		this.developerButton = new Animation(ScreenSetup.animations.developerIcon);

		// Link buttons start at the corner: x is half a frame width in, and y is one and a half
		// frame heights back from maxHeight.
		int minX = (this.facebookButton.getCurrentFrameWidth() / 2);
		int minY = maxHeight - (this.facebookButton.getCurrentFrameHeight() + this.facebookButton.getCurrentFrameHeight() / 2);
		int x;
		int y;
		MenuButton button;
		x = minX;
		y = minY;

		if (Config.USE_FACEBOOK_LINK)
		{
			button = new MenuButton(x, y);
			button.setTag(7);
			button.setAnimation(this.facebookButton);
			button.setListener(this);
			this.panel.addChild(button);

			// x only moves on when the first link button exists, so a lone developer button takes
			// the corner spot.
			x += this.facebookButton.getCurrentFrameWidth() + (buttonGap * (1));
		}
		
		if (Config.USE_DEVELOPER_LINK )
		{
			button = new MenuButton(x, y);
			button.setTag(8);
			button.setAnimation(this.developerButton);
			button.setListener(this);
			this.panel.addChild(button);
		}

		int halfMenuOffset = this.aboutButton.getCurrentFrameHeight() / 2;
		int x1;
		int y1;
		int x2;
		int y2;
		MenuButton button1;
		MenuButton button2;
		MenuButton button3;
		MenuButton button4;
		MenuButton button5;

		// CENTER
		x = (maxWidth - this.playButton.getCurrentFrameWidth()) / 2;
		// Example: view height 480, play height 128 and about height 96 give halfMenuOffset 48 and
		// y = 176 + 48 + 64 = 288.
		y = ((maxHeight - this.playButton.getCurrentFrameHeight()) / 2) + halfMenuOffset + this.playButton.getCurrentFrameHeight() / 2;
		button3 = new MenuButton(x, y);
		button3.setTag(3);
		button3.setAnimation(this.playButton);
		button3.setListener(this);
		this.panel.addChild(button3);

		// The side buttons are placed from the about button's centred x and y, not the play
		// button's.
		x = (int) ((this.viewport.width - this.aboutButton.getCurrentFrameWidth()) / 2);
		y = halfMenuOffset + centreY - (this.aboutButton.getCurrentFrameHeight() / 2);

		// ABOUT
		x1 = x - (this.aboutButton.getCurrentFrameWidth() + (buttonGap * 2));
		y1 = y;
		button2 = new MenuButton(x1, y1);
		button2.setTag(2);
		button2.setAnimation(this.aboutButton);
		button2.setListener(this);
		this.panel.addChild(button2);

		// SETTINGS
		x1 = x1 - (this.settingsButton.getCurrentFrameWidth() + (buttonGap));
		// Settings is one gap further out and shifted by half its own height from the about row.
		y1 = y - this.settingsButton.getCurrentFrameHeight() / 2;
		button1 = new MenuButton(x1, y1);
		button1.setTag(1);
		button1.setAnimation(this.settingsButton);
		button1.setListener(this);
		this.panel.addChild(button1);

		// Same values as before ABOUT, so the right side mirrors the left.
		x = (int) ((this.viewport.width - this.aboutButton.getCurrentFrameWidth()) / 2);
		y = halfMenuOffset + centreY - (this.aboutButton.getCurrentFrameHeight() / 2);

		// HELP
		x2 = x + (this.aboutButton.getCurrentFrameWidth() + (buttonGap * 2));
		y2 = y;
		button4 = new MenuButton(x2, y2);
		button4.setTag(4);
		button4.setAnimation(this.helpButton);
		button4.setListener(this);
		this.panel.addChild(button4);

		// LEADERBOARD
		x2 = x2 + (this.helpButton.getCurrentFrameWidth() + (buttonGap));
		// The leaderboard's shift uses the help button's height, not its own.
		y2 = y - this.helpButton.getCurrentFrameHeight() / 2;
		button5 = new MenuButton(x2, y2);
		button5.setTag(5);
		button5.setAnimation(this.leaderboardButton);
		button5.setListener(this);
		this.panel.addChild(button5);
	}

	@Override
	public void show()
	{
		// Every show counts toward the interstitial cycle in showAds.
		this.showAds();
		this.state = 0;
		this.animTime = 0;
		// The panel always slides in. The logo only slides in if the previous action slid it
		// out.
		this.resetPanelSlideIn();
		if (MainMenuScreen.transitionState != 1)
		{
			this.resetLogoSlideIn();
		}
		else
		{
			this.logoY = SplashScreen.logoY;
		}
	}

	@Override
	public void pause()
	{
		this.hideBanner();
		
		this.resumePending = true;
		this.refreshPending = true;
		
		this.wasPaused = true;
		
		GameScreen3.pauseMusic();
		GameScreen3.pauseSounds();
		
		this.game.getInput().getTouchEvents();
		this.game.getInput().getKeyEvents();
	}

	@Override
	public void update(float deltaTime)
	{
		// Nothing runs once the game is exiting: no input dispatch and no state change.
		if (!this.game.isExiting())
		{
			this.animTime += deltaTime;

			List<TouchEvent> touchEvents = this.game.getInput().getTouchEvents();
			List<KeyEvent2> keyEvents = this.game.getInput().getKeyEvents();

			// Handle screen refreshes:
			if (this.refreshPending)
			{
				// After pause or hide, this runs every frame until the game reports it is no
				// longer paused; then music and sounds resume and refreshPending is cleared.
				this.checkResume();
			}

			// Decides below whether the keyboard focus highlight is shown.
			this.visibleNavigation = this.game.hasVisibleNavigation();

			for (int i = 0; i < keyEvents.size(); i++)
			{
				KeyEvent2 event = keyEvents.get(i);

				this.panel.dispatchKey(event);
			}

			for (int i = 0; i < touchEvents.size(); i++)
			{
				this.panel.dispatchTouch(touchEvents.get(i));
			}

			if (this.state != -99999)
			{
				// After states 0 and 1, the cases come in triples. A slide state (2, 5, 8, ...)
				// runs until updatePanelSlide adds one. The next state acts once and adds one
				// itself. The third idles. Example: play sets state 2, the slide ends at 3,
				// openLevelSelect runs, and the menu waits in 4.
				switch (this.state)
				{
				// Slide the menu in:
					case 0:
						// State 0 is the slide-in; updatePanelSlide moves it to 1 after 0.4
						// seconds and starts the music.
						this.stateTime += deltaTime;

						this.updatePanelSlide(this.stateTime);

						if (MainMenuScreen.transitionState != 1)
						{
							this.updateLogoSlide(this.stateTime);
						}

						break;

					// Show menu:
					case 1:
						// Idle: only animTime is reset here, and nothing else happens until
						// onTagClick changes state.
						if (this.animTime >= 0.016f)
						{
							this.animTime = 0;
						}
						break;

					// Wait for menu to close:
					case 2:

						this.stateTime += deltaTime;

						this.updatePanelSlide(this.stateTime);

						if (MainMenuScreen.transitionState != 1)
						{
							this.updateLogoSlide(this.stateTime);
						}

						break;

					// LEVELS SCREEN:
					case 3:
						// The action runs only once because state advances in the same frame.
						this.openLevelSelect();
						this.state += 1;
						break;
					case 4:
						if (this.animTime >= 0.016f)
						{
							this.animTime = 0;
						}
						break;
					case 5:

						this.stateTime += deltaTime;

						this.updatePanelSlide(this.stateTime);

						if (MainMenuScreen.transitionState != 1)
						{
							this.updateLogoSlide(this.stateTime);
						}

						break;
					case 6:
						this.openGameScreen();
						this.state += 1;
						break;
					case 7:
						if (this.animTime >= 0.016f)
						{
							this.animTime = 0;
						}
						break;
					case 8:

						this.stateTime += deltaTime;

						this.updatePanelSlide(this.stateTime);

						if (MainMenuScreen.transitionState != 1)
						{
							this.updateLogoSlide(this.stateTime);
						}

						break;

					// Signal launch of SlideMenu:
					case 9:
						this.openSlideMenu();
						this.state += 1;
						break;
					case 10:
						if (this.animTime >= 0.016f)
						{
							this.animTime = 0;
						}
						break;
					case 11:

						this.stateTime += deltaTime;

						this.updatePanelSlide(this.stateTime);

						if (MainMenuScreen.transitionState != 1)
						{
							this.updateLogoSlide(this.stateTime);
						}

						break;

					// Open the next menu screen:
					case 12:
						this.openMenuScreen2();
						this.state += 1;
						break;
					case 13:
						if (this.animTime >= 0.016f)
						{
							this.animTime = 0;
						}
						break;
					case 14:

						this.stateTime += deltaTime;

						this.updatePanelSlide(this.stateTime);

						if (MainMenuScreen.transitionState != 1)
						{
							this.updateLogoSlide(this.stateTime);
						}

						break;

					// Show the leaderboard:
					case 15:
						this.showLeaderboard();
						this.state += 1;
						break;
					case 16:
						if (this.animTime >= 0.016f)
						{
							this.animTime = 0;
						}
						break;

					case 17:

						this.stateTime += deltaTime;

						this.updatePanelSlide(this.stateTime);

						if (MainMenuScreen.transitionState != 1)
						{
							this.updateLogoSlide(this.stateTime);
						}

						break;
						
					// Signal launch of Facebook web page:
					case 18:
						this.openFacebookUrl();
						this.state += 1;
						break;
					case 19:
						if (this.animTime >= 0.016f)
						{
							this.animTime = 0;
						}
						break;

					case 20:

						this.stateTime += deltaTime;

						this.updatePanelSlide(this.stateTime);

						if (MainMenuScreen.transitionState != 1)
						{
							this.updateLogoSlide(this.stateTime);
						}

						break;
						
					// Open the developer web page:
					case 21:
						this.openDeveloperUrl();
						this.state += 1;
						break;
					case 22:
						if (this.animTime >= 0.016f)
						{
							this.animTime = 0;
						}
						break;
				}

				// Touches for this frame were already dispatched above, so clearing here lets
				// onTouchUp open the link again on the next update.
				this.linkOpened = false;

				// Check input:
				if ((!this.visibleNavigation) && this.game.hasTouchscreen())
				{
					// With a touchscreen and no visible navigation, the focus highlight is removed
					// once. Otherwise it follows selectedOption every frame.
					if (this.highlightShown)
					{
						this.highlightShown = false;

						this.moreGamesHighlighted = false;
						
						// -999 is a tag no button here has, so the panel is left with no
						// selection.
						this.panel.selectTag(-999);
					}
				}
				else
				{
					this.highlightShown = true;
					
					// Option 6 highlights the corner icon instead of a panel button.
					if( this.selectedOption == 6 )
					{
						this.moreGamesHighlighted = true;
						this.panel.selectTag(-999);
					}
					else
					{
						this.panel.selectTag(this.selectedOption);
					}
				}

				// Checked after input dispatch, so an exit requested while handling this frame's
				// input takes effect in the same update.
				if (this.game.isExiting())
				{
					this.game.exitGame();
				}
			}
		}
	}

	@Override
	public void render(float deltaTime)
	{
		if (!this.game.isExiting())
		{
			// Clear the screen:
			GLES11.glClear(GL10.GL_COLOR_BUFFER_BIT);

			this.viewport.apply();

			GLES11.glEnable(GL10.GL_TEXTURE_2D);

			// The splash image is drawn before blending is enabled, so it is drawn opaque.
			if (Assets.splashRegion != null)
			{
				// Centres the splash in the view; for example, view width 800 and region width 640
				// give x 80.
				float backgroundX = (this.viewport.width - Assets.splashRegion.width) / 2.0f;
				float backgroundY = (this.viewport.height - Assets.splashRegion.height) / 2.0f;
				this.batcher.beginBatch(Assets.splashRegion.texture);
				this.batcher.drawRegion(backgroundX, backgroundY, Assets.splashRegion.width, Assets.splashRegion.height,
						Assets.splashRegion.angle, Assets.splashRegion);
				this.batcher.endBatch();
			}

			GLES11.glEnable(GL10.GL_BLEND);
			GLES11.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

			if (Assets.splashLogoRegion != null)
			{
				// Centred on boundsWidth, while the drawn size uses width.
				float logoX = (this.viewport.width - Assets.splashLogoRegion.boundsWidth) / 2.0f;
				// The logo follows logoY, which the logo slide moves.
				this.batcher.beginBatch(Assets.splashLogoRegion.texture);
				this.batcher.drawRegion(logoX, this.logoY, Assets.splashLogoRegion.width, Assets.splashLogoRegion.height,
						Assets.splashLogoRegion.angle, Assets.splashLogoRegion);
				this.batcher.endBatch();
			}

			this.panel.render(this, this.batcher);

			if (Config.USE_FEATURE_MORE_GAMES)
			{
				// Binds the pressed sprite's texture, which is used for whichever of the two
				// sprites is drawn.
				this.batcher.beginBatch(Assets.tileRegions[SpriteBank.moreGamesPressedSprite].texture);

				if (this.moreGamesHighlighted)
				{
					SpriteBank.drawSprite(this.batcher, this.moreGamesX, this.moreGamesY + this.offsetY, SpriteBank.moreGamesPressedSprite, 3);
				}
				else
				{
					SpriteBank.drawSprite(this.batcher, this.moreGamesX, this.moreGamesY + this.offsetY, SpriteBank.moreGamesSprite, 3);
				}

				this.batcher.endBatch();
			}

			GLES11.glDisable(GL10.GL_BLEND);
		}
	}

	@Override
	public void hide()
	{
		// Same bookkeeping as pause, without the input reads.
		this.hideBanner();

		this.resumePending = true;

		this.refreshPending = true;
		
		this.wasPaused = true;
		
		GameScreen3.pauseMusic();
		GameScreen3.pauseSounds();
	}

	@Override
	public void resume()
	{
		// Shows the banner, then restarts the slide-in as show does; the music starts again once
		// updatePanelSlide reaches state 1.
		this.showBanner();

		this.showAds();

		this.state = 0;
		this.animTime = 0;
		this.resetPanelSlideIn();
		if (MainMenuScreen.transitionState != 1)
		{
			this.resetLogoSlideIn();
		}
		else
		{
			this.logoY = SplashScreen.logoY;
		}
	}

	@Override
	public void dispose()
	{
	}

	private void openLevelSelect()
	{
		// Example: with unlockAll false, hitCounter 5 gives 3 unlocked and 2 stays 2; with
		// unlockAll true the count is hitCounter as is.
		int maxUnlockedLevels = 3;
		int maxUnlocked = PlayerController.hitCounter;
		
		if( !unlockAll )
		{
			if (PlayerController.hitCounter > maxUnlockedLevels)
				maxUnlocked = maxUnlockedLevels;
		}
		else
		{
			maxUnlocked = PlayerController.hitCounter;
		}
		
		LevelSelectScreen levelScreen = new LevelSelectScreen(this.game);
		levelScreen.layout(GameScreen3.getLevelCount(), maxUnlocked, SpriteBank.getSpriteWidth(ScreenSetup.layout.levelIcon),
				SpriteBank.getSpriteHeight(ScreenSetup.layout.levelIcon));

		// The banner is hidden before the level screen is pushed.
		this.hideBanner();

		ScreenManager.getInstance().pushScreen(levelScreen);
	}

	private void openGameScreen()
	{
		GameScreen aboutScreen = new GameScreen(this.game);

		ScreenManager.getInstance().pushScreen(aboutScreen);
	}

	private void openSlideMenu()
	{
		SlideMenuScreen helpScreen = new SlideMenuScreen(this.game);

		ScreenManager.getInstance().pushScreen(helpScreen);
	}

	private void openMenuScreen2()
	{
		MenuScreen2 optionsScreen = new MenuScreen2(this.game);

		ScreenManager.getInstance().pushScreen(optionsScreen);
	}

	private void showLeaderboard()
	{
		this.game.getGameService().showLeaderboard(Config.GAMESERVICE_LB_ID);
	}

	/**
	 * Used by tag 5 when the game service is off; posts arg1 2 to the main handler.
	 */
	private void postLeaderboardMessage()
	{
		Message msg = ((GLGame) this.game).mainHandler.obtainMessage();
		msg.arg1 = 2;
		((GLGame) this.game).mainHandler.sendMessage(msg);
	}

	private void openFacebookUrl()
	{
		this.game.openUrl("http://facebook.com/examplestudio");
	}

	private void openDeveloperUrl()
	{
		this.game.openUrl("http://www.examplestudio.example");
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{

	}

	/**
	 * Acts only in state 1, so clicks during a slide or after an action are ignored. Settings
	 * keeps the logo (transitionState 1) and goes to state 11. About, play, help, the leaderboard
	 * with the game service, and the developer link slide both panel and logo out (transitionState
	 * 2), to states 5, 2, 8, 14 and 20. Tags 6 and 7 act at once and leave state at 1. Any tag 1
	 * to 8 returns true.
	 */
	@Override
	public boolean onTagClick(int id)
	{
		boolean handled = false;

		if (this.state == 1)
		{
			switch (id)
			{
				case 1:
					FlurryAgent.logEvent("MainMenu_SettingsIcon_Click");
					startPanelSlideOut();
					MainMenuScreen.transitionState = 1;
					this.state = 11;

					handled = true;

					break;

				case 2:
					FlurryAgent.logEvent("MainMenu_AboutIcon_Click");
					startPanelSlideOut();
					startLogoSlideOut();
					MainMenuScreen.transitionState = 2;
					this.state = 5;

					handled = true;

					break;

				case 3:
					FlurryAgent.logEvent("MainMenu_PlayIcon_Click");
					startPanelSlideOut();
					startLogoSlideOut();
					MainMenuScreen.transitionState = 2;
					this.state = 2;

					handled = true;

					break;

				case 4:
					FlurryAgent.logEvent("MainMenu_HelpIcon_Click");
					startPanelSlideOut();
					startLogoSlideOut();
					MainMenuScreen.transitionState = 2;
					this.state = 8;

					handled = true;

					break;

				case 5:
					FlurryAgent.logEvent("MainMenu_LeaderboardIcon_Click");
					if (Config.USE_GAMESERVICE)
					{
						startPanelSlideOut();
						startLogoSlideOut();
						MainMenuScreen.transitionState = 2;
						this.state = 14;
					}
					else
					{
						postLeaderboardMessage();
					}

					handled = true;

					break;
					
				case 6:
					FlurryAgent.logEvent("MainMenu_MoreGamesOrangeIcon_Click");
					if( Config.USE_FEATURE_MORE_GAMES )
					{
						this.game.openUrl("https://play.google.com/store/apps/developer?id=ExampleStudio");
					}

					handled = true;

					break;
					
				case 7:
					FlurryAgent.logEvent("MainMenu_FacebookIcon_Click");
					this.game.openFacebookPage();
				
					handled = true;
					
					break;
					
				case 8:
					FlurryAgent.logEvent("MainMenu_IxtazaIcon_Click");
					startPanelSlideOut();
					startLogoSlideOut();
					MainMenuScreen.transitionState = 2;
					this.state = 20;
				
					handled = true;
					
					break;
			}
		}

		return handled;
	}

	/**
	 * Strict bounds test against the icon rectangle. It also stores the result in
	 * moreGamesHighlighted and returns false when the feature is off.
	 */
	private boolean isOverMoreGamesIcon(int x, int y)
	{
		boolean handled = true;

		if (Config.USE_FEATURE_MORE_GAMES)
		{
			// Check for more games icon highlight:
			if (x > this.moreGamesX && x < this.moreGamesX + this.moreGamesWidth && y > this.moreGamesY
					&& y < this.moreGamesY + this.moreGamesHeight)
			{
				this.moreGamesHighlighted = true;
				handled = true;
			}
			else
			{
				this.moreGamesHighlighted = false;
				handled = false;
			}
		}
		else
		{
			this.moreGamesHighlighted = false;
			handled = false;
		}

		return handled;
	}

	@Override
	public boolean onTouchDown(TouchEvent event)
	{
		boolean handled = false;

		return handled;
	}

	/**
	 * A release over the icon opens the link only once per update, guarded by linkOpened. Any
	 * other release clears the highlight and reports unhandled.
	 */
	@Override
	public boolean onTouchUp(TouchEvent event)
	{
		boolean handled = true;

		// Open the store page when the more games icon is released:
		if (Config.USE_FEATURE_MORE_GAMES && this.isOverMoreGamesIcon(event.x, event.y) && !this.linkOpened)
		{
			this.game.openUrl("https://play.google.com/store/apps/developer?id=ExampleStudio");

			this.linkOpened = true;

			this.moreGamesHighlighted = false;
		}
		else
		{
			this.moreGamesHighlighted = false;

			handled = false;
		}

		return handled;
	}

	@Override
	public boolean onTouchClick(TouchEvent event)
	{
		boolean handled = false;

		return handled;
	}

	@Override
	public boolean onKeyUp(KeyEvent2 keyEvent)
	{
		boolean handled = false;

		return handled;
	}

	/**
	 * Back or P asks the game to exit, select keys click the focused tag, and arrows or WASD move
	 * focus. Left and right wrap through 1 to optionCount and skip 6 when the icon is off: 7 left
	 * gives 5, 5 right gives 7, 1 left gives 8, and 8 right gives 1.
	 */
	@Override
	public boolean onKeyDown(KeyEvent2 keyEvent)
	{
		boolean handled = false;

		if (keyEvent.keyCode == KeyEvent.KEYCODE_BACK || keyEvent.keyCode == KeyEvent.KEYCODE_P
				|| keyEvent.keyCode == KeyEvent.KEYCODE_BACK)
		{
			// 999 matches no case in update, so no slide or action runs while exiting.
			this.state = 999;
			this.game.setExiting(true);

			handled = true;
		}
		else
		{
			if (keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_CENTER
					|| keyEvent.keyCode == KeyEvent.KEYCODE_SPACE || keyEvent.keyCode == KeyEvent.KEYCODE_ENTER)
			{
				// The result is ignored, and select keys report unhandled.
				this.onTagClick(this.selectedOption);
			}
			else
			{
				if (keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyEvent.keyCode == KeyEvent.KEYCODE_A)
				{
					this.moreGamesHighlighted = false;
					this.selectedOption--;

					if (this.selectedOption < 1)
					{
						this.selectedOption = MainMenuScreen.optionCount;
					}

					// Without the more games icon, option 6 is skipped.
					if( this.selectedOption == 6 && !Config.USE_FEATURE_MORE_GAMES )
					{
						this.selectedOption = 5;
					}

					if( this.selectedOption == 6 )
					{
						this.moreGamesHighlighted = true;
					}
				}
				else
				{
					if (keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyEvent.keyCode == KeyEvent.KEYCODE_D)
					{
						this.moreGamesHighlighted = false;

						this.selectedOption++;

						if (this.selectedOption > MainMenuScreen.optionCount)
						{
							this.selectedOption = 1;
						}

						if( this.selectedOption == 6 && !Config.USE_FEATURE_MORE_GAMES )
						{
							this.selectedOption = 7;
						}
						
						if( this.selectedOption == 6 )
						{
							this.moreGamesHighlighted = true;
						}
					}
					else
					{
						// Up from options 1 to 7 jumps to 6 when the icon exists and otherwise
						// leaves focus as it is; from 8 it goes to 3. Down does the same and also
						// sets the icon highlight.
						if (keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_UP || keyEvent.keyCode == KeyEvent.KEYCODE_W)
						{
							this.moreGamesHighlighted = false;

							if( this.selectedOption >= 1 && this.selectedOption < MainMenuScreen.optionCount )
							{
								if( Config.USE_FEATURE_MORE_GAMES )
								{
									this.selectedOption = 6;
								}
							}
							else
							{
								this.selectedOption = 3;
							}
						}
						else
						{
							if (keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyEvent.keyCode == KeyEvent.KEYCODE_S)
							{
								this.moreGamesHighlighted = false;

								if( this.selectedOption >= 1 && this.selectedOption < MainMenuScreen.optionCount )
								{
									if( Config.USE_FEATURE_MORE_GAMES )
									{
										this.selectedOption = 6;
									}
									
									this.moreGamesHighlighted = true;
								}
								else
								{
									this.selectedOption = 3;
								}
							}
						}
					}
				}
			}

			// Final guard keeps focus within 1 to optionCount, falling back to 3.
			if (this.selectedOption < 1 || this.selectedOption > MainMenuScreen.optionCount)
			{
				this.selectedOption = 3;
			}
		}

		return handled;
	}

	/**
	 * adCounter cycles 0..15 and ads fire at 0, 4, 8 and 12. This shows an interstitial on every
	 * fourth call: the 1st, 5th, 9th and 13th calls of each cycle.
	 */
	public void showAds()
	{
		// Display mobile ads:
		if (Config.AD_SUPPORTED)
		{
			if (this.adCounter == 0)
			{
				this.game.showInterstitialAd();
			}
			else
			{
				if (this.adCounter == 4)
				{
					this.game.showInterstitialAd();
				}
				else
				{
					if (this.adCounter == 8)
					{
						this.game.showInterstitialAd();
					}
					else
					{
						if (this.adCounter == 12)
						{
							this.game.showInterstitialAd();
						}
					}
				}
			}
			// The counter only advances when ads are supported.
			this.adCounter += 1;
			if (this.adCounter > 15)
			{
				this.adCounter = 0;
			}
		}
	}

	/**
	 * Sends arg1 11 to the game handler (show the banner); hideBanner sends 14. Both do nothing
	 * unless ads and the main-menu banner are on.
	 */
	public void showBanner()
	{
		// Show the banner:
		if (Config.AD_SUPPORTED)
		{
			if (Config.AD_USE_MAINMENU_BANNER)
			{
				Message msg = ((GLGame) this.game).mainHandler.obtainMessage();
				msg.arg1 = 11;
				((GLGame) this.game).mainHandler.sendMessage(msg);
			}
		}
	}

	public void hideBanner()
	{
		// Hide the banner:
		if (Config.AD_SUPPORTED)
		{
			if (Config.AD_USE_MAINMENU_BANNER)
			{
				Message msg = ((GLGame) this.game).mainHandler.obtainMessage();
				msg.arg1 = 14;
				((GLGame) this.game).mainHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * The panel starts 20 pixels beyond the view height and lands at 0. The control point sits 2
	 * past the start. Example with height 480: start 500, control 502, and at t 0.5 the offset is
	 * 0.25·500 + 0.5·502 = 376.
	 */
	public void resetPanelSlideIn()
	{
		this.stateTime = 0;
		this.offsetY = (int) (this.viewport.height + 20);
		this.startOffsetY = this.offsetY;
		this.endOffsetY = 0;
		this.controlOffsetY = this.startOffsetY + 2;
		this.panel.offsetY = this.offsetY;
	}

	public void startPanelSlideOut()
	{
		this.stateTime = 0;
		this.offsetY = 0;
		this.startOffsetY = this.offsetY;
		this.endOffsetY = (int) (this.viewport.height + 20);
		// The negative control point first pulls the offset below 0. Example with height 480 and
		// logo bounds height 100: at t 0.25 the value is 0.0625·500 + 0.375·(-200) = -43.75,
		// stored as -43.
		this.controlOffsetY = (int) -(Assets.splashLogoRegion.boundsHeight * 2);
		this.panel.offsetY = this.offsetY;
	}

	/**
	 * Completion is judged by the stateTime field rather than the time argument, and callers pass
	 * stateTime. Once more than 0.4 seconds have passed, the panel snaps to its end offset and
	 * state goes up by one, which is how every slide state hands over to the next. Reaching 1
	 * starts the music.
	 */
	public void updatePanelSlide(float time)
	{
		// The result is clamped to -200 through twice the view height.
		this.offsetY = (int) interpolate(time, 0.4f, this.startOffsetY, this.controlOffsetY, this.endOffsetY,
				-200.0f, this.viewport.height * 2f);
		this.panel.offsetY = this.offsetY;

		if (this.stateTime > 0.4f)
		{
			this.panel.offsetY = this.endOffsetY;
			this.state += 1;

			if (this.state == 1)
			{
				GameScreen3.playMusic();
			}
		}
	}

	public void resetLogoSlideIn()
	{
		this.stateTime = 0;
		// Starts twice the logo height past the view and lands on SplashScreen.logoY.
		this.logoY = (int) (this.viewport.height + (Assets.splashLogoRegion.boundsHeight * 2));
		this.startLogoY = this.logoY;
		this.endLogoY = SplashScreen.logoY;
		this.controlLogoY = this.startLogoY + 2;
	}

	public void startLogoSlideOut()
	{
		this.stateTime = 0;
		this.logoY = SplashScreen.logoY;
		this.startLogoY = this.logoY;
		this.endLogoY = (int) (this.viewport.height + (Assets.splashLogoRegion.boundsHeight * 2));
		this.controlLogoY = (int) -(Assets.splashLogoRegion.boundsHeight * 2);
	}

	/**
	 * The interpolated value is capped at viewport.height, which is below a slide-out end of
	 * height plus twice the logo height. The snap after 0.4 seconds therefore sets the true end.
	 * Unlike the panel slide, this never changes state.
	 */
	public void updateLogoSlide(float time)
	{
		this.logoY = (int) interpolate(time, 0.4f, this.startLogoY, this.controlLogoY, this.endLogoY, -200.0f,
				this.viewport.height);

		if (this.stateTime > 0.4f)
		{
			this.logoY = this.endLogoY;
		}
	}

	/**
	 * Below min gives min and above max gives max. NaN fails both comparisons and is returned
	 * unchanged.
	 */
	public float clamp(float value, float min, float max)
	{
		float clampedValue = min;

		if (!(value < min))
		{
			if (value > max)
			{
				clampedValue = max;
			}
			else
			{
				clampedValue = value;
			}
		}

		return clampedValue;
	}

	/**
	 * Quadratic Bezier t²·end + 2t(1−t)·control + (1−t)²·start, with t = time/duration clamped to
	 * 0..1 and the result clamped to min..max. Example: time 0.2 and duration 0.4 give t 0.5, so
	 * start 0, control -200 and end 500 yield 125 - 100 = 25.
	 */
	public float interpolate(float time, float duration, float startPoint, float controlPoint, float endPoint,
			float min, float max)
	{
		float t = clamp(time / duration, 0.0f, 1.0f);
		float value = 0;

		// Quadratic Bezier:
		value = (t * (endPoint * t)) + ((1 - t) * (2 * controlPoint) * t + startPoint * (1 - t) * (1 - t));

		return clamp(value, min, max);
	}

	public void checkResume()
	{
		// Cleared on every call, whether or not the game has resumed.
		this.resumePending = false;
		
		if( this.wasPaused && !this.game.isPaused() )
		{
			this.refreshPending = false;
			this.wasPaused = false;
			
			GameScreen3.resumeMusic();
			GameScreen3.resumeSounds();
		}
	}
}
