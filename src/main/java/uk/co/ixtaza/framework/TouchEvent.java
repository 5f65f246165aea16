package uk.co.ixtaza.framework;

/**
 * A touch. type: 0 down, 1 up, 2 drag; gestures 3 down, 4 fling, 5 long press, 6 scroll, 7 show
 * press, 8 single tap.
 */
public class TouchEvent {
	public int type;
	public int pointer;
	public int x, y;
	public float velocityX, velocityY;
	public float distanceX, distanceY;
	public float pressure, size;
}
