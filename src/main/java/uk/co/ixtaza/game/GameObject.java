/*
 * Base for positioned, animated game entities. Subclasses supply the update logic and the hooks
 * for leaving and entering a state. The shared code culls the current animation against a camera
 * rectangle, draws it, and runs state changes through those hooks in a fixed order.
 */
package uk.co.ixtaza.game;

import uk.co.ixtaza.framework.graphics.Graphics;
import uk.co.ixtaza.framework.impl.GLScreen;

public abstract class GameObject
{
    public short x;
    public short y;
    public byte animState;
    public byte state;
    public byte previousState;
    public Animation image;
    public Animation[] animations;
    public boolean visible;

    public GameObject( short x, short y )
    {
        this.x = x;
        this.y = y;
        this.visible = true;
    }

    public abstract void update(GLScreen screen, float deltaTime);

    public abstract void onStateLeave(byte state);

    public abstract void onStateEnter(byte state);

    /**
     * Axis-aligned rectangle test with strict comparisons, so rectangles that only share an edge,
     * such as right1 == left2, do not overlap.
     */
    public boolean overlaps(int left1, int top1, int right1, int bottom1, int left2, int top2, int right2,
            int bottom2)
    {
        if (left1 < right2 && right1 > left2 && top1 < bottom2 && bottom1 > top2)
        {
            return true;
        }

        return false;
    }

    public void drawIfVisible(GLScreen screen, Graphics graphics, int cameraX, int cameraY)
    {
        if (this.visible)
        {
            // Culls against a square of side getCurrentFrameHeight, centred on x with its bottom at
            // y.
            if (this.overlaps(cameraX, cameraY, (int) (cameraX + screen.viewport.width),
                    (int) (cameraY + screen.viewport.height),
                    this.x - (this.image.getCurrentFrameHeight() >> 1),
                    this.y - this.image.getCurrentFrameHeight(), this.x + (this.image.getCurrentFrameHeight() >> 1),
                    this.y))
            {
                this.image.draw(graphics, this.x - cameraX, this.y - cameraY);
            }
        }
    }

    /**
     * previousState is saved before onStateLeave runs, so the leave hook can already read it, and
     * onStateEnter is called only after state holds newState.
     */
    public void setState(byte newState)
    {
        this.previousState = this.state;
        this.onStateLeave(this.state);
        this.state = newState;
        this.onStateEnter(this.state);
    }
}
