/*
 * Draws a text label, sized from the label's width and line height, and reports clicks and certain
 * key releases to a ClickListener as this widget's tag. Touch handlers set the state: touching or
 * dragging inside sets STATE_HOVERED, and dragging outside or lifting inside sets STATE_PRESSED.
 * render draws the label only when textId is at least 0. It adds a highlight rectangle only while
 * hovered.
 */
package uk.co.ixtaza.mtmtwb.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLES11;
import android.view.KeyEvent;

import javax.microedition.khronos.opengles.GL10;

import uk.co.ixtaza.framework.graphics.Graphics;
import uk.co.ixtaza.framework.graphics.RectBatcher;
import uk.co.ixtaza.framework.impl.GLScreen;
import uk.co.ixtaza.game.Assets;
import uk.co.ixtaza.mtmtwb.text.TextRenderer;

/**
 * A simple button control which has an idle and hovered state and a text label.
 * Will generate a click event when clicked and if one of the following key inputs is received here:
 * KEYCODE_BACK, KEYCODE_DPAD_CENTER, KEYCODE_X, KEYCODE_J, KEYCODE_SPACE
 */
public class Button extends Widget {

	/**
	 * STATE_IDLE and STATE_PRESSED share the value 0, so a pressed button renders exactly like an
	 * idle one; only STATE_HOVERED (1) draws the highlight.
	 */
	public static int STATE_IDLE = 0, STATE_PRESSED = 0, STATE_HOVERED = 1;
	
	/** Id of the label text.
	 *  -1 indicates that no label should be displayed */
	public int textId = -1;
	public int state;
    private ClickListener listener;
	
	public int textColor = 0xFFAAAAAA, hoverColor = Color.WHITE;
	private Paint paint;
	private int textAlign;
	public int labelOffsetX = 0, labelOffsetY = 0;
	
	/** Button region batcher, used to render the highlight when the button is hovered over */
	public RectBatcher batcher;
	private int textSize;
	
	public Button(int left, int top, int width, int height) {
		super(left, top, width, height);
		this.paint = new Paint();
		this.labelOffsetX = 0;
		this.labelOffsetY = 0;
		
		this.batcher = new RectBatcher(null, 40);
		
		this.textSize = 20;
		this.paint.setTypeface(Typeface.DEFAULT);
		this.paint.setColor(Color.WHITE);
		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setAntiAlias(true);
		this.paint.setTextSize(textSize);
		
		initPaint();
	}

	public Button() {
		this(0, 0);
	}
	
	public Button(int left, int top) {
		this(left, top, 10, 10);
	}
	
	public void setTextId(int textId) {
		this.textId = textId;
		
		// Size the button to fit the label text
		int maxTextWidth = 0;
		int maxTextHeight = 0;
		if (this.textId >= 0) {
			// Example: a label 60 px wide with a line height of 16 gives width 120, height 20,
			// labelOffsetX 30 and labelOffsetY 2, centring the label. With a negative id the
			// button keeps its size and the offsets become half its width and height.
			maxTextWidth = TextRenderer.textWidth(this.textId, 0);
			maxTextHeight = TextRenderer.lineHeight(0);
			this.width = maxTextWidth * 2;
			this.height = maxTextHeight + 4;
		}
		
	    this.labelOffsetX = (width - maxTextWidth) / 2;
	    this.labelOffsetY = (height - maxTextHeight) / 2;
		// This runs on every call, so each call moves the button up another 4 px.
		this.top -= 4;
	}
	
	@Override
	public void setState(int state) {
		this.state = state;
	}
	
	public void initPaint() {
		this.textAlign = 3;
    	paint.setTextAlign(Paint.Align.LEFT);
	}
	
    public void setListener(ClickListener listener) {
    	this.listener = listener;
    }
    
    /**
     * setListener must be called before any click or listed key release reaches this button, since
     * the listener is called without a check.
     */
    protected void fireClick() {
    	this.listener.onTagClick(tag);
    }

	@Override
	protected boolean onTouchDown(InputEvent e) {
		super.onTouchDown(e);
		
		boolean handled = false;
		
		if (containsPoint(e.x, e.y)) {
			// User is hovering over button
			setState(Button.STATE_HOVERED);
			handled = true;
		}
		
		return handled;
	}
	
	@Override
	protected boolean onTouchUp(InputEvent e) {
		super.onTouchUp(e);
		
		boolean handled = false;
		
		if (containsPoint(e.x, e.y)) {
			setState(Button.STATE_PRESSED);
			handled = true;
		}
		
		return handled;
	}
	
	@Override
	protected boolean onTouchClick(InputEvent e) {
		super.onTouchClick(e);
		
		boolean handled = false;
		
		// Only a click inside the bounds fires; onTouchUp changes the state but never fires.
		if (containsPoint(e.x, e.y)) {
			setState(Button.STATE_PRESSED);
			handled = true;
			fireClick();
		}
		
		return handled;
	}

	@Override
	protected boolean onTouchMove(InputEvent e) {
		super.onTouchMove(e);
		
		boolean handled = false;
		
		if (containsPoint(e.x, e.y)) {
			// User is hovering over button
			setState(Button.STATE_HOVERED);
			handled = true;
		} else {
			// Dragging off the button clears the hover highlight without firing a click.
			setState(Button.STATE_PRESSED);
		}
		
		return handled;
	}
	
	@Override
	protected boolean onKeyUp(InputEvent e) {
		super.onKeyUp(e);
		
		boolean handled = false;
		
		// These keys fire a click whatever the state or pointer position, so any parent that
		// passes key releases here triggers it.
		if (	e.keyCode == KeyEvent.KEYCODE_BACK        ||
				e.keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
				e.keyCode == KeyEvent.KEYCODE_X           ||
				e.keyCode == KeyEvent.KEYCODE_J           ||
				e.keyCode == KeyEvent.KEYCODE_SPACE       ) {
			fireClick();
			handled = true;
		}
		
		return handled;
	}
	
	@Override
	public void render(GLScreen owner, Graphics g) {
		int absX = getScreenX();
		int absY = getScreenY();
		
		if (textId >= 0) {
			if (state == STATE_HOVERED) {
				// Texturing is switched off so the rectangle is filled with plain colour, then
				// switched back on before the textured font batch.
				GLES11.glDisable(GL10.GL_TEXTURE_2D);
				batcher.begin();
				batcher.drawRect(absX, absY,
											width, height,
											0xB2FFFFFF);
				batcher.end(true);
				GLES11.glEnable(GL10.GL_TEXTURE_2D);
			}
			g.beginBatch(Assets.font.getTexture());
			TextRenderer.drawStringById(g, textId,
											absX + labelOffsetX,
											absY + labelOffsetY,
											0, textAlign);
			g.endBatch();
		}
	
   
	}
	
}
