/*
 * Drives a free-moving enemy that patrols a packed list of waypoints, chases a nearby player,
 * flees an armed one, and follows walls back to its route when no waypoint is in line of sight.
 * Each update runs the state machine, which picks a target or a single-axis direction; moveStep
 * then blends the velocity, moves the fixed-point position, rebuilds the pixel bounds and advances
 * the animation, and checkPlayer resolves contact. steerTo aims at a point and applyMove picks one
 * of four directions or a stop, and both start the same six-step velocity blend through turning,
 * smoothIndex and the deltas. terrainFlags and locatePlayer feed flee and search with bit masks of
 * blocked sides and of where the player is. onStateEnter sets speed, animation and first target
 * for each state, and onStateLeave clears the flee and search bookkeeping.
 */
package uk.co.ixtaza.game;

import uk.co.ixtaza.framework.impl.GLScreen;

public class Enemy extends GameObject {
	/**
	 * walkSpeed and runSpeed are whole pixels per update, converted to fixed point for speed.
	 * margin and scanRange size the probe boxes of locatePlayer, and sightRange and closeRange are
	 * how far canSeePlayer grows the enemy box.
	 */
	public static byte		walkSpeed	  = 2;
	public static byte		runSpeed	  = 3;
	public static short		margin		  = 10;
	public static short		scanRange	  = 60;
	public static short		sightRange	  = 180;
	public static short		closeRange	  = 100;

	/**
	 * Enemy box in pixels, rebuilt by each moveStep: centred horizontally on x, bottom edge at y,
	 * extending height above. With width 32 and height 24 at (100, 200) it spans 84..116 by
	 * 176..200.
	 */
	private short			boundsLeft;
	private short			boundsTop;
	private short			boundsRight;
	private short			boundsBottom;
	/**
	 * Point being steered at: the current waypoint while patrolling, the player's middle while
	 * chasing. moveStep reuses it when a queued re-aim fires.
	 */
	private short			targetX;
	private short			targetY;
	private byte			prevWaypoint;
	/**
	 * Direction codes as in applyMove: 1 up, 2 down, 4 left, 8 right. lastTurnFlag is the side the
	 * enemy was blocked on or is following a wall along; pendingTurnFlag is the side it just left
	 * after rounding a corner, promoted to lastTurnFlag once a solid tile appears there.
	 */
	private byte			lastTurnFlag;
	private byte			pendingTurnFlag;
	/**
	 * Counts update calls spent idling; reset when idle is entered.
	 */
	private byte			idleTicks;
	/**
	 * Difference between prevVel and vel that a blend spreads over the smoothing steps.
	 */
	private long			deltaVelX;
	private long			deltaVelY;
	/**
	 * Position in FixedMath fixed point; x and y are recomputed from these after each move, so
	 * sub-pixel progress is kept here.
	 */
	private long			posX;
	private long			posY;
	/**
	 * Current speed in fixed point, walkSpeed or runSpeed depending on the state; every velocity
	 * is this times a direction.
	 */
	private long			speed;
	/**
	 * prevVel is the velocity before the latest steer or move, vel the one being moved with;
	 * during a blend vel is rewritten each step between the two.
	 */
	private long			prevVelX;
	private long			velX;
	private long			prevVelY;
	private long			velY;
	/**
	 * Each entry packs a pixel point, X in the high 16 bits and Y in the low 16. At least one
	 * entry is needed, and indexes are bytes, so at most 127 are usable.
	 */
	private int[]			waypoints;
	/**
	 * Six ease weights rising from 0 to 1, one per blend step.
	 */
	private long[]			smoothing;
	/**
	 * turning is true while a blend runs. pendingTurn, set only by steerTo with wait, asks for one
	 * more aim at the target after the blend, computed from the new position.
	 */
	private boolean			turning;
	private boolean			pendingTurn;
	private byte			smoothIndex;
	private short			width;
	private short			height;
	/**
	 * avoidFlags holds directions given up on during flee and search, in the same codes; moveFlags
	 * is the direction applyMove set last, or 0 after a stop.
	 */
	private byte			avoidFlags;
	private byte			moveFlags;
	/**
	 * waypointIndex is the waypoint being patrolled to; waypointStep is +1 or -1, the way
	 * advanceWaypoint walks the list.
	 */
	private byte			waypointIndex;
	private byte			waypointStep;

	/**
	 * newX and newY are pixel coordinates handed to GameObject; the fixed-point position is
	 * derived from the x and y it stores.
	 */
	public Enemy(short newX, short newY, int[] newWaypoints) {
		super(newX, newY);
		// These statics are shared by every enemy, and each new instance reloads them from
		// ScreenSetup.game.
		walkSpeed = ScreenSetup.game.getEnemyWalkSpeed();
		runSpeed = ScreenSetup.game.getEnemyRunSpeed();
		margin = ScreenSetup.game.getEnemyMargin();
		scanRange = ScreenSetup.game.getEnemyScanRange();
		sightRange = ScreenSetup.game.getEnemySightRange();
		closeRange = ScreenSetup.game.getEnemyCloseRange();
		posX = FixedMath.toFixed(x);
		posY = FixedMath.toFixed(y);
		speed = FixedMath.toFixed(walkSpeed);
		prevVelX = 0l;
		velX = 0l;
		prevVelY = 0l;
		velY = 0l;
		waypoints = newWaypoints;
		smoothing = new long[6];

		// Ease-out weights for blending an old velocity into a new one: (5t^2 + 10t(1 - t)) / 5
		for (int i = 0; i < smoothing.length; i++) {
			// t runs 0, 0.2 and so on up to 1, and the weight simplifies to 2t - t², giving about
			// 0, 0.36, 0.64, 0.84, 0.96 and 1, so the last blend step reaches the new velocity.
			long t = FixedMath.divide(FixedMath.toFixed(i), FixedMath.toFixed(smoothing.length - 1));
			long q = FixedMath.toFixed(1) - t;
			long blend = FixedMath.multiply(FixedMath.toFixed(2), FixedMath.multiply(FixedMath.toFixed(5), FixedMath.multiply(q, t)));
			smoothing[i] = FixedMath.divide(FixedMath.multiply(FixedMath.toFixed(5), FixedMath.multiply(t, t)) + blend, FixedMath.toFixed(5));
		}

		turning = false;
		pendingTurn = false;
		smoothIndex = 0;
		animations = new Animation[AnimationIds.flyIds.length];

		for (int i = 0; i < animations.length; i++)
			animations[i] = new Animation(AnimationIds.flyIds[i]);

		image = animations[0];
		// Width and height are taken from the first frame of the first animation and are not
		// updated when other animations play.
		width = (short) image.getCurrentFrameWidth();
		height = (short) image.getCurrentFrameHeight();
		avoidFlags = 0;
		moveFlags = 0;
		animState = 0;
		waypointIndex = 0;
		waypointStep = 1;
		// From index 0 this targets index 1, or index 0 when there is only one waypoint.
		advanceWaypoint();
		setState((byte) 0);
	}

	// States: 0 patrol, 1 idle, 2 chase, 3 flee, 5 dying, 6 searching for a waypoint
	@Override
	public void update(GLScreen screen, float deltaTime) {
		// A hidden enemy skips both the state logic and movement.
		if (visible == false)
			return;

		switch (state) {
		default:
			break;
		case 0:
			// Patrol, idle, chase and search all start with the same checks: an armed player (bomb
			// held or pickaxe swinging) within sightRange makes the enemy flee, otherwise any
			// player within closeRange makes it chase.
			if (canSeePlayer(sightRange)) {
				if (PlayerController.hasBomb || PlayerController.swingTimer > 0) {
					setState((byte) 3);
					break;
				}
			}

			if (canSeePlayer(closeRange)) {
				setState((byte) 2);
				break;
			}

			short wpX = unpackX(waypoints[waypointIndex]);
			short wpY = unpackY(waypoints[waypointIndex]);
			// The arrival radius equals one update's travel in pixels; with walkSpeed 2 the
			// waypoint box spans wpX - 3 to wpX + 3 on each axis.
			short radius = FixedMath.fromFixed(speed);
			if (overlaps(x - 1, y - 1, x + 1, y + 1, wpX - radius - 1, wpY - radius - 1, wpX + radius + 1, wpY + radius + 1)) {
				advanceWaypoint();
				// advanceWaypoint has already put the next waypoint in targetX and targetY; wait
				// makes the turn blend in and then re-aim from wherever the blend leaves the
				// enemy.
				steerTo(targetX, targetY, true);
			}

			break;
		case 1:
			if (canSeePlayer(sightRange)) {
				if (PlayerController.hasBomb || PlayerController.swingTimer > 0) {
					setState((byte) 3);
					break;
				}
			}

			if (canSeePlayer(closeRange)) {
				setState((byte) 2);
				break;
			}

			idleTicks++;

			// After 20 updates of idling without seeing the player, patrol resumes.
			if (idleTicks >= 20)
				setState((byte) 0);

			break;
		case 2:
			if (canSeePlayer(sightRange)) {
				if (PlayerController.hasBomb || PlayerController.swingTimer > 0) {
					setState((byte) 3);
					break;
				}
			}

			if (canSeePlayer(closeRange)) {
				short targX = (short) PlayerController.positionX;
				// Aims at the player's vertical middle, since positionY is the bottom of the
				// player's frame.
				short targY = (short) (PlayerController.positionY - (PlayerController.currentAnimation.getCurrentFrameHeight() >> 1));

				// Re-aims only between blends and only when the player has moved, without wait, so
				// following a moving player changes velocity at once instead of easing.
				if (!turning && (targetX != targX || targetY != targY)) {
					targetX = targX;
					targetY = targY;
					steerTo(targX, targY, false);
				}

				break;
			}

			// Out of closeRange, even if still within sightRange, the enemy idles.
			setState((byte) 1);

			break;
		case 3:
			if (canSeePlayer(sightRange)) {
				if (PlayerController.hasBomb || PlayerController.swingTimer > 0) {
					// Reset avoidance flags, since player has moved.
					if (PlayerController.velocityX != 0.0f)
						avoidFlags = (byte) (avoidFlags & ~(4 | 8));

					// A falling speed up to Level.gravity does not clear vertical avoidance.
					if (PlayerController.velocityY < 0.0f || PlayerController.velocityY > Level.gravity)
						avoidFlags = (byte) (avoidFlags & ~(1 | 2));

					byte solidTiles = terrainFlags();
					// From locatePlayer, bits 8 and 16 are the left and right halves of the
					// horizontal band, and bits 2 and 4 the upper and lower halves of the vertical
					// band. Bits 32, 64, 128 and 256 are the top-left, top-right, bottom-left and
					// bottom-right corners. The masks group them by side: 168 = 8|32|128 is left,
					// 336 = 16|64|256 right, 98 = 2|32|64 above and 388 = 4|128|256 below.
					int playerSides = locatePlayer();

					// Not moving yet: run left when the enemy is left of the player or its last
					// block was on the right, provided left is not given up, was not the last
					// blocked side and has no player on that side; otherwise try right under the
					// same rules, else stay still.
					if (moveFlags == 0) {
						if ((x < PlayerController.positionX || lastTurnFlag == 8) && lacksFlags((byte) 4) && lastTurnFlag != 4 && (playerSides & 168) == 0)
							applyMove((byte) 4);
						else if (lacksFlags((byte) 8) && lastTurnFlag != 8 && (playerSides & 336) == 0)
							applyMove((byte) 8);
						else
							applyMove((byte) 0);
					} else if ((moveFlags & 4) == 4) {
						// Moving left: a player on the left reverses the run. A wall marks left as
						// given up and turns vertical, upward when the enemy is above the player
						// or down is given up, otherwise downward. With neither, the run
						// continues.
						if ((playerSides & 168) != 0) {
							addFlags((byte) 4);
							applyMove((byte) 8);
						} else if ((solidTiles & 4) == 4) {
							lastTurnFlag = 4;
							addFlags((byte) 4);

							if (y < PlayerController.positionY || !lacksFlags((byte) 2))
								applyMove((byte) 1);
							else if (lacksFlags((byte) 2))
								applyMove((byte) 2);
							else
								applyMove((byte) 0);
						}
					} else if ((moveFlags & 8) == 8) {
						// Mirror of the leftward case for rightward runs.
						if ((playerSides & 336) != 0) {
							addFlags((byte) 8);
							applyMove((byte) 4);
						} else if ((solidTiles & 8) == 8) {
							lastTurnFlag = 8;
							addFlags((byte) 8);

							if (y < PlayerController.positionY || !lacksFlags((byte) 2))
								applyMove((byte) 1);
							else if (lacksFlags((byte) 2))
								applyMove((byte) 2);
							else
								applyMove((byte) 0);
						}
					} else if ((moveFlags & 1) == 1) {
						// Moving up: a player above reverses it. If the side it was last blocked
						// on is now open, it swings back into that side and forgets it. A ceiling
						// marks up as given up and goes down when allowed, else stops.
						if ((playerSides & 98) != 0) {
							addFlags((byte) 1);
							applyMove((byte) 2);
						} else if (lastTurnFlag == 4 && (solidTiles & 4) == 0) {
							lastTurnFlag = 0;
							applyMove((byte) 4);
						} else if (lastTurnFlag == 8 && (solidTiles & 8) == 0) {
							lastTurnFlag = 0;
							applyMove((byte) 8);
						} else if ((solidTiles & 1) == 1) {
							addFlags((byte) 1);

							if (lacksFlags((byte) 2))
								applyMove((byte) 2);
							else
								applyMove((byte) 0);
						}
					} else if ((moveFlags & 2) == 2) {
						// Mirror of the upward case; a floor sends the enemy up when up is not
						// given up.
						if ((playerSides & 388) != 0) {
							addFlags((byte) 2);
							applyMove((byte) 1);
						} else if (lastTurnFlag == 4 && (solidTiles & 4) == 0) {
							lastTurnFlag = 0;
							applyMove((byte) 4);
						} else if (lastTurnFlag == 8 && (solidTiles & 8) == 0) {
							lastTurnFlag = 0;
							applyMove((byte) 8);
						} else if ((solidTiles & 2) == 2) {
							addFlags((byte) 2);

							if (lacksFlags((byte) 1))
								applyMove((byte) 1);
							else
								applyMove((byte) 0);
						}
					}
				} else {
					// Still in sight but no longer armed: chase if close, otherwise idle.
					if (canSeePlayer(closeRange))
						setState((byte) 2);
					else
						setState((byte) 1);

					break;
				}
			} else {
				if (canSeePlayer(closeRange))
					setState((byte) 2);
				else
					setState((byte) 1);

				break;
			}

			break;
		case 6:
			if (canSeePlayer(sightRange)) {
				if (PlayerController.hasBomb || PlayerController.swingTimer > 0) {
					setState((byte) 3);
					break;
				}
			}

			if (canSeePlayer(closeRange)) {
				setState((byte) 2);
				break;
			}

			boolean foundWaypoint = false;

			for (byte i = 0; i < waypoints.length; i++) {
				// Head for the first waypoint with a clear path.
				if (Level.hasLineOfSight(x, y, unpackX(waypoints[i]), unpackY(waypoints[i]))) {
					prevWaypoint = waypointIndex;
					waypointIndex = i;
					targetX = unpackX(waypoints[waypointIndex]);
					targetY = unpackY(waypoints[waypointIndex]);
					steerTo(targetX, targetY, true);
					setState((byte) 0);
					foundWaypoint = true;
					break;
				}
			}

			// No waypoint visible: travel along one axis toward the current waypoint and follow
			// walls. From a stop it prefers up when below the waypoint and down when above, then
			// left when right of it, then right, each only if the tile on that side is clear.
			if (!foundWaypoint) {
				byte solidTiles = terrainFlags();

				if (moveFlags == 0) {
					if (y > unpackY(waypoints[waypointIndex]) && (solidTiles & 1) == 0)
						applyMove((byte) 1);
					else if (y < unpackY(waypoints[waypointIndex]) && (solidTiles & 2) == 0)
						applyMove((byte) 2);
					else if (x > unpackX(waypoints[waypointIndex]) && (solidTiles & 4) == 0)
						applyMove((byte) 4);
					else if ((solidTiles & 8) == 0)
						applyMove((byte) 8);
					else
						applyMove((byte) 0);
				} else if ((moveFlags & 4) == 4) {
					// Moving left: pendingTurnFlag becomes lastTurnFlag once the wall it names
					// appears. While lastTurnFlag names an open side, the enemy turns into it and
					// leaves right, the opposite of its travel, pending, which keeps it along one
					// wall around corners. A wall ahead marks left as given up and turns vertical,
					// preferring up when below the waypoint or when down is blocked.
					if (pendingTurnFlag == 1 && (solidTiles & 1) == 1) {
						pendingTurnFlag = 0;
						lastTurnFlag = 1;
					}

					if (pendingTurnFlag == 2 && (solidTiles & 2) == 2) {
						pendingTurnFlag = 0;
						lastTurnFlag = 2;
					}

					// Example: moving left under a ceiling with lastTurnFlag 1, the ceiling ends,
					// so the enemy goes up with 8 pending; when a tile appears on its right,
					// lastTurnFlag becomes 8, and it turns right once that side opens.
					if (lastTurnFlag == 1 && (solidTiles & 1) == 0) {
						applyMove((byte) 1);
						pendingTurnFlag = 8;
					} else if (lastTurnFlag == 2 && (solidTiles & 2) == 0) {
						applyMove((byte) 2);
						pendingTurnFlag = 8;
					} else if ((solidTiles & 4) == 4) {
						addFlags((byte) 4);
						lastTurnFlag = 4;

						if ((y > unpackY(waypoints[waypointIndex]) || (solidTiles & 2) == 2) && (solidTiles & 1) == 0)
							applyMove((byte) 1);
						else if ((solidTiles & 2) == 0)
							applyMove((byte) 2);
						else
							applyMove((byte) 0);
					}
				} else if ((moveFlags & 8) == 8) {
					// Mirror of the leftward case, leaving left (4) pending after a vertical turn.
					if (pendingTurnFlag == 1 && (solidTiles & 1) == 1) {
						pendingTurnFlag = 0;
						lastTurnFlag = 1;
					}

					if (pendingTurnFlag == 2 && (solidTiles & 2) == 2) {
						pendingTurnFlag = 0;
						lastTurnFlag = 2;
					}

					if (lastTurnFlag == 1 && (solidTiles & 1) == 0) {
						applyMove((byte) 1);
						pendingTurnFlag = 4;
					} else if (lastTurnFlag == 2 && (solidTiles & 2) == 0) {
						applyMove((byte) 2);
						pendingTurnFlag = 4;
					} else if ((solidTiles & 8) == 8) {
						addFlags((byte) 8);
						lastTurnFlag = 8;

						if ((y > unpackY(waypoints[waypointIndex]) || (solidTiles & 2) == 2) && (solidTiles & 1) == 0)
							applyMove((byte) 1);
						else if ((solidTiles & 2) == 0)
							applyMove((byte) 2);
						else
							applyMove((byte) 0);
					}
				} else if ((moveFlags & 1) == 1) {
					// Vertical runs work the same way with the axes swapped; a ceiling turns the
					// enemy left when it is right of the waypoint or right is blocked, otherwise
					// right.
					if (pendingTurnFlag == 4 && (solidTiles & 4) == 4) {
						pendingTurnFlag = 0;
						lastTurnFlag = 4;
					}

					if (pendingTurnFlag == 8 && (solidTiles & 8) == 8) {
						pendingTurnFlag = 0;
						lastTurnFlag = 8;
					}

					if (lastTurnFlag == 4 && (solidTiles & 4) == 0) {
						applyMove((byte) 4);
						pendingTurnFlag = 2;
					} else if (lastTurnFlag == 8 && (solidTiles & 8) == 0) {
						applyMove((byte) 8);
						pendingTurnFlag = 2;
					} else if ((solidTiles & 1) == 1) {
						addFlags((byte) 1);
						lastTurnFlag = 1;

						if ((x > unpackX(waypoints[waypointIndex]) || (solidTiles & 8) == 8) && (solidTiles & 4) == 0)
							applyMove((byte) 4);
						else if ((solidTiles & 8) == 0)
							applyMove((byte) 8);
						else
							applyMove((byte) 0);
					}
				} else if ((moveFlags & 2) == 2) {
					if (pendingTurnFlag == 4 && (solidTiles & 4) == 4) {
						pendingTurnFlag = 0;
						lastTurnFlag = 4;
					}

					if (pendingTurnFlag == 8 && (solidTiles & 8) == 8) {
						pendingTurnFlag = 0;
						lastTurnFlag = 8;
					}

					if (lastTurnFlag == 4 && (solidTiles & 4) == 0) {
						applyMove((byte) 4);
						pendingTurnFlag = 1;
					} else if (lastTurnFlag == 8 && (solidTiles & 8) == 0) {
						applyMove((byte) 8);
						pendingTurnFlag = 1;
					} else if ((solidTiles & 2) == 2) {
						addFlags((byte) 2);
						lastTurnFlag = 2;

						if ((x > unpackX(waypoints[waypointIndex]) || (solidTiles & 8) == 8) && (solidTiles & 4) == 0)
							applyMove((byte) 4);
						else if ((solidTiles & 8) == 0)
							applyMove((byte) 8);
						else
							applyMove((byte) 0);
					}
				}
			}
			break;
		}

		// Reached after every state, including after a break out of the switch, so movement and
		// contact still happen on the update a state changes.
		moveStep();
		checkPlayer();
	}

	private void moveStep() {
		if (!visible)
			return;

		if (turning) {
			// Each step adds a larger share of the velocity change; the first weight is 0, so the
			// old velocity holds for one more update.
			velX = prevVelX + FixedMath.multiply(deltaVelX, smoothing[smoothIndex]);
			velY = prevVelY + FixedMath.multiply(deltaVelY, smoothing[smoothIndex]);
			smoothIndex++;

			// After the last weight, vel equals the target velocity; a steerTo with wait then
			// re-aims once from the new position without another blend.
			if (smoothIndex == smoothing.length) {
				turning = false;

				if (pendingTurn) {
					pendingTurn = false;
					steerTo(targetX, targetY, false);
				}
			}
		}

		posX += velX;
		posY += velY;

		x = FixedMath.fromFixed(posX);
		y = FixedMath.fromFixed(posY);

		boundsLeft = (short) (x - (width >> 1));
		boundsTop = (short) (y - height);
		boundsRight = (short) (x + (width >> 1));
		boundsBottom = y;

		image.update();

		// Image flag 8 is tested after each update, and in state 5 it hides the enemy. animState
		// 2 and 3 mean the left or right turn animation is playing. When that animation reports
		// flag 8, a facing animation replaces it: index 2 or 3 in state 2, and 0 or 1 in every
		// other state.
		if ((image.flags & 8) != 0) {
			if (state == 5) {
				visible = false;
			} else {
				if (state == 2) {
					if (animState == 2)
						faceLeft((byte) 2);
					else if (animState == 3)
						faceRight((byte) 3);
				} else {
					if (animState == 2)
						faceLeft((byte) 0);
					else if (animState == 3)
						faceRight((byte) 1);
				}
			}
		}
	}

	/**
	 * Walks the list back and forth: with three waypoints the indexes from 0 run 1, 2, 1, 0, 1, 2.
	 * Past either end it steps back inside and flips waypointStep. A single waypoint keeps index 0
	 * while the step flips each call.
	 */
	private void advanceWaypoint() {
		prevWaypoint = waypointIndex;
		waypointIndex += waypointStep;

		if (waypointIndex < 0) {
			waypointIndex = 1;

			if (waypointIndex >= waypoints.length)
				waypointIndex = 0;

			waypointStep = 1;
		} else if (waypointIndex > waypoints.length - 1) {
			waypointIndex = (byte) (waypoints.length - 2);

			if (waypointIndex < 0)
				waypointIndex = (byte) (waypoints.length - 1);

			waypointStep = -1;
		}

		targetX = unpackX(waypoints[waypointIndex]);
		targetY = unpackY(waypoints[waypointIndex]);
	}

	@Override
	public void onStateLeave(byte oldState) {
		// Leaving flee or search drops the direction and avoidance memory so the next state starts
		// unblocked; leaving search also forgets its wall-following sides.
		if (oldState == 3) {
			avoidFlags = 0;
			moveFlags = 0;
		} else if (oldState == 6) {
			avoidFlags = 0;
			moveFlags = 0;
			pendingTurnFlag = 0;
			lastTurnFlag = 0;
		}
	}

	@Override
	public void onStateEnter(byte newState) {
		switch (newState) {
		case 0: {
			// animState 0 and 1 mean facing left and right. The animation is reset only when it
			// actually changes, and turning states keep theirs.
			if (animState == 0 && image.animIndex != AnimationIds.flyIds[0]) {
				image = animations[0];
				image.reset();
			} else if (animState == 1 && image.animIndex != AnimationIds.flyIds[1]) {
				image = animations[1];
				image.reset();
			}

			speed = FixedMath.toFixed(walkSpeed);
			boolean foundWaypoint = false;

			// With an armed player, patrol looks for an escape waypoint instead of keeping the
			// current one.
			if (PlayerController.hasBomb || PlayerController.swingTimer > 0) {
				short distX = (short) (x - PlayerController.positionX);
				short distY = (short) (y - PlayerController.positionY);
				int distSquared = distX * distX + distY * distY;
				boolean steered = false;

				// Look for a reachable waypoint whose route does not cross the player.
				for (byte curWp = 0; curWp < waypoints.length; curWp++) {
					short waypointX = unpackX(waypoints[curWp]);
					short waypointY = unpackY(waypoints[curWp]);

					if (Level.hasLineOfSight(x, y, waypointX, waypointY)) {
						short tileLeft = (short) (waypointX - (width >> 1));
						short tileTop = (short) (waypointY - height);
						short tileRight = (short) ((width >> 1) + waypointX);
						short playerLeft = (short) (PlayerController.positionX - (PlayerController.currentAnimation.getCurrentFrameWidth() >> 1));
						short playerTop = (short) (PlayerController.positionY - PlayerController.currentAnimation.getCurrentFrameHeight());
						short playerRight = (short) (PlayerController.positionX + (short) (PlayerController.currentAnimation.getCurrentFrameWidth() >> 1));
						short playerBottom = (short) PlayerController.positionY;

						// A waypoint whose box, grown by sightRange, holds a player who can see it
						// is rejected but still counts as found.
						if (overlaps(playerLeft, playerTop, playerRight, playerBottom, tileLeft - sightRange, tileTop - sightRange, tileRight + sightRange, waypointY + sightRange)
								&& Level.hasLineOfSight(waypointX, waypointY, (int) PlayerController.positionX, (int) PlayerController.positionY)) {
							foundWaypoint = true;
						} else {
							// Otherwise the route is treated as a corridor from the enemy box to
							// the same box placed at the waypoint. The player's quadrant relative
							// to the enemy picks two outer corridor edges and the two player edges
							// facing the enemy; any proper crossing sets sideCheck to 1 and
							// rejects the waypoint.
							byte sideCheck = 0;

							if (PlayerController.positionX <= x && PlayerController.positionY < y)
								sideCheck = (byte) (!segmentsCross(boundsRight, boundsTop, tileRight, tileTop, playerLeft, playerBottom, playerRight, playerBottom)
										&& !segmentsCross(boundsRight, boundsTop, tileRight, tileTop, playerRight, playerTop, playerRight, playerBottom)
										&& !segmentsCross(boundsLeft, boundsBottom, tileLeft, waypointY, playerLeft, playerBottom, playerRight, playerBottom)
										&& !segmentsCross(boundsLeft, boundsBottom, tileLeft, waypointY, playerRight, playerTop, playerRight, playerBottom) ? 0 : 1);
							else if (PlayerController.positionX >= x && PlayerController.positionY < y)
								sideCheck = (byte) (!segmentsCross(boundsLeft, boundsTop, tileLeft, tileTop, playerLeft, playerTop, playerLeft, playerBottom)
										&& !segmentsCross(boundsLeft, boundsTop, tileLeft, tileTop, playerLeft, playerBottom, playerRight, playerBottom)
										&& !segmentsCross(boundsRight, boundsBottom, tileRight, waypointY, playerLeft, playerTop, playerLeft, playerBottom)
										&& !segmentsCross(boundsRight, boundsBottom, tileRight, waypointY, playerLeft, playerBottom, playerRight, playerBottom) ? 0 : 1);
							else if (PlayerController.positionX < x && PlayerController.positionY >= y)
								sideCheck = (byte) (!segmentsCross(boundsLeft, boundsTop, tileLeft, tileTop, playerLeft, playerTop, playerRight, playerTop)
										&& !segmentsCross(boundsLeft, boundsTop, tileLeft, tileTop, playerRight, playerTop, playerRight, playerBottom)
										&& !segmentsCross(boundsRight, boundsBottom, tileRight, waypointY, playerLeft, playerTop, playerRight, playerTop)
										&& !segmentsCross(boundsRight, boundsBottom, tileRight, waypointY, playerRight, playerTop, playerRight, playerBottom) ? 0 : 1);
							else if (PlayerController.positionX > x && PlayerController.positionY >= y)
								sideCheck = (byte) (!segmentsCross(boundsRight, boundsTop, tileRight, tileTop, playerLeft, playerTop, playerRight, playerTop)
										&& !segmentsCross(boundsRight, boundsTop, tileRight, tileTop, playerLeft, playerTop, playerLeft, playerBottom)
										&& !segmentsCross(boundsLeft, boundsBottom, tileLeft, waypointY, playerLeft, playerTop, playerRight, playerTop)
										&& !segmentsCross(boundsLeft, boundsBottom, tileLeft, waypointY, playerLeft, playerTop, playerLeft, playerBottom) ? 0 : 1);

							if (sideCheck == 0) {
								prevWaypoint = waypointIndex;
								waypointIndex = curWp;
								targetX = unpackX(waypoints[waypointIndex]);
								targetY = unpackY(waypoints[waypointIndex]);
								steerTo(targetX, targetY, true);
								steered = true;
								foundWaypoint = true;
								break;
							}

							foundWaypoint = true;
						}
					}
				}

				// If no waypoint passed, the enemy idles; if none was even visible, setState(6)
				// also follows below.
				if (!steered)
					setState((byte) 1);
			} else if (!Level.hasLineOfSight(x, y, unpackX(waypoints[waypointIndex]), unpackY(waypoints[waypointIndex]))) {
				for (byte curWp = 0; curWp < waypoints.length; curWp++) {
					if (Level.hasLineOfSight(x, y, unpackX(waypoints[curWp]), unpackY(waypoints[curWp]))) {
						foundWaypoint = true;
						prevWaypoint = waypointIndex;
						waypointIndex = curWp;
						targetX = unpackX(waypoints[waypointIndex]);
						targetY = unpackY(waypoints[waypointIndex]);
						steerTo(targetX, targetY, true);
						break;
					}
				}
			} else {
				foundWaypoint = true;
				targetX = unpackX(waypoints[waypointIndex]);
				targetY = unpackY(waypoints[waypointIndex]);
				steerTo(targetX, targetY, true);
			}

			// No visible waypoint at all starts the wall-following search.
			if (!foundWaypoint)
				setState((byte) 6);

			break;
		}
		case 1:
			// applyMove(0) never starts a blend, so entering idle stops the enemy at once.
			idleTicks = 0;
			applyMove((byte) 0);

			if (animState == 0 && image.animIndex != AnimationIds.flyIds[0]) {
				image = animations[0];
				image.reset();
			} else if (animState == 1 && image.animIndex != AnimationIds.flyIds[1]) {
				image = animations[1];
				image.reset();
			}

			break;
		case 2:
			avoidFlags = 0;
			moveFlags = 0;
			targetX = (short) PlayerController.positionX;
			targetY = (short) (PlayerController.positionY - (PlayerController.currentAnimation.getCurrentFrameHeight() >> 1));
			steerTo(targetX, targetY, true);

			// Chase and flee use animations 2 and 3 for facing left and right instead of 0 and 1.
			if (animState == 0 && image.animIndex != AnimationIds.flyIds[2]) {
				image = animations[2];
				image.reset();
			} else if (animState == 1 && image.animIndex != AnimationIds.flyIds[3]) {
				image = animations[3];
				image.reset();
			}

			speed = FixedMath.toFixed(runSpeed);
			break;
		case 3:
			avoidFlags = 0;
			moveFlags = 0;
			lastTurnFlag = 0;

			if (animState == 0 && image.animIndex != AnimationIds.flyIds[2]) {
				image = animations[2];
				image.reset();
			} else if (animState == 1 && image.animIndex != AnimationIds.flyIds[3]) {
				image = animations[3];
				image.reset();
			}

			speed = FixedMath.toFixed(runSpeed);
			break;
		case 5:
			applyMove((byte) 0);
			// moveStep hides the enemy when this animation reports flag 8.
			image = animations[4];
			animState = 6;
			break;
		case 6:
			avoidFlags = 0;
			moveFlags = 0;
			pendingTurnFlag = 0;
			lastTurnFlag = 0;

			if (animState == 0 && image.animIndex != AnimationIds.flyIds[0]) {
				image = animations[0];
				image.reset();
			} else if (animState == 1 && image.animIndex != AnimationIds.flyIds[1]) {
				image = animations[1];
				image.reset();
			}

			speed = FixedMath.toFixed(walkSpeed);
			break;
		default:
			break;
		}
	}

	/**
	 * Integer square root of val by Newton's method, shifted left 8 bits, so a value with 16
	 * fraction bits yields a root with 16 fraction bits. Example: 100 starts at 7 and goes 11, 10,
	 * 10, returning 10 << 8 = 2560. Zero or negative input returns 0.
	 */
	public static long fixedSqrt(long val) {
		if (val > 0l) {
			long g;
			long previous;

			// Pick a starting estimate from the magnitude of the value
			if ((val & -65536l) > 0l) {
				if ((val & -16777216l) > 0l) {
					g = 16383l;
					previous = val;
				} else {
					g = 1023l;
					previous = val;
				}
			} else if ((val & 65280l) > 0l) {
				g = 63l;
				previous = val;
			} else {
				g = val > 4l ? 7l : val;
				previous = val;
			}

			// Newton steps, halving with rounding up, until the estimate stops shrinking
			while (true) {
				long sum = g + val / g;
				g = (sum & 1l) + (sum >> 1);

				// The result is a near root rather than always the floor: 8 goes 4, 3, 3 and
				// returns 3 << 8.
				if (previous <= g)
					return (1l / previous == previous - 1l && 1l % previous == 0l ? previous - 1l : previous) << 8;

				previous = g;
			}
		}

		return 0l;
	}

	/**
	 * Aims vel at the point at the current speed by dividing the offset by its length. Example:
	 * speed 2 and a target 30 right and 40 down give length 50 and velocity (1.2, 1.6) per update.
	 * With wait the change blends in and a re-aim follows; without it the new vel applies on the
	 * next move. A zero distance leaves velocity alone, and facing is kept when the target is
	 * level with x.
	 */
	private void steerTo(short waypointX, short waypointY, boolean wait) {
		long diffX = FixedMath.toFixed(waypointX) - posX;
		long diffY = FixedMath.toFixed(waypointY) - posY;
		long dist = fixedSqrt(FixedMath.multiply(diffX, diffX) + FixedMath.multiply(diffY, diffY));

		if (dist > 0l) {
			prevVelX = velX;
			prevVelY = velY;

			long dirX = FixedMath.divide(diffX, dist);
			velX = FixedMath.multiply(speed, dirX);
			long dirY = FixedMath.divide(diffY, dist);
			velY = FixedMath.multiply(speed, dirY);
			deltaVelX = velX - prevVelX;
			deltaVelY = velY - prevVelY;

			if (wait) {
				turning = true;
				pendingTurn = true;
				smoothIndex = 0;
			}
		}

		if (waypointX < x)
			turnLeft();
		else if (waypointX > x)
			turnRight();
	}

	/**
	 * Sets vel along one axis at full speed. Bits are checked in the order 1, 2, 4, 8, so only the
	 * first set bit counts, and any other value, 0 included, stops. Left and right also turn the
	 * facing.
	 */
	private void applyMove(byte dir) {
		byte oldFlags = moveFlags;
		prevVelX = velX;
		prevVelY = velY;

		if ((dir & 1) == 1) {
			velX = 0l;
			velY = -speed;
			setFlags((byte) 1);
		} else if ((dir & 2) == 2) {
			velX = 0l;
			velY = speed;
			setFlags((byte) 2);
		} else if ((dir & 4) == 4) {
			velX = -speed;
			velY = 0l;
			turnLeft();
			setFlags((byte) 4);
		} else if ((dir & 8) == 8) {
			velX = speed;
			velY = 0l;
			turnRight();
			setFlags((byte) 8);
		} else if ((dir & 0) == 0) {
			velX = 0l;
			velY = 0l;
			setFlags((byte) 0);
		}

		// A blend starts only when dir has a bit moveFlags lacked: repeating the current direction
		// does not restart it, and a stop takes effect at once.
		if ((oldFlags & dir) != dir) {
			deltaVelX = velX - prevVelX;
			deltaVelY = velY - prevVelY;
			turning = true;
			// A chosen direction must not be followed by a re-aim at targetX and targetY.
			pendingTurn = false;
			smoothIndex = 0;
		}
	}

	private void faceLeft(byte animIndex) {
		image = animations[animIndex];
		image.reset();
		animState = 0;
	}

	private void faceRight(byte animIndex) {
		image = animations[animIndex];
		image.reset();
		animState = 1;
	}

	private void turnLeft() {
		// Facing or turning left already does nothing. Otherwise the turn animation at index 5
		// takes over at animState 2, with flag 2 set for left and cleared for right.
		if (animState != 0 && animState != 2) {
			switch (state) {
			case 0:
			case 6:
				faceLeft((byte) 0);
				break;
			case 2:
			case 3:
				faceLeft((byte) 2);
				break;
			default:
				break;
			}

			image = animations[5];
			image.flags |= 2;
			image.reset();
			animState = 2;
		}
	}

	private void turnRight() {
		if (animState != 1 && animState != 3) {
			switch (state) {
			case 0:
			case 6:
				faceRight((byte) 1);
				break;
			case 2:
			case 3:
				faceRight((byte) 3);
				break;
			default:
				break;
			}

			image = animations[5];
			image.flags &= ~2;
			image.reset();
			animState = 3;
		}
	}

	/**
	 * Example: 0x00640028 unpacks to X 100 and Y 40; a half above 32767 comes out negative.
	 */
	private short unpackX(int waypoint) {
		return (short) ((waypoint >> 16) & 0xffff);
	}

	private short unpackY(int waypoint) {
		return (short) (waypoint & 0xffff);
	}

	// True when segment (x1, y1)-(x2, y2) properly crosses segment (x3, y3)-(x4, y4)
	private boolean segmentsCross(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
		// Touching or collinear segments give false, since both sign products must be strictly
		// negative.
		return (long) ((x4 - x3) * (y1 - y3) - (y4 - y3) * (x1 - x3)) * ((x4 - x3) * (y2 - y3) - (y4 - y3) * (x2 - x3)) < 0l
				&& (long) ((x2 - x1) * (y3 - y1) - (y2 - y1) * (x3 - x1)) * ((x2 - x1) * (y4 - y1) - (y2 - y1) * (x4 - x1)) < 0l;
	}

	private boolean canSeePlayer(short dist) {
		int playerLeft = (int) (PlayerController.positionX - (PlayerController.currentAnimation.getCurrentFrameWidth() >> 1));
		int playerTop = (int) (PlayerController.positionY - PlayerController.currentAnimation.getCurrentFrameHeight());
		int playerRight = (int) (PlayerController.positionX + (PlayerController.currentAnimation.getCurrentFrameWidth() >> 1));
		int playerBottom = (int) PlayerController.positionY;

		// The player box grows on the facing side, by half the bomb's width while a bomb is held
		// and by the pickaxe overlay while swinging, so an armed player is noticed sooner on that
		// side.
		if (PlayerController.hasBomb) {
			if (PlayerController.facingRight)
				playerRight += PlayerController.bombAnimation.getCurrentFrameWidth() >> 1;
			else
				playerLeft -= PlayerController.bombAnimation.getCurrentFrameWidth() >> 1;
		}

		if (PlayerController.swingTimer > 0) {
			if (PlayerController.facingRight)
				playerRight += PlayerController.pickaxeOverlayRight.getCurrentFrameWidth() + PlayerController.pickaxeOverlayRight.getValue(0, (byte) 1);
			else
				playerLeft += PlayerController.pickaxeOverlayLeft.getValue(0, (byte) 1) - 1;
		}

		// Line of sight is tested between near points: on each axis, the enemy edge facing the
		// player's centre, or its midpoint when the centre lies within its span, and likewise on
		// the player box. Example: enemy bounds 84..116 and player centre x 150 give enemyX 116.
		int playerX = (playerLeft + playerRight) >> 1;
		int playerY = (playerTop + playerBottom) >> 1;
		int enemyX = playerX < boundsLeft ? boundsLeft : playerX > boundsRight ? boundsRight : (boundsLeft + boundsRight) >> 1;
		int enemyY = playerY < boundsTop ? boundsTop : playerY > boundsBottom ? boundsBottom : (boundsTop + boundsBottom) >> 1;
		int enemyMidX = (boundsLeft + boundsRight) >> 1;
		int enemyMidY = (boundsTop + boundsBottom) >> 1;
		playerX = enemyMidX < playerLeft ? playerLeft : enemyMidX > playerRight ? playerRight : (playerLeft + playerRight) >> 1;
		playerY = enemyMidY < playerTop ? playerTop : enemyMidY > playerBottom ? playerBottom : (playerTop + playerBottom) >> 1;

		// Also requires a player who is neither dying nor respawning, in mode 0, 4, 5 or 6, and
		// overlapping the enemy box grown by dist on every side.
		return PlayerController.deathTimer == 0 && PlayerController.respawnTimer == 0 && (PlayerController.mode == 0 || PlayerController.mode == 4 || PlayerController.mode == 5 || PlayerController.mode == 6) && overlaps(playerLeft, playerTop, playerRight, playerBottom, boundsLeft - dist, boundsTop - dist, boundsRight + dist, boundsBottom + dist) && Level.hasLineOfSight(playerX, playerY, enemyX, enemyY);
	}

	private int locatePlayer() {
		int sides = 0;

		// Uses the same widened player box as canSeePlayer.
		int playerLeft = (int) (PlayerController.positionX - (PlayerController.currentAnimation.getCurrentFrameWidth() >> 1));
		int playerTop = (int) (PlayerController.positionY - PlayerController.currentAnimation.getCurrentFrameHeight());
		int playerRight = (int) (PlayerController.positionX + (PlayerController.currentAnimation.getCurrentFrameWidth() >> 1));
		int playerBottom = (int) PlayerController.positionY;

		if (PlayerController.hasBomb) {
			if (PlayerController.facingRight)
				playerRight += PlayerController.bombAnimation.getCurrentFrameWidth() >> 1;
			else
				playerLeft -= PlayerController.bombAnimation.getCurrentFrameWidth() >> 1;
		}

		if (PlayerController.swingTimer > 0) {
			if (PlayerController.facingRight)
				playerRight += PlayerController.pickaxeOverlayRight.getCurrentFrameWidth() + PlayerController.pickaxeOverlayRight.getValue(0, (byte) 1);
			else
				playerLeft += PlayerController.pickaxeOverlayLeft.getValue(0, (byte) 1) - 1;
		}

		// Horizontal band: the enemy box grown by scanRange + margin sideways and by margin
		// vertically, halved at its middle, with only the first half hit recorded. With bounds
		// 84..116, scanRange 60 and margin 10 it spans 14..186, split at 100.
		int frontLeft = boundsLeft - scanRange - margin;
		int frontRight = boundsRight + scanRange + margin;
		int frontTop = boundsTop - margin;
		int frontBottom = boundsBottom + margin;

		if (overlaps(frontLeft, frontTop, (frontLeft + frontRight) >> 1, frontBottom, playerLeft, playerTop, playerRight, playerBottom)) {
			sides |= 8;
		} else if (overlaps((frontLeft + frontRight) >> 1, frontTop, frontRight, frontBottom, playerLeft, playerTop, playerRight, playerBottom)) {
			sides |= 16;
		}

		// Vertical band, the same shape turned upright; a hit in the upper half takes priority.
		int leftSideLeft = boundsLeft - margin;
		int leftSideRight = boundsRight + margin;
		int leftSideTop = boundsTop - scanRange - margin;
		int leftSideBottom = boundsBottom + scanRange + margin;

		if (overlaps(leftSideLeft, leftSideTop, leftSideRight, (leftSideTop + leftSideBottom) >> 1, playerLeft, playerTop, playerRight, playerBottom)) {
			sides |= 2;
		} else if (overlaps(leftSideLeft, (leftSideTop + leftSideBottom) >> 1, leftSideRight, leftSideBottom, playerLeft, playerTop, playerRight, playerBottom)) {
			sides |= 4;
		}

		// Top-left corner
		if (overlaps(boundsLeft - scanRange - margin, boundsTop - scanRange - margin, boundsLeft - margin, boundsTop - margin, playerLeft, playerTop, playerRight, playerBottom)) {
			sides |= 32;
		} else {
			// Top-right corner
			if (overlaps(boundsRight + margin, boundsTop - scanRange - margin, boundsRight + scanRange + margin, boundsTop - margin, playerLeft, playerTop, playerRight, playerBottom)) {
				sides |= 64;
			} else {
				// Bottom-left corner
				if (overlaps(boundsLeft - scanRange - margin, boundsBottom + margin, boundsLeft - margin, boundsBottom + scanRange + margin, playerLeft, playerTop, playerRight, playerBottom)) {
					sides |= 128;
				} else {
					// Bottom-right corner
					if (overlaps(boundsRight + margin, boundsBottom + margin, boundsRight + scanRange + margin, boundsBottom + scanRange + margin, playerLeft, playerTop, playerRight, playerBottom)) {
						sides |= 256;
					}
				}
			}
		}

		return sides;
	}

	/**
	 * Returns 4 or 8 when a blocking tile lies half a tile beyond the left or right edge, and 1 or
	 * 2 for the top or bottom. A tile blocks when its flag 1 is set and flag 2 is clear;
	 * Level.tiles is indexed column, then row.
	 */
	private byte terrainFlags() {
		int solidTiles = 0;
		int cellLeft = (boundsLeft - (TileLoader.tileSize >> 1)) / TileLoader.tileSize;
		int cellTop = boundsTop / TileLoader.tileSize;
		int cellRight = (boundsRight + (TileLoader.tileSize >> 1)) / TileLoader.tileSize;
		int cellBottom = boundsBottom / TileLoader.tileSize;

		// If a probe pair reaches outside the map, both sides of that pair are reported open.
		// Example with 16-pixel tiles and bounds 84..116: columns 4 and 7 are probed.
		if (cellLeft > -1 && cellTop > -1 && cellRight < Level.tiles.length && cellBottom < Level.tiles[0].length) {
			// Left
			for (int y = cellTop; y <= cellBottom; y++) {
				short tile = Level.tiles[cellLeft][y];

				if ((TileLoader.tiles[tile].flags & 1) != 0 && (TileLoader.tiles[tile].flags & 2) == 0) {
					solidTiles |= 4;
					break;
				}
			}

			// Right
			for (int y = cellTop; y <= cellBottom; y++) {
				short tile = Level.tiles[cellRight][y];

				if ((TileLoader.tiles[tile].flags & 1) != 0 && (TileLoader.tiles[tile].flags & 2) == 0) {
					solidTiles |= 8;
					break;
				}
			}
		}

		// The vertical probes use the unshifted columns and the rows half a tile above the top and
		// below the bottom.
		cellLeft = boundsLeft / TileLoader.tileSize;
		cellTop = (boundsTop - (TileLoader.tileSize >> 1)) / TileLoader.tileSize;
		cellRight = boundsRight / TileLoader.tileSize;
		cellBottom = (boundsBottom + (TileLoader.tileSize >> 1)) / TileLoader.tileSize;

		if (cellLeft > -1 && cellTop > -1 && cellRight < Level.tiles.length && cellBottom < Level.tiles[0].length) {
			// Top
			for (int x = cellLeft; x <= cellRight; x++) {
				short tile = Level.tiles[x][cellTop];

				if ((TileLoader.tiles[tile].flags & 1) != 0 && (TileLoader.tiles[tile].flags & 2) == 0) {
					solidTiles |= 1;
					break;
				}
			}

			// Bottom
			for (int x = cellLeft; x <= cellRight; x++) {
				short tile = Level.tiles[x][cellBottom];

				if ((TileLoader.tiles[tile].flags & 1) != 0 && (TileLoader.tiles[tile].flags & 2) == 0) {
					solidTiles |= 2;
					break;
				}
			}
		}

		return (byte) solidTiles;
	}

	/**
	 * A horizontal move forgets vertical avoidance and a vertical move forgets horizontal
	 * avoidance, so only avoidance along the axis of travel carries on; a stop keeps both.
	 */
	private void setFlags(byte dir) {
		moveFlags = dir;

		if ((moveFlags & 4) == 4 || (moveFlags & 8) == 8)
			avoidFlags = (byte) (avoidFlags & ~(1 | 2));
		else if ((moveFlags & 1) == 1 || (moveFlags & 2) == 2)
			avoidFlags = (byte) (avoidFlags & ~(4 | 8));
	}

	private void addFlags(byte dir) {
		avoidFlags = (byte) (avoidFlags | dir);
	}

	private boolean lacksFlags(byte dir) {
		return (avoidFlags & dir) == 0;
	}

	public void checkPlayer() {
		if (state != 5) {
			// Contact uses the enemy box narrowed by a quarter of its width on each side, so width
			// 32 leaves a 16-pixel-wide hit area, tested against the player's unwidened box.
			int enemyLeft = boundsLeft + (width >> 2);
			int enemyTop = boundsTop;
			int enemyRight = boundsRight - (width >> 2);
			int enemyBottom = boundsBottom;
			int playerLeft = (int) (PlayerController.positionX - (PlayerController.currentAnimation.getCurrentFrameWidth() >> 1));
			int playerTop = (int) (PlayerController.positionY - PlayerController.currentAnimation.getCurrentFrameHeight());
			int playerRight = (int) (PlayerController.positionX + (PlayerController.currentAnimation.getCurrentFrameWidth() >> 1));
			int playerBottom = (int) PlayerController.positionY;

			// A respawning player counts only while armed, and outside modes 0, 4, 5 and 6 contact
			// does nothing.
			if (PlayerController.deathTimer == 0 && (PlayerController.respawnTimer == 0 || (PlayerController.respawnTimer > 0 && (PlayerController.hasBomb || PlayerController.swingTimer > 0))) && playerLeft < enemyRight && playerRight > enemyLeft && playerTop < enemyBottom && playerBottom > enemyTop
					&& (PlayerController.mode == 0 || PlayerController.mode == 4 || PlayerController.mode == 5 || PlayerController.mode == 6)) {
				// Unarmed contact kills the player and sends the enemy back to patrol; armed
				// contact starts the enemy's dying state and reports the kill.
				if (!PlayerController.hasBomb && PlayerController.swingTimer <= 0) {
					PlayerController.onPlayerDeath(6);
					setState((byte) 0);
				} else {
					setState((byte) 5);
					PlayerController.onMonsterKilled((byte) 0);
				}
			}
		}
	}
}
