package uk.co.ixtaza.framework.impl;

import java.util.ArrayList;
import java.util.List;

import uk.co.ixtaza.framework.Screen;

/**
 * The stack of screens; the top one gets update, render, pause and resume. Pushing hides the old
 * top and shows and starts the new one; popping hides the top and shows the one below. A screen
 * leaving the stack is only hidden, since it may still be inside its own update; the screens on
 * the stack at exit are disposed by dispose(). Called from both the UI and the GL thread, so
 * every method holds the stack's lock.
 */
public class ScreenManager {
	private static ScreenManager instance;

	final List<Screen> screens = new ArrayList<Screen>();

	public static synchronized ScreenManager getInstance() {
		if(instance == null)
			instance = new ScreenManager();
		return instance;
	}

	private synchronized Screen getTop() {
		return screens.isEmpty() ? null : screens.get(screens.size() - 1);
	}

	public synchronized void pushScreen(Screen screen) {
		Screen top = getTop();
		if(top != null)
			top.hide();
		screens.add(screen);
		screen.show();
		screen.start();
	}

	public synchronized void popScreen() {
		if(screens.isEmpty())
			return;
		Screen top = screens.remove(screens.size() - 1);
		top.hide();
		Screen below = getTop();
		if(below != null)
			below.show();
	}

	/** Replaces the top screen (pushes when the stack is empty) and returns the one replaced. */
	public synchronized Screen replaceScreen(Screen screen) {
		Screen old = null;
		if(!screens.isEmpty()) {
			old = screens.remove(screens.size() - 1);
			old.hide();
		}
		screens.add(screen);
		screen.show();
		screen.start();
		return old;
	}

	/** Pops every screen above the bottom one. */
	public synchronized void popToRoot() {
		if(screens.size() <= 1)
			return;
		while(screens.size() > 1) {
			Screen top = screens.remove(screens.size() - 1);
			top.hide();
		}
		getTop().show();
	}

	public synchronized void resumeTop() {
		Screen top = getTop();
		if(top != null)
			top.resume();
	}

	public synchronized void pauseTop() {
		Screen top = getTop();
		if(top != null)
			top.pause();
	}

	public synchronized void updateTop(float deltaTime) {
		Screen top = getTop();
		if(top != null)
			top.update(deltaTime);
	}

	public synchronized void renderTop(float deltaTime) {
		Screen top = getTop();
		if(top != null)
			top.render(deltaTime);
	}

	/** Hides and disposes every screen and empties the stack; a second call does nothing. */
	public synchronized void dispose() {
		while(!screens.isEmpty()) {
			Screen top = screens.remove(screens.size() - 1);
			top.hide();
			top.dispose();
		}
	}
}
