package uk.co.ixtaza.mtmtwb.ui;

import java.util.ArrayList;
import java.util.List;

import uk.co.ixtaza.framework.graphics.Graphics;
import uk.co.ixtaza.framework.impl.GLScreen;

/**
 * Building block/super class for screen controls.
 * Provides the basic framework for parent/child hierarchy,
 * sizing and positioning, visibility and drawing.
 */
public abstract class Widget {
	
	public boolean visible = true;
	protected int tag = -1;
	public String imageName = "";
	
	public int offsetX = 0, offsetY = 0;
	
	/** The left and top positions, relative to the parent */
	public int left, top;
	/** The width and height of the bounding box on screen */
	public int width, height;
	
	private Widget parent;
	private List<Widget> children;
	
	/**
	 * The starting state is always visible.
	 */
	public Widget(int left, int top, int width, int height) {
		this.visible = true;
		this.left = left;
		this.top  = top;
		this.width = width;
		this.height = height;
		this.parent = null;
		this.children = new ArrayList<Widget>();
	}

	public Widget() {
		this(0, 0);
	}
	
	public Widget(int left, int top) {
		this(left, top, 0, 0);
	}
	
	public int getTag() {
		return this.tag;
	}
	
	public void setTag(int tag) {
		this.tag = tag;
	}
	
	public void setParent(Widget parent) {
		this.parent = parent;
	}
	
	/**
	 * Ignores null and widgets already present. From then on, the added widget's position is
	 * relative to this one.
	 */
	public void addChild(Widget widget) {
		if (widget != null && !this.children.contains(widget)) { 
			this.children.add(widget);
			widget.setParent(this);
		}
	}
	
	public void clearChildren() {
		this.children.clear();
	}
	
	public List<Widget> getChildren() {
		return this.children;
	}
	
	public void setState(int state) {
		// to be implemented by sub-classes
	}
	
	/**
	 * Get the absolute screen X position
	 */
	public int getScreenX() {
		// Adds left plus offsetX all the way up the parent chain. For example, parent left 10 and
		// child left 5 with offsetX 2 give 17.
		int absX = (this.left + this.offsetX);
		
		// get aggregate x position with parent
		if (parent != null) { absX += parent.getScreenX(); }	
		return absX;
	}

	/**
	 * Get the absolute screen Y position
	 */
	public int getScreenY() {
		int absY = (this.top + this.offsetY);
		
		// get aggregate y position with parent
		if (parent != null) { absY += parent.getScreenY(); }
		return absY;
	}
	
	public int getScreenRight() {
		return getScreenX() + width;
	}
	
	public int getScreenBottom() {
		return getScreenY() + height;
	}
	
	/**
	 * Left and top edges are inclusive, right and bottom edges exclusive, so a zero width or
	 * height matches no point.
	 */
	public boolean containsPoint(int x, int y) {
		return (x >= getScreenX() && x <  getScreenRight() &&
			    y >= getScreenY() && y < getScreenBottom());
	}

	/**
	 * Draws nothing by default. Containers such as Panel render their own children.
	 */
	public void render(GLScreen owner, Graphics g) { }

	/**
	 * Handler methods for the various touch/key events.
	 * @param e the input event.
	 * @return true if the event was consumed, false if not.
	 */
	protected boolean onTouchDown(InputEvent e) { return false; }
	protected boolean onTouchClick(InputEvent e) { return false; }
	protected boolean onTouchUp(InputEvent e) { return false; }
	protected boolean onTouchMove(InputEvent e) { return false; }
	protected boolean onScroll(InputEvent e) { return false; }
	protected boolean onKeyDown(InputEvent e) { return false; }
	protected boolean onKeyUp(InputEvent e) { return false; }
	
}
