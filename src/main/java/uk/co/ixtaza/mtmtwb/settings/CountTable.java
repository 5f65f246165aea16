package uk.co.ixtaza.mtmtwb.settings;

/**
 * Accessors getCount and getIndex0 to getIndex49, each returning an int and taking no arguments.
 * getCount gives the number of entries, 50.
 */
public interface CountTable
{
	public int getCount();

	public int getIndex0();

	public int getIndex1();

	public int getIndex2();

	public int getIndex3();

	public int getIndex4();

	public int getIndex5();

	public int getIndex6();

	public int getIndex7();

	public int getIndex8();

	public int getIndex9();

	public int getIndex10();

	public int getIndex11();

	public int getIndex12();

	public int getIndex13();

	public int getIndex14();

	public int getIndex15();

	public int getIndex16();

	public int getIndex17();

	public int getIndex18();

	public int getIndex19();

	public int getIndex20();

	public int getIndex21();

	public int getIndex22();

	public int getIndex23();

	public int getIndex24();

	public int getIndex25();

	public int getIndex26();

	public int getIndex27();

	public int getIndex28();

	public int getIndex29();

	public int getIndex30();

	public int getIndex31();

	public int getIndex32();

	public int getIndex33();

	public int getIndex34();

	public int getIndex35();

	public int getIndex36();

	public int getIndex37();

	public int getIndex38();

	public int getIndex39();

	public int getIndex40();

	public int getIndex41();

	public int getIndex42();

	public int getIndex43();

	public int getIndex44();

	public int getIndex45();

	public int getIndex46();

	public int getIndex47();

	public int getIndex48();

	public int getIndex49();

}
