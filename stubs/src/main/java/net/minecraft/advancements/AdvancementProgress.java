// Stand-in for Minecraft 1.20.1: net.minecraft.advancements.AdvancementProgress.
package net.minecraft.advancements;

public class AdvancementProgress {
}
