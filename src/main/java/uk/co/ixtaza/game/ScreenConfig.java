package uk.co.ixtaza.game;

import uk.co.ixtaza.mtmtwb.settings.CountTable;

/**
 * Entity-layer offsets copied from a CountTable: an entity-layer kind is entities.entityTypeBase plus one of
 * these. HOSTILE_1..28 read getIndex0..getIndex27 and PASSIVE_1..22 getIndex28..getIndex49;
 * getCount is not used.
 */
public class ScreenConfig {

	public final int HOSTILE_1;
	public final int HOSTILE_2;
	public final int HOSTILE_3;
	public final int HOSTILE_4;
	public final int HOSTILE_5;
	public final int HOSTILE_6;
	public final int HOSTILE_7;
	public final int HOSTILE_8;
	public final int HOSTILE_9;
	public final int HOSTILE_10;
	public final int HOSTILE_11;
	public final int HOSTILE_12;
	public final int HOSTILE_13;
	public final int HOSTILE_14;
	public final int HOSTILE_15;
	public final int HOSTILE_16;
	public final int HOSTILE_17;
	public final int HOSTILE_18;
	public final int HOSTILE_19;
	public final int HOSTILE_20;
	public final int HOSTILE_21;
	public final int HOSTILE_22;
	public final int HOSTILE_23;
	public final int HOSTILE_24;
	public final int HOSTILE_25;
	public final int HOSTILE_26;
	public final int HOSTILE_27;
	public final int HOSTILE_28;
	public final int PASSIVE_1;
	public final int PASSIVE_2;
	public final int PASSIVE_3;
	public final int PASSIVE_4;
	public final int PASSIVE_5;
	public final int PASSIVE_6;
	public final int PASSIVE_7;
	public final int PASSIVE_8;
	public final int PASSIVE_9;
	public final int PASSIVE_10;
	public final int PASSIVE_11;
	public final int PASSIVE_12;
	public final int PASSIVE_13;
	public final int PASSIVE_14;
	public final int PASSIVE_15;
	public final int PASSIVE_16;
	public final int PASSIVE_17;
	public final int PASSIVE_18;
	public final int PASSIVE_19;
	public final int PASSIVE_20;
	public final int PASSIVE_21;
	public final int PASSIVE_22;

	public ScreenConfig(CountTable table) {
		HOSTILE_1 = table.getIndex0();
		HOSTILE_2 = table.getIndex1();
		HOSTILE_3 = table.getIndex2();
		HOSTILE_4 = table.getIndex3();
		HOSTILE_5 = table.getIndex4();
		HOSTILE_6 = table.getIndex5();
		HOSTILE_7 = table.getIndex6();
		HOSTILE_8 = table.getIndex7();
		HOSTILE_9 = table.getIndex8();
		HOSTILE_10 = table.getIndex9();
		HOSTILE_11 = table.getIndex10();
		HOSTILE_12 = table.getIndex11();
		HOSTILE_13 = table.getIndex12();
		HOSTILE_14 = table.getIndex13();
		HOSTILE_15 = table.getIndex14();
		HOSTILE_16 = table.getIndex15();
		HOSTILE_17 = table.getIndex16();
		HOSTILE_18 = table.getIndex17();
		HOSTILE_19 = table.getIndex18();
		HOSTILE_20 = table.getIndex19();
		HOSTILE_21 = table.getIndex20();
		HOSTILE_22 = table.getIndex21();
		HOSTILE_23 = table.getIndex22();
		HOSTILE_24 = table.getIndex23();
		HOSTILE_25 = table.getIndex24();
		HOSTILE_26 = table.getIndex25();
		HOSTILE_27 = table.getIndex26();
		HOSTILE_28 = table.getIndex27();
		PASSIVE_1 = table.getIndex28();
		PASSIVE_2 = table.getIndex29();
		PASSIVE_3 = table.getIndex30();
		PASSIVE_4 = table.getIndex31();
		PASSIVE_5 = table.getIndex32();
		PASSIVE_6 = table.getIndex33();
		PASSIVE_7 = table.getIndex34();
		PASSIVE_8 = table.getIndex35();
		PASSIVE_9 = table.getIndex36();
		PASSIVE_10 = table.getIndex37();
		PASSIVE_11 = table.getIndex38();
		PASSIVE_12 = table.getIndex39();
		PASSIVE_13 = table.getIndex40();
		PASSIVE_14 = table.getIndex41();
		PASSIVE_15 = table.getIndex42();
		PASSIVE_16 = table.getIndex43();
		PASSIVE_17 = table.getIndex44();
		PASSIVE_18 = table.getIndex45();
		PASSIVE_19 = table.getIndex46();
		PASSIVE_20 = table.getIndex47();
		PASSIVE_21 = table.getIndex48();
		PASSIVE_22 = table.getIndex49();
	}
}
