/*
 * True only for the two vertical directions, UP and DOWN.
 */
package net.peltevo.util;

import net.minecraft.core.Direction;

public class DirectionUtils {
	public static boolean isVertical(Direction direction) {
		return direction == Direction.UP || direction == Direction.DOWN;
	}
}
