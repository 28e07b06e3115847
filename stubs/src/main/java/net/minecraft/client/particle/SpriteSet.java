// Stand-in for Minecraft 1.20.1: net.minecraft.client.particle.SpriteSet.
package net.minecraft.client.particle;

// No texture atlas here: a sprite set is only handed to the particle providers.
public interface SpriteSet {
}
