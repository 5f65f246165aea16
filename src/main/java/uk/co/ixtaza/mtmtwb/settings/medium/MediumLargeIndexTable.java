/*
 * Largest of this package's identity tables: 178 int fields, index0 through index177, each set to
 * its own position, with one getter per field and getCount returning 178. Nothing in the class
 * writes a field after its initializer runs, so each instance returns the same values for its
 * lifetime. There is no state shared between instances and no order in which methods must be
 * called. A value is reached only by calling the getter for a fixed position, since no method
 * takes a position as an argument. The usable range is 0 to getCount() minus one, that is 0 to
 * 177.
 */
package uk.co.ixtaza.mtmtwb.settings.medium;

import uk.co.ixtaza.mtmtwb.settings.IntTableA;

public class MediumLargeIndexTable implements IntTableA
{
	
	// Number of indices held by this table
	private int count = 178;
	/**
	 * Fields are private and not final, but the class has no setter or other writer, so their
	 * values hold from construction on. index0 holding 0 fixes the lower end of the range that
	 * getCount measures.
	 */
	private int index0 = 0;
	private int index1 = 1;
	private int index2 = 2;
	private int index3 = 3;
	private int index4 = 4;
	private int index5 = 5;
	private int index6 = 6;
	private int index7 = 7;
	private int index8 = 8;
	private int index9 = 9;
	private int index10 = 10;
	private int index11 = 11;
	private int index12 = 12;
	private int index13 = 13;
	private int index14 = 14;
	private int index15 = 15;
	private int index16 = 16;
	private int index17 = 17;
	private int index18 = 18;
	private int index19 = 19;
	private int index20 = 20;
	private int index21 = 21;
	private int index22 = 22;
	private int index23 = 23;
	private int index24 = 24;
	private int index25 = 25;
	private int index26 = 26;
	private int index27 = 27;
	private int index28 = 28;
	private int index29 = 29;
	private int index30 = 30;
	private int index31 = 31;
	private int index32 = 32;
	private int index33 = 33;
	/**
	 * index34 is the first position past the thirty-four-slot index table in this package, which
	 * ends at index33; the value still equals the position.
	 */
	private int index34 = 34;
	private int index35 = 35;
	private int index36 = 36;
	private int index37 = 37;
	private int index38 = 38;
	private int index39 = 39;
	private int index40 = 40;
	private int index41 = 41;
	private int index42 = 42;
	private int index43 = 43;
	private int index44 = 44;
	private int index45 = 45;
	private int index46 = 46;
	private int index47 = 47;
	private int index48 = 48;
	private int index49 = 49;
	/**
	 * From index50 on, the fields go past the fifty-slot count table in this package, which stops
	 * at index49; index50 holds 50 by the same rule.
	 */
	private int index50 = 50;
	private int index51 = 51;
	private int index52 = 52;
	private int index53 = 53;
	private int index54 = 54;
	private int index55 = 55;
	private int index56 = 56;
	private int index57 = 57;
	private int index58 = 58;
	private int index59 = 59;
	private int index60 = 60;
	private int index61 = 61;
	private int index62 = 62;
	private int index63 = 63;
	private int index64 = 64;
	private int index65 = 65;
	private int index66 = 66;
	/**
	 * These are instance fields, so all 178 ints are stored again in each object created, even
	 * though every object holds the same numbers.
	 */
	private int index67 = 67;
	private int index68 = 68;
	private int index69 = 69;
	private int index70 = 70;
	private int index71 = 71;
	private int index72 = 72;
	private int index73 = 73;
	private int index74 = 74;
	private int index75 = 75;
	private int index76 = 76;
	private int index77 = 77;
	private int index78 = 78;
	private int index79 = 79;
	private int index80 = 80;
	private int index81 = 81;
	private int index82 = 82;
	private int index83 = 83;
	private int index84 = 84;
	private int index85 = 85;
	private int index86 = 86;
	private int index87 = 87;
	private int index88 = 88;
	private int index89 = 89;
	private int index90 = 90;
	private int index91 = 91;
	private int index92 = 92;
	private int index93 = 93;
	private int index94 = 94;
	private int index95 = 95;
	private int index96 = 96;
	private int index97 = 97;
	private int index98 = 98;
	private int index99 = 99;
	private int index100 = 100;
	private int index101 = 101;
	private int index102 = 102;
	private int index103 = 103;
	private int index104 = 104;
	private int index105 = 105;
	private int index106 = 106;
	private int index107 = 107;
	private int index108 = 108;
	private int index109 = 109;
	private int index110 = 110;
	private int index111 = 111;
	private int index112 = 112;
	private int index113 = 113;
	private int index114 = 114;
	private int index115 = 115;
	private int index116 = 116;
	private int index117 = 117;
	private int index118 = 118;
	private int index119 = 119;
	private int index120 = 120;
	private int index121 = 121;
	private int index122 = 122;
	private int index123 = 123;
	private int index124 = 124;
	private int index125 = 125;
	private int index126 = 126;
	/**
	 * 127 is the largest value a signed Java byte can hold; every field is an int, so this limit
	 * affects none of the values stored here.
	 */
	private int index127 = 127;
	/**
	 * From 128 upward the values would not fit in a signed byte. That matters only if a caller
	 * casts a result to byte, where 128 would come back as -128.
	 */
	private int index128 = 128;
	private int index129 = 129;
	private int index130 = 130;
	private int index131 = 131;
	private int index132 = 132;
	private int index133 = 133;
	private int index134 = 134;
	private int index135 = 135;
	private int index136 = 136;
	private int index137 = 137;
	private int index138 = 138;
	private int index139 = 139;
	private int index140 = 140;
	private int index141 = 141;
	private int index142 = 142;
	private int index143 = 143;
	private int index144 = 144;
	private int index145 = 145;
	private int index146 = 146;
	private int index147 = 147;
	private int index148 = 148;
	private int index149 = 149;
	private int index150 = 150;
	private int index151 = 151;
	private int index152 = 152;
	private int index153 = 153;
	private int index154 = 154;
	private int index155 = 155;
	private int index156 = 156;
	private int index157 = 157;
	private int index158 = 158;
	private int index159 = 159;
	private int index160 = 160;
	private int index161 = 161;
	private int index162 = 162;
	private int index163 = 163;
	private int index164 = 164;
	private int index165 = 165;
	private int index166 = 166;
	private int index167 = 167;
	private int index168 = 168;
	private int index169 = 169;
	private int index170 = 170;
	private int index171 = 171;
	private int index172 = 172;
	private int index173 = 173;
	private int index174 = 174;
	private int index175 = 175;
	private int index176 = 176;
	/**
	 * Last field: 177 equals count minus one. Count must be raised in step if another field is
	 * appended, since getCount never looks at the fields.
	 */
	private int index177 = 177;
	
	/**
	 * Returns the stored 178, which is the number of getIndex methods below, getIndex0 to
	 * getIndex177 inclusive.
	 */
	@Override
	public int getCount()
	{
		return count;
	}
	
	/**
	 * Each getter returns its field with no computation, bounds check or side effect, so getIndex0
	 * gives 0, and the same pattern holds for every later getter.
	 */
	@Override
	public int getIndex0()
	{
		return index0;
	}
	
	@Override
	public int getIndex1()
	{
		return index1;
	}
	
	@Override
	public int getIndex2()
	{
		return index2;
	}
	
	@Override
	public int getIndex3()
	{
		return index3;
	}
	
	@Override
	public int getIndex4()
	{
		return index4;
	}
	
	@Override
	public int getIndex5()
	{
		return index5;
	}
	
	@Override
	public int getIndex6()
	{
		return index6;
	}
	
	@Override
	public int getIndex7()
	{
		return index7;
	}
	
	@Override
	public int getIndex8()
	{
		return index8;
	}
	
	@Override
	public int getIndex9()
	{
		return index9;
	}
	
	@Override
	public int getIndex10()
	{
		return index10;
	}
	
	@Override
	public int getIndex11()
	{
		return index11;
	}
	
	@Override
	public int getIndex12()
	{
		return index12;
	}
	
	@Override
	public int getIndex13()
	{
		return index13;
	}
	
	@Override
	public int getIndex14()
	{
		return index14;
	}
	
	@Override
	public int getIndex15()
	{
		return index15;
	}
	
	@Override
	public int getIndex16()
	{
		return index16;
	}
	
	@Override
	public int getIndex17()
	{
		return index17;
	}
	
	@Override
	public int getIndex18()
	{
		return index18;
	}
	
	@Override
	public int getIndex19()
	{
		return index19;
	}
	
	@Override
	public int getIndex20()
	{
		return index20;
	}
	
	@Override
	public int getIndex21()
	{
		return index21;
	}
	
	@Override
	public int getIndex22()
	{
		return index22;
	}
	
	@Override
	public int getIndex23()
	{
		return index23;
	}
	
	@Override
	public int getIndex24()
	{
		return index24;
	}
	
	@Override
	public int getIndex25()
	{
		return index25;
	}
	
	@Override
	public int getIndex26()
	{
		return index26;
	}
	
	@Override
	public int getIndex27()
	{
		return index27;
	}
	
	@Override
	public int getIndex28()
	{
		return index28;
	}
	
	@Override
	public int getIndex29()
	{
		return index29;
	}
	
	@Override
	public int getIndex30()
	{
		return index30;
	}
	
	@Override
	public int getIndex31()
	{
		return index31;
	}
	
	@Override
	public int getIndex32()
	{
		return index32;
	}
	
	/**
	 * getIndex33 returns 33, the highest position the thirty-four-slot index table in this package
	 * also offers.
	 */
	@Override
	public int getIndex33()
	{
		return index33;
	}
	
	/**
	 * From getIndex34 onward, positions lie beyond the thirty-four-slot index table in this
	 * package, which has no getter past getIndex33.
	 */
	@Override
	public int getIndex34()
	{
		return index34;
	}
	
	@Override
	public int getIndex35()
	{
		return index35;
	}
	
	@Override
	public int getIndex36()
	{
		return index36;
	}
	
	@Override
	public int getIndex37()
	{
		return index37;
	}
	
	@Override
	public int getIndex38()
	{
		return index38;
	}
	
	@Override
	public int getIndex39()
	{
		return index39;
	}
	
	@Override
	public int getIndex40()
	{
		return index40;
	}
	
	@Override
	public int getIndex41()
	{
		return index41;
	}
	
	@Override
	public int getIndex42()
	{
		return index42;
	}
	
	@Override
	public int getIndex43()
	{
		return index43;
	}
	
	@Override
	public int getIndex44()
	{
		return index44;
	}
	
	@Override
	public int getIndex45()
	{
		return index45;
	}
	
	@Override
	public int getIndex46()
	{
		return index46;
	}
	
	@Override
	public int getIndex47()
	{
		return index47;
	}
	
	@Override
	public int getIndex48()
	{
		return index48;
	}
	
	@Override
	public int getIndex49()
	{
		return index49;
	}
	
	/**
	 * getIndex50 returns 50. The fifty-slot count table in this package stops at getIndex49, so
	 * this and every later getter exist only here.
	 */
	@Override
	public int getIndex50()
	{
		return index50;
	}
	
	@Override
	public int getIndex51()
	{
		return index51;
	}
	
	@Override
	public int getIndex52()
	{
		return index52;
	}
	
	@Override
	public int getIndex53()
	{
		return index53;
	}
	
	@Override
	public int getIndex54()
	{
		return index54;
	}
	
	@Override
	public int getIndex55()
	{
		return index55;
	}
	
	@Override
	public int getIndex56()
	{
		return index56;
	}
	
	@Override
	public int getIndex57()
	{
		return index57;
	}
	
	@Override
	public int getIndex58()
	{
		return index58;
	}
	
	@Override
	public int getIndex59()
	{
		return index59;
	}
	
	@Override
	public int getIndex60()
	{
		return index60;
	}
	
	@Override
	public int getIndex61()
	{
		return index61;
	}
	
	@Override
	public int getIndex62()
	{
		return index62;
	}
	
	@Override
	public int getIndex63()
	{
		return index63;
	}
	
	@Override
	public int getIndex64()
	{
		return index64;
	}
	
	@Override
	public int getIndex65()
	{
		return index65;
	}
	
	@Override
	public int getIndex66()
	{
		return index66;
	}
	
	@Override
	public int getIndex67()
	{
		return index67;
	}
	
	@Override
	public int getIndex68()
	{
		return index68;
	}
	
	@Override
	public int getIndex69()
	{
		return index69;
	}
	
	@Override
	public int getIndex70()
	{
		return index70;
	}
	
	@Override
	public int getIndex71()
	{
		return index71;
	}
	
	@Override
	public int getIndex72()
	{
		return index72;
	}
	
	@Override
	public int getIndex73()
	{
		return index73;
	}
	
	@Override
	public int getIndex74()
	{
		return index74;
	}
	
	@Override
	public int getIndex75()
	{
		return index75;
	}
	
	@Override
	public int getIndex76()
	{
		return index76;
	}
	
	@Override
	public int getIndex77()
	{
		return index77;
	}
	
	@Override
	public int getIndex78()
	{
		return index78;
	}
	
	@Override
	public int getIndex79()
	{
		return index79;
	}
	
	@Override
	public int getIndex80()
	{
		return index80;
	}
	
	@Override
	public int getIndex81()
	{
		return index81;
	}
	
	@Override
	public int getIndex82()
	{
		return index82;
	}
	
	@Override
	public int getIndex83()
	{
		return index83;
	}
	
	@Override
	public int getIndex84()
	{
		return index84;
	}
	
	@Override
	public int getIndex85()
	{
		return index85;
	}
	
	@Override
	public int getIndex86()
	{
		return index86;
	}
	
	@Override
	public int getIndex87()
	{
		return index87;
	}
	
	@Override
	public int getIndex88()
	{
		return index88;
	}
	
	/**
	 * getIndex89 starts the upper half of the table: 89 getters come before it (0 to 88), and 89
	 * including it run to getIndex177, which splits the count of 178 evenly in two.
	 */
	@Override
	public int getIndex89()
	{
		return index89;
	}
	
	@Override
	public int getIndex90()
	{
		return index90;
	}
	
	@Override
	public int getIndex91()
	{
		return index91;
	}
	
	@Override
	public int getIndex92()
	{
		return index92;
	}
	
	@Override
	public int getIndex93()
	{
		return index93;
	}
	
	@Override
	public int getIndex94()
	{
		return index94;
	}
	
	@Override
	public int getIndex95()
	{
		return index95;
	}
	
	@Override
	public int getIndex96()
	{
		return index96;
	}
	
	@Override
	public int getIndex97()
	{
		return index97;
	}
	
	@Override
	public int getIndex98()
	{
		return index98;
	}
	
	@Override
	public int getIndex99()
	{
		return index99;
	}
	
	@Override
	public int getIndex100()
	{
		return index100;
	}
	
	@Override
	public int getIndex101()
	{
		return index101;
	}
	
	@Override
	public int getIndex102()
	{
		return index102;
	}
	
	@Override
	public int getIndex103()
	{
		return index103;
	}
	
	@Override
	public int getIndex104()
	{
		return index104;
	}
	
	@Override
	public int getIndex105()
	{
		return index105;
	}
	
	@Override
	public int getIndex106()
	{
		return index106;
	}
	
	@Override
	public int getIndex107()
	{
		return index107;
	}
	
	@Override
	public int getIndex108()
	{
		return index108;
	}
	
	@Override
	public int getIndex109()
	{
		return index109;
	}
	
	@Override
	public int getIndex110()
	{
		return index110;
	}
	
	@Override
	public int getIndex111()
	{
		return index111;
	}
	
	@Override
	public int getIndex112()
	{
		return index112;
	}
	
	@Override
	public int getIndex113()
	{
		return index113;
	}
	
	@Override
	public int getIndex114()
	{
		return index114;
	}
	
	@Override
	public int getIndex115()
	{
		return index115;
	}
	
	@Override
	public int getIndex116()
	{
		return index116;
	}
	
	@Override
	public int getIndex117()
	{
		return index117;
	}
	
	@Override
	public int getIndex118()
	{
		return index118;
	}
	
	@Override
	public int getIndex119()
	{
		return index119;
	}
	
	@Override
	public int getIndex120()
	{
		return index120;
	}
	
	@Override
	public int getIndex121()
	{
		return index121;
	}
	
	@Override
	public int getIndex122()
	{
		return index122;
	}
	
	@Override
	public int getIndex123()
	{
		return index123;
	}
	
	@Override
	public int getIndex124()
	{
		return index124;
	}
	
	@Override
	public int getIndex125()
	{
		return index125;
	}
	
	@Override
	public int getIndex126()
	{
		return index126;
	}
	
	/**
	 * Returns 127, the last value here that survives a cast to byte unchanged.
	 */
	@Override
	public int getIndex127()
	{
		return index127;
	}
	
	/**
	 * Returns 128; narrowing this result to byte would wrap it to -128, and the same wrap applies
	 * to every later getter, up to 177 becoming -79.
	 */
	@Override
	public int getIndex128()
	{
		return index128;
	}
	
	@Override
	public int getIndex129()
	{
		return index129;
	}
	
	@Override
	public int getIndex130()
	{
		return index130;
	}
	
	@Override
	public int getIndex131()
	{
		return index131;
	}
	
	@Override
	public int getIndex132()
	{
		return index132;
	}
	
	@Override
	public int getIndex133()
	{
		return index133;
	}
	
	@Override
	public int getIndex134()
	{
		return index134;
	}
	
	@Override
	public int getIndex135()
	{
		return index135;
	}
	
	@Override
	public int getIndex136()
	{
		return index136;
	}
	
	@Override
	public int getIndex137()
	{
		return index137;
	}
	
	@Override
	public int getIndex138()
	{
		return index138;
	}
	
	@Override
	public int getIndex139()
	{
		return index139;
	}
	
	@Override
	public int getIndex140()
	{
		return index140;
	}
	
	@Override
	public int getIndex141()
	{
		return index141;
	}
	
	@Override
	public int getIndex142()
	{
		return index142;
	}
	
	@Override
	public int getIndex143()
	{
		return index143;
	}
	
	@Override
	public int getIndex144()
	{
		return index144;
	}
	
	@Override
	public int getIndex145()
	{
		return index145;
	}
	
	@Override
	public int getIndex146()
	{
		return index146;
	}
	
	@Override
	public int getIndex147()
	{
		return index147;
	}
	
	@Override
	public int getIndex148()
	{
		return index148;
	}
	
	@Override
	public int getIndex149()
	{
		return index149;
	}
	
	@Override
	public int getIndex150()
	{
		return index150;
	}
	
	@Override
	public int getIndex151()
	{
		return index151;
	}
	
	@Override
	public int getIndex152()
	{
		return index152;
	}
	
	@Override
	public int getIndex153()
	{
		return index153;
	}
	
	@Override
	public int getIndex154()
	{
		return index154;
	}
	
	@Override
	public int getIndex155()
	{
		return index155;
	}
	
	@Override
	public int getIndex156()
	{
		return index156;
	}
	
	@Override
	public int getIndex157()
	{
		return index157;
	}
	
	@Override
	public int getIndex158()
	{
		return index158;
	}
	
	@Override
	public int getIndex159()
	{
		return index159;
	}
	
	@Override
	public int getIndex160()
	{
		return index160;
	}
	
	@Override
	public int getIndex161()
	{
		return index161;
	}
	
	@Override
	public int getIndex162()
	{
		return index162;
	}
	
	@Override
	public int getIndex163()
	{
		return index163;
	}
	
	@Override
	public int getIndex164()
	{
		return index164;
	}
	
	@Override
	public int getIndex165()
	{
		return index165;
	}
	
	@Override
	public int getIndex166()
	{
		return index166;
	}
	
	@Override
	public int getIndex167()
	{
		return index167;
	}
	
	@Override
	public int getIndex168()
	{
		return index168;
	}
	
	@Override
	public int getIndex169()
	{
		return index169;
	}
	
	@Override
	public int getIndex170()
	{
		return index170;
	}
	
	@Override
	public int getIndex171()
	{
		return index171;
	}
	
	@Override
	public int getIndex172()
	{
		return index172;
	}
	
	@Override
	public int getIndex173()
	{
		return index173;
	}
	
	@Override
	public int getIndex174()
	{
		return index174;
	}
	
	@Override
	public int getIndex175()
	{
		return index175;
	}
	
	@Override
	public int getIndex176()
	{
		return index176;
	}
	
	/**
	 * Highest getter, returning 177, which is getCount() minus one; a loop over positions 0
	 * through getCount() minus one ends at this value.
	 */
	@Override
	public int getIndex177()
	{
		return index177;
	}
}
