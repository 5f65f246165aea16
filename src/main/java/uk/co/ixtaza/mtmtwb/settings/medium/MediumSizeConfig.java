package uk.co.ixtaza.mtmtwb.settings.medium;

import uk.co.ixtaza.mtmtwb.settings.FloatSettings;

/**
 * Medium size values for FloatSettings. Almost every getter returns a literal, so each call gives
 * the same value. The exceptions are getByteSetting7, getShortSetting10 and getShortSetting11,
 * which read static fields instead.
 */
public class MediumSizeConfig implements FloatSettings
{
	
	/**
	 * These three fields are static, non-final and package-private. Any class in this package can
	 * reassign them, and every MediumSizeConfig instance sees the change at once. The starting
	 * values fit their types: 3 is within byte's -128 to 127, and 450 and 330 are within short's
	 * -32768 to 32767.
	 */
	static byte byteSetting7 = 3;
	static short shortSetting10 = 450;
	static short shortSetting11 = 330;
	@Override
	public int getIntSetting1()
	{
		return 54;
	}
	
	@Override
	public float getFloatSetting1()
	{
		return 1.5f;
	}
	
	@Override
	public float getFloatSetting2()
	{
		return 1.0f;
	}
	
	@Override
	public int getIntSetting2()
	{
		return 14;
	}
	
	@Override
	public int getIntSetting3()
	{
		return 15;
	}
	
	@Override
	public int getIntSetting4()
	{
		return 50;
	}
	
	@Override
	public int getIntSetting5()
	{
		return 20;
	}
	
	@Override
	public int getIntSetting6()
	{
		return 60;
	}
	
	@Override
	public float getFloatSetting3()
	{
		// 0.495f has no exact binary float value, so what is stored is the nearest float. An
		// equality test against the double 0.495 is false. The other float literals here (1.5,
		// 1.0, 7.5, 6.0, 12.0, 2.0) are exact.
		return 0.495f;
	}
	
	@Override
	public float getFloatSetting4()
	{
		return 7.5f;
	}
	
	@Override
	public float getFloatSetting5()
	{
		return 6.0f;
	}
	
	@Override
	public float getFloatSetting6()
	{
		return 6.0f;
	}
	
	@Override
	public float getFloatSetting7()
	{
		return 12.0f;
	}
	
	@Override
	public int getIntSetting7()
	{
		return 810;
	}
	
	@Override
	public int getIntSetting8()
	{
		return 1050;
	}
	
	@Override
	public int getIntSetting9()
	{
		return 600;
	}
	
	@Override
	public int getIntSetting10()
	{
		return 813;
	}
	
	@Override
	public int getIntSetting11()
	{
		return 4;
	}
	
	@Override
	public int getIntSetting12()
	{
		return 6;
	}
	
	@Override
	public int getIntSetting13()
	{
		return 36;
	}
	
	@Override
	public int getIntSetting14()
	{
		return 6;
	}
	
	@Override
	public int getIntSetting15()
	{
		return 18;
	}
	
	@Override
	public int getIntSetting16()
	{
		return 15;
	}
	
	@Override
	public int getIntSetting17()
	{
		return 18;
	}
	
	@Override
	public int getIntSetting18()
	{
		return 15;
	}
	
	@Override
	public byte getByteSetting1()
	{
		// A byte getter accepts a bare literal only within -128 to 127. Returning 200 would not
		// compile without a cast, and a cast would wrap it to -56. Short getters are limited to
		// -32768 to 32767 in the same way.
		return 3;
	}
	
	@Override
	public short getShortSetting1()
	{
		return 210;
	}
	
	@Override
	public short getShortSetting2()
	{
		return 330;
	}
	
	@Override
	public byte getByteSetting2()
	{
		return 16;
	}
	
	@Override
	public byte getByteSetting3()
	{
		return 3;
	}
	
	@Override
	public byte getByteSetting4()
	{
		return 5;
	}
	
	@Override
	public short getShortSetting3()
	{
		return 15;
	}
	
	@Override
	public short getShortSetting4()
	{
		return 90;
	}
	
	@Override
	public short getShortSetting5()
	{
		return 270;
	}
	
	@Override
	public short getShortSetting6()
	{
		return 300;
	}
	
	@Override
	public byte getByteSetting5()
	{
		return 11;
	}
	
	@Override
	public byte getByteSetting6()
	{
		return 8;
	}
	
	@Override
	public short getShortSetting7()
	{
		return 300;
	}
	
	@Override
	public int getIntSetting19()
	{
		return 2;
	}
	
	@Override
	public int getIntSetting20()
	{
		return 5;
	}
	
	@Override
	public short getShortSetting8()
	{
		return 210;
	}
	
	@Override
	public short getShortSetting9()
	{
		return 330;
	}
	
	@Override
	public byte getByteSetting7()
	{
		// The field is read on every call, so a reassignment shows up on the next call rather than
		// being fixed at construction.
		return MediumSizeConfig.byteSetting7;
	}
	
	@Override
	public short getShortSetting10()
	{
		return MediumSizeConfig.shortSetting10;
	}
	
	@Override
	public short getShortSetting11()
	{
		return MediumSizeConfig.shortSetting11;
	}
	
	@Override
	public int getIntSetting21()
	{
		return 2;
	}
	
	@Override
	public int getIntSetting22()
	{
		return 4;
	}
	
	@Override
	public float getFloatSetting8()
	{
		return 2.0f;
	}
	
	@Override
	public String getSizeName()
	{
		// Fixed lower-case name, the same word as the package name medium.
		return "medium";
	}
}
