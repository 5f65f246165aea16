package uk.co.ixtaza.game;

import uk.co.ixtaza.framework.graphics.Graphics;

/**
 * Text tied to one font. Equality and hashing use only the text, so equal strings in different
 * fonts compare equal.
 */
class FontString {
	
	final BitmapFont font;
	private String text = "";
	
	public FontString(BitmapFont font, String text) {
		this.font = font;
		this.text = text;
	}
	
	@Override
	public int hashCode() {
		return text.hashCode();
	}
	@Override
	public boolean equals(Object other) {
		return ((FontString)other).text.equals(text);
	}
	
	/**
	 * Draws glyph by glyph from startX. Indices at or beyond the glyph table, and null glyphs, are
	 * skipped without moving x.
	 */
	final void draw(Graphics g, float startX, float y, int from, int to) {
		
		// Get glyph indexes
		final int[] indices = font.toGlyphIndices(text);
		
		// Initialize x
		float x = startX;
		
		// Traverse all characters
		for(int i = 0; i < indices.length; i++) {
			
			// Glyph index of the current character
			final int index = indices[i];
			
			// Skip?
			if(index >= font.glyphs.length) continue;
			
			// Check for specials
			if(index == 10) {
				// Index 10 starts a new line: y drops by lineHeight and x returns to startX.
				y += font.lineHeight;
				x = startX;
				continue;
			}
			if(font.glyphs[index] == null) continue;
			
			// Ignore?
			if( (i < from) ||
				(i > to) ) {
					x += font.glyphs[index].advance;
					if(i < indices.length - 1) {
						x += font.getKerning(indices[i], indices[i + 1]);
					}
					continue;
			}
			
			// Draw the char and increase offset
			font.glyphs[index].draw(g, x, y);
			x += font.glyphs[index].advance;
			
			// Handle kerning
			if(i < indices.length - 1) {
				// Kerning is looked up for the current and next glyph pair, so the last glyph
				// never gets any.
				x += font.getKerning(indices[i], indices[i + 1]);
			}
		}
	}
}
