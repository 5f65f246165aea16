/*
 * Exposes 50 integer slots, numbered 0 to 49, through the CountTable interface. The private field
 * indexN starts at N, and getIndexN returns it, so getIndex12 yields 12. getCount returns 50, one
 * past the highest slot, so a range from 0 up to but not including the count visits each slot
 * once. The fields are never written after initialization, so every call and every instance gives
 * the same results.
 */
package uk.co.ixtaza.mtmtwb.config;

import uk.co.ixtaza.mtmtwb.settings.CountTable;

public class SettingsTableB implements CountTable {

    /**
     * The count is a literal kept separate from the fields, so adding index50 would need this
     * raised to 51 before it is counted.
     */
    private int count = 50;
    /**
     * These are instance fields, so each SettingsTableB object carries its own 50 values, each
     * equal to the number in its field name.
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
    /**
     * index0 through index24 are 25 fields, half of 50, so this field closes the lower half.
     */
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
    /**
     * This is the last field, and 49 is the count minus one.
     */
    private int index49 = 49;

    /**
     * Returns the stored 50, which is the number of slots and not the last slot number, 49.
     */
    @Override
    public int getCount() {
        return this.count;
    }

    /**
     * Returns 0. Like every getter below, it reads its own field with no bounds check, because
     * each slot has its own method.
     */
    @Override
    public int getIndex0() {
        return this.index0;
    }

    @Override
    public int getIndex1() {
        return this.index1;
    }

    @Override
    public int getIndex2() {
        return this.index2;
    }

    @Override
    public int getIndex3() {
        return this.index3;
    }

    @Override
    public int getIndex4() {
        return this.index4;
    }

    @Override
    public int getIndex5() {
        return this.index5;
    }

    @Override
    public int getIndex6() {
        return this.index6;
    }

    @Override
    public int getIndex7() {
        return this.index7;
    }

    @Override
    public int getIndex8() {
        return this.index8;
    }

    @Override
    public int getIndex9() {
        return this.index9;
    }

    @Override
    public int getIndex10() {
        return this.index10;
    }

    @Override
    public int getIndex11() {
        return this.index11;
    }

    @Override
    public int getIndex12() {
        return this.index12;
    }

    @Override
    public int getIndex13() {
        return this.index13;
    }

    @Override
    public int getIndex14() {
        return this.index14;
    }

    @Override
    public int getIndex15() {
        return this.index15;
    }

    @Override
    public int getIndex16() {
        return this.index16;
    }

    @Override
    public int getIndex17() {
        return this.index17;
    }

    @Override
    public int getIndex18() {
        return this.index18;
    }

    @Override
    public int getIndex19() {
        return this.index19;
    }

    @Override
    public int getIndex20() {
        return this.index20;
    }

    @Override
    public int getIndex21() {
        return this.index21;
    }

    @Override
    public int getIndex22() {
        return this.index22;
    }

    @Override
    public int getIndex23() {
        return this.index23;
    }

    @Override
    public int getIndex24() {
        return this.index24;
    }

    /**
     * Returns 25, the first slot of the upper half, and 25 slots, 25 through 49, remain when this
     * one is counted.
     */
    @Override
    public int getIndex25() {
        return this.index25;
    }

    @Override
    public int getIndex26() {
        return this.index26;
    }

    @Override
    public int getIndex27() {
        return this.index27;
    }

    @Override
    public int getIndex28() {
        return this.index28;
    }

    @Override
    public int getIndex29() {
        return this.index29;
    }

    @Override
    public int getIndex30() {
        return this.index30;
    }

    @Override
    public int getIndex31() {
        return this.index31;
    }

    @Override
    public int getIndex32() {
        return this.index32;
    }

    @Override
    public int getIndex33() {
        return this.index33;
    }

    @Override
    public int getIndex34() {
        return this.index34;
    }

    @Override
    public int getIndex35() {
        return this.index35;
    }

    @Override
    public int getIndex36() {
        return this.index36;
    }

    @Override
    public int getIndex37() {
        return this.index37;
    }

    @Override
    public int getIndex38() {
        return this.index38;
    }

    @Override
    public int getIndex39() {
        return this.index39;
    }

    @Override
    public int getIndex40() {
        return this.index40;
    }

    @Override
    public int getIndex41() {
        return this.index41;
    }

    @Override
    public int getIndex42() {
        return this.index42;
    }

    @Override
    public int getIndex43() {
        return this.index43;
    }

    @Override
    public int getIndex44() {
        return this.index44;
    }

    @Override
    public int getIndex45() {
        return this.index45;
    }

    @Override
    public int getIndex46() {
        return this.index46;
    }

    @Override
    public int getIndex47() {
        return this.index47;
    }

    @Override
    public int getIndex48() {
        return this.index48;
    }

    /**
     * Returns 49, the final slot and the largest value here apart from getCount's 50.
     */
    @Override
    public int getIndex49() {
        return this.index49;
    }
}
