/*
 * Reads tiles.dat from the common folder of the mapped screen type as big-endian binary. The file
 * holds an int count and an int tile size, then for each tile a short id, a flag byte and six edge
 * bytes, which is nine bytes per tile. drawTile draws a loaded tile's sprite by index, so
 * loadTiles must run first. A read error returns silently, and entries past the failure stay null.
 */
package uk.co.ixtaza.game;

import java.io.DataInputStream;

import uk.co.ixtaza.framework.Game;
import uk.co.ixtaza.framework.graphics.Graphics;

public class TileLoader {
	public static int tileSize;
	public static int tileStride;
	public static TileData[] tiles;

	public static void loadTiles(Game game) {
		DataInputStream dis = null;
		try {
			dis = new DataInputStream(game.getFileIO().readAsset(game.getMappedScreenType() + "/common/tiles.dat"));
			if (dis != null) {
				int tileCount = dis.readInt();
				tileSize = dis.readInt();
				// Integer division: a tileSize of 96 gives a stride of 16, and 100 gives 16 as
				// well.
				tileStride = tileSize / 6;
				tiles = new TileData[tileCount];
				for (int i = 0; i < tileCount; ++i) {
					tiles[i] = new TileData();
					TileData tile = tiles[i];
					tile.tileId = dis.readShort();
					tile.flags = dis.readByte();
					tile.edges[0] = dis.readByte();
					tile.edges[1] = dis.readByte();
					tile.edges[2] = dis.readByte();
					tile.edges[3] = dis.readByte();
					tile.edges[4] = dis.readByte();
					tile.edges[5] = dis.readByte();
					Level.getTileGroup(tile.tileId);
				}
				{ // close
					dis.close();
				}
			}
		} catch (Exception e) {
			return;
		} finally {
			System.gc();
		}
	}

	public static void drawTile(Graphics batcher, int x, int y, int tileID) {
		// Out-of-range ids, negative or not below the tile count, are skipped without drawing
		// anything.
		if ((tileID >= 0) && (tileID < tiles.length)) {
			SpriteBank.drawSprite(batcher, x, y, tiles[tileID].tileId, 3);
		}
	}
}
