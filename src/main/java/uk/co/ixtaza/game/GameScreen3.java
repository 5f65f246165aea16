/*
 * Runs one playable level: it reads the level from a binary asset into the shared Level and
 * PlayerController statics, then advances a byte-valued state machine in fixed 16 ms steps. The
 * states cover a slide-in, a 60-step intro, play, hint dialogs, the pause menu, life loss and a
 * post-ad wait. Each update feeds key and touch events through the UI panel and then into
 * handleKey or the touch regions, which turn them into bit flags that handleInput reads during
 * play to drive PlayerController. The flag words, the current state and the music slot are static,
 * so the input checks and sound helpers work without an instance. start() loads the level through
 * beginLevel and then restartLevel, which enters the intro and rebuilds the touch regions for the
 * chosen control mode.
 */
package uk.co.ixtaza.game;

import android.opengl.GLES11;
import android.os.Message;
import android.view.KeyEvent;

import com.flurry.android.FlurryAgent;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import uk.co.ixtaza.framework.Game;
import uk.co.ixtaza.framework.KeyEvent2;
import uk.co.ixtaza.framework.TouchEvent;
import uk.co.ixtaza.framework.graphics.Graphics;
import uk.co.ixtaza.framework.graphics.Viewport;
import uk.co.ixtaza.framework.impl.GLGame;
import uk.co.ixtaza.framework.impl.GLScreen;
import uk.co.ixtaza.framework.impl.ScreenManager;
import uk.co.ixtaza.mtmtwb.ui.Button;
import uk.co.ixtaza.mtmtwb.ui.ClickListener;
import uk.co.ixtaza.mtmtwb.ui.MenuButton;
import uk.co.ixtaza.mtmtwb.ui.Panel;
import uk.co.ixtaza.mtmtwb.ui.ScrollView;
import uk.co.ixtaza.mtmtwb.text.TextRenderer;

/**
 * Receives dialog button clicks through onTagClick as a ClickListener, and press, release and
 * slide-off reports from touchRegions through onPressed, onReleased and onLeft as a TouchListener.
 */
public class GameScreen3 extends GLScreen implements ClickListener, TouchListener {

    /**
     * Built once in the constructor with this screen as its listener; addSimpleRegions and
     * addDiagonalJumpRegions clear and refill it whenever layoutForMode runs.
     */
    public static TouchRegions touchRegions;
    /**
     * Set by pause and cleared by resume. While it is set, a gameplay step takes the pause path
     * instead of updating the level.
     */
    static boolean inTransition;
    /**
     * Each control's Animation supplies the frame width and height that the layout methods use to
     * place it and that its touch region uses as its size.
     */
    public static Animation leftButton;
    public static Animation rightButton;
    public static Animation upButton;
    public static Animation downButton;
    public static Animation jumpButton;
    public static Animation jumpLeftButton;
    public static Animation jumpRightButton;
    public static Animation simpleJumpButton;
    public static Animation actionButton;
    public static Animation simpleActionButton;
    public static Animation backButton;
    /**
     * Current screen state, switched on in updateState and drawOverlay: 5 plays the level, 9 is
     * the intro count, 20 and 21 slide the splash before the level or before the pause menu, 23
     * takes a life and restarts, 24 opens a hint and 13 waits on it, 26 waits after an
     * interstitial, and 99 makes update call exitGame.
     */
    public static byte state;
    /**
     * Counts fixed steps as a byte, so it runs up to 127 and then wraps negative; the intro waits
     * for it to equal 60, which works because restartLevel zeroes it first.
     */
    public static byte frameCount;
    public static boolean pendingFlag;
    /**
     * Set by pause and cleared by resume once the device is unlocked; it marks a pause still
     * waiting for its resume.
     */
    public static boolean running;
    static int touchX;
    static int touchY;
    static int screenWidth;
    static int screenHeight;
    /**
     * Bits from flagBit for the most recent press, kept for one fixed step only: update zeroes it
     * after every updateState call, so isFlagPending sees each press once.
     */
    public static int flagsChanged;
    /**
     * Bits of the controls currently held; setFlag ORs bits in, clearFlag takes them out, and
     * resetFlags drops them all.
     */
    public static int activeFlags;
    /**
     * Bits released in the current step, replaced on each clearFlag and zeroed after every step.
     */
    public static int clearedFlags;
    public static int lastFlag;
    /**
     * Defaults that the constructor replaces with values from ScreenSetup.game.
     */
    public static int screenType = 14;
    public static int screenVariant = 15;
    public static int timeLimit = 50;
    public static int startLevel = 0;
    public static int buttonGap = 15;
    public static int stateCount = 23;
    /**
     * State that was active when pause last ran.
     */
    public static byte previousState = -1;
    public static byte pendingLevel = -1;
    /**
     * Ids of the most recently pressed control and the one before it; clearFlag falls back from
     * the first to the second, so with two directions held, releasing the newer one makes the
     * older one current again.
     */
    public static int currentFlag = 0;
    public static int previousFlag = 0;
    /**
     * Number of levels, read from the first int of the level asset by loadLevelCount.
     */
    public static int levelCount = 0;
    /**
     * Index into Assets.levelMusic of the track to play, cycled 0, 1, 2 by advanceMusicSlot;
     * lastSlot is the track last started, so a stale track can be stopped once the index has moved
     * on.
     */
    public static int selectedSlot = 0;
    public static int lastSlot = 0;
    /**
     * Started when the intro hands over to play; 1500 ms later, once PlayerController.deathTimer
     * is 0, the gameplay step resumes the level music and clears it.
     */
    public static boolean timerActive = false;
    public static long timerStart = 0;
    public static boolean visibleNavigation = false;
    /**
     * Read from the game in the constructor; when false, touch events are not dispatched and no
     * touch regions are built.
     */
    public static boolean hasTouchscreen = true;
    public static boolean r800Device = false;
    public static boolean soundOn = true;
    public static int MARGIN = 20;
    public static boolean lockedInput = false;
    public static boolean resumeRequested = false;
    /**
     * Set when the activity pauses during the intro, so a later intro step can go straight to play
     * if a respawn or death timer is still running.
     */
    public static boolean pendingStart = false;
    /**
     * Written by handleInput on each gameplay step: controlActive when any control acted,
     * secondaryActive when a jump was issued, and pendingSlide from a jump until the player is
     * back on the ground.
     */
    public static boolean controlActive = false;
    public static boolean secondaryActive = false;
    public static boolean pendingSlide = false;
    /**
     * Vertical offset from slideMenu, added to the splash background and logo positions in
     * drawOverlay.
     */
    public static int menuOffset = 0;
    /**
     * One entry per hint: 0 not yet shown, 1 shown by showHintDialog, 2 closed through onTagClick;
     * the intro offers hint 0 or 1 again until its entry reaches 2.
     */
    public static int[] hintStates = new int[10];
    /**
     * Index of the hint to show or being shown, or -1 when none.
     */
    public static int pendingHint = -1;
    public static boolean levelDone = false;
    /**
     * When true, the next intro step plays sound slot 5 and clears it; loadLevel and the life-loss
     * state set it again.
     */
    public static boolean levelStarting = true;
    /**
     * resume restarts the level music and effects only when this is false.
     */
    public boolean visibleFlag = true;
    public boolean firstFrame = true;
    /**
     * Top-left corners of the on-screen controls in viewport units, written by layoutSimpleButtons
     * or layoutDiagonalJumpButtons and read when the touch regions are added.
     */
    public int leftX = 0;
    public int leftY = 0;
    public int rightX = 0;
    public int rightY = 0;
    public int upX = 0;
    public int upY = 0;
    public int downX = 0;
    public int downY = 0;
    public int jumpX = 0;
    public int jumpY = 0;
    public int jumpLeftX = 0;
    public int jumpLeftY = 0;
    public int jumpRightX = 0;
    public int jumpRightY = 0;
    public int actionX = 0;
    public int actionY = 0;
    /**
     * slideFrom, slideTo and slideTarget are the start, control and end values of the curve
     * slideMenu follows; slideOffset is the latest value on it.
     */
    public int slideOffset = 0;
    public int slideFrom = 0;
    public int slideTo = 0;
    public int slideTarget = 0;
    /**
     * Copied from SplashScreen.logoY in the constructor.
     */
    public int menuTopY = 0;
    public int spareY = 0;
    public int rowSpacing = 0;
    public int colSpacing = 0;
    /**
     * Seconds spent in the slide states, advanced after each slideMenu call; the slide ends once
     * it passes 0.3.
     */
    public float stateTimer = 0f;
    /**
     * Draw positions of the splash background and logo, recomputed each frame by drawOverlay from
     * the viewport and menuOffset.
     */
    int backgroundX = 0;
    int backgroundY = 0;
    int logoX = 0;
    int logoY = 0;
    /**
     * When 1, drawOverlay adds the splash logo over the background in the slide states;
     * restartLevel sets it to 1.
     */
    public int drawLogo = 0;
    /**
     * Time in milliseconds when showAd opened an interstitial; state 26 waits 1500 ms from it.
     */
    public long adShownTime = 0;
    /**
     * Which of six ad slots showAd uses next, wrapping from 5 back to 0.
     */
    public int adIndex = 0;
    /**
     * Full-screen container for dialog widgets; it gets every key and touch event before this
     * screen's own handlers and is drawn over the level in render.
     */
    public Panel panel;
    private boolean initialized;
    /**
     * Seconds not yet consumed by fixed 16 ms steps. After the stepping loop in update it is below
     * 0.016 unless the loop stopped on state 99.
     */
    private float accumulator;
    private float accumulatorB;

    /**
     * Wires shared statics to the game, builds the viewport, sprite batcher, touch regions and
     * panel, creates the control animations, reads the level count and leaves the screen in the
     * intro state with no level loaded.
     */
    public GameScreen3(Game game) {
        super(game);

        // the ad slot cycles with the current level
        adIndex = PlayerController.currentLevel / 3;
        adIndex %= 6;

        // Level, PlayerController and Entity reach the game through these static fields, so they
        // are set before any level is loaded.
        Level.game = game;
        PlayerController.game = game;
        Entity.game = game;

        hasTouchscreen = game.hasTouchscreen();

        // Screen type and variant come from ScreenSetup.game, not from the game passed in.
        screenType = ScreenSetup.game.getScreenType();
        screenVariant = ScreenSetup.game.getScreenVariant();

        running = false;
        touchRegions = new TouchRegions(60);
        touchRegions.setListener(this);
        // The viewport maps the virtual viewSize onto the real frame buffer; screenWidth,
        // screenHeight and every layout below use its virtual units.
        viewport = new Viewport(viewSize, game.getFrameBufferWidth(), game.getFrameBufferHeight());
        batcher = new Graphics(viewSize, 1200);
        // set up panel for UI widgets
        panel = new Panel(0, 0, game.getFrameBufferWidth(), game.getFrameBufferHeight());
        // The panel reports button clicks to onTagClick.
        panel.setListener(this);
        initialized = false;
        inTransition = false;
        touchX = 0;
        touchY = 0;
        screenWidth = (int) viewport.width;
        screenHeight = (int) viewport.height;

        // Starts with no held or pending controls.
        resetFlags();

        // A new screen starts in the intro state. The constructor does not load a level, so show()
        // has to load one through beginLevel.
        state = 9;
        previousState = -1;
        frameCount = 0;
        accumulator = 0;
        accumulatorB = 0;
        // Each on-screen control gets its own Animation built from the shared ScreenSetup
        // definitions; the fields are static, so constructing another GameScreen3 replaces them.
        leftButton = new Animation(ScreenSetup.animations.leftButtonAnim);
        rightButton = new Animation(ScreenSetup.animations.rightButtonAnim);
        upButton = new Animation(ScreenSetup.animations.upButtonAnim);
        downButton = new Animation(ScreenSetup.animations.downButtonAnim);
        jumpButton = new Animation(ScreenSetup.animations.jumpButtonAnim);
        jumpLeftButton = new Animation(ScreenSetup.animations.jumpLeftButtonAnim);
        jumpRightButton = new Animation(ScreenSetup.animations.jumpRightButtonAnim);
        simpleJumpButton = new Animation(ScreenSetup.animations.simpleJumpButtonAnim);
        actionButton = new Animation(ScreenSetup.animations.actionButtonAnim);
        simpleActionButton = new Animation(ScreenSetup.animations.simpleActionButtonAnim);
        backButton = new Animation(ScreenSetup.animations.backButtonAnim);

        // levelCount comes from the same asset header that loadLevel later reads again into
        // Level.levelCount.
        loadLevelCount();

        menuTopY = SplashScreen.logoY;
        drawLogo = 0;
        adShownTime = 0;
    }

    @Override
    public Game getGame() {
        return game;
    }

    // The activity pausing: audio stops and a running game goes to the pause menu.
    @Override
    public void pause() {
        // The in-game banner is hidden while the activity is paused.
        sendHideHandlerMessage();

        // inTransition makes the next gameplay step take the pause path; running and
        // resumeRequested tell resume that a pause is pending.
        inTransition = true;
        resumeRequested = true;
        running = true;
        game.stopVibration();

        pauseLevelMusic();
        pauseAllSounds();

        previousState = state;

        // Only play and the intro switch to the paused slide state and push the pause menu; any
        // other state is left as it is.
        if (state == 5 || state == 9) {
            if (state == 9) {
                // Remembers that the pause came during the intro, so that state can later skip its
                // count.
                pendingStart = true;
            }

            previousState = state;
            resetFlags();
            state = 21;

            if (previousState != 26) {
                showPauseMenu();
            }
        }
    }

    // The activity resuming, or this screen showing again when the pause menu is popped.
    @Override
    public void resume() {
        // Hides the banner for bonus levels and shows it otherwise, the same choice loadLevel
        // makes.
        if (Level.hasBonus) {
            sendHideHandlerMessage();
        } else {
            sendShowHandlerMessage();
        }

        inTransition = false;

        // A pending pause is cleared only once the keyguard is off, so a resume behind the lock
        // screen leaves it pending for the next resume.
        if (running && !game.isKeyguardLocked()) {
            resumeRequested = false;
            running = false;
            if (!visibleFlag) {
                restartLevelSound();
                resumeAllSounds();
            }
        }

        // Every resume, and so every show, returns to the intro with a fresh 60-step count and
        // rebuilt touch regions.
        restartLevel();
    }

    @Override
    public void dispose() {
    }

    @Override
    public void render(float delta) {
        GLES11.glClear(GLES11.GL_COLOR_BUFFER_BIT);
        viewport.apply();
        GLES11.glEnable(GLES11.GL_TEXTURE_2D);

        drawOverlay();
        panel.render(this, batcher);

        GLES11.glDisable(GLES11.GL_BLEND);
    }

    @Override
    public void show() {
        resume();
    }

    // Runs once, when the screen is pushed: loads the level and starts a run.
    @Override
    public void start() {
        // beginLevel sets state 20 when the load succeeds, but restartLevel then sets state 9, so
        // a run opens with the intro count rather than the slide.
        beginLevel();
        restartLevel();
    }

    @Override
    public void hide() {
        // Stops the current level track, every effect and any vibration.
        onPause();
        stopCurrentSound();
        stopAllSounds();

        game.stopVibration();
    }

    @Override
    public void update(float delta) {
        // The pending key and touch events are copied into lists before being dispatched.
        List touchList = new ArrayList();
        touchList.addAll(game.getInput().getTouchEvents());
        List keyList = new ArrayList();
        keyList.addAll(game.getInput().getKeyEvents());

        if (resumeRequested) {
        }

        visibleNavigation = game.hasVisibleNavigation();

        Iterator itr = keyList.iterator();

        while (itr.hasNext()) {
            KeyEvent2 element = (KeyEvent2) itr.next();
            // The panel sees each key first, then handleKey turns it into control flags, so both
            // handle every key.
            panel.dispatchKey(element);
            handleKey(element);
        }

        // Key events always reach the panel and handleKey. Touch events are dispatched only when
        // hasTouchscreen is true.
        if (hasTouchscreen) {
            Iterator itr2 = touchList.iterator();

            while (itr2.hasNext()) {
                TouchEvent el2 = (TouchEvent) itr2.next();
                panel.dispatchTouch(el2);
                handleTouch(el2);
            }
        }

        try {
            if (!game.isFrameSkipped()) {
                // With delta 0.05 s the loop below runs three steps and carries 0.002 s to the
                // next frame; with delta 0.01 s it runs none and carries 0.01 s.
                accumulator += delta;

                int updateCount = 0;
                // fixed 16 ms update steps
                while (accumulator >= .016f && state != 99) {
                    frameCount++;
                    updateState(frameCount, delta);
                    // Clearing after every step means a press stays pending for one step only,
                    // even when one frame runs several steps.
                    flagsChanged = 0;
                    clearedFlags = 0;
                    accumulator = accumulator - .016f;
                    updateCount++;
                }
            } else {
                if (state != 99) {
                    frameCount++;
                    updateState(frameCount, delta);
                    flagsChanged = 0;
                    clearedFlags = 0;
                }
            }

            // State 99 is checked after stepping, so the step that set it completes before the
            // game exits.
            if (state == 99) {
                game.exitGame();
            }
        } catch (Exception e1) {
        }
    }

    /**
     * Draws the level behind every state it lists and adds that state's overlay; states not listed
     * here, such as the life-loss state 23, draw nothing in that frame.
     */
    public final void drawOverlay() {
        if (state == 5) {
            Level.render(this, batcher);
        } else if (state == 26) {
            Level.render(this, batcher);
        } else if (state == 21 || state == 20) {
            // The background is centred horizontally and shifted down by the slide offset. The
            // logo is added only when drawLogo is 1.
            Level.render(this, batcher);
            if (Assets.splashRegion != null) {
                // For example a 480-wide viewport and a 320-wide splash give backgroundX 80;
                // menuOffset then moves the background and logo down together.
                backgroundX = (int) ((viewport.width - Assets.splashRegion.width) / 2);
                backgroundY = (int) (menuOffset + (viewport.height - Assets.splashRegion.height) / 2);
                logoX = (int) ((viewport.width - Assets.splashLogoRegion.width) / 2);
                logoY = menuOffset + SplashScreen.logoY;
                batcher.beginBatch(Assets.splashRegion.texture);
                batcher.drawRegion(
                        backgroundX, backgroundY,
                        Assets.splashRegion.width,
                        Assets.splashRegion.height,
                        Assets.splashRegion.angle,
                        Assets.splashRegion);
                batcher.endBatch();

                if (drawLogo == 1) {
                    batcher.beginBatch(Assets.splashLogoRegion.texture);
                    batcher.drawRegion(
                            logoX, logoY,
                            Assets.splashLogoRegion.width,
                            Assets.splashLogoRegion.height,
                            Assets.splashLogoRegion.angle,
                            Assets.splashLogoRegion);
                    batcher.endBatch();
                }
            }
        } else if (state == 9) {
            Level.render(this, batcher);
            int cx2;
            int cy2;
            cx2 = (int) (viewport.width / 2);
            cy2 = (int) (viewport.height / 2);

            // The intro text shows only while no death timer runs: text 1 with the one-based level
            // number just above centre, and text 18 just below.
            if (PlayerController.deathTimer == 0) {
                batcher.beginBatch(Assets.font.getTexture());
                TextRenderer.drawString(batcher, TextRenderer.getText(1) + " " + (PlayerController.currentLevel + 1), cx2, cy2 - 5, 40, 2);
                TextRenderer.drawStringById(batcher, 18, cx2, cy2 + 5, 33, 2);
                batcher.endBatch();
            }
        } else if (state == 13 || state == 24) {
            Level.render(this, batcher);
        } else if (state == 10) {
            Level.render(this, batcher);

            int cx;
            int cy;
            cx = (int) (viewport.width / 2);
            cy = (int) (viewport.height / 2);

            batcher.beginBatch(Assets.font.getTexture());
            TextRenderer.drawStringById(batcher, 2, cx, cy, 33, 2);
            batcher.endBatch();
        }
    }

    public static int getLevelCount() {
        return levelCount;
    }

    /**
     * Reads only the first int of the level asset into levelCount; on any failure levelCount keeps
     * its previous value.
     */
    public void loadLevelCount() {
        DataInputStream fileStream = null;

        try {
            fileStream = new DataInputStream(game.getFileIO().readAsset(game.getMappedScreenType() + "/common/levels.m2l"));

            if (fileStream != null) {
                levelCount = fileStream.readInt();
            }
        } catch (Exception exception) {
        } finally {
            try {
                if (fileStream != null) {
                    fileStream.close();
                }
            } catch (Exception e) {
                System.gc();
            }
        }
    }

    /**
     * Resets level and player state, then reads level index from the asset into the Level statics.
     * Returns true only when the index is in range and every layer reads without an exception;
     * otherwise Level is left reset or partly filled and false is returned.
     */
    private boolean loadLevel(int index) {
        DataInputStream fileStream = null;
        int backDecorationCount = 0;
        int decorationCount = 0;

        // Clears the hint, completion and start markers so the new level plays its start sound and
        // carries no leftover hint.
        pendingHint = -1;
        levelDone = false;
        levelStarting = true;

        stopAllLevelMusic();
        Level.reset();

        boolean retVal = false;

        int offset = 0;

        // Seeds the shared random with the step count of the outgoing level before zeroing it, so
        // the seed depends on how long that level ran.
        Level.random.setSeed(frameCount);

        frameCount = 0;
        // Nulled here so a level whose AI layer is empty has no spawners at all.
        Level.spawners = null;

        Level.playerDied = false;
        Level.gemsPickedUp = 0;
        Level.gemCount = 0;
        Level.transitionTimer = 0;
        Level.hasBonus = false;
        Level.hasExitDoor = false;

        PlayerController.hasKey = false;

        if (Level.extraEntities != null) {
            Level.extraEntities.clear();
        }

        try {
            // The level name is text 1 followed by the one-based index, so index 4 ends in 5.
            Level.levelName = TextRenderer.getText(1) + " " + (index + 1);

            // the file starts with the number of levels and a table of level offsets
            fileStream = new DataInputStream(game.getFileIO().readAsset(game.getMappedScreenType() + "/common/levels.m2l"));

            // The asset begins with an int level count and then one int per level giving the
            // absolute byte position of that level's data. offset tracks the bytes read so far, so
            // the skip below can turn an absolute position into a relative one.
            if (fileStream != null) {
                offset += 4;
                // Level.levelCount receives the level count from the file header. The
                // level-complete check in updateState compares currentLevel against it.
                Level.levelCount = fileStream.readInt();

                // Out-of-range indexes, including negative ones, close the file and return false
                // with Level already reset.
                if ((index >= 0 && index < Level.levelCount)) {
                    int val = 0;
                    // skip to our desired level
                    for (int i = 0; i <= index; i++) {
                        val = fileStream.readInt();
                        offset += 4;
                    }
                    // skip to the offset
                    fileStream.skipBytes(val - offset);

                    // ****** level header
                    Level.maxEnergy = Level.energy = fileStream.readShort();
                    // The first header short set energy and maxEnergy; maxTime starts from the
                    // same value, and the next four shorts are spawn x and y and the map width and
                    // height in tiles.
                    Level.maxTime = Level.maxEnergy;
                    Level.spawnX = fileStream.readShort();
                    Level.spawnY = fileStream.readShort();
                    int wide, tall;
                    wide = fileStream.readShort();
                    tall = fileStream.readShort();
                    // Pixel size is tiles times TileLoader.tileSize; 40 tiles with a tile size of
                    // 16 make the map 640 pixels wide.
                    Level.mapPixelWidth = wide * TileLoader.tileSize;
                    Level.mapPixelHeight = tall * TileLoader.tileSize;
                    // Indexed [x][y] and filled column by column, all y for x = 0 and then for x =
                    // 1, matching the order of the shorts in the file.
                    Level.tiles = new short[wide][tall];
                    Level.collectedCount = 0;
                    Level.requiredCount = 0;

                    // ****** tilemap
                    short tile;

                    for (int x = 0; x < wide; x++) {
                        for (int y = 0; y < tall; y++) {
                            tile = fileStream.readShort();

                            Level.tiles[x][y] = tile;

                            // Only even tile ids strictly between COLLECTIBLE_TILE_START and
                            // COLLECTIBLE_TILE_END count toward requiredCount. The bounds themselves
                            // and odd ids are not counted.
                            if (tile < ScreenSetup.settings.COLLECTIBLE_TILE_END &&
                                    tile > ScreenSetup.settings.COLLECTIBLE_TILE_START &&
                                    (tile & 1) == 0) {
                                // For example, with bounds 10 and 16, ids 12 and 14 count, while
                                // 10, 13 and 16 do not.
                                Level.requiredCount++;
                            }
                        }
                    }

                    // ****** loading entity layer
                    short entityCount = fileStream.readShort();
                    // First entity layer: a short count, then type, x and y per entity. Types are
                    // offset by entityTypeBase and Entity.load gets a null stream, so no extra
                    // per-entity data is read here.
                    Entity[] m2EntityList = null;

                    if (entityCount > 0) {
                        m2EntityList = new Entity[entityCount];

                        for (int i = 0; i < entityCount; i++) {
                            short type;

                            m2EntityList[i] = new Entity();
                            type = fileStream.readShort();

                            short x, y;

                            x = fileStream.readShort();
                            y = fileStream.readShort();

                            m2EntityList[i].load(i, ScreenSetup.entities.entityTypeBase + type, x, y, null, this);

                            // A type counted as a back decoration is not also counted as a front
                            // one. Entities of this layer that are neither kind are not kept once
                            // loading ends.
                            if (Level.isBackDecoration(m2EntityList[i].type)) {
                                backDecorationCount++;
                            } else if (Level.isDecoration(m2EntityList[i].type)) {
                                decorationCount++;
                            }
                        }
                    }

                    // A second pass copies the entities into arrays sized exactly by the counts
                    // from the first pass. When a count is 0, Level.backDecorations or Level.decorations
                    // is not assigned here.
                    if (backDecorationCount > 0) {
                        // The second pass fills the array in file order; the index never passes
                        // the count because the same test runs on the same types as in the first
                        // pass.
                        Level.backDecorations = new Entity[backDecorationCount];
                        int backDecorationIndex = 0;

                        for (int i = 0; i < entityCount; i++) {
                            if (Level.isBackDecoration(m2EntityList[i].type)) {
                                Level.backDecorations[backDecorationIndex] = m2EntityList[i];
                                backDecorationIndex++;
                            }
                        }
                    }

                    if (decorationCount > 0) {
                        Level.decorations = new Entity[decorationCount];
                        int decorationIndex = 0;

                        for (int i = 0; i < entityCount; i++) {
                            if (Level.isDecoration(m2EntityList[i].type)) {
                                Level.decorations[decorationIndex] = m2EntityList[i];
                                decorationIndex++;
                            }
                        }
                    }

                    // ****** loading objects layer
                    entityCount = fileStream.readShort();

                    // Object layer: count, then type, x and y per object. Types are used as read,
                    // and the stream is passed on so Entity.load can read data that follows each
                    // object.
                    if (entityCount > 0) {
                        Level.entities = new Entity[entityCount];

                        for (int i = 0; i < entityCount; i++) {
                            short type, x, y;

                            type = fileStream.readShort();
                            x = fileStream.readShort();
                            y = fileStream.readShort();

                            Level.entities[i] = new Entity();
                            Level.entities[i].load(i, type, x, y, fileStream, this);
                        }
                    }

                    // ****** loading AI layer
                    entityCount = fileStream.readShort();

                    // AI layer: count, then type, x and y per spawner, with extra point data only
                    // for the path enemy. A type that matches none of the branches leaves its
                    // spawners slot null.
                    if (entityCount > 0) {
                        Level.spawners = new GameObject[entityCount];

                        for (int i = 0; i < entityCount; i++) {
                            short type, x, y;

                            type = fileStream.readShort();
                            x = fileStream.readShort();
                            y = fileStream.readShort();

                            if (type == ScreenSetup.entities.pathEnemyType) {
                                // Path enemies carry a short point count followed by that many x,y
                                // short pairs.
                                short pointSize = fileStream.readShort();
                                int pointList[] = new int[pointSize];

                                for (int p = 0; p < pointList.length; p++) {
                                    short sx, sy;

                                    // Each point packs two shorts into one int: sx 3 and sy 5 give
                                    // 0x00030005, and masking sy keeps a negative y such as -1
                                    // from setting the high half.
                                    sx = fileStream.readShort();
                                    sy = fileStream.readShort();
                                    // x in the high half, y in the low half
                                    pointList[p] = ((sx << 16) & 0xFFFF0000) | (sy & 0x0000FFFF);
                                }
                                Level.spawners[i] = new Enemy(x, y, pointList);
                                System.gc();
                            } else if (type == ScreenSetup.entities.playerType) {
                                // findSurfaceExtent returns -1 or a packed pair with maxX in the high
                                // 16 bits and minX in the low 16. For example, 0x00500010 gives
                                // maxX 80 and minX 16. On -1 both bounds stay at the spawn x.
                                int range = Level.findSurfaceExtent(x, y, (byte) 0);

                                // The player, patrol and wander spawners ask findSurfaceExtent
                                // with argument 0 and walkers with argument 1; when it returns -1,
                                // both bounds equal the spawn x.
                                short minX = x;
                                short maxX = x;

                                if (range != -1) {
                                    maxX = (short) ((range >> 16) & 0xFFFF);
                                    minX = (short) (range & 0xFFFF);
                                }

                                Level.spawners[i] = new Player(x, y, maxX, minX);
                            } else if (type == ScreenSetup.entities.patrolEnemyType) {
                                short minX = x;
                                short maxX = x;

                                int range = Level.findSurfaceExtent(x, y, (byte) 0);

                                if (range != -1) {
                                    maxX = (short) ((range >> 16) & 0xFFFF);
                                    minX = (short) (range & 0xFFFF);
                                }

                                Level.spawners[i] = new PatrolEnemy(x, y, maxX, minX);
                            } else if (type == ScreenSetup.entities.wanderEnemyType) {
                                short minX = x;
                                short maxX = x;

                                int range = Level.findSurfaceExtent(x, y, (byte) 0);

                                if (range != -1) {
                                    maxX = (short) ((range >> 16) & 0xFFFF);
                                    minX = (short) (range & 0xFFFF);
                                }

                                Level.spawners[i] = new WanderEnemy(x, y, maxX, minX);
                            } else if (type == ScreenSetup.entities.walkerType) {
                                short minX = x;
                                short maxX = x;

                                int range = Level.findSurfaceExtent(x, y, (byte) 1);

                                if (range != -1) {
                                    maxX = (short) ((range >> 16) & 0xFFFF);
                                    minX = (short) (range & 0xFFFF);
                                }

                                Level.spawners[i] = new Walker(x, y, maxX, minX);
                            }
                        }
                    }

                    // The camera and its previous position both start at the spawn point.
                    Level.cameraX = Level.prevCameraX = Level.spawnX;
                    Level.cameraY = Level.prevCameraY = Level.spawnY;

                    // PlayerController.enterLevel sets the player up for the new level before
                    // layoutForMode rebuilds the touch regions.
                    PlayerController.enterLevel(game);
                    layoutForMode(game);

                    // Discards time that built up while loading, so the first update does not run
                    // a burst of catch-up steps.
                    accumulator = 0;

                    if (Level.hasBonus) {
                        sendHideHandlerMessage();
                    } else {
                        sendShowHandlerMessage();
                    }

                    retVal = true;
                } else {
                    // Closing here and nulling the stream keeps the finally block from closing it
                    // a second time.
                    fileStream.close();
                    fileStream = null;
                }
            }
        } catch (Exception e) {
            // Any read or parse failure, such as running off the end of the asset, returns false
            // with Level partly filled.
            retVal = false;
        } finally {
            try {
                if (fileStream != null) {
                    fileStream.close();
                    fileStream = null;
                }
            } catch (Exception e) {
            }

            System.gc();
        }

        return retVal;
    }

    /**
     * Runs one fixed step for the current state. frame is the step count from update and delta the
     * frame time, both forwarded to the level and the decorations.
     */
    private void updateState(byte frame, float delta) {
        switch (state) {
            case 5:
                // Play runs only while no pause request (bit 0x20000 from control id -806) is
                // pending and no activity pause is in progress; otherwise the else branch below
                // stops audio and moves to the pause slide.
                if (!isFlagPending(0x20000) && !inTransition) {
                    visibleNavigation = game.hasVisibleNavigation();

                    handleInput();

                    // The level music returns 1500 ms after play starts, and not while a death
                    // timer runs.
                    if (timerActive) {
                        if (System.currentTimeMillis() - timerStart > 1500) {
                            if (PlayerController.deathTimer == 0) {
                                timerActive = false;
                                timerStart = 0;

                                resumeLevelSound();
                            }
                        }
                    }

                    // Level.update returns a result code: 1 or 0x100 ends the attempt and 0x101
                    // finishes the level, both handled below.
                    int result = Level.update(this, frame, delta);

                    // Parsed as !controlActive || (pendingSlide && !secondaryActive): the player
                    // settles when no control acted, or when an earlier jump is still marked but
                    // none was issued this step. pendingSlide stays set until the player lands.
                    if (!controlActive || pendingSlide && !secondaryActive) {
                        PlayerController.settleIdle();

                        if (PlayerController.onGround) {
                            pendingSlide = false;
                        }
                    }

                    // Results 1 and 0x100 end the current attempt. With lives left, the
                    // level restarts through state 23, which takes one off. Otherwise the
                    // game-over path logs, submits the score and pops this screen.
                    if (result == 1 || result == 0x100) {
                        resetFlags();

                        // lives is checked before state 23 subtracts one, so with 1 life left the
                        // level restarts with 0 and the next loss ends the game.
                        if (PlayerController.lives > 0) {
                            // Refills energy, reactivates pickups whose value is -1 or -2, and
                            // restarts energy pickups from their first sprite frame, so a retry
                            // finds them again.
                            Level.energy = Level.maxEnergy;

                            // all this handles the main objects
                            if (Level.entities != null) {
                                for (int i = 0; i < Level.entities.length; i++) {
                                    if (Level.entities[i].type == ScreenSetup.entities.pickup) {
                                        if (Level.entities[i].value == -2 || Level.entities[i].value == -1) {
                                            Level.entities[i].active = true;
                                        }
                                    } else if (Level.entities[i].type == ScreenSetup.entities.energyPickup) {
                                        Level.entities[i].sprite = Level.entities[i].getFirstSprite();
                                        Level.entities[i].sprite.setFrame(0);
                                        Level.entities[i].sprite.unpause();

                                        Level.entities[i].createSecondSprite();
                                        Level.entities[i].active = true;
                                    }
                                }
                            }

                            PlayerController.enterLevel(game);

                            // The camera jumps to wherever enterLevel placed the player.
                            Level.cameraX = Level.prevCameraX = PlayerController.positionX;
                            Level.cameraY = Level.prevCameraY = PlayerController.positionY;

                            frameCount = 0;
                            state = 23;
                        } else {
                            // Game-over analytics: ends the session's timed event and logs the
                            // level reached.
                            FlurryAgent.endTimedEvent("OnGameSessionStart");

                            Map<String, String> dataMap = new HashMap<String, String>();
                            dataMap.put("Level", "" + PlayerController.currentLevel);

                            FlurryAgent.logEvent("OnGameOver", dataMap);

                            // GameSettings.bestScore keeps the highest score seen. Nothing is
                            // submitted or saved for a score of 0.
                            if (Config.USE_GAMESERVICE) {
                                if (PlayerController.score > 0) {
                                    if (GameSettings.bestScore < PlayerController.score) {
                                        GameSettings.bestScore = PlayerController.score;
                                    }

                                    game.getGameService().submitScore(Config.GAMESERVICE_LB_ID, PlayerController.score);

                                    GameSettings.saveSettings(game);
                                }
                            }

                            // Resets the level and pops this screen off the screen stack.
                            Level.reset();
                            ScreenManager.getInstance().popScreen();
                        }
                    }
                    // level finished
                    if (result == 0x101) {
                        boolean levelAced = false, levelGem = false;

                        Map<String, String> dataMap = new HashMap<>();
                        dataMap.put("Level", "" + PlayerController.currentLevel);
                        dataMap.put("BonusGemsPickedUp", "" + Level.gemsPickedUp);

                        // FLAG_BIT_8 is set on every completion. LEVEL_STATE_SOLVED requires
                        // Level.playerDied to be false, and FLAG_BIT_4 requires Level.gemsPickedUp to
                        // equal Level.gemCount.
                        GameSettings.setLevelState(PlayerController.currentLevel, GameSettings.getLevelState(PlayerController.currentLevel) | GameSettings.FLAG_BIT_8);

                        if (Level.playerDied == false && (GameSettings.getLevelState(PlayerController.currentLevel) & GameSettings.LEVEL_STATE_SOLVED) == 0) {
                            GameSettings.setLevelState(PlayerController.currentLevel, GameSettings.getLevelState(PlayerController.currentLevel) | GameSettings.LEVEL_STATE_SOLVED);
                            levelAced = true;
                        }

                        if (Level.gemsPickedUp == Level.gemCount &&
                                (GameSettings.getLevelState(PlayerController.currentLevel) & GameSettings.FLAG_BIT_4) == 0) {
                            GameSettings.setLevelState(PlayerController.currentLevel, GameSettings.getLevelState(PlayerController.currentLevel) | GameSettings.FLAG_BIT_4);
                            levelGem = true;
                        }

                        dataMap.put("LevelAced", "" + levelAced);
                        dataMap.put("LevelGem", "" + levelGem);

                        FlurryAgent.logEvent("OnLevelComplete", dataMap);

                        // Clears input and the level before moving on; currentLevel then advances
                        // and the next level is marked open in the saved state.
                        resetFlags();
                        Level.reset();

                        PlayerController.currentLevel++;
                        GameSettings.setLevelState(PlayerController.currentLevel, GameSettings.getLevelState(PlayerController.currentLevel) | GameSettings.LEVEL_STATE_OPEN);

                        // With unlockAll the game ends after the last level in the asset,
                        // otherwise after three levels. For example, without unlockAll, finishing
                        // index 2 makes currentLevel 3 and ends the game.
                        if ((MainMenuScreen.unlockAll == true && PlayerController.currentLevel >= Level.levelCount) ||
                                (MainMenuScreen.unlockAll == false && PlayerController.currentLevel >= 3)) // game complete
                        {
                            GameSettings.saveSettings(game);

                            if (Config.USE_GAMESERVICE) {
                                if (PlayerController.score > 0) {
                                    if (GameSettings.bestScore < PlayerController.score) {
                                        GameSettings.bestScore = PlayerController.score;
                                    }

                                    game.getGameService().submitScore(Config.GAMESERVICE_LB_ID, PlayerController.score);

                                    GameSettings.saveSettings(game);
                                }
                            }

                            // Hides the banner and replaces this screen with GameScreen2; the
                            // break leaves the switch at once.
                            sendHideHandlerMessage();

                            ScreenManager.getInstance().replaceScreen(new GameScreen2(game));
                            break;
                        } else {
                            // hitCounter moves up only when the level just finished equals it.
                            // With hitCounter 4, finishing level 4 makes it 5, while replaying
                            // level 2 leaves it at 4.
                            if (PlayerController.currentLevel - 1 == PlayerController.hitCounter) {
                                PlayerController.hitCounter++;
                            }

                            GameSettings.saveSettings(game);

                            // On a successful load the next music slot is chosen and the intro
                            // starts. maybeShowAd runs afterwards, so when it shows an ad, state
                            // 26 replaces the intro until its wait ends.
                            if (loadLevel(PlayerController.currentLevel)) {
                                advanceMusicSlot();
                                restartLevel();
                            }
                            maybeShowAd();
                        }
                    }
                } else {
                    if (inTransition) {
                        inTransition = false;
                    }
                    // Pause path: clears input, stops level music and effects, then enters the
                    // pause slide and pushes the menu at once.
                    resetFlags();
                    stopCurrentSound();
                    stopAllSounds();
                    state = 21;
                    showPauseMenu();
                }
                break;

            case 9:
                // During the intro only back decorations animate; the level itself is not updated.
                if (Level.backDecorations != null) {
                    for (int i = 0; i < Level.backDecorations.length; i++) {
                        Level.backDecorations[i].update(frame, delta);
                    }
                }

                // the help dialog is shown on the first and tenth level until it has been closed
                if ((PlayerController.currentLevel == 0 && hintStates[0] < 2) || (PlayerController.currentLevel == 9 && hintStates[1] < 2)) {
                    // Hint 0 belongs to the first level and hint 1 to the tenth; state 24 opens
                    // the dialog on the next step.
                    if (PlayerController.currentLevel == 0) {
                        pendingHint = 0;
                    } else {
                        pendingHint = 1;
                    }

                    resetFlags();
                    state = 24;
                } else {
                    if (levelStarting) {
                        levelStarting = false;
                        playSound(5);
                    }

                    // After a pause during the intro, a running respawn or death timer sends play
                    // straight on, without waiting for 60 steps and without starting the music
                    // timer.
                    if ((PlayerController.respawnTimer > 0 || PlayerController.deathTimer > 0) && pendingStart) {
                        pendingStart = false;
                        state = 5;
                        Level.lastEnergyTick = System.currentTimeMillis();
                    } else {
                        // At 16 ms per step, 60 steps give about 0.96 s of intro before play and
                        // the music timer start.
                        if (frameCount == 60) {
                            state = 5;
                            timerActive = true;
                            timerStart = System.currentTimeMillis();
                            Level.lastEnergyTick = System.currentTimeMillis();
                        }
                    }
                }
                break;

            case 20:
                // slideMenu reads stateTimer before it grows, so the slide completes on the step
                // after the timer passes 0.3 s. State 21 does the same but ends on the pause menu.
                slideMenu(stateTimer);
                stateTimer += delta;
                if (Level.backDecorations != null) {
                    for (int i = 0; i < Level.backDecorations.length; i++) {
                        Level.backDecorations[i].update(frame, delta);
                    }
                }

                break;

            case 21:
                slideMenu(stateTimer);
                stateTimer += delta;
                if (Level.backDecorations != null) {
                    for (int i = 0; i < Level.backDecorations.length; i++) {
                        Level.backDecorations[i].update(frame, delta);
                    }
                }
                break;

            case 23:
                // Takes one life, marks the start sound, moves to the next music slot and goes
                // back to the intro.
                PlayerController.lives--;
                levelStarting = true;
                advanceMusicSlot();
                restartLevel();
                break;

            case 26:
                // After an interstitial, play resumes 1500 ms after showAd recorded adShownTime.
                if (System.currentTimeMillis() - adShownTime > 1500) {
                    // restartLevel moves on to the intro, so this check stops running.
                    restartLevel();
                }
                break;

            case 13:
                // State 13 waits for a dialog click in onTagClick; only background decorations
                // move.
                if (Level.backDecorations != null) {
                    for (int i = 0; i < Level.backDecorations.length; i++) {
                        Level.backDecorations[i].update(frame, delta);
                    }
                }
                break;

            case 24:
                if (Level.backDecorations != null) {
                    for (int i = 0; i < Level.backDecorations.length; i++) {
                        Level.backDecorations[i].update(frame, delta);
                    }
                }
                // showHintDialog switches to state 13, so state 24 runs for a single step.
                pauseLevelMusic();
                pauseAllSounds();
                showHintDialog();
                break;

            default:
                break;
        }
    }

    /**
     * Resets player timers and loads the current level; on success it selects the slide state and
     * clears hint progress. On a failed load, state and hints are left unchanged.
     */
    public void beginLevel() {
        PlayerController.resetTimers();

        if (loadLevel(PlayerController.currentLevel)) {
            frameCount = 0;
            pendingSlide = false;
            state = 20;
            // Index 5 of hintStates and Level.hintLastLevel is not touched here.
            hintStates[0] = 0;
            hintStates[1] = 0;
            hintStates[2] = 0;
            hintStates[3] = 0;
            hintStates[4] = 0;
            hintStates[6] = 0;
            hintStates[7] = 0;
            hintStates[8] = 0;
            hintStates[9] = 0;
            Level.hintLastLevel[0] = 0;
            Level.hintLastLevel[1] = 9;
            Level.hintLastLevel[2] = 9;
            Level.hintLastLevel[3] = 3;
            Level.hintLastLevel[4] = 6;
            Level.hintLastLevel[6] = 5;
            Level.hintLastLevel[7] = 7;
            Level.hintLastLevel[8] = 9;
            Level.hintLastLevel[9] = 34;
        }
    }

    private void showPauseMenu() {
        // Stops level music and effects before pushing MenuScreen over this screen.
        stopCurrentSound();
        stopAllSounds();
        ScreenManager.getInstance().pushScreen(new MenuScreen(game));
    }

    /**
     * Translates flags into PlayerController calls for one gameplay step. Each mask joins two
     * bits: 0x81 is up (-801) plus -850, 0x2002 is down (-802) plus -856, 0x208 is left (-803)
     * plus -852, and 0x804 is right (-804) plus -854. 0x400 is jump, 0x40 jump-left and 0x100
     * jump-right.
     */
    public void handleInput() {
        controlActive = false;
        secondaryActive = false;

        // The diagonal buttons win over every other control. Checking held and pending bits lets a
        // tap pressed and released before any step still act once, because clearFlag leaves
        // flagsChanged alone.
        if (isFlagSet(0x40) || isFlagPending(0x40)) {
            controlActive = true;
            PlayerController.jumpLeft();
            pendingSlide = true;
            secondaryActive = true;
        } else if (isFlagSet(0x100) || isFlagPending(0x100)) {
            controlActive = true;
            PlayerController.jumpRight();
            pendingSlide = true;
            secondaryActive = true;
        } else {
            if (isFlagSet(0x81) || isFlagPending(0x81)) {
                controlActive = true;
                PlayerController.handleActionRight();
            }

            // Jump combined with a held left or right becomes a diagonal jump; the left and right
            // checks below test the same pair, so with both held the diagonal jump is requested
            // from both places.
            if (isFlagSet(0x400) || isFlagPending(0x400)) {
                controlActive = true;

                if (isFlagSet(0x208)) {
                    PlayerController.jumpLeft();
                    pendingSlide = true;
                    secondaryActive = true;
                } else if (isFlagSet(0x804)) {
                    PlayerController.jumpRight();
                    pendingSlide = true;
                    secondaryActive = true;
                } else {
                    PlayerController.handleJumpInput();
                    pendingSlide = true;
                    secondaryActive = true;
                }
            }

            if (isFlagSet(0x2002) || isFlagPending(0x2002)) {
                controlActive = true;
                PlayerController.handleActionLeft();
            }

            if (isFlagSet(0x208) || isFlagPending(0x208)) {
                controlActive = true;

                if (isFlagSet(0x400)) {
                    PlayerController.jumpLeft();
                    pendingSlide = true;
                    secondaryActive = true;
                } else {
                    PlayerController.moveLeft();
                }
            }

            if (isFlagSet(0x804) || isFlagPending(0x804)) {
                controlActive = true;

                if (isFlagSet(0x400)) {
                    PlayerController.jumpRight();
                    pendingSlide = true;
                    secondaryActive = true;
                } else {
                    PlayerController.moveRight();
                }
            }
        }

        // Action acts only on the step it was pressed and is consumed, so later code in the same
        // step no longer sees it pending.
        if (isFlagPending(0x10)) {
            controlActive = true;
            PlayerController.updateEntityInteraction();
            consumeFlag(0x10);
        }
    }

    /**
     * Records a press: flagsChanged is replaced, not ORed, so only the latest press is pending,
     * while activeFlags accumulates held bits. For example -803 gives 0x80000008.
     */
    public void setFlag(int id) {
        lastFlag = id;
        flagsChanged = flagBit(id);
        activeFlags |= flagsChanged;

        // Keeps the two most recent distinct ids. Pressing left (-803) then right (-804) leaves
        // currentFlag -804 and previousFlag -803; pressing either of them again leaves both
        // unchanged.
        if (previousFlag != id && currentFlag != id) {
            previousFlag = currentFlag;
            currentFlag = id;
        }

        if (currentFlag == previousFlag) {
            previousFlag = 0;
        }
    }

    /**
     * Records a release. If right was the current control and left is still held, releasing right
     * makes left current again; releasing the older one just forgets it.
     */
    public void clearFlag(int id) {
        clearedFlags = flagBit(id);
        activeFlags &= ~clearedFlags;

        if (currentFlag == id) {
            currentFlag = previousFlag;
            previousFlag = 0;
        } else if (previousFlag == id) {
            previousFlag = 0;
        }
    }

    // maps key codes and control ids to input flag bits
    public static int flagBit(int id) {
        // Negative ids name controls; positive ids are Android key codes: 29 to 54 are KEYCODE_A
        // to KEYCODE_Z and share one bit with 62 (space), while 67 (delete), 66 (enter), 4 (back)
        // and 82 (menu) each get their own bit.
        int flag = 0;
        switch (id) {
            case -806:
                flag = 0x20000;
                break;
            case -805:
                flag = 0x10;
                break;
            case -804:
                flag = 4;
                break;
            case -803:
                flag = 8;
                break;
            case -802:
                flag = 2;
                break;
            case -801:
                flag = 1;
                break;
            case -850:
                flag = 0x80;
                break;
            case -851:
                flag = 0x100;
                break;
            case -853:
                flag = 0x400;
                break;
            case -854:
                flag = 0x800;
                break;
            case -855:
                flag = 0x1000;
                break;
            case -856:
                flag = 0x2000;
                break;
            case -857:
                flag = 0x4000;
                break;
            case -807:
                flag = 0x40000;
                break;
            case -848:
                flag = 0x20;
                break;
            case -849:
                flag = 0x40;
                break;
            case -852:
                flag = 0x200;
                break;
            case -842:
                flag = 0x8000;
                break;
            case -835:
                flag = 0x10000;
                break;
            case 82:
                flag = 0x80000;
                break;
            case 62:
            case 54:
            case 53:
            case 52:
            case 51:
            case 50:
            case 49:
            case 48:
            case 47:
            case 46:
            case 45:
            case 44:
            case 43:
            case 42:
            case 41:
            case 40:
            case 39:
            case 38:
            case 37:
            case 36:
            case 35:
            case 34:
            case 33:
            case 32:
            case 31:
            case 30:
            case 29:
                flag = 0x200000;
                break;
            case 67:
                flag = 0x400000;
                break;
            case 66:
                flag = 0x800000;
                break;
            case 4:
                flag = 0x100000;
                break;
            default:
                flag = 0;
                break;
        }

        // The top bit is always set, so the result is never 0; an unknown id yields only that bit,
        // which none of the masks tested in handleInput or updateState include.
        return 0x80000000 | flag;
    }

    public static boolean isFlagSet(int mask) {
        return (activeFlags & mask) != 0;
    }

    /**
     * True only during the step in which one of the bits was last pressed.
     */
    public static boolean isFlagPending(int mask) {
        return (flagsChanged & mask) != 0;
    }

    /**
     * Drops bits from the pending word without touching the held bits.
     */
    public static void consumeFlag(int mask) {
        flagsChanged &= ~mask;
    }

    /**
     * Forgets every held and pending control; called on state changes so input does not carry into
     * the next state.
     */
    public static void resetFlags() {
        flagsChanged = 0;
        activeFlags = 0;
        clearedFlags = 0;
        currentFlag = 0;
        previousFlag = 0;
    }

    /**
     * Turns key presses into setFlag calls and releases into clearFlag calls, with ids that
     * flagBit maps to bits. Several keys depend on the current state.
     */
    public void handleKey(KeyEvent2 event) {
        if (event.type == 0) {
            // Type 0 is a press and type 1 a release, and releases clear the same flags.
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT || event.keyCode == KeyEvent.KEYCODE_A) {
                setFlag(-803);
            } else if (event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || event.keyCode == KeyEvent.KEYCODE_D) {
                setFlag(-804);
            } else if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP || event.keyCode == KeyEvent.KEYCODE_W) {
                setFlag(-801);
            } else if (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN || event.keyCode == KeyEvent.KEYCODE_S) {
                setFlag(-802);
            } else if (event.keyCode == KeyEvent.KEYCODE_BUTTON_X || event.keyCode == KeyEvent.KEYCODE_C || event.keyCode == KeyEvent.KEYCODE_K) {
                // The action key registers only during play.
                if (state == 5) {
                    setFlag(-805);
                }
            } else if (event.keyCode == KeyEvent.KEYCODE_BACK || event.keyCode == KeyEvent.KEYCODE_P) {
                if (state == 5) {
                }
                if (state == 3) {
                    setFlag(-851);
                }
            } else if (event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER || event.keyCode == KeyEvent.KEYCODE_X || event.keyCode == KeyEvent.KEYCODE_J || event.keyCode == KeyEvent.KEYCODE_SPACE) {
                // Centre, X, J and space act as jump during play and as action in other states.
                if (state == 5) {
                    setFlag(-853);
                } else {
                    setFlag(-805);
                }
            } else if (event.keyCode == KeyEvent.KEYCODE_BUTTON_START) {
                // Start and menu request a pause only during play; releasing either clears that
                // flag in any state.
                if (state == 5) {
                    setFlag(-806);
                }
            } else if (event.keyCode == KeyEvent.KEYCODE_MENU) {
                if (state == 5) {
                    setFlag(-806);
                }
            }
        } else if (event.type == 1) {
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT || event.keyCode == KeyEvent.KEYCODE_A) {
                clearFlag(-803);
            } else if (event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || event.keyCode == KeyEvent.KEYCODE_D) {
                clearFlag(-804);
            } else if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP || event.keyCode == KeyEvent.KEYCODE_W) {
                clearFlag(-801);
            } else if (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN || event.keyCode == KeyEvent.KEYCODE_S) {
                clearFlag(-802);
            } else if (event.keyCode == KeyEvent.KEYCODE_BUTTON_X || event.keyCode == KeyEvent.KEYCODE_C || event.keyCode == KeyEvent.KEYCODE_K) {
                if (state == 5) {
                    clearFlag(-805);
                }
            } else if (event.keyCode == KeyEvent.KEYCODE_BACK || event.keyCode == KeyEvent.KEYCODE_P) {
                // Releasing back or P during play requests a pause through id -806; in state 6 it
                // goes straight back to play and rebuilds the touch regions.
                if (state == 5) {
                    setFlag(-806);
                } else if (state == 6) {
                    state = 5;
                    Level.lastEnergyTick = System.currentTimeMillis();
                    layoutForMode(game);
                } else if (state == 3) {
                }
            } else if (event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER || event.keyCode == KeyEvent.KEYCODE_X || event.keyCode == KeyEvent.KEYCODE_J || event.keyCode == KeyEvent.KEYCODE_SPACE) {
                if (state == 5) {
                    clearFlag(-853);
                } else {
                    clearFlag(-805);
                }
            } else if (event.keyCode == KeyEvent.KEYCODE_POWER) {
                // Releasing power during play also requests a pause.
                if (state == 5) {
                    setFlag(-806);
                }
            } else if (event.keyCode == KeyEvent.KEYCODE_BUTTON_START) {
                clearFlag(-806);
            } else if (event.keyCode == KeyEvent.KEYCODE_MENU) {
                clearFlag(-806);
            }
        }
    }

    /**
     * While the hint dialog waits (state 13), touches reach only the panel, which already got them
     * in update; otherwise type 0 presses, 1 releases and 2 moves go to the touch regions.
     */
    public void handleTouch(TouchEvent event) {
        if (state == 13) {
            if (event.type == 1) {
            }
        } else {
            if (event.type == 0) {
                touchPressed(event.pointer, event.x, event.y);
            } else if (event.type == 1) {
                touchReleased(event.pointer, event.x, event.y);
            } else if (event.type == 2) {
                touchMoved(event.pointer, event.x, event.y);
            }
        }
    }

    public void touchPressed(int pointer, int x, int y) {
        touchRegions.handleEvent((byte) 0, pointer, x, y);
    }

    public void touchReleased(int pointer, int x, int y) {
        touchRegions.handleEvent((byte) 1, pointer, x, y);
    }

    public void touchMoved(int pointer, int x, int y) {
        touchRegions.handleEvent((byte) 2, pointer, x, y);
    }

    @Override
    public void onPressed(byte groupId, byte regionId) {
        switch (groupId) {
            case 1:
                if (regionId == 0) {
                    setFlag(-849);
                }

                if (regionId == 1) {
                    setFlag(-851);
                }

                if (regionId == 2 || regionId == 10) {
                    setFlag(-853);
                }

                if (regionId == 3) {
                    setFlag(-801);
                }

                if (regionId == 4) {
                    setFlag(-802);
                }

                if (regionId == 5) {
                    setFlag(-803);
                }

                if (regionId == 6) {
                    setFlag(-804);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onReleased(byte groupId, byte regionId) {
        switch (groupId) {
            case 1:
                switch (regionId) {
                    case 0:
                        clearFlag(-849);
                        break;
                    case 1:
                        clearFlag(-851);
                        break;
                    case 2:
                    case 10:
                        clearFlag(-853);
                        break;
                    case 3:
                        clearFlag(-801);
                        break;
                    case 4:
                        clearFlag(-802);
                        break;
                    case 5:
                        clearFlag(-803);
                        break;
                    case 6:
                        clearFlag(-804);
                        break;
                    case 7:
                        setFlag(-805);
                        break;
                    case 8:
                        setFlag(-806);
                        break;
                    case 9:
                        break;
                    default:
                        resetFlags();
                        break;
                }
                break;
            case 2:
                switch (regionId) {
                    case 101:
                        setFlag(-801);
                        break;
                    case 102:
                        setFlag(-802);
                        break;
                    case 103:
                        setFlag(-803);
                        break;
                    case 104:
                        setFlag(-804);
                        break;
                    case 105:
                        setFlag(-806);
                        break;
                    case 106:
                        setFlag(-807);
                        break;
                    case 107:
                        setFlag(-805);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLeft(byte groupId, byte regionId) {
        switch (groupId) {
            case 1:
                switch (regionId) {
                    case 0:
                        clearFlag(-849);
                        break;
                    case 1:
                        clearFlag(-851);
                        break;
                    case 2:
                    case 10:
                        clearFlag(-853);
                        break;
                    case 3:
                        clearFlag(-801);
                        break;
                    case 4:
                        clearFlag(-802);
                        break;
                    case 5:
                        clearFlag(-803);
                        break;
                    case 6:
                        clearFlag(-804);
                        break;
                    case 7:
                        clearFlag(-805);
                        break;
                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    public void layoutForMode(Game game) {
        // MODE_ONE and MODE_THREE use the simple layout, every other mode the diagonal-jump one.
        if (GameSettings.getControls() == GameSettings.MODE_ONE || GameSettings.getControls() == GameSettings.MODE_THREE) {
            // Both builders clear the regions first, so calling this again on each intro does not
            // stack duplicate regions.
            addSimpleRegions(game);
        } else {
            addDiagonalJumpRegions(game);
        }
    }

    /**
     * Places the pad for the diagonal-jump layout. With spacing 10, 64-pixel buttons and an
     * 800-wide view, MODE_TWO puts left at 10, right at 84, jump-left at 652 and jump-right at
     * 726.
     */
    public void layoutDiagonalJumpButtons() {
        int spacing = (int) (10 * ScreenSetup.game.getScale());

        // MODE_TWO places left and right on the left and jump-left and jump-right on the right.
        // Other modes mirror this.
        if (GameSettings.getControls() == GameSettings.MODE_TWO) {
            leftX = spacing;
            rightX = leftX + leftButton.getCurrentFrameWidth() + spacing;
            jumpLeftX = (int) (viewport.width - jumpLeftButton.getCurrentFrameWidth() - jumpRightButton.getCurrentFrameWidth() - (spacing * 2));
            jumpRightX = (int) (viewport.width - jumpRightButton.getCurrentFrameWidth() - spacing);
        } else {
            leftX = (int) (viewport.width - leftButton.getCurrentFrameWidth() - rightButton.getCurrentFrameWidth() - (spacing * 2));
            rightX = (int) (viewport.width - rightButton.getCurrentFrameWidth() - spacing);
            jumpLeftX = spacing;
            jumpRightX = jumpLeftX + jumpLeftButton.getCurrentFrameWidth() + spacing;
        }

        // Rows sit one spacing plus one and a half button heights above the bottom: a 480-high
        // view with 64-pixel buttons and spacing 10 gives y 374.
        leftY = (int) (viewport.height - spacing - leftButton.getCurrentFrameHeight() - (leftButton.getCurrentFrameHeight() / 2));
        rightY = leftY;

        jumpLeftY = (int) (viewport.height - spacing - jumpLeftButton.getCurrentFrameHeight() - (jumpLeftButton.getCurrentFrameHeight() / 2));
        jumpRightY = jumpLeftY;

        if (GameSettings.getControls() == GameSettings.MODE_TWO) {
            // Up and down are centred over the gap between left and right (10 + 32 + 5 = 47 in the
            // example), and jump and action over the gap between the two jump buttons.
            upX = leftX + (leftButton.getCurrentFrameWidth() / 2) + (spacing / 2);
            downX = leftX + (leftButton.getCurrentFrameWidth() / 2) + (spacing / 2);
            jumpX = jumpLeftX + (jumpLeftButton.getCurrentFrameWidth() / 2) + (spacing / 2);
            int center = jumpLeftX + (jumpLeftButton.getCurrentFrameWidth() / 2);
            actionX = (spacing / 2) + center;
        } else {
            upX = leftX + (leftButton.getCurrentFrameWidth() / 2) + (spacing / 2);
            downX = leftX + (leftButton.getCurrentFrameWidth() / 2) + (spacing / 2);
            jumpX = jumpLeftX + (jumpLeftButton.getCurrentFrameWidth() / 2) + (spacing / 2);
            int center = jumpLeftX + (jumpLeftButton.getCurrentFrameWidth() / 2);
            actionX = (spacing / 2) + center;
        }

        // Up and down overlap the left button, offset half a button height up and down.
        upY = leftY - (upButton.getCurrentFrameHeight() / 2);
        downY = leftY + (downButton.getCurrentFrameHeight() / 2);
        // Jump sits half a button above the jump pair and action half a button below it.
        jumpY = jumpLeftY - (jumpLeftButton.getCurrentFrameHeight() / 2);
        actionY = jumpLeftY + (jumpLeftButton.getCurrentFrameHeight() / 2);
    }

    /**
     * Rebuilds every pad region for the diagonal layout, only on touch devices. Each region is in
     * group 1 with the id onPressed expects, and its rectangle is the button's current frame size
     * at the laid-out position.
     */
    public void addDiagonalJumpRegions(Game game) {
        int spacing = (int) (10 * ScreenSetup.game.getScale());

        if (hasTouchscreen) {
            if (touchRegions != null) {
                touchRegions.resetAll();
            }

            layoutDiagonalJumpButtons();

            touchRegions.addRegion(
                    (byte) 1,
                    (byte) 5,
                    leftX,
                    leftY,
                    leftX + leftButton.getCurrentFrameWidth(),
                    leftY + leftButton.getCurrentFrameHeight(),
                    true,
                    true,
                    leftButton);
            touchRegions.addRegion(
                    (byte) 1,
                    (byte) 6,
                    rightX,
                    rightY,
                    rightX + rightButton.getCurrentFrameWidth(),
                    rightY + rightButton.getCurrentFrameHeight(),
                    true,
                    true,
                    rightButton);
            touchRegions.addRegion(
                    (byte) 1,
                    (byte) 3,
                    upX,
                    upY,
                    upX + upButton.getCurrentFrameWidth(),
                    upY + upButton.getCurrentFrameHeight(),
                    true,
                    true,
                    upButton);
            touchRegions.addRegion(
                    (byte) 1,
                    (byte) 4,
                    downX,
                    downY,
                    downX + downButton.getCurrentFrameWidth(),
                    downY + downButton.getCurrentFrameHeight(),
                    true,
                    true,
                    downButton);
            touchRegions.addRegion(
                    (byte) 1,
                    (byte) 2,
                    jumpX,
                    jumpY,
                    jumpX + jumpButton.getCurrentFrameWidth(),
                    jumpY + jumpButton.getCurrentFrameHeight(),
                    true,
                    true,
                    jumpButton);
            touchRegions.addRegion(
                    (byte) 1,
                    (byte) 0,
                    jumpLeftX,
                    jumpLeftY,
                    jumpLeftX + jumpLeftButton.getCurrentFrameWidth(),
                    jumpLeftY + jumpLeftButton.getCurrentFrameHeight(),
                    true,
                    true,
                    jumpLeftButton);
            touchRegions.addRegion(
                    (byte) 1,
                    (byte) 1,
                    jumpRightX,
                    jumpRightY,
                    jumpRightX + jumpRightButton.getCurrentFrameWidth(),
                    jumpRightY + jumpRightButton.getCurrentFrameHeight(),
                    true,
                    true,
                    jumpRightButton);
            touchRegions.addRegion(
                    (byte) 1,
                    (byte) 7,
                    actionX,
                    actionY,
                    actionX + actionButton.getCurrentFrameWidth(),
                    actionY + actionButton.getCurrentFrameHeight(),
                    true,
                    true,
                    actionButton);

            // pause
            int mx;
            int my;

            // The pause region sits one spacing from the right edge, one sprite height plus two
            // spacings below the top, and has no animation of its own.
            mx = (int) (viewport.width - SpriteBank.getSpriteWidth(ScreenSetup.layout.pauseButtonImage) - spacing);
            my = SpriteBank.getSpriteHeight(ScreenSetup.layout.pauseButtonImage) + (spacing * 2);
            touchRegions.addRegion(
                    (byte) 1,
                    (byte) 8,
                    mx,
                    my,
                    mx + SpriteBank.getSpriteWidth(ScreenSetup.layout.pauseButtonImage),
                    my + SpriteBank.getSpriteHeight(ScreenSetup.layout.pauseButtonImage),
                    true,
                    false,
                    null);
        }
    }

    /**
     * With spacing 10, 64-pixel buttons and an 800-wide view, MODE_THREE puts left at 20 and right
     * at 94; the other simple mode puts them at 642 and 716.
     */
    public void layoutSimpleButtons() {
        int spacing = (int) (10 * ScreenSetup.game.getScale());

        // MODE_THREE puts left and right at the left with a double margin. Other modes keep them
        // at the right with one extra spacing.
        if (GameSettings.getControls() == GameSettings.MODE_THREE) {
            leftX = spacing * 2;
            rightX = leftX + leftButton.getCurrentFrameWidth() + spacing;
        } else {
            leftX = (int) (viewport.width - leftButton.getCurrentFrameWidth()
                    - rightButton.getCurrentFrameWidth() - (spacing * 3));
            rightX = (int) (viewport.width - rightButton.getCurrentFrameWidth() - (spacing * 2));
        }

        leftY = (int) (viewport.height - (spacing * 1) - leftButton.getCurrentFrameHeight() - (leftButton.getCurrentFrameHeight() / 2));
        rightY = leftY;

        jumpLeftY = (int) (viewport.height - (spacing * 1) - jumpLeftButton.getCurrentFrameHeight() - (jumpLeftButton.getCurrentFrameHeight() / 2));
        jumpRightY = jumpLeftY;

        // Jump and action go on the side opposite the arrows: MODE_THREE puts jump against the
        // right edge with action half a spacing to its left, the other mode puts jump one spacing
        // from the left edge with action just right of it.
        if (GameSettings.getControls() == GameSettings.MODE_THREE) {
            upX = leftX + (leftButton.getCurrentFrameWidth() / 2) + (spacing / 2);
            downX = leftX + (leftButton.getCurrentFrameWidth() / 2) + (spacing / 2);
            jumpX = (int) (viewport.width - simpleJumpButton.getCurrentFrameWidth() - spacing);
            actionX = jumpX - actionButton.getCurrentFrameWidth() - (spacing / 2);
        } else {
            upX = leftX + (leftButton.getCurrentFrameWidth() / 2) + (spacing / 2);
            downX = leftX + (leftButton.getCurrentFrameWidth() / 2) + (spacing / 2);
            jumpX = spacing;
            actionX = jumpX + (spacing / 2) + simpleJumpButton.getCurrentFrameWidth();
        }

        upY = leftY - (upButton.getCurrentFrameHeight() / 2);
        downY = leftY + (downButton.getCurrentFrameHeight() / 2);
        // Jump and action rest half a spacing above the bottom edge, lower than the arrow row.
        jumpY = (int) (viewport.height - simpleJumpButton.getCurrentFrameHeight() - (spacing / 2));
        actionY = (int) (viewport.height - actionButton.getCurrentFrameHeight() - (spacing / 2));
    }

    /**
     * Same rebuild as addDiagonalJumpRegions but without the diagonal jump buttons: only left,
     * right, up, down, jump, action and pause.
     */
    public void addSimpleRegions(Game game) {
        int spacing = (int) (10 * ScreenSetup.game.getScale());

        if (hasTouchscreen) {
            if (touchRegions != null) {
                touchRegions.resetAll();
            }

            layoutSimpleButtons();

            touchRegions.addRegion(
                    (byte) 1,
                    (byte) 5,
                    leftX,
                    leftY,
                    leftX + leftButton.getCurrentFrameWidth(),
                    leftY + leftButton.getCurrentFrameHeight(),
                    true,
                    true,
                    leftButton);
            touchRegions.addRegion(
                    (byte) 1,
                    (byte) 6,
                    rightX,
                    rightY,
                    rightX + rightButton.getCurrentFrameWidth(),
                    rightY + rightButton.getCurrentFrameHeight(),
                    true,
                    true,
                    rightButton);
            touchRegions.addRegion(
                    (byte) 1,
                    (byte) 3,
                    upX,
                    upY,
                    upX + upButton.getCurrentFrameWidth(),
                    upY + upButton.getCurrentFrameHeight(),
                    true,
                    true,
                    upButton);
            touchRegions.addRegion(
                    (byte) 1,
                    (byte) 4,
                    downX,
                    downY,
                    downX + downButton.getCurrentFrameWidth(),
                    downY + downButton.getCurrentFrameHeight(),
                    true,
                    true,
                    downButton);
            // In this layout the simple jump button takes id 10, which behaves like id 2, and the
            // simple action button takes id 7.
            touchRegions.addRegion(
                    (byte) 1,
                    (byte) 10,
                    jumpX,
                    jumpY,
                    jumpX + jumpButton.getCurrentFrameWidth(),
                    jumpY + jumpButton.getCurrentFrameHeight(),
                    true,
                    false,
                    simpleJumpButton);
            touchRegions.addRegion(
                    (byte) 1,
                    (byte) 7,
                    actionX,
                    actionY,
                    actionX + actionButton.getCurrentFrameWidth(),
                    actionY + actionButton.getCurrentFrameHeight(),
                    true,
                    false,
                    simpleActionButton);

            // pause
            int mx;
            int my;

            // Same pause region as in the diagonal layout.
            mx = (int) (viewport.width - SpriteBank.getSpriteWidth(ScreenSetup.layout.pauseButtonImage) - spacing);
            my = SpriteBank.getSpriteHeight(ScreenSetup.layout.pauseButtonImage) + (spacing * 2);
            touchRegions.addRegion(
                    (byte) 1,
                    (byte) 8,
                    mx,
                    my,
                    mx + SpriteBank.getSpriteWidth(ScreenSetup.layout.pauseButtonImage),
                    my + SpriteBank.getSpriteHeight(ScreenSetup.layout.pauseButtonImage),
                    true,
                    false,
                    null);
        }
    }

    /**
     * Plays an effect at half volume; the volume is set again on every play.
     */
    public static void playSound(int slot) {
        // Does nothing while GameSettings.getSound() equals DEFAULT_OFF.
        if (GameSettings.getSound() != GameSettings.DEFAULT_OFF) {
            // Slots outside Assets.sounds, or empty slots, are skipped, so an out-of-range index
            // does nothing.
            if (slot >= 0 && Assets.sounds != null && slot < Assets.sounds.length && Assets.sounds[slot] != null) {
                Assets.sounds[slot].setVolume(.5f);
                Assets.sounds[slot].play();
            }
        }
    }

    /**
     * Stops an effect whatever the sound setting, so effects can still be silenced after sound has
     * been turned off.
     */
    public static void stopSound(int slot) {
        if (slot >= 0 && Assets.sounds != null && slot < Assets.sounds.length && Assets.sounds[slot] != null) {
            Assets.sounds[slot].stop();
        }
    }

    /**
     * Pausing is skipped while sound is off.
     */
    public static void pauseSound(int slot) {
        if (GameSettings.getSound() != GameSettings.DEFAULT_OFF) {
            if (slot >= 0 && Assets.sounds != null && slot < Assets.sounds.length && Assets.sounds[slot] != null) {
                Assets.sounds[slot].pause();
            }
        }
    }

    /**
     * Unlike playSound it neither checks the sound setting nor sets the volume; resumeAllSounds
     * does the setting check.
     */
    public static void resumeSound(int slot) {
        if (slot >= 0 && Assets.sounds != null && slot < Assets.sounds.length && Assets.sounds[slot] != null) {
            Assets.sounds[slot].play();
        }
    }

    public static void pauseAllSounds() {
        if (Assets.sounds != null) {
            // Walks a fixed 12 slots. Slots beyond Assets.sounds.length are skipped by the bounds
            // check in the per-slot helper.
            for (int i = 0; i < 12; i++) {
                pauseSound(i);
            }
        }
    }

    public static void resumeAllSounds() {
        if (GameSettings.getSound() != GameSettings.DEFAULT_OFF) {
            if (Assets.sounds != null) {
                for (int i = 0; i < 12; i++) {
                    resumeSound(i);
                }
            }
        }
    }

    /**
     * Stops the first 12 effect slots; slots past the array end are skipped.
     */
    public static void stopAllSounds() {
        if (Assets.sounds != null) {
            for (int i = 0; i < 12; i++) {
                stopSound(i);
            }
        }
    }

    public static void startMusic() {
        // Does nothing while GameSettings.getMusic() equals DEFAULT_OFF.
        if (GameSettings.getMusic() != GameSettings.DEFAULT_OFF) {
            if (Assets.music != null) {
                Assets.music.play();
            }
        }
    }

    /**
     * pauseMusic, and through it stopMusic, only pauses the menu track.
     */
    public static void pauseMusic() {
        if (Assets.music != null) {
            Assets.music.pause();
        }
    }

    /**
     * resumeMusic and playMusic both go through startMusic, which checks the music setting.
     */
    public static void resumeMusic() {
        startMusic();
    }

    public static void playMusic() {
        startMusic();
    }

    public static void stopMusic() {
        pauseMusic();
    }

    public static void pauseSounds() {
        pauseAllSounds();
    }

    public static void resumeSounds() {
        // Effects are short and are not restarted after a pause.
    }

    public static void playMusicIfAllowed() {
        if (GameSettings.getMusic() != GameSettings.DEFAULT_OFF) {
            // Starts the menu track only outside play, the intro and state 6.
            if (state != 5 && state != 9 && state != 6) {
                if (Assets.music != null) {
                    Assets.music.play();
                }
            }
        }
    }

    /**
     * Starts the selected level track during play only; a track left from an earlier slot is
     * stopped first, so the previous track stops before the new one starts.
     */
    public static void resumeLevelSound() {
        if (GameSettings.getMusic() != GameSettings.DEFAULT_OFF) {
            if (state == 5) {
                if (lastSlot != selectedSlot) {
                    stopSoundAt(lastSlot);
                }

                lastSlot = selectedSlot;

                if (Assets.levelMusic[selectedSlot] != null) {
                    Assets.levelMusic[selectedSlot].play();
                }
            }
        }
    }

    public static void pauseLevelMusic() {
        // selectedSlot indexes Assets.levelMusic without a bounds check. advanceMusicSlot keeps it in
        // 0..2.
        if (Assets.levelMusic[selectedSlot] != null) {
            Assets.levelMusic[selectedSlot].pause();
        }
    }

    /**
     * Same steps as resumeLevelSound; resume calls this one after an activity pause.
     */
    public static void restartLevelSound() {
        if (GameSettings.getMusic() != GameSettings.DEFAULT_OFF) {
            if (state == 5) {
                if (lastSlot != selectedSlot) {
                    stopSoundAt(lastSlot);
                }

                lastSlot = selectedSlot;

                if (Assets.levelMusic[selectedSlot] != null) {
                    Assets.levelMusic[selectedSlot].play();
                }
            }
        }
    }

    /**
     * Stops the stale previous track if the slot has moved on, and the current one if it is
     * playing.
     */
    public static void stopCurrentSound() {
        if (lastSlot != selectedSlot) {
            stopSoundAt(lastSlot);
        }

        if (Assets.levelMusic[selectedSlot] != null && Assets.levelMusic[selectedSlot].isPlaying()) {
            Assets.levelMusic[selectedSlot].stop();
        }
    }

    public static void stopSoundAt(int slotId) {
        if (Assets.levelMusic[slotId] != null && Assets.levelMusic[slotId].isPlaying()) {
            Assets.levelMusic[slotId].stop();
        }
    }

    /**
     * Stops every level track that is playing, whatever slot is selected; loadLevel calls it
     * before reading a new level.
     */
    public static void stopAllLevelMusic() {
        if (Assets.levelMusic != null) {
            for (int i = 0; i < Assets.levelMusic.length; i++) {
                if (Assets.levelMusic[i] != null && Assets.levelMusic[i].isPlaying()) {
                    Assets.levelMusic[i].stop();
                }
            }
        }
    }

    /**
     * Cycles 0, 1, 2: from 2 it returns to 0.
     */
    public static void advanceMusicSlot() {
        selectedSlot++;
        if (selectedSlot > 2) {
            selectedSlot = 0;
        }
    }

    /**
     * Both dialog buttons use tag 999. Writing hintStates[pendingHint] needs pendingHint
     * still holding the index set before showHintDialog; it is set back to -1 here.
     */
    @Override
    public boolean onTagClick(int tagId) {
        boolean handled = false;

        if (tagId == 999) {
            // Closes the hint: gestures off, the hint marked closed (2) so the intro skips it, and
            // the dialog widgets removed.
            game.getInput().setUseGestures(false);
            hintStates[pendingHint] = 2;
            pendingHint = -1;
            panel.clearChildren();
            // Reading the queues discards input already waiting, so the tap that closed the dialog
            // does not also press a control; flags are then cleared and the intro restarts.
            game.getInput().getTouchEvents();
            game.getInput().getKeyEvents();
            resetFlags();
            restartLevel();

            handled = true;
        }

        return handled;
    }

    /**
     * Resets the 60-step intro count, turns on the logo, and rebuilds the touch regions for
     * the current mode.
     */
    public void restartLevel() {
        // Called when a run starts or resumes, after a life is lost, after the ad wait, when a
        // hint closes and when the pre-level slide ends.
        state = 9;
        frameCount = 0;
        drawLogo = 1;
        layoutForMode(game);
    }

    /**
     * Builds a modal hint from pendingHint: a scroll view with the hint text, a button covering
     * most of it and a close button, both tagged for onTagClick, then moves to the waiting state
     * 13.
     */
    public void showHintDialog() {
        int spacing = (int) (20 * ScreenSetup.game.getScale());
        String hintText;

        // Hint 9 runs texts 11 and 12 together and follows them with 13 to 17, each preceded by
        // "||"; ids not listed show an error marker.
        switch (pendingHint) {
            case 1:
                hintText = TextRenderer.getText(42);
                break;

            case 0:
                hintText = TextRenderer.getText(19);
                break;

            case 2:
                hintText = TextRenderer.getText(20);
                break;

            case 3:
                hintText = TextRenderer.getText(21);
                break;

            case 4:
                hintText = TextRenderer.getText(22);
                break;

            case 6:
                hintText = TextRenderer.getText(23);
                break;

            case 7:
                hintText = TextRenderer.getText(24);
                break;

            case 8:
                hintText = TextRenderer.getText(25);
                break;

            case 9:
                String text;

                text = TextRenderer.getText(11) + TextRenderer.getText(12);
                text = text + "||" + TextRenderer.getText(13);
                text = text + "||" + TextRenderer.getText(14);
                text = text + "||" + TextRenderer.getText(15);
                text = text + "||" + TextRenderer.getText(16);
                text = text + "||" + TextRenderer.getText(17);

                hintText = text;
                break;

            default:
                hintText = "!!ERROR!!";
                break;
        }

        panel.clearChildren();

        // The dialog is inset four spacings at the sides and six at top and bottom: an 800 by 480
        // view with spacing 20 gives a box at 80,120 sized 640 by 240.
        int dialogX = spacing * 4;
        int dialogY = spacing * 6;
        int dialogWidth = (int) viewport.width - (spacing * 8);
        int dialogHeight = (int) viewport.height - (spacing * 12);

        ScrollView scrollView = new ScrollView(
                TextRenderer.getText(44),
                hintText,
                dialogX,
                dialogY,
                dialogWidth,
                dialogHeight);
        scrollView.initPaint();
        panel.addChild(scrollView);

        // cancel button
        Button btnCancel = new Button(
                dialogX,
                dialogY,
                (int) (dialogWidth - SpriteBank.getSpriteWidth(ScreenSetup.layout.scrollArrowImage) * 1.5f),
                dialogHeight);
        // The button above spans the dialog's position and height but stops 1.5 scroll-arrow
        // widths short of its right edge.
        btnCancel.setTextId(-1);
        btnCancel.initPaint();
        btnCancel.setTag(999);
        btnCancel.setListener(this);
        panel.addChild(btnCancel);

        // back button
        int bw = SpriteBank.getSpriteWidth(ScreenSetup.layout.closeButtonImage);
        int bh = SpriteBank.getSpriteHeight(ScreenSetup.layout.closeButtonImage);
        // The close button is centred on the dialog's top-right corner.
        int bx = dialogX + dialogWidth - (bw / 2);
        int by = dialogY - (bh / 2);

        MenuButton mb = new MenuButton(bx, by);

        mb.setTag(999);
        mb.setAnimation(backButton);
        mb.setListener(this);
        panel.addChild(mb);

        // set "wait" mode
        levelDone = true;
        hintStates[pendingHint] = 1;
        state = 13;
        game.getInput().getTouchEvents();
        game.getInput().getKeyEvents();
        resetFlags();

        // Gesture input stays on until onTagClick turns it off.
        game.getInput().setUseGestures(true);
    }

    /**
     * Runs after currentLevel has moved to the next level: an ad appears when that number is a
     * multiple of 3 above 1, so finishing index 2, 5 or 8 (reaching 3, 6 or 9) shows one.
     */
    public void maybeShowAd() {
        if (Config.AD_SUPPORTED) {
            if (PlayerController.currentLevel > 1) {
                if (PlayerController.currentLevel % 3 == 0) {
                    showAd();
                }
            }
        }
    }

    /**
     * Switches to state 26 and records the time, so updateState returns to the intro 1500 ms
     * later.
     */
    public void showAd() {
        if (Config.AD_SUPPORTED) {
            state = 26;
            adShownTime = System.currentTimeMillis();

            if (adIndex == 0) {
                game.showInterstitialAd();
            } else if (adIndex == 1) {
                game.showInterstitialAd();
            } else if (adIndex == 2) {
                game.showInterstitialAd();
            } else if (adIndex == 3) {
                game.showInterstitialAd();
            } else if (adIndex == 4) {
                game.showInterstitialAd();
            } else if (adIndex == 5) {
                game.showInterstitialAd();
            }

            // adIndex cycles 0..5. The constructor starts it at (currentLevel / 3) % 6, so level
            // 20 starts at 0.
            adIndex++;

            if (adIndex > 5) {
                adIndex = 0;
            }
        }
    }

    /**
     * Posts a message carrying only arg1 to the GLGame main handler, and only when ads and the
     * in-game banner are both enabled; the hide variant below sends 14 instead of 13.
     */
    public void sendShowHandlerMessage() {
        if (Config.AD_SUPPORTED && Config.AD_USE_INGAME_BANNER) {
            Message msg = ((GLGame) this.game).mainHandler.obtainMessage();
            msg.arg1 = 13;

            ((GLGame) this.game).mainHandler.sendMessage(msg);
        }
    }

    public void sendHideHandlerMessage() {
        if (Config.AD_SUPPORTED && Config.AD_USE_INGAME_BANNER) {
            Message msg = ((GLGame) this.game).mainHandler.obtainMessage();
            msg.arg1 = 14;

            ((GLGame) this.game).mainHandler.sendMessage(msg);
        }
    }

    public void onPause() {
    }

    /**
     * Tests min first, so clamp(5, 0, 3) gives 3 and clamp(-1, 0, 3) gives 0.
     */
    public float clamp(float value, float min, float max) {
        if (value < min) {
            return min;
        }

        if (value > max) {
            return max;
        }

        return value;
    }

    // quadratic bezier from start over control to end, time being out of duration
    public float interpolate(float time, float duration, float start, float control, float end, float min, float max) {
        // z is the elapsed fraction clamped to 0..1. At t = 0.15 of 0.3, z = 0.5 and the result is
        // 0.25*start + 0.5*control + 0.25*end. From 0 over 100 to 200 that gives 100, clamped to
        // min..max.
        float z = clamp(time / duration, 0, 1);
        float y = 1 - z;
        // Expanded, this is z*z*end + 2*y*z*control + y*y*start, a quadratic Bezier in which y is
        // the remaining fraction.
        float x = z * (end * z) + (y * (2 * control) * z + start * y * y);
        x = clamp(x, min, max);

        return x;
    }

    /**
     * Moves the splash over 0.3 s along the curve from slideFrom through slideTo to slideTarget,
     * clamped to the view height. Once stateTimer passes 0.3 the offset snaps to slideTarget and
     * the slide ends: state 20 starts the intro, state 21 pushes the pause menu.
     */
    public void slideMenu(float time) {
        slideOffset = (int) interpolate(
                time,
                0.3f,
                slideFrom,
                slideTo,
                slideTarget,
                0,
                viewport.height);
        menuOffset = slideOffset;

        if (stateTimer > 0.3f) {
            menuOffset = slideTarget;
            if (state == 20) {
                restartLevel();
            } else if (state == 21) {
                showPauseMenu();
            }
        }
    }
}
