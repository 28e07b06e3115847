// Stand-in for Minecraft 1.20.1: net.minecraft.client.gui.narration.NarrationElementOutput.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
