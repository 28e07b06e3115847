// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.entity.layers.StuckInBodyLayer.
package net.minecraft.client.renderer.entity.layers;

/**
 * Empty; Minecraft's draws stuck items.
 */
public abstract class StuckInBodyLayer<T extends net.minecraft.world.entity.LivingEntity, M extends net.minecraft.client.model.PlayerModel<T>> extends net.minecraft.client.renderer.entity.layers.RenderLayer<T, M> {
}
