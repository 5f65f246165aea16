/*
 * Runs one enemy each frame: update chooses a state from where the player is and whether the
 * player is armed, the state sets an action, updatePhysics turns that action into eased movement
 * and animation changes, and detectPlayer then resolves contact. Motion comes from step, a
 * per-frame displacement scaled by an easing table, while offset tracks the distance easing has
 * covered so that edge tests stop the sprite inside minX..maxX. Only setAnimState replaces image.
 * End-of-cycle checks on the image move the enemy out of its turn, dash, rest and death
 * animations.
 */
package uk.co.ixtaza.game;

import uk.co.ixtaza.framework.impl.GLScreen;

/**
 * Walks between minX and maxX with eased steps, dashes and fires at a detected player, and can be
 * stomped by an armed player. The state picks the behaviour, action picks the movement pattern,
 * and animState holds the animation choice made by setAnimState.
 */
public class PatrolEnemy extends GameObject {
	/**
	 * Static, like the two ranges below, so each constructor overwrites it from the settings and
	 * every instance uses the last value read.
	 */
	static byte moveSpeed = 4; // Default move speed init
	static short detectRange = 300; // Default detect Range init
    static short dashRange = 220; // Default dash Range init
	/**
	 * Pixels added to positionFixed toward the new heading when a walk starts or a turn begins.
	 */
	static byte turnStep = 2;
	/**
	 * 0 walks left and 1 walks right. 4 and 5 brake and hold facing left or right. 7 and 8 play
	 * the dash facing left or right. updatePhysics reads it every frame.
	 */
	public byte action;
	
	/**
	 * Signed, with -toFixed(moveSpeed) going left and +toFixed(moveSpeed) going right; step is
	 * velocity times the current easing entry.
	 */
	private long velocity;
	/**
	 * +1 while speeding up and -1 while braking, not the heading; it decides whether easingIndex
	 * moves after the read or before it.
	 */
	private byte direction;
	private int idleTimer;
	/**
	 * Keeps its last value once easing ends, so a walk cruises at full velocity and a value of 0
	 * means the enemy is at rest.
	 */
	private long step;
	private long positionFixed;
	/**
	 * Gains moveSpeed times each easing entry while speeding up and loses it while braking. A full
	 * speed-up adds about 22/9 of moveSpeed (0 + 5/9 + 8/9 + 1), which is exactly the distance a
	 * full brake covers. Pulling minX and maxX in by it therefore makes braking begin early enough
	 * to halt at the bound.
	 */
	private long offset;
	short minX;
	short maxX;
	private long[] easingTable;
	/**
	 * speedUp and slowDown reset easingIndex only when this is false, so switching during a pass
	 * reverses from the current index.
	 */
	private boolean moving;
	private byte easingIndex;
    /**
     * Frames left before the next dash in state 2, reset to 124 after each shot.
     */
    private int attackCooldown;
	
	public PatrolEnemy(short x, short y, short minX, short maxX) {
		super(x, y);
        // load speed and ranges from the game settings
        moveSpeed = ScreenSetup.game.getPatrolEnemySpeed();
        detectRange = ScreenSetup.game.getPatrolEnemyDetectRange();
        dashRange = ScreenSetup.game.getPatrolEnemyDashRange();
        
		step =0;
		positionFixed = FixedMath.toFixed(x);
		offset = 0;
		
		this.minX = minX;
		this.maxX = maxX;
		
		// With f = i/3, the sum 6f(1-f) + 3f² divided by 3 is 2f - f², an ease-out curve of about
		// 0, 0.56, 0.89 and 1 for i = 0..3.
		easingTable = new long[4];
		for (int i = 0; i <= 3; i++) {
		  long f1 = FixedMath.divide(FixedMath.toFixed(i), FixedMath.toFixed(3));
		  long oneMinusF = FixedMath.toFixed(1) - f1;
		  long bezier1 = FixedMath.multiply(FixedMath.toFixed(2),
		      FixedMath.multiply(FixedMath.toFixed(3), FixedMath.multiply(oneMinusF, f1)));
		  long bezier2 = FixedMath.multiply(FixedMath.toFixed(3), FixedMath.multiply(f1, f1));
		  easingTable[i] = FixedMath.divide(bezier1 + bezier2, FixedMath.toFixed(3));
		}
		
		moving = false;
		easingIndex = 0;
		
		// Load animations 
		animations = new Animation[AnimationIds.dinoIds.length];
    	for (int i = 0; i < animations.length; i++) {
    		animations[i] = new Animation(AnimationIds.dinoIds[i]);
		}
    	
        attackCooldown = 20;
		
		// -1 matches no animation, so the setAnimState call below loads animations[0] instead of
		// returning early.
		animState = -1;
		setAnimState((byte) 0);
		setState((byte) 1);
	}

	@Override
	public void update(GLScreen screen, float duration) {
		
		// This also stops all logic once the death animation has hidden the enemy.
		if (!visible)
    		return;
		
		// Each live state first tests for an armed player (bomb held or swingTimer running) in
		// dash range, which leads to state 3, and then for any player in detect range, which leads
		// to state 2. State 5 has no case, so a dead enemy only runs physics.
		switch (state) {
		case 0:
			if (isPlayerInRange((byte) 3)  && (PlayerController.hasBomb || (PlayerController.swingTimer > 0))) {
            	setState((byte) 3);
			} else if (isPlayerInRange((byte) 2)) {
				setState((byte) 2);
			} else {
				// A left-facing walk (animState 0) pauses when the sprite's left edge reaches minX
				// plus the braking distance; a right walk mirrors this at maxX. Example: minX 100,
				// offset worth 9 px and halfWidth 16 pause once x is 125 or less.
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
			// onStateEnter(1) stores 1, so the first decrement ends the pause. A rest in animState
			// 4, stopped facing left, sets off right, and a rest in 5 sets off left.
			idleTimer--;
			if (idleTimer <= 0) {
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
                    
                    // The counter stays at or below zero until a shot fires, so the dash action is
                    // set again every frame until the dash animation nears its end.
                    attackCooldown--;
                    if (attackCooldown <= 0) {
                        // A player on the left flips the shot's sign. A player at exactly x keeps
                        // the current action and a positive speed.
                        int shotSpeed = Entity.fireballSpeed;
    					if (PlayerController.positionX < x) {
    						setActionDashLeft();
                            shotSpeed = -shotSpeed;
    					} else if (PlayerController.positionX > x) {
    						setActionDashRight();
    					}
                        
                        // fire a shot near the end of the dash animation
                        if ((image == animations[2] || 
                                image == animations[3])
                                && image.frameIndex > image.frameCount() - 4) {
                            
                            Entity e = new Entity();
                            // If load throws, the entity is not added, but the cooldown below is
                            // still reset.
                            try {
                                e.load(shotSpeed, 127, 
                                        (short) (x + image.getAttachX(0)), 
                                        (short) (y + image.getAttachY(0)), null, null);
                                Level.extraEntities.add(e);
                            } catch (Exception ex) {
                            }
                            
                            attackCooldown = 124;
                        }
                     } 
				}
			} else {
				setState((byte) 0);
			}
			break;
		case 3:
			// Backs away from an armed player. A player on the left sends it walking right until
			// its right edge meets maxX, where action 4 stops it facing left, and the right side
			// mirrors this. The animState test keeps a stop already held in 4 or 5 from turning
			// back into a walk.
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
		// In animStates 7 and 8 both easing and position are frozen, so the enemy stands still
		// while a dash animation plays.
		if (animState != 7 && animState != 8) {
		if (moving) {
			// Slowing down starts at 4 and decrements before reading, while speeding up reads
			// and then increments. Reads stay within 0..3, and moving stops on reaching 0 or 4.
			if (direction == -1) {
				easingIndex += direction;
			}
			step = FixedMath.multiply(velocity, easingTable[easingIndex]);
			offset += FixedMath.multiply(FixedMath.toFixed(moveSpeed), easingTable[easingIndex]) * direction;
			if (direction == 1) {
				easingIndex += direction;
			}
			if (easingIndex == 0 || easingIndex == 4) {
				moving = false;
			}
		}
		// step persists between frames. A speedUp pass ends at full velocity and keeps drifting,
		// while a slowDown pass ends at step 0, which the branches below wait for before turning.
		positionFixed += step;
		}
		
		// Within each action, animState decides whether to start moving, slow down, or switch
		// animation once at rest.
		if(action == 0){
			if(animState == 0){
				if(step == 0){
					positionFixed -= FixedMath.toFixed(turnStep);
					velocity = -FixedMath.toFixed(moveSpeed);
					speedUp();
				}
			}else if(animState == 1 || animState == 3
					|| animState == 5 || animState == 8){
				if(!moving && step == 0){
					positionFixed -= FixedMath.toFixed(turnStep);
					setAnimState((byte) 2);
				}else{
					slowDown();
				}
			}else if(animState == 4 || animState == 7){
				setAnimState((byte) 0);
			}
		}else if(action == 1){
			if(animState == 1){
				if(step == 0){
					positionFixed += FixedMath.toFixed(turnStep);
					velocity = FixedMath.toFixed(moveSpeed);
					speedUp();
				}
			}else if(animState == 0 || animState == 2
					|| animState == 4  || animState == 7){
				if(!moving && step == 0){
					positionFixed += FixedMath.toFixed(turnStep);
					setAnimState((byte) 3);
				}else{
					slowDown();
				}
			}else if(animState == 5 || animState == 8){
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
		}else if(action == 7){
			if(animState == 1 || animState == 3
					|| animState == 5 || animState == 8){
				if(!moving && step == 0){
					positionFixed -= FixedMath.toFixed(turnStep);
					setAnimState((byte) 2);
				}else{
					slowDown();
				}
			}else{
				setAnimState((byte) 7);
			}
		}else if(action == 8){
			if(animState == 0 || animState == 2
					|| animState == 4  || animState == 7){
				if(!moving && step == 0){
					positionFixed += FixedMath.toFixed(turnStep);
					setAnimState((byte) 3);
				}else{
					slowDown();
				}
			}else{
				setAnimState((byte) 8);
			}
		}
		
		// Entering state 5 does not clear step, so positionFixed may still move while x, and so
		// the death animation, stays where the enemy died.
		if(state != 5)
		x = (short) FixedMath.fromFixed(positionFixed);
		
		image.update();
		
		if((image.flags & 8) == 8){ // if end of animation cycle
			// A finished dash rewinds to frame 0 and switches to walking in the direction the dash
			// faced.
			if(animState == 7 || animState == 8){
				image.flags |= 4;
				image.setFrame(0);
				if(animState == 7){
					setActionPatrolLeft();
					setAnimState((byte) 0);
				}
				else if(animState == 8){
					setActionPatrolRight();
					setAnimState((byte) 1);
				}
			}else{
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
	}
	
	/**
	 * A pass already in progress keeps its index, so a brake that turns into a speed-up resumes
	 * from the current speed rather than from 0.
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
	 * Repeat calls return early, so calling this every frame does not restart the animation.
	 * States 2 and 3 share animations[5] and differ only in flag bit 2. Values 4 and 5 set
	 * animState but keep the current image.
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
				image = animations[5]; 
				image.flags |= 2;
				image.reset();
				break;
			case 3:
				image = animations[5]; 
				image.flags &= ~2;
				image.reset();
				break;
			case 6:
				image = animations[4];
				image.reset();
				break;
			case 7:
				image = animations[2];
				image.reset();
				break;
			case 8:
				image = animations[3];
				image.reset();
				break;
		}
	}
	
	private void setActionDashLeft(){
		if(action != 7){
			action = 7;
		}
	}
	
	private void setActionDashRight(){
		if(action != 8){
			action = 8;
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
			// Resuming patrol after a left stop or dash walks right only when the left edge sits
			// at minX plus offset, and walks left otherwise. Right stops and dashes mirror this at
			// maxX. Other cases keep the current action.
			idleTimer = 0;
			int halfWidth = image.getCurrentFrameWidth() >> 1;
			if(animState == 4 || action == 4
				|| animState == 7 || action == 7){
				if(x - halfWidth <= minX + FixedMath.fromFixed(offset))
					setActionPatrolRight();
				else
					setActionPatrolLeft();
			}else if(animState == 5 || action == 5
				|| animState == 8 || action == 8){
				if(x + halfWidth >= maxX - FixedMath.fromFixed(offset))
					setActionPatrolLeft();
				else
					setActionPatrolRight();
			}
			break;
		case 1:
			// A pause becomes a stop facing the current heading: left walk or left turn uses
			// action 4, and right ones use action 5.
			idleTimer = 1;
			if(animState == 2 || animState == 0)
				setActionAttackLeft();
			else if(animState == 3 || animState == 1)
				setActionAttackRight();
			break;
		case 5:
			// With velocity at 0, any easing pass still running produces step 0.
			velocity = 0;
			setAnimState((byte) 6);
			break;
		}
	}

	// rangeType 2 uses the detect range, 3 the dash range
	private boolean isPlayerInRange(byte rangeType) {
		short playerRange;
		
		switch (rangeType) {
		case 2:
			playerRange = detectRange;
			break;
        case 3:
			playerRange = dashRange;
			break;
		default:
			playerRange = 0;
			break;
		}
		
		// The window is x ± range clamped to the patrol span; x 500 with range 300 and span
		// 400..900 gives 400..800. Vertically it reaches one frame height above y.
		int detectLeft = x - playerRange;
		if (detectLeft < minX)
			detectLeft = minX;
		int detectTop = y - image.getCurrentFrameHeight();
		int detectRight = x + playerRange;
		if (detectRight > maxX)
			detectRight = maxX;
		int detectBottom = y;

		// The player box is half the frame width on each side of positionX and runs from positionY
		// - 1 down to positionY.
		int playerLeft = (int) (PlayerController.positionX - (PlayerController.currentAnimation.getCurrentFrameWidth() >> 1));
		int playerTop = (int) (PlayerController.positionY - 1.0f);
		int playerRight = (int) (PlayerController.positionX + (PlayerController.currentAnimation.getCurrentFrameWidth() >> 1));
		int playerBottom = (int) PlayerController.positionY;

		boolean playerInRange = false;
		switch (rangeType) {
		case 2:
			// Detection also needs the player's feet 0 to 2 px above y. The dash range uses a
			// vertical overlap with y - frame height .. y instead. Any other argument yields false.
			playerInRange = (PlayerController.deathTimer == 0 && PlayerController.respawnTimer == 0 && PlayerController.mode == 0)
			&& (minX < playerRight && playerLeft < maxX)
			&& (playerLeft < detectRight && playerRight > detectLeft)
			&& (y >= playerBottom && y <= playerBottom + 2);
			break;
        case 3:
			// This negates any failure: dead, respawning or mode not 0, or no strict overlap on
			// either axis, so boxes that only touch edges do not count.
			playerInRange = !(
				( PlayerController.deathTimer != 0 || PlayerController.respawnTimer != 0 || PlayerController.mode != 0) ||
				(playerLeft >= detectRight || playerRight <= detectLeft) ||
				(playerTop >= detectBottom || playerBottom <= detectTop));
			break;
		}
		return playerInRange;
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

		boolean playerInRange = 
                (PlayerController.deathTimer == 0 && 
                (PlayerController.respawnTimer == 0 || 
                (PlayerController.respawnTimer > 0 && 
                (PlayerController.hasBomb || 
                PlayerController.swingTimer > 0)))) 
				&& (minX < playerRight && playerLeft < maxX);
		
		boolean playerOnEnemy = PlayerController.onGround && PlayerController.mode == 0 && (playerLeft < enemyRangeRight && playerRight > enemyRangeLeft)
				&& (y >= playerBottom && y <= playerBottom + 2);

		// Unarmed contact passes 20 to onPlayerDeath and sends the enemy to its pause. Armed
		// contact kills the enemy and passes 3 to onMonsterKilled.
		if (playerInRange && playerOnEnemy) {
            if (!PlayerController.hasBomb && PlayerController.swingTimer <= 0) {
    			PlayerController.onPlayerDeath(20); // hit
            setState((byte) 1);
    		} else {
    			setState((byte) 5);
    			PlayerController.onMonsterKilled((byte) 3);
    		}
        }
	}
}
