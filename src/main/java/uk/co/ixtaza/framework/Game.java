package uk.co.ixtaza.framework;

import com.gameservices.api.GameServiceClient;

/**
 * What a screen can ask of the running game: input, files, audio, screen size, the screen stack,
 * links, ads, the game service and haptics.
 */
public interface Game {
	public Input getInput();

	public FileIO getFileIO();

	public Audio getAudio();

	public GameServiceClient getGameService();

	public Screen getStartScreen();

	public boolean isReady();

	public Screen replaceScreen(Screen screen);

	public int getFrameBufferWidth();

	public int getFrameBufferHeight();

	public float getScaleX();

	public float getScaleY();

	public String getMappedScreenType();

	public String getScreenType();

	public String getVersionName();

	public boolean isR800Device();

	public boolean hasVisibleNavigation();

	public boolean hasTouchscreen();

	public boolean isKeyguardLocked();

	public boolean isFrameSkipped();

	public boolean isPaused();

	/** The exit flag: set true by Back on the main menu. */
	public boolean isExiting();

	public void setExiting(boolean exiting);

	public void exitGame();

	public void showInterstitialAd();

	public void openFacebookPage();

	public void openUrl(String url);

	/** Plays a haptic effect by its id (not milliseconds), when vibration is on. */
	public void vibrate(int effectId);

	public void stopVibration();

	public com.immersion.uhl.d getHaptics();
}
