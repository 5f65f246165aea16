package uk.co.ixtaza.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.facebook.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.leaderboard.Leaderboards;

import uk.co.ixtaza.ads.bannerads.JoyBannerAdAdmob;
import uk.co.ixtaza.ads.interstitial.JoyInterstitialAdAdmob;
import uk.co.ixtaza.framework.impl.Start;
import uk.co.ixtaza.mtmtwb.text.TextRenderer;

/** Jobs 16 (leaderboard), 18 (ads) and 20 (lifecycle), run as a player runs them, at wvga. */
@RunWith(RobolectricTestRunner.class)
public class ServicesJobsTest extends PlayDriver {
	Start start = s;

	@Before
	public void reset() {
		GoogleApiClient.userSignsIn = true;
		Leaderboards.bestScores.clear();
		EasyTracker.events.clear();
		AppEventsLogger.events.clear();
		com.crittercism.app.a_2.appId = null;
		ShadowToast.reset();
		GameSettings.vibration = GameSettings.DEFAULT_FLAG_ON;
	}

	/** Launches to the main menu, its slide-in done. */
	void toMainMenu() {
		start.launch("wvga");
		start.framesUntil("MainMenuScreen", 600);
		start.frames(60);
	}

	String lastBannerEvent() {
		return JoyBannerAdAdmob.events.get(JoyBannerAdAdmob.events.size() - 1);
	}

	/** From the main menu: Play, first level, its intro dialog closed, playing. */
	void toPlay() {
		start.frames(60);
		start.step("key DPAD_CENTER");
		start.framesUntil("LevelSelectScreen", 300);
		start.frames(60);
		start.step("key DPAD_CENTER");
		start.framesUntil("GameScreen3", 300);
		for (int n = 0; n < 200 && GameScreen3.state != 13; n++)
			start.frames(1);
		start.frames(10);
		start.step("key DPAD_CENTER");
		start.frames(60);
		assertEquals(5, GameScreen3.state);
	}

	/** In play, having collected this score: Back opens the pause menu, quit, and yes. */
	void quitWithScore(int score) {
		PlayerController.score = score; // fixed points, where walking for them would depend on timing
		start.step("key BACK");
		start.framesUntil("MenuScreen", 60);
		start.frames(40);
		tapTag(6);
		start.step("dialog yes");
		start.framesUntil("MainMenuScreen", 200);
		start.frames(60);
	}

	@Test
	public void leaderboardSignsInThenOpensAndANewBestShowsTheToast() {
		toMainMenu();
		tapTag(5);
		start.frames(30);
		assertNull(shadowOf(start.game).getNextStartedActivityForResult());
		start.step("pause"); // the sign-in screen over the game, then back
		start.step("resume");
		start.frames(30);
		tapTag(5);
		start.frames(30);
		IntentForResult shown = shadowOf(start.game).getNextStartedActivityForResult();
		assertEquals(1, shown.requestCode);
		assertEquals(Config.GAMESERVICE_LB_ID, shown.intent.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
		start.step("pause"); // the leaderboard screen over the game, then back
		start.step("resume");
		start.frames(30);

		toPlay();
		quitWithScore(500);
		assertEquals(TextRenderer.getText(45), ShadowToast.getTextOfLatestToast());
		assertEquals(Long.valueOf(500), Leaderboards.bestScores.get(Config.GAMESERVICE_LB_ID));
		ShadowToast.reset();
		toPlay();
		quitWithScore(300);
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals(Long.valueOf(500), Leaderboards.bestScores.get(Config.GAMESERVICE_LB_ID));
	}

	@Test
	public void aRefusedSignInOpensNoLeaderboardAndSubmitsNothing() {
		GoogleApiClient.userSignsIn = false; // the player turns the sign-in down
		GameSettings.bestScore = 0; // no best from an earlier run
		toMainMenu();
		for (int tap = 0; tap < 2; tap++) {
			tapTag(5);
			start.frames(30);
			start.step("pause");
			start.step("resume");
			start.frames(30);
		}
		assertNull(shadowOf(start.game).getNextStartedActivityForResult());
		toPlay();
		quitWithScore(500);
		assertTrue(Leaderboards.bestScores.isEmpty());
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals(500, GameSettings.bestScore); // the best is still kept on the device
	}

	@Test
	public void adsInterstitialsBannersAndBack() {
		toMainMenu();
		assertEquals("[admob shown]", JoyInterstitialAdAdmob.events.toString()); // 1st showing
		start.step("back");
		assertEquals("[admob shown, admob closed]", JoyInterstitialAdAdmob.events.toString());
		assertFalse(start.game.isFinishing());
		start.step("pause");
		start.step("resume"); // 2nd showing of the main menu
		assertEquals("[admob shown POS_LEFT_TOP]", JoyBannerAdAdmob.events.toString());
		start.step("pause");
		start.step("resume");
		start.step("pause");
		start.step("resume");
		assertEquals(2, JoyInterstitialAdAdmob.events.size());
		start.step("pause");
		start.step("resume"); // 5th showing
		assertEquals("[admob shown, admob closed, admob shown]", JoyInterstitialAdAdmob.events.toString());
		start.step("back");
		JoyBannerAdAdmob.events.clear();

		Level.hasBonus = false; // left by an earlier level; the game screen reads it on showing
		toPlay(); // main menu: 14; game: 13
		String banners = JoyBannerAdAdmob.events.toString();
		assertTrue(banners, banners.startsWith("[admob hidden, admob shown POS_LEFT_TOP"));
		start.step("pause"); // the pause menu is pushed: 11
		assertEquals("admob shown POS_LEFT_TOP", lastBannerEvent());
		start.step("resume");
		start.step("pause"); // the pause menu's pause: 14
		assertEquals("admob hidden", lastBannerEvent());
		start.step("resume"); // 11
		assertEquals("admob shown POS_LEFT_TOP", lastBannerEvent());
		start.step("key BACK");
		start.framesUntil("GameScreen3", 100);
		start.frames(60);

		// the interstitial after every third level (the 3-level mode ends at the third, before it)
		JoyInterstitialAdAdmob.events.clear();
		GameScreen3 play = (GameScreen3) start.screens().get(1);
		for (int level = 2; level <= 6; level++) {
			PlayerController.currentLevel = level;
			play.maybeShowAd();
			if (level % 3 == 0)
				start.step("back");
		}
		assertEquals("[admob shown, admob closed, admob shown, admob closed]", JoyInterstitialAdAdmob.events.toString());
		assertFalse(start.game.isFinishing());
		PlayerController.currentLevel = 0;
		start.step("back"); // no ad shown: Back goes on to the activity, which finishes
		assertTrue(start.game.isFinishing());
	}

	@Test
	public void offInDefaultPropertiesNoAdsAndTheLeaderboardButtonSaysSo() {
		start.launch("wvga");
		// loadConfig has just filled Config from default.properties; the screens, the handler and
		// Back read these two at each use, so from here on the game runs as with them off
		Config.AD_SUPPORTED = false;
		Config.USE_GAMESERVICE = false;
		start.framesUntil("MainMenuScreen", 600);
		start.frames(60);
		tapTag(5);
		assertEquals(TextRenderer.getText(41), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(shadowOf(start.game).getNextStartedActivityForResult());
		start.step("dialog yes");
		start.step("pause");
		start.step("resume");
		toPlay();
		quitWithScore(500);
		assertEquals("[]", JoyInterstitialAdAdmob.events.toString());
		assertEquals("[]", JoyBannerAdAdmob.events.toString());
		assertEquals(0, ShadowToast.shownToastCount());
		assertTrue(Leaderboards.bestScores.isEmpty());
		start.step("back"); // no ad to close: the activity's own Back finishes it
		assertTrue(start.game.isFinishing());
	}

	@Test
	public void lifecycleMusicPauseMenuTexturesAnalyticsAndVibration() {
		toMainMenu();
		assertEquals(Config.CRITTERCISM_CHANNEL_ID, com.crittercism.app.a_2.appId);
		assertEquals("startSession", FlurryAgent.events.get(0));
		assertEquals("[activityStart MTMTWBGame]", EasyTracker.events.toString());
		assertEquals(1, AppEventsLogger.events.size());
		assertTrue(Assets.music.isPlaying());
		start.step("pause");
		assertFalse(Assets.music.isPlaying());
		start.step("resume");
		start.frames(60);
		assertTrue(Assets.music.isPlaying());

		toPlay();
		for (int n = 0; n < 300 && !Assets.levelMusic[GameScreen3.selectedSlot].isPlaying(); n++)
			start.frames(1);
		assertTrue(Assets.levelMusic[GameScreen3.selectedSlot].isPlaying());
		Assets.mainTexture.width = 0; // stands for the texture lost with the GL context
		start.step("pause");
		assertEquals("MenuScreen", start.top());
		assertFalse(Assets.levelMusic[GameScreen3.selectedSlot].isPlaying());
		start.step("resume");
		assertTrue(Assets.mainTexture.width > 0);

		// vibration: off from the pause menu, then an event; on again, then the same event
		Vibrator vibrator = (Vibrator) start.game.getSystemService(Context.VIBRATOR_SERVICE);
		start.frames(40);
		tapTag(3);
		assertEquals(GameSettings.DEFAULT_OFF, GameSettings.vibration);
		PlayerController.onMonsterKilled((byte) 0);
		assertFalse(shadowOf(vibrator).isVibrating());
		tapTag(3);
		PlayerController.onMonsterKilled((byte) 0);
		assertTrue(shadowOf(vibrator).isVibrating());

		start.step("finish");
		assertEquals("endSession", FlurryAgent.events.get(FlurryAgent.events.size() - 1));
		assertEquals("[activityStart MTMTWBGame, activityStop MTMTWBGame]", EasyTracker.events.toString());
	}
}
