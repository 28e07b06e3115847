// Stand-in for Minecraft 1.20.1: net.minecraft.commands.CommandSourceStack.
package net.minecraft.commands;

public class CommandSourceStack {
}
