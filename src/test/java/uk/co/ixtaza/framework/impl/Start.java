package uk.co.ixtaza.framework.impl;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import com.flurry.android.FlurryAgent;

import uk.co.ixtaza.ads.bannerads.JoyBannerAdAdmob;
import uk.co.ixtaza.ads.interstitial.JoyInterstitialAdAdmob;
import uk.co.ixtaza.framework.Screen;
import uk.co.ixtaza.game.GameScreen3;
import uk.co.ixtaza.game.GameSettings;
import uk.co.ixtaza.game.Level;
import uk.co.ixtaza.game.PlayerController;
import uk.co.ixtaza.game.MTMTWBGame;

/**
 * The start: plays the host's part around MTMTWBGame (Robolectric creates and resumes it; this
 * class plays the GL thread and the pause handshake) and the player's fingers, from a script.
 * Run: mvn -q test -Dtest=Start -Dscript=FILE [-Dsize=qvga|hvga|wvga|wxga] [-Dlocale=fr]
 * Steps, one a line: frames N | tap X Y | down X Y | move X Y | up X Y | drag X1 Y1 X2 Y2 |
 * key NAME | keydown NAME | keyup NAME (NAME as in KeyEvent.KEYCODE_NAME) | pause | resume |
 * dialog yes|no | finish | back (the activity's own Back). '#' starts a comment.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	public static final String[][] SIZES = { { "qvga", "w320dp-h240dp-land-mdpi" },
			{ "hvga", "w480dp-h320dp-land-mdpi" }, { "wvga", "w800dp-h480dp-land-mdpi" },
			{ "wxga", "w1280dp-h800dp-land-mdpi" } };

	public ActivityController<MTMTWBGame> controller;
	public MTMTWBGame game;
	public StringBuilder out = new StringBuilder();
	/** A locale qualifier (e.g. "fr") for the next launch; -Dlocale=fr from the command line. */
	public String locale = System.getProperty("locale");

	@Test
	public void run() throws Exception {
		String script = System.getProperty("script", "src/test/resources/launch.txt");
		launch(System.getProperty("size", "wvga"));
		for (String line : Files.readAllLines(new File(script).toPath()))
			step(line);
		System.out.print(out);
	}

	/** Creates and resumes the activity at the given screen size and creates its GL surface. */
	public void launch(String size) {
		String qualifiers = size; // a named size, or qualifiers such as w960dp-h540dp-land-mdpi
		for (String[] s : SIZES)
			if (s[0].equals(size))
				qualifiers = s[1];
		RuntimeEnvironment.setQualifiers(qualifiers);
		if (locale != null)
			RuntimeEnvironment.setQualifiers("+" + locale);
		ScreenManager.getInstance().dispose();
		uk.co.ixtaza.ads.AdunionIns.GetInstance(null).DestroyAd(); // the ad singleton outlives an activity
		FlurryAgent.events.clear();
		JoyInterstitialAdAdmob.events.clear();
		JoyBannerAdAdmob.events.clear();
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(MTMTWBGame.class).create().start().resume().visible();
		controller.windowFocusChanged(true);
		game = controller.get();
		game.onSurfaceCreated(null, null);
		game.onSurfaceChanged(null, game.getFrameBufferWidth(), game.getFrameBufferHeight());
	}

	/** Runs one script line and records what the player sees after it. */
	public void step(String line) {
		String[] w = line.trim().split("\\s+");
		if (w[0].isEmpty() || w[0].startsWith("#"))
			return;
		switch (w[0]) {
		case "frames": frames(Integer.parseInt(w[1])); break;
		case "tap": touch(MotionEvent.ACTION_DOWN, w[1], w[2]); frames(2); touch(MotionEvent.ACTION_UP, w[1], w[2]); frames(2); break;
		case "down": touch(MotionEvent.ACTION_DOWN, w[1], w[2]); frames(1); break;
		case "move": touch(MotionEvent.ACTION_MOVE, w[1], w[2]); frames(1); break;
		case "up": touch(MotionEvent.ACTION_UP, w[1], w[2]); frames(1); break;
		case "drag": drag(w); break;
		case "key": key(KeyEvent.ACTION_DOWN, w[1]); frames(2); key(KeyEvent.ACTION_UP, w[1]); frames(2); break;
		case "keydown": key(KeyEvent.ACTION_DOWN, w[1]); frames(1); break;
		case "keyup": key(KeyEvent.ACTION_UP, w[1]); frames(1); break;
		case "pause": pause(); break;
		case "resume": resume(); break;
		case "finish": game.finish(); break;
		case "back": game.onBackPressed(); frames(1); break; // Back that no view took (e.g. over an ad)
		case "dialog": dialog(w[1]); break;
		default: throw new IllegalArgumentException("unknown step: " + line);
		}
		if (game.isFinishing() && !game.isDestroyed())
			destroy();
		out.append("> ").append(line.trim()).append('\n').append(state()).append('\n');
	}

	/** Plays the GL thread: one onDrawFrame per frame, then the UI thread's queue. */
	public void frames(int n) {
		for (int i = 0; i < n && !game.isFinishing(); i++) {
			game.onDrawFrame(null);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Runs frames until the named screen is on top (at most max); returns the frames run. */
	public int framesUntil(String screen, int max) {
		int n = 0;
		while (n < max && !top().equals(screen)) {
			frames(1);
			n++;
		}
		return n;
	}

	public String top() {
		List<Screen> s = screens();
		return s.isEmpty() ? "" : s.get(s.size() - 1).getClass().getSimpleName();
	}

	public void touch(int action, String x, String y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, Float.parseFloat(x), Float.parseFloat(y), 0);
		((GLGame) game).glView.dispatchTouchEvent(e);
		e.recycle();
	}

	void drag(String[] w) {
		touch(MotionEvent.ACTION_DOWN, w[1], w[2]);
		frames(1);
		for (int i = 1; i <= 8; i++) {
			float f = i / 8f;
			touch(MotionEvent.ACTION_MOVE, "" + (Float.parseFloat(w[1]) * (1 - f) + Float.parseFloat(w[3]) * f),
					"" + (Float.parseFloat(w[2]) * (1 - f) + Float.parseFloat(w[4]) * f));
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, w[3], w[4]);
		frames(2);
	}

	public void key(int action, String name) {
		game.dispatchKeyEvent(new KeyEvent(action, KeyEvent.keyCodeFromString("KEYCODE_" + name)));
		shadowOf(Looper.getMainLooper()).idle();
	}

	void dialog(String answer) {
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		d.getButton(answer.equals("yes") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Answers GLGame's wait for the GL thread, as the GL thread does: one frame once it asks. */
	Thread glThread() {
		Thread t = new Thread(() -> {
			long end = System.currentTimeMillis() + 10000;
			while (System.currentTimeMillis() < end) {
				GameState s;
				synchronized (((GLGame) game).lock) {
					s = ((GLGame) game).state;
				}
				if (s == GameState.Paused || s == GameState.Finished) {
					game.onDrawFrame(null);
					return;
				}
				Thread.yield();
			}
		});
		t.start();
		return t;
	}

	public void pause() {
		Thread t = glThread();
		controller.pause();
		join(t);
		controller.windowFocusChanged(false);
	}

	public void resume() {
		controller.resume();
		controller.windowFocusChanged(true);
		game.onSurfaceCreated(null, null);
		frames(1);
	}

	void destroy() {
		Thread t = glThread();
		controller.pause();
		join(t);
		controller.stop().destroy();
	}

	void join(Thread t) {
		try {
			t.join(10000);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** The screen stack, bottom first. */
	@SuppressWarnings("unchecked")
	public List<Screen> screens() {
		try {
			Field f = ScreenManager.class.getDeclaredField("screens");
			f.setAccessible(true);
			return (List<Screen>) f.get(ScreenManager.getInstance());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** What a player sees: screens, dialogs, toasts, started activities, ads and analytics. */
	public String state() {
		StringBuilder s = new StringBuilder("  screens:");
		for (Screen screen : screens())
			s.append(' ').append(screen.getClass().getSimpleName());
		if (game.isFinishing())
			s.append(" (finished)");
		if (!screens().isEmpty() && screens().get(screens().size() - 1) instanceof GameScreen3)
			s.append("\n  play: level ").append(PlayerController.currentLevel + 1).append(" lives ")
					.append(PlayerController.lives).append(" score ").append(PlayerController.score)
					.append(" energy ").append(Level.energy).append('/').append(Level.maxEnergy).append(" at ")
					.append((int) PlayerController.positionX).append(',').append((int) PlayerController.positionY)
					.append(" state ").append(GameScreen3.state);
		s.append("\n  saved: sound ").append(GameSettings.sound).append(" music ").append(GameSettings.music)
				.append(" vibration ").append(GameSettings.vibration).append(" controls ").append(GameSettings.controls)
				.append(" language ").append(GameSettings.language).append(" best ").append(GameSettings.bestScore)
				.append(" levels ").append(java.util.Arrays.toString(GameSettings.levelStates));
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		if (d != null && d.isShowing())
			s.append("\n  dialog: ").append(shadowOf(d).getMessage());
		if (ShadowToast.getLatestToast() != null)
			s.append("\n  toast: ").append(ShadowToast.getTextOfLatestToast());
		Intent started = shadowOf(game).peekNextStartedActivity();
		if (started != null)
			s.append("\n  started: ").append(started);
		if (!JoyInterstitialAdAdmob.events.isEmpty() || !JoyBannerAdAdmob.events.isEmpty())
			s.append("\n  ads: ").append(JoyInterstitialAdAdmob.events).append(' ').append(JoyBannerAdAdmob.events);
		Screen t = screens().isEmpty() ? null : screens().get(screens().size() - 1); // help, about: scroll position
		uk.co.ixtaza.mtmtwb.ui.Panel p = t instanceof GLScreen ? ((GLScreen) t).panel : null;
		if (p != null && !p.getChildren().isEmpty() && p.getChildren().get(0) instanceof uk.co.ixtaza.mtmtwb.ui.ScrollView)
			s.append("\n  text: from line ").append(((uk.co.ixtaza.mtmtwb.ui.ScrollView) p.getChildren().get(0)).firstLine);
		List<String> events = FlurryAgent.events;
		s.append("\n  analytics: ").append(events.subList(Math.max(0, events.size() - 3), events.size()));
		return s.toString();
	}
}
