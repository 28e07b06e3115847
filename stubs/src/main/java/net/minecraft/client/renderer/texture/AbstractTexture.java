// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.texture.AbstractTexture.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture {
}
