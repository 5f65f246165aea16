/*
 * Runs the player of a tile-based platformer as one set of static fields that Level, GameScreen3
 * and the entity code read and write directly. Each frame updatePlayer eases horizontal speed,
 * adds gravity, advances animations, runs the branch for the current mode (normal, teleport,
 * catapult, launch, ladder, tube, lever) and then moves the body pixel by pixel through
 * moveByVelocity and isPathClear. Input handlers and interactWithEntity switch mode and
 * targetIndex. setState maps a state number to an animation behind the canChangeState gate, and
 * onPlayerDeath starts the timer after which updatePlayer returns 1. resetTimers starts a run and
 * enterLevel starts each life.
 */
package uk.co.ixtaza.game;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

import uk.co.ixtaza.framework.Game;
import uk.co.ixtaza.framework.graphics.Graphics;
import uk.co.ixtaza.framework.graphics.ImageRegion;
import uk.co.ixtaza.framework.impl.GLScreen;

public class PlayerController {
    /**
     * Frame counter handed in by updatePlayer; render flips swingFlash whenever its low three bits
     * are zero, that is every eighth count, during the last 150 frames of swingTimer.
     */
    public static byte animFrame;
    /**
     * Direction of a catapult launch, copied from the catapult's phase: 0 straight, 1 left, 2
     * right. In mode 3 only 1 and 2 let velocityX ease toward targetVelocityX; landing, walking
     * and platform latches set it back to 0.
     */
    public static byte moveDirection;
    /**
     * Gate for setState. onPlayerDeath forces a death state and then clears this, so later
     * setState calls leave the death animation in place until a later path sets it true again;
     * enterLevel always does.
     */
    public static boolean canChangeState;
    /**
     * Animation state number; setState picks the animation for it. Numbers used here include 1
     * idle, 3 run, 4 airborne, 5 a fall past the safe limit, 10 turning, 11 and 12 teleport out
     * and in, 13 and 14 catapult, 15 and 16 ladder; 7, 8 and 21 are the states passed to
     * onPlayerDeath here.
     */
    public static int state;
    public static Animation currentAnimation;
    public static Game game;
    /**
     * Movement mode chosen in updatePlayer: 0 normal physics, 1 teleporting, 2 on a catapult, 3
     * rising after a launch, 4 climbing a ladder, 5 and 6 the steps at a ladder top, 7 inside a
     * tube, 8 pulling a lever.
     */
    public static int mode;
    /**
     * Index into Level.entities of the entity being stood on or used, or -1. In mode 0
     * updatePlayer resets it to -1 every frame unless on a platform or at an unused lever, so a
     * ladder, teleporter or catapult target stays set only while contact keeps setting it again.
     */
    public static int targetIndex;
    /**
     * Destination teleporter during a teleport (states 11 and 12), and the catapult just left
     * during mode 3, whose sprite is reset when the rise ends; -1 otherwise.
     */
    public static int lastTargetIndex;
    /**
     * Ladder direction: 1 moves down (positionY grows), -1 up, 0 holds still. In modes 5 and 6 it
     * selects the next step at the ladder top.
     */
    public static byte verticalInput;
    /**
     * Current horizontal speed in pixels per frame; updatePlayer eases it toward targetVelocityX,
     * which the input handlers set.
     */
    public static float velocityX;
    public static float targetVelocityX;
    /**
     * Vertical speed, positive downward; gravity is added each frame while airborne, and a landing
     * or bump sets it to Level.gravity.
     */
    public static float velocityY;
    /**
     * True when standing; the first clear downward step in moveByVelocity clears it, except on a
     * moving platform.
     */
    public static boolean onGround;
    /**
     * Set when interactWithEntity latches onto a moving or falling platform; while either is true
     * targetIndex stays on that platform and updatePlayer carries the player with it.
     */
    public static boolean onMovingPlatform;
    public static boolean onFallingPlatform;
    /**
     * Set together with a platform latch vibration; when the player leaves every platform and
     * lever, updatePlayer clears it and stops the vibration.
     */
    public static boolean hasLatchTarget;
    /**
     * Armed while a latched moving platform is stopped (phase 0); the first frame it moves again
     * triggers one vibration and disarms it.
     */
    public static boolean pendingLatchSound;
    /**
     * Set by a springboard bounce: it selects smoothingAir for horizontal easing and the larger
     * maxDistanceBoosted fall limit, and is cleared on landing from state 4.
     */
    public static boolean sliding;
    /**
     * Set by a catapult launch; selects maxSwingDistance as the fall limit until a landing from
     * state 4 clears it.
     */
    public static boolean boostActive;
    /**
     * Below this absolute speed velocityX snaps to 0 when no movement is requested, and
     * settleIdle's airborne decay of targetVelocityX ends at 0.
     */
    public static float minVelocity;
    /**
     * Blend weights for velocityX = k * target + (1 - k) * velocityX: Fast on the ground, Slow in
     * the air, Air while sliding, Swing during a sideways launch. With k 0.75 and target 6 from
     * rest, speed goes 4.5, 5.625, 5.906.
     */
    public static float smoothingFast;
    public static float smoothingSlow;
    /**
     * Fraction of targetVelocityX removed per settleIdle call while airborne and not sliding; from
     * 6 it drops below minVelocity after 49 calls.
     */
    public static float friction;
    public static float smoothingAir;
    public static float smoothingSwing;
    /**
     * Player anchor: positionX is the body's horizontal centre and positionY its bottom, since
     * isPathClear builds the collision box upward from it.
     */
    public static float positionX;
    public static float positionY;
    /**
     * Probe position during a move: moveByVelocity steps it one pixel at a time, isPathClear tests
     * the body there, and only clear steps are copied into position. Code that relocates the
     * player sets both so the next probe starts at the new spot.
     */
    public static float previousX;
    public static float previousY;
    /**
     * Position of the exit door touched while holding the key, stored together with
     * teleportPending.
     */
    public static float grabOffsetX;
    public static float grabOffsetY;
    /**
     * Pixels fallen since the last landing. Jumps subtract two tiles first, so the rise of a jump
     * up to two tiles high does not count toward the fall limits; moveByVelocity compares it with
     * the limits and clears it on landing.
     */
    public static float distanceTravelled;
    public static boolean facingRight;
    /**
     * 0 while alive; onPlayerDeath and falling off the map set 216. updatePlayer counts it down
     * and returns 1 on the frame it reaches 1, where it stays until enterLevel clears it, so 1 is
     * returned once. The mode-0 branches of the move, jump and action handlers ignore input while
     * it is nonzero.
     */
    public static int deathTimer;
    /**
     * Animations built once in the static block; setState points currentAnimation at one of them,
     * and each keeps its own frame and flags between uses.
     */
    public static Animation idleLeftAnimation;
    public static Animation idleRightAnimation;
    public static Animation runLeftAnimation;
    public static Animation runRightAnimation;
    public static Animation walkRightAnimation;
    public static Animation walkLeftAnimation;
    public static Animation slideAnimation;
    public static Animation climbAnimation;
    public static Animation deathFallAnimation;
    public static Animation deathSpikeAnimation;
    public static Animation deathFireAnimation;
    public static Animation deathRockAnimation;
    public static Animation deathTrapAnimation;
    public static Animation swingLeftAnimation;
    public static Animation swingRightAnimation;
    public static Animation bounceAnimation;
    public static Animation attackRightAnimation;
    public static Animation attackLeftAnimation;
    public static Animation chargeAnimation;
    public static Animation pickaxeAnimation;
    public static Animation bombAnimation;
    public static Animation pickaxeOverlayLeft;
    public static Animation pickaxeOverlayRight;
    public static Animation fallAnimation;
    public static Animation hurtAnimation;
    public static Animation shadowAnimation;
    /**
     * Sent as the Level parameter of death analytics events.
     */
    public static int currentLevel;
    public static int hitCounter;
    /**
     * render draws the player only while this is true: the respawn blink toggles it every 8
     * frames, entering a tube or starting a catapult charge hides the player, and states 6 and 20
     * hide it when their animation ends.
     */
    public static boolean inputEnabled;
    /**
     * Blocked downward steps consume one of these instead of landing, and while it is above 0 a
     * long fall is not fatal; a springboard contact sets 1 so the player is not landed on the
     * spring.
     */
    public static byte invulnerableFrames;
    /**
     * Set to 3 by horizontal moves and counted down each frame outside mode 2; settleIdle stops
     * sliding or platform drift only once it is 0.
     */
    public static byte jumpCooldown;
    /**
     * Lives; resetTimers sets 3 and life pickups raise it to at most 6.
     */
    public static int lives;
    public static int score;
    public static boolean hasBomb;
    /**
     * Frames of pickaxe power left: each pickup adds 550, updatePlayer counts down and animates
     * the overlay on even frames, and render blinks the overlay for the last 150.
     */
    public static int swingTimer;
    public static boolean swingFlash;
    /**
     * 216 after a death. It counts down only once deathTimer has dropped to 1, so the blink runs
     * after the respawn; while it is above 0, fire traps and fireballs do not kill.
     */
    public static int respawnTimer;
    public static boolean levelFinished;
    /**
     * Needed for the exit door to set teleportPending; a key pickup is ignored while it is true.
     */
    public static boolean hasKey;
    public static boolean teleportPending;
    /**
     * True while standing at a lever whose value is 0, which keeps targetIndex on it through
     * updatePlayer's per-frame reset; cleared when the lever animation ends.
     */
    public static boolean leverHeld;
    /**
     * Index into attackSequence, advanced by render each time comboDelay runs down to 1 and
     * wrapped to 0 at the first -1 slot or the end.
     */
    private static byte comboStep;
    /**
     * Three slots filled by setAttackSequence, with -1 marking unused ones.
     */
    private static int[] attackSequence;
    /**
     * Countdown run by render: at 0 updatePlayer's catapult counter may start it at 250, a
     * positive value counts down, and -1 stops both.
     */
    private static int comboDelay;
    /**
     * Frames spent at a catapult before comboDelay restarts; starting at 50 instead of 0 makes it
     * restart on the next frame.
     */
    private static int idleCounter;
    /**
     * Shared analytics parameter map: callers put OnDeath_Type before onPlayerDeath, which adds
     * Level, logs the event and clears it.
     */
    private static Map<String, String> eventParams;
    /**
     * Tuning in pixels per frame: runSpeed for ground moves (half of it per push moves a
     * catapult), sideJumpSpeed for sideways jumps, climbSpeed on ladders and jumpVelocity as the
     * upward speed of a jump.
     */
    public static float runSpeed;
    public static float sideJumpSpeed;
    public static float climbSpeed;
    public static float jumpVelocity;
    /**
     * Fall limits in pixels of distanceTravelled: maxWalkDistance normally, maxSwingDistance after
     * a catapult launch, maxDistanceBoosted after a springboard; past the limit the state becomes
     * 5 and the landing kills.
     */
    public static int maxWalkDistance;
    public static int maxSwingDistance;
    public static int baseMaxDistance;
    public static int maxDistanceBoosted;

    /**
     * Starts a run: lives 3, score 0, no respawn blink.
     */
    public static void resetTimers() {
        lives = 3;
        score = 0;
        respawnTimer = 0;
    }

    /**
     * Puts the player at the level spawn in mode 0 and state 1. score, lives and
     * respawnTimer carry over, so a blink still running after a death continues.
     */
    public static boolean enterLevel(Game game) {
        inputEnabled = true;
        mode = 0;
        animFrame = 0;
        positionX = Level.spawnX;
        positionY = Level.spawnY;
        previousX = positionX;
        previousY = positionY;
        grabOffsetX = 0.0F;
        grabOffsetY = 0.0F;
        hasBomb = false;
        swingTimer = 0;
        swingFlash = false;
        teleportPending = false;
        leverHeld = false;
        velocityX = 0.0F;
        targetVelocityX = 0.0F;
        velocityY = 0.0F;
        onGround = false;
        onMovingPlatform = false;
        onFallingPlatform = false;
        sliding = false;
        boostActive = false;
        moveDirection = 0;
        distanceTravelled = 0.0F;
        deathTimer = 0;
        canChangeState = true;
        // Forced through because canChangeState was just set; if state is already 1, setState
        // changes nothing and the idle animation is not reset.
        setState(1);
        targetIndex = -1;
        lastTargetIndex = -1;
        GameScreen3.resetFlags();
        // A nonzero respawnTimer here means the player is coming back after a death, which gets
        // its own sound.
        if (respawnTimer > 0) {
            GameScreen3.playSound(5);
        }

        levelFinished = false;
        // Back to the one-entry sequence, with the catapult frame counter starting from 0.
        setAttackSequence(0, true);
        return true;
    }

    /**
     * Loads one of four three-slot sequences into attackSequence (index 0 to 3, -1 filling unused
     * slots) and restarts the cycle; any other index keeps the old slots but still restarts. With
     * instant false idleCounter starts at 50, so at a catapult updatePlayer's next increment to 51
     * restarts comboDelay at once; with true it takes 51 frames.
     */
    private static void setAttackSequence(int index, boolean instant) {
        switch (index) {
            case 0:
                attackSequence[0] = 11;
                attackSequence[1] = -1;
                attackSequence[2] = -1;
                break;
            case 1:
                attackSequence[0] = 12;
                attackSequence[1] = 13;
                attackSequence[2] = 17;
                break;
            case 2:
                attackSequence[0] = 14;
                attackSequence[1] = 15;
                attackSequence[2] = 17;
                break;
            case 3:
                attackSequence[0] = 16;
                attackSequence[1] = 17;
                attackSequence[2] = -1;
        }

        comboStep = 0;
        comboDelay = 0;
        if (instant) {
            idleCounter = 0;
        } else {
            idleCounter = 50;
        }

    }

    /**
     * Advances the player one frame and returns 1 on the single frame the death countdown ends,
     * otherwise 0. The order matters: easing and gravity first, then animation updates and their
     * end-of-animation transitions, then the mode branch that moves or carries the player, and
     * last the death and respawn timers.
     */
    public static int updatePlayer(byte frame, float delta) {
        animFrame = frame;
        float maxSpeed;
        // Standing on solid ground, velocityY is raised by gravity times this factor and capped at
        // the same value, which keeps it nonzero so moveByVelocity probes the floor every frame
        // and notices a step off an edge. With gravity 0.3 the cap is 1.8; at 0.2 or less the
        // factor is 8.
        if (Level.gravity > 0.2F) {
            maxSpeed = 6.0F;
        } else {
            maxSpeed = 8.0F;
        }

        // Standing on a catapult freezes the horizontal easing and the jump cooldown.
        if (mode != 2) {
            if (jumpCooldown > 0) {
                --jumpCooldown;
            }

            if (sliding) {
                velocityX = smoothingAir * targetVelocityX + (1.0F - smoothingAir) * velocityX;
            } else if (onGround) {
                velocityX = smoothingFast * targetVelocityX + (1.0F - smoothingFast) * velocityX;
            } else {
                velocityX = smoothingSlow * targetVelocityX + (1.0F - smoothingSlow) * velocityX;
            }
        }

        // Tiny speeds snap to zero only when nothing is requested, and a grounded normal-mode
        // player still showing another animation drops back to idle.
        if ((velocityX >= 0.0F ? velocityX : -velocityX) < minVelocity && targetVelocityX == 0.0F) {
            velocityX = 0.0F;
            if (mode == 0 && onGround && currentAnimation != idleLeftAnimation && currentAnimation != idleRightAnimation) {
                setState(1);
            }
        }

        // On a platform velocityY stays 0 because the platform code below moves the player
        // directly.
        if (!onGround) {
            velocityY += Level.gravity;
        } else if (!onFallingPlatform && !onMovingPlatform) {
            velocityY += Level.gravity * maxSpeed;
            if (velocityY > Level.gravity * maxSpeed) {
                velocityY = maxSpeed * Level.gravity;
            }
        } else {
            velocityY = 0.0F;
        }

        // The pickaxe overlay advances on even swingTimer values only, at half the frame rate.
        if (swingTimer > 0) {
            if ((swingTimer & 1) == 0) {
                if (facingRight) {
                    pickaxeOverlayRight.update();
                } else {
                    pickaxeOverlayLeft.update();
                }
            }

            --swingTimer;
        }

        if (hasBomb) {
            bombAnimation.update();
        }

        shadowAnimation.update();
        // Animations update before the checks below so flag 8 reflects this frame.
        currentAnimation.update();
        // Airborne hold: while rising the animation loops in frames 0 and 1, and while falling
        // faster than gravity it holds frame 4 with flag 8 cleared so its end is not reported.
        // moveByVelocity sets frame 5 on landing, which lets the end handler below return to idle.
        if (state == 4) {
            if (velocityY < 0.0F) {
                if (currentAnimation.frameIndex >= 2) {
                    currentAnimation.frameIndex = 1;
                }
            } else if (velocityY > Level.gravity && currentAnimation.frameIndex >= 5) {
                currentAnimation.frameIndex = 4;
                currentAnimation.flags &= -9;
            }
        }

        // flag 8: the current animation has finished
        if ((currentAnimation.flags & 8) != 0) {
            // Teleport out finished: the player moves to the destination teleporter 2 pixels above
            // it, the probe position follows so the next move starts there, and the arrival
            // animation (state 12) plays, whose end returns to mode 0.
            if (state == 11 && isEntityType(lastTargetIndex, ScreenSetup.entities.teleporter)) {
                positionX = Level.entities[lastTargetIndex].posX;
                positionY = Level.entities[lastTargetIndex].posY - 2.0F;
                previousX = positionX;
                previousY = positionY;
                setState(12);
            } else if (state == 12) {
                mode = 0;
                settleIdle();
            } else if (state == 10) {
                setState(3);
            } else if (state == 13) {
                currentAnimation.flags |= 4;
            } else if (state != 7 && state != 8 && state != 9 && state != 1) {
                if (state == 6 || state == 20) {
                    inputEnabled = false;
                } else if (state == 21) {
                    currentAnimation.flags |= 4;
                    currentAnimation.resetReversed();
                } else if (state == 4 && currentAnimation.frameIndex == 5) {
                    setState(1);
                }
            } else {
                currentAnimation.flags |= 4;
                currentAnimation.resetReversed();
            }
        }

        // While targeting a catapult with no countdown running, frames are counted and a 250-frame
        // comboDelay starts after 51 of them; any other target resets the count.
        if (isEntityType(targetIndex, ScreenSetup.entities.catapult) && comboDelay == 0) {
            ++idleCounter;
            if (idleCounter > 50) {
                idleCounter = 0;
                comboDelay = 250;
            }
        } else if (idleCounter != 0) {
            idleCounter = 0;
        }

        if (mode == 0) {
            // Below the map by more than the current frame height: the same timers and flags as
            // onPlayerDeath are set, without changing the animation state.
            if (positionY > Level.mapPixelHeight + (float) currentAnimation.getCurrentFrameHeight() && deathTimer == 0) {
                eventParams.put("OnDeath_Type", "DeepSpace");
                FlurryAgent.logEvent("OnPlayerKilled", eventParams);
                eventParams.clear();
                deathTimer = 216;
                respawnTimer = 216;
                velocityX = 0.0F;
                targetVelocityX = 0.0F;
                onGround = false;
                invulnerableFrames = 0;
                game.stopVibration();
                GameScreen3.resetFlags();
                GameScreen3.resetFlags();
                Level.playerDied = true;
                GameScreen3.playSound(1);
            }

            // Leaving every platform and lever drops the target and any latch vibration.
            if (!onMovingPlatform && !onFallingPlatform && !leverHeld) {
                targetIndex = -1;
                if (hasLatchTarget) {
                    hasLatchTarget = false;
                    game.stopVibration();
                }
            } else {
                // A moving platform carries the player by its per-frame velocity while its phase
                // is nonzero; at phase 0 the player is pinned to its moveY and the vibration is
                // re-armed for the next start.
                if (onMovingPlatform) {
                    if (Level.entities[targetIndex].phase != 0) {
                        if (pendingLatchSound) {
                            pendingLatchSound = false;
                            game.vibrate(103);
                        }

                        positionX += Level.entities[targetIndex].velocityX;
                        positionY += Level.entities[targetIndex].velocityY;
                    } else {
                        game.stopVibration();
                        pendingLatchSound = true;
                        positionY = Level.entities[targetIndex].moveY;
                    }
                }

                // Falling platform: in phase 2 it drags the player down at velocityY /
                // Entity.speedScale, and once the player's top is below the map the player is
                // hidden and the platform goes to phase 4, inactive, moving up at -4. Inactive
                // platforms keep carrying the player in phases 3 and 4; an active one in any other
                // phase pins the player to moveY.
                if (onFallingPlatform) {
                    if (Level.entities[targetIndex].phase == 2) {
                        positionY += Level.entities[targetIndex].velocityY / Entity.speedScale;
                        if (positionY - currentAnimation.getCurrentFrameHeight() > Level.mapPixelHeight) {
                            inputEnabled = false;
                            Level.entities[targetIndex].velocityY = -4.0F;
                            Level.entities[targetIndex].phase = 4;
                            Level.entities[targetIndex].sprite.update();
                            Level.entities[targetIndex].active = false;
                        }
                    } else if (!Level.entities[targetIndex].active) {
                        if (Level.entities[targetIndex].phase == 3) {
                            positionY += Level.entities[targetIndex].velocityY / Entity.speedScale;
                        } else if (Level.entities[targetIndex].phase == 4) {
                            positionY += Level.entities[targetIndex].velocityY;
                        }
                    } else {
                        positionY = Level.entities[targetIndex].moveY;
                    }
                }
            }

            moveByVelocity(velocityX * delta, velocityY * delta);
        } else if (mode == 8) {
            if ((currentAnimation.flags & 8) == 8) {
                mode = 0;
                leverHeld = false;
                setState(1);
            }
        } else {
            if (mode == 2) {
                // In state 9 the catapult is reset to its idle sprite and made inactive.
                if (state == 9) {
                    Level.entities[targetIndex].value = 0;
                    Level.entities[targetIndex].sprite = Level.entities[targetIndex].subSprites[0];
                    Level.entities[targetIndex].sprite.reset();
                    Level.entities[targetIndex].active = false;
                }

                // high byte: launch stage, low byte: charged power
                int stage = Level.entities[targetIndex].value >> 8;
                int power = Level.entities[targetIndex].value & 0xff;
                // Stage 1 becomes stage 2 when its sprite ends, keeping the power byte; 0x200 puts
                // 2 in the high byte.
                if (stage == 1) {
                    if ((Level.entities[targetIndex].sprite.flags & 8) != 0) {
                        Level.entities[targetIndex].value = (short) (power | 0x200);
                    }
                } else if (stage == 5) {
                    if ((Level.entities[targetIndex].sprite.flags & 8) != 0) {
                        Level.entities[targetIndex].value = 0;
                        Level.entities[targetIndex].sprite = Level.entities[targetIndex].subSprites[0];
                        Level.entities[targetIndex].sprite.reset();
                        Level.entities[targetIndex].active = false;
                        mode = 0;
                        inputEnabled = true;
                        setAttackSequence(0, true);
                    }
                } else if (stage == 4 && (Level.entities[targetIndex].subSprites[1].flags & 8) != 0) {
                    int launchHeight = power * 2 + 2;
                    int halfWidth = Level.entities[targetIndex].sprite.getCurrentFrameWidth() >> 1;
                    switch (Level.entities[targetIndex].sprite.frameIndex) {
                        case 0:
                        case 2:
                            Level.entities[targetIndex].phase = 0;
                            positionX = Level.entities[targetIndex].posX;
                            break;
                        case 1:
                            Level.entities[targetIndex].phase = 1;
                            positionX = Level.entities[targetIndex].posX - halfWidth;
                            launchHeight = launchHeight * 10 / 14;
                            if (facingRight) {
                                facingRight = false;
                            }
                            break;
                        case 3:
                            Level.entities[targetIndex].phase = 2;
                            positionX = halfWidth + Level.entities[targetIndex].posX;
                            launchHeight = launchHeight * 10 / 14;
                            if (!facingRight) {
                                facingRight = true;
                            }
                    }

                    // gravity is negated here, so the discriminant is G² + 8·h·G for Level.gravity
                    // G and height h in pixels.
                    float gravity = -Level.gravity;
                    launchHeight += 2;
                    float height = launchHeight * TileLoader.tileSize;
                    float discriminant = gravity * gravity - height * gravity * 8.0F;
                    float root;
                    if (discriminant > 0.0F) {
                        // square root by Newton's iteration
                        root = discriminant;
                        while (true) {
                            float next = (discriminant / root + root) / 2.0F;
                            if (!(root > next)) {
                                break;
                            }
                            root = next;
                        }
                    } else {
                        root = 0.0F;
                    }

                    // vy = -(sqrt(G² + 8hG) - G) / 2 solves v(v + G) / (2G) = h, the total rise
                    // when the upward speed loses G each frame. Example with G = 1 and h = 40:
                    // sqrt(321) ≈ 17.92, so vy ≈ -8.46.
                    velocityY = -(root + gravity) / 2.0F;
                    // Horizontal speed is h / (1 + |vy| / G), so over the 1 + |vy| / G frames of
                    // the rise the player covers h sideways; in the example 40 / 9.46 ≈ 4.23
                    // pixels per frame.
                    float speed = height / (1.0F - (velocityY > 0.0F ? velocityY : -velocityY) / gravity);
                    switch (Level.entities[targetIndex].phase) {
                        case 0:
                            targetVelocityX = 0.0F;
                            break;
                        case 1:
                            targetVelocityX = -speed;
                            break;
                        case 2:
                            targetVelocityX = speed;
                    }

                    // Launch: the player is raised by the catapult's frame height, the catapult
                    // goes back to value 1 (stage 0, power 1) and inactive, lastTargetIndex keeps
                    // it for mode 3, and the player is released in the air with input and
                    // visibility restored.
                    setState(14);
                    positionY -= Level.entities[targetIndex].sprite.getCurrentFrameHeight();
                    Level.entities[targetIndex].value = 1;
                    Level.entities[targetIndex].active = false;
                    lastTargetIndex = targetIndex;
                    moveDirection = Level.entities[targetIndex].phase;
                    targetIndex = -1;
                    onGround = false;
                    mode = 3;
                    boostActive = true;
                    inputEnabled = true;
                    setAttackSequence(0, true);
                }
            } else if (mode == 3) {
                // Mode 3, rising after a launch: sideways launches ease velocityX with
                // smoothingSwing, a straight launch keeps its speed, and gravity was already added
                // above.
                switch (moveDirection) {
                    case 1:
                        velocityX = smoothingSwing * targetVelocityX + (1.0F - smoothingSwing) * velocityX;
                        break;
                    case 2:
                        velocityX = smoothingSwing * targetVelocityX + (1.0F - smoothingSwing) * velocityX;
                }

                // At the top of the rise the catapult sprite is reset and normal physics resume.
                if (velocityY >= 0.0F) {
                    Level.entities[lastTargetIndex].sprite = Level.entities[lastTargetIndex].subSprites[0];
                    Level.entities[lastTargetIndex].sprite.reset();
                    lastTargetIndex = -1;
                    mode = 0;
                }

                moveByVelocity(velocityX * delta, velocityY * delta);
            } else if (mode == 4) {
                // Ladder: the player counts as grounded and moves climbSpeed per frame in
                // verticalInput's direction; passing the ladder's bottom (value - 1) clamps there
                // and returns to normal mode, standing.
                if (deathTimer == 0) {
                    if (!onGround) {
                        onGround = true;
                    }

                    if (moveDirection != 0) {
                        moveDirection = 0;
                    }

                    positionY += climbSpeed * verticalInput;
                    if (verticalInput == 1 && positionY > (Level.entities[targetIndex].value - 1)) {
                        positionY = Level.entities[targetIndex].value - 1;
                        verticalInput = 0;
                        mode = 0;
                        velocityY = Level.gravity;
                        onGround = true;
                        settleIdle();
                    }
                } else if (state == 9 && currentAnimation.frameIndex == 2) {
                    mode = 0;
                    velocityY = Level.gravity;
                }
            } else {
                int spriteHeight;
                // Modes 6 and 5 are the two steps between standing above a ladder and climbing it.
                // From 6, up goes to 5 and down re-enters the ladder below its top sprite, handing
                // the jump to Level.shakeY. From 5, up leaves the ladder standing still and down
                // returns to 6. Because verticalInput is kept on the 6-to-5 step, holding up
                // reaches normal mode on the next frame.
                if (mode == 6) {
                    if (verticalInput == -1) {
                        mode = 5;
                        setState(17);
                    } else if (verticalInput == 1) {
                        spriteHeight = SpriteBank.getSpriteHeight(ScreenSetup.layout.ladderTop);
                        Level.shakeY = -spriteHeight;
                        Level.shakeIndexY = 0;
                        positionY = spriteHeight + Level.entities[targetIndex].posY;
                        mode = 4;
                    }
                } else if (mode == 5) {
                    if (verticalInput == -1) {
                        verticalInput = 0;
                        mode = 0;
                        velocityX = 0.0F;
                        targetVelocityX = 0.0F;
                    } else if (verticalInput == 1) {
                        mode = 6;
                        setState(17);
                    }
                } else if (mode == 7) {
                    spriteHeight = SpriteBank.getSpriteHeight(ScreenSetup.layout.tubeBody);
                    int offsetY = SpriteBank.getSpriteHeight(ScreenSetup.layout.tubeCap);
                    // value2 plus or minus (boxW - boxH) is the furthest x the player slides
                    // toward the exit column.
                    int boxW = (SpriteBank.getSpriteWidth(ScreenSetup.layout.tubeFrame) >> 1) - ScreenSetup.game.spriteOffsetX();
                    int boxH = (SpriteBank.getSpriteWidth(ScreenSetup.layout.tubeSide) >> 1) - ScreenSetup.game.spriteOffsetY();
                    // In the tube the player sinks by tubeSpeed until spriteHeight pixels below
                    // param + offsetY, sliding sideways toward linkParam within the box. At the
                    // bottom they are placed at the exit x and fall out under gravity.
                    if (positionY - spriteHeight < (Level.entities[targetIndex].value + offsetY)) {
                        positionY += Entity.tubeSpeed;
                        if (positionY > (Level.entities[targetIndex].value + offsetY + spriteHeight)) {
                            positionY = offsetY + Level.entities[targetIndex].value + spriteHeight;
                        }

                        // Sideways drift happens only while the body's top is between posY and
                        // value.
                        if (positionY - spriteHeight > Level.entities[targetIndex].posY && positionY - spriteHeight < Level.entities[targetIndex].value) {
                            if (Level.entities[targetIndex].value2 < Level.entities[targetIndex].posX) {
                                positionX -= Entity.tubeSpeed;
                                if (positionX < (Level.entities[targetIndex].value2 - boxW + boxH)) {
                                    positionX = Level.entities[targetIndex].value2 - boxW + boxH;
                                }
                            } else if (Level.entities[targetIndex].value2 > Level.entities[targetIndex].posX) {
                                positionX += Entity.tubeSpeed;
                                if (positionX > (Level.entities[targetIndex].value2 + boxW - boxH)) {
                                    positionX = Level.entities[targetIndex].value2 + boxW - boxH;
                                }
                            }
                        }
                    } else {
                        // At the bottom the player is placed at the exit column, offset the same
                        // way as the drift limit, made visible and dropped.
                        if (Level.entities[targetIndex].value2 < Level.entities[targetIndex].posX) {
                            positionX = Level.entities[targetIndex].value2 - boxW + boxH;
                        } else if (Level.entities[targetIndex].value2 > Level.entities[targetIndex].posX) {
                            positionX = Level.entities[targetIndex].value2 + boxW - boxH;
                        } else {
                            positionX = Level.entities[targetIndex].value2;
                        }

                        onGround = false;
                        velocityY = Level.gravity;
                        inputEnabled = true;
                        mode = 0;
                    }
                }
            }
        }

        // Death countdown comes first; respawnTimer is frozen until deathTimer is down to 1.
        if (deathTimer > 1) {
            --deathTimer;
            if (deathTimer == 1) {
                return 1;
            }
        } else if (respawnTimer > 0) {
            // blink while invulnerable after respawning
            if (!(mode == 2 && Level.entities[targetIndex].value >> 8 != 0) && mode != 7 && mode != 1) {
                if ((respawnTimer & 7) == 0) {
                    inputEnabled = !inputEnabled;
                }

                // The last blink frame forces the player visible.
                if (respawnTimer == 1) {
                    inputEnabled = true;
                }
            }

            --respawnTimer;
        }

        return 0;
    }

    /**
     * Bounds-checked type test, so -1 or an out-of-range index gives false.
     */
    public static boolean isEntityType(int index, int type) {
        return index > -1 && index < Level.entities.length && Level.entities[index].type == type;
    }

    /**
     * Awards score and feedback for a kill by monster code 0 to 4. Holding a bomb uses it up and
     * selects the bomb sound and vibration; otherwise the kill counts as a pickaxe kill. An
     * unknown code adds no score but still logs the weapon.
     */
    public static void onMonsterKilled(byte monster) {
        eventParams.clear();
        if (hasBomb) {
            hasBomb = false;
            eventParams.put("Weapon_Type", "Bomb");
            GameScreen3.playSound(3);
            game.vibrate(74);
        } else {
            eventParams.put("Weapon_Type", "PickAxe");
            GameScreen3.playSound(2);
            game.vibrate(80);
        }

        switch (monster) {
            case 0:
                score += 750;
                eventParams.put("Monster_Type", "MortalFly");
                break;
            case 1:
                score += 300;
                eventParams.put("Monster_Type", "WereBear");
                break;
            case 2:
                score += 150;
                eventParams.put("Monster_Type", "SlimeDrop");
                break;
            case 3:
                score += 450;
                eventParams.put("Monster_Type", "Dino");
                break;
            case 4:
                score += 50;
                eventParams.put("Monster_Type", "Muncher");
        }

        FlurryAgent.logEvent("OnMonsterKilled", eventParams);
        eventParams.clear();
    }

    /**
     * Returns 1 and kills the player with state 8 when a fireball meets a descending or resting
     * player. A rising player is never hit; at exactly Level.gravity, the value set on landing,
     * fireball.posY - positionY must be under 3; falling faster always counts. Inactive fireballs
     * and a running respawnTimer give 0.
     */
    public static int checkFireballHit(Entity fireball, boolean vertical, boolean movingRight, boolean movingDown) {
        boolean hitting = false;
        if (velocityY >= 0.0F) {
            if (velocityY == Level.gravity && fireball.posY - positionY < 3.0F) {
                hitting = true;
            } else if (velocityY > Level.gravity) {
                hitting = true;
            }
        }

        if (hitting && fireball.active && respawnTimer == 0) {
            eventParams.put("OnDeath_Type", "FireBall");
            onPlayerDeath(8);
            game.vibrate(75);
            return 1;
        } else {
            return 0;
        }
    }

    public static int interactWithEntity(int entityIndex, boolean vertical, boolean movingRight, boolean movingDown) {
        // Returns 1 if the player died, 2 if they latched onto or bounced off the entity, 0
        // otherwise. A lever is skipped while another target is held, unless that target is a
        // ladder, a falling platform or a gate.
        if ((mode == 0 || mode == 3 || mode == 4) && (targetIndex == -1 || !isEntityType(entityIndex, ScreenSetup.entities.lever) || isEntityType(targetIndex, ScreenSetup.entities.ladder) || isEntityType(targetIndex, ScreenSetup.entities.fallingPlatform) || isEntityType(targetIndex, ScreenSetup.entities.gate))) {
            // Fire trap: same hit rule as checkFireballHit; on a hit the player is also moved to
            // the trap's y so the death plays there.
            if (Level.entities[entityIndex].type == ScreenSetup.entities.fireTrap) {
                boolean hitting = false;
                if (velocityY >= 0.0F) {
                    if (velocityY == Level.gravity && Level.entities[entityIndex].posY - positionY < 3.0F) {
                        hitting = true;
                    } else if (velocityY > Level.gravity) {
                        hitting = true;
                    }
                }

                if (hitting && Level.entities[entityIndex].active && respawnTimer == 0) {
                    eventParams.put("OnDeath_Type", "FireTrap");
                    onPlayerDeath(8);
                    game.vibrate(75);
                    positionY = Level.entities[entityIndex].posY;
                    previousY = positionY;
                    return 1;
                }
            } else if (Level.entities[entityIndex].type == 127) {
                boolean hitting = false;
                if (velocityY >= 0.0F) {
                    if (velocityY == Level.gravity && Level.entities[entityIndex].posY - positionY < 3.0F) {
                        hitting = true;
                    } else if (velocityY > Level.gravity) {
                        hitting = true;
                    }
                }

                if (hitting && Level.entities[entityIndex].active && respawnTimer == 0) {
                    eventParams.put("OnDeath_Type", "FireBall");
                    onPlayerDeath(8);
                    game.vibrate(75);
                    positionY = Level.entities[entityIndex].posY;
                    previousY = positionY;
                    return 1;
                }
            } else if (Level.entities[entityIndex].type == ScreenSetup.entities.swingStone) {
                if (Level.entities[entityIndex].active) {
                    hasBomb = false;
                    swingTimer = 0;
                    game.vibrate(9);
                    eventParams.put("OnDeath_Type", "SwingStone");
                    onPlayerDeath(21);
                    return 1;
                }
            } else if (Level.entities[entityIndex].type == ScreenSetup.entities.key) {
                if (Level.entities[entityIndex].active && !hasKey) {
                    hasKey = true;
                    Level.entities[entityIndex].active = false;
                }
            } else if (Level.entities[entityIndex].type == ScreenSetup.entities.pickup) {
                if (Level.entities[entityIndex].active) {
                    if (Level.entities[entityIndex].value == -1 && !hasBomb && swingTimer == 0) {
                        hasBomb = true;
                        Level.entities[entityIndex].active = false;
                    }

                    if (Level.entities[entityIndex].value == -2 && !hasBomb) {
                        swingTimer += 550;
                        swingFlash = true;
                        Level.entities[entityIndex].active = false;
                    }

                    if (Level.entities[entityIndex].value == 0) {
                        // lives is capped at 6 (resetTimers starts it at 3). The pickup
                        // is used up even at the cap.
                        if (lives < 6) {
                            ++lives;
                        }

                        Level.entities[entityIndex].active = false;
                        GameScreen3.playSound(11);
                    }

                    if (Level.entities[entityIndex].value > 0) {
                        Level.entities[entityIndex].active = false;
                        ++Level.gemsPickedUp;
                        score += Level.entities[entityIndex].value;
                        GameScreen3.playSound(0);
                    }
                }
            } else if (Level.entities[entityIndex].type == ScreenSetup.entities.energyPickup) {
                if (Level.entities[entityIndex].active && Level.entities[entityIndex].sprite != Level.entities[entityIndex].getSecondSprite()) {
                    Level.energy += 15;
                    Level.entities[entityIndex].sprite = Level.entities[entityIndex].getSecondSprite();
                    Level.entities[entityIndex].sprite.setFrame(0);
                    Level.entities[entityIndex].sprite.reset();
                    if (Level.energy > Level.maxEnergy) {
                        Level.energy = Level.maxEnergy;
                    }
                }
            } else if (Level.entities[entityIndex].type == ScreenSetup.entities.checkpointTorch) {
                if (Level.entities[entityIndex].active && Level.entities[entityIndex].value != 1) {
                    game.vibrate(82);
                    Level.spawnX = (int) Level.entities[entityIndex].posX;
                    Level.spawnY = (int) (Level.entities[entityIndex].posY - Level.entities[entityIndex].sprite.getCurrentFrameHeight() / 4);
                    resetTorches();
                    Level.entities[entityIndex].value = 1;
                    Level.entities[entityIndex].sprite.setFrame(0);
                    Level.entities[entityIndex].sprite.flags &= -5;
                }
            }
        }

        // Second pass for contact effects that need normal or launch mode; unlike the first pass,
        // climbing does not qualify, and the lever exception allows only a ladder target.
        if ((mode == 0 || mode == 3) && (targetIndex == -1 || !isEntityType(entityIndex, ScreenSetup.entities.lever) || isEntityType(targetIndex, ScreenSetup.entities.ladder))) {
            // Springboards act only on a living player moving down. Each contact steps the
            // spring's animation and holds the player on top of it; the bounce fires only when
            // that animation reports finished (flag 8). Both cases return 2.
            if (Level.entities[entityIndex].type == ScreenSetup.entities.springboard) {
                if (deathTimer == 0 && movingDown) {
                    targetIndex = -1;
                    Level.entities[entityIndex].sprite.update();
                    positionY = Level.entities[entityIndex].posY - Level.entities[entityIndex].sprite.getCurrentFrameHeight();
                    previousY = positionY;
                    invulnerableFrames = 1;
                    game.vibrate(11);
                    sliding = true;
                    if ((Level.entities[entityIndex].sprite.flags & 8) != 0) {
                        // A fall already past the safe limit (state 5) is forgiven by dropping its
                        // distance before the bounce.
                        if (state == 5) {
                            distanceTravelled = 0.0F;
                        }

                        canChangeState = true;
                        setState(4);
                        currentAnimation.setFrame(0);
                        onGround = true;
                        moveDirection = 0;
                        // handleJumpInput takes its grounded branch, setting -jumpVelocity and
                        // taking two tiles off distanceTravelled; the next line adds them back so
                        // only the real fall feeds the bounce.
                        handleJumpInput();
                        distanceTravelled += (TileLoader.tileSize << 1);
                        velocityX = 0.0F;
                        targetVelocityX = 0.0F;
                        // Bounce speed grows with fall height: dist / jumpDivisor is taken off the
                        // -jumpVelocity set by handleJumpInput, capped at jumpVelocity ×
                        // maxJumpFactor upward. Without this key held, the bounce is also never
                        // weaker than -jumpVelocity. A fall under one tile gives exactly
                        // -jumpVelocity.
                        if (GameScreen3.isFlagSet(1153)) {
                            velocityY -= distanceTravelled / ScreenSetup.game.jumpDivisor();
                            if (velocityY < -(jumpVelocity * ScreenSetup.game.maxJumpFactor())) {
                                velocityY = -(jumpVelocity * ScreenSetup.game.maxJumpFactor());
                            }
                        } else {
                            if (distanceTravelled < TileLoader.tileSize) {
                                velocityY = -jumpVelocity;
                            } else {
                                velocityY -= distanceTravelled / ScreenSetup.game.jumpDivisor() - ScreenSetup.game.jumpBonus();
                            }

                            if (velocityY > -jumpVelocity) {
                                velocityY = -jumpVelocity;
                            }

                            if (velocityY < -(jumpVelocity * ScreenSetup.game.maxJumpFactor())) {
                                velocityY = -(jumpVelocity * ScreenSetup.game.maxJumpFactor());
                            }
                        }

                        distanceTravelled = 0.0F;
                        Level.entities[entityIndex].sprite.reset();
                        GameScreen3.playSound(8);
                    }

                    return 2;
                }
            } else if (Level.entities[entityIndex].type != ScreenSetup.entities.catapult && Level.entities[entityIndex].type != ScreenSetup.entities.ladder && Level.entities[entityIndex].type != ScreenSetup.entities.teleporter && Level.entities[entityIndex].type != ScreenSetup.entities.lever && Level.entities[entityIndex].type != ScreenSetup.entities.tube) {
                // Landing, not rising, on a falling platform latches the player: movement stops,
                // the player stands at its moveY plus its current per-frame offset unless it is in
                // phase 0 or 4, and its phase is set to 1.
                if (Level.entities[entityIndex].type == ScreenSetup.entities.fallingPlatform) {
                    if (!onFallingPlatform && velocityY >= 0.0F) {
                        targetIndex = entityIndex;
                        game.vibrate(103);
                        hasLatchTarget = true;
                        onFallingPlatform = true;
                        onGround = true;
                        moveDirection = 0;
                        velocityY = 0.0F;
                        velocityX = 0.0F;
                        targetVelocityX = 0.0F;
                        if (Level.entities[targetIndex].phase != 4 && Level.entities[targetIndex].phase != 0) {
                            positionY = Level.entities[targetIndex].moveY + Level.entities[targetIndex].velocityY / Entity.speedScale;
                        } else {
                            positionY = Level.entities[targetIndex].moveY;
                        }

                        Level.entities[targetIndex].phase = 1;
                        return 2;
                    }
                } else if (Level.entities[entityIndex].type != ScreenSetup.entities.PLATFORM_HORIZONTAL && Level.entities[entityIndex].type != ScreenSetup.entities.PLATFORM_VERTICAL && Level.entities[entityIndex].type != ScreenSetup.entities.PLATFORM_DIAGONAL) {
                    // Only the exit door acts here, and only with the key: its position is stored
                    // and teleportPending raised.
                    if (Level.entities[entityIndex].type == ScreenSetup.entities.exitDoor && hasKey) {
                        grabOffsetX = Level.entities[entityIndex].posX;
                        grabOffsetY = Level.entities[entityIndex].posY;
                        teleportPending = true;
                        game.vibrate(104);
                    }
                } else if (!onMovingPlatform && velocityY >= 0.0F) {
                    targetIndex = entityIndex;
                    game.vibrate(103);
                    hasLatchTarget = true;
                    onMovingPlatform = true;
                    pendingLatchSound = false;
                    onGround = true;
                    moveDirection = 0;
                    velocityY = 0.0F;
                    velocityX = 0.0F;
                    targetVelocityX = 0.0F;
                    if (Level.entities[targetIndex].phase != 0) {
                        positionY = Level.entities[targetIndex].moveY + Level.entities[targetIndex].velocityY;
                    } else {
                        positionY = Level.entities[targetIndex].moveY;
                    }

                    return 2;
                }
            } else {
                // Catapults, ladders, teleporters, levers and tubes become the target for the
                // action handlers; a tube also captures the player at its entry point in mode 7,
                // hidden, with horizontal speed cleared.
                if (Level.entities[entityIndex].type == ScreenSetup.entities.tube) {
                    inputEnabled = false;
                    mode = 7;
                    positionX = Level.entities[entityIndex].posX;
                    positionY = Level.entities[entityIndex].posY;
                    velocityX = 0.0F;
                    targetVelocityX = 0.0F;
                }

                targetIndex = entityIndex;
                // An unused lever sets leverHeld so updatePlayer does not drop this target on the
                // next frame.
                if (Level.entities[targetIndex].type == ScreenSetup.entities.lever && Level.entities[targetIndex].value == 0) {
                    leverHeld = true;
                }
            }
        }

        return 0;
    }

    /**
     * Unlights every checkpoint torch: value 0, frame 0 and flag 4 set.
     */
    public static void resetTorches() {
        int count = Level.entities.length;

        for (int index = 0; index < count; ++index) {
            if (Level.entities[index].type == ScreenSetup.entities.checkpointTorch) {
                Level.entities[index].value = 0;
                Level.entities[index].sprite.setFrame(0);
                Level.entities[index].sprite.flags |= 4;
            }
        }

    }

    /**
     * Reports whether the body fits at previousX and previousY. Tiles are tested against the lower
     * half of the body and entities against the full height, with the same half width. A tile
     * correction is applied to previousY and positionY at once; 0 or less counts as clear and a
     * positive one as blocked. A checkEntityHit result of 1 or 2 blocks regardless.
     */
    private static boolean isPathClear(boolean vertical, boolean movingRight, boolean movingDown, boolean collect) {
        int halfWidth = ScreenSetup.game.halfBodyWidth();
        int bodyHeight = currentAnimation.getCurrentFrameHeight();
        int halfHeight = currentAnimation.getCurrentFrameHeight() / 2;
        ScreenSetup.game.bodyOffsetY();
        int left = (int) previousX - halfWidth;
        int top = (int) previousY - halfHeight;
        int right = (int) previousX + halfWidth;
        int bodyLeft = (int) previousX - halfWidth;
        int bodyTop = (int) previousY - bodyHeight;
        int bodyRight = (int) previousX + halfWidth;
        int bodyBottom = (int) previousY;
        // -252645136 marks a blocked move, any other value is a vertical correction
        int correction = Level.checkTileBlocked(left, top, right, (int) previousY, vertical, movingRight, movingDown, collect);
        boolean clear;
        if (correction != -252645136) {
            if (correction != 0) {
                previousY += correction;
                positionY = previousY;
            }
            clear = correction <= 0;
        } else {
            clear = false;
        }

        int overlap = Level.checkEntityHit(bodyLeft, bodyTop, bodyRight, bodyBottom, vertical, movingRight, movingDown);
        return overlap == 1 ? false : overlap == 2 ? false : clear;
    }

    /**
     * Moves along velocityX and velocityY one pixel at a time, X then Y in each round, so diagonal
     * moves interleave and a blocked axis stops alone. The round count is the larger speed; each
     * axis keeps stepping while at least 0.5 pixel remains, so 3.4 gives 3 pixels, 3.6 gives 4,
     * and any nonzero speed below 1 still moves one. Landing, fall-limit and death checks run per
     * vertical step.
     */
    private static void moveByVelocity(float dx, float dy) {
        if (velocityX != 0.0F || velocityY != 0.0F) {
            float remainingX = velocityX;
            float stepX = 0.0F;
            if (remainingX != 0.0F) {
                if (remainingX > 0.0F) {
                    stepX = 1.0F;
                } else {
                    stepX = -1.0F;
                }
            }

            float remainingY = velocityY;
            float stepY;
            if (remainingY != 0.0F) {
                stepY = remainingY > 0.0F ? 1.0F : -1.0F;
            } else {
                stepY = 0.0F;
            }

            if (!(remainingX > 0.0F)) {
                remainingX = -remainingX;
            }

            if (!(remainingY > 0.0F)) {
                remainingY = -remainingY;
            }

            float steps = remainingX > remainingY ? remainingX : remainingY;
            // Each move starts probing from the committed position.
            previousX = positionX;
            previousY = positionY;
            boolean movingX = stepX != 0.0F;
            boolean movingY = stepY != 0.0F;
            // While the fall is shorter than maxWalkDistance, the downward probe also passes
            // collect to the collision test.
            boolean safeFall = stepY > 0.0F && deathTimer == 0 && distanceTravelled < maxWalkDistance;
            boolean movingRight = stepX > 0.0F;
            boolean movingDown = stepY > 0.0F;
            boolean falling = false;

            // move one pixel at a time on each axis until the move is used up or blocked
            for (int step = 0; (movingX || movingY) && step < steps; step++) {
                if (movingX) {
                    previousX += stepX;
                    remainingX -= 1.0F;
                    movingX = remainingX >= 0.5F;
                    // A blocked horizontal step rolls the probe back and stops X for the rest of
                    // this move.
                    if (isPathClear(false, movingRight, false, false)) {
                        positionX = previousX;
                    } else {
                        previousX = positionX;
                        movingX = false;
                    }
                }

                if (movingY) {
                    previousY += stepY;
                    remainingY -= 1.0F;
                    movingY = remainingY >= 0.5F;
                    if (isPathClear(true, false, movingDown, safeFall)) {
                        // A clear vertical step means the player is no longer standing, except on
                        // a moving platform.
                        if (onGround && !onMovingPlatform) {
                            onGround = false;
                        }

                        falling = stepY > 0.0F;
                        if (falling) {
                            distanceTravelled += stepY;
                        }

                        positionY = previousY;
                        boolean fellTooFar = false;
                        // The fall limit depends on how the fall began: maxSwingDistance after a
                        // catapult launch, maxDistanceBoosted after a springboard, else
                        // maxWalkDistance (initially 322, 342 and 162), the last ignored while
                        // invulnerable or dying. Exceeding it switches to state 5 unless state 21
                        // is playing.
                        if (boostActive) {
                            if (distanceTravelled > maxSwingDistance) {
                                fellTooFar = true;
                            }
                        } else if (sliding) {
                            if (distanceTravelled > maxDistanceBoosted) {
                                fellTooFar = true;
                            }
                        } else if (distanceTravelled > maxWalkDistance && invulnerableFrames == 0 && deathTimer == 0) {
                            fellTooFar = true;
                        }

                        if (fellTooFar && state != 21) {
                            canChangeState = true;
                            setState(5);
                        }
                    } else {
                        // Blocked step: with no invulnerable frames left it is a landing or a
                        // bump; otherwise one frame is used up and nothing else happens.
                        if (invulnerableFrames == 0) {
                            if (!onGround) {
                                // Airborne contact resets velocityY to gravity; hitting something
                                // while moving down also stops horizontal stepping for the rest of
                                // this move unless GameScreen3 flag 2572 is set.
                                velocityY = Level.gravity;
                                if (stepY > 0.0F && !GameScreen3.isFlagSet(2572)) {
                                    movingX = false;
                                }
                            }

                            // Moving down onto something is a landing: state 4 jumps to frame 5 so
                            // updatePlayer returns to idle, while state 5 is a fatal drop with
                            // state 7. The fall counter restarts either way.
                            if (stepY > 0.0F) {
                                falling = false;
                                onGround = true;
                                moveDirection = 0;
                                if (state == 4) {
                                    canChangeState = true;
                                    currentAnimation.frameIndex = 5;
                                    sliding = false;
                                    boostActive = false;
                                } else if (state == 5) {
                                    eventParams.put("OnDeath_Type", "DropDeath");
                                    onPlayerDeath(7);
                                }

                                distanceTravelled = 0.0F;
                            }
                        } else {
                            --invulnerableFrames;
                        }

                        // Re-sync the probe with the committed position and stop Y for this move.
                        previousY = positionY;
                        movingY = false;
                    }
                }
            }

            // Walking off an edge: once the fall passes a quarter of fallThreshold, the airborne
            // state starts from frame 0, unless a fatal fall or state 21 is already playing.
            if (falling && distanceTravelled > ScreenSetup.game.fallThreshold() / 4 && invulnerableFrames == 0 && deathTimer == 0 && state != 5 && state != 21) {
                canChangeState = true;
                setState(4);
                currentAnimation.setFrame(0);
            }
        }
    }

    /**
     * Kills the player once per life with the given state; later calls are ignored while
     * deathTimer is nonzero. canChangeState is opened to force the state and then closed to lock
     * the death animation. Callers put OnDeath_Type into eventParams first; this adds Level, logs
     * and clears the map. Both timers start at 216 frames.
     */
    public static void onPlayerDeath(int type) {
        if (deathTimer == 0) {
            canChangeState = true;
            setState(type);
            canChangeState = false;
            GameScreen3.resetFlags();
            // State 9 leaves visibility as it was; other states make sure the player is drawn.
            if (state != 9) {
                inputEnabled = true;
            }

            if (state == 8) {
                GameScreen3.playSound(9);
            }

            deathTimer = 216;
            respawnTimer = 216;
            velocityY = 0.0F;
            velocityX = 0.0F;
            targetVelocityX = 0.0F;
            invulnerableFrames = 0;
            Level.playerDied = true;
            GameScreen3.playSound(1);
            eventParams.put("Level", "" + currentLevel);
            FlurryAgent.logEvent("OnPlayerKilled", eventParams);
            eventParams.clear();
        }

    }

    public static void stopHorizontal() {
        velocityX = 0.0F;
        targetVelocityX = 0.0F;
    }

    /**
     * Stops requested movement when input is released. In mode 0 on solid ground the target speed
     * and velocityY become 0, and velocityX too while dying. Sliding or on a platform, the target
     * clears only after jumpCooldown ends, and velocityY too unless sliding. In the air, not
     * sliding, each call removes friction from the target and adds another gravity to a rising
     * velocityY, cutting the jump short, clamped at 0. On a ladder it stops climbing.
     */
    public static void settleIdle() {
        if (mode == 0) {
            if (!onGround || sliding || onMovingPlatform || onFallingPlatform) {
                if ((sliding || onMovingPlatform || onFallingPlatform) && jumpCooldown <= 0) {
                    targetVelocityX = 0.0F;
                    if (!sliding) {
                        velocityY = 0.0F;
                    }
                }
            } else {
                if (deathTimer > 0) {
                    velocityX = 0.0F;
                }

                targetVelocityX = 0.0F;
            }

            if (sliding || !onGround) {
                if (!sliding && !onGround) {
                    targetVelocityX *= 1.0F - friction;
                    if ((targetVelocityX >= 0.0F ? targetVelocityX : -targetVelocityX) < minVelocity) {
                        targetVelocityX = 0.0F;
                    }

                    if (velocityY < 0.0F) {
                        velocityY += 1.0F * Level.gravity;
                        if (velocityY > 0.0F) {
                            velocityY = 0.0F;
                        } else if (velocityY < 0.0F && velocityY > -0.05F) {
                            velocityY = 0.0F;
                        }
                    }
                }
            } else {
                velocityY = 0.0F;
            }

            if (onGround && deathTimer == 0) {
            }
        } else if (mode == 4) {
            verticalInput = 0;
            setState(16);
        }

    }

    /**
     * Handles left input by mode. In mode 0, alive and not turning or in a fatal fall, it requests
     * -runSpeed and sets jumpCooldown; on the ground a facing change plays the turn (state 10),
     * otherwise the run. In the air a facing change clears state first so setState reloads the
     * airborne animation for the new side. In mode 2 it pushes the catapult; on a ladder it jumps
     * off left when GameScreen3 flag 1024 is set.
     */
    public static void moveLeft() {
        if (mode == 0) {
            if (deathTimer == 0 && state != 10 && state != 5) {
                if (moveDirection != 0) {
                    moveDirection = 0;
                }

                if (onGround) {
                    targetVelocityX = -runSpeed;
                    jumpCooldown = 3;
                    if (facingRight) {
                        facingRight = false;
                        setState(10);
                    } else {
                        setState(3);
                    }
                } else if (state == 4 || !onGround) {
                    targetVelocityX = -runSpeed;
                    jumpCooldown = 3;
                    if (facingRight) {
                        facingRight = false;
                        state = 0;
                        setState(4);
                    }
                }
            }
        } else if (mode == 2) {
            // Pushing works only in stage 2. The catapult and player move by half of runSpeed (3
            // at the initial value). The spot one pixel below the catapult's leading edge is then
            // probed, and if nothing is found the push is undone.
            if (Level.entities[targetIndex].value >> 8 == 2) {
                previousY = Level.entities[targetIndex].posY;
                if (isPathClear(false, false, false, false)) {
                    ++previousY;
                    positionX -= runSpeed / 2.0F;
                    Level.entities[targetIndex].posX -= runSpeed / 2.0F;
                    previousX = Level.entities[targetIndex].posX - (Level.entities[targetIndex].sprite.getCurrentFrameWidth() >> 1);
                    if (isPathClear(true, false, true, true)) {
                        positionX += runSpeed / 2.0F;
                        Level.entities[targetIndex].posX += runSpeed / 2.0F;
                    }
                }

                // A push also restarts the catapult countdown cycle.
                comboStep = 0;
                idleCounter = 0;
                comboDelay = 0;
            }
        } else if (mode == 4) {
            if (GameScreen3.isFlagSet(1024)) {
                verticalInput = 0;
                mode = 0;
                jumpLeft();
            }
        }

    }

    /**
     * Mirror of moveLeft for the right side, with the catapult probe taken at its right edge.
     */
    public static void moveRight() {
        if (mode == 0) {
            if (deathTimer == 0 && state != 10 && state != 5) {
                if (moveDirection != 0) {
                    moveDirection = 0;
                }

                if (onGround) {
                    targetVelocityX = runSpeed;
                    jumpCooldown = 3;
                    if (!facingRight) {
                        facingRight = true;
                        setState(10);
                    } else {
                        setState(3);
                    }
                } else if (state == 4 || !onGround) {
                    targetVelocityX = runSpeed;
                    jumpCooldown = 3;
                    if (!facingRight) {
                        facingRight = true;
                        state = 0;
                        setState(4);
                    }
                }
            }
        } else if (mode == 2) {
            if (Level.entities[targetIndex].value >> 8 == 2) {
                previousY = Level.entities[targetIndex].posY;
                if (isPathClear(false, true, false, false)) {
                    ++previousY;
                    positionX += runSpeed / 2.0F;
                    Level.entities[targetIndex].posX += runSpeed / 2.0F;
                    previousX = Level.entities[targetIndex].posX + (Level.entities[targetIndex].sprite.getCurrentFrameWidth() >> 1);
                    if (isPathClear(true, false, true, true)) {
                        positionX -= runSpeed / 2.0F;
                        Level.entities[targetIndex].posX -= runSpeed / 2.0F;
                    }
                }

                comboStep = 0;
                idleCounter = 0;
                comboDelay = 0;
            }
        } else if (mode == 4) {
            if (GameScreen3.isFlagSet(1024)) {
                verticalInput = 0;
                mode = 0;
                jumpRight();
            }
        }

    }

    /**
     * Down action. In mode 0 at a ladder above its bottom, the player grabs it: x snaps to the
     * ladder with the offset handed to Level.shakeX, and falls and platforms are cleared. At or
     * above the ladder top it goes through the top steps (mode 5 with down held); otherwise
     * climbing down starts at once. Without a ladder it settles idle. In mode 2 it cancels a
     * charge, and on a ladder it climbs down.
     */
    public static void handleActionLeft() {
        if (mode == 0) {
            if (deathTimer == 0) {
                if (isEntityType(targetIndex, ScreenSetup.entities.ladder) && positionY < (Level.entities[targetIndex].value - 1)) {
                    mode = 4;
                    distanceTravelled = 0.0F;
                    sliding = false;
                    onFallingPlatform = false;
                    onMovingPlatform = false;
                    if (positionX != Level.entities[targetIndex].posX) {
                        Level.shakeX = positionX - Level.entities[targetIndex].posX;
                        Level.shakeIndexX = 0;
                        positionX = Level.entities[targetIndex].posX;
                    }

                    if (positionY <= Level.entities[targetIndex].posY) {
                        verticalInput = 1;
                        mode = 5;
                    } else {
                        setState(15);
                    }
                } else {
                    settleIdle();
                }
            }
        } else if (mode == 2) {
            int stage = Level.entities[targetIndex].value >> 8;
            int power = Level.entities[targetIndex].value & 0xff;
            // Any stage before the launch becomes stage 5 with its power kept and the release
            // sprite. After stage 0 that sprite plays from the start with flag 2; at stage 0 it is
            // marked finished, so updatePlayer ends the cancel on the next frame.
            if (stage < 4) {
                Level.entities[targetIndex].value = (short) (power | 0x500);
                Level.entities[targetIndex].sprite = Level.entities[targetIndex].subSprites[4];
                if (stage > 0) {
                    Level.entities[targetIndex].sprite.flags |= 2;
                    Level.entities[targetIndex].sprite.reset();
                } else {
                    Level.entities[targetIndex].sprite.flags |= 8;
                    Level.entities[targetIndex].sprite.flags |= 4;
                }
            }

            // -1 halts the combo countdown and keeps updatePlayer from restarting it.
            comboDelay = -1;
        } else if (mode == 4) {
            verticalInput = 1;
            setState(15);
        }

    }

    /**
     * Up action. In mode 0 below a ladder's top the player grabs it like handleActionLeft and
     * starts climbing, moving up by the size of the height change between the old and new frame.
     * In mode 2 it starts the catapult (stage 0 to 1), hides the player and loads sequence 2. On a
     * ladder it climbs up, and within the top sprite's height of the top it steps off onto the top
     * (mode 6), 2 pixels above it.
     */
    public static void handleActionRight() {
        if (mode == 0) {
            if (deathTimer == 0 && isEntityType(targetIndex, ScreenSetup.entities.ladder) && positionY > Level.entities[targetIndex].posY) {
                mode = 4;
                distanceTravelled = 0.0F;
                sliding = false;
                onFallingPlatform = false;
                onMovingPlatform = false;
                if (positionX != Level.entities[targetIndex].posX) {
                    Level.shakeX = positionX - Level.entities[targetIndex].posX;
                    Level.shakeIndexX = 0;
                    positionX = Level.entities[targetIndex].posX;
                }

                int prevHeight = currentAnimation.getCurrentFrameHeight();
                setState(15);
                positionY -= prevHeight - currentAnimation.getCurrentFrameHeight() > 0 ? (float) (prevHeight - currentAnimation.getCurrentFrameHeight()) : -(prevHeight - currentAnimation.getCurrentFrameHeight());
            }
        } else if (mode == 2) {
            int stage = Level.entities[targetIndex].value >> 8;
            int power = Level.entities[targetIndex].value & 0xff;
            if (stage == 0) {
                Level.entities[targetIndex].value = (short) (power | 0x100);
                Level.entities[targetIndex].sprite = Level.entities[targetIndex].subSprites[4];
                Level.entities[targetIndex].sprite.flags &= -7;
                Level.entities[targetIndex].sprite.reset();
            }

            inputEnabled = false;
            setAttackSequence(2, true);
        } else if (mode == 4) {
            verticalInput = -1;
            int ladderTopHeight = SpriteBank.getSpriteHeight(ScreenSetup.layout.ladderTop);
            if (positionY <= ladderTopHeight + Level.entities[targetIndex].posY) {
                Level.shakeY = positionY - Level.entities[targetIndex].posY + 2.0F;
                Level.shakeIndexY = 0;
                positionY = Level.entities[targetIndex].posY - 2.0F;
                mode = 6;
                velocityY = Level.gravity;
                onGround = true;
            } else {
                setState(15);
            }
        }

    }

    /**
     * Jump input. In mode 0, alive and not in a fatal fall, a grounded player takes off at
     * -jumpVelocity with two tiles credited against distanceTravelled; an airborne one only
     * restarts the airborne animation, with state cleared first so setState reloads it. On a
     * ladder it jumps off left or right depending on GameScreen3 flags 520 and 4.
     */
    public static void handleJumpInput() {
        if (mode == 0) {
            if (deathTimer == 0 && state != 5) {
                if (onGround) {
                    setState(4);
                    onGround = false;
                    velocityY = -jumpVelocity;
                    canChangeState = true;
                    distanceTravelled -= (TileLoader.tileSize << 1);
                } else {
                    state = 0;
                    setState(4);
                }
            }
        } else if (mode == 4) {
            if (GameScreen3.isFlagSet(520)) {
                verticalInput = 0;
                mode = 0;
                jumpLeft();
            } else if (GameScreen3.isFlagSet(4)) {
                verticalInput = 0;
                mode = 0;
                jumpRight();
            }
        }

    }

    /**
     * Sideways jump to the right: like handleJumpInput but also facing right with targetVelocityX
     * = sideJumpSpeed, which in the air only redirects. On a ladder it leaves mode 4 and then
     * takes the mode 0 path by calling itself once.
     */
    public static void jumpRight() {
        if (mode == 0) {
            if (deathTimer == 0 && state != 5) {
                if (onGround) {
                    setState(4);
                    onGround = false;
                    velocityY = -jumpVelocity;
                    canChangeState = true;
                    distanceTravelled -= (TileLoader.tileSize << 1);
                    facingRight = true;
                    targetVelocityX = sideJumpSpeed;
                } else {
                    targetVelocityX = sideJumpSpeed;
                    facingRight = true;
                    state = 0;
                    setState(4);
                }
            }
        } else if (mode == 4) {
            verticalInput = 0;
            mode = 0;
            jumpRight();
        }

    }

    /**
     * Mirror of jumpRight to the left.
     */
    public static void jumpLeft() {
        if (mode == 0) {
            if (deathTimer == 0 && state != 5) {
                if (onGround) {
                    setState(4);
                    onGround = false;
                    velocityY = -jumpVelocity;
                    canChangeState = true;
                    distanceTravelled -= (TileLoader.tileSize << 1);
                    facingRight = false;
                    targetVelocityX = -sideJumpSpeed;
                } else {
                    targetVelocityX = -sideJumpSpeed;
                    facingRight = false;
                    state = 0;
                    setState(4);
                }
            }
        } else if (mode == 4) {
            verticalInput = 0;
            mode = 0;
            jumpLeft();
        }

    }

    /**
     * Action on the current target, ignored while dying. A teleporter whose high value byte leads,
     * through Level.findNextEntityIndex, to another teleporter starts a teleport: the player is
     * centred on the source in mode 1 and state 11, and updatePlayer completes it when the
     * animation ends. An unused lever is pulled. A catapult is mounted from mode 0, and each press
     * in mode 2 advances it.
     */
    public static void updateEntityInteraction() {
        if (deathTimer == 0) {
            if (isEntityType(targetIndex, ScreenSetup.entities.teleporter)) {
                lastTargetIndex = Level.findNextEntityIndex(Level.entities[targetIndex].value >> 8);
                if (state != 11 && state != 12 && isEntityType(lastTargetIndex, ScreenSetup.entities.teleporter)) {
                    settleIdle();
                    positionX = Level.entities[targetIndex].posX;
                    positionY = Level.entities[targetIndex].posY;
                    previousX = positionX;
                    previousY = positionY;
                    mode = 1;
                    inputEnabled = true;
                    canChangeState = true;
                    GameScreen3.playSound(10);
                    setState(11);
                }
            } else if (isEntityType(targetIndex, ScreenSetup.entities.lever)) {
                // The lever is marked used (value 1) and pulled in mode 8; its value2 names a
                // linked entity, which gets value2 = 1 when that index is from 1 to the last
                // entry.
                if (Level.entities[targetIndex].value == 0 && mode == 0) {
                    mode = 8;
                    Level.entities[targetIndex].sprite.reset();
                    Level.entities[targetIndex].value = 1;
                    setState(18);
                    short linkedIndex = Level.entities[targetIndex].value2;
                    if (linkedIndex > 0 && linkedIndex < Level.entities.length) {
                        game.vibrate(121);
                        Level.entities[linkedIndex].value2 = 1;
                    }

                    currentAnimation.reset();
                }
            } else if (isEntityType(targetIndex, ScreenSetup.entities.catapult)) {
                // Mounting sets value 1, stage 0 with power 1.
                if (mode == 0) {
                    mode = 2;
                    Level.entities[targetIndex].sprite = Level.entities[targetIndex].subSprites[0];
                    Level.entities[targetIndex].sprite.reset();
                    Level.entities[targetIndex].active = true;
                    Level.entities[targetIndex].value = 1;
                    setState(13);
                    setAttackSequence(1, true);
                } else if (mode == 2) {
                    int stage = Level.entities[targetIndex].value >> 8;
                    int power = Level.entities[targetIndex].value & 0xff;
                    if (stage == 0) {
                        // charge up to five steps, then advance to the next stage
                        ++Level.entities[targetIndex].value;
                        // Power above 5 is reset to stage bits plus one; at stage 0 that is 1
                        // again, so 0x005 becomes 0x006 and then 0x001, and repeated presses cycle
                        // 1 to 5.
                        if ((Level.entities[targetIndex].value & 0xff) > 5) {
                            Level.entities[targetIndex].value = (short) (Level.entities[targetIndex].value & 0xff00);
                            ++Level.entities[targetIndex].value;
                        }

                        currentAnimation.flags &= -5;
                        comboStep = 0;
                        idleCounter = 0;
                        comboDelay = 0;
                    } else if (stage == 2) {
                        Level.entities[targetIndex].value = (short) (power | 0x300);
                        Level.entities[targetIndex].sprite = Level.entities[targetIndex].subSprites[0];
                        Level.entities[targetIndex].sprite.reset();
                        setAttackSequence(3, true);
                    } else if (stage == 3) {
                        // Stage 3 launches only if the space the player takes after the lift is
                        // free of tiles: a box one charge frame tall above the catapult at its
                        // centre, or at its left or right edge for frames 1 and 3. If the tile
                        // test returns the blocked marker, the press does nothing.
                        int centerX = Level.entities[targetIndex].sprite.getCurrentFrameWidth() >> 1;
                        int charX = (int) Level.entities[targetIndex].posX;
                        int charY = (int) positionY - Level.entities[targetIndex].sprite.getCurrentFrameHeight();
                        boolean hitRight = false;
                        switch (Level.entities[targetIndex].sprite.frameIndex) {
                            case 1:
                                charX -= centerX;
                                break;
                            case 3:
                                charX += centerX;
                                hitRight = true;
                        }

                        int hitWidth = ScreenSetup.game.hitHalfWidth();
                        if (Level.checkTileBlocked(charX - hitWidth, charY - chargeAnimation.getCurrentFrameHeight(), charX + hitWidth, charY, true, hitRight, false, false) != -252645136) {
                            GameScreen3.playSound(7);
                            // Stage 4: the launch sprites restart, and updatePlayer fires once
                            // subSprites[1] finishes.
                            Level.entities[targetIndex].value = (short) (power | 0x400);
                            Level.entities[targetIndex].subSprites[1].flags &= -5;
                            Level.entities[targetIndex].subSprites[1].reset();
                            Level.entities[targetIndex].subSprites[2].flags &= -5;
                            Level.entities[targetIndex].subSprites[2].reset();
                            Level.entities[targetIndex].subSprites[3].flags &= -5;
                            Level.entities[targetIndex].subSprites[3].reset();
                            Level.entities[targetIndex].sprite.flags &= -5;
                            comboDelay = -1;
                        }
                    }
                }
            }
        }

    }

    /**
     * Draws the player at positionX - offsetX, positionY + 5 - offsetY while inputEnabled, with
     * the bomb as front overlay and the pickaxe as back overlay. In the tube the player is hidden
     * and the tube body is drawn in two clipped parts around the player's depth. It also runs the
     * combo countdown.
     */
    public static void render(GLScreen screen, Graphics graphics, int offsetX, int offsetY) {
        if (inputEnabled) {
            if (currentAnimation != null) {
                Animation backAnim = null;
                Animation frontAnim = null;
                if (hasBomb) {
                    frontAnim = bombAnimation;
                }

                if (swingTimer > 0) {
                    backAnim = facingRight ? pickaxeOverlayRight : pickaxeOverlayLeft;
                    // During the last 150 frames the pickaxe overlay blinks, toggling every 8
                    // animFrame counts.
                    if (swingTimer <= 150) {
                        if ((animFrame & 7) == 0) {
                            swingFlash = !swingFlash;
                        }

                        if (!swingFlash) {
                            backAnim = null;
                        }
                    }
                }

                if (frontAnim == null && backAnim == null) {
                    // The last frame of state 21 draws shadowAnimation in front.
                    if (state == 21 && currentAnimation.frameIndex == currentAnimation.frameCount() - 1) {
                        currentAnimation.drawFront(graphics, (int) positionX - offsetX, (int) positionY + 5 - offsetY, shadowAnimation, null);
                    } else {
                        currentAnimation.draw(graphics, (int) positionX - offsetX, (int) positionY + 5 - offsetY);
                    }
                } else {
                    currentAnimation.drawFront(graphics, (int) positionX - offsetX, (int) positionY + 5 - offsetY, frontAnim, backAnim);
                }
            }
        } else if (mode == 7) {
            int capHeight = SpriteBank.getSpriteHeight(ScreenSetup.layout.tubeCap);
            int bodyHeight = SpriteBank.getSpriteHeight(ScreenSetup.layout.tubeBody);
            int bodyWidth = SpriteBank.getSpriteWidth(ScreenSetup.layout.tubeBody);
            int boxW = (SpriteBank.getSpriteWidth(ScreenSetup.layout.tubeFrame) >> 1) - ScreenSetup.game.spriteOffsetX();
            int boxH = (SpriteBank.getSpriteWidth(ScreenSetup.layout.tubeSide) >> 1) - ScreenSetup.game.spriteOffsetY();
            // Upper part: the entry column, clipped to what is still above the player, so it
            // shrinks as positionY grows. Example: bodyHeight 40, capHeight 8 and the player 12
            // pixels below posY leave 20 pixels drawn.
            int clipHeight = (int) (bodyHeight - ((int) positionY - Level.entities[targetIndex].posY + capHeight));
            int bodyX;
            if (clipHeight > 0) {
                bodyX = (int) Level.entities[targetIndex].posX;
                if (Level.entities[targetIndex].value2 < bodyX) {
                    bodyX += boxW;
                    bodyX -= boxH;
                } else if (Level.entities[targetIndex].value2 > bodyX) {
                    bodyX -= boxW;
                    bodyX += boxH;
                }

                SpriteBank.drawSpriteTopPart(graphics, bodyX - offsetX, (int) positionY - bodyHeight - offsetY, bodyWidth, clipHeight, ScreenSetup.layout.tubeBody, 33);
            }

            // Lower part: the exit column from value + capHeight down, as much as the player has
            // passed, at most bodyHeight.
            clipHeight = (int) positionY - Level.entities[targetIndex].value - capHeight;
            if (clipHeight > 0) {
                if (clipHeight > bodyHeight) {
                    clipHeight = bodyHeight;
                }

                bodyX = Level.entities[targetIndex].value2;
                if (bodyX < Level.entities[targetIndex].posX) {
                    bodyX -= boxW;
                    bodyX += boxH;
                } else if (bodyX > Level.entities[targetIndex].posX) {
                    bodyX += boxW;
                    bodyX -= boxH;
                }

                int drawX = bodyX - offsetX;
                drawX -= bodyWidth >> 1;
                int drawY = Level.entities[targetIndex].value + capHeight - offsetY;
                ImageRegion clip2 = Assets.tileRegions[ScreenSetup.layout.tubeBody];
                SpriteBank.drawSpriteBottomPart(graphics, drawX, drawY, bodyWidth, clipHeight, ScreenSetup.layout.tubeBody, 3);
            }
        }

        // On the countdown's last frame the step moves to the next used slot or wraps to 0,
        // clearing idleCounter so updatePlayer waits 51 frames before restarting it.
        if (comboDelay > 0) {
            if (comboDelay == 1) {
                if (comboStep + 1 < attackSequence.length && attackSequence[comboStep + 1] != -1) {
                    ++comboStep;
                } else {
                    comboStep = 0;
                    idleCounter = 0;
                }
            }

            --comboDelay;
        }

    }

    /**
     * Switches to a state and loads its animation, only when canChangeState is true and the state
     * differs; callers set state = 0 first to force a reload. States with no case keep
     * currentAnimation.
     */
    public static void setState(int state) {
        if (canChangeState && PlayerController.state != state) {
            PlayerController.state = state;
            switch (PlayerController.state) {
                case 1:
                    // Idle while holding a bomb or pickaxe power uses the run animation at frame 0
                    // with flag 4 set instead of the idle animation.
                    if (!hasBomb && swingTimer <= 0) {
                        if (facingRight) {
                            currentAnimation = idleRightAnimation;
                        } else {
                            currentAnimation = idleLeftAnimation;
                        }

                        currentAnimation.flags &= -5;
                        currentAnimation.reset();
                    } else {
                        if (facingRight) {
                            currentAnimation = runRightAnimation;
                        } else {
                            currentAnimation = runLeftAnimation;
                        }

                        currentAnimation.setFrame(0);
                        currentAnimation.flags |= 4;
                    }
                    break;
                case 3:
                    if (facingRight) {
                        currentAnimation = runRightAnimation;
                    } else {
                        currentAnimation = runLeftAnimation;
                    }

                    currentAnimation.flags &= -5;
                    break;
                case 4:
                    if (facingRight) {
                        currentAnimation = walkRightAnimation;
                    } else {
                        currentAnimation = walkLeftAnimation;
                    }

                    // Taking off from the ground restarts the airborne animation; switching in
                    // mid-air keeps the new animation's current frame.
                    if (onGround) {
                        currentAnimation.setFrame(0);
                        currentAnimation.flags &= -5;
                    }
                    break;
                case 5:
                    currentAnimation = climbAnimation;
                    break;
                case 6:
                    currentAnimation = deathFallAnimation;
                    currentAnimation.reset();
                    break;
                case 7:
                    currentAnimation = deathSpikeAnimation;
                    currentAnimation.reset();
                    break;
                case 8:
                    currentAnimation = deathFireAnimation;
                    currentAnimation.reset();
                    break;
                case 9:
                    currentAnimation = deathRockAnimation;
                    currentAnimation.reset();
                    break;
                case 10:
                    currentAnimation = bounceAnimation;
                    if (!facingRight) {
                        currentAnimation.flags |= 2;
                    } else {
                        currentAnimation.flags &= -3;
                    }

                    currentAnimation.reset();
                    break;
                case 11:
                    currentAnimation = pickaxeAnimation;
                    currentAnimation.flags &= -3;
                    currentAnimation.reset();
                    break;
                case 12:
                    // Arrival reuses the teleport-out animation with flag 2 set.
                    currentAnimation = pickaxeAnimation;
                    currentAnimation.flags |= 2;
                    currentAnimation.reset();
                    break;
                case 13:
                    if (facingRight) {
                        currentAnimation = attackRightAnimation;
                    } else {
                        currentAnimation = attackLeftAnimation;
                    }

                    currentAnimation.reset();
                    currentAnimation.flags |= 4;
                    break;
                case 14:
                    currentAnimation = chargeAnimation;
                    currentAnimation.reset();
                    break;
                case 15:
                    currentAnimation = fallAnimation;
                    currentAnimation.reset();
                    break;
                case 16:
                    currentAnimation = fallAnimation;
                    currentAnimation.flags |= 4;
                    break;
                case 17:
                    currentAnimation = hurtAnimation;
                    currentAnimation.reset();
                    break;
                case 18:
                    if (facingRight) {
                        currentAnimation = attackRightAnimation;
                    } else {
                        currentAnimation = attackLeftAnimation;
                    }

                    currentAnimation.reset();
                    break;
                case 19:
                    currentAnimation = slideAnimation;
                    currentAnimation.flags &= -3;
                    currentAnimation.reset();
                    break;
                case 20:
                    currentAnimation = deathTrapAnimation;
                    currentAnimation.reset();
                    break;
                case 21:
                    if (facingRight) {
                        currentAnimation = swingRightAnimation;
                    } else {
                        currentAnimation = swingLeftAnimation;
                    }

                    currentAnimation.reset();
            }
        }

    }

    static {
        // Tuning defaults and the animation set, built once from ScreenSetup.animations when the
        // class loads, so those definitions must exist before first use. lives stays 0 until
        // resetTimers, and maxDistanceBoosted comes to 342.
        minVelocity = 0.5F;
        smoothingFast = 0.75F;
        smoothingSlow = 0.75F;
        friction = 0.05F;
        smoothingAir = 0.45F;
        smoothingSwing = 0.9F;
        positionX = 0.0F;
        positionY = 0.0F;
        previousX = 0.0F;
        previousY = 0.0F;
        grabOffsetX = 0.0F;
        grabOffsetY = 0.0F;
        distanceTravelled = 0.0F;
        facingRight = true;
        deathTimer = 0;
        idleLeftAnimation = new Animation(ScreenSetup.animations.idleLeft);
        idleRightAnimation = new Animation(ScreenSetup.animations.idleRight);
        runLeftAnimation = new Animation(ScreenSetup.animations.runLeft);
        runRightAnimation = new Animation(ScreenSetup.animations.runRight);
        walkRightAnimation = new Animation(ScreenSetup.animations.walkRight);
        walkLeftAnimation = new Animation(ScreenSetup.animations.walkLeft);
        slideAnimation = new Animation(ScreenSetup.animations.slide);
        climbAnimation = new Animation(ScreenSetup.animations.climb);
        deathFallAnimation = new Animation(ScreenSetup.animations.deathFall);
        deathSpikeAnimation = new Animation(ScreenSetup.animations.deathSpike);
        deathFireAnimation = new Animation(ScreenSetup.animations.deathFire);
        deathRockAnimation = new Animation(ScreenSetup.animations.deathRock);
        deathTrapAnimation = new Animation(ScreenSetup.animations.deathTrap);
        swingLeftAnimation = new Animation(ScreenSetup.animations.swingLeft);
        swingRightAnimation = new Animation(ScreenSetup.animations.swingRight);
        bounceAnimation = new Animation(ScreenSetup.animations.bounce);
        attackRightAnimation = new Animation(ScreenSetup.animations.attackRight);
        attackLeftAnimation = new Animation(ScreenSetup.animations.attackLeft);
        chargeAnimation = new Animation(ScreenSetup.animations.charge);
        pickaxeAnimation = new Animation(ScreenSetup.animations.pickaxe);
        bombAnimation = new Animation(ScreenSetup.animations.bomb);
        pickaxeOverlayLeft = new Animation(ScreenSetup.animations.pickaxeOverlayLeft);
        pickaxeOverlayRight = new Animation(ScreenSetup.animations.pickaxeOverlayRight);
        fallAnimation = new Animation(ScreenSetup.animations.fall);
        hurtAnimation = new Animation(ScreenSetup.animations.hurt);
        shadowAnimation = new Animation(ScreenSetup.animations.shadow);
        currentLevel = 0;
        hitCounter = 0;
        inputEnabled = true;
        invulnerableFrames = 0;
        jumpCooldown = 0;
        lives = 0;
        score = 0;
        hasBomb = false;
        swingTimer = 0;
        swingFlash = false;
        respawnTimer = 0;
        levelFinished = false;
        hasKey = false;
        teleportPending = false;
        leverHeld = false;
        comboStep = 0;
        attackSequence = new int[]{-1, -1, -1};
        comboDelay = 0;
        idleCounter = 0;
        eventParams = new HashMap<>();
        runSpeed = 6.0F;
        sideJumpSpeed = 12.0F;
        climbSpeed = 4.0F;
        jumpVelocity = 24.0F;
        maxWalkDistance = 162;
        maxSwingDistance = 322;
        baseMaxDistance = 242;
        maxDistanceBoosted = baseMaxDistance + 100;
    }
}
