/*
 * Returns fixed modifier values: a muzzle range of 0 to 0.5, zero knockback and silent always
 * true.
 */
package net.peltevo.guns.helper;

public class GunModifierHelper {
	
	public static float getMuzzleMin() {
		return 0f;
	}
	
	public static float getMuzzleMax() {
		return 0.5f;
	}
	
	public static int getKnockback() {
		return 0;
	}
	
	public static boolean isSilent() {
		return true;
	}
	
}
