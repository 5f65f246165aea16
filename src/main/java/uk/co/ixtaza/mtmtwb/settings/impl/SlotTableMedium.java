/*
 * Serves a fixed table of 50 int indexes. getIndex0 to getIndex49 each read their own private
 * instance field, initialised to the index itself. getCount reads slot50, which holds 50. A caller
 * can take the count from getCount but may call only the getters below it, since there is no
 * getIndex50 and nothing maps a runtime number to a getter. Each instance owns its fields and the
 * class never reassigns them, so all instances answer alike.
 */
package uk.co.ixtaza.mtmtwb.settings.impl;

import uk.co.ixtaza.mtmtwb.settings.CountTable;

/**
 * Fixed index values: getIndexN returns N.
 */
public class SlotTableMedium implements CountTable {

	// ------------------------------------------------------------------------
	// public methods
	// ------------------------------------------------------------------------

	@Override
	public int getCount() {
		// Slot 50 holds the count: getIndex0 to getIndex49 follow, which is 50 values.
		return slot50;
	}

	/**
	 * Worked example: getIndex0 reads slot0 and returns 0, the lowest valid index. The highest,
	 * getCount() - 1 = 49, comes from getIndex49.
	 */
	@Override
	public int getIndex0() {
		// Getters 0 to 49 follow in ascending order. Each one returns a private field that this
		// class sets only in its initializer, so getIndexN returns N for every instance.
		return slot0;
	}

	/**
	 * From getIndex1 on, every getter is one field load with no check or side effect. The calls
	 * cannot throw, and their order does not change any result.
	 */
	@Override
	public int getIndex1() {
		return slot1;
	}

	@Override
	public int getIndex2() {
		return slot2;
	}

	@Override
	public int getIndex3() {
		return slot3;
	}

	@Override
	public int getIndex4() {
		return slot4;
	}

	@Override
	public int getIndex5() {
		return slot5;
	}

	@Override
	public int getIndex6() {
		return slot6;
	}

	@Override
	public int getIndex7() {
		return slot7;
	}

	@Override
	public int getIndex8() {
		return slot8;
	}

	@Override
	public int getIndex9() {
		return slot9;
	}

	@Override
	public int getIndex10() {
		return slot10;
	}

	@Override
	public int getIndex11() {
		return slot11;
	}

	@Override
	public int getIndex12() {
		return slot12;
	}

	@Override
	public int getIndex13() {
		return slot13;
	}

	@Override
	public int getIndex14() {
		return slot14;
	}

	@Override
	public int getIndex15() {
		return slot15;
	}

	@Override
	public int getIndex16() {
		return slot16;
	}

	@Override
	public int getIndex17() {
		return slot17;
	}

	@Override
	public int getIndex18() {
		return slot18;
	}

	@Override
	public int getIndex19() {
		return slot19;
	}

	@Override
	public int getIndex20() {
		return slot20;
	}

	@Override
	public int getIndex21() {
		return slot21;
	}

	@Override
	public int getIndex22() {
		return slot22;
	}

	@Override
	public int getIndex23() {
		return slot23;
	}

	@Override
	public int getIndex24() {
		return slot24;
	}

	@Override
	public int getIndex25() {
		return slot25;
	}

	@Override
	public int getIndex26() {
		return slot26;
	}

	@Override
	public int getIndex27() {
		return slot27;
	}

	@Override
	public int getIndex28() {
		return slot28;
	}

	@Override
	public int getIndex29() {
		return slot29;
	}

	@Override
	public int getIndex30() {
		return slot30;
	}

	@Override
	public int getIndex31() {
		return slot31;
	}

	@Override
	public int getIndex32() {
		return slot32;
	}

	/**
	 * Indexes 0 to 33 match SlotTableSmall, whose getCount returns 34. getIndex33 is the last
	 * entry that table also has.
	 */
	@Override
	public int getIndex33() {
		return slot33;
	}

	@Override
	public int getIndex34() {
		return slot34;
	}

	@Override
	public int getIndex35() {
		return slot35;
	}

	@Override
	public int getIndex36() {
		return slot36;
	}

	@Override
	public int getIndex37() {
		return slot37;
	}

	@Override
	public int getIndex38() {
		return slot38;
	}

	@Override
	public int getIndex39() {
		return slot39;
	}

	@Override
	public int getIndex40() {
		return slot40;
	}

	@Override
	public int getIndex41() {
		return slot41;
	}

	@Override
	public int getIndex42() {
		return slot42;
	}

	@Override
	public int getIndex43() {
		return slot43;
	}

	@Override
	public int getIndex44() {
		return slot44;
	}

	@Override
	public int getIndex45() {
		return slot45;
	}

	@Override
	public int getIndex46() {
		return slot46;
	}

	@Override
	public int getIndex47() {
		return slot47;
	}

	@Override
	public int getIndex48() {
		return slot48;
	}

	/**
	 * Last getter: it returns 49, one less than getCount(). Adding an entry needs a new getter, a
	 * new field and a raised slot50 to keep that relation.
	 */
	@Override
	public int getIndex49() {
		return slot49;
	}

	// ------------------------------------------------------------------------
	// private fields
	// ------------------------------------------------------------------------

	private int slot50 = 50;
	/**
	 * slot0 to slot49 back the getters one to one. These initializers run while each instance is
	 * built, after the Object constructor, so a getter on a built instance never sees Java's
	 * default 0 instead of N. The fields are not final, so this holds only while nothing assigns
	 * them.
	 */
	private int slot0 = 0;
	private int slot1 = 1;
	private int slot2 = 2;
	private int slot3 = 3;
	private int slot4 = 4;
	private int slot5 = 5;
	private int slot6 = 6;
	private int slot7 = 7;
	private int slot8 = 8;
	private int slot9 = 9;
	private int slot10 = 10;
	private int slot11 = 11;
	private int slot12 = 12;
	private int slot13 = 13;
	private int slot14 = 14;
	private int slot15 = 15;
	private int slot16 = 16;
	private int slot17 = 17;
	private int slot18 = 18;
	private int slot19 = 19;
	private int slot20 = 20;
	private int slot21 = 21;
	private int slot22 = 22;
	private int slot23 = 23;
	private int slot24 = 24;
	private int slot25 = 25;
	private int slot26 = 26;
	private int slot27 = 27;
	private int slot28 = 28;
	private int slot29 = 29;
	private int slot30 = 30;
	private int slot31 = 31;
	private int slot32 = 32;
	private int slot33 = 33;
	private int slot34 = 34;
	private int slot35 = 35;
	private int slot36 = 36;
	private int slot37 = 37;
	private int slot38 = 38;
	private int slot39 = 39;
	private int slot40 = 40;
	private int slot41 = 41;
	private int slot42 = 42;
	private int slot43 = 43;
	private int slot44 = 44;
	private int slot45 = 45;
	private int slot46 = 46;
	private int slot47 = 47;
	private int slot48 = 48;
	/**
	 * slot49 plus one equals slot50, the count. The two must move together if the table grows or
	 * shrinks.
	 */
	private int slot49 = 49;
}
