package uk.co.ixtaza.game;

import android.util.Log;

import java.io.DataInputStream;
import java.util.Calendar;

import uk.co.ixtaza.framework.Game;
import uk.co.ixtaza.framework.impl.GLGame;
import uk.co.ixtaza.mtmtwb.text.TextRenderer;

// Loads strings and common game assets
public class AssetLoader {
	/**
	 * Exactly 47 UTF strings are read in file order. Unwanted entries are still read so that later
	 * indices stay aligned. Language 1 selects the French file and any other value the default file.
	 */
	public static void loadStrings(Game game) {
		final Calendar c = Calendar.getInstance(); 
		final int year = c.get(Calendar.YEAR);
		System.gc();
		TextRenderer.strings = new String[47];
		try {
			DataInputStream in = null;
			if (GameSettings.getLanguage() == 0) {
				in = new DataInputStream(game.getFileIO().readAsset("Strings.dat"));
			} else if (GameSettings.getLanguage() == 1) {
				in = new DataInputStream(game.getFileIO().readAsset("Strings_fr.dat"));
			} else {
				in = new DataInputStream(game.getFileIO().readAsset("Strings.dat"));
			}
			if (in != null) {
				for (int i = 0; i < 47; i++) {
					if (TextRenderer.contains(i)) {
						TextRenderer.strings[i] = in.readUTF();
						// replaceAll treats the token as a regex, and '#' has no special meaning
						// there.
						TextRenderer.strings[i] = TextRenderer.strings[i].replaceAll("##APP_VERSION##", "" + game.getVersionName());
						TextRenderer.strings[i] = TextRenderer.strings[i].replaceAll("##YEAR##", "" + year);
					} else {
						in.readUTF();
					}
				}
				in.close();
			}
		} catch(Exception e) {
			Log.w(Assets.title, "Failed to load string assets", e);
		} finally {
			System.gc();
		}
		
		// Append strings 27, 28, 29 and 30 to string 9
		if (TextRenderer.strings != null) {
			try {
				TextRenderer.strings[9] = (TextRenderer.strings[9]) + 
										  (TextRenderer.strings[27]) + 
										  (TextRenderer.strings[28]) + 
										  (TextRenderer.strings[29]) + 
										  (TextRenderer.strings[30]);
			} catch (Exception e) {
				
			}
		}
		
	}
	
	/**
	 * game must be a GLGame, or the cast for sprite loading throws.
	 */
	public static void loadAssets(Game game) {
		//Load common assets & sprites here
		
		//Load sprites
		SpriteBank.loadSprites((GLGame) game);

		//Load tiles
		TileLoader.loadTiles(game);		
	
		//Load animations
		Animation.load(game, game.getMappedScreenType() + "/common/anim.ani");
	}

}
