/*
 * Plays the menus at 800x480 through Start, by taps, key names, drags and pause-resume calls.
 * Screen classes are named as the stack reports them. The menu, idle and reach helpers set the
 * pace. Each test reaches the main menu and waits until its state is 1, and each new screen gets
 * time to slide in before input is sent. Each test gets a new Start, but GameSettings, Config,
 * TextRenderer and GameScreen3 hold static values that stay between tests, so a test that changes
 * one sets it itself or puts it back.
 */
package uk.co.ixtaza.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.ixtaza.framework.Screen;
import uk.co.ixtaza.framework.TouchEvent;
import uk.co.ixtaza.framework.impl.GLGame;
import uk.co.ixtaza.framework.impl.ScreenManager;
import uk.co.ixtaza.framework.impl.Start;
import uk.co.ixtaza.mtmtwb.text.TextRenderer;
import uk.co.ixtaza.mtmtwb.ui.MenuButton;
import uk.co.ixtaza.mtmtwb.ui.Panel;
import uk.co.ixtaza.mtmtwb.ui.ScrollView;
import uk.co.ixtaza.mtmtwb.ui.TextList;

/**
 * Menu jobs 3, 4, 12, 13, 14, 17, 19 and 21 at wvga (800x480), driven as a player would. Main menu
 * buttons: settings 180,240, about 280,280, play 400,336, help 520,280, facebook 64,416, developer
 * 148,416, more games 775,455. Options 200..600,300; every close box sits at 775,455.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
	Start start = new Start();

	/** Launches, leaves the splash with a tap and waits until the main menu answers taps. */
	MainMenuScreen menu() {
		start.launch("wvga");
		start.framesUntil("SplashScreen", 600);
		start.step("tap 400 240");
		return idle();
	}

	/**
	 * Polls one frame at a time, for at most 60 frames, until the menu's state is 1, then asserts
	 * it so a menu that never settles fails here.
	 */
	MainMenuScreen idle() {
		reach("MainMenuScreen");
		// The main menu is the bottom screen of the stack, index 0, even while other screens lie
		// over it.
		MainMenuScreen m = (MainMenuScreen) start.screens().get(0);
		for (int i = 0; i < 60 && m.state != 1; i++)
			start.frames(1);
		assertEquals(1, m.state);
		return m;
	}

	/** Waits for the screen, then for its slide-in (0.4 s, at most 26 frames of 16 ms). */
	<T> T reach(String screen) {
		// The screen name is the failure message, so a timeout names the screen that never came.
		assertTrue(screen, start.framesUntil(screen, 80) < 80);
		start.frames(28);
		// The cast to T is unchecked, so a screen of the wrong type fails with a
		// ClassCastException at the caller's assignment.
		return (T) start.screens().get(start.screens().size() - 1);
	}

	String opened() {
		// Robolectric's getNextStartedActivity removes the intent it returns, so each call reports
		// only activities started since the last call, or null if there were none.
		Intent i = shadowOf(start.game).getNextStartedActivity();
		return i == null ? null : i.getAction() + " " + i.getDataString();
	}

	/**
	 * Reads a field by name, possibly private, looking first in the object's class and then up its
	 * superclasses.
	 */
	static Object field(Object o, String name) throws Exception {
		Class<?> c = o.getClass();
		while (true)
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// If no class in the chain declares the name, getSuperclass finally gives null and
				// the next lookup throws a NullPointerException.
				c = c.getSuperclass();
			}
	}

	@Test
	public void mainMenuOpensEachScreenByTouchAndKeysAndAnswersAgain() {
		MainMenuScreen m = menu();
		// Each pair is a tap and the screen class it must open; BACK after each must bring the
		// menu back to state 1.
		String[][] buttons = { { "tap 180 240", "MenuScreen2" }, { "tap 280 280", "GameScreen" },
				{ "tap 520 280", "SlideMenuScreen" }, { "tap 400 336", "LevelSelectScreen" } };
		for (String[] b : buttons) {
			start.step(b[0]);
			reach(b[1]);
			start.step("key BACK");
			idle();
		}
		// After the returns, two left presses give option 1 and a third wraps round to 8. A right
		// press then returns to 1, which opens MenuScreen2, and option 2 opens GameScreen.
		start.step("key DPAD_LEFT");
		start.step("key DPAD_LEFT");
		assertEquals(1, m.selectedOption);
		start.step("key DPAD_LEFT");
		assertEquals(8, m.selectedOption);
		start.step("key DPAD_RIGHT");
		start.step("key DPAD_CENTER");
		reach("MenuScreen2");
		start.step("key BACK");
		idle();
		start.step("key DPAD_RIGHT");
		start.step("key DPAD_CENTER");
		reach("GameScreen");
		start.step("key BACK");
		idle();

		// a touch that no button takes reaches the screen once, one a later button takes not at all
		Panel p = new Panel();
		int[] heard = new int[3];
		for (int x = 0; x < 60; x += 20) {
			MenuButton b = new MenuButton(x, 0, 10, 10);
			b.setListener(tag -> ++heard[2] > 0);
			p.addChild(b);
		}
		p.setListener(new Screen(start.game) {
			public boolean onTouchDown(TouchEvent e) {
				return ++heard[0] > 0;
			}

			public boolean onTouchUp(TouchEvent e) {
				return ++heard[1] > 0;
			}
		});
		TouchEvent e = new TouchEvent();
		// Both event types are sent, each at x 45 and then at x 100.
		for (int type = 0; type < 2; type++) {
			e.type = type;
			e.x = 45;
			p.dispatchTouch(e);
			e.x = 100;
			p.dispatchTouch(e);
		}
		assertArrayEquals(new int[] { 1, 1, 1 }, heard);
	}

	@Test
	public void withoutMoreGamesTheKeysSkipItsIconOnEveryNewMenu() {
		for (int launch = 0; launch < 2; launch++) {
			start.launch("wvga");
			// Set after launch, so the launch's own config read cannot turn it back on, and set
			// again on the second launch to show a fresh menu keeps the skip.
			Config.USE_FEATURE_MORE_GAMES = false; // as read from default.properties with it off
			start.framesUntil("SplashScreen", 600);
			start.step("tap 400 240");
			MainMenuScreen m = idle();
			String seen = "";
			for (int i = 0; i < 16; i++) {
				start.step(i < 8 ? "key DPAD_RIGHT" : "key DPAD_LEFT");
				seen += m.selectedOption;
			}
			// Eight rights from the starting option give 4,5,7,8,1,2,3,4, and eight lefts give
			// 3,2,1,8,7,5,4,3. Option 6 never comes up in either direction, and 8 and 1 wrap.
			assertEquals("4578123432187543", seen);
		}
	}

	@Test
	public void levelSelectShowsSavedProgressAndPicksByKeys() {
		menu();
		// With these saved states the screen builds three tiles, and the third has type 0. A tap
		// on it leaves the level select on top.
		GameSettings.levelStates = new int[] { 3, 1, 0, 0, 0 };
		start.step("tap 400 336");
		LevelSelectScreen l = reach("LevelSelectScreen");
		assertEquals(3, l.tiles.size());
		assertEquals(0, l.tiles.get(2).type);
		start.step("tap 200 80"); // level 3, locked
		start.frames(30);
		assertEquals("LevelSelectScreen", start.top());
		start.step("key BACK");
		idle();
		start.step("tap 400 336");
		reach("LevelSelectScreen");
		start.step("tap 775 455");
		idle();
		start.step("tap 400 336");
		reach("LevelSelectScreen");
		// Right twice lands on the locked third tile, where centre opens nothing. Left and centre
		// then open the tile at index 1.
		for (String k : new String[] { "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_CENTER", "DPAD_LEFT", "DPAD_CENTER" })
			start.step("key " + k);
		reach("GameScreen3");
		assertEquals(1, PlayerController.currentLevel);
	}

	@Test
	public void levelPagesTurnByDragAndKeysAndATapPicksALevel() {
		menu();
		GameSettings.levelStates = new int[] { 1, 1, 1, 0, 0 };
		LevelSelectScreen l = new LevelSelectScreen(start.game);
		// An 800-pixel-wide screen and a drag of 500 pixels to the left scroll right. Two right
		// presses end at scrollX 800, one full screen, where the tap at 200,240 picks level index
		// 2.
		l.layout(0, 0, 400, 300); // 2 tiles a page: levels 1-2, then 3 on page 2
		ScreenManager.getInstance().pushScreen(l);
		start.frames(28);
		start.step("drag 600 240 100 240");
		assertTrue(l.scrollX > 0);
		start.step("key DPAD_LEFT");
		assertEquals(0, l.scrollX);
		start.step("key DPAD_RIGHT");
		start.step("key DPAD_RIGHT");
		assertEquals(800, l.scrollX);
		start.step("tap 200 240");
		reach("GameScreen3");
		assertEquals(2, PlayerController.currentLevel);
	}

	@Test
	public void optionsToggleAndAreSavedOnCloseAndALanguageChangeReloadsTexts() {
		menu();
		start.step("tap 180 240");
		reach("MenuScreen2");
		// Taps each of the five options on the row at y 300 once, from x 200 to 600.
		for (int x = 200; x <= 600; x += 100)
			start.step("tap " + x + " 300");
		start.step("key DPAD_RIGHT"); // highlight from music to sound
		start.step("key DPAD_CENTER");
		int[] toggled = { GameSettings.sound, GameSettings.music, GameSettings.vibration,
				GameSettings.controls, GameSettings.language };
		assertArrayEquals(new int[] { 0, 1, 0, 1, 1 }, toggled);
		// Until the screen closes, text 0 still reads in the old language. The new one is loaded
		// on close.
		assertEquals("Help", TextRenderer.getText(0));
		start.step("tap 775 455");
		idle();
		assertEquals("Aide", TextRenderer.getText(0));

		// Values changed only in memory, then a relaunch. Getting the toggled values back shows
		// that closing saved them and launch reloads them.
		GameSettings.sound = GameSettings.vibration = GameSettings.controls = 3;
		start.launch("wvga");
		start.framesUntil("SplashScreen", 600);
		assertArrayEquals(toggled, new int[] { GameSettings.sound, GameSettings.music,
				GameSettings.vibration, GameSettings.controls, GameSettings.language });
		assertEquals("Aide", TextRenderer.getText(0));
	}

	@Test
	public void helpShowsItsJoinedTextScrollsAndCloses() throws Exception {
		menu();
		start.step("tap 520 280");
		SlideMenuScreen s = reach("SlideMenuScreen");
		ScrollView v = (ScrollView) s.panel.getChildren().get(0);
		assertEquals("Help", field(v, "text"));
		String body = TextRenderer.getText(7) + TextRenderer.getText(33) + TextRenderer.getText(8);
		assertEquals(body, field(v.getChildren().get(0), "text"));
		assertTrue(TextRenderer.getText(33).contains("###HELP_TOUCHCONTROL###")); // the touch part
		start.step("drag 400 350 400 100");
		int scrolled = v.firstLine;
		assertTrue(scrolled > 0);
		start.step("key DPAD_UP");
		start.step("key DPAD_UP");
		assertEquals(scrolled - 2, v.firstLine);
		// The arrow position is stored relative to the view, so the view's screen position is
		// added to get a tap point.
		start.step("tap " + ((int) field(v, "upArrowX") + v.getScreenX()) + " " + ((int) field(v, "upArrowY") + v.getScreenY()));
		assertEquals(scrolled - 1, v.firstLine); // the lower arrow moves on a line
		start.step("tap 775 455");
		idle();
		start.step("tap 520 280");
		reach("SlideMenuScreen");
		start.step("key BACK");
		idle();
		// a text's blank line between paragraphs stays; only the empty line its last newline makes goes
		assertEquals("[A, , B]", field(new TextList("A||B||", 0, 0, 400, 300), "lines").toString());

		boolean touch = GameScreen3.hasTouchscreen;
		// A static flag, put back in finally so later tests in the same run see its first value.
		GameScreen3.hasTouchscreen = false; // a device with keys only: the key help instead
		try {
			v = (ScrollView) new SlideMenuScreen(start.game).panel.getChildren().get(0);
			body = (String) field(v.getChildren().get(0), "text");
			assertEquals(TextRenderer.getText(7) + TextRenderer.getText(35) + TextRenderer.getText(8), body);
			assertFalse(body.contains("HELP_TOUCHCONTROL"));
		} finally {
			GameScreen3.hasTouchscreen = touch;
		}
	}

	@Test
	public void aboutShowsTheCreditsAndClosesByTapAndBack() throws Exception {
		menu();
		start.step("tap 280 280");
		GameScreen g = reach("GameScreen");
		ScrollView v = (ScrollView) g.panel.getChildren().get(0);
		assertEquals("About", field(v, "text"));
		String body = (String) field(v.getChildren().get(0), "text");
		assertTrue(body.contains("Version " + start.game.getVersionName() + "|"));
		assertTrue(body.endsWith(TextRenderer.getText(27) + TextRenderer.getText(28) + TextRenderer.getText(29)
				+ "(c) " + Calendar.getInstance().get(Calendar.YEAR)));
		start.step("tap 775 455");
		idle();
		start.step("tap 280 280");
		reach("GameScreen");
		start.step("key BACK");
		idle();
	}

	@Test
	public void linksOpenTheirAddressesAndTheMenuComesBack() {
		MainMenuScreen m = menu();
		start.step("tap 64 416");
		assertEquals("android.intent.action.VIEW http://facebook.com/examplestudio", opened());
		start.step("tap 148 416");
		start.frames(30);
		assertEquals("android.intent.action.VIEW http://www.examplestudio.example", opened());
		start.pause(); // the browser covers the game, then the player comes back
		start.resume();
		idle();
		String store = "android.intent.action.VIEW https://play.google.com/store/apps/developer?id=ExampleStudio";
		start.step("tap 775 455");
		assertEquals(store, opened());
		start.step("key DPAD_DOWN");
		assertTrue(m.moreGamesHighlighted);
		start.step("key DPAD_CENTER");
		assertEquals(store, opened());
	}

	@Test
	public void backOnTheMainMenuSavesAndFinishes() {
		menu();
		// The value changes only in memory. After BACK it is cleared and reloaded from storage,
		// and getting 2 back shows the exit saved it.
		GameSettings.controls = 2; // changed, not yet saved
		start.step("key BACK");
		assertTrue(start.game.isFinishing());
		GameSettings.controls = 0;
		GameSettings.loadSettings(start.game);
		assertEquals(2, GameSettings.controls);
	}

	@Test
	public void aFrenchLocaleOrTheDefaultLanguageSetsTheTexts() throws Exception {
		// Set before launch, so the first config read sees a French locale and chooses language 1.
		start.locale = "fr";
		menu();
		assertEquals(1, GameSettings.language);
		assertEquals("Aide", TextRenderer.getText(0));

		// Locale.ROOT has an empty language. language is set to 5 first, so ending on the code for
		// en shows loadConfig replaced it.
		start.game.getResources().getConfiguration().locale = Locale.ROOT; // a locale with no language
		GameSettings.language = 5;
		// loadConfig is not visible from the test, so it is called by reflection.
		Method load = GLGame.class.getDeclaredMethod("loadConfig");
		load.setAccessible(true);
		load.invoke(start.game);
		assertEquals(GameSettings.LANGUAGE_CODES.get("en").intValue(), GameSettings.language); // defaultLanguage=en
	}
}
