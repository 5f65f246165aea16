package uk.co.ixtaza.mtmtwb.ui;

import uk.co.ixtaza.framework.graphics.Graphics;
import uk.co.ixtaza.framework.impl.GLScreen;
import uk.co.ixtaza.game.Assets;
import uk.co.ixtaza.game.SpriteBank;

/**
 * A simple control which renders a given image, like a button but without a label.
 * An alternative image is drawn when the icon is selected.
 * Does not generate click events or receive touch input.
 */
public class Icon extends Widget {

	/**
	 * STATE_NONE and STATE_IDLE share 0, so both show the main frame.
	 */
	public static int STATE_NONE = 0, STATE_IDLE = 0, STATE_SELECTED = 1;
	
	/** Index into SpriteBank texture region list for the button image.
	 *  -1 indicates that no image should be displayed */
	int frameIndex = -1, altFrameIndex = -1;
	
	// Current button state
	public int state = STATE_IDLE;
	
	public Icon(int left, int top, int width, int height) {
		super(left, top, width, height);
	}

	public Icon() {
		this(0, 0);
	}
	
	public Icon(int left, int top) {
		this(left, top, 0, 0);
	}

    /**
     * Any state other than idle is kept only when an alternative frame exists.
     */
    @Override
    public void setState(int state) {
        if (altFrameIndex != -1) {
            this.state = state;
        } else {
            this.state = STATE_IDLE;
        }
    }
	
	public void setFrames(int frameIndex, int altFrameIndex) {
		this.frameIndex = frameIndex;
        this.altFrameIndex = altFrameIndex;
		// Size follows the main sprite. A frame of -1 collapses the icon to zero size.
		if (frameIndex != -1) {
			this.width = SpriteBank.getSpriteWidth(frameIndex);
			this.height = SpriteBank.getSpriteHeight(frameIndex);
		} else {
			this.width = 0;
			this.height = 0;
		}
        // Re-applies the state, so it falls back to idle if the new frames have no alternative.
        setState(state);
	}
	
	/**
	 * Idle shows the main frame. Any other state, or idle without a main frame, draws the
	 * alternative frame if there is one.
	 */
	@Override
	public void render(GLScreen owner, Graphics g) {
		if (frameIndex != -1 && state == STATE_IDLE) {
			g.beginBatch(Assets.tileRegions[frameIndex].texture);
			SpriteBank.drawSprite(g, this.getScreenX(), this.getScreenY(), frameIndex, 3);
			g.endBatch();
		}  else if (altFrameIndex != -1) {
			g.beginBatch(Assets.tileRegions[altFrameIndex].texture);
			SpriteBank.drawSprite(g, this.getScreenX(), this.getScreenY(), altFrameIndex, 3);
			g.endBatch();
		}
	}
}
