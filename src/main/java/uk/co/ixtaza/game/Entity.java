/*
 * Runs every non-player object placed in a level: moving and falling platforms, pickups, traps,
 * doors, levers, gates, ladders, tubes, a sideways-travelling kind 127 object and static
 * decorations. load turns a kind code, plus any extra shorts or a boolean read from the level
 * stream, into a type, a starting sprite and per-type meanings for value, value2, phase and the
 * move fields. After that, update advances that state once per tick, isHitBy tests a caller's
 * rectangle against a box for the type, and draw culls against the viewport and renders relative
 * to the camera. Every method dispatches on type, so a type with no branch in a method does
 * nothing there, and isHitBy returns false for it. The physics fields are static and each load
 * rewrites them from the game scale, so all instances share the latest values, while update reads
 * PlayerController state and can switch GameScreen3 to state 24 with a pendingHint index.
 */
package uk.co.ixtaza.game;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;

import uk.co.ixtaza.framework.Game;
import uk.co.ixtaza.framework.graphics.Graphics;
import uk.co.ixtaza.framework.impl.GLScreen;

public final class Entity
{
	/**
	 * Framework handle used only by update, which calls stopVibration when the exit door or gate
	 * animation sets bit 8; load does not assign it, so it has to be set before those branches
	 * run.
	 */
	public static Game game;

	/**
	 * Shared by all instances; each load overwrites it with (int)(4 * scale), truncating, so a
	 * scale of 1.5 gives 6 and 1.2 gives 4.
	 */
	public static int    fireballSpeed = 4;
	/**
	 * load replaces the initial value with 0.75 * scale; the falling platform starts phase 2 with
	 * velocityY equal to it and adds it to velocityY on every tick of that phase.
	 */
	public static float  gravity = 1.5f;
	/**
	 * load resets it to 2.5 * scale; phase 3 of the falling platform subtracts it from velocityY
	 * each tick until velocityY turns negative.
	 */
	public static float  jumpVelocity = 2.5f;
	/**
	 * load resets it to -1.8 * scale; phase 4 adds it straight to moveY without dividing by
	 * speedScale, so at scale 1 the platform rises 1.8 pixels per tick back to posY.
	 */
	public static float  bounceVelocity = -2.0f;
	/**
	 * Divisor that turns velocityY into a per-tick move in falling platform phases 2 and 3 and in
	 * that platform's hit test; load fixes it at 16 whatever the scale, so a velocityY of 0.75
	 * moves about 0.047 pixels.
	 */
	public static float  speedScale = 8.0f;

	/**
	 * load rewrites it as (int)(5 * scale), so scale 1.5 gives 7 after truncation.
	 */
	public static int tubeSpeed = 3;
	/**
	 * Index passed to SpriteBank.getIconId when a teleporter is drawn; every teleporter draw call,
	 * on screen or not, adds one, so all teleporters advance one shared sequence, and as a byte it
	 * wraps from 127 to -128.
	 */
	public static byte globalCounter = 0;

	/**
	 * Created anew in each load; it gives swing stones a random start frame and overlay sprites
	 * their 50 to 249 tick delays, while fire trap timing draws from Level.random instead.
	 */
	public Random random;
	/**
	 * Tick counter for timed waits: moving platforms stay in phase 0 until it passes 70, and the
	 * falling platform steps through it in phase 1; each phase change resets it to 0.
	 */
	private int stateTimer;
	/**
	 * Live position of moving and falling platforms, which draw and isHitBy use instead of
	 * posX/posY; load starts it at posX/posY, which then stay fixed as a path end or rest point.
	 */
	public float moveX;
	public float moveY;
	/**
	 * Per-tick displacement for moving platforms (plus or minus 4 * scale on each moving axis,
	 * sign flipped at the end of every wait); the falling platform uses velocityY only, divided by
	 * speedScale in phases 2 and 3.
	 */
	public float velocityX;
	public float velocityY;
	/**
	 * State index: the falling platform uses 0 to 4, moving platforms 0 (waiting) and 1
	 * (travelling), and the kind 127 object 0, 1 and 3.
	 */
	public byte phase;
	/**
	 * Alternative animations that sprite points into: three for the fire trap and five for the
	 * catapult; since sprite is the same object as one entry, resetting sprite also resets that
	 * entry.
	 */
	public Animation [] subSprites;
	/**
	 * Meaning depends on type: pickups, keys, energy pickups and kind 127 objects are updated and
	 * drawn only while it is true, the fire trap toggles it between burning and idle, and
	 * springboard, catapult and ladder start with it false.
	 */
	public boolean active;

	/**
	 * Holds kind cast to a byte, except that the pickup kinds are rewritten to entities.pickup;
	 * update, isHitBy and draw compare it with int kind values, so a kind has to fit in a byte to
	 * match there.
	 */
	public byte type = 0;
	public float posX = 0;
	public float posY = 0;
	/**
	 * Payload whose meaning depends on type: target X or Y for moving platforms, lower end Y of a
	 * ladder, end Y of a tube, an amount (or 0, -1, -2) for pickups, the signed x step for kind
	 * 127, packed bytes for teleporter and catapult, progress for lever, gate and torch, and the
	 * idle length for the fire trap.
	 */
	public short value = 0;
	/**
	 * Second payload: the other end X for diagonal platforms and tubes, a stream short for the
	 * lever, the fire trap's countdown, and the gate's trigger and progress flag.
	 */
	public short value2 = 0;
	/**
	 * Animation that is drawn and advanced for the current state; several types swap it between
	 * preloaded subSprites or new Animation objects as their state changes.
	 */
	public Animation sprite = null;
	/**
	 * Energy pickup animations: sprite starts as firstSprite, and update deactivates the entity
	 * once sprite is secondSprite and its bit 8 is set.
	 */
	public Animation firstSprite = null;
	public Animation secondSprite = null;
	/**
	 * Extra animation layered through drawFront for pickups loaded with hasOverlay; load picks it
	 * once, either ANIM_aE or ANIM_aF.
	 */
	public Animation overlaySprite = null;
	/**
	 * True only for KIND_l through KIND_p pickups; it gates the overlay setup in load, the overlay
	 * timing in update and the drawFront path in draw.
	 */
	public boolean hasOverlay = false;
	/**
	 * Either 0 or 1, taken from the low bit of the clock; draw passes the overlay as drawFront's
	 * first extra argument when it is 0 and as the second when it is 1.
	 */
	public int overlayFrame = 0;
	/**
	 * Ticks left before the overlay animates; it is set to 50 to 249 by random.nextInt(200) + 50
	 * and counts down only while the entity is active.
	 */
	public int overlayTimer = 0;

	// Bounds recorded by isHitBy for the swingStone hit test
	public int hitLeft = 0, hitTop = 0, hitRight = 0, hitBottom = 0;
	/**
	 * Rectangle passed to the latest swingStone isHitBy call, stored beside the hit bounds so both
	 * can be read back after the test.
	 */
	public int clipLeft = 0, clipTop = 0, clipRight = 0, clipBottom = 0;

	private GameScreen3 level = null;

	/**
	 * Sets up this entity for the given kind at (posX, posY), reading that kind's extra data from
	 * stream in a fixed order, so stream has to be positioned at this entity's extra fields; a
	 * null stream leaves those fields unchanged. var is read only by kind 127 (x step) and the
	 * teleporter (high byte of value). If the stream ends early, the IOException from
	 * DataInputStream propagates and the entity stays partly set up. Loading the same entity twice
	 * also increments the Level counters twice.
	 */
	public void load(int var, int kind, short posX, short posY, DataInputStream stream, GameScreen3 g) throws IOException
	{
		level = g;
		random = new Random();

		// These statics are shared, so each load recomputes them from the current scale; with
		// scale 2, gravity becomes 1.5, jumpVelocity 5 and bounceVelocity -3.6.
		gravity = 0.75f * ScreenSetup.game.getScale();
		jumpVelocity = 2.5f * ScreenSetup.game.getScale();
		bounceVelocity = -1.8f * ScreenSetup.game.getScale();
		// Fixed at 16 whatever the scale, replacing the field's initial 8.
		speedScale= 16.0f;

		tubeSpeed = (int) (5.0f * ScreenSetup.game.getScale());
		fireballSpeed = (int) (4.0f * ScreenSetup.game.getScale());

		// Stored before the kind branches; the pickup kinds below overwrite it.
		this.type = (byte) kind;
		this.posX = posX;
		this.posY = posY;
		// Default for every kind; springboard, catapult and ladder set it back to false below.
		this.active = true;

		// The falling platform rests in phase 0 with moveX/moveY on its anchor posX/posY.
		if(kind == ScreenSetup.entities.fallingPlatform)
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_q);
			this.stateTimer = 0;
			this.moveX = this.posX;
			this.moveY = this.posY;
			this.phase = 0;
		}
		else if(kind == ScreenSetup.entities.springboard)
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_p);
			this.active = false;
			this.value = 0;
		}
		else if(kind == 127)
		{
			// var becomes the signed x step applied on every tick; a negative step picks ANIM_bs
			// (later ANIM_bt), otherwise ANIM_bq (later ANIM_br).
			this.value = (short) var;

			if(this.value < 0)
			{
				this.sprite = new Animation(ScreenSetup.animations.ANIM_bs);
			}
			else
			{
				this.sprite = new Animation(ScreenSetup.animations.ANIM_bq);
			}

			this.stateTimer = 0;
			this.moveX = this.posX;
			this.moveY = this.posY;
			this.phase = 0;
			this.active = true;
		}
		else if(kind == ScreenSetup.entities.fireTrap)
		{
			// Fire trap keeps three animations: subSprites[0] and [1] for the burning cycle and
			// [2] for the idle state.
			this.subSprites = new Animation[3];
			this.subSprites[0] = new Animation(ScreenSetup.animations.ANIM_an);
			this.subSprites[1] = new Animation(ScreenSetup.animations.ANIM_n);
			this.subSprites[2] = new Animation(ScreenSetup.animations.ANIM_ap);
			subSprites[2].setValue(0, 0, (byte) 3, 0);
			if (stream != null)
			{
				// Idle length in ticks, scaled by 2.4 and rounded by adding 0.5 before the cast: a
				// stored 10 gives 24.5, cast to 24, and 11 gives 26.9, cast to 26.
				this.value = (short) (((stream.readShort()) * 2.4f) + 0.5f);
			}
			this.sprite = this.subSprites[0];
			// Level.random.nextInt() & 3 is already 0 to 3, so value2 starts at 3 to 6 animation
			// cycles of burning.
			this.value2 = (short) (FixedMath.abs(Level.random.nextInt() & 3) + 3);
			this.active = true;
		}
		else if(kind == ScreenSetup.entities.catapult)
		{
			// Catapult animations: entry 0 is the drawn sprite, 1 to 3 are the overlays drawn
			// while the stage byte is 4, and entry 4 supplies the size draw uses for culling.
			this.subSprites = new Animation[5];
			this.subSprites[0] = new Animation(ScreenSetup.animations.ANIM_C);
			this.subSprites[1] = new Animation(ScreenSetup.animations.ANIM_G);
			this.subSprites[2] = new Animation(ScreenSetup.animations.ANIM_I);
			this.subSprites[3] = new Animation(ScreenSetup.animations.ANIM_H);
			this.subSprites[4] = new Animation(ScreenSetup.animations.ANIM_g);
			this.sprite = this.subSprites[0];
			this.active = false;
		}
		else if(kind == ScreenSetup.entities.teleporter)
		{
			if (stream != null)
			{
				// Packs two fields: bit 0 is 1 when the stream boolean is false and 0 when it is
				// true, and the high byte holds var's low 8 bits, so var 3 with true gives 0x0300;
				// a var of 0x80 or more makes the short negative.
				this.value = (stream.readBoolean() == false) ? (short) 0x01 : (short) 0x00;
				this.value |= (var << 8) & 0xFF00;
			}
			this.sprite = new Animation(ScreenSetup.animations.ANIM_W);
		}
		else if(kind == ScreenSetup.entities.PLATFORM_DIAGONAL || kind == ScreenSetup.entities.PLATFORM_HORIZONTAL || kind == ScreenSetup.entities.PLATFORM_VERTICAL)
		{
			// Diagonal platforms read value2 (other end X) before value (other end Y), matching
			// the stream order.
			if(kind == ScreenSetup.entities.PLATFORM_DIAGONAL && stream != null)
			{
				this.value2 = stream.readShort();
			}

			if (stream != null)
			{
				this.value = stream.readShort();
			}
			this.sprite = new Animation(ScreenSetup.animations.ANIM_r);
			this.phase = 0;
			this.stateTimer = 0;
			this.moveX = this.posX;
			this.moveY = this.posY;

			// The sign chosen here points away from the target, but update flips it at the end of
			// the first 71-tick wait, so travel starts toward value: posX 300 with value 100 gives
			// +4 * scale here, which is flipped to -4 * scale.
			if(this.type == ScreenSetup.entities.PLATFORM_HORIZONTAL)
			{
				if(this.posX > this.value)
				{
					this.velocityX = ScreenSetup.game.getScale() * 4.0f;
				}
				else
				{
					this.velocityX = ScreenSetup.game.getScale() * -4.0f;
				}

				this.velocityY = 0.0f;
			}
			else if(this.type == ScreenSetup.entities.PLATFORM_VERTICAL)
			{
				// Same rule on the y axis, with value as the other end Y.
				this.velocityX = 0.0f;

				if(this.posY > this.value)
				{
					this.velocityY = ScreenSetup.game.getScale() * 4.0f;
				}
				else
				{
					this.velocityY = ScreenSetup.game.getScale() * -4.0f;
				}
			}
			else if(this.type == ScreenSetup.entities.PLATFORM_DIAGONAL)
			{
				if(this.posX > this.value2)
				{
					this.velocityX = ScreenSetup.game.getScale() * 4.0f;
				}
				else
				{
					this.velocityX = ScreenSetup.game.getScale() * -4.0f;
				}

				// When the start lies below the target the two ends are swapped, so posY is the
				// smaller Y and update only has to test layouts with posY < value. moveX/moveY
				// were set before the swap, so the platform still starts at the original point,
				// now held in (value2, value). Example at scale 1: start (100, 400) and target
				// (300, 200) give velocityX -4 and velocityY +4, then posX/posY become (300, 200)
				// and value2/value (100, 400); the first wait flips the velocities to +4 and -4,
				// heading for (300, 200).
				if(this.posY > this.value)
				{
					this.velocityY = ScreenSetup.game.getScale() * 4.0f;
					short tempX = (short) this.posX;
					this.posX = this.value2;
					this.value2 = tempX;
					short tempY = (short) this.posY;
					this.posY = this.value;
					this.value = tempY;
				}
				else
				{
					this.velocityY = ScreenSetup.game.getScale() * -4.0f;
				}
			}
		}
		else if(kind == ScreenSetup.entities.ladder)
		{
			// Ladder: value is the lower end Y and posY the upper end; the hit test and draw's
			// bottom-up tiling both use these two ends.
			if (stream != null)
			{
				this.value = stream.readShort();
			}
			this.active = false;
		}
		else if(kind == ScreenSetup.entities.tube)
		{
			if (stream != null)
			{
				// Tube reads the other end X into value2, then the end Y into value; draw tiles
				// from posY down to value.
				this.value2 = stream.readShort();
				this.value = stream.readShort();
			}
		}
		else if(kind == ScreenSetup.entities.KIND_l)
		{
			// KIND_l to KIND_p and KIND_H all become entities.pickup, with amounts 50, 75, 150,
			// 300, 2500 and 5000, and each of them increments Level.gemCount.
			this.type = (byte) ScreenSetup.entities.pickup;
			this.value = 50;
			this.hasOverlay = true;
			this.sprite = new Animation(ScreenSetup.animations.ANIM_M);
			Level.gemCount++;
		}
		else if(kind == ScreenSetup.entities.KIND_m)
		{
			this.type = (byte) ScreenSetup.entities.pickup;
			this.value = 75;
			this.hasOverlay = true;
			this.sprite = new Animation(ScreenSetup.animations.ANIM_N);
			Level.gemCount++;
		}
		else if(kind == ScreenSetup.entities.KIND_n)
		{
			this.type = (byte) ScreenSetup.entities.pickup;
			this.value = 150;
			this.hasOverlay = true;
			this.sprite = new Animation(ScreenSetup.animations.ANIM_O);
			Level.gemCount++;
		}
		else if(kind == ScreenSetup.entities.KIND_o)
		{
			this.type = (byte) ScreenSetup.entities.pickup;
			this.value = 300;
			this.hasOverlay = true;
			this.sprite = new Animation(ScreenSetup.animations.ANIM_P);
			Level.gemCount++;
		}
		else if(kind == ScreenSetup.entities.KIND_p)
		{
			this.type = (byte) ScreenSetup.entities.pickup;
			this.value = 2500;
			this.hasOverlay = true;
			this.sprite = new Animation(ScreenSetup.animations.ANIM_Q);
			Level.gemCount++;
		}
		else if(kind == ScreenSetup.entities.KIND_H)
		{
			// KIND_H does not get the overlay that the five kinds above get.
			this.type = (byte) ScreenSetup.entities.pickup;
			this.value = 5000;
			this.sprite = new Animation(ScreenSetup.animations.ANIM_R);
			Level.gemCount++;
		}
		else if(kind == ScreenSetup.entities.KIND_q)
		{
			// KIND_q, KIND_i and KIND_j leave Level.gemCount alone; update tests their values 0,
			// -1 and -2, with -1 raising hint 4 and -2 raising hint 6.
			this.type = (byte) ScreenSetup.entities.pickup;
			this.value = 0;
			this.sprite = new Animation(ScreenSetup.animations.ANIM_U);
		}
		else if(kind == ScreenSetup.entities.KIND_i)
		{
			this.type = (byte) ScreenSetup.entities.pickup;
			this.value = -1;
			this.sprite = new Animation(ScreenSetup.animations.ANIM_T);
		}
		else if(kind == ScreenSetup.entities.KIND_j)
		{
			this.type = (byte) ScreenSetup.entities.pickup;
			this.value = -2;
			this.sprite = new Animation(ScreenSetup.animations.ANIM_S);
		}
		else if(kind == ScreenSetup.entities.exitDoor)
		{
			// Also marks on Level that this level contains an exit door.
			this.sprite = new Animation(ScreenSetup.animations.ANIM_aB);
			Level.hasExitDoor = true;
		}
		else if(kind == ScreenSetup.entities.lever)
		{
			// The lever starts at value 0, which update leaves idle; value2 holds a short read
			// from the stream.
			this.sprite = new Animation(ScreenSetup.animations.ANIM_aC);
			this.value = 0;
			if (stream != null)
			{
				this.value2 = stream.readShort();
			}
		}
		else if(kind == ScreenSetup.entities.gate)
		{
			// The gate starts with value 0, so isHitBy treats it as blocking, and with value2 0,
			// so update does not animate it until value2 becomes 1.
			this.sprite = new Animation(ScreenSetup.animations.ANIM_aD);
			this.value = 0;
			this.value2 = 0;
		}
		else if(kind == ScreenSetup.entities.swingStone)
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_aL);
			// nextInt throws IllegalArgumentException when frameCount() is 0, so ANIM_aL has to
			// have at least one frame; each swing stone then starts at a random frame.
			int frame = this.random.nextInt(this.sprite.frameCount());
			this.sprite.setFrame(frame);
		}
		else if(kind == ScreenSetup.entities.key)
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_aM);
		}
		else if(kind == ScreenSetup.entities.energyPickup)
		{
			// The energy pickup starts on firstSprite; secondSprite is preloaded, and
			// createSecondSprite can replace it. Level.hasBonus is set as soon as one is loaded.
			this.firstSprite = new Animation(ScreenSetup.animations.ANIM_aN);
			this.secondSprite = new Animation(ScreenSetup.animations.ANIM_aO);
			this.sprite = this.firstSprite;
			Level.hasBonus = true;
		}
		else if(kind == ScreenSetup.entities.checkpointTorch)
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_bW);
			this.value = 0;
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_1))
		{
			// Decoration kinds are offsets from entityTypeBase; each only gets a sprite and keeps
			// posX/posY as given, with no other state.
			this.sprite = new Animation(ScreenSetup.animations.ANIM_o);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_2))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_aS);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_3))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_aT);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_4))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_aU);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_5))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_aV);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_6))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_aW);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_7))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_aX);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_8))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_aY);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_9))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_aZ);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_10))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_ba);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_11))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_bd);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_12))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_be);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_13))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_bf);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_14))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_bb);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_15))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_bg);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_16))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_bh);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_17))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_bj);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_18))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_bk);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_19))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_bl);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_20))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_bm);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_21))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_bn);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_22))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_bo);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_23))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_bp);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_24))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_bX);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_25))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_bY);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_26))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_bZ);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_27))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_ca);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_28))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_cb);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_1))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_cc);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_2))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_cj);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_3))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_ck);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_4))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_cl);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_5))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_cm);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_6))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_cn);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_7))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_co);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_8))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_cp);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_9))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_bi);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_10))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_cd);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_11))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_ce);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_12))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_cf);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_13))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_cg);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_14))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_ch);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_15))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_bc);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_19))
		{
			// DECORATION_16 to 19 and 21, 22 are listed out of order; each test matches one
			// distinct kind, so the order of the tests does not change which sprite is chosen.
			this.sprite = new Animation(ScreenSetup.animations.ANIM_ct);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_18))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_cr);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_17))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_cs);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_16))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_cq);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_20))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_cu);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_22))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_cw);
		}
		else if(kind == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_21))
		{
			this.sprite = new Animation(ScreenSetup.animations.ANIM_cv);
		}

		// Overlay setup for the flagged pickups: the overlay animation and overlayFrame both come
		// from the low bit of the clock, read twice, so the two choices can differ if the
		// millisecond changes between the reads.
		if(this.hasOverlay == true)
		{
			if((System.currentTimeMillis() & 1) == 0)
			{
				this.overlaySprite = new Animation(ScreenSetup.animations.ANIM_aE);
			}
			else
			{
				this.overlaySprite = new Animation(ScreenSetup.animations.ANIM_aF);
			}

			this.overlayFrame = (int) (System.currentTimeMillis() & 1);

			this.overlaySprite.reset();
			// Clears bit 4 of the overlay's flags after the reset, in the same order update uses
			// when it restarts the overlay.
			this.overlaySprite.flags &= ~4;
			// First delay of 50 to 249 ticks, so overlays on different pickups start at different
			// times.
			this.overlayTimer = this.random.nextInt(200) + 50;
		}
	}

    public Animation getFirstSprite()
    {
        return this.firstSprite;
    }

    public Animation getSecondSprite()
    {
        return this.secondSprite;
    }

    /**
     * Replaces secondSprite with a fresh ANIM_aO; update compares sprite to secondSprite by
     * reference, so sprite has to be set to this new object for the deactivation at its end to
     * happen.
     */
    public void createSecondSprite()
    {
        this.secondSprite = new Animation(ScreenSetup.animations.ANIM_aO);
    }

	/**
	 * Advances one tick for this entity's type and returns 0. It first works out nearView, then
	 * runs the overlay timing, then the type's branch. When nearView holds and hintStates[i] is
	 * below 2 on a level up to hintLastLevel[i], several branches call resetFlags, set pendingHint
	 * to i and state to 24; because nearView requires a state other than 24, entities updated
	 * later in the same pass cannot raise another hint.
	 */
	public int update(byte frameCount, float deltaTime)
	{
		boolean nearView = false;
		int result = 0;

		// nearView stays false while deathTimer is non-zero and while GameScreen3.state is 13 or
		// 24, so no hint can fire in those cases.
		if(PlayerController.deathTimer == 0
				&& GameScreen3.state != 13
				&& GameScreen3.state != 24)
		{
			// Box around the player: 108 * scale to each side, 108 * scale below positionY, and
			// above it the current frame height plus half of 108 * scale. At scale 1, with the
			// player at (500, 300) and a 40 pixel frame, the entity has to lie strictly inside x
			// 392..608 and y 206..408.
			if(this.posX > (PlayerController.positionX - 108.0f * ScreenSetup.game.getScale())
					&& this.posY > (PlayerController.positionY - PlayerController.currentAnimation.getCurrentFrameHeight() - (108.0f * ScreenSetup.game.getScale()) / 2.0f)
					&& this.posX < (PlayerController.positionX + 108.0f * ScreenSetup.game.getScale())
					&& this.posY < (PlayerController.positionY + 108.0f * ScreenSetup.game.getScale()))
			{
				nearView = true;
			}
		}

		// The overlay runs only for active overlay pickups: it waits out overlayTimer, then
		// animates, and once bit 8 of its flags is set it is reset with a new slot choice and
		// another 50 to 249 tick wait.
		if(this.hasOverlay == true && this.active == true)
		{
			if(this.overlayTimer <= 0)
			{
				this.overlaySprite.update();
			}
			else
			{
				this.overlayTimer--;
			}

			if((this.overlaySprite.flags & 8) != 0)
			{
				this.overlayFrame = (int) (System.currentTimeMillis() & 1);
				this.overlaySprite.reset();
				this.overlaySprite.flags &= ~4;
				this.overlayTimer = this.random.nextInt(200) + 50;
			}
		}

		// Falling platform: phase 0 shows frame 0 at rest, and phases 1 to 4 drop it, slow it and
		// lift it back, animating all the while; the cycle begins once phase becomes 1.
		if(this.type == ScreenSetup.entities.fallingPlatform)
		{
			switch(this.phase)
			{
			case 1:
				// stateTimer starts from 0, so after the increment it is already above 0 and phase
				// 2 begins on the first tick of phase 1, with velocityY equal to gravity.
				this.stateTimer++;
				if (this.stateTimer > 0)
				{
					this.stateTimer = 0;
					this.phase = 2;
					this.velocityY = gravity;
				}
				this.sprite.update();
				break;

			// Accelerating fall: at scale 1, moveY grows by 0.75/16, then 1.5/16, then 2.25/16 and
			// so on, as velocityY gains 0.75 each tick; nothing in this method leaves phase 2.
			case 2:
				this.moveY += (this.velocityY / speedScale);
				this.velocityY += gravity;
				this.sprite.update();
				break;

			// While velocityY is at least 0 the platform keeps sinking and loses jumpVelocity per
			// tick; once velocityY is negative it is replaced by bounceVelocity and phase 4 lifts
			// the platform.
			case 3:
				if(this.velocityY >= 0)
				{
					this.moveY += (this.velocityY / speedScale);
					this.velocityY -= jumpVelocity;
				}
				else
				{
					this.velocityY = bounceVelocity;
					this.phase = 4;
				}

				this.sprite.update();
				break;

			// Rises by bounceVelocity each tick until moveY is at or above posY, then snaps to
			// posY and returns to phase 0. At scale 1 a platform at moveY 105 with posY 100 moves
			// to 103.2, 101.4 and 99.6, and snaps to 100 on the next tick.
			case 4:
				if(this.moveY <= this.posY)
				{
					this.moveY = this.posY;
					this.phase = 0;
					this.stateTimer = 0;
				}
				else
				{
					this.moveY += this.velocityY;
				}

				this.sprite.update();
				break;

			// Phase 0, or any value not listed above, holds frame 0 without advancing the
			// animation.
			default:
				this.sprite.setFrame(0);
				break;
			}

			// While the platform is moving, a set bit 8 restarts the sprite at frame 1, so frame 0
			// is shown only at rest.
			if((this.sprite.flags & 8) != 0
					&& (this.phase == 1 || this.phase == 2 || this.phase == 3 || this.phase == 4))

			{
				this.sprite.reset();
				this.sprite.setFrame(1);
			}

			// Hint 7 needs both nearView and PlayerController.teleportPending; the fire trap and
			// teleporter use the same pair of conditions for hints 3 and 8.
			if(nearView == true && PlayerController.teleportPending == true)
			{
				if((PlayerController.currentLevel <= Level.hintLastLevel[7]) && (GameScreen3.hintStates[7] < 2))
				{
					GameScreen3.resetFlags();
					GameScreen3.pendingHint = 7;
					GameScreen3.state = 24;
				}
			}
		}
		else if(this.type == ScreenSetup.entities.PLATFORM_HORIZONTAL || this.type == ScreenSetup.entities.PLATFORM_VERTICAL || this.type == ScreenSetup.entities.PLATFORM_DIAGONAL)
		{
			// Moving platforms alternate between a wait (phase 0) and travel (phase 1); each wait
			// ends by flipping the velocity sign, so the platform shuttles between its two ends.
			this.sprite.update();

			switch(this.phase)
			{
			case 0:
				this.stateTimer++;
				// stateTimer counts 1 to 71 before it passes 70, so each stop lasts 71 ticks;
				// phase 1 does not touch it, so the next wait starts from 0 again.
				if (this.stateTimer > 70)
				{
					this.stateTimer = 0;
					this.phase = 1;

					if(this.type == ScreenSetup.entities.PLATFORM_HORIZONTAL)
					{
						this.velocityX *= -1.0f;
					}
					else if(this.type == ScreenSetup.entities.PLATFORM_VERTICAL)
					{
						this.velocityY *= -1.0f;
					}
					else if(this.type == ScreenSetup.entities.PLATFORM_DIAGONAL)
					{
						this.velocityX *= -1.0f;
						this.velocityY *= -1.0f;
					}
				}
				break;

			// Travel adds the whole velocity each tick (not divided by speedScale) and clamps to
			// whichever end is passed, then returns to phase 0. At scale 1 with posX 100 and value
			// 300, moveX goes 104, 108 and so on, and is clamped to 300 once it reaches it.
			case 1:
				this.moveX += this.velocityX;
				this.moveY += this.velocityY;

				// Each layout checks both ends because the velocity sign, not the phase, decides
				// which end the platform is heading for; the first bound crossed is the one
				// clamped.
				if(this.type == ScreenSetup.entities.PLATFORM_HORIZONTAL)
				{
					if(this.posX < this.value)
					{
						if(this.moveX <= this.posX)
						{
							this.moveX = this.posX;
							this.phase = 0;
						}
						else if(this.moveX >= this.value)
						{
							this.moveX = this.value;
							this.phase = 0;
						}
					}
					else if(this.posX > this.value)
					{
						if(this.moveX <= this.value)
						{
							this.moveX = this.value;
							this.phase = 0;
						}
						else if(this.moveX >= this.posX)
						{
							this.moveX = this.posX;
							this.phase = 0;
						}
					}
				}
				else if(this.type == ScreenSetup.entities.PLATFORM_VERTICAL)
				{
					if(this.posY < this.value)
					{
						if(this.moveY >= this.value)
						{
							this.moveY = this.value;
							this.phase = 0;
						}
						else if(this.moveY <= this.posY)
						{
							this.moveY = this.posY;
							this.phase = 0;
						}
					}
					else if(this.posY > this.value)
					{
						if(this.moveY >= this.posY)
						{
							this.moveY = this.posY;
							this.phase = 0;
						}
						else if(this.moveY <= this.value)
						{
							this.moveY = this.value;
							this.phase = 0;
						}
					}
				}
				else if(this.type == ScreenSetup.entities.PLATFORM_DIAGONAL)
				{
					// Only the two layouts with posY above value (smaller Y) are tested, which
					// load's swap ensures when the start lay below the target. The X ordering
					// picks which comparisons apply; the first condition clamps to (posX, posY),
					// the second to (value2, value).
					if((this.posX < this.value2)
							&& (this.posY < this.value))
					{
						if((this.moveX < this.posX)
								|| (this.moveY < this.posY))
						{
							this.moveX = this.posX;
							this.moveY = this.posY;
							this.phase = 0;
						}
						else if((this.moveX > this.value2)
								|| (this.moveY > this.value))
						{
							this.moveX = this.value2;
							this.moveY = this.value;
							this.phase = 0;
						}
					}
					else if((this.posX > this.value2)
							&& (this.posY < this.value))
					{
						if((this.moveX > this.posX)
								|| (this.moveY < this.posY))
						{
							this.moveX = this.posX;
							this.moveY = this.posY;
							this.phase = 0;
						}
						else if((this.moveX < this.value2)
								|| (this.moveY > this.value))
						{
							this.moveX = this.value2;
							this.moveY = this.value;
							this.phase = 0;
						}
					}
				}

				break;

			default:
				break;
			}
		}
		else if(this.type == ScreenSetup.entities.pickup)
		{
			// Active pickups animate on every tick; the values -1 and -2 raise hints 4 and 6 when
			// nearView holds, without needing teleportPending.
			if(this.active == true)
			{
				this.sprite.update();
				if(nearView == true)
				{
					if(this.value == -1)
					{
						if(PlayerController.currentLevel <= Level.hintLastLevel[4]
								&& GameScreen3.hintStates[4] < 2)
						{
							GameScreen3.resetFlags();
							GameScreen3.pendingHint = 4;
							GameScreen3.state = 24;
						}
					}
					else if(this.value == -2)
					{
						if(PlayerController.currentLevel <= Level.hintLastLevel[6]
								&& GameScreen3.hintStates[6] < 2)
						{
							GameScreen3.resetFlags();
							GameScreen3.pendingHint = 6;
							GameScreen3.state = 24;
						}
					}
				}
			}
		}
		else if(this.type == 127)
		{
			// Moves posX by value on every tick in both phases; phase 0 waits for bit 8 of the
			// starting animation, then swaps to a new travel animation and enters phase 1.
			if(this.active == true)
			{
				this.sprite.update();

				switch(this.phase)
				{
				case 0:
					if((this.sprite.flags & 8) != 0)
					{
						this.phase = 1;
						if(this.value < 0)
						{
							this.sprite = new Animation(ScreenSetup.animations.ANIM_bt);
						}
						else
						{
							this.sprite = new Animation(ScreenSetup.animations.ANIM_br);
						}
					}

					this.posX += this.value;
					break;

				case 1:
					this.posX += this.value;

					// Deactivates once posX minus the full frame width drops below 0, or posX
					// passes Level.mapPixelWidth; with value -3, posX 20 and width 16 it survives
					// at 17 (17 - 16 = 1) and stops at 14.
					int offset = this.sprite.getCurrentFrameWidth();

					if((this.posX - offset) < 0.0f
							|| this.posX > Level.mapPixelWidth)
					{
						this.active = false;
						this.phase = 3;
					}
					break;
				}
			}
		}
		else if(this.type == ScreenSetup.entities.swingStone)
		{
			// Swing stones animate only while active; load leaves active true.
			if(this.active == true)
			{
				this.sprite.update();
			}
		}
		else if(this.type == ScreenSetup.entities.fireTrap)
		{
			// The fire trap alternates between a burning run of value2 animation cycles and an
			// idle run of value ticks. While burning, each time bit 8 is set it picks
			// subSprites[1] while value2 is above 2 and subSprites[0] for the last two, resets it
			// and counts value2 down. Example: starting at 5, the cycles at 5, 4 and 3 use [1],
			// those at 2 and 1 use [0], and then value2 reaches 0.
			if(this.active == true)
			{
				this.sprite.update();
				if((this.sprite.flags & 8) != 0)
				{
					if(this.value2 <= 2)
					{
						this.sprite = this.subSprites[0];
					}
					else
					{
						this.sprite = this.subSprites[1];
					}
					this.sprite.reset();
					this.value2--;
				}
			}
			else
			{
				// Idle: the sprite is not advanced, only reset when bit 8 is set, and value2 drops
				// on every tick, so the idle run lasts value ticks.
				if((this.sprite.flags & 8) != 0)
				{
					this.sprite.reset();
				}
				this.value2--;
			}

			// At 0 or below, active flips: going active restarts subSprites[0] with a new count of
			// 3 to 6, and going idle restarts subSprites[2] and loads value. With value 0 the idle
			// run lasts one tick, since the next decrement makes value2 -1.
			if(this.value2 <= 0)
			{
				this.active = !this.active;

				if(this.active == true)
				{
					this.sprite = this.subSprites[0];
					this.sprite.reset();
					this.value2 = (short) (FixedMath.abs(Level.random.nextInt() & 3) + 3);
				}
				else
				{
					this.sprite = this.subSprites[2];
					this.sprite.reset();
					this.value2 = this.value;
				}
			}

			if(nearView == true && PlayerController.teleportPending == true)
			{
				if((PlayerController.currentLevel <= Level.hintLastLevel[3]) && (GameScreen3.hintStates[3] < 2))
				{
					GameScreen3.resetFlags();
					GameScreen3.pendingHint = 3;
					GameScreen3.state = 24;
				}
			}
		}
		else if(this.type == ScreenSetup.entities.catapult)
		{
			// The stage is the high byte of value; draw uses the low byte as a counter.
			int stage = this.value >> 8;

			// Stages 1 and 5 advance the sprite and, each time bit 8 is set, set bit 4 and call
			// resetReversed; stage 3 only advances it; stage 4 advances subSprites 1 to 3 instead
			// of sprite; any other stage leaves every animation still.
			if(stage == 1
					|| stage == 5)
			{
				this.sprite.update();
				if((this.sprite.flags & 8) != 0)
				{
					this.sprite.flags |= 4;
					this.sprite.resetReversed();
				}
			}
			else if(stage == 3)
			{
				this.sprite.update();
			}
			else if(stage == 4)
			{
				this.subSprites[1].update();
				this.subSprites[2].update();
				this.subSprites[3].update();
			}

			// The catapult's hint 9 and the springboard's hint 2 need only nearView, not
			// teleportPending.
			if(nearView == true)
			{
				if(PlayerController.currentLevel <= Level.hintLastLevel[9]
						&& GameScreen3.hintStates[9] < 2)
				{
					GameScreen3.resetFlags();
					GameScreen3.pendingHint = 9;
					GameScreen3.state = 24;
				}
			}
		}
		else if(this.type == ScreenSetup.entities.springboard)
		{
			if(nearView == true)
			{
				if(PlayerController.currentLevel <= Level.hintLastLevel[2]
						&& GameScreen3.hintStates[2] < 2)
				{
					GameScreen3.resetFlags();
					GameScreen3.pendingHint = 2;
					GameScreen3.state = 24;
				}
			}
		}
		else if(this.type == ScreenSetup.entities.teleporter)
		{
			if(nearView == true && PlayerController.teleportPending == true)
			{
				if((PlayerController.currentLevel <= Level.hintLastLevel[8]) && (GameScreen3.hintStates[8] < 2))
				{
					GameScreen3.resetFlags();
					GameScreen3.pendingHint = 8;
					GameScreen3.state = 24;
				}
			}
		}
		else if(this.type == ScreenSetup.entities.checkpointTorch)
		{
			// Only a torch with value 1 animates; like catapult stages 1 and 5, it sets bit 4 and
			// calls resetReversed whenever bit 8 is set, so it keeps animating while value stays
			// 1.
			if(this.value == 1)
			{
				this.sprite.update();
				if((this.sprite.flags & 8) != 0)
				{
					this.sprite.flags |= 4;
					this.sprite.resetReversed();
				}
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_1))
		{
			// BACK_DECORATION_1 is the only decoration advanced here; every other decoration's
			// sprite is never updated.
			this.sprite.update();
		}
		else if(this.type == ScreenSetup.entities.key)
		{
			if(this.active == true)
			{
				this.sprite.update();
			}
		}
		else if(this.type == ScreenSetup.entities.exitDoor)
		{
			// Animates only while teleportPending is set; reaching frame index 3 turns off player
			// input, and when bit 8 is set the sprite is reset reversed and vibration stops.
			if(PlayerController.teleportPending == true)
			{
				this.sprite.update();
				if(this.sprite.frameIndex == 3)
				{
					PlayerController.inputEnabled = false;
				}
				if((this.sprite.flags & 8) == 8)
				{
					this.sprite.resetReversed();
					game.stopVibration();
				}
			}
		}
		else if(this.type == ScreenSetup.entities.energyPickup)
		{
			// Once sprite has been switched to secondSprite and that animation sets bit 8, the
			// pickup becomes inactive, which stops both its update and its draw.
			if(this.active == true)
			{
				this.sprite.update();

				if(this.sprite == this.secondSprite
						&& (this.sprite.flags & 8) == 8)
				{
					this.active = false;
					this.sprite.resetReversed();
				}
			}
		}
		else if(this.type == ScreenSetup.entities.lever)
		{
			// value 1 plays the lever: when bit 8 is set the sprite is reset reversed and value
			// becomes 2, so this branch stops advancing it.
			if(this.value == 1)
			{
				this.sprite.update();
				if((this.sprite.flags & 8) == 8)
				{
					this.sprite.resetReversed();
					this.value = 2;
				}
			}
		}
		else if(this.type == ScreenSetup.entities.gate)
		{
			// Animates while value2 is 1 and value is 0; when bit 8 is set it stops vibration,
			// resets reversed and sets value 1 and value2 2, after which isHitBy reports no
			// contact for the gate.
			if(this.value2 == 1 && this.value == 0)
			{
				this.sprite.update();
				if((this.sprite.flags & 8) == 8)
				{
					game.stopVibration();
					this.sprite.resetReversed();
					this.value = 1;
					this.value2 = 2;
				}
			}
		}

		return result;
	}


	/**
	 * Tests the caller's rectangle against a box built from this type's position and sprite sizes.
	 * contact starts true and each branch clears it when the intervals fail to overlap; types with
	 * no branch return false. The x test x1 <= right && left <= x2 is inclusive, so boxes that
	 * only share an edge count as touching. Platform branches look only at the caller's bottom
	 * edge on the y axis.
	 */
	public boolean isHitBy(int left, int top, int right, int bottom)
	{
		boolean contact = true;

		// Falling platform: the caller's bottom edge has to lie within one SPRITE_eD height below
		// moveY, a band at the platform's top, with half the SPRITE_eD width as the reach on each
		// side of moveX.
		if(this.type == ScreenSetup.entities.fallingPlatform)
		{
			int spriteWidth = SpriteBank.getSpriteWidth(ScreenSetup.layout.SPRITE_eD) >> 1;
			int spriteHeight = SpriteBank.getSpriteHeight(ScreenSetup.layout.SPRITE_eD);
			int x1 = (int) (this.moveX - spriteWidth);
			int x2 = (int) (this.moveX + spriteWidth);

			if(this.phase == 4 || this.phase == 0)
			{
				if((x1 <= right && left <= x2) == false
						|| (this.moveY <= bottom && bottom <= (this.moveY + spriteHeight)) == false)
				{
					contact = false;
				}
			}
			else
			{
				// In motion the band is shifted by this tick's move, velocityY / speedScale, cast
				// to int, so small speeds shift it by 0; at scale 1 velocityY has to reach 16
				// before the band moves by one pixel.
				int monsterYVelocity = (int) (this.velocityY / Entity.speedScale);

				if((x1 <= right && left <= x2) == false
						|| ((this.moveY + monsterYVelocity) <= bottom && bottom <= spriteHeight + this.moveY + monsterYVelocity) == false)
				{
					contact = false;
				}
			}
		}
		else if(this.type == ScreenSetup.entities.catapult)
		{
			// The catapult's y extent is the single line posY, which has to lie within the
			// caller's vertical span; its x reach is half the current frame width.
			int spriteWidth = this.sprite.getCurrentFrameWidth() >> 1;
			int x1 = (int) (this.posX - spriteWidth);
			int x2 = (int) (this.posX + spriteWidth);

			if((x1 <= right && left <= x2) == false
					|| (this.posY <= bottom && top <= this.posY) == false)
			{
				contact = false;
			}
		}
		else if(this.type == ScreenSetup.entities.teleporter)
		{
			// Teleporter and exit door reach an eighth of their sprite width to each side: a 64
			// pixel sprite gives posX - 8 to posX + 8, with y running from posY minus the sprite
			// height down to posY.
			int spriteWidth = SpriteBank.getSpriteWidth(ScreenSetup.layout.SPRITE_gB) >> 3;
			int spriteHeight = SpriteBank.getSpriteHeight(ScreenSetup.layout.SPRITE_gB);
			int x1 = (int) (this.posX - spriteWidth);
			int x2 = (int) (this.posX + spriteWidth);
			int y1 = (int) (this.posY - spriteHeight);

			if((x1 <= right && left <= x2) == false
					|| (y1 <= bottom) == false
					|| (top <= this.posY) == false)
			{
				contact = false;
			}
		}
		else if(this.type == ScreenSetup.entities.exitDoor)
		{
			int spriteWidth = SpriteBank.getSpriteWidth(ScreenSetup.layout.SPRITE_eL) >> 3;
			int spriteHeight = SpriteBank.getSpriteHeight(ScreenSetup.layout.SPRITE_eL);
			int x1 = (int) (this.posX - spriteWidth);
			int x2 = (int) (this.posX + spriteWidth);
			int y1 = (int) (this.posY - spriteHeight);

			if((x1 <= right && left <= x2) == false
					|| (y1 <= bottom) == false
					|| (top <= this.posY) == false)
			{
				contact = false;
			}
		}
		else if(this.type == 127)
		{
			// Kind 127, and below pickups, keys and energy pickups, use a box of half the current
			// frame width and height around (posX, posY), the same box draw culls them with.
			int spriteWidth = this.sprite.getCurrentFrameWidth() >> 1;
			int spriteHeight = this.sprite.getCurrentFrameHeight() >> 1;
			int x1 = (int) (this.posX - spriteWidth);
			int x2 = (int) (this.posX + spriteWidth);
			int y1 = (int) (this.posY - spriteHeight);
			int y2 = (int) (this.posY + spriteHeight);

			if((x1 <= right && left <= x2) == false
					|| (y1 <= bottom) == false
					|| (top <= y2) == false)
			{
				contact = false;
			}
		}
		else if(this.type == ScreenSetup.entities.pickup
				|| this.type == ScreenSetup.entities.key
				|| this.type == ScreenSetup.entities.energyPickup)
		{
			// The active flag is not tested here, so an inactive pickup, key or energy pickup
			// still reports contact.
			int spriteWidth = this.sprite.getCurrentFrameWidth() >> 1;
			int spriteHeight = this.sprite.getCurrentFrameHeight() >> 1;
			int x1 = (int) (this.posX - spriteWidth);
			int x2 = (int) (this.posX + spriteWidth);
			int y1 = (int) (this.posY - spriteHeight);
			int y2 = (int) (this.posY + spriteHeight);

			if((x1 <= right && left <= x2) == false
					|| (y1 <= bottom) == false
					|| (top <= y2) == false)
			{
				contact = false;
			}
		}
		else if(this.type == ScreenSetup.entities.checkpointTorch)
		{
			// Extends three half-heights above posY and one below: a 20 pixel frame covers posY -
			// 30 to posY + 10.
			int spriteWidth = this.sprite.getCurrentFrameWidth() >> 1;
			int spriteHeight = this.sprite.getCurrentFrameHeight() >> 1;
			int x1 = (int) (this.posX - spriteWidth);
			int x2 = (int) (this.posX + spriteWidth);
			int y1 = (int) (this.posY - spriteHeight * 3);
			int y2 = (int) (this.posY + spriteHeight);

			if((x1 <= right && left <= x2) == false
					|| (y1 <= bottom) == false
					|| (top <= y2) == false)
			{
				contact = false;
			}
		}
		else if(this.type == ScreenSetup.entities.lever)
		{
			// Shifting left by 1 doubles the frame size, so the box reaches two full frame widths
			// and heights around the lever: a 10 by 12 frame covers posX ± 20 and posY ± 24.
			int spriteWidth = this.sprite.getCurrentFrameWidth() << 1;
			int spriteHeight = this.sprite.getCurrentFrameHeight() << 1;
			int x1 = (int) (this.posX - spriteWidth);
			int x2 = (int) (this.posX + spriteWidth);
			int y1 = (int) (this.posY - spriteHeight);
			int y2 = (int) (this.posY + spriteHeight);

			if((x1 <= right && left <= x2) == false
					|| (y1 <= bottom) == false
					|| (top <= y2) == false)
			{
				contact = false;
			}
		}
		else if(this.type == ScreenSetup.entities.springboard)
		{
			// The springboard box hangs from posY upward by the full frame height, with half the
			// frame width to each side.
			int spriteWidth = this.sprite.getCurrentFrameWidth() >> 1;
			int spriteHeight = this.sprite.getCurrentFrameHeight();
			int x1 = (int) (this.posX - spriteWidth);
			int x2 = (int) (this.posX + spriteWidth);
			int y1 = (int) (this.posY - spriteHeight);

			if((x1 <= right && left <= x2) == false
					|| (y1 <= bottom) == false
					|| (top <= this.posY) == false)
			{
				contact = false;
			}
		}
		else if(this.type == ScreenSetup.entities.fireTrap)
		{
			// Uses the fixed SPRITE_eR size, not the current animation, and does not test active,
			// so the box is the same whether the trap is burning or idle.
			int spriteWidth = SpriteBank.getSpriteWidth(ScreenSetup.layout.SPRITE_eR) / 2;
			int spriteHeight = SpriteBank.getSpriteHeight(ScreenSetup.layout.SPRITE_eR);
			int x1 = (int) (this.posX - spriteWidth);
			int x2 = (int) (this.posX + spriteWidth);
			int y1 = (int) (this.posY - spriteHeight);

			if((x1 <= right && left <= x2) == false
					|| (y1 <= bottom) == false
					|| (top <= this.posY) == false)
			{
				contact = false;
			}
		}
		else if(this.type == ScreenSetup.entities.gate)
		{
			// An opened gate (value 1) never reports contact; otherwise it blocks with a box that
			// hangs the full frame height above posY.
			if(this.value == 1)
			{
				contact = false;
			}
			else
			{
				int spriteWidth = this.sprite.getCurrentFrameWidth() >> 1;
				int spriteHeight = this.sprite.getCurrentFrameHeight();
				int x1 = (int) (this.posX - spriteWidth);
				int x2 = (int) (this.posX + spriteWidth);
				int y1 = (int) (this.posY - spriteHeight);

				if((x1 <= right && left <= x2) == false
						|| (y1 <= bottom) == false
						|| (top <= this.posY) == false)
				{
					contact = false;
				}
			}
		}
		else if(this.type == ScreenSetup.entities.swingStone)
		{
			// The box comes from image 1 of the current frame: its offset from getX(1)/getY(1) and
			// its size from SpriteBank, so it follows the swing frame by frame.
			int spriteWidth = SpriteBank.getSpriteWidth(this.sprite.getImageId(1));
			int spriteHeight = SpriteBank.getSpriteHeight(this.sprite.getImageId(1));
			int x1 = (int) (this.posX + sprite.getX(1));
			int x2 = (int) (this.posX + sprite.getX(1) + spriteWidth);
			int y1 = (int) (this.posY + sprite.getY(1));
			int y2 = (int) (this.posY + sprite.getY(1) + spriteHeight);

			// Both boxes are saved before the test, whether or not they touch.
			this.hitLeft = x1;
			this.hitTop = y1;
			this.hitRight = x2;
			this.hitBottom = y2;
			this.clipLeft = left;
			this.clipTop = top;
			this.clipRight = right;
			this.clipBottom = bottom;

			if((x1 <= right && left <= x2) == false
					|| (y1 <= bottom) == false
					|| (top <= y2) == false)
			{
				contact = false;
			}
		}
		else if(this.type == ScreenSetup.entities.PLATFORM_HORIZONTAL
				|| this.type == ScreenSetup.entities.PLATFORM_VERTICAL
				|| this.type == ScreenSetup.entities.PLATFORM_DIAGONAL)
		{
			// Like the falling platform, but while phase is not 0 the band is shifted by the whole
			// velocityY without dividing by speedScale, matching the step update takes in phase 1.
			int spriteWidth = SpriteBank.getSpriteWidth(ScreenSetup.layout.SPRITE_gH) >> 1;
			int spriteHeight = SpriteBank.getSpriteHeight(ScreenSetup.layout.SPRITE_gH);
			int x1 = (int) (this.moveX - spriteWidth);
			int x2 = (int) (this.moveX + spriteWidth);

			if(this.phase != 0)
			{
				if((x1 <= right && left <= x2) == false
						|| (this.moveY + this.velocityY <= bottom && bottom <= spriteHeight + this.moveY + this.velocityY) == false)
				{
					contact = false;
				}
			}
			else
			{
				if((x1 <= right && left <= x2) == false
						|| (this.moveY <= bottom && bottom <= (this.moveY) + spriteHeight) == false)
				{
					contact = false;
				}
			}
		}
		else if(this.type == ScreenSetup.entities.ladder)
		{
			// The ladder reaches half a SOLID tile width to each side of posX; the caller's bottom
			// has to be at least posY - 1 and its top at most value.
			int spriteWidth = SpriteBank.getSpriteWidth(ScreenSetup.layout.TILE_KIND_SOLID) >> 1;
			int x1 = (int) (this.posX - spriteWidth);
			int x2 = (int) (this.posX + spriteWidth);
			int y1 = (int) (this.posY - 1);

			if((x1 <= right && left <= x2) == false
					|| (y1 <= bottom) == false
					|| (top <= this.value) == false)
			{
				contact = false;
			}
		}
		else if(this.type == ScreenSetup.entities.tube)
		{
			// Tube contact is a 3 pixel wide strip (centerX ± 1) from posY minus the SPRITE_gq
			// height down to posY. centerX is posX for a straight tube; otherwise it moves by half
			// the matching corner sprite width less spriteOffset, to the right when value2 is left
			// of posX and to the left when it is right.
			int spriteOffset = (SpriteBank.getSpriteWidth(ScreenSetup.layout.tubeSide) >> 1) - 2;
			int centerX;

			if(this.value2 == this.posX)
			{
				centerX = (int) this.posX;
			}
			else if(this.value2 < this.posX)
			{
				centerX = (int) (this.posX + (SpriteBank.getSpriteWidth(ScreenSetup.layout.tubeFrame) >> 1) - spriteOffset);
			}
			else
			{
				centerX = (int) (spriteOffset + (this.posX - (SpriteBank.getSpriteWidth(ScreenSetup.layout.SPRITE_gp) >> 1)));
			}

			int x1 = centerX - 1;
			int x2 = centerX + 1;

			int y1 = (int) (this.posY - SpriteBank.getSpriteHeight(ScreenSetup.layout.SPRITE_gq));

			if((x1 <= right && left <= x2) == true
					&& (y1 <= bottom) == true
					&& (top <= this.posY) == true)
			{
			}

			if((x1 <= right && left <= x2) == false
					|| (y1 <= bottom) == false
					|| (top <= this.posY) == false)
			{
				contact = false;
			}
		}
		else
		{
			// Decorations, and any type without a branch above, never collide.
			contact = false;
		}

		return contact;
	}

	/**
	 * Draws this entity with the camera's top-left at (screenX1, screenY1), turning world
	 * positions into screen positions by subtracting it, and skips drawing when the type's box
	 * lies wholly outside the viewport. Centred types cull around (posX, posY), fixtures hang
	 * above posY, and platforms hang below moveY.
	 */
	public void draw(GLScreen screen, Graphics g, int screenX1, int screenY1)
	{
		// Far edges of the visible area; each test below rejects a box only when it ends before
		// the near edge or starts after the far one.
		int screenX2 = (int) (screenX1 + screen.viewport.width);
		int screenY2 = (int) (screenY1 + screen.viewport.height);

		// These centred types are drawn only while active; inactive ones are skipped entirely.
		if(this.type == ScreenSetup.entities.pickup
				|| this.type == ScreenSetup.entities.key
				|| this.type == ScreenSetup.entities.energyPickup
				|| this.type == 127)
		{
			if(this.active == true)
			{
				int spriteWidth = this.sprite.getCurrentFrameWidth() >> 1;
				int spriteHeight = this.sprite.getCurrentFrameHeight() >> 1;
				int x1 = (int) (this.posX - spriteWidth);
				int x2 = (int) (this.posX + spriteWidth);
				int y1 = (int) (this.posY - spriteHeight);
				int y2 = (int) (this.posY + spriteHeight);

				if(x2 < screenX1 || x1 > screenX2 || y2 < screenY1 || y1 > screenY2)
				{
					// Off screen
				}
				else
				{
					// Overlay pickups are drawn through drawFront, with the overlay in the slot
					// that overlayFrame selects.
					if(this.hasOverlay == true
							&& this.overlaySprite != null)
					{

						if(this.overlayFrame == 0)
						{
							this.sprite.drawFront(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1, this.overlaySprite, null);
						}
						else
						{
							this.sprite.drawFront(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1, null, this.overlaySprite);
						}
					}
					else
					{
						this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
					}
				}
			}
		}
		else if(this.type == ScreenSetup.entities.teleporter
				|| this.type == ScreenSetup.entities.springboard
				|| this.type == ScreenSetup.entities.fireTrap
				|| this.type == ScreenSetup.entities.exitDoor
				|| this.type == ScreenSetup.entities.lever
				|| this.type == ScreenSetup.entities.checkpointTorch
				|| this.type == ScreenSetup.entities.gate
				|| this.type == ScreenSetup.entities.swingStone)
		{
			// Before culling, the teleporter writes SpriteBank.getIconId(globalCounter) and minus
			// half that icon's width into its sprite through setValue, then advances the shared
			// counter; this happens even when the teleporter is off screen.
			if(this.type == ScreenSetup.entities.teleporter)
			{
				int iconId = SpriteBank.getIconId(Entity.globalCounter);
				this.sprite.setValue(0, 1, (byte) 0, iconId);

				int spriteWidth = SpriteBank.getSpriteWidth(iconId);
				int offset = spriteWidth >> 1;

				this.sprite.setValue(0, 1, (byte) 1, -offset);

				Entity.globalCounter++;
			}

			int spriteWidth = this.sprite.getCurrentFrameWidth() >> 1;
			int x1 = (int) (this.posX - spriteWidth);
			int x2 = (int) (this.posX + spriteWidth);
			int y1 = (int) (this.posY - (this.sprite.getCurrentFrameHeight() >> 1));

			// Fixture culling spans from half the frame height above posY down to posY, shorter
			// than the full-height boxes isHitBy uses for springboard and gate.
			if(x2 < screenX1 || x1 > screenX2 || this.posY < screenY1 || y1 > screenY2)
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == ScreenSetup.entities.catapult)
		{
			// Culling takes subSprites[4].getParamA() as the width and getParamB() as the height
			// above posY, rather than the current frame's size.
			int halfWidth = this.subSprites[4].getParamA() >> 1;
			int x1 = (int) (this.posX - halfWidth);
			int x2 = (int) (this.posX + halfWidth);
			int y1 = (int) (this.posY - this.subSprites[4].getParamB());

			if(x2 < screenX1 || x1 > screenX2 || this.posY < screenY1 || y1 > screenY2)
			{
				// Off screen
			}
			else
			{
				if(this.active == true)
				{
					// When active, draws the top part of SPRITE_gZ with a height in proportion to
					// the low-byte counter over 5, using integer division: a 50 pixel sprite and
					// counter 2 give 20, placed one pixel higher so 21 pixels are drawn; counter 5
					// draws the full 50 with no extra pixel, and counter 0 still draws 1.
					int counterValue = this.value & 0xFF;
					int spriteHeight = SpriteBank.getSpriteHeight(ScreenSetup.layout.SPRITE_gZ);
					int spriteWidth = SpriteBank.getSpriteWidth(ScreenSetup.layout.SPRITE_gZ);
					int spriteX = (int) (halfWidth + this.posX - screenX1);
					int spriteY = (int) (this.posY - (spriteHeight * counterValue / 5) - screenY1);

					if(counterValue != 5)
					{
						spriteY -= 1;
					}

					SpriteBank.drawSpriteTopPart(g, spriteX, spriteY, spriteWidth, this.posY - screenY1 - spriteY, ScreenSetup.layout.SPRITE_gZ, 3);
				}

				// In stage 4 the overlay passed to drawFront follows the main sprite's frame:
				// frame 1 pairs with subSprites[2], frame 3 with subSprites[3] and any other frame
				// with subSprites[1].
				if((this.value >> 8) == 4)
				{
					if(this.sprite.frameIndex == 1)
					{
						this.sprite.drawFront(g, (int) this.posX - screenX1, (int) this.posY - screenY1, this.subSprites[2], null);
					}
					else if(this.sprite.frameIndex == 3)
					{
						this.sprite.drawFront(g, (int) this.posX - screenX1, (int) this.posY - screenY1, this.subSprites[3], null);
					}
					else
					{
						this.sprite.drawFront(g, (int) this.posX - screenX1, (int) this.posY - screenY1, this.subSprites[1], null);
					}
				}
				else
				{
					this.sprite.draw(g, (int) this.posX - screenX1, (int) this.posY - screenY1);
				}
			}
		}
		else if(this.type == ScreenSetup.entities.PLATFORM_HORIZONTAL
				|| this.type == ScreenSetup.entities.PLATFORM_VERTICAL
				|| this.type == ScreenSetup.entities.PLATFORM_DIAGONAL)
		{
			// Platforms are drawn at moveX/moveY and culled as if the sprite hangs one frame
			// height below moveY.
			int spriteWidth = this.sprite.getCurrentFrameWidth() >> 1;
			int x1 = (int) (this.moveX - spriteWidth);
			int x2 = (int) (this.moveX + spriteWidth);

			int y1 = (int) (this.moveY + this.sprite.getCurrentFrameHeight());

			if(x2 < screenX1 || x1 > screenX2 || y1 < screenY1 || this.moveY > screenY2)
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.moveX) - screenX1, (int) (this.moveY) - screenY1);
			}
		}
		else if(this.type == ScreenSetup.entities.ladder)
		{
			// The ladder draws from the bottom up: one scaled piece at value, then cropped pieces
			// stepping up by the tile height until posY.
			int spriteHeight = SpriteBank.getSpriteHeight(ScreenSetup.layout.TILE_KIND_SOLID);
			int spriteWidth = SpriteBank.getSpriteWidth(ScreenSetup.layout.TILE_KIND_SOLID);
			int halfWidth = spriteWidth >> 1;
			int x = (int) (this.posX);
			int minimumY = this.value;
			int x1 = (int) (this.posX - halfWidth);
			int x2 = (int) (this.posX + halfWidth);
			// The tile kind in the tile-height row starting at value comes from Level, and it is
			// also the sprite id drawn for that bottom piece.
			int tileKind = Level.getTileKindInRow(x - halfWidth, minimumY, x + halfWidth, minimumY + (spriteHeight), true);
			int adjustedY;

			// When that row is not solid, the bottom piece, and so every piece above it, is offset
			// by ScreenSetup.game.randomOffset().
			if(tileKind != ScreenSetup.layout.TILE_KIND_SOLID)
			{
				adjustedY = minimumY + ScreenSetup.game.randomOffset();
			}
			else
			{
				adjustedY = minimumY;
			}

			if(x2 < screenX1 || x1 > screenX2 || adjustedY < screenY1 || (adjustedY - spriteHeight) > screenY2)
			{
				// Off screen
			}
			else
			{
				SpriteBank.drawSpriteScaled(g, x - screenX1, adjustedY - screenY1, spriteWidth, spriteHeight, tileKind, 40);
			}

			int y = adjustedY - spriteHeight;

			// Trace with tile height 16, posY 100, value 150 and a solid bottom row: pieces are
			// drawn at 150 (scaled), 134 and 118, then a 2 pixel piece at 100, after which y is 98
			// and the loop ends. Off-screen pieces are stepped past without being shortened.
			while(y > this.posY)
			{
				if(x2 < screenX1 || x1 > screenX2 || y < screenY1 || (y - spriteHeight) > screenY2)
				{
					// Off screen
				}
				else if((y - spriteHeight) < this.posY)
				{
					// Shorten the last piece so it ends at posY
					spriteHeight = (int) (y - this.posY);
					y -= spriteHeight;

					SpriteBank.drawSpriteTopPart(g, x - screenX1, y - screenY1, spriteWidth, spriteHeight, ScreenSetup.layout.TILE_KIND_SOLID, 33);
				}
				else
				{
					SpriteBank.drawSpriteTopPart(g, x - screenX1, y - screenY1, spriteWidth, spriteHeight, ScreenSetup.layout.TILE_KIND_SOLID, 40);
				}

				y -= spriteHeight;
			}
		}
		else if(this.type == ScreenSetup.entities.tube)
		{
			// The tube draws a column of segments from posY down to value, then a SPRITE_gq end
			// cap at each end.
			int spriteHeight = SpriteBank.getSpriteHeight(ScreenSetup.layout.SPRITE_gq);
			int spriteWidth = SpriteBank.getSpriteWidth(ScreenSetup.layout.SPRITE_gq);
			int baseSprite;
			int cornerSprite;
			int x;
			int y;

			// A straight tube uses SPRITE_gr and tubeSide, a tube whose other end X lies to the
			// left uses SPRITE_gm and tubeFrame, and one leaning right uses SPRITE_go and
			// SPRITE_gp.
			if(this.value2 == this.posX)
			{
				baseSprite = ScreenSetup.layout.SPRITE_gr;
				cornerSprite = ScreenSetup.layout.tubeSide;
			}
			else if(this.value2 < this.posX)
			{
				baseSprite = ScreenSetup.layout.SPRITE_gm;
				cornerSprite = ScreenSetup.layout.tubeFrame;
			}
			else
			{
				baseSprite = ScreenSetup.layout.SPRITE_go;
				cornerSprite = ScreenSetup.layout.SPRITE_gp;
			}

			int cornerWidth = SpriteBank.getSpriteWidth(cornerSprite);
			int cornerHeight = SpriteBank.getSpriteHeight(cornerSprite);
			int endSpriteX = 0;
			int endSpriteY = 0;

			// endSpriteX is the sideways step per segment and endSpriteY a cap adjustment, both
			// from half sprite widths less the game's sprite offsets; both stay 0 for a straight
			// tube, and their sign follows the side value2 lies on.
			if(this.value2 < this.posX)
			{
				endSpriteX = -((cornerWidth >> 1) - ScreenSetup.game.spriteOffsetX());
				endSpriteY = -((SpriteBank.getSpriteWidth(ScreenSetup.layout.tubeSide) >> 1) - ScreenSetup.game.spriteOffsetY());
			}
			else if(this.value2 > this.posX)
			{
				endSpriteX = (cornerWidth >> 1) - ScreenSetup.game.spriteOffsetX();
				endSpriteY = (SpriteBank.getSpriteWidth(ScreenSetup.layout.tubeSide) >> 1) - ScreenSetup.game.spriteOffsetY();
			}

			x = (int) this.posX;
			y = (int) this.posY;

			// Segments are cornerHeight apart: posY 100, value 132 and cornerHeight 8 draw
			// segments at y 100, 108, 116 and 124, each moved by endSpriteX; when value is not
			// below posY no segment is drawn.
			while(y < this.value)
			{
				int x1 = x - cornerWidth;
				int x2 = x + cornerWidth;
				int y2 = y + cornerHeight;

				if(x2 < screenX1 || x1 > screenX2 || y2 < screenY1 || y > screenY2)
				{
					// Off screen
				}
				else
				{
					// Where a segment overlaps a solid tile the base sprite is drawn, and
					// elsewhere the corner sprite.
					int collisionSprite = Level.getTileKindInRow(x, y, x + cornerWidth, y + cornerHeight, false);

					if(collisionSprite == ScreenSetup.layout.TILE_KIND_SOLID)
					{
						SpriteBank.drawSpriteScaled(g, x - screenX1, y - screenY1, cornerWidth, cornerHeight, baseSprite, 33);
					}
					else
					{
						SpriteBank.drawSpriteScaled(g, x - screenX1, y - screenY1, cornerWidth, cornerHeight, cornerSprite, 33);
					}
				}

				y += cornerHeight;
				x += endSpriteX;
			}

			// Start cap at posY, shifted against the segment step and culled as hanging above
			// posY.
			x = (int) (this.posX - endSpriteX + endSpriteY);
			y = (int) this.posY;

			if(x + spriteWidth < screenX1 || x - spriteWidth > screenX2 || y < screenY1 || y - spriteHeight > screenY2)
			{
				// Off screen
			}
			else
			{
				SpriteBank.drawSpriteScaled(g, x - screenX1, y - screenY1, spriteWidth, spriteHeight, ScreenSetup.layout.SPRITE_gq, 40);
			}

			// End cap at (value2, value), shifted the other way and culled as extending below
			// value.
			x = this.value2 + endSpriteX - endSpriteY;
			y = this.value;

			if(x + spriteWidth < screenX1 || x - spriteWidth > screenX2 || y + spriteHeight < screenY1 || y > screenY2)
			{
				// Off screen
			}
			else
			{
				SpriteBank.drawSpriteScaled(g, x - screenX1, y - screenY1, spriteWidth, spriteHeight, ScreenSetup.layout.SPRITE_gq, 33);
			}
		}
		else if(this.type == ScreenSetup.entities.fallingPlatform)
		{
			// Drawn like the moving platforms, at moveX/moveY with the sprite hanging below moveY.
			int spriteWidth = this.sprite.getCurrentFrameWidth() >> 1;
			int x1 = (int) (this.moveX - spriteWidth);
			int x2 = (int) (this.moveX + spriteWidth);

			int y1 = (int) (this.moveY + this.sprite.getCurrentFrameHeight());

			if(x2 < screenX1 || x1 > screenX2 || y1 < screenY1 || this.moveY > screenY2)
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.moveX) - screenX1, (int) (this.moveY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_1))
		{
			// Decorations are culled with a margin of one frame size on every side.
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			// With a 32 pixel frame and screenX1 at 0, the sprite is still drawn at posX -64 but
			// skipped at -65, since -65 + 32 falls below -32.
			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_2))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_3))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_4))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_5))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_6))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_7))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_8))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_9))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_10))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_11))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_12))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_13))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_14))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_15))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_16))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_17))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_18))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_19))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_20))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_21))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_22))
		{
			// Same test, but here posX is truncated before the width is added; for a negative
			// fractional posX this can differ by one pixel from the other branches, e.g. posX -1.5
			// with width 32 gives 31 here and 30 elsewhere.
			int x1 = (int) this.posX + this.sprite.getCurrentFrameWidth();
			int y1 = (int) this.posY + this.sprite.getCurrentFrameHeight();

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_23))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_24))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_25))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_26))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_27))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_28))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_1))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_2))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_3))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_4))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_5))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_6))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_7))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_8))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_9))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_10))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_11))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_12))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_13))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_14))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_15))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_19))
		{
			// DECORATION_19 down to 16 appear in reverse order, as they do in load; each branch
			// matches a single kind, so the order has no effect.
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_18))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_17))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_16))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_20))
		{
			// DECORATION_20 to 22 only cull and draw, like every decoration except
			// BACK_DECORATION_1, which update also animates.
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_22))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
		else if(this.type == (ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_21))
		{
			int x1 = (int) (this.posX + this.sprite.getCurrentFrameWidth());
			int y1 = (int) (this.posY + this.sprite.getCurrentFrameHeight());

			if(x1 < (screenX1 - this.sprite.getCurrentFrameWidth())
					|| this.posX > (screenX2 + this.sprite.getCurrentFrameWidth())
							|| y1 < (screenY1 - this.sprite.getCurrentFrameHeight())
									|| this.posY > (screenY2 + this.sprite.getCurrentFrameHeight()))
			{
				// Off screen
			}
			else
			{
				this.sprite.draw(g, (int) (this.posX) - screenX1, (int) (this.posY) - screenY1);
			}
		}
	}
}
