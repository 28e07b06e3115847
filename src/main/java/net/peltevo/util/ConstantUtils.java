/*
 * Converts between seconds, minutes and game ticks at 20 ticks per second.
 */
package net.peltevo.util;

public class ConstantUtils {
	public static int toTicksFromSeconds(int pSeconds) {
		return pSeconds * 20;
	}

	public static int toTicksFromMinutes(int pMinutes) {
		return toTicksFromSeconds(pMinutes * 60);
	}

	/**
	 * Integer division truncates, so 39 ticks gives 1 second.
	 */
	public static int toSeconds(int pTicks) {
		return pTicks / 20;
	}
	
	public static float toSecondsFloat(float pTicks) {
		return pTicks / 20F;
	}

	/**
	 * Divides by 60 and then by 20, i.e. 1200 ticks per minute; 2400 ticks gives 2.
	 */
	public static int toMinutes(int pTicks) {
		return toSeconds(pTicks / 60);
	}
}
