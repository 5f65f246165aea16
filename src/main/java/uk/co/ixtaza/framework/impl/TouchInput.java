/*
 * Contract for a touch source: a View touch listener that hands out buffered events and switches
 * gesture mode.
 */
package uk.co.ixtaza.framework.impl;

import android.view.View;

import java.util.List;

import uk.co.ixtaza.framework.TouchEvent;

public interface TouchInput extends View.OnTouchListener{
	public List<TouchEvent> getTouchEvents();
	public void setUseGestures(boolean setting);
}
