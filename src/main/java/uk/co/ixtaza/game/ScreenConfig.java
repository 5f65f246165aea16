/*
 * Fixes fifty entity-layer offsets at construction, read in order from consecutive table entries,
 * so later code adds a named offset rather than a raw index to entityTypeBase. Every field is
 * final and assigned once, so a ScreenConfig never changes after its constructor returns.
 */
package uk.co.ixtaza.game;

import uk.co.ixtaza.mtmtwb.settings.CountTable;

/**
 * Entity-layer offsets copied from a CountTable: an entity-layer kind is entities.entityTypeBase plus one of
 * these. BACK_DECORATION_1..28 read getIndex0..getIndex27 and DECORATION_1..22 getIndex28..getIndex49;
 * getCount is not used.
 */
public class ScreenConfig {

	/**
	 * BACK_DECORATION_n pairs with entry n - 1. For example, with entityTypeBase 34 and getIndex0
	 * returning 0, BACK_DECORATION_1 gives entity kind 34 + 0 = 34.
	 */
	public final int BACK_DECORATION_1;
	public final int BACK_DECORATION_2;
	public final int BACK_DECORATION_3;
	public final int BACK_DECORATION_4;
	public final int BACK_DECORATION_5;
	public final int BACK_DECORATION_6;
	public final int BACK_DECORATION_7;
	public final int BACK_DECORATION_8;
	public final int BACK_DECORATION_9;
	public final int BACK_DECORATION_10;
	public final int BACK_DECORATION_11;
	public final int BACK_DECORATION_12;
	public final int BACK_DECORATION_13;
	public final int BACK_DECORATION_14;
	public final int BACK_DECORATION_15;
	public final int BACK_DECORATION_16;
	public final int BACK_DECORATION_17;
	public final int BACK_DECORATION_18;
	public final int BACK_DECORATION_19;
	public final int BACK_DECORATION_20;
	public final int BACK_DECORATION_21;
	public final int BACK_DECORATION_22;
	public final int BACK_DECORATION_23;
	public final int BACK_DECORATION_24;
	public final int BACK_DECORATION_25;
	public final int BACK_DECORATION_26;
	public final int BACK_DECORATION_27;
	public final int BACK_DECORATION_28;
	/**
	 * The foreground offsets continue the same table, so DECORATION_n reads entry n + 27, and
	 * DECORATION_22 takes entry 49, the last one CountTable declares.
	 */
	public final int DECORATION_1;
	public final int DECORATION_2;
	public final int DECORATION_3;
	public final int DECORATION_4;
	public final int DECORATION_5;
	public final int DECORATION_6;
	public final int DECORATION_7;
	public final int DECORATION_8;
	public final int DECORATION_9;
	public final int DECORATION_10;
	public final int DECORATION_11;
	public final int DECORATION_12;
	public final int DECORATION_13;
	public final int DECORATION_14;
	public final int DECORATION_15;
	public final int DECORATION_16;
	public final int DECORATION_17;
	public final int DECORATION_18;
	public final int DECORATION_19;
	public final int DECORATION_20;
	public final int DECORATION_21;
	public final int DECORATION_22;

	/**
	 * A null table throws on the first accessor call. Each accessor is called exactly once, in
	 * field order, and its int is stored as is, with no range check.
	 */
	public ScreenConfig(CountTable table) {
		BACK_DECORATION_1 = table.getIndex0();
		BACK_DECORATION_2 = table.getIndex1();
		BACK_DECORATION_3 = table.getIndex2();
		BACK_DECORATION_4 = table.getIndex3();
		BACK_DECORATION_5 = table.getIndex4();
		BACK_DECORATION_6 = table.getIndex5();
		BACK_DECORATION_7 = table.getIndex6();
		BACK_DECORATION_8 = table.getIndex7();
		BACK_DECORATION_9 = table.getIndex8();
		BACK_DECORATION_10 = table.getIndex9();
		BACK_DECORATION_11 = table.getIndex10();
		BACK_DECORATION_12 = table.getIndex11();
		BACK_DECORATION_13 = table.getIndex12();
		BACK_DECORATION_14 = table.getIndex13();
		BACK_DECORATION_15 = table.getIndex14();
		BACK_DECORATION_16 = table.getIndex15();
		BACK_DECORATION_17 = table.getIndex16();
		BACK_DECORATION_18 = table.getIndex17();
		BACK_DECORATION_19 = table.getIndex18();
		BACK_DECORATION_20 = table.getIndex19();
		BACK_DECORATION_21 = table.getIndex20();
		BACK_DECORATION_22 = table.getIndex21();
		BACK_DECORATION_23 = table.getIndex22();
		BACK_DECORATION_24 = table.getIndex23();
		BACK_DECORATION_25 = table.getIndex24();
		BACK_DECORATION_26 = table.getIndex25();
		BACK_DECORATION_27 = table.getIndex26();
		BACK_DECORATION_28 = table.getIndex27();
		// Here reading switches from background to foreground: entry 28 is the first DECORATION
		// offset, one past entry 27, which BACK_DECORATION_28 took.
		DECORATION_1 = table.getIndex28();
		DECORATION_2 = table.getIndex29();
		DECORATION_3 = table.getIndex30();
		DECORATION_4 = table.getIndex31();
		DECORATION_5 = table.getIndex32();
		DECORATION_6 = table.getIndex33();
		DECORATION_7 = table.getIndex34();
		DECORATION_8 = table.getIndex35();
		DECORATION_9 = table.getIndex36();
		DECORATION_10 = table.getIndex37();
		DECORATION_11 = table.getIndex38();
		DECORATION_12 = table.getIndex39();
		DECORATION_13 = table.getIndex40();
		DECORATION_14 = table.getIndex41();
		DECORATION_15 = table.getIndex42();
		DECORATION_16 = table.getIndex43();
		DECORATION_17 = table.getIndex44();
		DECORATION_18 = table.getIndex45();
		DECORATION_19 = table.getIndex46();
		DECORATION_20 = table.getIndex47();
		DECORATION_21 = table.getIndex48();
		// The two blocks cover entries 0 to 49 with no gap or overlap: 28 background plus 22
		// foreground makes 50.
		DECORATION_22 = table.getIndex49();
	}
}
