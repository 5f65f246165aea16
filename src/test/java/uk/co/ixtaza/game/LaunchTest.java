/*
 * Launches the game through Start at named display sizes and follows it from the loading screen to
 * the main menu. Each launch resets the screen stack to the loading screen. Each framesUntil call
 * then runs frames until the named screen is on top. The tests check the chosen frame buffer and
 * font size, the loaded assets and texts, and the ways the splash can end.
 */
package uk.co.ixtaza.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.ixtaza.framework.impl.Start;
import uk.co.ixtaza.mtmtwb.text.TextRenderer;

/** Jobs 1 and 2: launch through the loading steps and the splash to the main menu; leaving the splash. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	Start start = new Start();

	@Test
	public void launchReachesTheMainMenuOnEachScreenSize() {
		// Each row holds the size to launch, the frame-buffer width it must get and the font-size
		// setting it must choose.
		String[][] expected = { { "qvga", "320", "xsmall" }, { "hvga", "480", "small" }, { "wvga", "800", "medium" },
				{ "wxga", "1280", "large" } };
		for (String[] size : expected) {
			start.launch(size[0]);
			assertEquals("LoadingScreen", start.top());
			assertEquals(size[0], start.game.getMappedScreenType());
			assertEquals(Integer.parseInt(size[1]), start.game.getFrameBufferWidth());
			assertEquals(size[2], GameSettings.fontSize);
			// framesUntil returns the frames it ran, so a result under the 600-frame limit means
			// the splash came up before the limit.
			assertTrue(start.framesUntil("SplashScreen", 600) < 600);
			assertNotNull(Assets.font);
			assertNotNull(Assets.tileRegions);
			assertTrue(TextRenderer.getText(45).length() > 0);
			assertTrue(start.framesUntil("MainMenuScreen", 600) < 600);
			// One screen left on the stack shows that the loading and splash screens were
			// replaced, not stacked under the menu.
			assertEquals(1, start.screens().size());
		}
	}

	@Test
	public void splashLeavesOnATapAKeyOrItsTimeout() {
		start.launch("wvga");
		start.framesUntil("SplashScreen", 600);
		start.step("tap 400 240");
		assertEquals("MainMenuScreen", start.top());

		start.launch("wvga");
		start.framesUntil("SplashScreen", 600);
		start.step("key DPAD_CENTER");
		assertEquals("MainMenuScreen", start.top());

		start.launch("wvga");
		start.framesUntil("SplashScreen", 600);
		// Twenty idle frames must not end the splash, and more than 60 further frames must pass
		// before the main menu appears.
		start.frames(20);
		assertEquals("SplashScreen", start.top());
		assertTrue(start.framesUntil("MainMenuScreen", 400) > 60);
	}

	@Test
	public void otherDisplaysLoadTheNearestMappedSize() {
		// The display name sets the real screen type, and the asset set used is the nearest mapped
		// one.
		start.launch("w800dp-h600dp-land-mdpi"); // svga: the wvga set
		assertEquals("svga", start.game.getScreenType());
		assertEquals("wvga", start.game.getMappedScreenType());
		assertTrue(start.framesUntil("MainMenuScreen", 1200) < 1200);

		start.launch("w2560dp-h1600dp-land-mdpi"); // wqxga: drawn to a 1280-wide buffer as wxga
		assertEquals("wxga", start.game.getMappedScreenType());
		assertEquals(1280, start.game.getFrameBufferWidth());
		assertEquals(800, start.game.getFrameBufferHeight());
		assertEquals("large", GameSettings.fontSize);
		assertTrue(start.framesUntil("MainMenuScreen", 1200) < 1200);
	}
}
