package uk.co.ixtaza.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.games.leaderboard.Leaderboards;

import uk.co.ixtaza.ads.interstitial.JoyInterstitialAdAdmob;
import uk.co.ixtaza.mtmtwb.text.TextRenderer;

/**
 * Jobs 9-11: death and game over, level complete and game complete, the pause menu. Each test
 * starts the game, picks a level by keys and plays it by keys and touch. The levels
 * (tools/assets/gen_levels.py): spawn at column 6, key and exit door to the left; level 3 has
 * 60 energy with an energy pickup (the clock runs) and a bear at column 11.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayFlowTest extends PlayDriver {

	@Before
	public void reset() {
		Leaderboards.bestScores.clear();
		GameSettings.bestScore = 0;
		GameSettings.language = 0;
	}

	/** Launches (wvga), may sign in, and from the main menu plays the given level (0-based) by keys. */
	void enter(int level, boolean signIn) {
		toMenu();
		if (signIn) { // to the leaderboard, which comes up over the game and goes
			tapTag(5);
			s.frames(30);
			s.step("pause");
			s.step("resume");
			s.frames(30);
		}
		for (int i = 1; i <= level; i++) // progress as saved by finishing the levels before
			GameSettings.setLevelState(i, GameSettings.LEVEL_STATE_OPEN);
		pick(level);
	}

	void toMenu() {
		s.launch("wvga");
		s.framesUntil("SplashScreen", 900);
		s.step("tap 10 10");
		s.frames(60);
		s.step("back"); // closes the main menu's interstitial
	}

	/** Holds a key (repeating as a held key does) until the level changes or the screen goes. */
	void walkOut(String key) {
		int level = PlayerController.currentLevel;
		for (int i = 0; i < 600 && PlayerController.currentLevel == level && s.top().equals("GameScreen3"); i++) {
			if (i % 4 == 0)
				s.key(0, key);
			play(1);
		}
		s.key(1, key);
	}

	/** Over the pen's wall, then walks at the bear until it kills; then plays the death out. */
	void dieToTheBear() {
		for (int i = 0; i < 900 && PlayerController.deathTimer == 0; i++) {
			String key = Level.spawners[0].x > PlayerController.positionX ? "DPAD_RIGHT" : "DPAD_LEFT";
			if (i % 4 == 0)
				s.key(0, key);
			if (i % 30 == 0 && PlayerController.positionX < 9 * TileLoader.tileSize)
				s.key(0, "SPACE");
			play(1);
			s.key(1, "SPACE");
			if (i % 4 == 3)
				s.key(1, key);
		}
		assertTrue(PlayerController.deathTimer > 0);
		afterDeath();
	}

	/** The saved settings file, read back the way the game reads it at start. */
	void reload() {
		GameSettings.bestScore = -1;
		GameSettings.levelStates = new int[0];
		GameSettings.loadSettings(s.game);
	}

	MenuScreen menu() {
		menuIdle();
		assertEquals("MenuScreen", s.top());
		return (MenuScreen) s.screens().get(s.screens().size() - 1);
	}

	@Test
	public void deathEnergyOutRespawnAndGameOverSubmitsAndSavesTheBest() {
		enter(2, true);
		assertEquals(3, PlayerController.lives);
		Level.energy = 2; // the clock nearly out (it takes 250 ms a unit to get here by waiting)
		for (int i = 0; i < 600 && PlayerController.lives == 3; i++)
			play(1);
		untilPlay();
		assertEquals(2, PlayerController.lives);
		assertEquals(Level.maxEnergy, Level.energy, 1);
		assertEquals(Level.spawnX, PlayerController.positionX, 1);
		dieToTheBear(); // the coin on the way gives 50
		assertEquals(1, PlayerController.lives);
		assertEquals(50, PlayerController.score);
		dieToTheBear();
		assertEquals(0, PlayerController.lives);
		dieToTheBear(); // no life left: game over
		s.framesUntil("MainMenuScreen", 100);
		assertEquals("MainMenuScreen", s.top());
		assertEquals(1, s.screens().size());
		assertTrue(FlurryAgent.events.toString().contains("OnGameOver"));
		assertEquals(Long.valueOf(50), Leaderboards.bestScores.get(Config.GAMESERVICE_LB_ID));
		reload();
		assertEquals(50, GameSettings.bestScore);
	}

	@Test
	public void gameOverWithNoScoreSubmitsAndSavesNothing() {
		enter(2, true);
		PlayerController.lives = 0; // the last life
		Level.energy = 1; // and the clock nearly out
		GameSettings.sound = GameSettings.DEFAULT_OFF; // in memory only, unless saved
		for (int i = 0; i < 800 && !s.top().equals("MainMenuScreen"); i++)
			play(1);
		assertEquals(1, s.screens().size());
		assertEquals(0, PlayerController.score);
		assertTrue(FlurryAgent.events.toString().contains("OnGameOver"));
		assertTrue(Leaderboards.bestScores.isEmpty());
		reload();
		assertEquals(GameSettings.DEFAULT_FLAG_ON, GameSettings.sound);
	}

	@Test
	public void levelCompleteOpensAndSavesTheNextThenGameComplete() {
		enter(0, true);
		int ads = JoyInterstitialAdAdmob.events.size(); // the main menu's, shown and closed
		walkOut("DPAD_LEFT");
		assertEquals(1, PlayerController.currentLevel);
		reload();
		assertTrue((GameSettings.getLevelState(0) & GameSettings.FLAG_BIT_8) != 0);
		assertEquals(GameSettings.LEVEL_STATE_OPEN, GameSettings.getLevelState(1) & GameSettings.LEVEL_STATE_OPEN);
		untilPlay();
		walkOut("DPAD_LEFT");
		assertEquals(2, PlayerController.currentLevel);
		untilPlay();
		walkOut("DPAD_LEFT"); // the third level ends the 3-level mode: the closing screen
		assertEquals("GameScreen2", s.top());
		assertEquals(ads, JoyInterstitialAdAdmob.events.size());
		int score = PlayerController.score;
		assertTrue(score > 0);
		assertEquals(Long.valueOf(score), Leaderboards.bestScores.get(Config.GAMESERVICE_LB_ID));
		s.frames(40);
		s.step("key BACK");
		s.framesUntil("MainMenuScreen", 100);
		assertEquals("MainMenuScreen", s.top());
		assertEquals(1, s.screens().size());
		reload();
		assertEquals(score, GameSettings.bestScore);
	}

	@Test
	public void pauseMenuOpensTogglesResumesTheSameRunAndQuitsOnYes() {
		enter(0, false);
		for (int i = 0; i < 60; i++) { // right, over the coins
			if (i % 4 == 0)
				s.key(0, "DPAD_RIGHT");
			play(1);
		}
		s.key(1, "DPAD_RIGHT");
		play(30);
		int score = PlayerController.score;
		float x = PlayerController.positionX;
		assertTrue(score > 0);
		GameSettings.bestScore = 100000; // a best from an earlier run: quitting keeps it
		touch(8, 0); // the pause region
		menu();
		String text = TextRenderer.getText(4);
		for (int tag = 1; tag <= 5; tag++)
			tapTag(tag);
		assertEquals("sound music vibration controls language", "0 0 0 1 1", GameSettings.sound + " " + GameSettings.music + " "
				+ GameSettings.vibration + " " + GameSettings.controls + " " + GameSettings.language);
		assertNotEquals(text, TextRenderer.getText(4));
		s.step("key BACK"); // resume: the same run goes on
		untilPlay();
		assertEquals(x, PlayerController.positionX, 1);
		assertEquals(score, PlayerController.score);
		assertEquals(3, PlayerController.lives);
		GameSettings.sound = 9;
		reload();
		assertEquals("0 0 0 1 1", GameSettings.sound + " " + GameSettings.music + " "
				+ GameSettings.vibration + " " + GameSettings.controls + " " + GameSettings.language);
		s.step("key BACK");
		menu();
		s.step("key BACK");
		untilPlay();
		s.step("pause"); // the activity pausing
		s.step("resume");
		menu();
		tapTag(6); // quit: no stays
		s.step("dialog no");
		assertEquals(1, menu().phase);
		assertEquals("GameScreen3", s.screens().get(s.screens().size() - 2).getClass().getSimpleName());
		tapTag(6);
		s.step("dialog yes");
		s.framesUntil("MainMenuScreen", 200);
		assertEquals(1, s.screens().size());
		assertTrue(FlurryAgent.events.toString().contains("PauseMenu_OnExit"));
		reload();
		assertEquals(100000, GameSettings.bestScore);
	}
}
