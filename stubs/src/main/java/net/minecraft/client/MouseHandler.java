// Stand-in for Minecraft 1.20.1: net.minecraft.client.MouseHandler.
package net.minecraft.client;

public class MouseHandler {
}
