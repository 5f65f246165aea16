package uk.co.ixtaza.framework;

/**
 * A screen on the ScreenManager stack. The stack calls show/start when a screen comes on top,
 * hide (and dispose when it leaves for good), resume/pause with the activity, and update/render
 * every frame. Screens override the names they use: resume() runs start() then onResume().
 */
public abstract class Screen {
	public Game game;

	public Screen(Game game) {
		this.game = game;
	}

	public Game getGame() {
		return game;
	}

	public void show() {
	}

	public void hide() {
	}

	public void start() {
	}

	public void resume() {
		start();
		onResume();
	}

	public void onResume() {
	}

	public void pause() {
	}

	public void onUpdate() {
	}

	public void update(float deltaTime) {
	}

	public void render(float deltaTime) {
	}

	public void dispose() {
	}

	public boolean onTouchDown(TouchEvent event) {
		return false;
	}

	public boolean onTouchUp(TouchEvent event) {
		return false;
	}

	public boolean onTouchDragged(TouchEvent event) {
		return false;
	}

	public boolean onTouchClick(TouchEvent event) {
		return false;
	}

	public boolean onKeyDown(KeyEvent2 event) {
		return false;
	}

	public boolean onKeyUp(KeyEvent2 event) {
		return false;
	}
}
