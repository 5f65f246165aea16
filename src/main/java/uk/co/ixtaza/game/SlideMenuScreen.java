/*
 * Shows scrollable help text over the splash background. The text panel slides in from the right
 * when the screen starts and slides back out when the back key is released or the corner icon is
 * hit, after which the screen pops itself from ScreenManager. update passes key events, then touch
 * events, to the panel and to this screen's own checks, and either check may start the slide-out
 * and end the frame early. phase then drives the animation: 0 slides in, 1 idles, 2 slides out, 3
 * pops the screen and 4 does nothing. Gestures are on after start and show, and off after pause
 * and hide.
 */
package uk.co.ixtaza.game;

import android.opengl.GLES11;
import android.view.KeyEvent;

import java.util.Iterator;
import java.util.List;

import uk.co.ixtaza.framework.Game;
import uk.co.ixtaza.framework.KeyEvent2;
import uk.co.ixtaza.framework.TouchEvent;
import uk.co.ixtaza.framework.graphics.Graphics;
import uk.co.ixtaza.framework.graphics.Viewport;
import uk.co.ixtaza.framework.impl.GLScreen;
import uk.co.ixtaza.framework.impl.ScreenManager;
import uk.co.ixtaza.mtmtwb.text.TextRenderer;
import uk.co.ixtaza.mtmtwb.ui.Panel;
import uk.co.ixtaza.mtmtwb.ui.ScrollView;

public class SlideMenuScreen extends GLScreen {

    /**
     * Static, and rewritten by every constructor with the game scale, so all instances share the
     * latest values; at scale 1.5 they become 30 and 90.
     */
    public static int margin = 20;
    public static int menuHeight = 60;
    public float elapsed;
    public boolean finished = false;
    public boolean dragging = false;
    public int selectedIndex = 1;
    public boolean exitRequested = false;
    // bounds of the icon in the bottom right corner
    public int iconX, iconY, iconWidth, iconHeight;
    public boolean pressed, ready, active;
    // animation phases
    public int phase = 0;
    /**
     * slideStart, slideControl and slideTo are the start, control and end x of the Bézier curve;
     * slideX holds the last computed position.
     */
    public int slideX = 0, slideStart = 0, slideControl = 0, slideTo = 0;
    public float slideTime = 0.0f;
    int anchorX = 0, anchorY = 0;

    public SlideMenuScreen(Game game){
        super(game);

        margin = (int) (20 *ScreenSetup.game.getScale());
        menuHeight = (int) (60 * ScreenSetup.game.getScale());

        viewport = new Viewport(viewSize, game.getFrameBufferWidth(), game.getFrameBufferHeight());
        batcher = new Graphics(viewSize, 800);

        panel = new Panel(0, 0, game.getFrameBufferWidth(), game.getFrameBufferHeight());
        panel.setListener(this);

        // place the icon in the bottom right corner
        iconX = (int) (viewport.width - SpriteBank.getSpriteWidth(SpriteBank.cornerButtonSprite) - 2);
        iconY = (int) (viewport.height - SpriteBank.getSpriteHeight(SpriteBank.cornerButtonSprite) - 2);
        // Since iconX is measured back from the right edge, iconWidth is the sprite width plus 2:
        // with a viewport width of 800 and a 64-unit sprite, iconX is 734 and iconWidth is 66.
        iconWidth = (int) (viewport.width - iconX);
        iconHeight = (int) (viewport.height - iconY);

        pressed = false;


        // Entry 7 always comes first and entry 8 always last. Entry 33 (touch help) is added only
        // with a touchscreen, 35 only without one, and 34 only on that device type.
        String helpText = TextRenderer.getText(7);
        if (GameScreen3.hasTouchscreen) helpText += TextRenderer.getText(33);
        if (game.isR800Device()) helpText += TextRenderer.getText(34);
        if (!GameScreen3.hasTouchscreen ) helpText += TextRenderer.getText(35);
        helpText += TextRenderer.getText(8);

        // The height stops where the icon strip begins: with a viewport height of 480, a margin of
        // 20 and an iconHeight of 66, the view spans y 20 to 414, and iconY is 414.
        ScrollView helpView =  new ScrollView(
                TextRenderer.getText(0),
                helpText,
                margin,
                margin,
                (int) viewport.width - margin * 2,
                (int) viewport.height - margin - iconHeight);
        helpView.initPaint();
        panel.addChild(helpView);




        ready = false;
        active = false;
        dragging = false;
        exitRequested = false;
        phase = 0;

    }

    @Override
    public void start() {
        // reset puts the panel back past the right edge, so the slide-in plays again each time the
        // screen starts.
        phase = 0;
        elapsed = 0.0f;
        reset();
        glGame.getInput().setUseGestures(true);
    }

    @Override
    public void pause() {
        glGame.getInput().setUseGestures(false);
    }



    @Override
    public void update(float delta) {
        List<TouchEvent> touchEvents = glGame.getInput().getTouchEvents();


        // Keys are handled before touches; a back-key release starts the slide-out and returns,
        // skipping the remaining keys, all touches and this frame's animation step.
        Iterator<KeyEvent2> keyIterator = glGame.getInput().getKeyEvents().iterator();
        KeyEvent2 event;
        while (keyIterator.hasNext()) {
            event = keyIterator.next();
            panel.dispatchKey(event);
            if (isBackKeyUp(event)) {
                slideOut();
                return;
            }

        }

        // handle input
        int len = touchEvents.size();
        for(int i2 = 0; i2 < len; i2++) {
            // The panel gets each touch before handleInput, so it sees the touch even when
            // handleInput ends the loop.
            panel.dispatchTouch(touchEvents.get(i2));
            if (handleInput(touchEvents.get(i2))) {
                return;
            }
        }


        // animation phases
        switch (phase) {
            case 0: // slideIn
                slideTime += delta;
                updateSlide(slideTime);
                break;

            case 2: // slideOut
                slideTime += delta;
                updateSlide(slideTime);
                break;

            case 3: // leave this screen
                ScreenManager.getInstance().popScreen();
                // Advancing to 4 makes popScreen run only once.
                phase ++;
                break;
        }
    }



    @Override
    public void render(float delta) {

        GLES11.glClear(GLES11.GL_COLOR_BUFFER_BIT);

        viewport.apply();
        // scene

        GLES11.glEnable(GLES11.GL_TEXTURE_2D);

        // bg
        int startX =  (int) ((viewport.width - Assets.splashRegion.width)/ 2);
        int startY =  (int) ((viewport.height - Assets.splashRegion.height) / 2);

        batcher.beginBatch(Assets.splashRegion.texture);
        batcher.drawRegion(startX, startY, Assets.splashRegion.width, Assets.splashRegion.height, Assets.splashRegion.angle, Assets.splashRegion);
        batcher.endBatch();

        GLES11.glEnable(GLES11.GL_BLEND);
        GLES11.glBlendFunc(GLES11.GL_SRC_ALPHA,
                GLES11.GL_ONE_MINUS_SRC_ALPHA);

        panel.render(this, batcher);


        // Both icon states are drawn from a batch bound to the pressed sprite's texture, so the
        // two regions must share that texture.
        batcher.beginBatch(Assets.tileRegions[SpriteBank.cornerButtonPressedSprite].texture);

        // draw the icon
        if (pressed) batcher.drawRegion(iconX, iconY, Assets.tileRegions[SpriteBank.cornerButtonPressedSprite].width, Assets.tileRegions[SpriteBank.cornerButtonPressedSprite].height, Assets.tileRegions[SpriteBank.cornerButtonPressedSprite]);
        else batcher.drawRegion(iconX, iconY, Assets.tileRegions[SpriteBank.cornerButtonSprite].width, Assets.tileRegions[SpriteBank.cornerButtonSprite].height, Assets.tileRegions[SpriteBank.cornerButtonSprite]);

        batcher.endBatch();

        GLES11.glDisable (GLES11.GL_BLEND);

    }

    @Override
    public void hide() {
        glGame.getInput().setUseGestures(false);
    }

    @Override
    public void show() {
        glGame.getInput().setUseGestures(true);
    }

    @Override
    public void dispose() {

    }
    /**
     * The bounds are strict, so a pointer exactly on the icon's left or top edge misses. As a side
     * effect it sets pressed, which render uses to pick the sprite.
     */
    private boolean hitTest(int x, int y) {
        // test the touch pointer for an overlap of the icon..  X and Y must be within the bounds
        if ((x > iconX && x < (iconX + iconWidth)) && (y > iconY && y < (iconY + iconHeight))) {
            pressed = true;
            return true;
        } else {
            // release the icon if the pointer is not in bounds
            pressed = false;
        }
        return false;
    }
    // back key released (type 1)
    private boolean isBackKeyUp(KeyEvent2 event){
        return  event.keyCode == KeyEvent.KEYCODE_BACK && event.type == 1;
    }
    /**
     * For type 1, a hit starts the slide-out and a miss clears pressed. Types 0 and 7 only refresh
     * pressed. Type 8 slides out on a hit. Returning true makes update skip the remaining touches
     * and the animation step.
     */
    private boolean handleInput(TouchEvent event) {
        if (event.type == 1) {
            if (hitTest(event.x, event.y) ) {
                slideOut();
                return true;
            } else pressed = false;
        } else if (event.type == 7 ||
                event.type == 0) {
            hitTest(event.x, event.y);
        } else if (event.type == 8) {

            if (hitTest(event.x, event.y)) {
                slideOut();
                return true;
            }else{
                // default to handle by the panel
                return false;
            }
        }


        return false;
    }
    ///////////////////////////////// ANIMATION /////////////////////////////////
    public void reset() {
        slideTime = 0.0f;
        phase = 0;
        slideX = (int) (viewport.width + 20);
        slideStart = slideX;
        slideTo = 0;
        slideControl = slideTo + 100;
    }
    /**
     * The slide-out always starts from 0 and runs to width + 20 (820 at width 800) with the
     * control point at 720, so it starts slowly and speeds up.
     */
    public void slideOut() {
        slideTime = 0.0f;
        phase = 2;
        slideX = 0;
        slideStart = slideX;
        slideTo = (int) (viewport.width + 20);
        slideControl = slideTo - 100;
    }
    // move the panel along the slide curve
    public void updateSlide(float slideTime) {

        // The curve lasts 0.4 seconds and is clamped to the range -width to 2 * width. After that
        // time, the offset snaps exactly to slideTo and phase moves from 0 to 1 or from 2 to 3.
        slideX = (int) bezier(slideTime, 0.4f, slideStart, slideControl, slideTo, -viewport.width, viewport.width * 2);
        panel.offsetX = slideX;
        if (this.slideTime > 0.4f) {
            panel.offsetX = slideTo;
            phase ++;

        }
    }


    ///////////////////////////////// MATHS /////////////////////////////////
    public float clamp(float value, float min, float max) {
        // min is tested first, so if min exceeds max the result is min.
        if (value < min) return min;
        else if (value > max) return max;
        return value;
    }


    // generic bezier calculator
    public float bezier(float elapsed, float duration, float aX, float bX, float cX, float clampMin, float clampMax) {
        // calculate function factor [0..1]
        float progress = clamp(elapsed / duration, 0.0f, 1.0f);
        // quadratic bezier through the three points
        float point = (1-progress)*(1-progress)*aX + 2*(1-progress)*progress*bX + progress*progress*cX;
        return clamp(point, clampMin, clampMax);
    }
}
