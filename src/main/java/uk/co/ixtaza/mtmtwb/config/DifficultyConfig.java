package uk.co.ixtaza.mtmtwb.config;

import uk.co.ixtaza.mtmtwb.settings.FloatSettings;

/**
 * Implements FloatSettings with fixed values, and getLabel names this set "medium". Several values
 * come from two separate methods: getFrameCount and getInt36 both give 36, getInt4 and
 * getSecondInt4 both give 4, and getShort140 and getSecondShort140 both give 140. Editing one
 * method of such a pair leaves the other unchanged.
 */
public class DifficultyConfig implements FloatSettings {

    @Override
    public int getFrameCount() {
        return 36;
    }

    @Override
    public float getScale() {
        return 1.0f;
    }

    @Override
    public int getInt14() {
        return 14;
    }
    
    @Override
    public int getInt15() {
        return 15;
    }

    @Override
    public int getInt50() {
        return 50;
    }

    @Override
    public int getInt20() {
        return 20;
    }

    @Override
    public int getInt60() {
        return 60;
    }

    @Override
    public float getFloat033() {
        return 0.33f;
    }

    @Override
    public float getFloat5() {
        return 5.0f;
    }

    @Override
    public float getFloat4() {
        return 4.0f;
    }

    @Override
    public float getSecondFloat4() {
        return 4.0f;
    }

    @Override
    public float getFloat8() {
        return 8.0f;
    }

    @Override
    public int getInt540() {
        return 540;
    }

    @Override
    public int getInt700() {
        return 700;
    }

    @Override
    public int getInt400() {
        return 400;
    }

    @Override
    public int getInt542() {
        return 542;
    }

    @Override
    public int getInt3() {
        return 3;
    }

    @Override
    public int getInt4() {
        return 4;
    }

    @Override
    public int getInt36() {
        return 36;
    }

    @Override
    public int getSecondInt4() {
        return 4;
    }

    @Override
    public int getInt12() {
        return 12;
    }

    @Override
    public int getInt10() {
        return 10;
    }

    @Override
    public int getSecondInt12() {
        return 12;
    }

    @Override
    public int getSecondInt10() {
        return 10;
    }

    @Override
    public float getFloat075() {
        return 0.75f;
    }

    /**
     * A byte return type limits the literal to -128..127, and a short return type to
     * -32768..32767. A literal outside that range is a compile error, not a silent wrap.
     */
    @Override
    public byte getByte2() {
        return 2;
    }

    @Override
    public short getShort140() {
        return 140;
    }

    @Override
    public short getShort220() {
        return 220;
    }

    @Override
    public byte getByte16() {
        return 16;
    }

    @Override
    public byte getSecondByte2() {
        return 2;
    }

    @Override
    public byte getByte3() {
        return 3;
    }

    @Override
    public short getShort10() {
        return 10;
    }

    @Override
    public short getShort60() {
        return 60;
    }

    @Override
    public short getShort180() {
        return 180;
    }

    @Override
    public short getShort200() {
        return 200;
    }

    @Override
    public byte getByte7() {
        return 7;
    }

    @Override
    public byte getByte5() {
        return 5;
    }

    @Override
    public short getSecondShort200() {
        return 200;
    }

    @Override
    public int getInt1() {
        return 1;
    }
    
    @Override
    public int getSecondInt3() {
        return 3;
    }

	@Override
	public short getSecondShort140() {
		return 140;
	}

	@Override
	public short getSecondShort220() {
		return 220;
	}

    /**
     * Unlike the other values, this field and the two below are static, not final, and have
     * package access. Any class in this package can reassign them, and the new value shows in
     * every instance at once.
     */
    static byte frameBytes = 2;
    @Override
    public byte getFrameBytes() {
        return frameBytes;
    }

    static short gridWidth = 300;
    @Override
    public short getGridWidth() {
        return gridWidth;
    }

    /**
     * Holds the same 220 as getShort220 and getSecondShort220, but separately, so changing one
     * does not change the others.
     */
    static short gridHeight = 220;
    @Override
    public short getGridHeight() {
        return gridHeight;
    }

    @Override
    public int getSecondInt1() {
        return 1;
    }

    @Override
    public int getInt2() {
        return 2;
    }

    @Override
    public float getFloat2() {
        return 2.0f;
    }

    @Override
    public String getLabel() {
        return "medium";
    }
}
