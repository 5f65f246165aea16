/*
 * Holds the game's options and per-level progress in static fields and stores them as one binary
 * record through the framework's FileIO. loadSettings resets every default, then reads the newer
 * file, falling back to loadLegacySettings when that file is missing. Both loaders read fields in
 * the order saveSettings writes them, reading an optional field only when the stored version is
 * high enough. The legacy path can shift old level states behind five newly opened levels and then
 * writes the current format.
 */
package uk.co.ixtaza.game;

import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.UUID;

import uk.co.ixtaza.framework.FileIO;
import uk.co.ixtaza.framework.Game;

public class GameSettings
{
	/**
	 * Each later version adds one to the previous, giving 256 to 261; the loaders compare a file's
	 * stored version with these to decide which optional fields it holds.
	 */
	public static int VERSION_WITH_HIT_COUNTER	= 0x100;
	public static int VERSION_WITH_VIBRATION	= VERSION_WITH_HIT_COUNTER + 1;
	public static int VERSION_WITH_LANGUAGE	= VERSION_WITH_VIBRATION + 1;
	public static int VERSION_WITH_BEST_SCORE	= VERSION_WITH_LANGUAGE + 1;
	public static int VERSION_WITH_PLAYER_ID	= VERSION_WITH_BEST_SCORE + 1;
	public static int VERSION_WITH_LEVEL_UPGRADE	= VERSION_WITH_PLAYER_ID + 1;

	/**
	 * saveSettings always writes this value, so every file it writes carries all optional fields.
	 */
	public static int CURRENT_VERSION = VERSION_WITH_LEVEL_UPGRADE;

	public static final Hashtable<String,Integer> LANGUAGE_CODES = new Hashtable<String,Integer>();

	static
	{
		LANGUAGE_CODES.put("en", 0);
		LANGUAGE_CODES.put("fr", 1);
		LANGUAGE_CODES.put("it", 2);
		LANGUAGE_CODES.put("de", 3);
		LANGUAGE_CODES.put("es", 4);
		LANGUAGE_CODES.put("pt", 5);
		
	}
	
	public static int LEVEL_STATE_LOCKED = 0;
	public static int LEVEL_STATE_OPEN   = 1;
	public static int LEVEL_STATE_SOLVED = 2;
	
	public static int FLAG_BIT_4 = 4;
	public static int FLAG_BIT_8 = 8;

	/**
	 * 1 | 2 | 4 | 8 = 15, so setLevelState keeps only the four low bits; for example 18 & 15 = 2,
	 * which is solved.
	 */
	public static int FLAG_MASK = LEVEL_STATE_OPEN | LEVEL_STATE_SOLVED | FLAG_BIT_4 | FLAG_BIT_8;
	
	public static String fontSize = "medium";
	
	public static int DEFAULT_MODE = 0;
	public static int MODE_ONE = 1;
	public static int MODE_TWO = 2;
	public static int MODE_THREE = 3;
	
	public static int DEFAULT_FLAG_ON   = 1;
	
	public static int DEFAULT_OFF = 0;

	/**
	 * Holds one of the index values from LANGUAGE_CODES.
	 */
	public static int language = 0;
	public static int controls = DEFAULT_MODE;
	public static int sound = DEFAULT_FLAG_ON;
	public static int music = DEFAULT_FLAG_ON;
	public static int vibration = DEFAULT_FLAG_ON;
	public static long bestScore = 0;
	public static String playerName = "Guest";
	public static String playerId = "AFBECDDCEBFAAEBF";

	/**
	 * A single locked entry until resetDefaults replaces the array with one sized by
	 * GameScreen3.getLevelCount().
	 */
	public static int[] levelStates = { LEVEL_STATE_LOCKED };
	
	/**
	 * Returns locked for any index outside the array and logs it, so callers never see an
	 * exception.
	 */
	public static int getLevelState(int lvl)
	{
		int value = LEVEL_STATE_LOCKED;
		
		if ((lvl >= 0) && (lvl < levelStates.length))
		{
			value = levelStates[lvl];
		}
		else
		{
			Log.d(Assets.title, "OOOPS!!! OUT OF RANGE : (levelState lvl)=(" + lvl + ")");
		}
		return (value);
	}

	/**
	 * A UUID string has 36 characters with four hyphens, so this gives 32 characters, enough to
	 * pass the loaders' 30-character check.
	 */
	public static String generatePlayerId()
	{
		String playerId;
		UUID uuid = UUID.randomUUID();
		playerId = uuid.toString().replaceAll("-", "");
		return (playerId);
	}

	/**
	 * Indexes outside the array are ignored without a log.
	 */
	public static void setLevelState(int lvl, int value)
	{
		if ((lvl >= 0) && (lvl < levelStates.length))
		{
			levelStates[lvl] = value & FLAG_MASK;
		}
	}
	
	public static int getLanguage()
	{
		return (language);
	}
	
	public static void setLanguage(int languageId)
	{
		language = languageId;
	}
	
	public static int getControls()
	{
		return (controls);
	}
	
	public static void setControls(int mode)
	{
		controls = mode;
	}
	public static int getSound()
	{
		return (sound);
	}
	
	public static void setSound(int setting)
	{
		sound = setting;
	}

	public static int getMusic()
	{
		return (music);
	}
	
	public static void setMusic(int setting)
	{
		music = setting;
	}
	
	public static int getVibration()
	{
		return (vibration);
	}
	
	public static void setVibration(int setting)
	{
		vibration = setting;
	}

	/**
	 * Writes index 0 directly, so the level count must be at least 1; language and bestScore keep
	 * their current values, and every call makes a new player id.
	 */
	public static void resetDefaults()
	{
		PlayerController.hitCounter = 1;
		playerName = "Guest";
		playerId = generatePlayerId();
		controls = DEFAULT_MODE;
		sound = DEFAULT_FLAG_ON;
		music = DEFAULT_FLAG_ON;
		vibration = DEFAULT_FLAG_ON;
		levelStates = new int[GameScreen3.getLevelCount()];
		levelStates[0] = LEVEL_STATE_OPEN;
		for (int i = 1 ; (i < levelStates.length) ; i++)
		{
			levelStates[i] = LEVEL_STATE_LOCKED;
		}
	}
	
	/**
	 * Needs at least five levels. Example: old [2,1,0] with ten levels gives
	 * [1,1,1,1,1,2,1,0,0,0]; old entries that don't fit are dropped, and unfilled slots stay 0,
	 * which is locked.
	 */
	public static void expandLevelStates()
	{
		int oi = 0;
		int ni = 5;

		int[] newLevelStates = new int[GameScreen3.getLevelCount()];
		
		// The first five levels are opened and the old states move up behind them.
		for (int i = 0 ; (i < ni) ; i++)
		{
			newLevelStates[i] = LEVEL_STATE_OPEN;
		}
		while ((oi < levelStates.length) && (ni < newLevelStates.length))
		{
			newLevelStates[ni++] = levelStates[oi++];
		}
		levelStates = newLevelStates;
	}

	public static void loadLegacySettings(Game game)
	{
		FileIO fileIO = game.getFileIO();
		DataInputStream in = null;
		InputStream    is = null;
		int version;
		int levelCount;
		boolean doSave = false;
		
		// Fields absent from older versions keep these defaults.
		resetDefaults();

		try
		{
			is = fileIO.readAsset(".mtm3");
			in = new DataInputStream(is);
			version = in.readInt();
			if (version >= VERSION_WITH_HIT_COUNTER)
			{
				PlayerController.hitCounter = in.readInt();
			}
			else
			{
				// Older files hold the number of hits in place of the version.
				PlayerController.hitCounter = version;
			}
			// Replaces whatever hit counter was read with the level count.
			PlayerController.hitCounter = GameScreen3.getLevelCount();
			Log.d(Assets.title, "[SETTNGS] V1 : version : " + version);
			playerName = in.readUTF();
			if ((playerName == null) || (playerName.length() <= 0))
			{
				playerName = "Guest";
			}
			playerId = in.readUTF();
			// Makes a new id when the stored one is empty or, in files older than
			// VERSION_WITH_PLAYER_ID, shorter than 30 characters.
			if ((playerId == null) || 
				(playerId.length() <= 0) ||
				(((version < VERSION_WITH_PLAYER_ID) && (playerId.length() < 30)) ||
				 (playerId == null)))
			{
				playerId = generatePlayerId();
			}
			if (version >= VERSION_WITH_LANGUAGE)
			{
				language = in.readInt();
			}
			if (version >= VERSION_WITH_BEST_SCORE)
			{
				bestScore = in.readLong();
			}
			// Sound is present in every version, but music only from VERSION_WITH_HIT_COUNTER on.
			sound = in.readInt();
			if (version >= VERSION_WITH_HIT_COUNTER)
			{
				music = in.readInt();
			}
			if (version >= VERSION_WITH_VIBRATION)
			{
				vibration = in.readInt();
			}
			controls = in.readInt();
			// Matches the -1 that saveSettings writes here.
			in.readInt(); // Spare
			GameScreen3.soundOn = in.readBoolean();
			levelCount = in.readInt();
			// A file listing more levels than the current array grows the array and forces a save;
			// a smaller count leaves the later entries as reset.
			if (levelCount > levelStates.length)
			{
				levelStates = new int[levelCount];
				levelStates[0] = LEVEL_STATE_OPEN;
				for (int i = 1 ; (i < levelStates.length) ; i++)
				{
					levelStates[i] = LEVEL_STATE_LOCKED;
				}
				doSave = true;
			}
			// Stops once the stream reports no bytes left, so a short file leaves the remaining
			// levels as reset.
			for (int i = 0 ; (is.available() != 0) && (i < levelCount) ; i++)
			{
				levelStates[i] = in.readInt();
			}
			if (levelStates[0] == LEVEL_STATE_LOCKED)
			{
				levelStates[0] = LEVEL_STATE_OPEN; // Make sure the first level is open
			}
			// Any legacy file below version 261 gets five opened levels placed in front of its
			// stored states.
			if ((version < VERSION_WITH_LEVEL_UPGRADE) && (CURRENT_VERSION >= VERSION_WITH_LEVEL_UPGRADE))
			{
				// Force a save as the level version has changed.
				expandLevelStates();
				doSave = true;

			}
			if (doSave == true)
			{
				saveSettings(game);
			}
		}
		catch (FileNotFoundException fnf)
		{
			// With no legacy file either, fresh defaults are written in the current format.
			resetDefaults();
			saveSettings(game);
		}
		catch (IOException ioe)
		{
			// Fields read before the failure keep their loaded values and the rest keep the
			// defaults; nothing is saved.
			ioe.printStackTrace();
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException ioe)
				{
					// Don't care
				}
			}
			if (is != null)
			{
				try
				{
					is.close();
				}
				catch (IOException ioe)
				{
					// Don't care
				}
			}
		}
	}	
	
	/**
	 * Reads the current-format file; unlike the legacy loader it applies no level shift.
	 */
	public static void loadSettings(Game game)
	{
		FileIO fileIO = game.getFileIO();
		DataInputStream in = null;
		InputStream    is = null;
		int version;
		int levelCount;
		boolean doSave = false;
		
		resetDefaults();
		
		try
		{
			is = fileIO.readAsset(".mtm3v2");
			in = new DataInputStream(is);
			version = in.readInt();
			if (version >= VERSION_WITH_HIT_COUNTER)
			{
				PlayerController.hitCounter = in.readInt();
			}
			else
			{
				// Older files hold the number of hits in place of the version.
				PlayerController.hitCounter = version;
			}
			// As in the legacy loader, the value read is replaced with the level count.
			PlayerController.hitCounter = GameScreen3.getLevelCount();
			Log.d(Assets.title, "[SETTNGS] V2 : version : " + version);
			playerName = in.readUTF();
			if ((playerName == null) || (playerName.length() <= 0))
			{
				playerName = "Guest";
			}
			playerId = in.readUTF();
			if ((playerId == null) || 
				(playerId.length() <= 0) ||
				(((version < VERSION_WITH_PLAYER_ID) && (playerId.length() < 30)) ||
				 (playerId == null)))
			{
				playerId = generatePlayerId();
			}
			if (version >= VERSION_WITH_LANGUAGE)
			{
				language = in.readInt();
			}
			if (version >= VERSION_WITH_BEST_SCORE)
			{
				bestScore = in.readLong();
			}
			sound = in.readInt();
			if (version >= VERSION_WITH_HIT_COUNTER)
			{
				music = in.readInt();
			}
			if (version >= VERSION_WITH_VIBRATION)
			{
				vibration = in.readInt();
			}
			controls = in.readInt();
			in.readInt(); // Spare
			GameScreen3.soundOn = in.readBoolean();
			levelCount = in.readInt();
			// Same growth rule as the legacy loader: a larger stored count forces a rewrite at the
			// current version.
			if (levelCount > levelStates.length)
			{
				levelStates = new int[levelCount];
				levelStates[0] = LEVEL_STATE_OPEN;
				for (int i = 1 ; (i < levelStates.length) ; i++)
				{
					levelStates[i] = LEVEL_STATE_LOCKED;
				}
				doSave = true;
			}
			for (int i = 0 ; (is.available() != 0) && (i < levelCount) ; i++)
			{
				levelStates[i] = in.readInt();
			}
			if (levelStates[0] == LEVEL_STATE_LOCKED)
			{
				levelStates[0] = LEVEL_STATE_OPEN; // Make sure the first level is open
			}
			if (doSave == true)
			{
				saveSettings(game);
			}
		}
		catch (FileNotFoundException fnf)
		{
			// loadLegacySettings resets again itself and saves in the new format when it succeeds
			// or finds no file.
			resetDefaults();
			Log.d(Assets.title, "[SETTINGS] : V2 not found. Trying to load V1.");
			loadLegacySettings(game);
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException ioe)
				{
					// Don't care
				}
			}
			if (is != null)
			{
				try
				{
					is.close();
				}
				catch (IOException ioe)
				{
					// Don't care
				}
			}
		}
	}

	/**
	 * Always writes the newer file at CURRENT_VERSION, in the exact order both loaders read.
	 */
	public static void saveSettings(Game game)
	{
		FileIO fileIO = game.getFileIO();
		OutputStream    is = null;
		DataOutputStream out = null;
		
		try
		{
			is = fileIO.writeAsset(".mtm3v2");
			out = new DataOutputStream(is);
			out.writeInt(CURRENT_VERSION);
			out.writeInt(PlayerController.hitCounter);
			out.writeUTF(playerName);
			out.writeUTF(playerId);
			out.writeInt(language);
			out.writeLong(bestScore);
			out.writeInt(sound);
			out.writeInt(music);
			out.writeInt(vibration);
			out.writeInt(controls);
			// Spare slot that the loaders read and discard.
			out.writeInt(-1);
			out.writeBoolean(GameScreen3.soundOn);
			// The count comes before the states so a loader can size its array before reading
			// them.
			out.writeInt(levelStates.length);
			for (int i = 0 ; i < levelStates.length ; i++)
			{
				out.writeInt(levelStates[i]);
			}
		}
		catch (IOException ioe)
		{
			// Errors are only printed; callers get no signal that the save failed.
			ioe.printStackTrace();
		}
		finally
		{
			if (out != null)
			{
				try
				{
					out.close();
				}
				catch (IOException ioe)
				{
					// Don't care
				}
			}
			// Closing the DataOutputStream already closes this wrapped stream, so this second
			// close adds nothing, and any error from it is ignored.
			if (is != null)
			{
				try
				{
					is.close();
				}
				catch (IOException ioe)
				{
					// Don't care
				}
			}
		}
		
	}
	
	public static String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVW0123456789abcdefghijklmnopqrstuvwxyz";
}
