package uk.co.ixtaza.framework;

import java.util.List;

/**
 * The input of the game: touch and key events, fetched once per update. The lists are reused on
 * the next call.
 */
public interface Input {
	public List<TouchEvent> getTouchEvents();

	public List<KeyEvent2> getKeyEvents();

	/** true: touches arrive as gestures (types 3 to 8); false: as raw down/up/drag (0 to 2). */
	public void setUseGestures(boolean setting);
}
