package uk.co.ixtaza.mtmtwb.ui;

import uk.co.ixtaza.framework.graphics.Graphics;
import uk.co.ixtaza.framework.impl.GLScreen;
import uk.co.ixtaza.game.Animation;
import uk.co.ixtaza.game.Assets;
import uk.co.ixtaza.game.ScreenSetup;

/**
 * A menu button drawn from an animation, whose frame
 * follows the button state.
 */
public class MenuButton extends Button {

	public Animation animation;

	{
		// Runs before the constructor bodies, so the state is 0 before any animation is attached.
		this.state = Button.STATE_PRESSED;
	}

	public MenuButton() {
		this(0, 0);
	}

	public MenuButton(int left, int top) {
		this(left, top, 0, 0);
	}

	public MenuButton(int left, int top, int width, int height) {
		super(left, top, width, height);
	}

	public void setAnimation(Animation animation) {
		this.animation = animation;

		// Size comes from the animation. A null animation collapses the button to zero size.
		if (animation != null) {
			this.width = animation.getCurrentFrameWidth();
			this.height = animation.getCurrentFrameHeight();
		} else {
			this.width = 0;
			this.height = 0;
		}

		setState(state);
	}

	/**
	 * Replaces the children with one icon, drawn over the animation at a position relative to the
	 * button. A null icon leaves the button without one.
	 */
	public void setIcon(Icon icon) {
		clearChildren();
		addChild(icon);
	}

	@Override
	public void setState(int state) {
		// The state doubles as the animation frame index: 0 for idle or pressed, 1 for hovered.
		super.setState(state);
		if (this.animation != null) {
			this.animation.setFrame(state);
		}
	}

	@Override
	protected boolean onTouchDown(InputEvent e) {

		boolean handled = false;

		if (containsPoint(e.x, e.y)) {
			// User is hovering over button
			setState(Button.STATE_HOVERED);
			handled = true;
		}

		return handled;
	}

	/**
	 * Unlike Button, the click fires on release inside the bounds.
	 */
	@Override
	protected boolean onTouchUp(InputEvent e) {

		boolean handled = false;

		if (containsPoint(e.x, e.y)) {
			setState(Button.STATE_PRESSED);
			handled = true;
			fireClick();
		}

		return handled;
	}

	@Override
	protected boolean onTouchMove(InputEvent e) {
		
		boolean handled = false;
		
		if (containsPoint(e.x, e.y)) {
			// User is hovering over button
			setState(Button.STATE_HOVERED);
			handled = true;
		} else {
			setState(Button.STATE_PRESSED);
		}
		
		return handled;
	}

	/**
	 * Keys never click a menu button: Panel offers every key release to every child, so the
	 * screens select by key themselves.
	 */
	@Override
	protected boolean onKeyUp(InputEvent e) {
		return false;
	}

	/**
	 * animation must be set before rendering. Children are drawn over the animation.
	 */
	@Override
	public void render(GLScreen owner, Graphics g) {
		g.beginBatch(Assets.tileRegions[ScreenSetup.layout.menuButtonFrame].texture);
		animation.draw(g, this.getScreenX(), this.getScreenY());
		g.endBatch();

		if (this.getChildren() != null) {
			for (Widget w : this.getChildren()) {
				w.render(owner, g);
			}
		}
	}

}
