// Stand-in for Minecraft 1.20.1: net.minecraft.client.gui.components.SplashRenderer.
package net.minecraft.client.gui.components;

public class SplashRenderer {
}
