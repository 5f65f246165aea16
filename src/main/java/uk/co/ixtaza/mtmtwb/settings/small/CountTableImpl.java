/*
 * Supplies a fixed table of fifty int entries through the CountTable interface: getCount reports
 * 50, and getIndex0 through getIndex49 each return their own position, so entry N is simply N.
 * Each getter reads one private instance field set by a literal initialiser. Nothing in the class
 * writes those fields again, and there are no setters or explicit constructors, so an instance
 * gives the same answers for its whole life. No state is shared between instances, and the getters
 * can be called in any order.
 */
package uk.co.ixtaza.mtmtwb.settings.small;

import uk.co.ixtaza.mtmtwb.settings.CountTable;

/**
 * No method takes the index as an argument, so a caller wanting entry k must call the method with
 * k in its name. The usable range is fixed by the methods present: 0 to getCount() - 1 = 49.
 */
public class CountTableImpl implements CountTable {

    /**
     * value50 holds the count, not an entry; getCount returns it and no getIndex50 exists. It is
     * declared ahead of value0, but each initialiser is an independent literal, so field order has
     * no effect on any value.
     */
    private int value50 = 50;
    /**
     * value0 through value49 back getIndex0 through getIndex49 one to one, each starting at its
     * own suffix number.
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

    /**
     * The count of 50 matches the number of getIndex methods, 0 through 49. A loop from 0 while
     * below getCount() therefore takes 50 steps and ends on getIndex49. Only the two sets of
     * literals keep this agreement, so adding or removing a getter leaves value50 unchanged unless
     * it is edited too.
     */
    @Override
    public int getCount() {
        return value50;
    }

    /**
     * Returns 0, which is also the default an int field holds without an initialiser. Losing this
     * literal would go unnoticed here, whereas every other getter would drop from its number to 0.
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
     * Last entry: 49 = getCount() - 1. This class defines no method for index 50, so asking for it
     * fails when compiling rather than when running.
     */
    @Override
    public int getIndex49() {
        return value49;
    }
}
