/*
 * Holds seven public static ChatFormatting slots, matching COLORS_ADDED. This class assigns none
 * of them, so each reads null until it is set.
 */
package net.peltevo.util;

import net.minecraft.ChatFormatting;

public class ChatFormattingUtils {

	public static int COLORS_ADDED = 7;

	public static ChatFormatting ENGLISH_LIGHT;
	public static ChatFormatting LIME;
	public static ChatFormatting WINE;
	public static ChatFormatting FLOOD;
	public static ChatFormatting ORANGE;
	public static ChatFormatting OLIVE_EARTH;
	public static ChatFormatting BRASS_KNUCKLE;
}
