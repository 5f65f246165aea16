/*
 * Holds one level's state in static fields and advances and draws it each frame. update makes the
 * camera follow the player with a decaying shake, runs the bonus countdown and the level-end
 * transition, and then steps decorations, entities, spawners and effects. render clamps the view
 * to the map and draws tiles, sprite layers and the HUD in a fixed batch order, reading the camera
 * and transitionTimer that update leaves behind. The collision queries take a box in map pixels
 * and answer through return codes and by writing PlayerController's static fields. The tile
 * helpers sort tile ids into kinds and groups for line of sight, surface extents and ground
 * height, and all of them need tiles to be loaded.
 */
package uk.co.ixtaza.game;

import android.opengl.GLES11;

import java.util.ArrayList;
import java.util.Random;

import uk.co.ixtaza.framework.Game;
import uk.co.ixtaza.framework.graphics.Graphics;
import uk.co.ixtaza.framework.impl.GLScreen;
import uk.co.ixtaza.mtmtwb.text.TextRenderer;

public class Level {
	public static Game game;
	/**
	 * Map cells indexed [column][row], so tiles.length is the width in tiles and tiles[0].length
	 * the height. Each value indexes TileLoader.tiles.
	 */
	public static short[][] tiles;
	/**
	 * Every slot of entities must be non-null, because update, render and the hit tests read each
	 * slot's fields without a null check. The two decoration arrays are null-checked per slot when
	 * drawn.
	 */
	public static Entity[] backDecorations, entities, decorations;
	public static GameObject[] spawners;
	public static int spawnX,spawnY,mapPixelWidth,mapPixelHeight;
	public static String levelName;
	public static Random random = new Random();

	/**
	 * Effect entities. They are drawn from the effect sheet, tested against the player through
	 * checkFireballHit, and stepped only while no transition runs. reset clears this list rather
	 * than replacing it.
	 */
	public static ArrayList<Entity> extraEntities = new ArrayList<Entity>();

	/**
	 * Camera centre in map pixels, set from the player each update before the shake is added.
	 * render turns it into the visible rectangle.
	 */
	public static float cameraX = 0.0f, cameraY = 0.0f, prevCameraX = 0.0f, prevCameraY = 0.0f;
	public static boolean playerDied = false;
	public static int gemCount = 0, gemsPickedUp = 0;
	/**
	 * The level ends once collectedCount reaches requiredCount, unless an exit door is present.
	 * transitionTimer counts down the end-of-level frames, and a value of 0 means normal play.
	 */
	public static int requiredCount = 0, collectedCount = 0, transitionTimer = 0;
	/**
	 * energy is the bonus that drains every 250 ms. The timer bar draws it as a fraction of
	 * maxEnergy, and at the level end each remaining unit is worth 10 points.
	 */
	public static int energy = 0, maxEnergy = 0, levelCount = 0;
	public static int maxTime = 100;
	public static boolean hasBonus = false;
	public static boolean hasExitDoor = false;
	public static byte[] hintLastLevel = new byte[10];

	public static float shakeX = 0.0f, shakeY = 0.0f;
	/**
	 * A shake runs while its index is below 16, moving one table entry per update. At 16 it stops,
	 * so setting an index back to 0 replays the whole decay.
	 */
	public static int shakeIndexX = 16, shakeIndexY = 16;
	/**
	 * Decay factors for the shake, from 1.0 at index 0 falling towards 0.
	 */
	private static float shakeTable[] = new float[16];
	static {
		for (int i = 0; i < 16; i++) {
			float t = i / 16.0f;
			// The first product is always zero, so each entry is (1 - t) squared. i = 0 gives 1.0,
			// i = 8 gives 0.25, and i = 15 gives about 0.004.
			shakeTable[i] = (t * 0.0f * (1.0f - t) + (1.0f - t) * (16.0f * (1.0f - t))) / 16.0f;
		}
	}

	/**
	 * Time in milliseconds of the last bonus decrement. update compares it with the clock to space
	 * the decrements 250 ms apart.
	 */
	public static long lastEnergyTick = 0;
	public static float gravity = 2.0f;
	
	public static void reset() {
		// Drops the level's arrays and empties the effect list. tiles must be loaded again before
		// checkTileBlocked or any other tile query runs, since those methods read it without a
		// null check.
		tiles = null;
		spawners = null;
		backDecorations = null;
		entities = null;
		extraEntities.clear();
		decorations = null;
        if (GameScreen3.touchRegions != null)
        	GameScreen3.touchRegions.resetAll();		
		// Only a hint to the runtime to reclaim the dropped level data now.
		System.gc();
	}

	/**
	 * Cycles forward from startIndex, wrapping to 0, to the next teleporter entity, and returns
	 * startIndex itself when no other door exists. entities must be non-null with no null slots.
	 */
	public static int findNextEntityIndex(int startIndex) {
		// The scan starts one past startIndex and wraps from the last slot to slot 0.
		int nextIndex = startIndex;
		
		while (true) {
			if (nextIndex < (entities.length - 1)) {
				nextIndex++;
			}
			else {
				nextIndex = 0;
			}
			
			// A full cycle with no other teleporter ends back at startIndex, which is then
			// returned.
			if (nextIndex == startIndex) {
				break;
			}
			
			if (entities[nextIndex].type == ScreenSetup.entities.teleporter)
				break;
		}
		
		if (nextIndex >= 0 && nextIndex < entities.length) {
			return nextIndex;
		}
		else {
			return -1;
		}
	}
	
	/**
	 * Tests the box x1..x2 by y1..y2 against every level entity and then every effect entity. It
	 * returns the last result assigned: 0 for nothing, 1 when an interaction ended the scan, and 2
	 * for resting on a gate or landing on a springboard. Because a later hit overwrites result, a
	 * 2 can be replaced by a later interaction's value.
	 */
	public static int checkEntityHit(int x1, int y1, int x2, int y2, boolean vertical, boolean movingRight, boolean movingDown) {
		int result = 0;
		
		if (entities != null) {
			for (int i = 0; i < entities.length; i++) {
				// A result of 1 from interactWithEntity stops the scan. A result of 2 marks the
				// box as resting on a gate or landing on a springboard from above.
				if (result == 1)
					break;
				
				// Pickups, energy pickups, keys and fire traps go to the final branch. They are
				// checked only while active, and their result is discarded so they never block or
				// stop the scan.
				if (entities[i].type != ScreenSetup.entities.pickup && entities[i].type != ScreenSetup.entities.energyPickup && entities[i].type != ScreenSetup.entities.key && entities[i].type != ScreenSetup.entities.fireTrap) {
					// Only a one-pixel strip at the bottom of the box, y2 - 1 to y2, is tested, so
					// the springboard reacts to feet and not to the body.
					if (entities[i].type == ScreenSetup.entities.springboard) {
						if (entities[i].isHitBy(x1, y2 - 1, x2, y2)) {
							result = PlayerController.interactWithEntity(i, vertical, movingRight, movingDown);
							// Falling, with the player's positionY not below the springboard's
							// top, overrides the interaction's result with 2, which counts as a
							// landing.
							if (vertical && movingDown && PlayerController.positionY <= entities[i].posY) {
								result = 2;
							}
						}
					}
					else if (entities[i].type == ScreenSetup.entities.teleporter || entities[i].type == ScreenSetup.entities.catapult || entities[i].type == ScreenSetup.entities.tube || entities[i].type == ScreenSetup.entities.lever || entities[i].type == ScreenSetup.entities.ladder || entities[i].type == ScreenSetup.entities.checkpointTorch || entities[i].type == ScreenSetup.entities.exitDoor) {
						if (entities[i].isHitBy(x1, y2 - 1, x2, y2)) {
							result = PlayerController.interactWithEntity(i, vertical, movingRight, movingDown);
						}
					}
					else if (entities[i].type == ScreenSetup.entities.swingStone) {
				        // The box is inset by a quarter of the width on each side, its top
				        // is lowered by a quarter of the height, and its bottom is extended by 2.
				        // For x 0..32 and y 0..32 it becomes x 8..24, y 8..34.
				        int offsetY = (y1 - y2) / 2;
				        int middleX = (x2 - x1) / 2;
						if (entities[i].isHitBy(x1 + middleX / 2, y1 - offsetY / 2, x2 - middleX / 2, y2 + 2)) {
							result = PlayerController.interactWithEntity(i, vertical, movingRight, movingDown);
						}
					}
					else if (entities[i].type == ScreenSetup.entities.gate) {
						// A gate blocks with 2 but never calls interactWithEntity.
						if (entities[i].isHitBy(x1, y2 - 1, x2, y2)) {
							result = 2;
						}
					}
					else if (entities[i].type == ScreenSetup.entities.fallingPlatform) {
						// The whole box is tested here. The else branch releases the player once
						// the box stops touching the platform they were standing on.
						if (entities[i].isHitBy(x1, y1, x2, y2)) {
							result = PlayerController.interactWithEntity(i, vertical, movingRight, movingDown);
						}
						else if (PlayerController.onFallingPlatform && PlayerController.targetIndex == i) {
							// Phase 2 moves to 3 and updates the sprite at once. Phase 1 moves to
							// 3 without that update, and other phases are left as they are.
							if (entities[i].phase == 2) {
								entities[i].phase = 3;
								entities[i].sprite.update();
							}
							else if (entities[i].phase == 1 || entities[i].phase == 2)
								entities[i].phase = 3;
	
							PlayerController.onFallingPlatform = false;
							PlayerController.onGround = false;
	
							if (entities[i].velocityY / Entity.gravity > PlayerController.jumpVelocity) {
								float velocity = PlayerController.jumpVelocity;
							}
	
							// The release flags are cleared and moveDirection is set to 8 whatever
							// the platform's phase.
							PlayerController.moveDirection = 8;
						}
					}
					else if (entities[i].type == ScreenSetup.entities.PLATFORM_HORIZONTAL || entities[i].type == ScreenSetup.entities.PLATFORM_VERTICAL || entities[i].type == ScreenSetup.entities.PLATFORM_DIAGONAL) {
						if (entities[i].isHitBy(x1, y1, x2, y2)) {
							result = PlayerController.interactWithEntity(i, vertical, movingRight, movingDown);
						}
						else if (PlayerController.onMovingPlatform && PlayerController.targetIndex == i) {
							PlayerController.onMovingPlatform = false;
							PlayerController.onGround = false;
							
							// A platform in phase 0 hands on no momentum, so the player keeps
							// their current horizontal velocity.
							if (entities[i].phase == 0)
								continue;
	
							PlayerController.velocityX = 0.0f;
							PlayerController.targetVelocityX = 0.0f;
							PlayerController.moveDirection = 0;
	
							// Carry on in the direction the platform was moving
							if (entities[i].velocityX > 0.0f) {
								PlayerController.moveDirection = 2;
								PlayerController.targetVelocityX = 2.5f;
								PlayerController.velocityX = PlayerController.targetVelocityX;
							}
							else if (entities[i].velocityX < 0.0f) {
								PlayerController.moveDirection = 1;
								PlayerController.targetVelocityX = -2.5f;
								PlayerController.velocityX = PlayerController.targetVelocityX;
							}						
						}
					}
				}
				else if (entities[i].active) {
					if (entities[i].isHitBy(x1, y1, x2, y2)) {
						PlayerController.interactWithEntity(i, vertical, movingRight, movingDown);
					}
				}
			}
		}
		
		// Effect hits go to checkFireballHit and never change result, so effects cannot block or
		// end the scan.
		if (extraEntities != null) {
			for (int i = 0; i < extraEntities.size(); i++) {
				if (extraEntities.get(i).active && extraEntities.get(i).isHitBy(x1, y1, x2, y2)) {
					PlayerController.checkFireballHit(extraEntities.get(i), vertical, movingRight, movingDown);
				}
			}
		}
		
		
		return result;
	}	
	
	/**
	 * Tests the box against the tile map along one axis. For vertical movement it returns the
	 * blocked code or 0. For horizontal movement it returns the blocked code for a full tile, a
	 * negative step-up amount for a sloped edge within step tolerance, or 0. When collect is set,
	 * a landing also claims collectible tiles.
	 */
	public static int checkTileBlocked(int x1, int y1, int x2, int y2, boolean vertical, boolean movingRight, boolean movingDown, boolean collect) {
	    boolean blocked = false;
		// Boxes left of the map, or more than two tiles above it, report 0 (free) without touching
		// the map.
		if (x1 < 0 || y1 < -TileLoader.tileSize * 2) {
	        return 0;
	    }
		
        // A box partly above the map reads its top tile from row 0.
        int clampedY1 = y1 >= 0 ? y1 : 0;
        
        int tileX1 = x1 / TileLoader.tileSize;
        int tileY1 = clampedY1 / TileLoader.tileSize;
        int tileX2 = x2 / TileLoader.tileSize;
        int tileY2 = y2 / TileLoader.tileSize;

        // A box whose right or bottom tile lies outside the map is treated as free.
        if (tileX2 < tiles.length && tileY2 < tiles[0].length) {
        	// From here on y2 is the box's bottom offset inside its tile plus 1, and x1 and x2 are
        	// edge-column indexes inside their tiles. With tileSize 16, y2 = 45 gives tileY2 = 2
        	// and y2 = 46 - 32 = 14.
        	y2 = y2 + 1 - (tileY2 * TileLoader.tileSize);
        	x1 = (x1 - (tileX1 * TileLoader.tileSize)) / TileLoader.tileStride;
        	x2 = (x2 - (tileX2 * TileLoader.tileSize)) / TileLoader.tileStride;
        	
            TileData type;

            // Each column the box spans is checked, using its bottom tile when falling and its top
            // tile when rising.
            if (vertical) {
                for (int tileX = tileX1; tileX <= tileX2; tileX++) {
                	if (movingDown) {
                		// Check bottom tile
                        type = TileLoader.tiles[tiles[tileX][tileY2]];
                	}
                	else {
                		// Don't scan above the collision map
                		if (y1 == -TileLoader.tileSize * 2) {
                			return -252645136;
                		}
                		
                		// Check top tile
	                    type = TileLoader.tiles[tiles[tileX][tileY1]];
                	}

                    // Bit 0 of flags makes a tile collidable. When bit 1 is clear the tile is a
                    // full block and stops the box at once.
                    if ((type.flags & 0x1) != 0) {
                        if ((type.flags & 0x2) == 0) {
                            return -252645136;
                        }

                        // Tiles with edge heights never block upward movement. They are only
                        // landed on from above.
                        if (!movingDown)
                        	continue;

                        // When the first edge height is greater than the last, the right side of
                        // the box's span in the tile is sampled. Otherwise the left side is
                        // sampled.
                        int index = x1;

                        // Negative gradient
                        if (type.edges[0] > type.edges[type.edges.length - 1]) {
                        	index = x2;
                        }

                        // A box spanning several columns samples each tile only over the part it
                        // covers. The first column runs from x1 to the tile's end, and later
                        // columns run from index 0 up to x2.
                        if (tileX1 != tileX2) {
                        	if (tileX == tileX1) {
                        		index = x1; 
                        		if (type.edges[0] > type.edges[type.edges.length - 1]) {
                        			index = type.edges.length - 1;
                        		}
                        	}
                        	else {
                        		index = 0;
                        		if (type.edges[0] > type.edges[type.edges.length - 1]) {
                        			index = x2;
                        		}
                        	}
                        }

                        // Only ramp, edge and ledge tiles, which getTileKind reports as non-solid
                        // when checkRamps is false, get the edge-height test. A solid kind with
                        // bit 1 set falls through without blocking.
                        if (getTileKind(type.tileId, false) != ScreenSetup.layout.TILE_KIND_SOLID)
                        {
	                        // The box lands when its bottom is at or below the surface, and by no
	                        // more than the landing tolerance. With edge 10 and tolerance 4,
	                        // offsets 10 to 14 land and 15 passes through.
	                        if (type.edges[index] <= y2) {
	    						if (y2 - type.edges[index] <= ScreenSetup.game.getLandingTolerance()) {
	    							// Check for brick or treasure hit
	    							if (collect) {
	    								int tileID = tiles[tileX][tileY2];
	    								// Only even ids strictly inside the collectible range
	    								// count. Incrementing turns the id odd, so the parity test
	    								// rejects that tile from then on and each tile is claimed
	    								// once.
	    								if (tileID < ScreenSetup.settings.COLLECTIBLE_TILE_END && tileID > ScreenSetup.settings.COLLECTIBLE_TILE_START && ((tileID & 0x1) == 0)) {
	    									tiles[tileX][tileY2]++;
	    									collectedCount++;
	    									PlayerController.score += 5;
	    								}
	    								
	    								// The tile under the landing tile is also claimed when it
	    								// is a solid-kind collectible. It adds to collectedCount
	    								// but not to the score.
	    								if ((tileY2 + 1) < tiles[0].length) {
	    									tileID = tiles[tileX][tileY2 + 1];
	    									if (tileID < ScreenSetup.settings.COLLECTIBLE_TILE_END && tileID > ScreenSetup.settings.COLLECTIBLE_TILE_START && (getTileKind(TileLoader.tiles[tileID].tileId, false) == ScreenSetup.layout.TILE_KIND_SOLID) && ((tileID & 0x1) == 0)) {
	    										tiles[tileX][tileY2 + 1]++;
	    										collectedCount++;
	    									}
	    								}	
	    							}
	
	    							blocked = true;
	    						}
	                        }
                        }
                    }
                }

                // Every spanned column is checked before this answer, so collectible tiles under
                // each of them are claimed in the same call.
                return blocked ? -252645136 : 0;
            }

            // Rows are scanned from the bottom row up, in the column on the leading side of the
            // movement.
            for (int tileY = tileY2; tileY >= tileY1; tileY--) {
                int index;
                int tileX;
                
                if (movingRight) {
                	// Right-hand square
                	tileX = tileX2;
                	index = x2;
                }
                else {
                	// Left-hand square
                	tileX = tileX1;
                	index = x1;
                }
                
                // A full tile in any scanned row blocks the horizontal move.
                type = TileLoader.tiles[tiles[tileX][tileY]];
                if ((type.flags & 0x1) != 0) {
                    if ((type.flags & 0x2) == 0) {
                        return -252645136;
                    }

                    // A surface no more than the step tolerance above the box bottom can be
                    // climbed. Offset 14 against edge 10 returns 10 - 14 = -4, the upward shift
                    // needed.
                    if (type.edges[index] <= y2) {
                    	if ((y2 - type.edges[index]) <= ScreenSetup.game.getStepTolerance()) {
                            // Stepping applies only in the bottom row, and only on sloped tiles
                            // whose first and last edges differ. Flat edged tiles never report a
                            // step.
                            if (tileY == tileY2) {
                            	if (type.edges[0] != type.edges[type.edges.length - 1]) 
                            		return type.edges[index] - y2;
                            }
                    	}
                    }
                }
            }

            return 0;
        }
        
        return 0;
    }
	
	/**
	 * Advances one frame. It returns the player update's result during play, 0 while waiting or
	 * dying, and on the last transition frame 257 when respawnTimer is 0 or 256 otherwise.
	 */
	public static int update(GLScreen screen, byte frameCount, float deltaTime) {
		int result = 0;
	    boolean timerZero = false;

	    // The previous camera position is saved before the new one is taken from the player.
	    prevCameraX = cameraX;
	    prevCameraY = cameraY;
	    cameraX = PlayerController.positionX;
	    cameraY = PlayerController.positionY;

	    // The shake offset is scaled down along the decay table. For shakeX = 8 the camera moves
	    // 8, then 7.0, then 6.1 pixels on the first three frames.
	    if (shakeIndexX < 16) {
	        cameraX += shakeX * shakeTable[shakeIndexX];
	        shakeIndexX++;
	    }

	    if (shakeIndexY < 16) {
	        cameraY += shakeY * shakeTable[shakeIndexY];
	        shakeIndexY++;
	    }

	    // Update game
	    if (transitionTimer == 0) {
	        // With energy at zero the player is not updated in this branch.
	        if (energy > 0) {
	            // Count the bonus down every 250 ms
	            if (hasBonus && PlayerController.respawnTimer == 0) {
	            	long time = System.currentTimeMillis();
	            	// Decrements are at least 250 ms apart by wall clock, so a slow frame rate
	            	// does not slow the bonus drain.
	            	if (time - lastEnergyTick >= 250L) {
	            		lastEnergyTick = time;
	                    if (energy > 0)
	                        energy--;
	            	}
	            }

	            result = PlayerController.updatePlayer(frameCount, deltaTime);

	            // With an exit door the level ends only when the player has a teleport pending,
	            // whatever the collected count.
	            if (hasExitDoor) {
	                if (PlayerController.teleportPending) {
	                    PlayerController.stopHorizontal();
	                    PlayerController.swingTimer = -1;
	                    PlayerController.hasBomb = false;
	                    timerZero = true;
	                }
	            }
	            else if (collectedCount >= requiredCount) {
	            	PlayerController.stopHorizontal();
	            	PlayerController.setState(10);
	            	timerZero = true;
	            }

	            if (timerZero) {
	                game.stopVibration();
		            GameScreen3.stopAllSounds();
		            GameScreen3.stopCurrentSound();

		            // The transition lasts the remaining bonus but never fewer than 150 frames.
		            // Energy 400 gives 400 frames, and energy 90 gives 150.
		            if (hasBonus) {
		            	transitionTimer = energy;
		            }
		            else {
		            	transitionTimer = 150;
		            }
		            if (transitionTimer < 150) {
		            	transitionTimer = 150;
		            }

		            PlayerController.canChangeState = false;
		            // deathTimer is set one past the transition, so it is still positive when
		            // transitionTimer first reaches 0.
		            PlayerController.deathTimer = transitionTimer + 1;
		            PlayerController.respawnTimer = 0;
		            PlayerController.levelFinished = true;
	                GameScreen3.playSound(4);
	            }
	        }
	        else {
	        	// Running out of bonus time kills the player and starts a 150-frame transition.
	        	// Without a bonus, zero energy only holds the player still.
	        	if (hasBonus) {
	        		PlayerController.onPlayerDeath(9);
	        		transitionTimer = 150;
	        	}
	        	result = 0;
	        }
	    }
	    else {
	    	result = 0;
	    }

	    // During the transition the player still updates, and one bonus unit is paid out per
	    // frame. Energy 400 with a 400-frame timer pays 399 units here and the last one on the
	    // final frame, 4000 points in all.
	    if (transitionTimer > 1) {
	    	PlayerController.updatePlayer(frameCount, deltaTime);
	    	transitionTimer--;
	    	// Turn the remaining bonus into score
	    	if (energy > 0 && hasBonus) {
	    		PlayerController.score += 10;
	    		energy--;
	    	}
	    }
	    else if (transitionTimer == 1) {
	    	transitionTimer = 0;
	    	if (energy >= 1 && hasBonus) {
	    		PlayerController.score += energy * 10;
	    	}
	    	// Returning here skips the decoration, entity and spawner updates on the final frame.
	    	return PlayerController.respawnTimer == 0 ? 257 : 256;
	    }

	    if (backDecorations != null) {
	    	for (int i = 0; i < backDecorations.length; i++) {
	    		backDecorations[i].update(frameCount, deltaTime);
	    	}
	    }

	    // Entities keep updating during a transition. Spawners and effects are gated below.
	    if (entities != null) {
	    	for (int i = 0; i < entities.length; i++) {
	    		entities[i].update(frameCount, deltaTime);
	    	}
	    }

	    if (spawners != null) {
	    	for (int i = 0; i < spawners.length; i++) {
	    		// During a transition only spawners in state 5 keep updating.
	    		if (transitionTimer == 0 || spawners[i].state == 5) {
	    			spawners[i].update(screen, deltaTime);
	    		}
	    	}
	    }

	    // Effects pause during a transition, and inactive or null effects are skipped.
	    if (extraEntities != null && transitionTimer == 0) {
	    	for (Entity entity : extraEntities) {
	    		if (entity != null && entity.active) {
	    			entity.update(frameCount, deltaTime);
	    		}
	    	}
	    }
	    
	    return result;
	}

	/**
	 * A back decoration kind is entityTypeBase plus one of the listed BACK_DECORATION offsets.
	 */
	public static boolean isBackDecoration(int type) {
		return type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_1 || type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_2
				|| type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_3 || type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_4
				|| type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_5 || type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_6
				|| type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_7 || type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_8
				|| type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_9 || type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_10
				|| type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_11 || type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_12
				|| type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_13 || type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_14
				|| type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_15 || type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_16
				|| type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_17 || type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_18
				|| type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_19 || type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_20
				|| type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_21 || type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_22
				|| type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_23 || type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_24
				|| type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_25 || type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_26
				|| type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_27 || type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.BACK_DECORATION_28;
	}

	/**
	 * True when type is entityTypeBase plus one of the listed DECORATION offsets. Such entities
	 * belong in decorations, which render draws above everything but the HUD.
	 */
	public static boolean isDecoration(int type) {
		return type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_1 || type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_2
				|| type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_3 || type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_7
				|| type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_22 || type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_4
				|| type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_5 || type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_6
				|| type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_8 || type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_9
				|| type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_16 || type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_10
				|| type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_11 || type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_12
				|| type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_13 || type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_14
				|| type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_15 || type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_17
				|| type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_18 || type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_19
				|| type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_20 || type == ScreenSetup.entities.entityTypeBase + ScreenSetup.screen.DECORATION_21;
	}

	/**
	 * Draws the level in layers: tiles, then back decorations and entities, then tubes, spawners
	 * and the player, then effects, with decorations on top, and finally the HUD and messages.
	 */
	public static void render(GLScreen screen, Graphics batcher) {
		// Half the viewport is also used to centre the transition and game-over messages.
		float halfWidth = screen.viewport.width / 2.0f;
		float halfHeight = screen.viewport.height / 2.0f;
		int left = (int)(cameraX - halfWidth);
		int top = (int)(cameraY - halfHeight);

		// Keep the view inside the map, centring maps smaller than the screen
		int right;
		// A map narrower than the screen is centred, so left goes negative. A 320-pixel map in a
		// 480-pixel view gives left -80 and right 400.
		if (mapPixelWidth < screen.viewport.width) {
			left = (int)((mapPixelWidth - screen.viewport.width) / 2.0f);
			right = (int)((mapPixelWidth + screen.viewport.width) / 2.0f);
		}
		else if (left < 0) {
			right = (int)screen.viewport.width;
			left = 0;
		}
		else {
			right = (int)(left + screen.viewport.width);
			// Near the right end the view is pinned to the map edge. On a 1000-pixel map, cameraX
			// 900 gives 660..1140, which becomes 520..1000.
			if (right > mapPixelWidth) {
				right = mapPixelWidth;
				left = (int)(right - screen.viewport.width);
			}
		}

		int bottom;
		// The vertical clamp follows the same three cases as the horizontal one.
		if (mapPixelHeight < screen.viewport.height) {
			top = (int)((mapPixelHeight - screen.viewport.height) / 2.0f);
			bottom = (int)((mapPixelHeight + screen.viewport.height) / 2.0f);
		}
		else if (top < 0) {
			bottom = (int)screen.viewport.height;
			top = 0;
		}
		else {
			bottom = (int)(top + screen.viewport.height);
			if (bottom >= mapPixelHeight) {
				bottom = mapPixelHeight;
				top = (int)(bottom - screen.viewport.height);
			}
		}

		renderTiles(screen, batcher, left, top, right, bottom);

		// Alpha blending is switched on after the tile layer and applies to every sprite batch
		// that follows.
		GLES11.glEnable(GLES11.GL_BLEND);
		GLES11.glBlendFunc(GLES11.GL_SRC_ALPHA, GLES11.GL_ONE_MINUS_SRC_ALPHA);

		if (backDecorations != null && backDecorations.length > 0 || entities != null && entities.length > 0) {
			batcher.beginBatch(Assets.tileRegions[ScreenSetup.layout.ENTITY_SHEET].texture);
			if (backDecorations != null && backDecorations.length > 0) {
				for (int i = 0; i < backDecorations.length; i++) {
					if (backDecorations[i] != null) {
						backDecorations[i].draw(screen, batcher, left, top);
					}
				}
			}

			// Reset before the entity pass, so each frame's entity draws start this counter from
			// zero.
			Entity.globalCounter = 0;
			if (entities != null && entities.length > 0) {
				for (int i = 0; i < entities.length; i++) {
					// Tubes are skipped here and drawn in the next batch from the player sheet
					// texture, which places them over other entities.
					if (entities[i].type != ScreenSetup.entities.tube) {
						entities[i].draw(screen, batcher, left, top);
					}
				}
			}
			batcher.endBatch();
		}

		// Tubes, spawners and the player share one batch on the player sheet. Being drawn after
		// the entity batch, they appear above it.
		batcher.beginBatch(Assets.tileRegions[ScreenSetup.layout.PLAYER_SHEET].texture);
		if (entities != null && entities.length > 0) {
			for (int i = 0; i < entities.length; i++) {
				if (entities[i].type == ScreenSetup.entities.tube) {
					entities[i].draw(screen, batcher, left, top);
				}
			}
		}

		if (spawners != null && spawners.length > 0) {
			for (int i = 0; i < spawners.length; i++) {
				if (spawners[i] != null) {
					spawners[i].drawIfVisible(screen, batcher, left, top);
				}
			}
		}

		PlayerController.render(screen, batcher, left, top);
		batcher.endBatch();

		// Effects get their own batch on the effect sheet, above the player and below the front
		// decorations.
		if (extraEntities != null && extraEntities.size() > 0) {
			batcher.beginBatch(Assets.tileRegions[ScreenSetup.layout.EFFECT_SHEET].texture);
			for (Entity entity : extraEntities) {
				if (entity != null) {
					entity.draw(screen, batcher, left, top);
				}
			}
			batcher.endBatch();
		}

		if (decorations != null && decorations.length > 0) {
			batcher.beginBatch(Assets.tileRegions[ScreenSetup.layout.ENTITY_SHEET].texture);
			for (int i = 0; i < decorations.length; i++) {
				if (decorations[i] != null) {
					decorations[i].draw(screen, batcher, left, top);
				}
			}
			batcher.endBatch();
		}

		// HUD
		batcher.beginBatch(Assets.tileRegions[ScreenSetup.layout.TIMER_BAR_FILL].texture);
		// The timer bar is drawn only for bonus levels and the key icon only for exit-door levels.
		// Lives are always drawn.
		if (hasBonus) {
			renderTimerBar(screen, batcher);
		}
		if (hasExitDoor) {
			renderKeyIcon(screen, batcher);
		}
		renderLives(screen, batcher);
		// Touch controls are hidden during screen transitions, the level-end transition and death,
		// and outside state 5.
		if (!GameScreen3.inTransition && GameScreen3.state == 5 && transitionTimer == 0 && PlayerController.deathTimer == 0) {
			renderControls(screen, batcher);
		}
		batcher.endBatch();

		renderScore(screen, batcher);

		// The level-end message replaces the game-over text while a transition runs. Which string
		// is shown depends on whether a respawn is pending.
		if (transitionTimer > 0) {
			batcher.beginBatch(Assets.font.getTexture());
			if (PlayerController.respawnTimer > 0) {
				TextRenderer.drawStringById(batcher, 3, (int)halfWidth, (int)halfHeight - 20, 33, 2);
			}
			else {
				TextRenderer.drawStringById(batcher, 2, (int)halfWidth, (int)halfHeight - 20, 33, 2);
			}
			batcher.endBatch();
		}
		else if (PlayerController.deathTimer > 0 && PlayerController.lives <= 0) {
			batcher.beginBatch(Assets.font.getTexture());
			TextRenderer.drawStringById(batcher, 26, (int)halfWidth, (int)halfHeight, 33, 2);
			batcher.endBatch();
		}
	}

	/**
	 * Draws every tile whose cell overlaps left..right by top..bottom in screen space. Both ends
	 * are inclusive, so a partly visible last column and row are drawn too.
	 */
	public static void renderTiles(GLScreen screen, Graphics batcher, int left, int top, int right, int bottom) {
		int tileX = left / TileLoader.tileSize;
		int lastTileX = right / TileLoader.tileSize;
		int firstTileY = top / TileLoader.tileSize;
		int lastTileY = bottom / TileLoader.tileSize;
		// Screen offset of the first tile. With tileSize 16 and left 70 the first column is 4,
		// drawn at x = -6.
		int drawX = TileLoader.tileSize * tileX - left;
		int startY = TileLoader.tileSize * firstTileY - top;

		batcher.beginBatch(Assets.tileRegions[ScreenSetup.layout.WALL_FIRST].texture);
		for (; tileX <= lastTileX; tileX++) {
			int drawY = startY;
			int tileY = firstTileY;
			while (tileY <= lastTileY) {
				// Indexes outside the map, for example negative columns when a small map is
				// centred or a column equal to the map width, throw and that cell is skipped.
				try {
					TileLoader.drawTile(batcher, drawX, drawY, tiles[tileX][tileY]);
				} catch (Exception e) {
					// Tiles outside the map are skipped
				}
				tileY++;
				drawY += TileLoader.tileSize;
			}
			// Each column moves one tile right and starts again at the top row.
			drawX = TileLoader.tileSize + drawX;
		}
		batcher.endBatch();
	}

	/**
	 * Draws touch buttons only on touchscreen devices. Buttons with shape -1 or not active are
	 * skipped.
	 */
	public static void renderControls(GLScreen screen, Graphics batcher) {
		if (GameScreen3.hasTouchscreen && GameScreen3.touchRegions != null) {
			for (int i = 0; i < GameScreen3.touchRegions.regions.length; i++) {
				PolygonButton button = GameScreen3.touchRegions.regions[i];
				if (button.shape != -1 && button.active) {
					// Shape 8 buttons use the shared BUTTON_UP and BUTTON_DOWN sprites. Other
					// buttons draw their own image.
					if (button.shape == 8) {
						renderToggleButton(screen, batcher, button);
					}
					else {
						renderButton(screen, batcher, button);
					}
				}
			}
		}
	}

	public static void renderButton(GLScreen screen, Graphics batcher, PolygonButton button) {
		short x = button.left;
		short y = button.top;
		// Frame 1 of the button image is its pressed look and frame 0 its idle look.
		if (button.pressed) {
			button.image.setFrame(1);
		}
		else {
			button.image.setFrame(0);
		}
		button.image.draw(batcher, button.left, button.top);
	}

	/**
	 * Draws the button's top-left corner sprite, choosing the down or up image by its pressed
	 * flag.
	 */
	public static void renderToggleButton(GLScreen screen, Graphics batcher, PolygonButton button) {
		short x = button.left;
		short y = button.top;
		int upImage = ScreenSetup.layout.BUTTON_UP;
		int downImage = ScreenSetup.layout.BUTTON_DOWN;
		if (button.pressed) {
			SpriteBank.drawSprite(batcher, x, y, downImage, 3);
		}
		else {
			SpriteBank.drawSprite(batcher, x, y, upImage, 3);
		}
	}

	public static void renderTimerBar(GLScreen screen, Graphics batcher) {
		int width = SpriteBank.getSpriteWidth(ScreenSetup.layout.TIMER_BAR_FRAME);
		int height = SpriteBank.getSpriteHeight(ScreenSetup.layout.TIMER_BAR_FRAME);
		// The bar is centred horizontally, MARGIN below the top edge.
		int x = (int)((screen.viewport.width - width) / 2.0f);
		int y = GameScreen3.MARGIN;
		// The fill width follows energy / maxEnergy, so 60 of 120 on a 100-pixel frame draws
		// 50 pixels. The frame is drawn after the fill so it overlays it.
		SpriteBank.drawSpriteTopPart(batcher, x, y, (int)(width * ((float)energy / maxEnergy)), height, ScreenSetup.layout.TIMER_BAR_FILL, 3);
		SpriteBank.drawSprite(batcher, x, y, ScreenSetup.layout.TIMER_BAR_FRAME, 3);
	}

	public static void renderKeyIcon(GLScreen screen, Graphics batcher) {
		int x = GameScreen3.MARGIN;
		if (PlayerController.hasKey) {
			SpriteBank.getSpriteWidth(ScreenSetup.layout.KEY_ICON_ON);
			SpriteBank.getSpriteHeight(ScreenSetup.layout.KEY_ICON_ON);
			// The key icon sits in the left margin one row below the lives, at twice MARGIN plus a
			// life icon's height. Lit and unlit sprites show whether the player holds the key.
			SpriteBank.drawSprite(batcher, x, GameScreen3.MARGIN * 2 + SpriteBank.getSpriteHeight(ScreenSetup.layout.LIFE_ICON), ScreenSetup.layout.KEY_ICON_ON, 3);
		}
		else {
			SpriteBank.getSpriteWidth(ScreenSetup.layout.KEY_ICON_OFF);
			SpriteBank.getSpriteHeight(ScreenSetup.layout.KEY_ICON_OFF);
			SpriteBank.drawSprite(batcher, x, GameScreen3.MARGIN * 2 + SpriteBank.getSpriteHeight(ScreenSetup.layout.LIFE_ICON), ScreenSetup.layout.KEY_ICON_OFF, 3);
		}
	}

	public static void renderScore(GLScreen screen, Graphics batcher) {
		// The score is drawn at the top right, MARGIN in from the right edge. This call opens no
		// batch of its own here, unlike the HUD sprites.
		TextRenderer.drawNumber(batcher, (int)(screen.viewport.width - GameScreen3.MARGIN), GameScreen3.MARGIN, PlayerController.score, false, 5);
	}

	public static void renderLives(GLScreen screen, Graphics batcher) {
		// Icons are one pixel apart. A 12-pixel icon places three lives at MARGIN, MARGIN + 13 and
		// MARGIN + 26.
		int spacing = SpriteBank.getSpriteWidth(ScreenSetup.layout.LIFE_ICON) + 1;
		SpriteBank.getSpriteHeight(ScreenSetup.layout.LIFE_ICON);
		int x = GameScreen3.MARGIN;
		int y = GameScreen3.MARGIN;
		int i = 0;
		// Zero or negative lives draw no icons.
		while (i < PlayerController.lives) {
			SpriteBank.drawSprite(batcher, x, y, ScreenSetup.layout.LIFE_ICON, 3);
			i++;
			x += spacing;
		}
	}

	/**
	 * Sorts a tile id into a kind. With checkRamps true, ramp ids give TILE_KIND_RAMP, edge ids
	 * give TILE_KIND_EDGE and everything else, ledges included, gives TILE_KIND_SOLID. With
	 * checkRamps false, ramp, edge and ledge ids all give TILE_KIND_EDGE.
	 */
	public static int getTileKind(int tileId, boolean checkRamps) {
		boolean ramp = tileId == ScreenSetup.layout.THEME1_TILE_02 || tileId == ScreenSetup.layout.THEME1_TILE_03
				|| tileId == ScreenSetup.layout.THEME1_TILE_06 || tileId == ScreenSetup.layout.THEME1_TILE_07
				|| tileId == ScreenSetup.layout.THEME1_TILE_10 || tileId == ScreenSetup.layout.THEME1_TILE_11
				|| tileId == ScreenSetup.layout.THEME2_TILE_02 || tileId == ScreenSetup.layout.THEME2_TILE_03
				|| tileId == ScreenSetup.layout.THEME2_TILE_06 || tileId == ScreenSetup.layout.THEME2_TILE_07
				|| tileId == ScreenSetup.layout.THEME2_TILE_10 || tileId == ScreenSetup.layout.THEME2_TILE_11
				|| tileId == ScreenSetup.layout.THEME3_TILE_02 || tileId == ScreenSetup.layout.THEME3_TILE_03
				|| tileId == ScreenSetup.layout.THEME3_TILE_06 || tileId == ScreenSetup.layout.THEME3_TILE_07
				|| tileId == ScreenSetup.layout.THEME3_TILE_10 || tileId == ScreenSetup.layout.THEME3_TILE_11;

		boolean edge = tileId == ScreenSetup.layout.THEME1_TILE_44 || tileId == ScreenSetup.layout.THEME1_TILE_45
				|| tileId == ScreenSetup.layout.THEME1_TILE_48 || tileId == ScreenSetup.layout.THEME1_TILE_49
				|| tileId == ScreenSetup.layout.THEME1_TILE_52 || tileId == ScreenSetup.layout.THEME1_TILE_53
				|| tileId == ScreenSetup.layout.THEME2_TILE_44 || tileId == ScreenSetup.layout.THEME2_TILE_45
				|| tileId == ScreenSetup.layout.THEME2_TILE_48 || tileId == ScreenSetup.layout.THEME2_TILE_49
				|| tileId == ScreenSetup.layout.THEME2_TILE_52 || tileId == ScreenSetup.layout.THEME2_TILE_53
				|| tileId == ScreenSetup.layout.THEME3_TILE_44 || tileId == ScreenSetup.layout.THEME3_TILE_45
				|| tileId == ScreenSetup.layout.THEME3_TILE_48 || tileId == ScreenSetup.layout.THEME3_TILE_49
				|| tileId == ScreenSetup.layout.THEME3_TILE_52 || tileId == ScreenSetup.layout.THEME3_TILE_53;

		boolean ledge = tileId == ScreenSetup.layout.THEME1_TILE_12 || tileId == ScreenSetup.layout.THEME1_TILE_13
				|| tileId == ScreenSetup.layout.THEME1_TILE_14 || tileId == ScreenSetup.layout.THEME1_TILE_15
				|| tileId == ScreenSetup.layout.THEME1_TILE_16 || tileId == ScreenSetup.layout.THEME1_TILE_17
				|| tileId == ScreenSetup.layout.THEME1_TILE_20 || tileId == ScreenSetup.layout.THEME1_TILE_21
				|| tileId == ScreenSetup.layout.THEME1_TILE_24 || tileId == ScreenSetup.layout.THEME1_TILE_25
				|| tileId == ScreenSetup.layout.THEME1_TILE_28 || tileId == ScreenSetup.layout.THEME1_TILE_29
				|| tileId == ScreenSetup.layout.THEME1_TILE_32 || tileId == ScreenSetup.layout.THEME1_TILE_33
				|| tileId == ScreenSetup.layout.THEME1_TILE_36 || tileId == ScreenSetup.layout.THEME1_TILE_37
				|| tileId == ScreenSetup.layout.THEME1_TILE_40 || tileId == ScreenSetup.layout.THEME1_TILE_41
				|| tileId == ScreenSetup.layout.THEME2_TILE_12 || tileId == ScreenSetup.layout.THEME2_TILE_13
				|| tileId == ScreenSetup.layout.THEME2_TILE_14 || tileId == ScreenSetup.layout.THEME2_TILE_15
				|| tileId == ScreenSetup.layout.THEME2_TILE_16 || tileId == ScreenSetup.layout.THEME2_TILE_17
				|| tileId == ScreenSetup.layout.THEME2_TILE_20 || tileId == ScreenSetup.layout.THEME2_TILE_21
				|| tileId == ScreenSetup.layout.THEME2_TILE_24 || tileId == ScreenSetup.layout.THEME2_TILE_25
				|| tileId == ScreenSetup.layout.THEME2_TILE_28 || tileId == ScreenSetup.layout.THEME2_TILE_29
				|| tileId == ScreenSetup.layout.THEME2_TILE_32 || tileId == ScreenSetup.layout.THEME2_TILE_33
				|| tileId == ScreenSetup.layout.THEME2_TILE_36 || tileId == ScreenSetup.layout.THEME2_TILE_37
				|| tileId == ScreenSetup.layout.THEME2_TILE_40 || tileId == ScreenSetup.layout.THEME2_TILE_41
				|| tileId == ScreenSetup.layout.THEME3_TILE_12 || tileId == ScreenSetup.layout.THEME3_TILE_13
				|| tileId == ScreenSetup.layout.THEME3_TILE_14 || tileId == ScreenSetup.layout.THEME3_TILE_15
				|| tileId == ScreenSetup.layout.THEME3_TILE_16 || tileId == ScreenSetup.layout.THEME3_TILE_17
				|| tileId == ScreenSetup.layout.THEME3_TILE_20 || tileId == ScreenSetup.layout.THEME3_TILE_21
				|| tileId == ScreenSetup.layout.THEME3_TILE_24 || tileId == ScreenSetup.layout.THEME3_TILE_25
				|| tileId == ScreenSetup.layout.THEME3_TILE_28 || tileId == ScreenSetup.layout.THEME3_TILE_29
				|| tileId == ScreenSetup.layout.THEME3_TILE_32 || tileId == ScreenSetup.layout.THEME3_TILE_33
				|| tileId == ScreenSetup.layout.THEME3_TILE_36 || tileId == ScreenSetup.layout.THEME3_TILE_37
				|| tileId == ScreenSetup.layout.THEME3_TILE_40 || tileId == ScreenSetup.layout.THEME3_TILE_41;

		// TILE_KIND_RAMP can only come back when checkRamps is true.
		if (checkRamps) {
			if (ramp) {
				return ScreenSetup.layout.TILE_KIND_RAMP;
			}
			if (edge) {
				return ScreenSetup.layout.TILE_KIND_EDGE;
			}
			return ScreenSetup.layout.TILE_KIND_SOLID;
		}

		// Ledges count as edges only in this mode, which is the one checkTileBlocked uses.
		if (ramp || edge || ledge) {
			return ScreenSetup.layout.TILE_KIND_EDGE;
		}
		return ScreenSetup.layout.TILE_KIND_SOLID;
	}

	/**
	 * Returns the first non-solid kind found left to right along the single row of y1. y2 only
	 * sets the bounds check. Negative or out-of-map coordinates give TILE_KIND_SOLID.
	 */
	public static int getTileKindInRow(int x1, int y1, int x2, int y2, boolean checkRamps) {
		if (x1 >= 0 && y1 >= 0) {
			int tileX = x1 / TileLoader.tileSize;
			int lastTileX = x2 / TileLoader.tileSize;
			int tileY = y1 / TileLoader.tileSize;
			int lastTileY = y2 / TileLoader.tileSize;
			if (lastTileX < tiles.length && lastTileY < tiles[0].length) {
				for (; tileX <= lastTileX; tileX++) {
					// The first non-solid tile decides the answer, so a ramp left of an edge tile
					// in the row reports the ramp.
					int kind = getTileKind(TileLoader.tiles[tiles[tileX][tileY]].tileId, checkRamps);
					if (kind != ScreenSetup.layout.TILE_KIND_SOLID) {
						return kind;
					}
				}
			}
		}
		return ScreenSetup.layout.TILE_KIND_SOLID;
	}

	/**
	 * Walks the tile cells on the line between the two pixel points and returns false at the first
	 * cell whose group is WALL_FIRST, start and end cells included. A negative start or an end
	 * outside the map returns true without any check.
	 */
	public static boolean hasLineOfSight(int x1, int y1, int x2, int y2) {
		if (x1 >= 0 && y1 >= 0) {
			int tileX = x1 / TileLoader.tileSize;
			int tileY = y1 / TileLoader.tileSize;
			int endX = x2 / TileLoader.tileSize;
			int endY = y2 / TileLoader.tileSize;
			// The end is checked against the map here, and each visited cell is bounds-checked
			// again below.
			if (endX < tiles.length && endY < tiles[0].length && tileX < tiles.length && tileY < tiles[0].length) {
				int deltaX = endX - tileX;
				int stepX;
				if (deltaX < 0) {
					deltaX = -deltaX;
					stepX = -1;
				}
				else if (deltaX > 0) {
					stepX = 1;
				}
				else {
					stepX = 0;
				}

				int deltaY = endY - tileY;
				int stepY;
				if (deltaY < 0) {
					stepY = -1;
					deltaY = -deltaY;
				}
				else if (deltaY > 0) {
					stepY = 1;
				}
				else {
					stepY = 0;
				}

				int major;
				int minor;
				boolean steep;
				// The axis with the larger tile distance advances by one every step, and the other
				// advances when the error term says so.
				if (deltaX < deltaY) {
					major = deltaY;
					minor = deltaX;
					steep = true;
				}
				else {
					major = deltaX;
					minor = deltaY;
					steep = false;
				}

				int steps = major;
				// Bresenham error term, 2 * minor - major. From (0,0) to (4,2), major 4 and minor
				// 2, it starts at 0 and visits (1,1), (2,1), (3,2) and (4,2).
				int error = (minor << 1) - major;

				// The start cell is tested before stepping, so a viewer inside a wall sees
				// nothing.
				if (tileX > -1 && tileX < tiles.length && tileY > -1 && tileY < tiles[tileX].length
						&& getTileGroup(TileLoader.tiles[tiles[tileX][tileY]].tileId) == ScreenSetup.layout.WALL_FIRST) {
					return false;
				}

				// Walk the tiles between both points (Bresenham) until a wall is met
				while (--steps >= 0) {
					// A non-negative error moves the minor axis one cell and pulls the error back
					// by twice the major distance.
					if (error >= 0) {
						if (steep) {
							tileX += stepX;
						}
						else {
							tileY += stepY;
						}
						error -= major << 1;
					}
					if (steep) {
						tileY += stepY;
					}
					else {
						tileX += stepX;
					}
					error += minor << 1;

					if (tileX > -1 && tileX < tiles.length && tileY > -1 && tileY < tiles[tileX].length
							&& getTileGroup(TileLoader.tiles[tiles[tileX][tileY]].tileId) == ScreenSetup.layout.WALL_FIRST) {
						return false;
					}
				}
				return true;
			}
		}
		return true;
	}

	/**
	 * Maps a tile id to a group shared across the three themes, returned as a theme-1 id,
	 * WALL_FIRST, BACKGROUND or -1. For example, THEME2_TILE_24 and THEME3_TILE_25 both give
	 * THEME1_TILE_20.
	 */
	public static int getTileGroup(int tileId) {
		if (tileId == ScreenSetup.layout.THEME1_TILE_12 || tileId == ScreenSetup.layout.THEME1_TILE_13
				|| tileId == ScreenSetup.layout.THEME1_TILE_14 || tileId == ScreenSetup.layout.THEME1_TILE_15
				|| tileId == ScreenSetup.layout.THEME1_TILE_16 || tileId == ScreenSetup.layout.THEME1_TILE_17
				|| tileId == ScreenSetup.layout.THEME2_TILE_12 || tileId == ScreenSetup.layout.THEME2_TILE_13
				|| tileId == ScreenSetup.layout.THEME2_TILE_14 || tileId == ScreenSetup.layout.THEME2_TILE_15
				|| tileId == ScreenSetup.layout.THEME2_TILE_16 || tileId == ScreenSetup.layout.THEME2_TILE_17
				|| tileId == ScreenSetup.layout.THEME3_TILE_12 || tileId == ScreenSetup.layout.THEME3_TILE_13
				|| tileId == ScreenSetup.layout.THEME3_TILE_14 || tileId == ScreenSetup.layout.THEME3_TILE_15
				|| tileId == ScreenSetup.layout.THEME3_TILE_16 || tileId == ScreenSetup.layout.THEME3_TILE_17) {
			return ScreenSetup.layout.THEME1_TILE_12;
		}

		if (tileId == ScreenSetup.layout.THEME1_TILE_20 || tileId == ScreenSetup.layout.THEME1_TILE_21
				|| tileId == ScreenSetup.layout.THEME1_TILE_24 || tileId == ScreenSetup.layout.THEME1_TILE_25
				|| tileId == ScreenSetup.layout.THEME1_TILE_28 || tileId == ScreenSetup.layout.THEME1_TILE_29
				|| tileId == ScreenSetup.layout.THEME2_TILE_20 || tileId == ScreenSetup.layout.THEME2_TILE_21
				|| tileId == ScreenSetup.layout.THEME2_TILE_24 || tileId == ScreenSetup.layout.THEME2_TILE_25
				|| tileId == ScreenSetup.layout.THEME2_TILE_28 || tileId == ScreenSetup.layout.THEME2_TILE_29
				|| tileId == ScreenSetup.layout.THEME3_TILE_20 || tileId == ScreenSetup.layout.THEME3_TILE_21
				|| tileId == ScreenSetup.layout.THEME3_TILE_24 || tileId == ScreenSetup.layout.THEME3_TILE_25
				|| tileId == ScreenSetup.layout.THEME3_TILE_28 || tileId == ScreenSetup.layout.THEME3_TILE_29) {
			return ScreenSetup.layout.THEME1_TILE_20;
		}

		if (tileId == ScreenSetup.layout.THEME1_TILE_32 || tileId == ScreenSetup.layout.THEME1_TILE_33
				|| tileId == ScreenSetup.layout.THEME1_TILE_36 || tileId == ScreenSetup.layout.THEME1_TILE_37
				|| tileId == ScreenSetup.layout.THEME1_TILE_40 || tileId == ScreenSetup.layout.THEME1_TILE_41
				|| tileId == ScreenSetup.layout.THEME2_TILE_32 || tileId == ScreenSetup.layout.THEME2_TILE_33
				|| tileId == ScreenSetup.layout.THEME2_TILE_36 || tileId == ScreenSetup.layout.THEME2_TILE_37
				|| tileId == ScreenSetup.layout.THEME2_TILE_40 || tileId == ScreenSetup.layout.THEME2_TILE_41
				|| tileId == ScreenSetup.layout.THEME3_TILE_32 || tileId == ScreenSetup.layout.THEME3_TILE_33
				|| tileId == ScreenSetup.layout.THEME3_TILE_36 || tileId == ScreenSetup.layout.THEME3_TILE_37
				|| tileId == ScreenSetup.layout.THEME3_TILE_40 || tileId == ScreenSetup.layout.THEME3_TILE_41) {
			return ScreenSetup.layout.THEME1_TILE_32;
		}

		if (tileId == ScreenSetup.layout.THEME1_TILE_30 || tileId == ScreenSetup.layout.THEME1_TILE_31
				|| tileId == ScreenSetup.layout.THEME1_TILE_34 || tileId == ScreenSetup.layout.THEME1_TILE_35
				|| tileId == ScreenSetup.layout.THEME1_TILE_38 || tileId == ScreenSetup.layout.THEME1_TILE_39
				|| tileId == ScreenSetup.layout.THEME2_TILE_30 || tileId == ScreenSetup.layout.THEME2_TILE_31
				|| tileId == ScreenSetup.layout.THEME2_TILE_34 || tileId == ScreenSetup.layout.THEME2_TILE_35
				|| tileId == ScreenSetup.layout.THEME2_TILE_38 || tileId == ScreenSetup.layout.THEME2_TILE_39
				|| tileId == ScreenSetup.layout.THEME3_TILE_30 || tileId == ScreenSetup.layout.THEME3_TILE_31
				|| tileId == ScreenSetup.layout.THEME3_TILE_34 || tileId == ScreenSetup.layout.THEME3_TILE_35
				|| tileId == ScreenSetup.layout.THEME3_TILE_38 || tileId == ScreenSetup.layout.THEME3_TILE_39) {
			return ScreenSetup.layout.THEME1_TILE_30;
		}

		// Any id in the WALL range forms one group. Only this group stops line of sight.
		if (tileId >= ScreenSetup.layout.WALL_FIRST && tileId <= ScreenSetup.layout.WALL_LAST) {
			return ScreenSetup.layout.WALL_FIRST;
		}

		// Backdrop, scenery and the plain background fold into BACKGROUND, which findSurfaceExtent
		// rejects as a start tile.
		if (tileId >= ScreenSetup.layout.BACKDROP_FIRST && tileId <= ScreenSetup.layout.BACKDROP_LAST
				|| tileId >= ScreenSetup.layout.SCENERY_FIRST && tileId <= ScreenSetup.layout.SCENERY_LAST
				|| tileId == ScreenSetup.layout.BACKGROUND) {
			return ScreenSetup.layout.BACKGROUND;
		}

		// Ids in no listed group give -1.
		return -1;
	}

	/**
	 * Decides whether the tile at tileX, tileY continues a run of the given group. It returns the
	 * group the run continues in, or -1 when it ends. direction 0 looks at the tile above and
	 * direction 1 at the tile below.
	 */
	public static int matchTileGroup(int tileX, int tileY, int group, byte direction) {
		int found = getTileGroup(TileLoader.tiles[tiles[tileX][tileY]].tileId);
		// A matching group continues unchanged and only the neighbour test below applies.
		if (found != group) {
			// A wall can continue a THEME1_TILE_12 run in direction 0 or a THEME1_TILE_20 run in
			// direction 1. The run then carries on as WALL_FIRST.
			if (found == ScreenSetup.layout.WALL_FIRST) {
				if ((direction != 0 || group != ScreenSetup.layout.THEME1_TILE_12) && (direction != 1 || group != ScreenSetup.layout.THEME1_TILE_20)) {
					return -1;
				}
				group = ScreenSetup.layout.WALL_FIRST;
			}
			else {
				// From a wall run the reverse switch is allowed: into THEME1_TILE_12 in direction
				// 0 or THEME1_TILE_20 in direction 1. Every other mismatch ends the run.
				if (group != ScreenSetup.layout.WALL_FIRST) {
					return -1;
				}
				if (direction == 0 && found == ScreenSetup.layout.THEME1_TILE_12) {
					group = ScreenSetup.layout.THEME1_TILE_12;
				}
				else {
					if (direction != 1 || found != ScreenSetup.layout.THEME1_TILE_20) {
						return -1;
					}
					group = ScreenSetup.layout.THEME1_TILE_20;
				}
			}
		}

		// The neighbouring tile above (direction 0) or below (direction 1) must not be a wall
		int neighbour;
		// The map edge counts as background, so a run along the top or bottom row is not stopped
		// by the missing neighbour.
		if (direction == 0 && tileY - 1 >= 0) {
			neighbour = getTileGroup(TileLoader.tiles[tiles[tileX][tileY - 1]].tileId);
		}
		else if (direction == 1 && tileY + 1 < tiles[0].length) {
			neighbour = getTileGroup(TileLoader.tiles[tiles[tileX][tileY + 1]].tileId);
		}
		else {
			neighbour = ScreenSetup.layout.BACKGROUND;
		}
		// A wall next to the tile on the checked side ends the run even when the groups match.
		return neighbour == ScreenSetup.layout.WALL_FIRST ? -1 : group;
	}

	/**
	 * Finds the horizontal run of matching tiles through the point, walking left and then right
	 * with matchTileGroup. Both walks track the group as it switches between wall and ledge. It
	 * returns the run's left pixel edge in the high 16 bits and its exclusive right pixel edge in
	 * the low 16 bits, or -1 when there is none. With tileSize 16 and a run over columns 3..7 it
	 * returns (48 << 16) | 128.
	 */
	public static int findSurfaceExtent(short x, short y, byte direction) {
		if (x >= 0 && y >= 0) {
			int tileX = x / TileLoader.tileSize;
			int tileY;
			// Outside direction 0, y - 1 is used, so a y lying exactly on a tile boundary picks
			// the tile above it.
			if (direction == 0) {
				tileY = y / TileLoader.tileSize;
			}
			else {
				tileY = (y - 1) / TileLoader.tileSize;
			}

			if (tileX < tiles.length && tileY < tiles[0].length) {
				int group = getTileGroup(TileLoader.tiles[tiles[tileX][tileY]].tileId);
				// Background, or a tile in no group, has no surface and gives -1.
				if (group != -1 && group != ScreenSetup.layout.BACKGROUND) {
					int column = tileX - 1;
					int leftX = tileX;
					// leftX moves left one column at a time until a match fails or column 0 has
					// been taken.
					while (column >= 0) {
						group = matchTileGroup(column, tileY, group, direction);
						if (group == -1) {
							break;
						}
						leftX = column--;
					}

					// The right walk restarts from the start tile's own group, not the group the
					// left walk ended on. tileX then becomes the rightmost matching column.
					int rightGroup = getTileGroup(TileLoader.tiles[tiles[tileX][tileY]].tileId);
					column = tileX + 1;
					while (column < tiles.length) {
						rightGroup = matchTileGroup(column, tileY, rightGroup, direction);
						if (rightGroup == -1) {
							break;
						}
						tileX = column++;
					}

					// Left edge in the high 16 bits, right edge in the low 16 bits
					return TileLoader.tileSize * leftX << 16 & ~0xffff | TileLoader.tileSize * tileX + TileLoader.tileSize & 0xffff;
				}
				return -1;
			}
		}
		return -1;
	}

	/**
	 * Returns the y of the first collidable surface below the point. A full tile gives its top and
	 * an edged tile gives its top plus the edge height at x. Without a hit, or for points outside
	 * the map, it returns the map's bottom edge in pixels.
	 */
	public static short findGroundY(int x, int y) {
		if (x >= 0 && y >= 0) {
			int tileX = x / TileLoader.tileSize;
			// The search starts one row below the point's own tile, so a surface in that tile is
			// never returned. With tileSize 16, y = 40 starts at row 3.
			int tileY = y / TileLoader.tileSize + 1;
			if (tileX < tiles.length && tileY < tiles[0].length) {
				for (; tileY < tiles[0].length; tileY++) {
					TileData type = TileLoader.tiles[tiles[tileX][tileY]];
					// A full tile at row 4 gives 64. An edged tile there with edge height 5 at x's
					// column gives 69.
					if ((type.flags & 0x1) != 0) {
						if ((type.flags & 0x2) == 0) {
							return (short)(tileY * TileLoader.tileSize);
						}
						// The edge column comes from x's offset inside the tile divided by
						// tileStride, as in checkTileBlocked.
						int index = (x - tileX * TileLoader.tileSize) / TileLoader.tileStride;
						return (short)(tileY * TileLoader.tileSize + type.edges[index]);
					}
				}
			}
		}
		// tiles must be loaded even for negative coordinates, since this fallback reads its
		// height.
		return (short)(tiles[0].length * TileLoader.tileSize);
	}
}
