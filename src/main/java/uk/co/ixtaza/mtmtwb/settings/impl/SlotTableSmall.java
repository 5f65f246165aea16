/*
 * Serves a fixed table of 34 int indexes. getIndex0 to getIndex33 return private instance fields
 * initialised to their own index, and getCount returns slot34, which holds 34. Callers can use
 * getCount to bound which getters they call. Each getter is one field read with no checks, and no
 * instance shares state with another or changes it.
 */
package uk.co.ixtaza.mtmtwb.settings.impl;

import uk.co.ixtaza.mtmtwb.settings.IndexTable;

/**
 * Fixed index values: getIndexN returns N.
 */
public class SlotTableSmall implements IndexTable {

	// ------------------------------------------------------------------------
	// public methods
	// ------------------------------------------------------------------------

	@Override
	public int getCount() {
		// Slot 34 holds the count: getIndex0 to getIndex33 follow, which is 34 values.
		return slot34;
	}

	/**
	 * Worked example: getIndex0 gives 0, and the last valid index, getCount() - 1 = 33, comes from
	 * getIndex33. There is no getIndex34, because slot34 is the count and not an entry.
	 */
	@Override
	public int getIndex0() {
		// Getters 0 to 33 follow in ascending order. Each one returns a private field that this
		// class sets only in its initializer, so getIndexN returns N.
		return slot0;
	}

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
	 * Last getter. getCount returns slot34, so the count is one past this getter's index; keep the
	 * two in step.
	 */
	@Override
	public int getIndex33() {
		return slot33;
	}

	// ------------------------------------------------------------------------
	// private fields
	// ------------------------------------------------------------------------

	private int slot34 = 34;
	/**
	 * slot0 to slot33 are set by their initializers during construction, after the Object
	 * constructor, so a getter on a built instance returns N rather than Java's default 0. The
	 * fields are not final, so this holds only while no code here assigns them.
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
	/**
	 * slot33 plus one equals slot34, the count. Growing the table means adding a getter and a
	 * field and raising slot34, all together.
	 */
	private int slot33 = 33;
}
