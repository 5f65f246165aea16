/*
 * 16.16 fixed-point helpers where 65536 stands for 1.0; multiply and divide rescale by 16 bits,
 * and fromFixed truncates toward negative infinity.
 */
package uk.co.ixtaza.game;

public class FixedMath {

	public static long toFixed(int value) {
		return (value << 16);
	}
	
	public static short fromFixed(long value) {
		return (short)(value >> 16);
	}
	
	public static long multiply(long value, long multiply) {
		return ((value * multiply) >> 16);
	}

	public static long divide(long value, long divide) {
		return ((value << 16) / divide);
	}

	public static int abs(int value) {
		return (value <= 0) ? -value : value;
	}
}
