package uk.co.ixtaza.game;

import uk.co.ixtaza.mtmtwb.settings.LayoutSettings;

/**
 * Tile indices (into tiles.dat) copied from a LayoutSettings table, whose value0 is the count and
 * valueN entry N - 1. An even tile strictly between the start and the end is a collectible and
 * turns into the next tile when collected.
 */
public class SettingsConfig {

	public final int COLLECTIBLE_TILE_START;
	public final int COLLECTIBLE_TILE_END;

	public SettingsConfig(LayoutSettings table) {
		COLLECTIBLE_TILE_START = table.value201();
		COLLECTIBLE_TILE_END = table.value236();
	}
}
