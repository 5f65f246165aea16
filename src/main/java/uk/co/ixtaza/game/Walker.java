package uk.co.ixtaza.game;

import uk.co.ixtaza.framework.impl.GLScreen;

/**
 * Enemy unit that walks around following a specific path or pattern
 */
public class Walker extends GameObject {
	/** All statically shared walker values */
	public static byte walkSpeed = 10;
	public static byte jumpSpeed = 8;
	public static short detectRange = 200;
	
	/**
	 * Stores the speed the entity moves at
	 */
	private byte moveSpeed;

	/**
	 * Speed an entity is falling in pixels per frame
	 */
	private byte verticalSpeed;

	/**
	 * Y-coordinate pixel of the top of the ground an entity is on
	 */
	private short groundY;

	/**
	 * Stores the amount of pixels the current image will update
	 * the entities x-coordinate.
	 */
	private short frameOffset;
	
	short minX;
	short maxX;
	
	public Walker(short x, short y, short minX, short maxX) {
		super(x, y);
		// These statics are shared, so each new Walker resets them for every walker.
		Walker.walkSpeed = ScreenSetup.game.getWalkerWalkSpeed();
		Walker.jumpSpeed = ScreenSetup.game.getWalkerJumpSpeed();
		Walker.detectRange = ScreenSetup.game.getWalkerDetectRange();
		this.minX = minX;
		this.maxX = maxX;
		
		// States 1 to 5 use animations[0] to animations[5], so slimeIds needs at least six entries.
		this.animations = new Animation[AnimationIds.slimeIds.length];
		for (int i = 0; i < animations.length; i++)
			animations[i] = new Animation(AnimationIds.slimeIds[i]);
		image = animations[0];
		// animState doubles as facing: 0 is left and 1 is right. Starting at -1 means the first
		// moveLeft or moveRight always turns.
		animState = -1;
		this.setState((byte) 0);
	}
	
	@Override
	public void update(GLScreen screen, float deltaSeconds) {
		if(!this.visible) return;
		
		updatePhysics();
		
		// States: 0 patrol, 2 chase, 4 drop, 1 dead after landing, 5 killed by the player.
		switch(this.state){
		case 0:
			// Turn around at the ends of the patrol range
			if (animState == 0 && x + frameOffset <= minX)
				moveRight();
			else if(animState == 1 && x + frameOffset >= maxX)
				moveLeft();
			
			if(isPlayerDetected(screen)){
				setState((byte) 2);
			}
			break;
		case 2:
			if (!isPlayerDetected(screen))
				setState((byte) 0);
			else if (isPlayerAhead())
				setState((byte) 4);
			else if (PlayerController.positionX < x)
				moveLeft();
			else if (PlayerController.positionX > x) 
				moveRight();
			break;
		case 4:
			// Exact equality works because updatePhysics clamps y to groundY.
			if(y == groundY) setState((byte) 1);
			break;
		default:
			break;
		}
		
		checkPlayerContact();
	}
	
	/**
	 * Allows the entity to move around the level.
	 */
	private void updatePhysics(){
		switch(this.state){
		case 4:
			y += verticalSpeed;
			if(y > groundY) y = groundY;
			break;
		default:
			// The ground is only looked up again when not dropping, so a drop lands on the ground
			// found before it started.
			groundY = Level.findGroundY(x, y);
			break;
		}
		
		image.update();
		frameOffset = (short) (image.getValue(0, (byte)1) + (image.getCurrentFrameWidth() >> 1));		
		
		// Movement and state-end effects happen only on updates where flag bit 8 is set.
		if((image.flags & 8) == 8){
			
			switch(this.state){
			case 0:
			case 2:
				if (animState == 0 || animState == 1)
					x += moveSpeed;
				break;
			case 1:		//After death
				visible = false;
				break;
			case 4:
				// The fall only starts once the animation reaches thirdSlimeId.
				if(image.animIndex == ScreenSetup.animations.thirdSlimeId){
					verticalSpeed = jumpSpeed;
					x += frameOffset;
					image = animations[3];
					image.reset();
				}
				break;
	        case 5:
	        	visible = false; //Flagged for resetting
	        	break;
			}
		}
	}
	
	/**
	 * Turns animation to visually face left side
	 * and moves entity in that direction
	 */
	private void moveLeft(){
		// With walkSpeed 10 this stores -10.
		moveSpeed = (byte)-walkSpeed;
		// Repeated calls in the same direction only refresh the speed and do not restart the
		// animation.
		if (animState != 0) {
			x += frameOffset;
			image = animations[0];
			image.reset();
			animState = 0;
		}
	}
	
	/**
	 * Turns animation to visually face right side
	 * and moves entity in that direction
	 */
	private void moveRight(){
		moveSpeed = walkSpeed;
		if (animState != 1) {
			x += frameOffset;
			image = animations[1];
			image.reset();
			animState = 1;
		}
	}
	
	@Override
	public void onStateLeave(byte oldState) {
        // This switches on the current state, not oldState.
        switch(this.state){
        case 0:
            moveSpeed = 0;
            break;
        default:
        	break;
        }
	}
	
	@Override
	public void onStateEnter(byte newState) {
		switch(this.state){
		case 0:	        
            verticalSpeed = 0;

            // Try and find path nearest to the middle
            if ((x - minX) >= (maxX - x)) 
            	moveLeft();
            else 
            	moveRight();
		    break;
	        
		case 1:
			image = animations[4];
			break;
			
		case 4:
	        verticalSpeed = 0;
	        moveSpeed = 0;
	        x += frameOffset;
	        image = animations[2];
	        break;
	        
		case 5:
            moveSpeed = 0;
            verticalSpeed = 0;
	        image = animations[5];
	        // animState 6 is neither 0 nor 1, which stops both horizontal movement and the patrol
	        // turn checks.
	        animState = 6;
	        break;
		default:
			break;
        }
	}
	
	/**
	 * Checks if the player is at the given x-coordinate
	 * @param atX
	 * @return
	 */
	private boolean isPlayerAt(int atX){
		int minX = atX - (PlayerController.currentAnimation.getCurrentFrameWidth() >> 1);
		int maxX = atX + (PlayerController.currentAnimation.getCurrentFrameWidth() >> 1);
		int frontX = x + frameOffset;
		
		// The window is inclusive, half the player's frame width wide on each side.
		if(frontX <= maxX && frontX >= minX){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Checks if the player will be at this entity's front
	 * by the time it has dropped to the player's height.
	 */
	private boolean isPlayerAhead(){
		// Frames to fall to the player's middle, plus 1. A 100 px gap with jumpSpeed 8 gives 100/8
		// + 1 = 13.
		int framesToFall = (int) (PlayerController.positionY - (PlayerController.currentAnimation.getCurrentFrameHeight() >> 1) - this.y) / jumpSpeed + 1;

		float playerX = (int) PlayerController.positionX;
		// Predicts the player's x after that many frames at the current velocity.
		int futurePosition = (int) (framesToFall * PlayerController.velocityX + playerX);
		
		return isPlayerAt(futurePosition);
	}
	
	/**
	 * Checks if the given object has collided with the player.
	 */
	public void checkPlayerContact(){
		// Once killed, it cannot touch the player again.
		if(state == 5) return;
		
        int mLeftX = x - (image.getCurrentFrameWidth() >> 1);
        int mTopY = y - image.getCurrentFrameHeight();
        int mRightX = x + (image.getCurrentFrameWidth() >> 1);
        int mBottemY = y;
		
		int pLeftX = (int) PlayerController.positionX - (PlayerController.currentAnimation.getCurrentFrameWidth() >> 1);
		int pTopY = (int) PlayerController.positionY - PlayerController.currentAnimation.getCurrentFrameHeight();
		int pRightX = (int) PlayerController.positionX + (PlayerController.currentAnimation.getCurrentFrameWidth() >> 1);
		int pBottemY = (int) PlayerController.positionY;
		
		boolean collided = false;
		
		// Contact counts only while the player is alive. During respawn it counts only with a bomb
		// or a swing.
		if(PlayerController.deathTimer == 0 && (PlayerController.respawnTimer == 0 || (PlayerController.respawnTimer > 0 && (PlayerController.hasBomb || PlayerController.swingTimer > 0)))){
			// Strict overlap, so boxes that only touch at an edge do not collide.
			if(     pLeftX < mRightX &&
					pRightX > mLeftX &&
					pTopY < mBottemY &&
					pBottemY > mTopY){
				collided = true;
			}
		}
		
		if(collided && PlayerController.mode == 0){
			if(!PlayerController.hasBomb && PlayerController.swingTimer <= 0){ //Player Death
				PlayerController.onPlayerDeath(20);
				visible = false;
			}else{ //Monster Death
				setState((byte) 5);
				PlayerController.onMonsterKilled((byte) 2);
			}
		}
	}
	
	/**
	 * Checks if the player is within this entity's detection area
	 * on the given screen
	 * 
	 * @param screen
	 * @return
	 */
	private boolean isPlayerDetected(GLScreen screen){
		
		int detectTopY = (int) (PlayerController.positionY - (PlayerController.currentAnimation.getCurrentFrameHeight()));
		int screenTopY = (int) (PlayerController.positionY - (screen.viewport.height / 2.0f));
		
		// Keeps the player-centred screen inside the map. Height 320 with positionY 100 gives -60,
		// which becomes 0.
		if(screenTopY < 0){
			screenTopY = 0;
		}else if((int) (screenTopY + screen.viewport.height) >= Level.mapPixelHeight){
			screenTopY = (int) ((Level.mapPixelHeight - 1) - screen.viewport.height);
		}
		
		// The player must be within the patrol range, inclusive, with its top no more than
		// detectRange below the walker. The walker must also be on screen.
		if(	minX <= (int)PlayerController.positionX && (int)PlayerController.positionX <= maxX &&
			y <= detectTopY && detectTopY <= y + detectRange &&
			PlayerController.deathTimer == 0 &&
			PlayerController.mode == 0 &&
			groundY >= detectTopY &&
			y >= screenTopY){
		
			return true;
		}
		return false;
	}
}
