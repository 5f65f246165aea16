package uk.co.ixtaza.mtmtwb.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.Vector;

import uk.co.ixtaza.framework.graphics.Graphics;
import uk.co.ixtaza.framework.impl.GLScreen;
import uk.co.ixtaza.game.Assets;
import uk.co.ixtaza.mtmtwb.text.TextRenderer;

/**
 * A simple control for storing a number of lines/paragraphs of static text,
 * and rendering those which are visible within its bounding box boundary.
 * Lacks the ability to scroll/program widget callbacks so is to be used in
 * combination with a parent widget which handles these features (see ScrollView).
 */
public class TextList extends Widget {
	
	protected String text;
	protected Vector<String> lines;
	
	private int textAlign;
	
	protected int maxWidth = 0;
	protected int contentHeight = 0;
	
	// Scrollbar info
	public int firstLine = 0;
	public int lineOffset = 0;
	public int visibleLines = 0;
	
	private Paint paint;
	private int textSize;

	/**
	 * Text is wrapped to the widget width before the paint exists.
	 */
	public TextList(String text, int left, int top, int width, int height) {
		super(left, top, width, height);
		setText(text);
		
		this.paint = new Paint();
		this.textSize = 20;
		this.paint.setTypeface(Typeface.DEFAULT);
		this.paint.setColor(Color.WHITE);
		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setAntiAlias(true);
		this.paint.setTextSize(textSize);
		
		initPaint();
	}
	
	/**
	 * Width of the widest line, or 0 for a null or empty list.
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
	
	public int getLineCount() {
		return this.lines.size();
	}
	
	public void setText(String text) {
		this.text = text;
		if (this.lines != null) {
			this.lines.clear();
		} else {
			this.lines = new Vector<String>();
		}
		
		TextRenderer.wrapText(lines, text, 0, width);
		
		// Remove any "empty" string generated at the end of the text
		if (this.lines.size() > 0 && "".equalsIgnoreCase(this.lines.get(this.lines.size() - 1))) {
			lines.remove(lines.size() - 1);
		}

		// Insert spacing to accommodate any text bitmaps
		lines = TextRenderer.insertHelpSpacing(lines);
		
		this.maxWidth = measureMaxWidth(lines);
		// For example, 12 lines at 16 pixels give 192.
		this.contentHeight = lines.size() * TextRenderer.lineHeight(0);
		// Shows every line until an owner such as ScrollView lowers it.
		this.visibleLines = lines.size();
	}
	
	public void initPaint() {
		this.textAlign = 3;
    	paint.setTextAlign(Paint.Align.LEFT);
	}

	@Override
	public void render(GLScreen owner, Graphics g) {
		// Render them in the appropriate text colour
		int absX = getScreenX();
		int absY = getScreenY();

		int lineX = absX;
		int lineY = lineOffset + absY;
		
		// Draw visible scrollable text one line at a time
		int firstLine = this.firstLine;
		if (lineOffset > 0) {
			firstLine--;
			lineY -= TextRenderer.lineHeight(0);
			if (firstLine < 0) {
				firstLine = 0;
			}
		}
		
		g.beginBatch(Assets.font.getTexture());
		
		// Render the text
		while (firstLine - this.firstLine <= visibleLines + 1 && firstLine < lines.size()) {
			String line = lines.get(firstLine);

			// Check for help messages - don't render text messages in those cases
			if (line.indexOf("##HELP_TOUCHCONTROL##") == -1 &&
			    line.indexOf("##HELP_GAMEPAD##") == -1) {
				TextRenderer.drawString(g, line, lineX, lineY, 0, textAlign);
			}
			lineY += TextRenderer.lineHeight(0);
												
			firstLine++;
		}
		
		g.endBatch();
		
		// Render any floating helpicons
		lineY = lineOffset + absY;

		firstLine = this.firstLine;
		if (lineOffset > 0) {
			firstLine--;
			lineY -= TextRenderer.lineHeight(0);
			if (firstLine < 0) {
				firstLine = 0;
			}
		}
		
		// Line k lands (k - firstLine) line heights from the start, matching the text pass.
		int yOffset = -(firstLine * TextRenderer.lineHeight(0));
		int lineCount = 0;
		
		// Render the icon graphics separately
		while (lineCount < lines.size()) {
			String line = lines.get(lineCount);
			
			// Check for help messages, i.e. bitmap areas/placeholders inserted for display of action
			// button icons etc. (rendered over the top of blank space)
			if (line.indexOf("###HELP_TOUCHCONTROL###") != -1) {
				// Icons are drawn only when they reach into the screen height. Clipping to the
				// list band is left to the owner's scissor.
				if ((lineY + yOffset >= 0 && lineY + yOffset < owner.viewport.height) ||
					(lineY + yOffset + Assets.touchHelpRegion.height >= 0 && lineY + yOffset + Assets.touchHelpRegion.boundsHeight < owner.getViewport().height)) {
					// Centred within the widget width.
					int lineX_help = (int) (getScreenX() + (width - Assets.touchHelpRegion.boundsWidth) / 2.0F);
					g.beginBatch(Assets.touchHelpRegion.texture);
					g.drawRegion(lineX_help, lineY + yOffset, Assets.touchHelpRegion.width, Assets.touchHelpRegion.height, Assets.touchHelpRegion.angle, Assets.touchHelpRegion);
					g.endBatch();
				}
			} else if (line.indexOf("###HELP_GAMEPAD###") != -1) {
				if ((lineY + yOffset >= 0 && lineY + yOffset < owner.viewport.height) ||
					(lineY + yOffset + Assets.gamepadHelpRegion.height >= 0 && lineY + yOffset + Assets.gamepadHelpRegion.boundsHeight < owner.viewport.height)) {
					int lineX_help = (int) (getScreenX() + (width - Assets.gamepadHelpRegion.boundsWidth) / 2.0F);
					g.beginBatch(Assets.gamepadHelpRegion.texture);
					g.drawRegion(lineX_help, lineY + yOffset, Assets.gamepadHelpRegion.width, Assets.gamepadHelpRegion.height, Assets.gamepadHelpRegion.angle, Assets.gamepadHelpRegion);
					g.endBatch();
				}
			}
			lineY += TextRenderer.lineHeight(0);
			lineCount++;
		}
	}
	
}
