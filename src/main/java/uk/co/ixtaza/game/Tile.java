/*
 * Holds one level button's rectangle in strip coordinates, its level index, its state bits and its
 * highlight flag.
 */
package uk.co.ixtaza.game;

class Tile {
	final LevelSelectScreen owner;
	int left;
	int top;
	int width;
	int height;
	int type;
	int levelIndex;
	boolean highlighted;
	
	Tile(LevelSelectScreen owner) {
		this.owner = owner;
		left = 0;
		top = 0;
		width = 0;
		height = 0;
		type = -1;
		levelIndex = -1;
		highlighted = false;
	}
}
