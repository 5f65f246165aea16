/*
 * Exposes 34 integer slots through the IndexTable interface. Slot N lives in the private field
 * indexN, which is set to N, and getIndexN returns it, so getIndex7 yields 7. getCount returns 34,
 * one more than the highest slot, 33, so the indices from 0 up to but not including the count
 * cover every slot. Nothing in the class reassigns a field, so each instance gives the same
 * answers for its whole life.
 */
package uk.co.ixtaza.mtmtwb.config;

import uk.co.ixtaza.mtmtwb.settings.IndexTable;

public class LayoutTable implements IndexTable {

    /**
     * The count is a literal, not counted from the fields, so adding index34 would leave getCount
     * at 34 unless this is raised to 35 by hand.
     */
    private int count = 34;
    /**
     * These are instance fields rather than constants, so each LayoutTable object holds its own 34
     * copies, and each value matches the number in its field name.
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
    /**
     * This is the highest slot, and 33 is the count minus one.
     */
    private int index33 = 33;

    /**
     * Returns the stored 34, which is the size of the slot range and not its last index.
     */
    @Override
    public int getCount() {
        return this.count;
    }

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

    /**
     * This is the last getter, and its 33 is the largest value the table returns apart from
     * getCount's 34.
     */
    @Override
    public int getIndex33() {
        return this.index33;
    }
}
