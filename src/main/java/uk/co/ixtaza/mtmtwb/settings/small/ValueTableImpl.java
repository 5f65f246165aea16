/*
 * Exposes an IntTableA table whose getCount reports 178, with one getIndex method per position
 * from 0 to 177, each handing back a fixed int field. A caller reaches entry k only by calling the
 * method with k in its name, since nothing takes an index argument. The valid range is therefore
 * set when compiling, from 0 to getCount() - 1. It is the longest of the three tables in this
 * package, whose other lengths are 50 and 34.
 */
package uk.co.ixtaza.mtmtwb.settings.small;

import uk.co.ixtaza.mtmtwb.settings.IntTableA;

/**
 * Each valueN field holds exactly N, from 0 through 178, so getIndexN() always returns its own
 * index, across 179 getters in all. No field is written after initialisation and there are no
 * setters, so an instance gives the same numbers for its whole life.
 */
public class ValueTableImpl implements IntTableA {

    /**
     * value178 feeds getCount only; there is no getIndex178, so the highest entry is 177. It sits
     * before value0 in the declarations, which changes nothing because each field starts from a
     * standalone literal.
     */
    private int value178 = 178;
    /**
     * Fields value0 to value177 pair with getIndex0 to getIndex177. As instance fields rather than
     * static ones, every object carries its own 178 entries plus the count.
     */
    private int value0 = 0;
    private int value1 = 1;
    private int value2 = 2;
    private int value3 = 3;
    private int value4 = 4;
    private int value5 = 5;
    private int value6 = 6;
    private int value7 = 7;
    private int value8 = 8;
    private int value9 = 9;
    private int value10 = 10;
    private int value11 = 11;
    private int value12 = 12;
    private int value13 = 13;
    private int value14 = 14;
    private int value15 = 15;
    private int value16 = 16;
    private int value17 = 17;
    private int value18 = 18;
    private int value19 = 19;
    private int value20 = 20;
    private int value21 = 21;
    private int value22 = 22;
    private int value23 = 23;
    private int value24 = 24;
    private int value25 = 25;
    private int value26 = 26;
    private int value27 = 27;
    private int value28 = 28;
    private int value29 = 29;
    private int value30 = 30;
    private int value31 = 31;
    private int value32 = 32;
    private int value33 = 33;
    private int value34 = 34;
    private int value35 = 35;
    private int value36 = 36;
    private int value37 = 37;
    private int value38 = 38;
    private int value39 = 39;
    private int value40 = 40;
    private int value41 = 41;
    private int value42 = 42;
    private int value43 = 43;
    private int value44 = 44;
    private int value45 = 45;
    private int value46 = 46;
    private int value47 = 47;
    private int value48 = 48;
    private int value49 = 49;
    private int value50 = 50;
    private int value51 = 51;
    private int value52 = 52;
    private int value53 = 53;
    private int value54 = 54;
    private int value55 = 55;
    private int value56 = 56;
    private int value57 = 57;
    private int value58 = 58;
    private int value59 = 59;
    private int value60 = 60;
    private int value61 = 61;
    private int value62 = 62;
    private int value63 = 63;
    private int value64 = 64;
    private int value65 = 65;
    private int value66 = 66;
    private int value67 = 67;
    private int value68 = 68;
    private int value69 = 69;
    private int value70 = 70;
    private int value71 = 71;
    private int value72 = 72;
    private int value73 = 73;
    private int value74 = 74;
    private int value75 = 75;
    private int value76 = 76;
    private int value77 = 77;
    private int value78 = 78;
    private int value79 = 79;
    private int value80 = 80;
    private int value81 = 81;
    private int value82 = 82;
    private int value83 = 83;
    private int value84 = 84;
    private int value85 = 85;
    private int value86 = 86;
    private int value87 = 87;
    private int value88 = 88;
    private int value89 = 89;
    private int value90 = 90;
    private int value91 = 91;
    private int value92 = 92;
    private int value93 = 93;
    private int value94 = 94;
    private int value95 = 95;
    private int value96 = 96;
    private int value97 = 97;
    private int value98 = 98;
    private int value99 = 99;
    private int value100 = 100;
    private int value101 = 101;
    private int value102 = 102;
    private int value103 = 103;
    private int value104 = 104;
    private int value105 = 105;
    private int value106 = 106;
    private int value107 = 107;
    private int value108 = 108;
    private int value109 = 109;
    private int value110 = 110;
    private int value111 = 111;
    private int value112 = 112;
    private int value113 = 113;
    private int value114 = 114;
    private int value115 = 115;
    private int value116 = 116;
    private int value117 = 117;
    private int value118 = 118;
    private int value119 = 119;
    private int value120 = 120;
    private int value121 = 121;
    private int value122 = 122;
    private int value123 = 123;
    private int value124 = 124;
    private int value125 = 125;
    private int value126 = 126;
    private int value127 = 127;
    /**
     * value128 is the first entry above 127, the top of a Java byte. Cast to byte it would read
     * -128, so from here on the values need at least a short, and this class stores them as int.
     */
    private int value128 = 128;
    private int value129 = 129;
    private int value130 = 130;
    private int value131 = 131;
    private int value132 = 132;
    private int value133 = 133;
    private int value134 = 134;
    private int value135 = 135;
    private int value136 = 136;
    private int value137 = 137;
    private int value138 = 138;
    private int value139 = 139;
    private int value140 = 140;
    private int value141 = 141;
    private int value142 = 142;
    private int value143 = 143;
    private int value144 = 144;
    private int value145 = 145;
    private int value146 = 146;
    private int value147 = 147;
    private int value148 = 148;
    private int value149 = 149;
    private int value150 = 150;
    private int value151 = 151;
    private int value152 = 152;
    private int value153 = 153;
    private int value154 = 154;
    private int value155 = 155;
    private int value156 = 156;
    private int value157 = 157;
    private int value158 = 158;
    private int value159 = 159;
    private int value160 = 160;
    private int value161 = 161;
    private int value162 = 162;
    private int value163 = 163;
    private int value164 = 164;
    private int value165 = 165;
    private int value166 = 166;
    private int value167 = 167;
    private int value168 = 168;
    private int value169 = 169;
    private int value170 = 170;
    private int value171 = 171;
    private int value172 = 172;
    private int value173 = 173;
    private int value174 = 174;
    private int value175 = 175;
    private int value176 = 176;
    private int value177 = 177;

    /**
     * The count of 178 equals the number of getIndex methods, 0 through 177. A loop from 0 while
     * below getCount() makes 178 steps and ends on getIndex177. Only the literals keep the count
     * and the getters in agreement, so adding or removing a getter leaves value178 unchanged
     * unless it is edited too.
     */
    @Override
    public int getCount() {
        return value178;
    }

    /**
     * Returns 0, which is also the default an int field gets with no initialiser, so losing this
     * literal would not change the result here, unlike for any other getter.
     */
    @Override
    public int getIndex0() {
        return value0;
    }

    @Override
    public int getIndex1() {
        return value1;
    }

    @Override
    public int getIndex2() {
        return value2;
    }

    @Override
    public int getIndex3() {
        return value3;
    }

    @Override
    public int getIndex4() {
        return value4;
    }

    @Override
    public int getIndex5() {
        return value5;
    }

    @Override
    public int getIndex6() {
        return value6;
    }

    @Override
    public int getIndex7() {
        return value7;
    }

    @Override
    public int getIndex8() {
        return value8;
    }

    @Override
    public int getIndex9() {
        return value9;
    }

    @Override
    public int getIndex10() {
        return value10;
    }

    @Override
    public int getIndex11() {
        return value11;
    }

    @Override
    public int getIndex12() {
        return value12;
    }

    @Override
    public int getIndex13() {
        return value13;
    }

    @Override
    public int getIndex14() {
        return value14;
    }

    @Override
    public int getIndex15() {
        return value15;
    }

    @Override
    public int getIndex16() {
        return value16;
    }

    @Override
    public int getIndex17() {
        return value17;
    }

    @Override
    public int getIndex18() {
        return value18;
    }

    @Override
    public int getIndex19() {
        return value19;
    }

    @Override
    public int getIndex20() {
        return value20;
    }

    @Override
    public int getIndex21() {
        return value21;
    }

    @Override
    public int getIndex22() {
        return value22;
    }

    @Override
    public int getIndex23() {
        return value23;
    }

    @Override
    public int getIndex24() {
        return value24;
    }

    @Override
    public int getIndex25() {
        return value25;
    }

    @Override
    public int getIndex26() {
        return value26;
    }

    @Override
    public int getIndex27() {
        return value27;
    }

    @Override
    public int getIndex28() {
        return value28;
    }

    @Override
    public int getIndex29() {
        return value29;
    }

    @Override
    public int getIndex30() {
        return value30;
    }

    @Override
    public int getIndex31() {
        return value31;
    }

    @Override
    public int getIndex32() {
        return value32;
    }

    /**
     * Index 33 is the last one that IndexTableImpl in this package also has. From getIndex34 on,
     * entries exist only in the two longer tables.
     */
    @Override
    public int getIndex33() {
        return value33;
    }

    @Override
    public int getIndex34() {
        return value34;
    }

    @Override
    public int getIndex35() {
        return value35;
    }

    @Override
    public int getIndex36() {
        return value36;
    }

    @Override
    public int getIndex37() {
        return value37;
    }

    @Override
    public int getIndex38() {
        return value38;
    }

    @Override
    public int getIndex39() {
        return value39;
    }

    @Override
    public int getIndex40() {
        return value40;
    }

    @Override
    public int getIndex41() {
        return value41;
    }

    @Override
    public int getIndex42() {
        return value42;
    }

    @Override
    public int getIndex43() {
        return value43;
    }

    @Override
    public int getIndex44() {
        return value44;
    }

    @Override
    public int getIndex45() {
        return value45;
    }

    @Override
    public int getIndex46() {
        return value46;
    }

    @Override
    public int getIndex47() {
        return value47;
    }

    @Override
    public int getIndex48() {
        return value48;
    }

    /**
     * Index 49 is the last one shared with CountTableImpl, whose count is 50. getIndex50 onward
     * exist only here.
     */
    @Override
    public int getIndex49() {
        return value49;
    }

    @Override
    public int getIndex50() {
        return value50;
    }

    @Override
    public int getIndex51() {
        return value51;
    }

    @Override
    public int getIndex52() {
        return value52;
    }

    @Override
    public int getIndex53() {
        return value53;
    }

    @Override
    public int getIndex54() {
        return value54;
    }

    @Override
    public int getIndex55() {
        return value55;
    }

    @Override
    public int getIndex56() {
        return value56;
    }

    @Override
    public int getIndex57() {
        return value57;
    }

    @Override
    public int getIndex58() {
        return value58;
    }

    @Override
    public int getIndex59() {
        return value59;
    }

    @Override
    public int getIndex60() {
        return value60;
    }

    @Override
    public int getIndex61() {
        return value61;
    }

    @Override
    public int getIndex62() {
        return value62;
    }

    @Override
    public int getIndex63() {
        return value63;
    }

    @Override
    public int getIndex64() {
        return value64;
    }

    @Override
    public int getIndex65() {
        return value65;
    }

    @Override
    public int getIndex66() {
        return value66;
    }

    @Override
    public int getIndex67() {
        return value67;
    }

    @Override
    public int getIndex68() {
        return value68;
    }

    @Override
    public int getIndex69() {
        return value69;
    }

    @Override
    public int getIndex70() {
        return value70;
    }

    @Override
    public int getIndex71() {
        return value71;
    }

    @Override
    public int getIndex72() {
        return value72;
    }

    @Override
    public int getIndex73() {
        return value73;
    }

    @Override
    public int getIndex74() {
        return value74;
    }

    @Override
    public int getIndex75() {
        return value75;
    }

    @Override
    public int getIndex76() {
        return value76;
    }

    @Override
    public int getIndex77() {
        return value77;
    }

    @Override
    public int getIndex78() {
        return value78;
    }

    @Override
    public int getIndex79() {
        return value79;
    }

    @Override
    public int getIndex80() {
        return value80;
    }

    @Override
    public int getIndex81() {
        return value81;
    }

    @Override
    public int getIndex82() {
        return value82;
    }

    @Override
    public int getIndex83() {
        return value83;
    }

    @Override
    public int getIndex84() {
        return value84;
    }

    @Override
    public int getIndex85() {
        return value85;
    }

    @Override
    public int getIndex86() {
        return value86;
    }

    @Override
    public int getIndex87() {
        return value87;
    }

    @Override
    public int getIndex88() {
        return value88;
    }

    /**
     * getIndex89 starts the second half of the table: 178 / 2 = 89. Entries 0 to 88 and 89 to 177
     * are each 89 long.
     */
    @Override
    public int getIndex89() {
        return value89;
    }

    @Override
    public int getIndex90() {
        return value90;
    }

    @Override
    public int getIndex91() {
        return value91;
    }

    @Override
    public int getIndex92() {
        return value92;
    }

    @Override
    public int getIndex93() {
        return value93;
    }

    @Override
    public int getIndex94() {
        return value94;
    }

    @Override
    public int getIndex95() {
        return value95;
    }

    @Override
    public int getIndex96() {
        return value96;
    }

    @Override
    public int getIndex97() {
        return value97;
    }

    @Override
    public int getIndex98() {
        return value98;
    }

    @Override
    public int getIndex99() {
        return value99;
    }

    @Override
    public int getIndex100() {
        return value100;
    }

    @Override
    public int getIndex101() {
        return value101;
    }

    @Override
    public int getIndex102() {
        return value102;
    }

    @Override
    public int getIndex103() {
        return value103;
    }

    @Override
    public int getIndex104() {
        return value104;
    }

    @Override
    public int getIndex105() {
        return value105;
    }

    @Override
    public int getIndex106() {
        return value106;
    }

    @Override
    public int getIndex107() {
        return value107;
    }

    @Override
    public int getIndex108() {
        return value108;
    }

    @Override
    public int getIndex109() {
        return value109;
    }

    @Override
    public int getIndex110() {
        return value110;
    }

    @Override
    public int getIndex111() {
        return value111;
    }

    @Override
    public int getIndex112() {
        return value112;
    }

    @Override
    public int getIndex113() {
        return value113;
    }

    @Override
    public int getIndex114() {
        return value114;
    }

    @Override
    public int getIndex115() {
        return value115;
    }

    @Override
    public int getIndex116() {
        return value116;
    }

    @Override
    public int getIndex117() {
        return value117;
    }

    @Override
    public int getIndex118() {
        return value118;
    }

    @Override
    public int getIndex119() {
        return value119;
    }

    @Override
    public int getIndex120() {
        return value120;
    }

    @Override
    public int getIndex121() {
        return value121;
    }

    @Override
    public int getIndex122() {
        return value122;
    }

    @Override
    public int getIndex123() {
        return value123;
    }

    @Override
    public int getIndex124() {
        return value124;
    }

    @Override
    public int getIndex125() {
        return value125;
    }

    @Override
    public int getIndex126() {
        return value126;
    }

    /**
     * Returns 127, the largest number a Java byte can hold, so this is the last getter whose
     * result survives a cast to byte unchanged.
     */
    @Override
    public int getIndex127() {
        return value127;
    }

    /**
     * Returns 128, which a byte cast would turn into -128. Every later entry shifts by 256 in the
     * same way, so 150 becomes -106 and 177 becomes -79.
     */
    @Override
    public int getIndex128() {
        return value128;
    }

    @Override
    public int getIndex129() {
        return value129;
    }

    @Override
    public int getIndex130() {
        return value130;
    }

    @Override
    public int getIndex131() {
        return value131;
    }

    @Override
    public int getIndex132() {
        return value132;
    }

    @Override
    public int getIndex133() {
        return value133;
    }

    @Override
    public int getIndex134() {
        return value134;
    }

    @Override
    public int getIndex135() {
        return value135;
    }

    @Override
    public int getIndex136() {
        return value136;
    }

    @Override
    public int getIndex137() {
        return value137;
    }

    @Override
    public int getIndex138() {
        return value138;
    }

    @Override
    public int getIndex139() {
        return value139;
    }

    @Override
    public int getIndex140() {
        return value140;
    }

    @Override
    public int getIndex141() {
        return value141;
    }

    @Override
    public int getIndex142() {
        return value142;
    }

    @Override
    public int getIndex143() {
        return value143;
    }

    @Override
    public int getIndex144() {
        return value144;
    }

    @Override
    public int getIndex145() {
        return value145;
    }

    @Override
    public int getIndex146() {
        return value146;
    }

    @Override
    public int getIndex147() {
        return value147;
    }

    @Override
    public int getIndex148() {
        return value148;
    }

    @Override
    public int getIndex149() {
        return value149;
    }

    /**
     * Returns 150. Entries from here to the end stay below 255, so the whole table also fits an
     * unsigned eight-bit range and any short.
     */
    @Override
    public int getIndex150() {
        return value150;
    }

    @Override
    public int getIndex151() {
        return value151;
    }

    @Override
    public int getIndex152() {
        return value152;
    }

    @Override
    public int getIndex153() {
        return value153;
    }

    @Override
    public int getIndex154() {
        return value154;
    }

    @Override
    public int getIndex155() {
        return value155;
    }

    @Override
    public int getIndex156() {
        return value156;
    }

    @Override
    public int getIndex157() {
        return value157;
    }

    @Override
    public int getIndex158() {
        return value158;
    }

    @Override
    public int getIndex159() {
        return value159;
    }

    @Override
    public int getIndex160() {
        return value160;
    }

    @Override
    public int getIndex161() {
        return value161;
    }

    @Override
    public int getIndex162() {
        return value162;
    }

    @Override
    public int getIndex163() {
        return value163;
    }

    @Override
    public int getIndex164() {
        return value164;
    }

    @Override
    public int getIndex165() {
        return value165;
    }

    @Override
    public int getIndex166() {
        return value166;
    }

    @Override
    public int getIndex167() {
        return value167;
    }

    @Override
    public int getIndex168() {
        return value168;
    }

    @Override
    public int getIndex169() {
        return value169;
    }

    @Override
    public int getIndex170() {
        return value170;
    }

    @Override
    public int getIndex171() {
        return value171;
    }

    @Override
    public int getIndex172() {
        return value172;
    }

    @Override
    public int getIndex173() {
        return value173;
    }

    @Override
    public int getIndex174() {
        return value174;
    }

    @Override
    public int getIndex175() {
        return value175;
    }

    @Override
    public int getIndex176() {
        return value176;
    }

    /**
     * Last entry: 177 = getCount() - 1. This class defines no getIndex178, so a request one past
     * the end cannot be written against it.
     */
    @Override
    public int getIndex177() {
        return value177;
    }
}
