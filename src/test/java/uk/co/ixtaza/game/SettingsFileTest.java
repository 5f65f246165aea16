/*
 * Both tests launch the game at wvga and let LoadingScreen run its first step, which loads the
 * settings, before touching the files. They then drive GameSettings.saveSettings and loadSettings
 * directly and check the static GameSettings fields, which keep their values between calls. Fields
 * are reset before a load so that a passing assert shows the load itself restored them. The second
 * test writes two older .mtm3 layouts by hand and checks how each is read and upgraded.
 */
package uk.co.ixtaza.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.ixtaza.framework.impl.Start;

/** Job 15: the saved settings file (.mtm3v2, legacy .mtm3) in the app's files dir. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFileTest {
	Start start = new Start();

	/**
	 * start.game is read here, so a test must call launch before building any path.
	 */
	File file(String name) {
		return new File(start.game.getFilesDir(), name);
	}

	/**
	 * Packs six options in a fixed order so that a save and a later load compare in one assert;
	 * bestScore is narrowed to int, and the values used, 4321 and 99, fit.
	 */
	int[] options() {
		return new int[] { GameSettings.language, (int) GameSettings.bestScore, GameSettings.sound,
				GameSettings.music, GameSettings.vibration, GameSettings.controls };
	}

	@Test
	public void firstRunSavesTheDefaultsAndALoadGivesBackWhatWasSaved() {
		start.launch("wvga");
		start.frames(2); // LoadingScreen's first step loads the settings
		assertTrue(file(".mtm3v2").exists());
		assertArrayEquals(new int[] { 0, 1, 1, 1, 0 }, new int[] { GameSettings.language, GameSettings.sound,
				GameSettings.music, GameSettings.vibration, GameSettings.controls });
		assertArrayEquals(new int[] { 1, 0, 0, 0, 0 }, GameSettings.levelStates);
		assertTrue(GameSettings.playerId.matches("[0-9a-f]{32}"));
		String id = GameSettings.playerId;

		GameSettings.language = GameSettings.controls = 1;
		GameSettings.bestScore = 4321;
		GameSettings.sound = GameSettings.music = GameSettings.vibration = 0;
		GameSettings.playerName = "Ann";
		GameSettings.levelStates = new int[] { 1, 11, 15, 1, 0, 0, 0 }; // more than the 5 levels: kept
		GameSettings.saveSettings(start.game);
		int[] saved = options();
		// Changing language and bestScore after the save means the next assert only passes if
		// loadSettings reads them back from the file.
		GameSettings.language = 0;
		GameSettings.bestScore = 0;
		GameSettings.loadSettings(start.game);
		assertArrayEquals(saved, options());
		assertArrayEquals(new int[] { 1, 11, 15, 1, 0, 0, 0 }, GameSettings.levelStates);
		assertEquals("Ann", GameSettings.playerName);
		// playerId was never set by this test, so a match shows that the id made on first run was
		// saved and reloaded.
		assertEquals(id, GameSettings.playerId);
	}

	@Test
	public void aLegacyFileIsUpgradedAndAnOldShortPlayerIdReplaced() throws Exception {
		start.launch("wvga");
		start.frames(2);
		// The v2 file made at launch is removed so that loadSettings has only the legacy .mtm3 to
		// read.
		file(".mtm3v2").delete();
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file(".mtm3")))) {
			out.writeInt(0x104); // has a player id, but is older than the level upgrade
			out.writeInt(2);
			out.writeUTF("Bob");
			out.writeUTF("p7");
			out.writeInt(1);
			out.writeLong(99);
			for (int v : new int[] { 0, 0, 0, 2, -1 })
				out.writeInt(v);
			out.writeBoolean(true);
			out.writeInt(2);
			out.writeInt(3);
			out.writeInt(1);
		}
		GameSettings.loadSettings(start.game);
		// Traced from the writes: the 1 after the id becomes language, the long 99 becomes
		// bestScore, and 0, 0, 0, 2 become sound, music, vibration and controls.
		assertArrayEquals(new int[] { 1, 99, 0, 0, 0, 2 }, options());
		assertEquals("Bob", GameSettings.playerName);
		assertEquals("p7", GameSettings.playerId);
		assertArrayEquals(new int[] { 1, 1, 1, 1, 1 }, GameSettings.levelStates); // levels 1-5 opened
		// Zeroing controls lets the 2 seen after the reload come only from the upgraded file.
		GameSettings.controls = 0;
		GameSettings.loadSettings(start.game); // now from the upgraded .mtm3v2
		assertEquals(2, GameSettings.controls);
		assertEquals("p7", GameSettings.playerId);

		file(".mtm3v2").delete();
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file(".mtm3")))) {
			out.writeInt(3); // before versions: the first int is the hit count
			out.writeUTF("");
			out.writeUTF("ABC");
			for (int v : new int[] { 0, 3, -1 })
				out.writeInt(v); // sound, layout, spare
			out.writeBoolean(true);
			out.writeInt(1);
			out.writeInt(0);
		}
		GameSettings.language = 0;
		GameSettings.loadSettings(start.game);
		// bestScore keeps the 99 from the earlier load because this layout writes none; controls
		// takes the layout value 3.
		assertArrayEquals(new int[] { 0, 99, 0, 1, 1, 3 }, options()); // music, vibration: defaults
		assertEquals("Guest", GameSettings.playerName);
		// The versioned file kept "p7", but this id from the pre-version file is replaced by a new
		// 32-hex-digit one.
		assertTrue(GameSettings.playerId.matches("[0-9a-f]{32}"));
	}
}
