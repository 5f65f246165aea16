/*
 * Loads the shared sprite textures and their rectangular regions from an index file in the current
 * screen-type folder, and draws those regions with anchor offsets. loadSprites fills
 * Assets.tileTextures and Assets.tileRegions, and every other method here reads tileRegions, so it
 * must run before any size or draw call. A sprite ID is a position in the flat tileRegions array,
 * and each public draw or size method range-checks it first. The draw methods shift x and y by
 * flag bits and then call the matching whole, top-part or bottom-part draw on Graphics.
 */
package uk.co.ixtaza.game;

import java.io.DataInputStream;

import javax.microedition.khronos.opengles.GL10;

import uk.co.ixtaza.framework.graphics.Graphics;
import uk.co.ixtaza.framework.graphics.Image;
import uk.co.ixtaza.framework.graphics.ImageRegion;
import uk.co.ixtaza.framework.impl.GLGame;

public class SpriteBank {
	public static int cornerButtonSprite = -1;
	public static int cornerButtonPressedSprite = -1;
	public static int moreGamesSprite = -1;
	public static int moreGamesPressedSprite = -1;
	
	/**
	 * The index holds two ints, the texture count and the sprite count, then for each texture an
	 * int region count followed by that many records of four shorts: x, y, width, height.
	 */
	public static void loadSprites(GLGame game) {
		//Load common sprite textures
            DataInputStream dis = null;
            try {
                    dis = new DataInputStream(game.getFileIO().readAsset(game.getMappedScreenType() + "/common/pic.ndx"));
                    if (dis != null) {
                            int textureCount = dis.readInt();
                            int spriteCount = dis.readInt();
                            
                            Assets.tileTextures = new Image[textureCount];
                            Assets.tileRegions = new ImageRegion[spriteCount];
                            
                            int spriteID = 0;
                            
                            // Texture texID is read from p<texID>.png, so the PNG files must be
                            // numbered from 0 with no gaps up to the texture count.
                            for (int texID = 0; texID < textureCount; texID++) {
                            	
                            	try {
                                    Assets.tileTextures[texID] = new Image(game, game.getMappedScreenType() + "/common/p" + texID + ".png");
                                    // Only texture 3 gets linear filtering.
                                    if (texID == 3) {
                                            Assets.tileTextures[texID].setFilters(GL10.GL_LINEAR, GL10.GL_LINEAR); //Set linear filtering
                                    }
                            	} catch (Exception e) {
                            		// On a first failure the texture is loaded once more after a
                            		// garbage collection. If that retry also throws, the outer
                            		// catch ends loading and the remaining textures and regions
                            		// stay unset.
                            		e.printStackTrace();
                            		System.gc();
                            		Assets.tileTextures[texID] = new Image(game, game.getMappedScreenType() + "/common/p" + texID + ".png");
                                    if (texID == 3) {
                                            Assets.tileTextures[texID].setFilters(GL10.GL_LINEAR, GL10.GL_LINEAR); //Set linear filtering
                                    }
                            	}
                            	
                        		
                                
                        		
                        		// Each texture's region records follow its own load, so the file
                        		// must interleave them in texture order.
                        		int regionsInTexture = dis.readInt();
                            	for (int regionID = 0; regionID < regionsInTexture; regionID++) {
                            		// Each value is read as a signed 16-bit short and widened to
                            		// float.
                            		float x = dis.readShort();
                            		float y = dis.readShort();
                            		float width = dis.readShort();
                            		float height = dis.readShort();
                                    // spriteID keeps counting across textures, so the header
                                    // sprite count must be at least the sum of all region counts.
                                    // For example, textures with 3 and 5 regions give IDs 0 to 2
                                    // and 3 to 7, and need a sprite count of at least 8.
                                    Assets.tileRegions[spriteID] = new ImageRegion(Assets.tileTextures[texID], x, y, width, height);
                                    spriteID++;
                            	}
                            }
                    }
            } catch(Exception e) {
            } finally {
                    // dis is still null when readAsset itself threw, so close is wrapped as well.
                    try {dis.close();} catch(Exception e) {}
            }
        
            System.gc();
	}
	
	/**
	 * Returns the stored width truncated to int, or 0 for an ID outside tileRegions.
	 */
	public static int getSpriteWidth(int spriteID) {
		if (spriteID < 0 || spriteID >= Assets.tileRegions.length) {
			return 0;
		} else {
			return (int) Assets.tileRegions[spriteID].width;
		}
	}
	
	public static int getSpriteHeight(int spriteID) {
		if (spriteID < 0 || spriteID >= Assets.tileRegions.length) {
			return 0;
		} else {
			return (int) Assets.tileRegions[spriteID].height;
		}
	}
	
	/**
	 * Anchor shifts use the sprite's stored size, not the width and height passed in. Bit 4 moves
	 * left by the full width, 8 up by the full height, 0x20 left by half the width and 0x10 up by
	 * half the height; set bits add up. For example, with width 41, height 20 and flags 0x28 at
	 * (100, 50), x becomes 80 because 41 >> 1 is 20, and y becomes 30.
	 */
	public static void drawSpriteRegion(Graphics g, ImageRegion region, float x, float y, float width, 
								  float height, int spriteID, int drawFlags) {
		if (spriteID < 0 || spriteID >= Assets.tileRegions.length) {
			return;
		} else {
			//Shift by the original size if needed
            if ((drawFlags & 4) != 0) {
            	x -= Assets.tileRegions[spriteID].width; //subtract original width
            }
            if ((drawFlags & 8) != 0) {
            y -= Assets.tileRegions[spriteID].height; //subtract original height
            }

            //Adjust X and Y if horizontally or vertically centered needed
            if ((drawFlags & 0x20) != 0) {
            	x -= ((int) Assets.tileRegions[spriteID].width >> 1); //half original width
            }
            if ((drawFlags & 0x10) != 0) {
                    y -= ((int) Assets.tileRegions[spriteID].height >> 1); //half original height
            }
            
			g.drawRegion(x, y, width, height, region);
		}
	}
	
	public static void drawSprite(Graphics g, float x, float y, int spriteID, int drawFlags) {
		if (spriteID < 0 || spriteID >= Assets.tileRegions.length) {
			return;
		} else {
			// Draws at the region's own size, so the anchor shift matches what is drawn.
			drawSpriteRegion(
					g, 
					Assets.tileRegions[spriteID], 
					x, 
					y, 
					Assets.tileRegions[spriteID].width,  
					Assets.tileRegions[spriteID].height, 
					spriteID, 
					drawFlags
					);
		}
	}
	
	/**
	 * Draws at the given size but anchors with the stored size, so a 40-wide sprite drawn 80 wide
	 * with flag 0x20 moves left by 20, not 40.
	 */
	public static void drawSpriteScaled(Graphics g, float x, float y, 
			  float width, float height, int spriteID, int drawFlags) {
			if (spriteID < 0 || spriteID >= Assets.tileRegions.length) {
			return;
			} else {
				drawSpriteRegion(
						g, 
						Assets.tileRegions[spriteID], 
						x, 
						y, 
						width,  
						height, 
						spriteID, 
						drawFlags
						);
			}
	}
	
	/**
	 * Applies the same anchor offsets as drawSpriteRegion but draws through drawRegionTopPart.
	 */
	public static void drawSpriteRegionTopPart(Graphics g, ImageRegion region, float x, float y, float width, 
			  float height, int spriteID, int drawFlags) {
		if (spriteID < 0 || spriteID >= Assets.tileRegions.length) {
		return;
		} else {
			//Shift by the original size if needed
	        if ((drawFlags & 4) != 0) {
	        x -= Assets.tileRegions[spriteID].width; //subtract original width
	        }
	        if ((drawFlags & 8) != 0) {
	        y -= Assets.tileRegions[spriteID].height; //subtract original height
	        }
	
	        //Adjust X and Y if horizontally or vertically centered needed
	        if ((drawFlags & 0x20) != 0) {
	        x -= ((int) Assets.tileRegions[spriteID].width >> 1); //half original width
	        }
	        if ((drawFlags & 0x10) != 0) {
	        y -= ((int) Assets.tileRegions[spriteID].height >> 1); //half original height
	        }
	
		g.drawRegionTopPart(x, y, width, height, region);
		}
	}

	/**
	 * Hands the sprite's own region to drawSpriteRegionTopPart; which part is drawn is up to
	 * Graphics.drawRegionTopPart.
	 */
	public static void drawSpriteTopPart(Graphics g, float x, float y, 
			float width, float height, int spriteID, int drawFlags) {
			if (spriteID < 0 || spriteID >= Assets.tileRegions.length) {
				return;
			} else {
				drawSpriteRegionTopPart(
						g, 
						Assets.tileRegions[spriteID], 
						x, 
						y, 
						width,  
						height, 
						spriteID, 
						drawFlags
						);
			}
	}
	
	/**
	 * Applies the same anchor offsets but draws through drawRegionBottomPart.
	 */
	public static void drawSpriteRegionBottomPart(Graphics g, ImageRegion region, float x, float y, float width, 
			  float height, int spriteID, int drawFlags) {
		if (spriteID < 0 || spriteID >= Assets.tileRegions.length) {
		return;
		} else {
			//Shift by the original size if needed
	        if ((drawFlags & 4) != 0) {
	        x -= Assets.tileRegions[spriteID].width; //subtract original width
	        }
	        if ((drawFlags & 8) != 0) {
	        y -= Assets.tileRegions[spriteID].height; //subtract original height
	        }
	
	        //Adjust X and Y if horizontally or vertically centered needed
	        if ((drawFlags & 0x20) != 0) {
	        x -= ((int) Assets.tileRegions[spriteID].width >> 1); //half original width
	        }
	        if ((drawFlags & 0x10) != 0) {
	        y -= ((int) Assets.tileRegions[spriteID].height >> 1); //half original height
	        }
	
		g.drawRegionBottomPart(x, y, width, height, region);
		}
	}

	/**
	 * Hands the sprite's own region to drawSpriteRegionBottomPart, which applies the same flag
	 * shifts.
	 */
	public static void drawSpriteBottomPart(Graphics g, float x, float y, 
			float width, float height, int spriteID, int drawFlags) {
			if (spriteID < 0 || spriteID >= Assets.tileRegions.length) {
				return;
			} else {
				drawSpriteRegionBottomPart(
						g, 
						Assets.tileRegions[spriteID], 
						x, 
						y, 
						width,  
						height, 
						spriteID, 
						drawFlags
						);
			}
	}
	
	/**
	 * An index outside iconIds falls back to layout.firstIconId, which is the value ScreenSetup
	 * also binds to slot 0. That means a bad index draws the first icon.
	 */
	public static int getIconId(int index) {
		if (index >= 0 && index < AnimationIds.iconIds.length) {
			return AnimationIds.iconIds[index];
		}
		return ScreenSetup.layout.firstIconId;
	}
	
	public static void reset() {
		
	}
}
