/*
 * One tile entry as read by TileLoader: a sprite id, a flag byte and six edge bytes.
 */
package uk.co.ixtaza.game;

class TileData {
	short tileId;
	byte flags;
	byte[] edges = new byte[6];
}
