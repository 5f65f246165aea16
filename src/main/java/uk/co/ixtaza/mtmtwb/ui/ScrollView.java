/*
 * Draws a wrapped heading above a TextList child and scrolls that list by drag gestures, by taps
 * near two arrow sprites, and by up/down key releases. Every scroll path writes its position into
 * both its own firstLine/pixelOffset and the list's firstLine/lineOffset, which TextList.render
 * uses to pick lines. The constructor must wrap the heading before laying out the list, since the
 * list's position and height come from the heading's height. render clips the children vertically
 * to the list area with a scissor test and blinks the arrows.
 */
package uk.co.ixtaza.mtmtwb.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLES11;
import android.view.KeyEvent;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

import uk.co.ixtaza.framework.graphics.Graphics;
import uk.co.ixtaza.framework.graphics.RectBatcher;
import uk.co.ixtaza.framework.impl.GLScreen;
import uk.co.ixtaza.game.Assets;
import uk.co.ixtaza.game.ScreenSetup;
import uk.co.ixtaza.game.SpriteBank;
import uk.co.ixtaza.mtmtwb.text.TextRenderer;

/**
 * A scrollable text view control with a heading, used to display long passages of static text.
 * Will scroll on scroll gestures, on taps of the arrow regions, or if
 * one of the following keys is received by the parent control:
 * KEYCODE_DPAD_UP, KEYCODE_DPAD_DOWN, KEYCODE_W, KEYCODE_S
 */
public class ScrollView extends Widget {
	
	// Scrolling arrows
	public int arrowWidth = 20, arrowHeight = 20;
	
	private String text;
	private Vector<String> lines;
	
	private int textAlign;
	
	private int maxWidth = 0;
	private int contentHeight = 0;
	private int textX = 0, textY = 0;
	
	// Scrollbar info
	public int firstLine = 0;
	public int pixelOffset = 0;
	public int visibleLines = 0;
	public int gapHeight = 0;
	public boolean focused = false;
	
	private Paint paint;
	private int textSizePx;
	private int arrowIconWidth = 0, arrowIconHeight = 0,
				upArrowX = 0, upArrowY = 0, downArrowX = 0, downArrowY = 0;
	
	private long lastBlinkTime = 0;
	private boolean blinkOn = true;
	
	/** Batcher used to draw the background quads */
	public RectBatcher batcher;
	private int listX, listY, listWidth, listHeight;
	private TextList textList;
	
	public ScrollView(String text, String listText, int left, int top, int width, int height) {
		super(left, top, width, height);
		
		// Arrow margins are scaled first because every arrow and list position below is derived
		// from them.
		this.arrowWidth  *= ScreenSetup.game.getScale();
		this.arrowHeight *= ScreenSetup.game.getScale();
		
		this.batcher = new RectBatcher(null, 40);
		
		arrowIconWidth = SpriteBank.getSpriteWidth(ScreenSetup.layout.scrollDownArrow);
		arrowIconHeight = SpriteBank.getSpriteHeight(ScreenSetup.layout.scrollDownArrow);
		// The arrow sprites sit near the right edge, one at the bottom of the view and one at the
		// top. The bottom one advances the list.
		upArrowX = width - arrowIconWidth - arrowWidth / 2;
		upArrowY = height - arrowIconHeight - arrowHeight;
		downArrowX = width - arrowIconWidth - arrowWidth / 2;
		downArrowY = arrowHeight;
		
		// Must run before the list layout below, which reads contentHeight and textY set here.
		setText(text);

		// Set up a text list control to provide the list layout
		listX = arrowWidth;
		listY = textY + contentHeight + arrowHeight / 2;
		listWidth = width - arrowWidth * 2 - (arrowIconWidth + arrowWidth / 2);
		// Example: height 300, heading contentHeight 40 and arrowHeight 20 give listHeight 200;
		// with a line height of 20, visibleLines becomes 9, one less than fully fits.
		listHeight = height - contentHeight - arrowHeight - arrowHeight * 2;
		textList = new TextList(listText, listX, listY, listWidth, listHeight);
		visibleLines = listHeight / TextRenderer.lineHeight(0) - 1;
		textList.visibleLines = visibleLines;
		this.addChild(textList);
		
		this.textSizePx = 20;
		this.paint = new Paint();
		this.paint.setTypeface(Typeface.DEFAULT);
		this.paint.setColor(Color.WHITE);
		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setAntiAlias(true);
		this.paint.setTextSize(textSizePx);
		
		// textList exists by now, so initPaint also sets the list's paint.
		initPaint();
		
		this.firstLine = 0;
		this.pixelOffset = 0;
		this.lastBlinkTime = System.currentTimeMillis();
	}
	
	/**
	 * Returns the widest wrapped line in pixels, or 0 for a null or empty list.
	 */
	protected int measureMaxWidth(Vector<String> lines) {
		int widthVal = 0;
		if (lines != null && lines.size() != 0) {
			widthVal = TextRenderer.stringWidth(lines.get(0), 0);
			for (int c = 1; c < lines.size(); c++) {
				if (widthVal < TextRenderer.stringWidth(lines.get(c), 0)) {
					widthVal = TextRenderer.stringWidth(lines.get(c), 0);
				}
			}
		}
		
		return widthVal;
	}
	
	public void setText(String text) {
		this.text = text;
		if (this.lines != null) {
			this.lines.clear();
		} else {
			this.lines = new Vector<String>();
		}
		
		TextRenderer.wrapText(lines, text, 0, width);
		
		this.maxWidth = measureMaxWidth(lines);
		this.contentHeight = lines.size() * TextRenderer.lineHeight(0);
		
		// Centres the block on its widest line; textY leaves one arrow margin above the heading.
		this.textX = (width - maxWidth) / 2;
	    this.textY = arrowHeight;
	}
	
	public void initPaint() {
		this.textAlign = 3;
    	paint.setTextAlign(Paint.Align.LEFT);
    	
    	if (this.textList != null) {
    		textList.initPaint();
    	}
	}
	
	@Override
	protected boolean onScroll(InputEvent e) {
		super.onScroll(e);
		
		boolean handled = false;

		if (containsPoint(e.x, e.y)) {
			// Example with a line height of 20: deltaY 45 makes pixelOffset -45, deltaLines
			// becomes 2, and the remainder leaves pixelOffset -5, so the list advances two lines
			// plus 5 px.
			pixelOffset += -e.deltaY;
			int deltaLines = (int) -((float) pixelOffset / TextRenderer.lineHeight(0));
			pixelOffset %= TextRenderer.lineHeight(0);
			firstLine += deltaLines;
			// Upper clamp, at most lineCount - visibleLines - 1, dropping any further negative
			// sub-line offset at the end.
			if (firstLine >= textList.getLineCount() - visibleLines - 1) {
				firstLine = textList.getLineCount() - visibleLines - 1;
				if (pixelOffset < 0) {
					pixelOffset = 0;
				}
			}
			if (firstLine <= 0) {
				firstLine = 0;
				if (pixelOffset > 0) {
					pixelOffset = 0;
				}
			}
			textList.firstLine = firstLine;
			textList.lineOffset = pixelOffset;
			handled = true;
		}
		
		return handled;
	}
	
	@Override
	protected boolean onKeyUp(InputEvent e) {
		super.onKeyUp(e);
		
		boolean handled = false;
		
		if (e.keyCode == KeyEvent.KEYCODE_DPAD_UP || e.keyCode == KeyEvent.KEYCODE_W) {
			if (firstLine > 0) {
				firstLine--;
				textList.firstLine = firstLine;
				pixelOffset = 0;
				textList.lineOffset = pixelOffset;
			}
			handled = true;
		} else if (e.keyCode == KeyEvent.KEYCODE_DPAD_DOWN || e.keyCode == KeyEvent.KEYCODE_S) {
			// Keys stop one line earlier than scroll gestures, at lineCount - visibleLines - 2.
			// Both keys still count as handled at the limits.
			if (firstLine < textList.getLineCount() - visibleLines - 2) {
				firstLine++;
				textList.firstLine = firstLine;
				pixelOffset = 0;
				textList.lineOffset = pixelOffset;
			}
			handled = true;
		}

		return handled;
	}
	
	// Every host turns gestures on, where a tap arrives as a click, not a release.
	@Override
	protected boolean onTouchClick(InputEvent e) {
		return onTouchUp(e);
	}
	
	@Override
	protected boolean onTouchUp(InputEvent e) {
		super.onTouchUp(e);
		
		boolean handled = true;
		
		// Test for clicking of the arrows at top and bottom
		int absX = getScreenX();
		int absY = getScreenY();
		
		// The tap area is three sprite widths wide and two high, starting one sprite size up and
		// left of the sprite. Example: icon width 16 at screen x 250 accepts x from 234 up to 282.
		int upArrowLeft   = upArrowX + absX - arrowIconWidth;
		int upArrowRight  = upArrowLeft + arrowIconWidth * 3;
		int upArrowTop    = upArrowY + absY - arrowIconHeight;
		int upArrowBottom = upArrowTop + arrowIconHeight * 2;
		if (e.x >= upArrowLeft && e.x < upArrowRight &&
			e.y >= upArrowTop && e.y < upArrowBottom) {
			if (firstLine < textList.getLineCount() - visibleLines - 2) {
				firstLine++;
				textList.firstLine = firstLine;
				pixelOffset = 0;
				textList.lineOffset = pixelOffset;
			}
		} else {
			int downArrowLeft   = downArrowX + absX - arrowIconWidth;
			int downArrowRight  = downArrowLeft + arrowIconWidth * 3;
			int downArrowTop    = downArrowY + absY - arrowIconHeight;
			int downArrowBottom = downArrowTop + arrowIconHeight * 2;
			if (e.x >= downArrowLeft && e.x < downArrowRight &&
				e.y >= downArrowTop && e.y < downArrowBottom) {
				if (firstLine > 0) {
					firstLine--;
					textList.firstLine = firstLine;
					pixelOffset = 0;
					textList.lineOffset = pixelOffset;
				}
			} else {
				// Only a tap that misses both arrow areas goes unhandled.
				handled = false;
			}
		}
		
		return handled;
	}

	@Override
	public void render(GLScreen owner, Graphics g) {
		// Draw background
		int absX = getScreenX();
		int absY = getScreenY();

		// Draw the text
		// Render aligned text
	    int x = absX + textX;
	    int y = absY + textY;
	    
		int startX = 0;
        // glScissor takes window coordinates from the lower left, so the list's bottom edge is
        // converted from top-down screen pixels and divided by the game scale.
        int startY = (int) ((int) (owner.getViewport().height - (listY + absY + listHeight)) / owner.getGame().getScaleY());
        int endX = (int) (owner.getViewport().width / owner.getGame().getScaleX());
        int endY = (int) (listHeight / owner.getGame().getScaleY());

		GLES11.glDisable(GL10.GL_TEXTURE_2D);
		batcher.begin();
		batcher.drawRect(absX, absY,
									width, height,
									0xB2000000 /* Dark overlaying quad */ );
		batcher.end(true);

		batcher.begin();
		batcher.drawRect(absX, absY,
									width, height,
									0xB2DE8801);
		batcher.end(false);
		GLES11.glEnable(GL10.GL_TEXTURE_2D);

		// Render text aligned
	    g.beginBatch(Assets.font.getTexture());
	    for (String line : lines) {
			TextRenderer.drawString(g, line, x, y, 0, 33);
			y += TextRenderer.lineHeight(0);
	    }
	    g.endBatch();
		
		// Enable scissor test
		GLES11.glEnable(GL10.GL_SCISSOR_TEST);

		// The scissor spans the full viewport width, so the children are clipped only above and
		// below the list area.
		GLES11.glScissor(startX, startY, endX, endY);

		for (Widget w : this.getChildren()) {
			w.render(owner, g);
		}

		GLES11.glDisable(GL10.GL_SCISSOR_TEST);

		// Blink timing advances only when render is called, toggling at most once per call after
		// 500 ms.
		if (System.currentTimeMillis() - lastBlinkTime >= 500) {
			blinkOn = !blinkOn;
			lastBlinkTime = System.currentTimeMillis();
		}
		
		if (blinkOn) {
			g.beginBatch(Assets.tileRegions[ScreenSetup.layout.scrollDownArrow].texture);
			if (firstLine + visibleLines + 1 < textList.getLineCount() || pixelOffset > 0) {
				SpriteBank.drawSprite(g, upArrowX + absX, upArrowY + absY, ScreenSetup.layout.scrollDownArrow, 3);
			}
			if (firstLine > 0) {
				SpriteBank.drawSprite(g, downArrowX + absX, downArrowY + absY, ScreenSetup.layout.scrollUpArrow, 3);
			}
			g.endBatch();
		}
	}
}
