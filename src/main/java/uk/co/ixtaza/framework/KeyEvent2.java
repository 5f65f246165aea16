package uk.co.ixtaza.framework;

/**
 * A key press or release. type: 0 down, 1 up. keyCode holds the Android key code.
 */
public class KeyEvent2 {
	public int type;
	public int keyCode;
	public boolean pressed;
}
