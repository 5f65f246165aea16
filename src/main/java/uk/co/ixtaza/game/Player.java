/*
 * An enemy that patrols between two x bounds. Each frame, update picks a behaviour from the
 * player's distance and items, updatePosition speeds up or brakes along a precomputed curve and
 * switches sprites, and checkTrigger handles contact. On contact the enemy dies if the player has
 * a bomb or a swing going; otherwise the player dies. Position and speed are fixed-point values
 * through FixedMath. The static tuning values are shared by all instances and are reloaded by each
 * constructor.
 */
package uk.co.ixtaza.game;

import uk.co.ixtaza.framework.impl.GLScreen;

/**
 * An enemy walker kept inside minX..maxX. state picks the behaviour (0 move, 1 wait, 2 follow, 3
 * avoid, 5 killed). mode picks the heading: 0 is toward minX with negative velocity, 1 is toward
 * maxX with positive velocity, and 4 and 5 brake to a stop. animState records which sprite from
 * animations is showing.
 */
public class Player extends GameObject
{
	/**
	 * The four statics are overwritten from ScreenSetup.game each time a Player is built, so the
	 * last constructor's values apply to every instance.
	 */
	static byte unit = 1;
	static short nearReach = 140;
	static short farReach = 220;
	static byte moveStep = 16;

	public byte mode;
	/**
	 * Full fixed-point speed, +unit or -unit depending on heading; delta is this scaled by the
	 * curve.
	 */
	private long velocity;
	/**
	 * +1 while speeding up and -1 while braking; it controls which way curveIndex steps.
	 */
	private byte direction;
	/**
	 * Frames left in the wait state; onStateEnter sets it to 30.
	 */
	private int timer;
	private long delta;
	private long position;
	/**
	 * Grows as the walker speeds up and shrinks as it brakes; the state checks use it as a braking
	 * margin at the bounds.
	 */
	private long travel;
	short minX,maxX;
	/**
	 * Seventeen fixed-point factors from 0 to 1 for the speed ramp; curveIndex picks the current
	 * one.
	 */
	private long[] curve;
	private boolean animating;
	private byte curveIndex;

	public Player(short x, short y, short minX, short maxX)
	{
		super(x, y);
		unit = ScreenSetup.game.getPlayerUnit();
		nearReach = ScreenSetup.game.getPlayerNearReach();
		farReach = ScreenSetup.game.getPlayerFarReach();
		moveStep = ScreenSetup.game.getPlayerMoveStep();

		delta = 0;

		position = FixedMath.toFixed(x);

		travel = 0;

		this.minX = minX;
		this.maxX = maxX;

		curve = new long[17];

		// Each entry works out to (2·16·(1−t)·t + 16·t²)/16 = t(2−t) for t = i/16. So curve[0] is
		// 0, curve[8] is 0.75 and curve[16] is 1, which eases out toward full speed.
		for(int i=0;i<=16;i++)
		{
			// quadratic Bezier easing curve

			long t = FixedMath.divide(FixedMath.toFixed(i), FixedMath.toFixed(16));
			long t1 = FixedMath.toFixed(1) - t;

			long b = FixedMath.multiply(FixedMath.toFixed(2), FixedMath.multiply(FixedMath.toFixed(16), FixedMath.multiply(t1,t)));
			b += FixedMath.multiply(FixedMath.toFixed(16), FixedMath.multiply(t,t));

			b = FixedMath.divide(b, FixedMath.toFixed(16));

			curve[i] = b;
		}

		animating = false;
		curveIndex = 0;

		// One animation per id in AnimationIds.bearIds; setAnimState uses slots 0 to 5.
		animations = new Animation[AnimationIds.bearIds.length];

		for(int i = 0; i < animations.length; i++)
		{
			animations[i] = new Animation(AnimationIds.bearIds[i]);
		}

		// animState starts at -1 so that setAnimState(0) sees a change and loads animations[0]. The
		// sprite is set before state 1 because entering state 1 chooses the mode from animState.
		animState = -1;
		setAnimState((byte) 0);
		setState((byte) 1);
	}

	@Override
	public void update(GLScreen screen, float deltaTime)
	{
		// An invisible walker (after its death animation) is skipped entirely.
		if(!visible)
			return;

		// Each state first checks the far range with a bomb or swing (switch to avoid), then the
		// near range (switch to follow). State 5 has no case, so a killed walker only moves and
		// animates.
		switch(state)
		{
			case 0: // moving
				// check whether the player is in range

				if(isInRange((byte) 3) && (PlayerController.hasBomb || PlayerController.swingTimer > 0))
					setState((byte) 3);
				else if(isInRange((byte) 2))
					setState((byte) 2);
				else
				{
					// halfWidth is half the current frame width (24 gives 12).
					// travel is the distance a full brake still needs, so the stop begins early
					// enough to halt at the bound.
					int halfWidth = image.getCurrentFrameWidth() >> 1;
					// Sprite 0 walks left and sprite 1 walks right. With minX 100, travel 16 and
					// halfWidth 12, a left walker stops once x is 128 or less.
					if((animState == 0 && x - halfWidth <= minX + FixedMath.fromFixed(travel)) ||
					   (animState == 1 && x + halfWidth >= maxX - FixedMath.fromFixed(travel)))
					{
						setState((byte) 1);
					}
				}
				break;
			case 1: // stop and wait
				{
					int halfWidth = image.getCurrentFrameWidth() >> 1;
					if(isInRange((byte) 3) && (PlayerController.hasBomb || PlayerController.swingTimer > 0))
						setState((byte) 3);
					else if(isInRange((byte) 2))
						setState((byte) 2);
					else
					{
						// Counts down from 30. At zero the walker moves again, and the stopped
						// sprite decides the new heading.
						timer--;

						if(timer == 0)
						{
							setState((byte) 0);

							// Sprite 4 comes from braking while heading left (mode 4 from sprite
							// 0), so the walker turns right; sprite 5 is the mirror case.
							if(animState == 4)
								setModeRight();
							else if(animState == 5)
								setModeLeft();
						}
					}
				}
				break;
			case 2: // follow player
				if(isInRange((byte) 3) && (PlayerController.hasBomb || PlayerController.swingTimer > 0))
				{
					setState((byte) 3);
				}
				else if(isInRange((byte) 2))
				{
					int halfWidth = image.getCurrentFrameWidth() >> 1;
					if((animState == 0 && x - halfWidth <= minX + FixedMath.fromFixed(travel)) ||
					   (animState == 1 && x + halfWidth >= maxX - FixedMath.fromFixed(travel)))
					{
						setState((byte) 1);
					}
					else if(PlayerController.positionX < x)
						setModeLeft();
					else if(PlayerController.positionX > x)
						setModeRight();
				}
				else
					setState((byte) 0);
				break;
			case 3: // avoid player
				if(isInRange((byte) 3) && (PlayerController.hasBomb || PlayerController.swingTimer > 0))
				{
					// Flees away from the player. If the flight side is within the braking margin
					// of its bound, the walker brakes to a stop instead.
					int halfWidth = image.getCurrentFrameWidth() >> 1;
					if(PlayerController.positionX < x)
					{
						// player to the left
						// head to the right
						if(x + halfWidth >= maxX - FixedMath.fromFixed(travel))
							setModeStopLeft();
						else if(animState != 4)
							setModeRight();
					}
					else if(PlayerController.positionX > x)
					{
						// player to the right
						// head to the left
						if(x - halfWidth <= minX + FixedMath.fromFixed(travel))
							setModeStopRight();
						else if(animState != 5)
							setModeLeft();
					}
				}
				else if(isInRange((byte) 2))
					setState((byte) 2);
				else
					setState((byte) 0);
				break;
		}

		updatePosition();

		checkTrigger();
	}

	/**
	 * Steps the speed ramp, applies it to position, then uses mode and animState to brake, start
	 * walking or switch sprite.
	 */
	private void updatePosition()
	{
		// update speed

		if(animating)
		{
			// Braking decrements before reading and speeding up increments after. So only
			// curve[0..16] is ever read, and the ramp ends when the index reaches 0 or 17.
			if(direction == -1)
				curveIndex += direction;

			delta = FixedMath.multiply(velocity, curve[curveIndex]);

			travel += FixedMath.multiply(FixedMath.toFixed(unit), curve[curveIndex]) * direction;

			if(direction == 1)
				curveIndex += direction;

			if(curveIndex == 0 || curveIndex == 17)
				animating = false;
		}

		// update position

		position += delta;

		// Mode 0 heads left. A stationary left-walking sprite is nudged by moveStep and starts
		// speeding up. A right-facing sprite brakes, then plays turn sprite 2. Stopped sprite 4
		// returns to walking sprite 0.
		if(mode == 0)
		{
			if(animState == 0)
			{
				if(delta == 0)
				{
					position -= FixedMath.toFixed(moveStep);
					velocity = -FixedMath.toFixed(unit);
					speedUp();
				}
			}
			else if(animState == 1 || animState == 3 || animState == 5)
			{
				if(animating || delta != 0)
					slowDown();
				else
				{
					position -= FixedMath.toFixed(moveStep);
					setAnimState((byte) 2);
				}
			}
			else if(animState == 4)
				setAnimState((byte) 0);
		}
		else if(mode == 1)
		{
			// Mirror of mode 0: it speeds up to the right, or brakes and plays turn sprite 3.
			if(animState == 1)
			{
				if(delta == 0)
				{
					position += FixedMath.toFixed(moveStep);
					velocity = FixedMath.toFixed(unit);
					speedUp();
				}
			}
			else if(animState == 0 || animState == 2 || animState == 4)
			{
				if(animating || delta != 0)
					slowDown();
				else
				{
					position += FixedMath.toFixed(moveStep);
					setAnimState((byte) 3);
				}
			}
			else if(animState == 5)
				setAnimState((byte) 1);
		}
		else if(mode == 4)
		{
			if(animState == 0)
			{
				if(animating || delta != 0)
					slowDown();
				else
					setAnimState((byte) 4);
			}
			else if(animState == 1 || animState == 5)
			{
				if(animating || delta != 0)
					slowDown();
				else
					setAnimState((byte) 2);
			}
		}
		else if(mode == 5)
		{
			if(animState == 1)
			{
				if(animating || delta != 0)
					slowDown();
				else
					setAnimState((byte) 5);
			}
			else if(animState == 0 || animState == 4)
			{
				if(animating || delta != 0)
					slowDown();
				else
					setAnimState((byte) 3);
			}
		}

		// The integer x used for drawing and collision is the whole part of the fixed-point
		// position.
		x = FixedMath.fromFixed(position);

		// update sprite

		image.update();

		// animation finished

		if((image.flags & 8) == 8)
		{
			if(animState == 2)
				setAnimState((byte) 0);
			else if(animState == 3)
				setAnimState((byte) 1);
			else if(animState == 6)
				visible = false;
			else if(animState == 4 || animState == 5)
			{
				image.flags |= 4;
				image.resetReversed();
			}
		}
	}

	/**
	 * The index resets only when no ramp is running. A reversal partway through carries on from
	 * the current index; braking at index 10 counts down from 10, not 17.
	 */
	private void speedUp()
	{
		direction = 1;
		if(!animating)
		{
			curveIndex = 0;
			animating = true;
		}
	}

	private void slowDown()
	{
		direction = -1;
		if(!animating)
		{
			curveIndex = 17;
			animating = true;
		}
	}

	/**
	 * Changes the sprite only when the value differs, so calling it again each frame does not
	 * restart the animation. Sprites map to slots as 0→0, 1→1, 2 and 3→5, 4→2, 5→3, 6→4.
	 */
	private void setAnimState(byte newAnimState)
	{
		if(animState != newAnimState)
		{
			animState = newAnimState;

			switch(animState)
			{
				case 0:
					image = animations[0];
					image.reset();
					break;
				case 1:
					image = animations[1];
					image.reset();
					break;
				case 2:
					// Sprites 2 and 3 share animations[5]; setting or clearing flag 2 tells the two
					// turns apart.
					image = animations[5];

					image.flags |= 2;

					image.reset();
					break;
				case 3:
					image = animations[5];

					image.flags &= ~2;

					image.reset();
					break;
				case 4:
					image = animations[2];
					image.reset();
					break;
				case 5:
					image = animations[3];
					image.reset();
					break;
				case 6:
					image = animations[4];
					image.reset();
					break;
			}
		}
	}

	/**
	 * The mode setters only record the heading; updatePosition does the braking, turning and
	 * speeding up on later frames.
	 */
	private void setModeLeft()
	{
		if(mode != 0)
			mode = 0;
	}

	private void setModeRight()
	{
		if(mode != 1)
			mode = 1;
	}

	private void setModeStopLeft()
	{
		if(mode != 4)
			mode = 4;
	}

	private void setModeStopRight()
	{
		if(mode != 5)
			mode = 5;
	}

	@Override
	public void onStateLeave(byte oldState)
	{

	}

	@Override
	public void onStateEnter(byte newState)
	{
		switch(newState)
		{
			case 0:
				timer = 0;

				{
					int halfWidth = image.getCurrentFrameWidth() >> 1;

					// When leaving the wait from a stop, the walker heads away from a bound it is
					// within braking distance of and otherwise keeps its prior heading.
					if(animState == 4 || mode == 4)
					{
						if(x - halfWidth <= minX + FixedMath.fromFixed(travel))
							setModeRight();
						else
							setModeLeft();
					}
					else if(animState == 5 || mode == 5)
					{
						if(x + halfWidth >= maxX - FixedMath.fromFixed(travel))
							setModeLeft();
						else
							setModeRight();
					}
				}
				break;
			case 1:
				timer = 30;

				// Left-facing sprites (0 and 2) brake with mode 4, and right-facing ones (1 and 3)
				// with mode 5.
				if(animState == 2 || animState == 0)
					setModeStopLeft();
				else if(animState == 3 || animState == 1)
					setModeStopRight();
				break;
			case 5:
				// Speed is zeroed and death sprite 6 plays; when it ends, updatePosition hides the
				// walker.
				velocity = 0;
				setAnimState((byte) 6);
				break;
		}
	}

	/**
	 * Builds a window of x±range clipped to the patrol bounds, then tests it against the player's
	 * half-width box. With x 300, near reach 140, minX 200 and maxX 600, the window is 200..440.
	 * Type 2 also needs the enemy's feet 0 to 2 units below the player's, and type 3 needs
	 * vertical overlap with the enemy's frame. Any other type yields false. Both types need the
	 * player alive, not respawning and in mode 0.
	 */
	private boolean isInRange(byte type)
	{
		int minA, minB, maxA, maxB, enemyTop, enemyBottom, minY, maxY;

		int range = 0;

		switch(type)
		{
			case 2:
				range = Player.nearReach;
				break;
			case 3:
				range = Player.farReach;
				break;
		}

		minA = x - range;
		if(minA < this.minX)
			minA = this.minX;

		enemyTop = y - image.getCurrentFrameHeight();

		maxA = x + range;
		if(maxA > this.maxX)
			maxA = this.maxX;

		enemyBottom = y;

		// player x/y co-ordinates

		minB = (int) (PlayerController.positionX - (PlayerController.currentAnimation.getCurrentFrameWidth() >> 1));
		minY = (int) (PlayerController.positionY - 1);

		maxB = (int) (PlayerController.positionX + (PlayerController.currentAnimation.getCurrentFrameWidth() >> 1));
		maxY = (int) PlayerController.positionY;

		boolean result = false;
		switch(type)
		{
			case 2:
				if(PlayerController.deathTimer == 0 && PlayerController.respawnTimer == 0 &&
				   PlayerController.mode == 0 && this.minX < maxB && minB < this.maxX &&
				   minB < maxA && maxB > minA &&
				   enemyBottom >= maxY && enemyBottom <= maxY + 2)
					result = true;
				break;
			case 3:
				result = PlayerController.deathTimer == 0 && PlayerController.respawnTimer == 0 &&
						 PlayerController.mode == 0 && minB < maxA && maxB > minA &&
						 minY < enemyBottom && maxY > enemyTop;
				break;
		}

		return result;
	}

	public void checkTrigger()
	{
		boolean collided = false;

		// A killed walker never collides.
		if(this.state == 5)
			collided = false;
		else
		{
			int minA = x - (image.getCurrentFrameWidth() >> 1);
			int maxA = x + (image.getCurrentFrameWidth() >> 1);

			int minB = (int) (PlayerController.positionX - (PlayerController.currentAnimation.getCurrentFrameWidth() >> 1));
			int maxB = (int) (PlayerController.positionX + (PlayerController.currentAnimation.getCurrentFrameWidth() >> 1));
			int maxY = (int) (PlayerController.positionY);

			// Contact needs overlapping half-width boxes, the same ground level within 2 units,
			// the player on the ground and in mode 0, and not dead. During respawn it counts only
			// while the player has a bomb or swing.
			collided =
				// proximity contact

				(PlayerController.deathTimer == 0 && (PlayerController.respawnTimer == 0 ||
					(PlayerController.respawnTimer > 0 && (PlayerController.hasBomb || PlayerController.swingTimer > 0))) &&
					this.minX < maxB && minB < this.maxX) &&
				PlayerController.onGround && PlayerController.mode == 0 && minB < maxA && maxB > minA && this.y >= maxY && this.y <= maxY + 2;
		}

		if(collided)
		{
			// A bomb or swing kills the enemy. Otherwise onPlayerDeath(20) kills the player, and
			// the enemy stops to wait in state 1.
			if(PlayerController.hasBomb || PlayerController.swingTimer > 0)
			{
				setState((byte) 5);
				PlayerController.onMonsterKilled((byte) 1);
			}
			else
			{
				PlayerController.onPlayerDeath(20);
				setState((byte) 1);
			}
		}
	}
}
