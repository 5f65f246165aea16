/*
 * Holds the game's textures, regions, font, sounds and music as static fields. disposeAll releases
 * each non-null resource and nulls its reference, then resets SpriteBank and requests a garbage
 * collection.
 */
package uk.co.ixtaza.game;

import java.util.Hashtable;

import uk.co.ixtaza.framework.Music;
import uk.co.ixtaza.framework.Sound;
import uk.co.ixtaza.framework.graphics.Image;
import uk.co.ixtaza.framework.graphics.ImageRegion;

public class Assets {
	
	// Textures
	
	public static Image mainTexture;
	public static Image[] tileTextures;
	public static ImageRegion[] tileRegions;
	public static Image[] spriteTextures;
	
	public static Hashtable<String, ImageRegion> regionsByName;
	
	// Fonts
	
	public static BitmapFont2 font;
	
	// Small textures
	
	public static ImageRegion logoRegion;
	public static ImageRegion splashRegion;
	public static ImageRegion splashLogoRegion;
	public static ImageRegion finalSplashRegion;
	public static ImageRegion touchHelpRegion;
	public static ImageRegion gamepadHelpRegion;
	public static ImageRegion exitRegion;
	public static ImageRegion pauseRegion;
	
	public static String title = "[### MARV THE MINER 3 ###]";
	
	// Music + Sounds
	
	public static Music music;
	/**
	 * disposeAll loops exactly 12 and 3 times, matching these sizes.
	 */
	public static Sound[] sounds = new Sound[12];
	public static Music[] levelMusic = new Music[3];

	// Release all resources
	
	public static void disposeAll() {
		
		// Dispose textures
		
		if(tileTextures != null) {
			for(int t=0; t<tileTextures.length; t++) {
				if(tileTextures[t] != null) {
					tileTextures[t].dispose();
					tileTextures[t] = null;
				}
			}
			tileTextures = null;
		}
		if(spriteTextures != null) {
			for(int t=0; t<spriteTextures.length; t++) {
				if(spriteTextures[t] != null) {
					spriteTextures[t].dispose();
					spriteTextures[t] = null;
				}
			}
			spriteTextures = null;
		}
		
		// Dispose fonts
		
		if(font != null) {
			font.dispose();
			font = null;
		}
		
		// Dispose small textures
		
		if(mainTexture != null) {
			mainTexture.dispose();
			mainTexture = null;
		}
		
		// Dispose music + sounds
		
		if(sounds != null) {
			for(int s=0; s<12; s++) {
				if(sounds[s] != null) {
					sounds[s].dispose();
					sounds[s] = null;
				}
			}
			// The arrays themselves are nulled too, so a later load must allocate them again
			// before storing into them.
			sounds = null;
		}
		if(levelMusic != null) {
			for(int s=0; s<3; s++) {
				if(levelMusic[s] != null) {
					levelMusic[s].dispose();
					levelMusic[s] = null;
				}
			}
			levelMusic = null;
		}
		if(music != null) {
			music.dispose();
			music = null;
		}
		
		// Runs after the textures are released, so SpriteBank holds no state tied to them.
		SpriteBank.reset();
		
		System.gc();
	}
}
