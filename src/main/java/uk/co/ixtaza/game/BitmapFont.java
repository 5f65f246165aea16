/*
 * Loads a glyph texture and a text font definition, then measures and draws strings with per-glyph
 * advances and pairwise kerning. The constructor loads the image first and then parses the
 * definition, filling glyph slots by id, the kerning map and lineHeight. toGlyphIndices turns
 * strings into slot indices for measureWidth, measureHeight and getAdvance, and drawTextRange uses
 * those measurements to align text before handing the string to FontString to draw.
 */
package uk.co.ixtaza.game;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import uk.co.ixtaza.framework.Game;
import uk.co.ixtaza.framework.graphics.Graphics;
import uk.co.ixtaza.framework.graphics.Image;
import uk.co.ixtaza.framework.impl.GLGame;

public class BitmapFont {

    Image texture;
    int lineHeight;
    private boolean loaded = false;
    /**
     * Indexed by glyph id; an id of 1000 or more throws ArrayIndexOutOfBoundsException while
     * parsing, and unfilled slots stay null and are skipped when measuring.
     */
    GlyphDef[] glyphs = new GlyphDef[1000];
    /**
     * Maps a first glyph id to a map of second glyph id to offset.
     */
    private HashMap kernings = new HashMap();
    private ArrayList spare = new ArrayList();
		
    public BitmapFont(Game game, String fontDefFileName, String fontImgFileName) throws Exception {
       	super();
	
	//	Load the texture image
	texture = new Image((GLGame)game, fontImgFileName);
		
	//	Parse and load the font file
	parseFontFile(game.getFileIO().readAsset(fontDefFileName));
    }
	
    public Image getTexture() {
	return texture;
    }
	
    public void dispose() {
	if (texture != null) {
	    texture.dispose();
	    texture = null;
	}
    }
    
    private void putKerning(int aPair1, int aPair2, int aOffset) {
	HashMap subMap = (HashMap) kernings.get(new Integer(aPair1));
	if (subMap == null) {
	    subMap = new HashMap();
	    kernings.put(new Integer(aPair1), subMap);
	}
	subMap.put(new Integer(aPair2), new Integer(aOffset));
    }
	
    /**
     * Returns 0 when the pair has no entry, so unkerned pairs add nothing to widths.
     */
    public int getKerning(int aPair1, int aPair2) {
	HashMap subMap = (HashMap) kernings.get(new Integer(aPair1));
	if (subMap == null) {
	    return 0;
	}
	Integer kerning = (Integer) subMap.get(new Integer(aPair2));
	if (kerning == null) {
	    return 0;
	}
	return kerning.intValue();
    }
	
    /**
     * Lines are matched by prefix: those starting with chars c or kernings c are skipped, while
     * other lines starting with char or kerning are parsed. Only IOException is rewrapped; a
     * number format error or a line too short for its tokens propagates unchanged, and the stream
     * is closed in every case.
     */
    private void parseFontFile(InputStream aStream) throws Exception {
       try {
	    BufferedReader buffReader = new BufferedReader(new InputStreamReader(aStream));
	    
	    //	jump the first 3 lines of the file
	    buffReader.readLine();
	    buffReader.readLine();
	    buffReader.readLine();
	    
	    boolean eof = false;
	    while (!eof) {
		String line = buffReader.readLine();
		if (line == null) {
		    eof = true;
		} else {
		    if (!line.startsWith("chars c")) {
			if (line.startsWith("char")) {
			    GlyphDef glyph = parseGlyph(line);
			    glyphs[glyph.id] = glyph;
			}
		    }
		    if (!line.startsWith("kernings c")) {
			if (line.startsWith("kerning")) {
			    // Splitting on space and = alternates key and value tokens, so keys are skipped by
			    // position: kerning first=65 second=86 amount=-2 gives first 65, second 86, offset
			    // -2.
			    StringTokenizer tokens = new StringTokenizer(line, " =");
			    
			    tokens.nextToken();
				    
			    tokens.nextToken();
			    int first = Integer.parseInt(tokens.nextToken());
				    
			    tokens.nextToken();
			    int second = Integer.parseInt(tokens.nextToken());
				    
			    tokens.nextToken();
			    int offset = Integer.parseInt(tokens.nextToken());
				    
			    putKerning(first, second, offset);
				    
			}
		    }
		}
	    }
	} catch (IOException e) {
	    Log.e(Assets.title, "Failed to parse font file: "+aStream, e);
	    throw new Exception("Failed to parse font file: "+aStream);
	} finally {
	    aStream.close();
	}
	
    }
	
    /**
     * Reads eight values by position after the leading word, skipping each key, so the field order
     * in the line decides which value lands where. Example: char id=65 x=10 y=20 width=8 height=12
     * xoffset=0 yoffset=3 xadvance=9 gives id 65 and raises lineHeight to at least 12 + 3 = 15.
     */
    private GlyphDef parseGlyph(String aLine) {
	GlyphDef glyph = new GlyphDef(this);
	
	StringTokenizer tokens = new StringTokenizer(aLine, " =");
	tokens.nextToken();
	
	tokens.nextToken();
	glyph.id = Integer.parseInt(tokens.nextToken());
	
	tokens.nextToken();
	glyph.x = Integer.parseInt(tokens.nextToken());
	
	tokens.nextToken();
	glyph.y = Integer.parseInt(tokens.nextToken());
	
	tokens.nextToken();
	glyph.width = Integer.parseInt(tokens.nextToken());
	
	tokens.nextToken();
	glyph.height = Integer.parseInt(tokens.nextToken());
	
	tokens.nextToken();
	glyph.offsetX = Integer.parseInt(tokens.nextToken());
	
	tokens.nextToken();
	glyph.offsetY = Integer.parseInt(tokens.nextToken());
	
	tokens.nextToken();
	glyph.advance = Integer.parseInt(tokens.nextToken());
	
	glyph.createImage();
	// Slot 32 is left out of the font line height.
	if (glyph.id != 32) {
	    lineHeight = Math.max(glyph.height + glyph.offsetY, lineHeight);
	}
	
	return glyph;
    }
	
    public void drawText(final Graphics g, final float x, final float y, final String s, final int justFlag) {
        drawTextRange(g, x, y, s, 0, s.length() - 1, justFlag);
    }
	
    public void drawTextRange(final Graphics g, float x, float y, final String s, final int startCharIdx, final int lastCharIdx, final int justFlag) {
        // Flags stack, and width and height are measured over the whole string even when only a
        // range is drawn. Example: a measured width of 100 at x 200 becomes 150 with 0x20, 100
        // with 0x04, and 50 with both.
        if ((justFlag & 0x20) == 0x20) {
            x = x - (measureWidth(s) >> 1);
        }
        if ((justFlag & 0x04) == 0x04) {
	    x = x - measureWidth(s);
        }
        if ((justFlag & 0x40) == 0x40) {
            y = y - (measureHeight(s) >> 1);
        }
        if ((justFlag & 0x08) == 0x08) {
	    y = y - measureHeight(s);
        }
        // 0x10 moves only the drawn y up by half the height, applied after any 0x40 or 0x08
        // adjustment.
        float drawY = (justFlag & 0x10) == 0x10 ? (y - (measureHeight(s) >> 1)) : y;
        FontString fs = new FontString(this, s);
        fs.draw(g, x, drawY, startCharIdx, lastCharIdx);
    }
	
    /**
     * Returns the largest offsetY plus height over the glyphs present, skipping slot 32 and empty
     * slots; an empty string gives 0. The local lineHeight hides the field of the same name.
     */
    public int measureHeight(final String s) {
	int lineHeight = 0;
	int height = 0;
	
	int[] glyphArr = toGlyphIndices(s);
	for (int i = 0; i < s.length(); i++) {
	    int idx = glyphArr[i];
	   
	    if (glyphs[idx] != null && idx != 32) {
		lineHeight = glyphs[idx].height;
		height = Math.max((glyphs[idx].offsetY + lineHeight), height);
	    }
	}
	    
	return height;
    }
	
    /**
     * Sums advances and adds the kerning between each present glyph and the next. Example:
     * advances 9 and 10 with a pair kerning of -2 give 9 - 2 + 10 = 17.
     */
    public int measureWidth(final String s) {
	int w = 0;
	int[] glyphArr = toGlyphIndices(s);
	for (int i = 0; i < glyphArr.length; i++) {
	    int idx = glyphArr[i];
	    if (glyphs[idx] != null) {
		w = w + glyphs[idx].advance;
		if (i < glyphArr.length - 1) {
		    w = w + getKerning(idx, glyphArr[i + 1]);
		}
	    }
	}
	return w;
    }
    
    /**
     * ch is mapped to its glyph slot as in toGlyphIndices.
     */
    public int getAdvance(char ch) {
	int idx = toGlyphIndices(String.valueOf(ch))[0];
	// An unfilled slot gives an advance of 0.
	return ((glyphs[idx] == null) ? 0 : glyphs[idx].advance);
    }
	
    public int getLineHeight() {
	return lineHeight;
    }
	
    /**
     * Maps each char to a slot: values 3585 and above are shifted down so 3585 becomes 161, and
     * anything still 1000 or more goes to slot 0. Example: 3600 becomes 176; 4500 becomes 1076 and
     * then 0; 2000 also becomes 0.
     */
    public int[] toGlyphIndices(String s) {
	int[] glyphIndices = new int[s.length()];
	char[] c = s.toCharArray();
	int idx = 0;
	for (int i = 0; i < c.length; i++, idx++) {
	    int ci = c[i];
	    if (ci < 0) {
		ci += 256;
	    }
	    if (ci >= 3585) {
		ci = ci - 3585;
		ci = ci + 161;
	    }
	    if (ci >= glyphs.length) {
		ci = 0;
	    }
	    glyphIndices[idx] = ci;
	}
	return glyphIndices;
    }
}
