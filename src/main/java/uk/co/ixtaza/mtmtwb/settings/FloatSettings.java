package uk.co.ixtaza.mtmtwb.settings;

/**
 * Despite the name, the return type differs by index: byte, short, int, float, and a String at
 * value25. A byte holds -128 to 127 and a short -32768 to 32767, so 200 fits value1 but not
 * value0.
 */
public interface FloatSettings
{
	public byte value0();

	public short value1();

	public short value2();

	public byte value3();

	public byte value4();

	public byte value5();

	public short value6();

	public short value7();

	public short value8();

	public short value9();

	public byte value10();

	public byte value11();

	public short value12();

	public int value13();

	public int value14();

	public short value15();

	public short value16();

	public byte value17();

	public short value18();

	public short value19();

	public int value20();

	public int value21();

	public float value22();

	public int value23();

	public float value24();

	public String value25();

	public float value26();

	public int value27();

	public int value28();

	public int value29();

	public int value30();

	public int value31();

	public float value32();

	public float value33();
	
	public float value34();
	
	public float value35();

	public float value36();

	public int value37();

	public int value38();

	public int value39();

	public int value40();

	public int value41();

	public int value42();

	public int value43();

	public int value44();

	public int value45();

	public int value46();

	public int value47();

	public int value48();

}
