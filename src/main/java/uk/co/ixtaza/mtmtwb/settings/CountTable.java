package uk.co.ixtaza.mtmtwb.settings;

/**
 * Accessors getCount and getIndex0 to getIndex49, each returning an int and taking no arguments:
 * IndexTable's, then getIndex34 to getIndex49. getCount gives the number of entries, 50.
 */
public interface CountTable extends IndexTable
{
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
