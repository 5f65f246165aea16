/*
 * Same layout as the fifty-slot table in this package but with thirty-four slots: each indexN
 * field holds N for N from 0 to 33, and getCount returns 34. Values come from field initializers
 * and nothing here writes them afterwards, so every instance returns identical results and keeps
 * no shared state. A caller reaches each value only through its own getter, not through a position
 * argument.
 */
package uk.co.ixtaza.mtmtwb.settings.medium;

import uk.co.ixtaza.mtmtwb.settings.IndexTable;

public class MediumIndexTable implements IndexTable
{
	
	// Number of indices held by this table
	private int count = 34;
	/**
	 * Value equals position in every slot; index33 holding 33 gives a count of 33 plus one, that
	 * is 34.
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
	 * The count is hard-coded rather than derived, so adding a getIndex34 would also mean raising
	 * count to 35 to keep the two in step.
	 */
	@Override
	public int getCount()
	{
		return count;
	}
	
	/**
	 * getIndex0 returns 0 and getIndex20 returns 20; every getter down to getIndex33 is a plain
	 * field read with no side effect.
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
	 * Top getter here, returning 33; positions 34 and beyond have no getter in this table.
	 */
	@Override
	public int getIndex33()
	{
		return index33;
	}
}
