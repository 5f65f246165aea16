/*
 * One decoded animation frame, filled by Animation.load and read by Animation.
 */
package uk.co.ixtaza.game;

class Frame {
	
	long[] cells;
	
	byte flags;
	byte anchor0X, anchor0Y;
	byte anchor1X, anchor1Y;
	
	short width;
	short height;
	
	short offsetX = 0;
	short offsetY = 0;
	
	/**
	 * Ticks used by Animation.update.
	 */
	int duration = 0;
}
