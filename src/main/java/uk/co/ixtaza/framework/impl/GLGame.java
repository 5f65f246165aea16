/*
 * Hosts the game as a full-screen Activity that is also the OpenGL renderer. onCreate reads the
 * packaged config, measures the display and picks a framebuffer size and screen type. It then
 * builds the GLSurfaceView with this object as renderer and creates file, audio and input helpers.
 * The GL thread calls onSurfaceCreated and onDrawFrame, which update and render the top screen
 * held by the ScreenManager singleton while the state is Running. The UI and GL threads share the
 * state field under lock: onPause sets Paused or Finished and blocks on the lock until onDrawFrame
 * moves to Idle and notifies. The paused, hasFocus and firstResume flags decide whether onResume
 * or onWindowFocusChanged restarts the view.
 */
package uk.co.ixtaza.framework.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.opengl.GLES11;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Toast;

import com.facebook.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.EnumSet;
import java.util.Locale;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.ixtaza.ads.AdunionIns;
import uk.co.ixtaza.framework.Audio;
import uk.co.ixtaza.framework.FileIO;
import uk.co.ixtaza.framework.Game;
import uk.co.ixtaza.framework.Input;
import uk.co.ixtaza.framework.Screen;
import uk.co.ixtaza.framework.config.PropertiesLoader;
import uk.co.ixtaza.game.AssetLoader2;
import uk.co.ixtaza.game.Assets;
import uk.co.ixtaza.game.Config;
import uk.co.ixtaza.game.GameScreen3;
import uk.co.ixtaza.game.GameSettings;
import uk.co.ixtaza.game.ScreenSetup;
import uk.co.ixtaza.game.SpriteBank;
import uk.co.ixtaza.mtmtwb.text.TextRenderer;
import com.gameservices.api.GameServiceClient;
import com.gameservices.api.GameServiceFeature;
import com.gameservices.api.platform.GameServiceFactory;

/**
 * Concrete subclasses supply the start screen that onSurfaceCreated installs the first time a
 * surface appears.
 */
public abstract class GLGame extends Activity implements GLSurfaceView.Renderer, Game {

	GLSurfaceView glView;
	Input input;
	Audio audio;
	FileIO fileIO;
	Screen currentScreen;

	/**
	 * Starts as Initialized, so the first onSurfaceCreated installs the start screen; every later
	 * surface creation reloads textures instead.
	 */
	GameState state = GameState.Initialized;
	/**
	 * Monitor for state: onPause and onDestroy wait on it, and onDrawFrame notifies after
	 * switching to Idle.
	 */
	Object lock = new Object();
	boolean exiting;
	
	PowerManager.WakeLock wakeLock;
	KeyguardManager keyguardManager;

	ViewSize viewSize;
	GameServiceClient gameService;
	Point screenDimensions;
	/**
	 * Reset in onSurfaceCreated, so the first delta after a pause does not include the time spent
	 * paused.
	 */
	long lastFrameTime = System.currentTimeMillis();

	com.immersion.uhl.d haptics;
	
	String versionName = "";
	String screenType = "NA";
	
	/**
	 * Set once the teardown has run in onPause (when finishing) or in onDestroy, so onDestroy does
	 * not dispose everything a second time.
	 */
	private boolean finished = false;
	int frameBufferWidth = 0;
	int frameBufferHeight = 0;
	
	/**
	 * Framebuffer pixels per screen pixel; 1 unless onCreate shrank the framebuffer. Both factors
	 * are handed to AndroidInput.
	 */
	float scaleX = 1.0f;
	float scaleY = 1.0f;

	/**
	 * With paused and firstResume, decides who restarts rendering. The first onResume always
	 * restarts; later ones only when paused and focused, otherwise onWindowFocusChanged restarts
	 * once focus returns.
	 */
	private boolean hasFocus = false;
	private boolean paused = false;
	private boolean firstResume = true;

	int frameSkipCount = 0;

	/**
	 * Bound to the main looper, so messages posted from the GL thread are handled on the UI
	 * thread.
	 */
	public Handler mainHandler = new GameHandler(this, Looper.getMainLooper());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// loadConfig runs first because the Config values it sets drive the crash reporter
		// channel, ads, wake lock setup and game service further down.
		super.onCreate(savedInstanceState);
		hasFocus = false;
		paused = false;

		loadConfig();

		JSONObject metaData = new JSONObject();
        try {
            // The custom ID picks the name from CUSTOM_VERSION_NAMES (the first one when out of
            // range); the same name is used in onStart.
            metaData.put("customVersionName", Config.getCustomVersionName());
        } catch (JSONException e) {
            // ignored
        }
        // Uses the channel id that loadConfig just read.
        com.crittercism.app.a_2.a(getApplicationContext(), Config.CRITTERCISM_CHANNEL_ID);
		
		finished = false;
		exiting = false;
		keyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
		// Window features must be requested before setContentView, which runs near the end of this
		// method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);			

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			getWindow().setFlags(LayoutParams.FLAG_HARDWARE_ACCELERATED, LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			// Sticky immersive mode hides both bars; a swipe shows them only briefly before they
			// hide again.
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
		
        try{
            // If the package lookup fails, a fixed marker string is kept as the version.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        }catch (PackageManager.NameNotFoundException e) {
        	versionName = "0.1ERR";
        }
		
		if(Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation){
			// no landscape-specific setup
		}
		
		// Each branch first sets the framebuffer to the full screen size. KitKat and up uses real
		// metrics, which include the area that immersive mode frees; API 13 to 18 uses getSize;
		// older devices use the deprecated width and height getters.
		screenDimensions = new Point();
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
			screenDimensions.x = displayMetrics.widthPixels;
			screenDimensions.y = displayMetrics.heightPixels;
			frameBufferWidth = screenDimensions.x;
			frameBufferHeight = screenDimensions.y;
		}else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2){
			getWindowManager().getDefaultDisplay().getSize(screenDimensions);
			frameBufferWidth = screenDimensions.x;
			frameBufferHeight = screenDimensions.y;
		}else{
			screenDimensions.x = getWindowManager().getDefaultDisplay().getWidth();
			screenDimensions.y = getWindowManager().getDefaultDisplay().getHeight();	
			frameBufferWidth = screenDimensions.x;
			frameBufferHeight = screenDimensions.y;
		}
		// Width over height, kept so a shrunk framebuffer keeps the screen's aspect.
		float screenRatio = (float)screenDimensions.x/screenDimensions.y;
		screenType = AssetLoader2.resolveScreenType(frameBufferWidth, frameBufferHeight);
		String deviceScreenType = screenType;

		// The two largest types render into a 1280-wide buffer. For example 2560x1600 has ratio
		// 1.6 and gives 1280x800, which is then treated as wxga with large fonts. The int cast
		// truncates any fraction.
		if( "wqxga".equalsIgnoreCase(screenType) || "wuxga".equalsIgnoreCase(screenType)){
			
			frameBufferWidth = 1280;
			frameBufferHeight = (int)(frameBufferWidth/screenRatio);
			
			screenType = "wxga";
			
			GameSettings.fontSize = "large";
		}
		
		Log.d(Assets.title, "init() : ["+
				"\n\tscreenDimensions.x = "  + screenDimensions.x +
				",\n\tscreenDimensions.y = " + screenDimensions.y +
				",\n\tscreenRatio = " + screenRatio +
				",\n\tframeBufferWidth = " + frameBufferWidth +
				",\n\tframeBufferHeight = " + frameBufferHeight +
				",\n\tdeviceScreenType = " + deviceScreenType +
				",\n\tmappedScreenType = " + getMappedScreenType() +
				",\n\tgameScreenId = " + screenType +
				",\n]>>");

		
		// Must run before the SpriteBank lines below, which read ScreenSetup.layout.
		ScreenSetup.configureForScreen(getMappedScreenType());
		// For example 1280 / 2560 gives 0.5; when the framebuffer was not shrunk both factors are
		// 1.
		scaleX = (float) frameBufferWidth / screenDimensions.x;
		scaleY = (float) frameBufferHeight / screenDimensions.y;
		GameScreen3.hasTouchscreen = hasTouchscreen();
		GameScreen3.r800Device = isR800Device();
		SpriteBank.cornerButtonSprite = ScreenSetup.layout.cornerButtonSprite;
		SpriteBank.cornerButtonPressedSprite = ScreenSetup.layout.cornerButtonPressedSprite;
		SpriteBank.moreGamesSprite = ScreenSetup.layout.moreGamesSprite;
		SpriteBank.moreGamesPressedSprite = ScreenSetup.layout.moreGamesPressedSprite;			

		glView = new GLSurfaceView(this);
		// RGBA 8888 with a 16-bit depth buffer and no stencil. GLSurfaceView requires this call
		// before setRenderer, which starts the GL thread.
		glView.setEGLConfigChooser( 8, 8, 8, 8, 16, 0);
		glView.setRenderer(this);
		setContentView(glView);
		
		viewSize = new ViewSize(glView);
		fileIO = new AndroidFileIO(this);
		audio = new AndroidAudio(this);
		input = new AndroidInput(this, glView, scaleX, scaleY);
		initAds();

		// R800 devices get no wake lock, so every acquire and release below repeats this check.
		if(!isR800Device()){
			PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "GLGame");
		}

		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);

		// If the service is unavailable, USE_GAMESERVICE is cleared so the lifecycle methods skip
		// it. Only the leaderboard feature is requested.
		if(Config.USE_GAMESERVICE){
			Log.d(Assets.title, "Config.GAMESERVICE_PLATFORM="+GameServiceFactory.getPlatformName(Config.GAMESERVICE_PLATFORM));
			gameService = GameServiceFactory.get(GameServiceFactory.getPlatformName(Config.GAMESERVICE_PLATFORM));
			if(gameService.isServiceAvailable(this)){
				gameService.setFeatures(EnumSet.of( GameServiceFeature.FEATURE_LEADERBOARD));
				gameService.initialize(this);
			}else{
				Config.USE_GAMESERVICE = false;
			}
		}
		
		// Construction is wrapped in catch Throwable, so any error leaves haptics null; vibrate
		// and stopVibration test for null first.
		if(supportsVibration()){
			try{
				haptics = new com.immersion.uhl.d(this);
			}catch (Throwable e) {
				Log.d(Assets.title, "[VIBRA] Haptics not supported by device, vibra turned off");
				haptics = null;
			}
		}else{
			Log.d(Assets.title, "[VIBRA] Haptics not supported by device, vibra turned off");
			haptics = null;
		}
	}
	
	/**
	 * False when the vibrator service is absent or the check cannot run.
	 */
	protected boolean supportsVibration() {
		boolean deviceSupportsVibration = false;
		Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		if (v != null){
			try{
				deviceSupportsVibration = v.hasVibrator();
			}catch(NoSuchMethodError e){// hasVibrator() is missing below API 11
				Log.d(Assets.title,"[API < 11 : no hasVibrator()]" ,e);
				deviceSupportsVibration = false;
			}
		}		

		return deviceSupportsVibration;
	}
	
	/**
	 * Runs on the GL thread from onSurfaceCreated. Linear filtering is set again only on the
	 * textures of tileRegions[filteredTileIndex] and splashLogoRegion. Both must be non-null whenever
	 * their texture arrays hold entries.
	 */
	protected void reloadTextures() {
		// Reload Fonts
		if(Assets.font != null && Assets.font.getTexture() != null){
			Assets.font.getTexture().reload();
			Assets.font.getTexture().setFilters(GL10.GL_LINEAR, GL10.GL_LINEAR);
		}
		
		//Reload Main Texture
		if(Assets.mainTexture != null){
			Assets.mainTexture.reload();
			Assets.mainTexture.setFilters(GL10.GL_LINEAR, GL10.GL_LINEAR);
		}

		//Reload Tile Textures
		if(Assets.tileTextures != null && Assets.tileTextures.length > 0){
			// A new GL context loses the old texture objects, so every non-null entry is uploaded
			// again; null slots are skipped.
			for(int i=0; i < Assets.tileTextures.length; i++){
				if(Assets.tileTextures[i] != null){
					Assets.tileTextures[i].reload();
				}
			}
			Assets.tileRegions[ScreenSetup.layout.filteredTileIndex].texture.setFilters(GL10.GL_LINEAR, GL10.GL_LINEAR);
		}

		//Reload Sprite Textures
		if(Assets.spriteTextures != null && Assets.spriteTextures.length > 0){
			for(int i=0; i < Assets.spriteTextures.length; i++){
				if(Assets.spriteTextures[i] != null){
					Assets.spriteTextures[i].reload();
				}
			}
			Assets.splashLogoRegion.texture.setFilters(GL10.GL_LINEAR, GL10.GL_LINEAR);
		}

	}
	
	/**
	 * All keys are read inside one try. An exception at any key stops the reading there, leaving
	 * the later Config fields at their defaults and the language unset.
	 */
	private void loadConfig() {
		try{
			PropertiesLoader.setContext(GLGame.this);			

			Config.USE_FEATURE_MORE_GAMES = PropertiesLoader.getBoolean("useMoreGames");
			Config.USE_FACEBOOK_LINK = PropertiesLoader.getBoolean("useFacebookLink");
			Config.USE_DEVELOPER_LINK = PropertiesLoader.getBoolean("useIxtazaLink");
			Config.USE_GAMESERVICE = PropertiesLoader.getBoolean("gsUse");
			Config.GAMESERVICE_PLATFORM = PropertiesLoader.getString("gsPlatform");
			Config.GAMESERVICE_LB_ID = PropertiesLoader.getString("gsLB_ID");
			Config.CRITTERCISM_CHANNEL_ID = PropertiesLoader.getString("crittercismChannelId");
			Config.CRITTERCISM_CHANNEL_CUSTOM_ID = PropertiesLoader.getInt("crittercismChannelCustomId");
			Config.AD_SUPPORTED = PropertiesLoader.getBoolean("adSupported");
			Config.AD_USE_ADCOLONY = PropertiesLoader.getBoolean("adUseAdcolony");
			Config.AD_USE_INGAME_BANNER = PropertiesLoader.getBoolean("adUseInGameBanner");
			Config.AD_USE_MAINMENU_BANNER = PropertiesLoader.getBoolean("adUseMainMenuBanner");
			Config.AD_USE_PAUSEMENU_BANNER = PropertiesLoader.getBoolean("adUsePauseMenuBanner");

			Locale current = getResources().getConfiguration().locale ;   

			Log.d(Assets.title, "CURRENT DISPLAY LANGUAGE: "+current.getDisplayLanguage());
			Log.d(Assets.title, "CURRENT LANGUAGE: "+current.getLanguage());
			// An empty locale language falls back to the defaultLanguage property, mapped through
			// LANGUAGE_CODES; unknown codes are ignored. French selects language 1, any other
			// language selects 0.
			if("".equals((current.getLanguage()))){
				String languageFromProperties = PropertiesLoader.getString("defaultLanguage");

				if(languageFromProperties != null && !"".equalsIgnoreCase(languageFromProperties)){
					Integer languageId = GameSettings.LANGUAGE_CODES.get(languageFromProperties);
					if(languageId != null){
						GameSettings.setLanguage(languageId);
					}
				}
			}else if(java.util.Locale.FRENCH.getLanguage().equalsIgnoreCase(current.getLanguage())){
				GameSettings.setLanguage(1);
			}else{
				GameSettings.setLanguage(0);
			}

		}catch(Exception e){

		}
		// Logged even after a failed read, showing the values that were actually in effect.
		Log.d(Assets.title, "[CONFIG <<" +
				"\n\tConfig.USE_FEATURE_MORE_GAMES="+Config.USE_FEATURE_MORE_GAMES +
				", \n\tConfig.USE_GAMESERVICE="+Config.USE_GAMESERVICE +
				", \n\tConfig.GAMESERVICE_PLATFORM="+Config.GAMESERVICE_PLATFORM +
				", \n\tConfig.GAMESERVICE_LB_ID="+Config.GAMESERVICE_LB_ID +
				", \n\tConfig.CRITTERCISM_CHANNEL_ID="+Config.CRITTERCISM_CHANNEL_ID +
				", \n\tConfig.CONFIG_CRITTERCISM_CHANNEL_CUSTOM_ID="+Config.CRITTERCISM_CHANNEL_CUSTOM_ID +
				", \n\tConfig.AD_SUPPORTED="+Config.AD_SUPPORTED +
				", \n>>]");
		
	}

	private void initAds() {
		if(Config.AD_SUPPORTED){
			AdunionIns.GetInstance(this).InitAds();
		}
	}

	@Override
	public void showInterstitialAd() {
		if(Config.AD_SUPPORTED){
			if(AdunionIns.GetInstance(this).isAdAvailable("admob")){
				Log.d(Assets.title, "[ADMOB] ADMOB_INTERSTITIAL_ISLOADED");
				AdunionIns.GetInstance(this).ShowAds("admob");
			}else{
				Log.d(Assets.title, "[ADMOB] !!!ADMOB_INTERSTITIAL_ISLOADED");
			}
		}
	}
	
	@Override
	public void openFacebookPage() {
		Intent intent = null;
		try {//Try to get Facebook.
			PackageInfo fbPackage = getPackageManager().getPackageInfo("com.facebook.katana",0);
			if (fbPackage != null && fbPackage.applicationInfo.enabled) {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/YOUR_FACEBOOK_PAGE_ID"));
			} else {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://facebook.com/examplestudio"));
			}
		} catch (PackageManager.NameNotFoundException e) {
			//No Facebook app available
		}
		
		if (intent != null){
			startActivity(intent);			
		}else{
			openUrl("http://facebook.com/examplestudio");
		}
	}
	

	@Override
	public void openUrl(String urlString) {
		try{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(urlString));
			startActivity(intent);
		}catch(Exception e){
			Log.w(Assets.title, "[URL] Failed to open URL",e);
		}

	}

	@Override
	public String getVersionName() {
		return versionName;
	}

	@Override
	public boolean isExiting() {
		return exiting;
	}

	@Override
	public void setExiting(boolean exiting) {
		this.exiting = exiting;
	}
	@Override
	public String getMappedScreenType() {
		String mappedScreenType = screenType;
		if( !"qvga".equalsIgnoreCase(screenType) 
				&& !"hvga".equalsIgnoreCase(screenType) 
				&& !"wvga".equalsIgnoreCase(screenType)
				&& !"wxga".equalsIgnoreCase(screenType) ){ 

			if("svga".equalsIgnoreCase(screenType)){
				mappedScreenType = "wvga";
			}else if("qhd".equalsIgnoreCase(screenType) ){
				mappedScreenType = "wvga";
			}else if("xga".equalsIgnoreCase(screenType) ){
				mappedScreenType = "wvga";
			}else if("sxga".equalsIgnoreCase(screenType) ){
				mappedScreenType = "wxga";
			}else if(getFrameBufferWidth() <= 500){
				mappedScreenType = "hvga";
			}else if(getFrameBufferWidth() <= 1024){
				mappedScreenType = "wvga";
			}else if(getFrameBufferWidth() <= 3000){
				mappedScreenType = "wxga";
			}else{
				mappedScreenType = "wvga";
			}

		}
		return mappedScreenType;
	}

	@Override
	public String getScreenType() {
		return screenType;
	}

	@Override
	public boolean isR800Device() {
		// Matches when "R800" appears anywhere in the device name.
		return Build.DEVICE.indexOf("R800") != -1 || Build.DEVICE.indexOf("R800") != -1;
	}
	
	/*
	 * True on an R800 device whose navigation keys are not hidden
	 */
	@Override
	public boolean hasVisibleNavigation(){
		return isR800Device() && (getResources().getConfiguration().navigationHidden & Configuration.NAVIGATIONHIDDEN_NO) == Configuration.NAVIGATIONHIDDEN_NO ;
	}

	/** True when the device has a touchscreen, as every caller reads it (touch regions, touch dispatch, no key highlight). */
	@Override
	public boolean hasTouchscreen(){
		return getResources().getConfiguration().touchscreen != Configuration.TOUCHSCREEN_NOTOUCH;
	}
	@Override
	public boolean isKeyguardLocked(){
		// Relies on keyguardManager, which is set in onCreate.
		return keyguardManager.inKeyguardRestrictedInputMode();
	}

	@Override
	public void exitGame() {
		ScreenManager.getInstance().dispose();
		finish();
	}
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Log.d(Assets.title, "onSurfaceCreated()");
		// Black is the clear colour for every frame.
		GLES11.glClearColor(0,0,0,1);
		synchronized(lock) {
			if(state == GameState.Initialized) {
				currentScreen = getStartScreen();
				replaceScreen(currentScreen);
			} else
				reloadTextures();

			state = GameState.Running;
			lastFrameTime = System.currentTimeMillis();
		}
		
	}
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}
	
	@Override
	public void onDrawFrame(GL10 gl) {
		// Copies the state under the lock, so update and render run on one snapshot without
		// holding the lock.
		GameState state = null;	

		synchronized(lock) {
			state = this.state;
		}	

		if(state == GameState.Running) {
			// Milliseconds to seconds: a 33 ms gap gives 0.033.
			float deltaTime = (System.currentTimeMillis() - lastFrameTime) / 1000.0f;
			lastFrameTime = System.currentTimeMillis();

			long updateStartTime = System.currentTimeMillis();
			update(deltaTime);
			// Update runs before render, so each frame draws the state it has just advanced.
			render(deltaTime);

			long updateTime = System.currentTimeMillis() - updateStartTime;

			// When frame skipping is on and the frame took under 16 ms, the thread sleeps for the
			// rest: a 10 ms frame sleeps 6 ms. Frames of 16 ms or more run on without a pause.
			// cap the frame time at about 16 ms
			if ( isFrameSkipped() && updateTime < 16) { 
				if (frameSkipCount > 0) {
					frameSkipCount--;
				}


				try {
					Thread.sleep(16-updateTime);
				} catch (InterruptedException e) {
				}
			}
		}
		// The GL side of the pause handshake: it moves to Idle and notifies, which releases
		// onPause or onDestroy waiting on the lock.
		if(state == GameState.Paused) {
			Log.d(Assets.title, "onDrawFrame() GLGameState.Paused");
			synchronized(lock) {
				this.state = GameState.Idle;
				lock.notifyAll();
			}
		}
		if(state == GameState.Finished) {
			Log.d(Assets.title, "onDrawFrame() GLGameState.Finished");
			synchronized(lock) {
				this.state = GameState.Idle;
				lock.notifyAll();
			}
		}

	}

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.d(Assets.title, "onConfigurationChange()");
		super.onConfigurationChanged(newConfig);
	}
	
    @Override
    protected void onStart() {
    	Log.d(Assets.title, "onStart()");
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);  
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        FlurryAgent.logEvent("onStart : " + Config.getCustomVersionName());

		if(Config.AD_SUPPORTED){
			AdunionIns.GetInstance(this).onStartAd();
		}
        
		if (Config.USE_GAMESERVICE && gameService != null) {
			gameService.onStart();
		}
    }
    
    @Override
    protected void onStop() {
    	Log.d(Assets.title, "onStop()");
        super.onStop();
        
		if(Config.AD_SUPPORTED){
			AdunionIns.GetInstance(this).onStopAd();
		}
		
        FlurryAgent.onEndSession(this);
        EasyTracker.getInstance(this).activityStop(this);  
        
		if (Config.USE_GAMESERVICE && gameService != null) {
			gameService.onStop();
		}
    }
    
    
    @Override
	protected void onResume() {
		Log.d(Assets.title, "onResume()");
		super.onResume();
		if(Config.AD_SUPPORTED){
	        AppEventsLogger.activateApp(this, "YOUR_FACEBOOK_APP_ID");
		}
		
		if( this.firstResume || (this.paused &&  this.hasFocus)) {
			this.firstResume = false;
			this.paused = false;
			finished = false;

			if(!isR800Device()){
				wakeLock.acquire();
			}

			if (Config.USE_GAMESERVICE) {
				gameService.onResume();
			}
			
			glView.onResume();
			ScreenManager.getInstance().resumeTop();

			if(Config.AD_USE_ADCOLONY){
				// AdColony is not handled here
			}

			if(Config.AD_SUPPORTED){
				AdunionIns.GetInstance(this).ResumeAd();
			}

			if(Config.AD_SUPPORTED){
				AdunionIns.GetInstance(this).ResumeAd();
			}
		}
	}
	
    @Override
	protected void onPause() {
		Log.d(Assets.title, "onPause()");
		super.onPause();

		if(!paused){
			if(Config.AD_SUPPORTED){
				AdunionIns.GetInstance(this).PauseAd();
			}

			if(Config.AD_SUPPORTED){
				AdunionIns.GetInstance(this).PauseAd();
			}
			
			if(Config.USE_GAMESERVICE){
				gameService.onPause();
			}
			synchronized(lock) {
				// Separates a real finish, which gets the full teardown, from ordinary
				// backgrounding.
				if(isFinishing()) {
					state = GameState.Finished;

					if(Config.AD_SUPPORTED){
						AdunionIns.GetInstance(this).DestroyAd();
					}
					GameSettings.saveSettings(this);
					ScreenManager.getInstance().dispose();
					Assets.disposeAll();
					audio.dispose();
					
					if(Config.USE_GAMESERVICE){
						gameService.disconnect();
					}
					finished = true;
					System.gc();

				} else
					state = GameState.Paused;
				
				// wait until the GL thread has gone idle
				while(true) {
					try {
						lock.wait();
						break;
					} catch(InterruptedException e) {
					}
				}
			}

			// Released only after the GL thread has gone idle.
			if(!isR800Device()){
				wakeLock.release();
			}
			
			glView.onPause();
			ScreenManager.getInstance().pauseTop();
		}
		paused = true;
	}
    
    @Override
    protected void onDestroy() {
    	Log.d(Assets.title, "onDestroy() state = " + this.state.toString());
    	GameState state = null;
		synchronized(lock) {
			state = this.state;
		}

    	super.onDestroy();
		{
	    	if(!finished){
	    		Log.d(Assets.title, "onDestroy() !hasFinished");
				synchronized(lock) {
					this.state = GameState.Finished;
					if(Config.AD_SUPPORTED){
						AdunionIns.GetInstance(this).DestroyAd();
					}
					GameSettings.saveSettings(this);
					ScreenManager.getInstance().dispose();
					Assets.disposeAll();
					audio.dispose();
					if(Config.USE_GAMESERVICE){
						gameService.disconnect();
					}

					if(state != GameState.Idle) {
						while(true) {
							try {
								lock.wait();
								break;
							} catch (InterruptedException e) {
							}
						}
					}else{
						Log.d(Assets.title, "onDestroy() this.state == GLGameState.Idle");
					}
				}
				finished = true;
				System.gc();
			}
		}
	}
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(Assets.title, data != null ? data.toString() : "intent = null");

		if(Config.USE_GAMESERVICE && gameService != null){
			gameService.onActivityResult(requestCode, resultCode, data);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
    
    
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
        Log.d(Assets.title, "onWindowFocusChanged()");
		this.hasFocus = hasFocus;
		
		if(paused && this.hasFocus){
			paused = false;
			finished = false;

			if(!isR800Device()){
				wakeLock.acquire();
			}

			glView.onResume();
			ScreenManager.getInstance().resumeTop();
		}		
	}

	@Override
	public void onBackPressed() {
		
        if(Config.AD_SUPPORTED){
			boolean back = AdunionIns.GetInstance(this).onBackKey();
			if(!back)
				super.onBackPressed();
		}
		else
			super.onBackPressed();
	}

	public ViewSize getViewSize(){
		return viewSize;
	}
	
	@Override
	public Input getInput() {
		return input;
	}

	@Override
	public FileIO getFileIO() {
		return fileIO;
	}

	@Override
	public GameServiceClient getGameService() {
		return gameService;
	}

	@Override
	public Audio getAudio() {
		return audio;
	}

	@Override
	public int getFrameBufferWidth() {
		return frameBufferWidth;
	}

	@Override
	public int getFrameBufferHeight() {
		return frameBufferHeight;
	}

	@Override
	public float getScaleX() {
		return scaleX;
	}

	@Override
	public float getScaleY() {
		return scaleY;
	}

	/** Replaces the top screen; the first one is pushed onto the empty stack. */
	@Override
	public Screen replaceScreen(Screen screen) {
		return ScreenManager.getInstance().replaceScreen(screen);
	}	
	
	/**
	 * Called on the GL thread from onDrawFrame; the top screen of the ScreenManager stack gets the
	 * step.
	 */
	public void update(float deltaTime) {
		ScreenManager.getInstance().updateTop(deltaTime);
	}
		
	public void render(float deltaTime) {
		ScreenManager.getInstance().renderTop(deltaTime);
	}	

	/** One game step per frame, with the frame capped at about 16 ms (see onDrawFrame). */
	@Override
	public boolean isFrameSkipped() {
		return true;
	}

	@Override
	public boolean isPaused() {
		return paused;
	}
	
	@Override
	public void vibrate(int effectId){
		if(haptics != null){

			if(GameSettings.getVibration() == GameSettings.DEFAULT_FLAG_ON){

				try{
					haptics.a(effectId);
				}catch (Throwable e) {

				}
			}
		}
	}

	@Override
	public com.immersion.uhl.d getHaptics() {
		return haptics;
	}
	
	@Override
	public void stopVibration() {
		if(haptics != null){
			try{
				haptics.a();
			}catch (Throwable e) {
				
			}
		}
	}

	/**
	 * One listener serves both buttons, so it must tell them apart by the which argument. The
	 * dialog cannot be cancelled, so one button must be chosen. Title, message and button texts
	 * come from TextRenderer ids.
	 */
	public void showConfirmDialog(DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setTitle(TextRenderer.getText(40));
		builder.setMessage(TextRenderer.getText(32))
				.setCancelable(false)
				.setPositiveButton(TextRenderer.getText(4), listener)
		           .setNegativeButton(TextRenderer.getText(5), listener);
		
		builder.create().show();
	}
	
	/**
	 * Single-button dialog that cannot be cancelled; only the message text comes from the caller.
	 */
	public void showMessageDialog(String message, DialogInterface.OnClickListener onClickListener){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setTitle(TextRenderer.getText(37));
		builder.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(TextRenderer.getText(6), onClickListener);
		
		builder.create().show();
	}
	
	public void showNewHighScore(){
        // Fixed English text, not taken from TextRenderer.
        Toast.makeText(this, "YOU GOT NEW HISCORE!", Toast.LENGTH_SHORT).show();
	}
}
