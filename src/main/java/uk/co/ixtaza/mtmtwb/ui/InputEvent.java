package uk.co.ixtaza.mtmtwb.ui;

/** Touch or key event as passed on to the widgets */
public class InputEvent {
	
	// Touch/key event attributes
	int keyCode, action;
	
	// Positional attributes
	int x, y, pointer;
	/**
	 * Only touch dispatch copies these, so for key events they stay at zero.
	 */
	float deltaX, deltaY, pressure, size;
	
}
