// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.texture.OverlayTexture.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
}
