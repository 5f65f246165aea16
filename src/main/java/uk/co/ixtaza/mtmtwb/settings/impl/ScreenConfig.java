package uk.co.ixtaza.mtmtwb.settings.impl;

import uk.co.ixtaza.mtmtwb.settings.FloatSettings;

/**
 * Fixed setting values. Each getter is named after its type and value; getters
 * sharing a type and value are told apart by their order. label() names the set.
 */
public class ScreenConfig implements FloatSettings {

	// ------------------------------------------------------------------------
	// public methods
	// ------------------------------------------------------------------------

	@Override
	public int getInt24() {
		return 24;
	}

	@Override
	public float getTwoThirds() {
		// The value is fixed in the literal as written. A different float literal for the same
		// fraction could give a different bit pattern, and callers would then see a different
		// value.
		return 0.6666667f;
	}

	@Override
	public int getInt9() {
		return 9;
	}

	@Override
	public int getInt10() {
		return 10;
	}

	@Override
	public int getInt33() {
		return 33;
	}

	@Override
	public int getInt6() {
		return 6;
	}

	@Override
	public int getInt40() {
		return 40;
	}

	@Override
	public float getZeroPoint22() {
		// Kept exactly as written, like the other float literals here. Equality checks on the
		// result depend on this bit pattern.
		return 0.22000001f;
	}

	@Override
	public float getTenThirds() {
		return 3.3333335f;
	}

	@Override
	public float getEightThirds() {
		return 2.6666667f;
	}

	@Override
	public float getSecondEightThirds() {
		// Returns the same value as getEightThirds. The two are separate methods, so changing one
		// does not change the other.
		return 2.6666667f;
	}

	@Override
	public float getSixteenThirds() {
		return 5.3333335f;
	}

	@Override
	public int getInt360() {
		return 360;
	}

	@Override
	public int getInt466() {
		return 466;
	}

	@Override
	public int getInt266() {
		return 266;
	}

	@Override
	public int getSecondInt360() {
		// Same value as getInt360. Callers tell the two apart only by name.
		return 360;
	}

	@Override
	public int getInt2() {
		return 2;
	}

	@Override
	public int getSecondInt2() {
		return 2;
	}

	@Override
	public int getInt36() {
		return 36;
	}

	@Override
	public int getInt3() {
		return 3;
	}

	@Override
	public int getInt8() {
		return 8;
	}

	@Override
	public int getSecondInt6() {
		return 6;
	}

	@Override
	public int getSecondInt8() {
		return 8;
	}

	@Override
	public int getThirdInt6() {
		return 6;
	}

	@Override
	public byte getByte1() {
		// An int constant may be returned as a byte only if it is in the range -128 to 127. A byte
		// getter changed to return, say, 200 will not compile without a cast.
		return 1;
	}

	@Override
	public short getShort93() {
		// A short holds -32768 to 32767. 93 is in that range, so the constant converts without a
		// cast.
		return 93;
	}

	@Override
	public short getShort147() {
		// 147 is above the byte maximum of 127, so this value cannot be a byte getter without
		// wrapping to -109.
		return 147;
	}

	@Override
	public byte getByte16() {
		return 16;
	}

	@Override
	public byte getSecondByte1() {
		return 1;
	}

	@Override
	public byte getByte2() {
		return 2;
	}

	@Override
	public short getShort7() {
		return 7;
	}

	@Override
	public short getShort40() {
		return 40;
	}

	@Override
	public short getShort120() {
		// 120 would also fit in a byte. The short type comes from the method's declaration, not
		// from the value.
		return 120;
	}

	@Override
	public short getShort133() {
		return 133;
	}

	@Override
	public byte getByte5() {
		return 5;
	}

	@Override
	public byte getByte3() {
		return 3;
	}

	@Override
	public short getSecondShort133() {
		// Same value as getShort133 but a separate method. Changing one leaves the other alone.
		return 133;
	}

	@Override
	public int getInt1() {
		return 1;
	}

	@Override
	public int getThirdInt2() {
		return 2;
	}

	@Override
	public short getSecondShort93() {
		return 93;
	}

	@Override
	public short getSecondShort147() {
		return 147;
	}

	@Override
	public int getSecondInt1() {
		return 1;
	}

	@Override
	public int getFourthInt2() {
		return 2;
	}

	@Override
	public float getFloat2() {
		return 2.0f;
	}

	@Override
	public float getFloat1() {
		return 1f;
	}

	@Override
	public byte getByteFlag() {
		// Unlike the getters above, this returns a static field read at call time. The result
		// therefore reflects any later assignment to byteFlag.
		return byteFlag;
	}

	@Override
	public short getShort200() {
		// Reads a static field. 200 fits in a short but not in a byte, where it would wrap to -56.
		return short200;
	}

	@Override
	public short getThirdShort147() {
		// Reads a static field, while getShort147 and getSecondShort147 return literals. If
		// thirdShort147 is reassigned, this getter diverges from those two.
		return thirdShort147;
	}

	/**
	 * An identifier for this set of settings.
	 */
	@Override
	public String label() {
		// Always returns the same string for every instance.
		return "small";
	}

	// ------------------------------------------------------------------------
	// static fields
	// ------------------------------------------------------------------------

	static byte byteFlag = 1;
	/**
	 * These fields are static, non-final and package-private. A single copy is shared by all
	 * instances, and any class in this package can reassign it, changing what the three getters
	 * return everywhere.
	 */
	static short short200 = 200;
	static short thirdShort147 = 147;
}
