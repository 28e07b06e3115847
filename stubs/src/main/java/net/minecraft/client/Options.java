// Stand-in for Minecraft 1.20.1: net.minecraft.client.Options.
package net.minecraft.client;

public class Options {
}
