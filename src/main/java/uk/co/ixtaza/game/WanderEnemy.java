/*
 * Moves a ground enemy back and forth between minX and maxX at a speed picked at random per
 * instance, entering the pause state 1 at each bound before setting off the other way. update
 * picks a state and action, updatePhysics eases the position through a four-entry table and swaps
 * animations, and detectPlayer resolves contact, in the same order and with the same state numbers
 * as PatrolEnemy. isPlayerInRange returns false here, so every range test in update takes its
 * fallback branch. State changes come only from bounds, the pause timer and contact.
 */
package uk.co.ixtaza.game;

import java.util.Random;
import uk.co.ixtaza.framework.impl.GLScreen;

public class WanderEnemy extends GameObject {
	
	
	static short detectRange = 140; // Default detect Range init
    static short chaseRange = 220; // Default chase Range init
	static byte turnStep = 2;
	public byte action;
	/**
	 * A per-instance speed, unlike PatrolEnemy's static moveSpeed. It is set once in the
	 * constructor and used for both velocity and offset.
	 */
	byte speed = 1;
	
	private long velocity;
	/**
	 * +1 while speeding up and -1 while braking, not the heading.
	 */
	private byte direction;
	private int idleTimer;
	private long step;
	private long positionFixed;
	/**
	 * Adds speed times each easing entry while speeding up and subtracts it while braking. At
	 * cruise it equals the braking distance, about 22/9 of speed, so the edge tests pull minX and
	 * maxX in by it.
	 */
	private long offset;
	short minX;
	short maxX;
	private long[] easingTable;
	private boolean moving;
	private byte easingIndex;
	
	public WanderEnemy(short x, short y, short minX, short maxX) {
		super(x, y);
		// random speed between the configured minimum and maximum
	    Random generator = new Random();
	    // nextInt(max - min + 1) + min picks uniformly in min..max inclusive. For example, min 1
	    // and max 3 give nextInt(3) in 0..2, so 1..3. nextInt throws IllegalArgumentException when
	    // max is below min, and the byte cast wraps values above 127.
	    speed = (byte) (generator.nextInt(ScreenSetup.game.getWanderEnemyMaxSpeed() - ScreenSetup.game.getWanderEnemyMinSpeed() + 1) + ScreenSetup.game.getWanderEnemyMinSpeed());
	    detectRange = ScreenSetup.game.getWanderEnemyDetectRange();
		chaseRange = ScreenSetup.game.getWanderEnemyChaseRange();
		step =0;
		positionFixed = FixedMath.toFixed(x);
		offset = 0;
		
		this.minX = minX;
		this.maxX = maxX;
		
		// Ease-out table 2f - f² for f = j/3, about 0, 0.56, 0.89 and 1. Speeding up reads it
		// upward and braking reads it downward.
		easingTable = new long[4];
		for (int j = 0; j <= 3; j++) {
		  long f1 = FixedMath.divide(FixedMath.toFixed(j), FixedMath.toFixed(3));
		  long oneMinusF = FixedMath.toFixed(1) - f1;
		  long bezier1 = FixedMath.multiply(FixedMath.toFixed(2),
		      FixedMath.multiply(FixedMath.toFixed(3), FixedMath.multiply(oneMinusF, f1)));
		  long bezier2 = FixedMath.multiply(FixedMath.toFixed(3), FixedMath.multiply(f1, f1));
		  easingTable[j] = FixedMath.divide(bezier1 + bezier2, FixedMath.toFixed(3));
		}
		
		moving = false;
		easingIndex = 0;
		
		// Load animations 
		animations = new Animation[AnimationIds.muncherIds.length];
    	for (int j = 0; j < animations.length; j++) {
    		animations[j] = new Animation(AnimationIds.muncherIds[j]);
		}
		
		// -1 forces setAnimState to load animations[0].
		animState = -1;
		setAnimState((byte) 0);
		setState((byte) 1);
	}

	@Override
	public void update(GLScreen screen, float duration) {
		
		if (!visible)
			return;
		
		switch (state) {
		case 0:
			if ((isPlayerInRange((byte) 3)  && (PlayerController.hasBomb || (PlayerController.swingTimer > 0)))
					|| isPlayerInRange((byte) 2)) {
				
			} else {
				// The sprite's leading edge is tested against the bound pulled in by offset, so
				// braking in state 1 ends at the bound.
				int halfWidth = image.getCurrentFrameWidth() >> 1;
				if ((animState == 0 && x - halfWidth <= minX + FixedMath.fromFixed(offset))
	                    || (animState == 1 && x + halfWidth >= maxX - FixedMath.fromFixed(offset))) {
						setState((byte) 1);
				}
			}
			break;
		case 1:
			int halfWidth = image.getCurrentFrameWidth() >> 1;
			if (isPlayerInRange((byte) 3)  && (PlayerController.hasBomb || (PlayerController.swingTimer > 0))) {
            	setState((byte) 3);
			} else if (isPlayerInRange((byte) 2)) {
				setState((byte) 2);
			} else {
			// onStateEnter(1) stores 1, so the first decrement reaches 0 and walking resumes on
			// the next state check. This test needs an exact 0.
			idleTimer--;
			if (idleTimer == 0) {
				setState((byte) 0);
				if (animState == 4)
					setActionPatrolRight();
				else if (animState == 5)
					setActionPatrolLeft();
			}
			}
			break;
		case 2:
			if (isPlayerInRange((byte) 3)  && (PlayerController.hasBomb || (PlayerController.swingTimer > 0))) {
            	setState((byte) 3);
			} else if (isPlayerInRange((byte) 2)) {
				halfWidth = image.getCurrentFrameWidth() >> 1;
				if ((animState == 0 && x - halfWidth <= minX + FixedMath.fromFixed(offset))
	                    || (animState == 1 && x + halfWidth >= maxX - FixedMath.fromFixed(offset))) {
						setState((byte) 1);
				} else {
				// Walks toward the player with the ordinary patrol actions; there is no dash or
				// shot.
				if (PlayerController.positionX < x) {
					setActionPatrolLeft();
				} else if (PlayerController.positionX > x) {
					setActionPatrolRight();
				}
				}
			} else {
				setState((byte) 0);
			}
			break;
		case 3:
			// Walks away from an armed player, holding a stop facing the player (action 4 or 5)
			// once the far bound is reached.
			if (isPlayerInRange((byte) 3)  && (PlayerController.hasBomb || (PlayerController.swingTimer > 0))) {
				halfWidth = image.getCurrentFrameWidth() >> 1;
				if (PlayerController.positionX < x) {
					if (x + halfWidth >= maxX - FixedMath.fromFixed(offset)) {
						setActionAttackLeft();
					} else {
						if (animState != 4)
							setActionPatrolRight();
					}
        		} else if (PlayerController.positionX > x) {
        			if (x - halfWidth <= minX + FixedMath.fromFixed(offset)) {
						setActionAttackRight();
					} else {
						if (animState != 5)
							setActionPatrolLeft();
					}
				}
			} else if (isPlayerInRange((byte) 2)) {
				setState((byte) 2);
			} else {
				setState((byte) 0);
			}
			break;
		}

		updatePhysics();
		detectPlayer();
	}
	
	private void updatePhysics() {
		
		// Decrementing before the read when slowing down, and incrementing after it when
		// speeding up, keeps reads in 0..3.
		if (moving) {
			if (direction == -1) {
				easingIndex += direction;
			}
			step = FixedMath.multiply(velocity, easingTable[easingIndex]);
			offset += FixedMath.multiply(FixedMath.toFixed(speed), easingTable[easingIndex]) * direction;
			if (direction == 1) {
				easingIndex += direction;
			}
			if (easingIndex == 0 || easingIndex == 4) {
				moving = false;
			}
		}
		// step persists. A speedUp pass ends at full speed and a slowDown pass ends at 0, which
		// is the rest condition the branches below wait for.
		positionFixed += step;
		
		// Walking left from rest sets a negative velocity and starts a speed-up. A right-facing
		// enemy brakes fully and turns through animState 2 first. A rest in animState 4 switches
		// straight back to the left walk.
		if(action == 0){
			if(animState == 0){
				if(step == 0){
					positionFixed -= FixedMath.toFixed(turnStep);
					velocity = -FixedMath.toFixed(speed);
					speedUp();
				}
			}else if(animState == 1 || animState == 3
					|| animState == 5){
				if(!moving && step == 0){
					positionFixed -= FixedMath.toFixed(turnStep);
					setAnimState((byte) 2);
				}else{
					slowDown();
				}
			}else if(animState == 4){
				setAnimState((byte) 0);
			}
		}else if(action == 1){
			if(animState == 1){
				if(step == 0){
					positionFixed += FixedMath.toFixed(turnStep);
					velocity = FixedMath.toFixed(speed);
					speedUp();
				}
			}else if(animState == 0 || animState == 2
					|| animState == 4){
				if(!moving && step == 0){
					positionFixed += FixedMath.toFixed(turnStep);
					setAnimState((byte) 3);
				}else{
					slowDown();
				}
			}else if(animState == 5){
				setAnimState((byte) 1);
			}
		}else if(action == 4){
			if(animState == 0){
				if(!moving && step == 0){
					setAnimState((byte) 4);
				}else{
					slowDown();
				}
			}else if(animState == 1 || animState == 5){
				if(!moving && step == 0){
					setAnimState((byte) 2);
				}else{
					slowDown();
				}
			}
		}else if(action == 5){
			if(animState == 1){
				if(!moving && step == 0){
					setAnimState((byte) 5);
				}else{
					slowDown();
				}
			}else if(animState == 0 || animState == 4){
				if(!moving && step == 0){
					setAnimState((byte) 3);
				}else{
					slowDown();
				}
			}
		}
		
		// step is not cleared on death, so x is frozen to keep the death animation where the enemy
		// died.
		if(state != 5)
		x = (short) FixedMath.fromFixed(positionFixed);
		
		image.update();
		if((image.flags & 8) == 8){ // if end of animation cycle
			// A finished turn becomes the walk the other way, and a finished death hides the
			// enemy. A finished rest animation gets flag 4 and is reset in reverse.
			if(animState == 2){
				setAnimState((byte) 0);
			}else if(animState == 3){
				setAnimState((byte) 1);
			}else if(animState == 6){
				visible = false;
			}else if(animState == 4 || animState == 5){
				image.flags |= 4;
				image.resetReversed();
			}
		}
		
	}
	
	/**
	 * A pass already in progress keeps its index, so switching from braking resumes from the
	 * current speed.
	 */
	private void speedUp() {
		direction = 1;
		if (!moving) {
			easingIndex = 0;
			moving = true;
		}
	}

	private void slowDown() {
		direction = -1;
		if (!moving) {
			easingIndex = 4;
			moving = true;
		}
	}
	
	/**
	 * Repeat calls return early so the animation is not restarted every frame. States 2 and 3
	 * share animations[3] and differ only in flag bit 2. Values 4 and 5 keep the current image.
	 */
	private void setAnimState(byte newAnimState){
		if(animState == newAnimState)
			return;
		animState = newAnimState;
		switch(animState){
			case 0:
				image = animations[0];
				image.reset();
				break;
			case 1:
				image = animations[1]; 
				image.reset();
				break;
			case 2:			
				image = animations[3]; 
				image.flags |= 2;
				image.reset();
				break;
			case 3:
				image = animations[3]; 
				image.flags &= ~2;
				image.reset();
				break;
			case 6:
				image = animations[2];
				image.reset();
				break;
		}
	}
	
	private void setActionPatrolLeft(){
		if(action != 0){
			action = 0;
		}
	}
	
	private void setActionPatrolRight(){
		if(action != 1){
			action = 1;
		}
	}
	
	private void setActionAttackLeft(){ //attack left movement pattern
		if(action != 4){
			action = 4;
		}
	}
	
	private void setActionAttackRight(){ //attack right movement pattern
		if(action != 5){
			action = 5;
		}
	}

	@Override
	public void onStateLeave(byte state) {
		
	}

	@Override
	public void onStateEnter(byte state) {
		switch(state){
		case 0:
			// Resuming after a left stop walks right only when the left edge sits at minX plus
			// offset, and walks left otherwise. A right stop mirrors this at maxX.
			idleTimer = 0;
			int halfWidth = image.getCurrentFrameWidth() >> 1;
			if(animState == 4 || action == 4){
				if(x - halfWidth <= minX + FixedMath.fromFixed(offset))
					setActionPatrolRight();
				else
					setActionPatrolLeft();
			}else if(animState == 5 || action == 5){
				if(x + halfWidth >= maxX - FixedMath.fromFixed(offset))
					setActionPatrolLeft();
				else
					setActionPatrolRight();
			}
			break;
		case 1:
			// A left-facing walk or turn pauses with action 4, and a right-facing one with action
			// 5.
			idleTimer = 1;
			if(animState == 2 || animState == 0)
				setActionAttackLeft();
			else if(animState == 3 || animState == 1)
				setActionAttackRight();
			break;
		case 5:
			// With velocity at 0, a running easing pass produces step 0. animations[2] is the
			// death animation that hides the enemy when it ends.
			velocity = 0;
			setAnimState((byte) 6);
			break;
		}
	}

	// this enemy never reacts to the player's range
	private boolean isPlayerInRange(byte rangeType) {
		return false;
	}
	
	public void detectPlayer() {
		if (this.state == 5)
			return;
		int enemyRangeLeft = x - (this.image.getCurrentFrameWidth() >> 1);
		int enemyRangeRight = x + (this.image.getCurrentFrameWidth() >> 1);
		int playerLeft = (int) (PlayerController.positionX - (PlayerController.currentAnimation
				.getCurrentFrameWidth() >> 1));
		int playerRight = (int) (PlayerController.positionX + (PlayerController.currentAnimation
				.getCurrentFrameWidth() >> 1));
		int playerBottom = (int) PlayerController.positionY;

		// The player must be alive, either not respawning or respawning while armed, and
		// overlapping the patrol span. Then the player must stand on the ground in mode 0, overlap
		// the enemy's frame and have feet 0 to 2 px above y.
		boolean playerInRange = 
                (PlayerController.deathTimer == 0 && 
                (PlayerController.respawnTimer == 0 || 
                (PlayerController.respawnTimer > 0 && 
                (PlayerController.hasBomb || 
                PlayerController.swingTimer > 0)))) 
				&& (minX < playerRight && playerLeft < maxX);
		
		boolean playerOnEnemy = PlayerController.onGround && PlayerController.mode == 0 && (playerLeft < enemyRangeRight && playerRight > enemyRangeLeft)
				&& (y >= playerBottom && y <= playerBottom + 2);

		// Unarmed contact passes 20 to onPlayerDeath and pauses the enemy. Armed contact kills it
		// and passes 4 to onMonsterKilled.
		if (playerInRange && playerOnEnemy) {
            if (!PlayerController.hasBomb && PlayerController.swingTimer <= 0) {
    			PlayerController.onPlayerDeath(20); // hit
            setState((byte) 1);
    		} else {
    			setState((byte) 5);
    			PlayerController.onMonsterKilled((byte) 4);
    		}
        }
	}
}
