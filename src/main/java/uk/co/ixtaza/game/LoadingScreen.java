/*
 * Runs a loading sequence in which each update call does one chunk of work and then advances step
 * by one, so settings, font, atlases, music, sounds, strings and checksums load over consecutive
 * frames while render draws a progress bar and the logo. Steps -1 to 6 fill the static Assets,
 * GameSettings and MainMenuScreen fields that later screens read. Step 7 holds for 50 frames, and
 * step 8 waits splashDuration seconds before replacing this screen with SplashScreen. update and
 * render share step: render sizes the bar fill from it and draws the logo only once step -1 has
 * run.
 */
package uk.co.ixtaza.game;

import android.opengl.GLES11;
import android.util.Log;

import com.flurry.android.FlurryAgent;

import uk.co.ixtaza.framework.Game;
import uk.co.ixtaza.framework.Music;
import uk.co.ixtaza.framework.Sound;
import uk.co.ixtaza.framework.graphics.Graphics;
import uk.co.ixtaza.framework.graphics.Image;
import uk.co.ixtaza.framework.graphics.ImageRegion;
import uk.co.ixtaza.framework.graphics.Viewport;
import uk.co.ixtaza.framework.impl.GLGame;
import uk.co.ixtaza.framework.impl.GLScreen;
import uk.co.ixtaza.mtmtwb.text.TextRenderer;
import uk.co.ixtaza.mtmtwb.ui.Panel;

public class LoadingScreen extends GLScreen {


    /**
     * Starts at -1 so the first update loads settings and the logo; once step 8 replaces the
     * screen it reaches 9, which matches no case.
     */
    private int step = -1;
    /**
     * Countdown for step 7, set to 50 at the end of step 6.
     */
    private int frames = 0;
    /**
     * Seconds accumulated by update; cleared by start and again when step 7 finishes, so step 8
     * times the splash hold from zero.
     */
    private float elapsed;
    /**
     * Latest MD5 results from step 6; checkHash and dataHash are reused for several files in turn.
     */
    private String dataHash = "", checkHash = "", pngHash = "", p10Hash = "", p11Hash = "", p12Hash = "";
    public static float splashDuration = 1.5f;
    private uk.co.ixtaza.framework.graphics.RectBatcher progressBar;

    public LoadingScreen(Game game) {
        super(game);
        viewport = new Viewport(viewSize, game.getFrameBufferWidth(), game.getFrameBufferHeight());
        batcher = new Graphics(viewSize, 50);
        progressBar = new uk.co.ixtaza.framework.graphics.RectBatcher(viewSize, 15);
        panel = new Panel(0, 0, game.getFrameBufferWidth(), game.getFrameBufferHeight());
        panel.setListener(this);

        // White clear colour for loading; start sets it again because pause switches it to black.
        GLES11.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
    }

    @Override
    public void start() {
        elapsed = 0.0f;
        GLES11.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
    }

    @Override
    public void pause() {
        // Reading both queues empties them and the results are dropped, since this screen takes no
        // input.
        glGame.getInput().getTouchEvents();
        glGame.getInput().getKeyEvents();
        GLES11.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
    }

    @Override
    public void update(float delta) {
        glGame.getMappedScreenType();
        // Read every frame but used only by step 6, to build file paths and to look up expected
        // hashes.
        String screenType = glGame.getScreenType();
        elapsed += delta;
        switch(step) {
            case -1:


                Log.d(Assets.title, "UUID: " + GameSettings.generatePlayerId());


                // Settings must load before step 0, because the font folder comes from
                // GameSettings.fontSize.
                GameSettings.loadSettings(glGame);
                // With no haptics device, vibration is forced to the default-off value whatever
                // the loaded settings say.
                if (glGame.getHaptics() == null) GameSettings.setVibration(GameSettings.DEFAULT_OFF);
                Assets.mainTexture = new Image((GLGame) glGame, "common/" + ScreenSetup.game.getFolderName() + "/logo.png");

                // The region spans the whole logo texture, so render draws the full image scaled
                // by the game's image scale.
                Assets.logoRegion = new ImageRegion(Assets.mainTexture, 0, 0, Assets.mainTexture.width, Assets.mainTexture.height);

                Assets.mainTexture.setFilters(GLES11.GL_LINEAR, GLES11.GL_LINEAR);
                step++;
                break;
            case 0:
                try {
                    // A font failure is only printed; Assets.font keeps its previous value and the
                    // step still advances.
                    Assets.font =  new BitmapFont2(glGame, GameSettings.fontSize + "/Dmentcartoon");

                } catch (Exception e) {
                    e.printStackTrace();
                }

                AssetLoader2.loadCcf(glGame, glGame.getScreenType() + "/common");
                AssetLoader2.loadLogo(glGame, "common/" + ScreenSetup.game.getFolderName());

                step++;
                break;
            case 1:
                // Atlases must load before the regionsByName lookups here and in step 2;
                // splashlogo.png must be present because its texture is dereferenced right away.
                AtlasLoader.loadAtlases(glGame);
                Assets.splashRegion = Assets.regionsByName.get("splash.png");
                Assets.splashLogoRegion = Assets.regionsByName.get("splashlogo.png");
                Assets.finalSplashRegion = Assets.regionsByName.get("finalsplash.png");
                Assets.splashLogoRegion.texture.setFilters(GLES11.GL_LINEAR, GLES11.GL_LINEAR);
                step++;
                break;
            case 2:
                Assets.touchHelpRegion = Assets.regionsByName.get("touchcontrolDescription.png");
                // These three regions are assigned only on that device type; elsewhere they keep
                // whatever value they already had.
                if(glGame.isR800Device()) {
                    Assets.gamepadHelpRegion = Assets.regionsByName.get("gamepadDesciption.png");
                    Assets.exitRegion = Assets.regionsByName.get("gamepad_circle.png");
                    Assets.pauseRegion = Assets.regionsByName.get("gamepad_cross.png");
                }
                step++;
                break;
            case 3:

                try {
                    // One try covers all four tracks, so a failure skips the rest of the block and
                    // leaves later tracks unassigned, yet the step still advances. Each track
                    // loops at volume 0.4.
                    Assets.music = glGame.getAudio().newMusic("sound/main_theme_lq.mp3");
                    Assets.music.setLooping(true);
                    Assets.music.setVolume(0.4f);
                    Assets.levelMusic = new Music[3];
                    Assets.levelMusic[0] = glGame.getAudio().newMusic("sound/lava_theme_lq.mp3");
                    Assets.levelMusic[0].setLooping(true);
                    Assets.levelMusic[0].setVolume(0.4f);
                    Assets.levelMusic[1] = glGame.getAudio().newMusic("sound/mud_theme_lq.mp3");
                    Assets.levelMusic[1].setLooping(true);
                    Assets.levelMusic[1].setVolume(0.4f);
                    Assets.levelMusic[2] = glGame.getAudio().newMusic("sound/grass_theme_lq.mp3");
                    Assets.levelMusic[2].setLooping(true);
                    Assets.levelMusic[2].setVolume(0.4f);
                } catch(Exception e){
                    e.printStackTrace();
                }
                step++;
                break;
            case 4:
                try {
                    // Slot indices follow this order; as with music, a failed load leaves that
                    // slot and all later slots null.
                    Assets.sounds = new Sound[12];
                    Assets.sounds[0] = glGame.getAudio().newSound("sound/sfx_pickup_gem.mp3");
                    Assets.sounds[1] = glGame.getAudio().newSound("sound/die.mp3");
                    Assets.sounds[2] = glGame.getAudio().newSound("sound/sfx_kill_monster_pickaxe.mp3");
                    Assets.sounds[3] = glGame.getAudio().newSound("sound/sfx_kill_monster_bomb.mp3");
                    Assets.sounds[4] = glGame.getAudio().newSound("sound/lvl_clear.mp3");
                    Assets.sounds[5] = glGame.getAudio().newSound("sound/new_life.mp3");
                    Assets.sounds[6] = glGame.getAudio().newSound("sound/timewarning.mp3");
                    Assets.sounds[7] = glGame.getAudio().newSound("sound/sfx_cannon_fire.mp3");
                    Assets.sounds[8] = glGame.getAudio().newSound("sound/sfx_jump_on_spring.mp3");
                    Assets.sounds[9] = glGame.getAudio().newSound("sound/sfx_firetrap_kill.mp3");
                    Assets.sounds[10] = glGame.getAudio().newSound("sound/sfx_teleport.mp3");
                    Assets.sounds[11] = glGame.getAudio().newSound("sound/sfx_pickup_xlife.mp3");
                } catch(Exception e){
                    e.printStackTrace();
                }
                step++;
                break;
            case 5:
                // Strings load before the other assets and before getText(45) is read for the
                // game-service hiscore message.
                AssetLoader.loadStrings(glGame);
                AssetLoader.loadAssets(glGame);
                if (Config.USE_GAMESERVICE) glGame.getGameService().setHiscoreMessage(TextRenderer.getText(45));
                // Follows loadAssets because tileRegions is read here; only the tile at
                // filteredTileIndex gets linear filtering.
                Assets.tileRegions[ScreenSetup.layout.filteredTileIndex].texture.setFilters(GLES11.GL_LINEAR, GLES11.GL_LINEAR);
                step++;
                break;
            case 6:
                // verify the asset checksums
                checkHash = AssetLoader2.computeMd5(glGame, "default.properties");
                if (checkHash == null || !checkHash.equalsIgnoreCase("54d9f9fc65eef693db6ba88f30e5e098") ) {
                    Log.d(Assets.title, "default");
                    MainMenuScreen.unlockAll = false;
                }
                checkHash = AssetLoader2.computeMd5(glGame, "Strings.dat");
                if (checkHash == null || !checkHash.equalsIgnoreCase("bc313b44a95d7ac5cf9f3dde2d073bd5") ) {
                    Log.d(Assets.title, "Strings");
                    MainMenuScreen.unlockAll = false;
                }
                checkHash = AssetLoader2.computeMd5(glGame, "Strings_fr.dat");
                if (checkHash == null || !checkHash.equalsIgnoreCase("9f37bd02c5919a13b8af9f14045e9068") ) {
                    Log.d(Assets.title, "Strings_fr");
                    MainMenuScreen.unlockAll = false;
                }
                // Expected values for the per-game and per-screen-type files come from
                // AssetLoader2.screenHashes keyed by folder name or screen type; the PNG hashes
                // are matched against logoLines entry 0 and ccfLines entries 0, 1 and 2, for p10,
                // p11 and p12 in that order.
                dataHash = AssetLoader2.computeMd5(glGame, "common/" + ScreenSetup.game.getFolderName() + "/logo.dat");
                if (dataHash == null || !dataHash.equalsIgnoreCase(AssetLoader2.screenHashes.get(ScreenSetup.game.getFolderName()))) {
                    Log.d(Assets.title, "logo.dat");
                    MainMenuScreen.unlockAll = false;
                }
                pngHash = AssetLoader2.computeMd5(glGame, "common/" + ScreenSetup.game.getFolderName() + "/logo.png");
                if (pngHash == null || !pngHash.equalsIgnoreCase(AssetLoader2.logoLines.get(0))) {
                    Log.d(Assets.title, "logo.png");
                    MainMenuScreen.unlockAll = false;
                }

                dataHash = AssetLoader2.computeMd5(glGame, screenType + "/common/ccf.dat");
                if (dataHash == null || !dataHash.equalsIgnoreCase(AssetLoader2.screenHashes.get(screenType))) {
                    Log.d(Assets.title, "ccf.dat");
                    MainMenuScreen.unlockAll = false;
                }
                p10Hash = AssetLoader2.computeMd5(glGame, screenType + "/common/p10.png");
                if (p10Hash == null || !p10Hash.equalsIgnoreCase(AssetLoader2.ccfLines.get(0))) {
                    Log.d(Assets.title, "p10");
                    MainMenuScreen.unlockAll = false;
                }
                p11Hash = AssetLoader2.computeMd5(glGame, screenType + "/common/p11.png");
                if (p11Hash == null || !p11Hash.equalsIgnoreCase(AssetLoader2.ccfLines.get(1))) {
                    Log.d(Assets.title, "p11");
                    MainMenuScreen.unlockAll = false;
                }
                p12Hash = AssetLoader2.computeMd5(glGame, screenType + "/common/p12.png");
                if (p12Hash == null || !p12Hash.equalsIgnoreCase(AssetLoader2.ccfLines.get(2))) {
                    Log.d(Assets.title, "p12");
                    MainMenuScreen.unlockAll = false;
                }

                // The result is reported to Flurry as one of two events, once per load.
                if (!MainMenuScreen.unlockAll)
                    FlurryAgent.logEvent("PMode_Active");
                else
                    FlurryAgent.logEvent("PMode_Inactive");

                frames = 50;
                step++;
                break;
            case 7:
                frames--;
                // Resetting elapsed here makes step 8 measure splashDuration from the end of the
                // frame wait, not from the start of the screen.
                if (frames <= 0) { step++; elapsed = 0.0f;}
                break;
            case 8:
                if (elapsed >= splashDuration) {
                    // step is advanced before replaceScreen so case 8 cannot create a second
                    // SplashScreen on a later frame.
                    step++;
                    glGame.replaceScreen(new SplashScreen(glGame));

                }
                break;
        }
    }

    @Override
    public void render(float delta) {

        //first pass: solid colour
        GLES11.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        GLES11.glClear(GLES11.GL_COLOR_BUFFER_BIT);

        viewport.apply();

        // progress bar
        float sWidth = viewport.width;
        float sHeight = viewport.height;
        // Example with an 800x480 viewport: barWidth 480, barHeight 14.4, barX 160, barY 455.6, so
        // the bar is centred and ends 10 units above the bottom edge.
        float barWidth = (sWidth * 60) / 100;
        float barHeight = (sHeight * 3) / 100;
        float barX = (sWidth - barWidth) / 2;
        float barY = sHeight - barHeight - 10;
        // The fill grows in eighths of the bar: at step 4 it is 240 of 480, and at step 8 the full
        // width.
        float fillWidth = step * (barWidth / 8);
        progressBar.begin();
        // The full-width rect and the fill share one batch ended with true; a third full-width
        // rect is then drawn in its own batch ended with false.
        progressBar.drawRect(barX, barY, barWidth, barHeight, 0xFFFFFFC9);
        progressBar.drawRect(barX, barY, fillWidth, barHeight, 0xFFFF8A00);

        progressBar.end(true);
        progressBar.begin();
        progressBar.drawRect(barX, barY, barWidth, barHeight, 0xFFD58B3C);
        progressBar.end(false);



        // Texturing and blending are on only for the logo and the panel and are switched off at
        // the end, so the next frame's progress bar draws with both disabled.
        GLES11.glEnable(GLES11.GL_TEXTURE_2D);

        // alpha blend
        GLES11.glEnable(GLES11.GL_BLEND);
        GLES11.glBlendFunc(GLES11.GL_SRC_ALPHA,
                GLES11.GL_ONE_MINUS_SRC_ALPHA);

        // logoRegion is created in step -1, so the logo appears from the first frame after that
        // update. Example: viewport width 800, boundsWidth 200, scale 1.5 gives x = (800 - 300) /
        // 2 = 250.
        if (Assets.logoRegion != null && step > -1) {
            batcher.beginBatch(Assets.logoRegion.texture);
            // The position centres the bounds size times the image scale, while the drawn size
            // uses the region size times that scale.
            batcher.drawRegion((viewport.width - Assets.logoRegion.boundsWidth * ScreenSetup.game.getImageScale() ) / 2,
                    (viewport.height - Assets.logoRegion.boundsHeight * ScreenSetup.game.getImageScale()) / 2,
                    Assets.logoRegion.width * ScreenSetup.game.getImageScale(), Assets.logoRegion.height * ScreenSetup.game.getImageScale(), Assets.logoRegion);
            batcher.endBatch();

        }



        // Drawn after the logo so the panel appears on top of it.
        panel.render(this, batcher);

        GLES11.glDisable(GLES11.GL_BLEND);
        GLES11.glDisable(GLES11.GL_TEXTURE_2D);

    }

    @Override
    public void hide() {

    }

    @Override
    public void show() {

    }

    /**
     * Nothing is released here; the loaded textures and audio are kept in Assets for the screens
     * that follow.
     */
    @Override
    public void dispose() {

    }
}
