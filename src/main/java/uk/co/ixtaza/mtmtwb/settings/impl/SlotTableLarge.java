/*
 * Serves a fixed table of int indexes through one getter per entry. getIndexN reads the private
 * instance field slotN, whose initializer sets it to N. getCount reads slot178, which holds 178,
 * the number of getIndex methods. Callers can take the valid range from getCount and then call
 * getIndex0 up to getIndex177; nothing here looks an entry up by a runtime number, so each entry
 * is reached by its own method name. Every instance has its own 179 fields, none of them static,
 * and nothing in the class writes them after construction, so separate instances never affect each
 * other.
 */
package uk.co.ixtaza.mtmtwb.settings.impl;

import uk.co.ixtaza.mtmtwb.settings.IntTableA;

/**
 * Fixed index values: getIndexN returns N.
 */
public class SlotTableLarge implements IntTableA {

	// ------------------------------------------------------------------------
	// public methods
	// ------------------------------------------------------------------------

	@Override
	public int getCount() {
		// Slot 178 holds the count: getIndex0 to getIndex177 follow, which is 178 values.
		return slot178;
	}

	/**
	 * Worked example for the whole run: getIndex0 returns slot0, which its initializer set to 0,
	 * so the lowest valid index is 0. The highest is getCount() - 1 = 178 - 1 = 177, and
	 * getIndex177 serves it.
	 */
	@Override
	public int getIndex0() {
		// Each getter reads its own instance field rather than a literal. Nothing in this class
		// writes these fields after construction, so every instance returns N from getIndexN.
		return slot0;
	}

	/**
	 * From getIndex1 on, every getter is a single field load with no computation, check, cache or
	 * side effect. The calls therefore cannot throw, and the order in which a caller makes them
	 * does not change any result.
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
	 * Indexes 0 to 33 here return the same values as SlotTableSmall, whose getCount returns 34.
	 * getIndex33 is the last entry that table also has.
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
	 * Indexes 0 to 49 here return the same values as SlotTableMedium, whose getCount returns 50.
	 * getIndex49 is the last entry that table also has; from getIndex50 on, only this table has a
	 * getter.
	 */
	@Override
	public int getIndex49() {
		return slot49;
	}

	@Override
	public int getIndex50() {
		return slot50;
	}

	@Override
	public int getIndex51() {
		return slot51;
	}

	@Override
	public int getIndex52() {
		return slot52;
	}

	@Override
	public int getIndex53() {
		return slot53;
	}

	@Override
	public int getIndex54() {
		return slot54;
	}

	@Override
	public int getIndex55() {
		return slot55;
	}

	@Override
	public int getIndex56() {
		return slot56;
	}

	@Override
	public int getIndex57() {
		return slot57;
	}

	@Override
	public int getIndex58() {
		return slot58;
	}

	@Override
	public int getIndex59() {
		return slot59;
	}

	@Override
	public int getIndex60() {
		return slot60;
	}

	@Override
	public int getIndex61() {
		return slot61;
	}

	@Override
	public int getIndex62() {
		return slot62;
	}

	@Override
	public int getIndex63() {
		return slot63;
	}

	@Override
	public int getIndex64() {
		return slot64;
	}

	@Override
	public int getIndex65() {
		return slot65;
	}

	@Override
	public int getIndex66() {
		return slot66;
	}

	@Override
	public int getIndex67() {
		return slot67;
	}

	@Override
	public int getIndex68() {
		return slot68;
	}

	@Override
	public int getIndex69() {
		return slot69;
	}

	@Override
	public int getIndex70() {
		return slot70;
	}

	@Override
	public int getIndex71() {
		return slot71;
	}

	@Override
	public int getIndex72() {
		return slot72;
	}

	@Override
	public int getIndex73() {
		return slot73;
	}

	@Override
	public int getIndex74() {
		return slot74;
	}

	@Override
	public int getIndex75() {
		return slot75;
	}

	@Override
	public int getIndex76() {
		return slot76;
	}

	@Override
	public int getIndex77() {
		return slot77;
	}

	@Override
	public int getIndex78() {
		return slot78;
	}

	@Override
	public int getIndex79() {
		return slot79;
	}

	@Override
	public int getIndex80() {
		return slot80;
	}

	@Override
	public int getIndex81() {
		return slot81;
	}

	@Override
	public int getIndex82() {
		return slot82;
	}

	@Override
	public int getIndex83() {
		return slot83;
	}

	@Override
	public int getIndex84() {
		return slot84;
	}

	@Override
	public int getIndex85() {
		return slot85;
	}

	@Override
	public int getIndex86() {
		return slot86;
	}

	@Override
	public int getIndex87() {
		return slot87;
	}

	@Override
	public int getIndex88() {
		return slot88;
	}

	@Override
	public int getIndex89() {
		return slot89;
	}

	@Override
	public int getIndex90() {
		return slot90;
	}

	@Override
	public int getIndex91() {
		return slot91;
	}

	@Override
	public int getIndex92() {
		return slot92;
	}

	@Override
	public int getIndex93() {
		return slot93;
	}

	@Override
	public int getIndex94() {
		return slot94;
	}

	@Override
	public int getIndex95() {
		return slot95;
	}

	@Override
	public int getIndex96() {
		return slot96;
	}

	@Override
	public int getIndex97() {
		return slot97;
	}

	@Override
	public int getIndex98() {
		return slot98;
	}

	@Override
	public int getIndex99() {
		return slot99;
	}

	/**
	 * Three-digit indexes start here and keep the same slotN pattern: getIndex100 reads slot100,
	 * which holds 100.
	 */
	@Override
	public int getIndex100() {
		return slot100;
	}

	@Override
	public int getIndex101() {
		return slot101;
	}

	@Override
	public int getIndex102() {
		return slot102;
	}

	@Override
	public int getIndex103() {
		return slot103;
	}

	@Override
	public int getIndex104() {
		return slot104;
	}

	@Override
	public int getIndex105() {
		return slot105;
	}

	@Override
	public int getIndex106() {
		return slot106;
	}

	@Override
	public int getIndex107() {
		return slot107;
	}

	@Override
	public int getIndex108() {
		return slot108;
	}

	@Override
	public int getIndex109() {
		return slot109;
	}

	@Override
	public int getIndex110() {
		return slot110;
	}

	@Override
	public int getIndex111() {
		return slot111;
	}

	@Override
	public int getIndex112() {
		return slot112;
	}

	@Override
	public int getIndex113() {
		return slot113;
	}

	@Override
	public int getIndex114() {
		return slot114;
	}

	@Override
	public int getIndex115() {
		return slot115;
	}

	@Override
	public int getIndex116() {
		return slot116;
	}

	@Override
	public int getIndex117() {
		return slot117;
	}

	@Override
	public int getIndex118() {
		return slot118;
	}

	@Override
	public int getIndex119() {
		return slot119;
	}

	@Override
	public int getIndex120() {
		return slot120;
	}

	@Override
	public int getIndex121() {
		return slot121;
	}

	@Override
	public int getIndex122() {
		return slot122;
	}

	@Override
	public int getIndex123() {
		return slot123;
	}

	@Override
	public int getIndex124() {
		return slot124;
	}

	@Override
	public int getIndex125() {
		return slot125;
	}

	@Override
	public int getIndex126() {
		return slot126;
	}

	@Override
	public int getIndex127() {
		return slot127;
	}

	/**
	 * From getIndex128 up, the returned value is above 127, the largest signed Java byte. The
	 * getters return int, so the value comes back unchanged. A caller that casts it to byte gets a
	 * wrapped number: 128 becomes -128, and 177 becomes 177 - 256 = -79.
	 */
	@Override
	public int getIndex128() {
		return slot128;
	}

	@Override
	public int getIndex129() {
		return slot129;
	}

	@Override
	public int getIndex130() {
		return slot130;
	}

	@Override
	public int getIndex131() {
		return slot131;
	}

	@Override
	public int getIndex132() {
		return slot132;
	}

	@Override
	public int getIndex133() {
		return slot133;
	}

	@Override
	public int getIndex134() {
		return slot134;
	}

	@Override
	public int getIndex135() {
		return slot135;
	}

	@Override
	public int getIndex136() {
		return slot136;
	}

	@Override
	public int getIndex137() {
		return slot137;
	}

	@Override
	public int getIndex138() {
		return slot138;
	}

	@Override
	public int getIndex139() {
		return slot139;
	}

	@Override
	public int getIndex140() {
		return slot140;
	}

	@Override
	public int getIndex141() {
		return slot141;
	}

	@Override
	public int getIndex142() {
		return slot142;
	}

	@Override
	public int getIndex143() {
		return slot143;
	}

	@Override
	public int getIndex144() {
		return slot144;
	}

	@Override
	public int getIndex145() {
		return slot145;
	}

	@Override
	public int getIndex146() {
		return slot146;
	}

	@Override
	public int getIndex147() {
		return slot147;
	}

	@Override
	public int getIndex148() {
		return slot148;
	}

	@Override
	public int getIndex149() {
		return slot149;
	}

	@Override
	public int getIndex150() {
		return slot150;
	}

	@Override
	public int getIndex151() {
		return slot151;
	}

	@Override
	public int getIndex152() {
		return slot152;
	}

	@Override
	public int getIndex153() {
		return slot153;
	}

	@Override
	public int getIndex154() {
		return slot154;
	}

	@Override
	public int getIndex155() {
		return slot155;
	}

	@Override
	public int getIndex156() {
		return slot156;
	}

	@Override
	public int getIndex157() {
		return slot157;
	}

	@Override
	public int getIndex158() {
		return slot158;
	}

	@Override
	public int getIndex159() {
		return slot159;
	}

	@Override
	public int getIndex160() {
		return slot160;
	}

	@Override
	public int getIndex161() {
		return slot161;
	}

	@Override
	public int getIndex162() {
		return slot162;
	}

	@Override
	public int getIndex163() {
		return slot163;
	}

	@Override
	public int getIndex164() {
		return slot164;
	}

	@Override
	public int getIndex165() {
		return slot165;
	}

	@Override
	public int getIndex166() {
		return slot166;
	}

	@Override
	public int getIndex167() {
		return slot167;
	}

	@Override
	public int getIndex168() {
		return slot168;
	}

	@Override
	public int getIndex169() {
		return slot169;
	}

	@Override
	public int getIndex170() {
		return slot170;
	}

	@Override
	public int getIndex171() {
		return slot171;
	}

	@Override
	public int getIndex172() {
		return slot172;
	}

	@Override
	public int getIndex173() {
		return slot173;
	}

	@Override
	public int getIndex174() {
		return slot174;
	}

	@Override
	public int getIndex175() {
		return slot175;
	}

	@Override
	public int getIndex176() {
		return slot176;
	}

	/**
	 * Last getter: it returns 177, one less than getCount(). There is no getIndex178, because
	 * slot178 holds the count and not an entry. To keep getCount equal to the number of getters,
	 * growing the table means adding a getter and a field and raising slot178, all together.
	 */
	@Override
	public int getIndex177() {
		return slot177;
	}

	// ------------------------------------------------------------------------
	// private fields
	// ------------------------------------------------------------------------

	private int slot178 = 178;
	/**
	 * slot0 to slot177 back getIndex0 to getIndex177 one to one. Java runs these initializers
	 * while it builds each instance, after the Object constructor, so a getter called on a built
	 * instance never sees the default 0 in place of N. The fields are not final, so this rule
	 * holds only while no code in the class assigns them.
	 */
	private int slot0 = 0;
	private int slot1 = 1;
	/**
	 * Each initializer is a constant that depends on no other field. Declaring slot178 before
	 * slot0 therefore changes no value.
	 */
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
	private int slot49 = 49;
	private int slot50 = 50;
	private int slot51 = 51;
	private int slot52 = 52;
	private int slot53 = 53;
	private int slot54 = 54;
	private int slot55 = 55;
	private int slot56 = 56;
	private int slot57 = 57;
	private int slot58 = 58;
	private int slot59 = 59;
	private int slot60 = 60;
	private int slot61 = 61;
	private int slot62 = 62;
	private int slot63 = 63;
	private int slot64 = 64;
	private int slot65 = 65;
	private int slot66 = 66;
	private int slot67 = 67;
	private int slot68 = 68;
	private int slot69 = 69;
	private int slot70 = 70;
	private int slot71 = 71;
	private int slot72 = 72;
	private int slot73 = 73;
	private int slot74 = 74;
	private int slot75 = 75;
	private int slot76 = 76;
	private int slot77 = 77;
	private int slot78 = 78;
	private int slot79 = 79;
	private int slot80 = 80;
	private int slot81 = 81;
	private int slot82 = 82;
	private int slot83 = 83;
	private int slot84 = 84;
	private int slot85 = 85;
	private int slot86 = 86;
	private int slot87 = 87;
	private int slot88 = 88;
	private int slot89 = 89;
	private int slot90 = 90;
	private int slot91 = 91;
	private int slot92 = 92;
	private int slot93 = 93;
	private int slot94 = 94;
	private int slot95 = 95;
	private int slot96 = 96;
	private int slot97 = 97;
	private int slot98 = 98;
	private int slot99 = 99;
	private int slot100 = 100;
	private int slot101 = 101;
	private int slot102 = 102;
	private int slot103 = 103;
	private int slot104 = 104;
	private int slot105 = 105;
	private int slot106 = 106;
	private int slot107 = 107;
	private int slot108 = 108;
	private int slot109 = 109;
	private int slot110 = 110;
	private int slot111 = 111;
	private int slot112 = 112;
	private int slot113 = 113;
	private int slot114 = 114;
	private int slot115 = 115;
	private int slot116 = 116;
	private int slot117 = 117;
	private int slot118 = 118;
	private int slot119 = 119;
	private int slot120 = 120;
	private int slot121 = 121;
	private int slot122 = 122;
	private int slot123 = 123;
	private int slot124 = 124;
	private int slot125 = 125;
	private int slot126 = 126;
	private int slot127 = 127;
	/**
	 * slot128 to slot177 hold values that an int stores exactly but a signed byte cannot. Their
	 * int type is what lets getIndex128 to getIndex177 return them as they are.
	 */
	private int slot128 = 128;
	private int slot129 = 129;
	private int slot130 = 130;
	private int slot131 = 131;
	private int slot132 = 132;
	private int slot133 = 133;
	private int slot134 = 134;
	private int slot135 = 135;
	private int slot136 = 136;
	private int slot137 = 137;
	private int slot138 = 138;
	private int slot139 = 139;
	private int slot140 = 140;
	private int slot141 = 141;
	private int slot142 = 142;
	private int slot143 = 143;
	private int slot144 = 144;
	private int slot145 = 145;
	private int slot146 = 146;
	private int slot147 = 147;
	private int slot148 = 148;
	private int slot149 = 149;
	private int slot150 = 150;
	private int slot151 = 151;
	private int slot152 = 152;
	private int slot153 = 153;
	private int slot154 = 154;
	private int slot155 = 155;
	private int slot156 = 156;
	private int slot157 = 157;
	private int slot158 = 158;
	private int slot159 = 159;
	private int slot160 = 160;
	private int slot161 = 161;
	private int slot162 = 162;
	private int slot163 = 163;
	private int slot164 = 164;
	private int slot165 = 165;
	private int slot166 = 166;
	private int slot167 = 167;
	private int slot168 = 168;
	private int slot169 = 169;
	private int slot170 = 170;
	private int slot171 = 171;
	private int slot172 = 172;
	private int slot173 = 173;
	private int slot174 = 174;
	private int slot175 = 175;
	private int slot176 = 176;
	/**
	 * Last entry field. Its value plus one equals slot178, the count that getCount returns.
	 * Changing either field alone breaks the link between the count and the highest getter.
	 */
	private int slot177 = 177;
}
