/*
 * Shows a paged grid of level buttons that slides in and lets the player pick an unlocked level by
 * touch or by keys. It then slides out and either returns to the previous screen or starts the
 * game screen. The constructor reads the level count, tiles exist only once layout has run, and
 * start begins the entry slide. Each update handles keys, then touches, then advances the phase
 * machine, then rebuilds visibleTiles, which render and hit testing both read. Pages sit side by
 * side in one wide strip: scrollX picks the part shown, and slideOffset shifts everything during
 * the slides.
 */
package uk.co.ixtaza.game;

import android.opengl.GLES11;

import com.flurry.android.FlurryAgent;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.ixtaza.framework.Game;
import uk.co.ixtaza.framework.KeyEvent2;
import uk.co.ixtaza.framework.TouchEvent;
import uk.co.ixtaza.framework.graphics.Graphics;
import uk.co.ixtaza.framework.graphics.Viewport;
import uk.co.ixtaza.framework.impl.GLScreen;
import uk.co.ixtaza.framework.impl.ScreenManager;
import uk.co.ixtaza.mtmtwb.text.TextRenderer;
import uk.co.ixtaza.mtmtwb.ui.Panel;

public class LevelSelectScreen extends GLScreen {
	public static int DEFAULT_CELL_SIZE = 40;
	public static int DEFAULT_MARGIN = 40;
	public static int STATE_OPENING = 0;
	public static int STATE_OPEN = 1;
	public static int STATE_CLOSING = 2;
	public static int MODE_NORMAL = 0;
	public static int MODE_SELECT = 1;
	public static int MODE_LOCKED = 2;
	
	/**
	 * Phase machine: 0 is the entry slide, 1 is idle, 2 is the exit slide, 3 pops this screen, 5
	 * is the exit slide before play and 6 opens the game screen. 4 and 7 are resting states after
	 * the pop and the replace, and animateSlide moves each slide phase on to the next one.
	 */
	public int phase;
	public int maxUnlocked;
	public boolean selectPending = false;
	
	/**
	 * Horizontal shift added to tiles, labels and heading. slideFrom, slideControl and slideTo are
	 * the start, control and end points of the curve that easeValue follows.
	 */
	public int slideOffset = 0;
	public int slideFrom = 0;
	public int slideControl = 0;
	public int slideTo = 0;
	public float elapsed = 0f;
	
	/**
	 * Every level's tile, built by layout. visibleTiles is the subset that overlaps the screen at
	 * the current scrollX, rebuilt at the end of each update.
	 */
	public List<Tile> tiles = new ArrayList<Tile>();
	public List<Tile> visibleTiles = new ArrayList<Tile>();
	
	public int screenWidth;
	public int screenHeight;
	public int levelCount;	
	public int maxRow;
	/**
	 * Index of the page shown for keyboard navigation, not a grid row. layout also uses it as a
	 * page counter and then resets it to 0.
	 */
	public int currentRow;
	public int cellWidth;
	public int cellHeight;
	public int scrollX;
	public int scrollVelocity;
	public int maxScrollX;
	public int rows;
	public int columns;
	public int cellsPerPage;
	public int mode;
	public int lastTouchX;
	public int lastTouchY;
	public int dragStartX;
	public int dragOffset;
	public int backX;
    public int backY;
	public int backWidth;
	public int backHeight;
	public boolean backPressed;
	public boolean exiting;
    public boolean dragging;
    /**
     * Keyboard cursor position within the current page. The level under it is cellsPerPage *
     * currentRow + cursorRow * columns + cursorColumn.
     */
    public int cursorColumn;
    public int cursorRow;
    /**
     * Level chosen by key, waiting for selectLevel in phase 1; -1 means none.
     */
    public int pendingLevel;
	
	public LevelSelectScreen(Game game) {
		super(game);
		viewport = new Viewport(viewSize, game.getFrameBufferWidth(), game.getFrameBufferHeight());
		batcher = new Graphics(viewSize, 100);
        panel = new Panel(0, 0, game.getFrameBufferWidth(), game.getFrameBufferHeight());
        panel.setListener(this);
		levelCount = 0;
		maxRow = 0;
		currentRow = 0;
		cellWidth = 0;
		cellHeight = 0;
		scrollX = 0;
		scrollVelocity = 0;
		maxScrollX = 0;
		columns = 0;
		rows= 0; 
		cellsPerPage = 0;
		mode = MODE_NORMAL;
		lastTouchX = 0;
		lastTouchY = 0;
		dragStartX = 0;
		dragOffset = 0;
		// backWidth briefly holds the sprite width so backX can place the sprite 2 pixels from the
		// right edge, then it is widened to reach the screen edge. For example, a 480 wide
		// viewport and a 64 wide sprite give backX 414 and a 66 pixel hit area.
		backWidth = SpriteBank.getSpriteWidth(SpriteBank.cornerButtonSprite);
		backX = (int)(viewport.width - backWidth - 2);
		backY = (int)(viewport.height - SpriteBank.getSpriteHeight(SpriteBank.cornerButtonSprite) - 2);
		backWidth = (int)(viewport.width - backX);
		backHeight = (int)(viewport.height - backY);
		backPressed = false;
		exiting = false;
		dragging = false;
		cursorColumn = 0;
		cursorRow = 0;
		this.pendingLevel = -1;
		// The level count must be known before layout creates tiles.
		loadLevelCount();
	}

	/**
	 * Reads the level count as the first big-endian int of levels.m2l under the mapped screen type
	 * folder, and caps it at 3 unless every level is unlocked. On a read failure levelCount keeps
	 * its prior value, which is 0 straight after construction.
	 */
	public void loadLevelCount() {
    	DataInputStream in = null;    
		try {
			in = new DataInputStream(game.getFileIO().readAsset(game.getMappedScreenType() + "/common/levels.m2l"));		
			if (in != null) {
				levelCount = in.readInt();
				if (MainMenuScreen.unlockAll == false){
					levelCount = (levelCount > 3) ? 3 : levelCount;
				}
			}
		}
		catch (Exception e) {						
			// keep the current level count
		}
		finally {
			if (in != null) {
				try {
					in.close();
				}
				catch (Exception e2) {
					System.gc();
				}
			}
		}
    }
	
	/**
	 * Builds one tile per level, filling each page row by row and left to right, with pages placed
	 * one screen width apart. Column and row sizes must leave at least one column and one row, or
	 * the divisions fail. Tiles are appended, so a second call adds a second set. Example: width
	 * 480 and cell width 100 give 4 columns and offsetLeft 40; with 3 rows, level 13 lands on page
	 * 1, row 0, column 1, at left 40 + 480 + 100 = 620.
	 */
	public void layout(int level, int maxUnlocked, int columnSize, int rowSize) {
		this.maxUnlocked = maxUnlocked;
		this.cellWidth = columnSize;
		this.cellHeight = rowSize;
		screenWidth = (int)viewport.width;			
		screenHeight = (int)viewport.height;
		columns = screenWidth / this.cellWidth;
		// Twice GameScreen3.MARGIN of height is kept free of rows, and offsetTop then centres the
		// grid vertically.
		rows = (screenHeight - (GameScreen3.MARGIN << 1)) / this.cellHeight;
		cellsPerPage = columns * rows;
		dragOffset = 0;
		// Integer division: 20 levels at 15 per page gives 1, so pages 0 and 1 are reachable; 30
		// levels give 1 as well.
		maxRow = (levelCount - 1) / (cellsPerPage);  
		scrollX = 0;
		scrollVelocity = 0;
		maxScrollX = (screenWidth * maxRow) - screenWidth;
		currentRow = 0;
		
		int left = 0;		
		int tileCount = 0;				
		int tileWidth = this.cellWidth;
		int tileHeight = this.cellHeight;
		int offsetLeft = (screenWidth - (tileWidth * columns)) / 2;
    	int offsetTop = (screenHeight - (tileHeight * rows)) / 2; 
    	int row = 0;
    	currentRow = 0;
    	
		// The checks break out of the column, row and page loops in turn once tileCount reaches
		// levelCount. Because each check follows the add, at least one tile is created.
		while (true) {
			row = 0;
			while (row < rows) {
				for (int i = 0; i < columns; i++) {												
					Tile tile = new Tile(this);					
					tile.levelIndex = tileCount;
					left = offsetLeft + (currentRow * screenWidth);
					left = left + (tileWidth * i);
					tile.left = left;					
					tile.top = offsetTop + (tileHeight * row);
					tile.width = tileWidth;
					tile.height = tileHeight;				
					// type holds the saved level state bits that render and selection test.
					tile.type = GameSettings.getLevelState(tileCount);
					tiles.add(tile);	
					tileCount++;
					if (tileCount >= levelCount)
						break;
				}
				
				if (tileCount >= levelCount) {
					break;   				
				}
				else {
					row++;
				}
			}
			
			if (tileCount >= levelCount) {
				break;
			}
			else {
				currentRow++;
			}
		}		
		
		// Start on the first page.
		currentRow = 0;		
	}
	
	
	/**
	 * True when the tile's rectangle, shifted left by scrollX, overlaps the screen at all.
	 * slideOffset is not counted, so tiles are chosen by scroll position only.
	 */
	private boolean isVisible(Tile tile) {
		return ((tile.left - scrollX) + tile.width) > 0 &&
				(tile.left - scrollX) < screenWidth &&
				(tile.top + tile.height) > 0 &&
				tile.top < screenHeight;
	}
	
	/**
	 * Marks the tile under the point as highlighted and returns it, or null. Tiles tested before
	 * the hit are cleared, but the loop stops at the hit, so tiles after it keep their old flag.
	 * The bounds are strict, so a point on a tile edge misses.
	 */
	private Tile findHighlightedTile(int x, int y) {
		Tile tile = null;
		for (Tile t : visibleTiles) {
			if (x > (t.left - scrollX) && x < ((t.left - scrollX) + t.width) && y > t.top && y < (t.top + t.height)) {
				tile = t;
				t.highlighted = true;
				break;
			}
			else {
				t.highlighted = false;
			}
		}
		
		return tile;
	}
	
    /**
     * Same hit test as findHighlightedTile, but it also clears the highlight of the hit tile; it
     * is used on release.
     */
    private Tile findTileAt(int x, int y) {
        Tile tile = null;
        for (Tile t : visibleTiles) {
            if (x > (t.left - scrollX) && x < ((t.left - scrollX) + t.width) && y > t.top && y < (t.top + t.height)) {
                tile = t;
                t.highlighted = false;
                break;
            }
            else {
                t.highlighted = false;
            }
        }
                
        return tile;
    }
    
    /**
     * Hit tests the back button and stores the result in backPressed, which render uses to pick
     * the pressed sprite.
     */
    private boolean isInBackButton(int x, int y) {
        boolean inside = false;
        if (x > backX && x < (backX + backWidth) && y > backY && y < (backY + backHeight)) {
            inside = true;
            backPressed = true;
        }
        else {
            backPressed = false;
        }
        return inside;
    }
    
	
	/**
	 * Starts the entry slide from phase 0 and turns gesture input on. pause, hide and dispose turn
	 * it off, and show turns it back on.
	 */
	@Override
	public void start() {
		startEntry();	
		game.getInput().setUseGestures(true);
	}
	
	@Override
    public void pause() {
        game.getInput().setUseGestures(false);
    }

    /**
     * Keys are handled before touches. A back key release or a finishing touch returns at once,
     * which skips the phase step and the visibleTiles rebuild for that frame.
     */
    @Override
    public void update(float deltaTime) {
    	List<TouchEvent> touches = game.getInput().getTouchEvents();
    	List<KeyEvent2> keys = game.getInput().getKeyEvents();
    	for (KeyEvent2 key : keys) {
    		if (handleKey(key)) {
    			// startExit sends the slide on to phase 3, which pops this screen.
    			exiting = true;
    			startExit();
    			return;
    		}
    	}   
    	
    	for (int i = 0; i < touches.size(); i++) {
    		if (handleTouch(touches.get(i))) {
    			return;
    		}
    	}
    	
    	switch (phase) {
			case 0:
			{
				elapsed = elapsed + deltaTime;
				animateSlide(elapsed);
			}
			break;
			
			case 2:
			{
				elapsed = elapsed + deltaTime;
				animateSlide(elapsed);
			}
			break;
			
			case 3:
			{
				// Runs once, because moving to phase 4 stops the pop from repeating on the next
				// frame.
				ScreenManager.getInstance().popScreen();											
	    		phase++;
			}
			break;	
			
			case 1:
    		{
    			selectLevel();
    		}
    		break;
			
    		// Reached after the phase 5 slide ends. It logs the session start with the chosen
    		// level, swaps in the game screen, and then moves to 7 so this happens only once.
    		case 6:
    		{
    			Map<String, String> parameters1 = new HashMap<String, String>();
    			parameters1.put("Level", "" + PlayerController.currentLevel);
				FlurryAgent.logEvent("OnGameSessionStart", parameters1, true);
    			GameScreen3 gamescreen = new GameScreen3(game);
    			ScreenManager.getInstance().replaceScreen(gamescreen);
                phase++;
    		} 
    		break;
    		
    		// Slides out like phase 2, but animateSlide then moves to 6, which starts the game
    		// instead of popping the screen.
    		case 5:
    		{
    			elapsed = elapsed + deltaTime;
    			animateSlide(elapsed);
    		}
    		
    		default:
    			break;
    	}
    	
    	
    	visibleTiles.clear();
    	for (Tile tile : tiles) {    		
    		if (isVisible(tile)) {
    			visibleTiles.add(tile);
    		}    		    		
    	}
    	
    	// Cleared every frame; a drag sets it again only while drag events keep arriving.
    	dragging = false;
    }   
    
    /**
     * Called on every idle frame. phase is set to 5 after startExit has set it to 2, so the exit
     * slide ends in starting the game rather than returning.
     */
    private void selectLevel() {
        if (pendingLevel >= 0) {
            PlayerController.currentLevel = pendingLevel;
            pendingLevel = -1; 
            startExit();
            phase = 5;
        }
    }
    
    private void clearHighlights() { 
        for (Tile tile : visibleTiles) {
            tile.highlighted = false;
        }
    }
    
    /**
     * Returns true only for a back key release. Moves happen on release, and a confirm key must be
     * pressed, which sets selectPending, and then released to pick the level under the cursor.
     */
    private boolean handleKey(KeyEvent2 keyEvent) {
        boolean result = false;     
             
        // type 0: key pressed, type 1: key released
        if (keyEvent.keyCode == android.view.KeyEvent.KEYCODE_BACK && keyEvent.type == 1) {
            result = true;
     
        }
        else {
            if (keyEvent.type == 0) {
                if (keyEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER ||
                    keyEvent.keyCode == android.view.KeyEvent.KEYCODE_ENTER || 
                    keyEvent.keyCode == android.view.KeyEvent.KEYCODE_SPACE) {
                    selectPending = true;
                }                
            } 
            
            int tileIndex;    
            if (keyEvent.type == 1) {   
                switch (keyEvent.keyCode) {
                    case android.view.KeyEvent.KEYCODE_DPAD_DOWN:
                    case android.view.KeyEvent.KEYCODE_S:
                        // Moves down only when the tile below exists. For example, with 10 levels
                        // on a 4 by 3 page and the cursor at row 1, column 2, the index (1 + 1) *
                        // 4 + 2 = 10 is not below 10, so the cursor stays.
                        tileIndex = (cellsPerPage * currentRow) + ((cursorRow + 1) * columns) + cursorColumn;
                        if (tileIndex < levelCount) {
                            cursorRow++;
                        }
                      
                        if (cursorRow > rows - 1)
                            cursorRow = rows - 1;
                    break;	
                    case android.view.KeyEvent.KEYCODE_DPAD_UP:
                    case android.view.KeyEvent.KEYCODE_W:
                        cursorRow--;
                        if (cursorRow < 0)
                            cursorRow = 0;
                    break;
                    case android.view.KeyEvent.KEYCODE_DPAD_RIGHT:
                    case android.view.KeyEvent.KEYCODE_D:
                        // Steps right only while a later level exists. Passing the last column
                        // turns to the next page at column 0 if there is one; otherwise the cursor
                        // steps back.
                        tileIndex = (cellsPerPage * currentRow) + (cursorRow * columns) + cursorColumn;
                        if (tileIndex < levelCount - 1) { 
                            cursorColumn++;
                        }
                        if (cursorColumn >= columns) {
                            if (currentRow < maxRow) {
                                cursorColumn = 0;
                                currentRow++;
                                scrollX += screenWidth;
                            }
                            else {                                
                                cursorColumn--;
                            }
                        }
                    break;
                     
                    case android.view.KeyEvent.KEYCODE_DPAD_LEFT:
                    case android.view.KeyEvent.KEYCODE_A:
                        // Passing column 0 moves to the last column of the previous page, or the
                        // cursor stays at 0 on the first page.
                        cursorColumn--;
                        if (cursorColumn < 0) {
                            if (currentRow > 0) {
                                cursorColumn = columns - 1;
                                currentRow--;
                                scrollX -= screenWidth;
                            }
                            else {
                                cursorColumn++;
                            }
                        }
                        break;    
                    // A release selects only after the press flag set above, and locked tiles are
                    // never chosen. selectLevel takes up pendingLevel in phase 1.
                    case android.view.KeyEvent.KEYCODE_DPAD_CENTER:
                    case android.view.KeyEvent.KEYCODE_SPACE:
                    case android.view.KeyEvent.KEYCODE_ENTER:
                        if (selectPending) {
                            selectPending = false;
                            for (Tile tile : tiles) {
                                tileIndex = (cellsPerPage * currentRow) + (cursorRow * columns) + cursorColumn;
                                if (tileIndex == tile.levelIndex) {
                                    if (tile.type != GameSettings.LEVEL_STATE_LOCKED) {
                                        tile.highlighted = true;
                                        pendingLevel = tile.levelIndex;
                                    }
                                }
                            }
                        }
                        break;
                }   

                // Any key release snaps scrollX to the cursor's page, which drops any partial
                // drag.
                int gx = currentRow * screenWidth;    
                if (gx != scrollX) {
                    scrollX = gx;
                }
            }                            
        }         

        return result;
    }
    
	/**
	 * Returns true when the screen starts leaving, so update stops reading touches. A release on
	 * an unlocked tile picks it at once and starts the play exit without using pendingLevel. A
	 * release on the back button starts the plain exit, and locked tiles ignore the release.
	 */
	private boolean handleTouch(TouchEvent event) { 
		boolean finished = false;
		// 6: drag, 7: move, 8: release, 1: clear highlights
		if (event.type == 6) {
    		// Drags count only outside a band of twice GameScreen3.MARGIN at the top and at the
    		// bottom.
    		if (event.y > (GameScreen3.MARGIN << 1) && event.y < screenHeight - (GameScreen3.MARGIN << 1)) {
    			dragging = true;    
    			scrollX +=  event.distanceX;
    		}
    	}
    	else if (event.type == 7) {
    		findHighlightedTile(event.x, event.y);    		
    		isInBackButton(event.x, event.y);
    	}
        else if (event.type == 8) {
            Tile tile = findTileAt(event.x, event.y);
            if (tile != null) {
                if (tile.type != GameSettings.LEVEL_STATE_LOCKED) {
                    PlayerController.currentLevel = tile.levelIndex;
                    pendingLevel = -1;
                    startExit();
                    phase = 5;
                    finished = true;
                }
            }
            else {
                if (isInBackButton(event.x, event.y) == true) {
    				startExit();
    				finished = true;  
            	}
            }
        }
    	else if(event.type == 1) {
            clearHighlights();
            backPressed = false;
        }    	      	
    	
    	// Keeps scrolling inside the strip, from the first page at 0 to the start of the last page
    	// at screenWidth * maxRow.
    	if (scrollX < 0) {
			scrollX = 0;
		}
		else {
			if (scrollX > screenWidth * maxRow) {
			    scrollX = screenWidth * maxRow;
			}
		}
    	
    	return finished;
	}
	
	/**
	 * Draws the centred splash background, then the visible tiles in one texture batch, then their
	 * labels and the heading in the font batch, then the panel and the back button. Tiles, labels
	 * and heading are shifted by slideOffset; the background and the back button are not.
	 */
	@Override
	public void render(float deltaTime) {
		GLES11.glClear(GLES11.GL_COLOR_BUFFER_BIT);
    	viewport.apply();
		int sx, sy;
    	    	
		// draw background
		GLES11.glEnable(GLES11.GL_TEXTURE_2D);	    
        if (Assets.splashRegion != null) { 
        	sx = (int)((viewport.width - Assets.splashRegion.width) / 2f);
        	sy = (int)((viewport.height - Assets.splashRegion.height) / 2f);
        	batcher.beginBatch(Assets.splashRegion.texture);
		    batcher.drawRegion(sx, sy, Assets.splashRegion.width, Assets.splashRegion.height, Assets.splashRegion.angle, Assets.splashRegion);	
		    batcher.endBatch();
        }
		
		GLES11.glEnable(GLES11.GL_BLEND);
		GLES11.glBlendFunc(GLES11.GL_SRC_ALPHA, GLES11.GL_ONE_MINUS_SRC_ALPHA);
        batcher.beginBatch(Assets.tileRegions[ScreenSetup.layout.TILE_LOCKED].texture);                
    			
    	for (Tile tile : visibleTiles) {				
    		// Locked is checked first, then the solved and flag bits together before either bit
    		// alone, so a tile with both bits uses the combined sprite.
    		if (tile.type == GameSettings.LEVEL_STATE_LOCKED){
    			SpriteBank.drawSprite(batcher, tile.left - scrollX + slideOffset, tile.top, ScreenSetup.layout.TILE_LOCKED, 3);	    			
    		}
    		else if ((tile.type & (GameSettings.LEVEL_STATE_SOLVED | GameSettings.FLAG_BIT_4)) == (GameSettings.LEVEL_STATE_SOLVED | GameSettings.FLAG_BIT_4)) {	    				
    			SpriteBank.drawSprite(batcher, tile.left - scrollX + slideOffset, tile.top, ScreenSetup.layout.TILE_SOLVED_FLAGGED, 3);    			
    		}
    		else if ((tile.type & GameSettings.LEVEL_STATE_SOLVED) == GameSettings.LEVEL_STATE_SOLVED) {    			
    			SpriteBank.drawSprite(batcher, tile.left - scrollX + slideOffset, tile.top, ScreenSetup.layout.TILE_SOLVED, 3);
    		}
    		else if ((tile.type & GameSettings.FLAG_BIT_4) == GameSettings.FLAG_BIT_4) {    			
    			SpriteBank.drawSprite(batcher, tile.left - scrollX + slideOffset, tile.top, ScreenSetup.layout.TILE_FLAGGED, 3);
    		}
    		else {
    			SpriteBank.drawSprite(batcher, tile.left - scrollX + slideOffset, tile.top, ScreenSetup.layout.TILE_OPEN, 3);	    			
    		}
    		// the key cursor is hidden when only touch input is in use
    		if (tile.highlighted || (((cellsPerPage * currentRow) + (cursorRow * columns) + cursorColumn) == tile.levelIndex
    		        && !((!game.isR800Device() || !game.hasVisibleNavigation()) && game.hasTouchscreen()))) {
    		    SpriteBank.drawSprite(batcher, tile.left - scrollX + slideOffset, tile.top, ScreenSetup.layout.TILE_CURSOR, 3);
    		}
    	}	
			    				
		batcher.endBatch();     
		int labelY = 0;
    	int stringWidth = 0;		
		batcher.beginBatch(Assets.font.getTexture());		
		String label;

    	for (Tile tile : visibleTiles) {			
			// Labels are 1-based and padded to two digits, so level index 4 shows 05 and index 11
			// shows 12. Locked tiles get no label.
			if ((tile.levelIndex + 1) < 10) {
                label = "0" + (tile.levelIndex + 1);
            } else {
                label = "" + (tile.levelIndex + 1);
            }
			
			TextRenderer.lineHeight(2);
			stringWidth = TextRenderer.stringWidth(label, 2);
			// sx centres the label within the tile's width.
			sx = (tile.width - stringWidth) / 2;
			
			if (tile.type != GameSettings.LEVEL_STATE_LOCKED){
				labelY = tile.top + (SpriteBank.getSpriteHeight(ScreenSetup.layout.TILE_OPEN) / 2) + ((int) (0 * ScreenSetup.game.getScale()));
				TextRenderer.drawString(batcher, label, (tile.left - scrollX) + sx + slideOffset, labelY, 3, 2);
			}
	    }
	    
	    // heading text, centred at the top
	    sx = TextRenderer.textWidth(31, 2);
		// Centres the heading, text id 31, horizontally at y 4.
		sx = (int)((viewport.width - sx) / 2);
    	
    	TextRenderer.drawStringById(batcher, 31, sx + slideOffset, 4, 3, 2);
		batcher.endBatch();
		
        panel.render(this, batcher);        
        // The pressed and the normal back sprites share the batch started with the pressed
        // sprite's texture.
        batcher.beginBatch(Assets.tileRegions[SpriteBank.cornerButtonPressedSprite].texture);             
        if (backPressed) {	
            batcher.drawRegion(backX, backY, Assets.tileRegions[SpriteBank.cornerButtonPressedSprite].width, Assets.tileRegions[SpriteBank.cornerButtonPressedSprite].height, Assets.tileRegions[SpriteBank.cornerButtonPressedSprite]);
        }
        else {			    	       	
            batcher.drawRegion(backX, backY, Assets.tileRegions[SpriteBank.cornerButtonSprite].width, Assets.tileRegions[SpriteBank.cornerButtonSprite].height, Assets.tileRegions[SpriteBank.cornerButtonSprite]);
        }
        
		batcher.endBatch();		
		GLES11.glDisable(GLES11.GL_BLEND);		
	}

	@Override
	public void hide() {
		game.getInput().setUseGestures(false);		
	}

	@Override
	public void show() {
		game.getInput().setUseGestures(true);			
	}

	/**
	 * Sets the tile lists to null, so update and render must not run after dispose.
	 */
	@Override
	public void dispose() {		
		game.getInput().setUseGestures(false);		
		tiles.clear();
		tiles = null;		
		visibleTiles.clear();
		visibleTiles = null;
		if (exiting) {
			exiting = false;
		}
	}
	
	/**
	 * Sets up the slide in, from 20 pixels past the right edge to 0. The control point sits 100
	 * pixels right of the end, so the tiles slow down as they arrive.
	 */
	public void startEntry()
	{
		elapsed = 0;
		phase = 0;
		slideOffset = (int)(viewport.width + 20f);
		slideFrom = slideOffset;
		slideTo = 0;
		slideControl = slideTo + 100;
	}
	
	/**
	 * Sets up the slide out, from 0 to 20 pixels past the right edge, with the control point 100
	 * short of the end, and enters phase 2. Callers that want the play exit set phase 5
	 * afterwards.
	 */
	public void startExit()
	{
		elapsed = 0;
		phase = 2;
		slideOffset = 0;
		slideFrom = slideOffset;
		slideTo = (int)(viewport.width + 20f);
		slideControl = slideTo - 100;
	}
	
	/**
	 * After 0.4 seconds the offset is pinned to slideTo and the phase advances, for example from 0
	 * to 1 at the end of the entry slide.
	 */
	public void animateSlide(float time)
	{
		slideOffset = (int)easeValue(time, 0.4F, slideFrom, slideControl, slideTo, -viewport.width, viewport.width * 2F);

		if (elapsed > 0.4F)
		{
			slideOffset = slideTo;
			phase = phase + 1;
		}
	}
	
	public float clamp(float num, float min, float max) {
		float result = 0f;
		
		if (num < min) {
			result = min;
		}
		else if (num > max) {
			result = max;
		}
		else {
			result = num;
		}
		
		return result;
	}
	
	/**
	 * Quadratic Bezier of p0, p1 and p2 at time / duration, with both the time and the result
	 * clamped. For an entry slide on a 480 wide viewport, p0 is 500, p1 is 100 and p2 is 0; at 0.2
	 * s of 0.4, t = 0.5 gives 0.25 * 500 + 2 * 0.25 * 100 + 0 = 175.
	 */
	public float easeValue(float time, float duration, float p0, float p1, float p2, float min, float max)
	{
		time = clamp(time / duration, 0f, 1f);
		float rtime = 1f - time;
		float val = (rtime * rtime * p0) + (2f * rtime * time * p1) + (time * time * p2);
		return clamp(val, min, max);
	}
}
