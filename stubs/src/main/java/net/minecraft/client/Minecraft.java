// Stand-in for Minecraft 1.20.1: net.minecraft.client.Minecraft.
package net.minecraft.client;

public class Minecraft {
}
