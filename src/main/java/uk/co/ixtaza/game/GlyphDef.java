/*
 * Describes one glyph of a BitmapFont: its rectangle in the font texture, its draw offsets and its
 * advance. createImage must run after font.texture is set and before draw.
 */
package uk.co.ixtaza.game;

import uk.co.ixtaza.framework.graphics.Graphics;
import uk.co.ixtaza.framework.graphics.ImageRegion;

class GlyphDef {

	public int id;
	public int x, y;
	public int width, height; 
	public int offsetX, offsetY;
	public int advance;

	public ImageRegion image;
	
	final BitmapFont font;
	
	GlyphDef(BitmapFont font) {
		this.font = font;
	}

	public void createImage() {
		image = new ImageRegion(font.texture, x, y, width, height);
	}
	
	@Override
	public String toString() {
		return("[CharDef " + "id=" + id + " x=" + x + " y=" + y + "]");
	}

	public void draw(Graphics g, float x, float y) {
		// The float pen position is truncated to int before the offsets are added.
		g.drawRegion((int)x + offsetX, (int)y + offsetY, width, height, image);
	}
}
