// Stand-in for Minecraft 1.20.1: net.minecraft.ChatFormatting.
package net.minecraft;

public enum ChatFormatting {
    BOLD, DARK_RED, DARK_AQUA, DARK_GRAY, GRAY, YELLOW, BLUE, AQUA, DARK_GREEN, GOLD, ITALIC;
}
