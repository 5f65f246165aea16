package uk.co.ixtaza.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import uk.co.ixtaza.framework.impl.GLScreen;
import uk.co.ixtaza.framework.impl.Start;
import uk.co.ixtaza.mtmtwb.ui.Widget;

/**
 * The player's part for the job tests that play: starts the game, picks a level from the level select
 * by keys and plays it by keys and touch, closing help dialogs with a tap. The levels
 * (tools/assets/gen_levels.py): spawn at column 6, key and exit door to the left; level 1 coins,
 * ladder, life, torch, energy, a muncher; level 2 the objects; level 3 the enemies in pens.
 */
public abstract class PlayDriver {
	protected Start s = new Start();
	protected int t;
	/** Enemies: first positions and whether each has moved since (checked in every frame). */
	int[] x0 = new int[5], y0 = new int[5];
	boolean[] moved = new boolean[5];

	/** Launches at the given size and plays the given level (0-based), opened as saved progress. */
	void enter(String size, int level) {
		s.launch(size);
		s.framesUntil("SplashScreen", 900);
		s.step("tap 10 10");
		s.frames(40);
		for (int i = 1; i <= level; i++)
			GameSettings.setLevelState(i, GameSettings.LEVEL_STATE_OPEN);
		pick(level);
	}

	/** From the main menu: Play, then the level by the arrow keys. */
	void pick(int level) {
		s.step("key DPAD_CENTER");
		s.framesUntil("LevelSelectScreen", 300);
		s.frames(40);
		for (int i = 0; i < level; i++)
			s.step("key DPAD_RIGHT");
		s.step("key DPAD_CENTER");
		s.framesUntil("GameScreen3", 300);
		t = TileLoader.tileSize;
		untilPlay();
		assertEquals(level, PlayerController.currentLevel);
	}

	/** Runs frames; a help dialog (state 13) is closed by a tap, as a player does. */
	void play(int n) {
		for (int i = 0; i < n; i++) {
			for (int k = 0; Level.spawners != null && k < Level.spawners.length && k < 5; k++)
				moved[k] |= Level.spawners[k].x != x0[k] || Level.spawners[k].y != y0[k];
			if (GameScreen3.state == 13 && s.top().equals("GameScreen3"))
				s.step("tap " + s.game.getFrameBufferWidth() / 2 + " " + s.game.getFrameBufferHeight() / 2);
			s.frames(1);
		}
	}

	void untilPlay() {
		for (int i = 0; i < 400 && !(GameScreen3.state == 5 && s.top().equals("GameScreen3")); i++)
			play(1);
	}

	/** Runs the death animation out until play goes on (or the run ends). */
	void afterDeath() {
		for (int i = 0; i < 400 && GameScreen3.state == 5 && s.top().equals("GameScreen3"); i++)
			play(1);
		untilPlay();
	}

	float x() {
		return PlayerController.positionX;
	}

	float y() {
		return PlayerController.positionY;
	}

	/** Holds a key for n frames (key repeat every 4 frames, as a held key sends). */
	void hold(String key, int n) {
		for (int i = 0; i < n; i++) {
			if (i % 4 == 0)
				s.key(0, key);
			play(1);
		}
		s.key(1, key);
		play(1);
	}

	/** Walks by the arrow keys until the player is within 4 px of x (at most max frames). */
	void walkTo(float x, int max) {
		for (int n = 0; n < 3 && (n == 0 || Math.abs(x() - x) > 4); n++) {
			for (int i = 0; i < max && Math.abs(x() - x) > 4; i++) {
				String key = x() < x ? "DPAD_RIGHT" : "DPAD_LEFT";
				s.key(0, key);
				play(1);
				s.key(1, key);
			}
			for (int i = 0; i < 60 && (!PlayerController.onGround || Math.abs(PlayerController.velocityX) > 0.1f); i++)
				play(1);
		}
	}

	/** Centre x of tile column c. */
	int col(int c) {
		return c * t + t / 2;
	}

	/** Jumps on the spot and returns the highest point (smallest y) of the feet. */
	float jump() {
		float top = y();
		for (int i = 0; i < 250 && (i < 10 || !PlayerController.onGround); i++) {
			if (i % 4 == 0 && i < 40)
				s.key(0, "SPACE");
			play(1);
			top = Math.min(top, y());
		}
		s.key(1, "SPACE");
		play(1);
		return top;
	}

	/** Presses the centre of the touch region with the given id for n frames. */
	void touch(int shape, int n) {
		for (PolygonButton b : GameScreen3.touchRegions.regions)
			if (b.shape == shape) {
				String xy = (b.left + b.right) / 2 + " " + (b.top + b.bottom) / 2;
				s.step("down " + xy);
				play(n);
				s.step("up " + xy);
				return;
			}
		throw new AssertionError("no touch region " + shape);
	}

	/** Taps the centre of the top screen's widget with this tag. */
	void tapTag(int tag) {
		Widget w = find(((GLScreen) s.screens().get(s.screens().size() - 1)).panel, tag);
		s.step("tap " + (w.getScreenX() + w.width / 2) + " " + (w.getScreenY() + w.height / 2));
	}

	Widget find(Widget w, int tag) {
		if (w.getTag() == tag)
			return w;
		Widget found = null;
		for (Widget c : w.getChildren())
			found = found != null ? found : find(c, tag);
		return found;
	}

	void menuIdle() {
		for (int i = 0; i < 200 && !(s.top().equals("MenuScreen") && ((MenuScreen) s.screens().get(s.screens().size() - 1)).phase == 1); i++)
			s.frames(1);
	}



	float lowest(int n) {
		float top = y();
		for (int i = 0; i < n; i++) {
			play(1);
			top = Math.min(top, y());
		}
		return top;
	}

	Entity e(int i) {
		return Level.entities[i];
	}


	/** Jumps over the block to the right or left. */
	void hop(String key) {
		s.key(0, key);
		jump();
		s.key(1, key);
		play(1);
	}

	/** Chases enemy k (walking and hopping toward it) until the score rises; returns the gain. */
	int kill(int k) {
		int score = PlayerController.score;
		for (int i = 0; i < 400 && PlayerController.score == score && PlayerController.deathTimer == 0; i++) {
			String key = Level.spawners[k].x > x() ? "DPAD_RIGHT" : "DPAD_LEFT";
			s.key(0, key);
			play(1);
			if (i % 20 == 19 && Math.abs(Level.spawners[k].x - x()) > t)
				hop(key);
			s.key(1, key);
		}
		return PlayerController.score - score;
	}
}
