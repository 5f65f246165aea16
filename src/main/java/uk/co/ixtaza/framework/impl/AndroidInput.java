/*
 * Keys are double-buffered. onKey runs on the view's thread and appends to keyEventsBuffer, and
 * getKeyEvents, called once per update, moves those events into keyEvents under the same lock.
 * Events handed out by one call go back to the pool on the next call, so callers must not keep
 * them beyond one update.
 */
package uk.co.ixtaza.framework.impl;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import uk.co.ixtaza.framework.Input;
import uk.co.ixtaza.framework.KeyEvent2;
import uk.co.ixtaza.framework.Pool;
import uk.co.ixtaza.framework.PoolObjectFactory;
import uk.co.ixtaza.framework.TouchEvent;

/**
 * Touch comes from a TouchHandler on the view; keys from the view's key listener, queued as
 * pooled KeyEvent2 objects (type 0 down, 1 up) until getKeyEvents hands them over.
 */
public class AndroidInput implements Input, View.OnKeyListener {
	TouchInput touchHandler;
	Pool<KeyEvent2> keyEventPool;
	List<KeyEvent2> keyEvents = new ArrayList<KeyEvent2>();
	List<KeyEvent2> keyEventsBuffer = new ArrayList<KeyEvent2>();

	public AndroidInput(GLGame game, View view, float scaleX, float scaleY) {
		PoolObjectFactory<KeyEvent2> factory = new PoolObjectFactory<KeyEvent2>() {
			@Override
			public KeyEvent2 newObject() {
				return new KeyEvent2();
			}
		};
		// Up to 100 freed events are kept for reuse; any beyond that are left to the garbage
		// collector.
		keyEventPool = new Pool<KeyEvent2>(factory, 100);
		view.setOnKeyListener(this);
		// The view must hold focus to receive key events, in touch mode as well.
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		touchHandler = new TouchHandler(view, scaleX, scaleY);
	}

	@Override
	public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
		// Repeated-character events are not queued and are left to other handlers.
		if(event.getAction() == android.view.KeyEvent.ACTION_MULTIPLE)
			return false;

		synchronized(this) {
			KeyEvent2 keyEvent = keyEventPool.obtain();
			keyEvent.keyCode = keyCode;
			if(event.getAction() == android.view.KeyEvent.ACTION_DOWN) {
				// Any action other than down, which here is up, becomes type 1.
				keyEvent.type = 0;
				keyEvent.pressed = true;
			} else {
				keyEvent.type = 1;
				keyEvent.pressed = false;
			}
			keyEventsBuffer.add(keyEvent);
		}
		// Returning true consumes the key, so the view does no default handling of it.
		return true;
	}

	@Override
	public List<TouchEvent> getTouchEvents() {
		return touchHandler.getTouchEvents();
	}

	@Override
	public List<KeyEvent2> getKeyEvents() {
		synchronized(this) {
			int len = keyEvents.size();
			// Last call's events go back to the pool before the list is reused.
			for(int i = 0; i < len; i++)
				keyEventPool.free(keyEvents.get(i));
			keyEvents.clear();
			keyEvents.addAll(keyEventsBuffer);
			keyEventsBuffer.clear();
			// This returns the live list, which is refilled on the next call.
			return keyEvents;
		}
	}

	@Override
	public void setUseGestures(boolean setting) {
		touchHandler.setUseGestures(setting);
	}
}
