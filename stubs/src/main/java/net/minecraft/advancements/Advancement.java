// Stand-in for Minecraft 1.20.1: net.minecraft.advancements.Advancement.
package net.minecraft.advancements;

public class Advancement {
}
